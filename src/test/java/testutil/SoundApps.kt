package testutil

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import keyboard.extras.ThemeAppWatcher
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A sound-pack app installed before the app starts, its resources those of src/test/soundapp (two notes): the package
 * scan, once a process, runs again for it; [whileRunning], installed while the app runs: the system tells of it.
 */
fun installSoundApp(packageName: String, label: String, whileRunning: Boolean = false) {
    val apk = ThemeAppWatcher::class.java.getResource("/soundapp.apk")!!.path
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        this.packageName = packageName
        applicationInfo = ApplicationInfo().apply {
            this.packageName = packageName; nonLocalizedLabel = label; sourceDir = apk; publicSourceDir = apk
        }
    })
    if (whileRunning) app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$packageName")))
    else ThemeAppWatcher::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}
