/*
 * Asks for gallery read access and passes the outcome to optional granted and denied callbacks. On
 * Android 13 and later it asks for READ_MEDIA_IMAGES; on older versions it uses the list returned
 * by AdConfigParser.getStoragePermissions(). requestPermission first checks whether every
 * permission is already held and only launches the system prompt if one is missing. The prompt's
 * result goes to onPermissionResult, which calls the granted callback or, on denial, the denied
 * callback followed by a dialog linking to the app's settings. Set the listeners before calling
 * requestPermission, because an outcome with no listener set does nothing.
 */
package com.bralerix.app.ui.ins.unlock

import android.Manifest
import android.os.Build
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import activityutil.ActivityLauncher
import com.bralerix.app.dialog.GeneralDialogFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import permission.AdConfigParser
import app.util2.hasAllPermissions
import util.openAppSettings

class GalleryPermissionRequester(private val activity: FragmentActivity, caller: ActivityResultCaller = activity) {

    /**
     * Stays null until set; a null callback makes that outcome a no-op.
     */
    private var onGranted: (() -> Unit)? = null
    private var onDenied: (() -> Unit)? = null

    private val permissionContract = ActivityResultContracts.RequestMultiplePermissions()
    /**
     * Registered as the object is built, so this object must be created before the caller (the
     * activity, or a fragment shown over it) is started.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> = caller.registerForActivityResult(permissionContract) { onPermissionResult(it) }
    private val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
    } else {
        AdConfigParser.getStoragePermissions()
    }

    private fun getFormattedString(@StringRes id: Int, vararg args: Any?) = activity.getString(id, *args)

    private fun onPermissionResult(map: Map<String, Boolean>) {
        // Granted only if every requested permission came back true. An empty result map also
        // counts as granted, because all() is true when there are no entries.
        if (map.values.all { it }) {
            onGranted?.invoke()
        } else {
            // The denied callback runs before the settings dialog, and the dialog appears after
            // every denial.
            onDenied?.invoke()
            showPermissionDialog()
        }
    }

    private fun showPermissionDialog() {
        val dlgFragment = GeneralDialogFragment.content(getFormattedString(R.string.diy_permission_gallery_hint_text))
            .negativeText(getFormattedString(R.string.diy_permission_negative))
            .negativeClick { true }
            .positiveText(getFormattedString(R.string.diy_permission_positive))
            .positiveColor(R.color.diy_permission_positive_color)
            .positiveClick {
                openAppSettings(activity)
                true
            }
            .build()
        dlgFragment.showAllowingStateLoss(activity.supportFragmentManager, "PermissionDialog")
    }

    fun requestPermission() {
        // If everything is already held, onGranted runs right away and no system prompt is shown.
        if (hasAllPermissions(activity, permissions)) {
            onGranted?.invoke()
        } else {
            ActivityLauncher.launch(permissionLauncher, permissions)
        }
    }

    fun setOnDeniedListener(listener: (() -> Unit)?) {
        onDenied = listener
    }

    fun setOnGrantedListener(listener: (() -> Unit)?) {
        onGranted = listener
    }
}
