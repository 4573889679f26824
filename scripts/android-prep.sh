#!/usr/bin/env bash
# Android build step without the Android Gradle plugin; Maven runs it (exec-maven-plugin, phase
# generate-sources) after maven-dependency-plugin has listed the resolved AARs. It
#  1. unpacks every AAR (target/android/aar/<group path>/<artifact>/<version>/) and makes its res/
#     acceptable to aapt v1 (aar-res-compat.pl),
#  2. puts each AAR's classes.jar (+ libs/*.jar) on the class path by extracting it into
#     target/classes (main AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor),
#  3. runs Debian's aapt over the app's res/ plus every AAR's res/ (app first = wins), making
#     R.java for the app package and for every library package that has resources
#     (--extra-packages), and the resource APK that Robolectric loads (binary resources mode),
#  4. writes com/android/tools/test_config.properties, which Robolectric reads from the class path.
# Inputs come as environment variables from the pom.
set -euo pipefail

: "${M2REPO:?}" "${OUT:?}" "${CLASSES:?}" "${TEST_CLASSES:?}" "${PKG:?}" "${MANIFEST:?}" \
  "${RES:?}" "${ASSETS:?}" "${FRAMEWORK:?}" "${R_OUT:?}" "${TEST_CONFIG_DIR:?}"

HERE=$(cd "$(dirname "$0")" && pwd)
AAPT=${AAPT:-aapt}
if ! command -v "$AAPT" >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "android-prep: needs Debian's aapt and $FRAMEWORK: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

# xzip ZIP DEST: unzip if present, else the JDK's jar tool (slower, same result)
xzip() {
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

# dependency:build-classpath output "M2REPO/a/b.aar:M2REPO/c/d.aar" -> one absolute path a line
aar_list() {
  if [ -s "$1" ]; then tr ':' '\n' < "$1" | sed "s#^M2REPO#$M2REPO#" | grep '\.aar$' || true; fi
}

mkdir -p "$OUT/aar" "$CLASSES" "$TEST_CLASSES" "$TEST_CONFIG_DIR/com/android/tools"
rm -rf "$OUT/assets" "$R_OUT"; mkdir -p "$OUT/assets" "$R_OUT"
if [ -d "$ASSETS" ]; then cp -r "$ASSETS/." "$OUT/assets/"; fi

# public attrs of the framework we link against; aar-res-compat.pl rewrites newer ones
"$AAPT" dump resources "$FRAMEWORK" \
  | sed -n 's/^ *spec resource 0x0101[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' \
  | sort -u > "$OUT/framework-attrs.txt"

# the app's own res/: as is, or (APP_RES_COMPAT=true) a copy passed through the same rewrite,
# for res/ decoded from an APK built for API 30+ (values-v31/, android:lStar, <macro>, ...)
app_res=$RES
if [ "${APP_RES_COMPAT:-false}" = true ]; then
  app_res="$OUT/app-res"; rm -rf "$app_res"; cp -r "$RES" "$app_res"
  perl "$HERE/aar-res-compat.pl" "$app_res" "$OUT/framework-attrs.txt"
fi
res_args=(-S "$app_res")
packages=()
unpack_aars() {  # $1 = list file, $2 = where the classes go
  local aar rel dir pkg j
  while IFS= read -r aar; do
    rel=${aar#"$M2REPO"/}
    dir="$OUT/aar/$(dirname "$rel")"
    if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir"
      xzip "$aar" "$dir"
      if [ -d "$dir/res" ]; then perl "$HERE/aar-res-compat.pl" "$dir/res" "$OUT/framework-attrs.txt"; fi
      touch "$dir/.unpacked"
    fi
    # classes (META-INF/*.kotlin_module included: Kotlin needs them to find top-level functions)
    if [ -f "$dir/classes.jar" ]; then xzip "$dir/classes.jar" "$2"; fi
    for j in "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then xzip "$j" "$2"; fi
    done
    # resources, in Maven's class path order (a library comes before those it depends on)
    if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
    if [ -d "$dir/assets" ]; then cp -rn "$dir/assets/." "$OUT/assets/"; fi
    # a library whose R.txt is not empty reads its own R class at run time
    if [ -s "$dir/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
      if [ -n "$pkg" ] && [ "$pkg" != "$PKG" ]; then packages+=("$pkg"); fi
    fi
  done < <(aar_list "$1")
}
unpack_aars "$OUT/aars-main.txt" "$CLASSES"
unpack_aars "$OUT/aars-test.txt" "$TEST_CLASSES"

extra=$(printf '%s\n' "${packages[@]}" $(tr : ' ' <<< "${EXTRA_PACKAGES:-}") | sort -u | paste -sd: -)
"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" -I "$FRAMEWORK" \
  "${res_args[@]}" -A "$OUT/assets" \
  -J "$R_OUT" ${extra:+--extra-packages "$extra"} \
  -F "$OUT/resources.ap_"

# aapt v1 writes ~2 MB of javadoc into every R.java: strip it (65 MB -> 14 MB here)
find "$R_OUT" -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs; s#\n\s*\n#\n#g' {} +

# Robolectric 4.18 reads exactly these three keys (DefaultManifestFactory)
cat > "$TEST_CONFIG_DIR/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
EOF
echo "android-prep: aapt linked $(( ${#res_args[@]} / 2 )) res dirs against $(basename "$FRAMEWORK");" \
     "R.java for $PKG + ${#packages[@]} library packages; $OUT/resources.ap_"

# the keyboard theme app and the sound-pack app the tests install (their resource APKs as the apps' sources)
for app in themeapp soundapp; do
  "$AAPT" package -f -M "$HERE/../src/test/$app/AndroidManifest.xml" -I "$FRAMEWORK" -S "$HERE/../src/test/$app/res" \
    -F "$TEST_CLASSES/$app.apk"
done
