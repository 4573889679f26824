package permission

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Some systems ask the user to allow home-screen shortcuts per app. There is no standard screen for
 * that permission, so the app's own settings page, where such systems list it, is opened.
 */
object ShortcutPermissionHelper {

    fun jumpToIconInstallSetting(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", activity.packageName, null))
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
        }
    }
}
