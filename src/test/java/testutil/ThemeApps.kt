package testutil

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The package of the keyboard theme app of src/test/themeapp. */
const val themeApp = "com.ikeyboard.theme.test"

/** The keyboard theme app of src/test/themeapp, installed as the store installs it. */
fun installThemeApp() {
    val apk = keyboard.extras.ThemeAppWatcher::class.java.getResource("/themeapp.apk")!!.path
    shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
        packageName = themeApp
        applicationInfo = ApplicationInfo().apply { packageName = themeApp; sourceDir = apk; publicSourceDir = apk }
    })
}
