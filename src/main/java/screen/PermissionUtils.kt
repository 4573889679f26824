package screen

import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Runtime permissions for the widget screens: checks, requests and the dialogs around them. */
object PermissionUtils {

    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** Exact alarms need the user's consent from Android 12 (S) on. */
    fun hasAlarmPermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true
        }
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        return alarmManager.canScheduleExactAlarms()
    }

    fun requestAlarmPermission(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            activity.startActivity(
                Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + activity.packageName))
            )
        }
    }

    /** Explains first when the system says a rationale is due, then asks. */
    fun requestPermissionsWithRationale(fragment: Fragment, message: String, permissions: Array<String>, requestCode: Int) {
        if (permissions.any { fragment.shouldShowRequestPermissionRationale(it) }) {
            showRationaleDialog(fragment.requireActivity(), message) {
                fragment.requestPermissions(permissions, requestCode)
            }
        } else {
            fragment.requestPermissions(permissions, requestCode)
        }
    }

    /** A message with OK (runs onConfirm) and Cancel. */
    fun showRationaleDialog(activity: Activity, message: String, onConfirm: () -> Unit) {
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    fun showMessageDialog(activity: Activity, message: String) {
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
