package testutil

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import keyboard.extras.ThemeAppWatcher
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A sound-pack app installed before the app starts, its resources those of src/test/soundapp (two notes): the package
 * scan, once a process, runs again for it.
 */
fun installSoundApp(packageName: String, label: String) {
    val apk = ThemeAppWatcher::class.java.getResource("/soundapp.apk")!!.path
    shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
        this.packageName = packageName
        applicationInfo = ApplicationInfo().apply {
            this.packageName = packageName; nonLocalizedLabel = label; sourceDir = apk; publicSourceDir = apk
        }
    })
    ThemeAppWatcher::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}
