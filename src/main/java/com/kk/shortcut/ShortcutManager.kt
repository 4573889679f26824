package com.kk.shortcut

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.os.Build

/**
 * Home-screen shortcuts that open an app under a new icon. From Android 8.0 on they are pinned
 * through the platform's ShortcutManager (the launcher asks the user to confirm); before that the
 * launcher's install-shortcut broadcast is sent.
 */
object ShortcutManager {

    private const val ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT"

    /** One id per app and icon image, so the same icon for the same app is found again. */
    fun buildShortcutId(packageName: String, appName: String, iconUrl: String?): String {
        return "$packageName|$appName|${iconUrl.orEmpty().hashCode()}"
    }

    /** Whether the launcher holds a pinned shortcut with this id; unknown before Android 8.0. */
    fun hasShortcut(context: Context, shortcutId: String): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false
        val manager = context.getSystemService(android.content.pm.ShortcutManager::class.java)
            ?: return false
        return manager.pinnedShortcuts.any { it.id == shortcutId }
    }

    /**
     * Asks the launcher to add a shortcut that starts activityName of packageName, labelled
     * appName and drawn with icon. Returns false when the launcher takes no pinned shortcuts.
     */
    fun reqShortCutForPermission(
        context: Context,
        packageName: String,
        appName: String,
        activityName: String,
        icon: Bitmap,
        iconUrl: String?,
    ): Boolean {
        val launch = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setComponent(ComponentName(packageName, activityName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            @Suppress("DEPRECATION")
            val request = Intent(ACTION_INSTALL_SHORTCUT)
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, appName)
                .putExtra(Intent.EXTRA_SHORTCUT_ICON, icon)
            context.sendBroadcast(request)
            return true
        }
        val manager = context.getSystemService(android.content.pm.ShortcutManager::class.java)
        if (manager == null || !manager.isRequestPinShortcutSupported) return false
        val info = ShortcutInfo.Builder(context, buildShortcutId(packageName, appName, iconUrl))
            .setShortLabel(appName)
            .setIcon(Icon.createWithBitmap(icon))
            .setIntent(launch)
            .build()
        return manager.requestPinShortcut(info, null)
    }
}
