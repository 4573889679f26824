/*
 * A lazily created singleton that, when it is built, reads the remote config value
 * "popup_support_applications" as a list of application entries and keeps their package names in a
 * set. It also answers whether the current input locale is English.
 */
package keyboard.extras;

import com.bluelinelabs.logansquare.LoganSquare;
import com.android.inputmethod.latin.InputLocaleHolder;
import com.bralerix.model.app.ConfigSticker2;

import app.process.RemoteConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class PopupSupportChecker {
    private final String newVersionKey = "new_version_user";

    private Set<String> supportedApps;

    private final int[] inputTypeFlags = new int[]{
            33, 129, 17, 145, 209, 225, 8194, 18, 2, 4, 20, 4098, 3, 36
    };

    /**
     * The JVM initialises the nested holder only when getInstance first reads it, so the
     * constructor and its remote-config read run once, under the class-initialisation lock.
     */
    private static class Holder {
        private static final PopupSupportChecker instance = new PopupSupportChecker();
    }

    public static PopupSupportChecker getInstance() {
        return Holder.instance;
    }

    private PopupSupportChecker() {
        loadSupportedApps();
    }

    private void loadSupportedApps() {
        supportedApps = new HashSet<>();
        // Any config or parse failure is swallowed, and a null or empty list is skipped, so the
        // set stays empty in those cases.
        try {
            String key = RemoteConfig.getInstance().getString("popup_support_applications");
            List<ConfigSticker2.ApplicationInfo> apps = LoganSquare.parseList(key, ConfigSticker2.ApplicationInfo.class);
            if (apps != null && apps.size() > 0) {
                supportedApps.clear();
                for (int i = 0; i < apps.size(); i++) {
                    supportedApps.add(apps.get(i).packageName);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public boolean isEnglishLocale() {
        // Compares the locale's string form with the language code of Locale.ENGLISH, so both
        // en_US and en_GB match.
        return InputLocaleHolder.getInstance().getCurrentLocale().toString().startsWith(Locale.ENGLISH.getLanguage());
    }

}
