/*
 * Installs icons as launcher shortcuts, either one at a time or as a queued batch, and reports
 * results through two shared flows. Each icon is downloaded, decoded to a bitmap and checked with
 * ShortcutManager.hasShortcut; if the shortcut is absent, a pin request is sent. A batch lives in
 * addIconList: below Android 8.0 the whole queue is drained in one loop, while from 8.0 one icon
 * is taken per call. The next icon is taken when an icon turns out to be already installed, or
 * when onResume runs. The screen must forward onPause and onResume, because they track whether a
 * pin dialog is up and decide when installSuccess and showIconPermission emit.
 */
package com.bralerix.app.detail.icon

import android.app.Application
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.kk.shortcut.ShortcutManager
import com.bralerix.app.data.model.icon.Icon
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.wallpaper.download
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class IconInstallViewModel(application: Application) : AndroidViewModel(application) {

    private companion object {
        private const val TIMEOUT_MILLIS = 200L // Timeout 200ms
    }

    /**
     * Icons counted as installed in the current run; both public install entry points clear it,
     * and it is emitted whole on installSuccess.
     */
    private val successIcons = ArrayList<Icon>()

    /**
     * Pending batch queue, drained from the front; null when no batch is running.
     */
    private var addIconList: MutableList<Icon>? = null

    /**
     * Url of the first icon taken from the queue in an 8.0+ batch; only that icon schedules the
     * delayed permission check.
     */
    var firstIconDataToInstall: String? = null

    /**
     * Icon whose pin request is outstanding. onPause and onResume read it to tell whether a system
     * add dialog may be covering the screen.
     */
    @Volatile
    private var lastIconDataToInstall: Icon? = null

    /**
     * No replay, so values emitted while nothing is collecting are dropped.
     */
    private val _installSuccess = MutableSharedFlow<List<Icon>>()
    val installSuccess: SharedFlow<List<Icon>> = _installSuccess.asSharedFlow()

    private val _showIconPermission = MutableSharedFlow<Boolean>()
    val showIconPermission: SharedFlow<Boolean>
        get() = _showIconPermission.asSharedFlow()

    /**
     * Gates both showIconPermission emissions; onPause leaves it equal to !addDialogShowing, and a
     * return from the permission page resets it to true.
     */
    private var showIconPermissionDialog = true
    private var installIconSuccess = false
    private var onResume = false
    private var addDialogShowing = false
    /**
     * When true, the next onPause resets the dialog flags instead of treating the pause as a pin
     * dialog; onResume clears it.
     */
    var startPermissionActivity = false

    private fun installShortcut(context: Context) {
        // Same list object as addIconList, so each removeAt below shrinks the shared queue.
        var icon = addIconList ?: return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Each icon is counted as a success before its async download runs. The emit and toast
            // therefore happen once, when the last icon is removed, without waiting for the
            // launched coroutines.
            while (true) {
                if (icon.isEmpty()) break
                val message = icon.removeAt(0)
                successIcons.add(message)
                installShortcut(context, message, true)
                if (icon.isEmpty()) {
                    addIconList = null
                    viewModelScope.launch {
                        _installSuccess.emit(successIcons)
                    }
                    toastSuccess()
                    lastIconDataToInstall = null
                }
            }
            return
        }
        // An empty queue yields null, and the call then does nothing.
        val message = if (icon.isEmpty()) null else icon.removeAt(0)
        val dataToInstall = message?.url
        val iconInfo = message
        if (iconInfo != null && dataToInstall != null) {
            if (firstIconDataToInstall == null) {
                firstIconDataToInstall = dataToInstall
            }
            installShortcut(context, iconInfo, true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 判断是否为8.0及以上版本
                // Example: queue [a,b,c] gives first=a.url. After 200 ms, if a is not pinned and
                // no add dialog was recorded, the queue is dropped and true is emitted, so b and c
                // are not installed.
                if (dataToInstall == firstIconDataToInstall) {
                    viewModelScope.launch {
                        try {
                            delay(TIMEOUT_MILLIS)
                            val installInfo = iconInfo.appInfo ?: return@launch
                            val shortcutInfo = ShortcutManager.buildShortcutId(
                                (installInfo.activityInfo.packageName),
                                installInfo.appName,
                                dataToInstall
                            )
                            val hasInstalled =
                                ShortcutManager.hasShortcut(context, shortcutInfo)
                            if (showIconPermissionDialog) {
                                val needShow = !addDialogShowing && !hasInstalled
                                if (needShow) {
                                    firstIconDataToInstall = null
                                    addIconList = null
                                }
                                _showIconPermission.emit(needShow)
                            }
                        } catch (ignore: Exception) {

                        }
                    }
                }
                // Taking the last icon ends the batch, so a later onResume does not continue it.
                if (icon.isEmpty()) {
                    addIconList = null
                    firstIconDataToInstall = null
                }
            }
        }
    }

    /**
     * Installs one icon; isAllInstall marks calls from the batch queue, which already did the
     * pre-8.0 success bookkeeping.
     */
    private fun installShortcut(context: Context, iconData: Icon, isAllInstall: Boolean) {
        val installInfo = iconData.appInfo
        // Icons without appInfo are skipped without being marked pending.
        installInfo ?: return
        val createIcon = iconData.url
        // Marked pending before the download so a pause during the pin dialog is seen; if the url,
        // download or decode fails, it stays set and onResume re-checks it.
        lastIconDataToInstall = iconData
        viewModelScope.launch {
            if (createIcon == null) return@launch
            val file = createIcon.download(getApplication<Application>()) ?: return@launch
            // 通过文件路径获取到 iconBitmap 对象
            val iconBitmap = BitmapFactory.decodeFile(file.path) ?: return@launch
            val shortcutInfo = ShortcutManager.buildShortcutId(
                installInfo.activityInfo.packageName,
                installInfo.appName,
                iconData.url
            )
            val hasInstalled =
                ShortcutManager.hasShortcut(context, shortcutInfo)
            // Already pinned: the icon is counted, and a running batch moves straight to the next
            // queued icon instead of waiting for onResume.
            if (hasInstalled) {
                // Before 8.0 the batch pass has already counted this icon.
                if (isAllInstall && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return@launch
                installIconSuccess = true
                lastIconDataToInstall = null
                successIcons.add(iconData)
                if (addIconList == null || addIconList!!.isEmpty()) {
                    toastSuccess()
                    viewModelScope.launch {
                        _installSuccess.emit(successIcons)
                        installIconSuccess = false
                    }
                } else {
                    installShortcut(context)
                }
            } else {
                ShortcutManager.reqShortCutForPermission(
                    context,
                    installInfo.activityInfo.packageName,
                    installInfo.appName,
                    installInfo.activityInfo.name,
                    iconBitmap,
                    createIcon
                )
                // Before 8.0 a single request counts as a success once sent, and clearing
                // lastIconDataToInstall keeps onResume from checking it again.
                if (!isAllInstall && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    successIcons.add(iconData)
                    viewModelScope.launch {
                        _installSuccess.emit(successIcons)
                    }
                    toastSuccess()
                    lastIconDataToInstall = null
                }
                // Android 8.0 以上版本
                if (!isAllInstall && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 小米和 vivo 系统，不判断是否弹出授权弹窗
                    if (!isSpecialManufacturer()) {
                        // After 200 ms, emits true only if the icon is still unpinned and onPause
                        // recorded no add dialog; on Xiaomi and vivo this check runs in onResume
                        // instead.
                        viewModelScope.launch {
                            delay(TIMEOUT_MILLIS)
                            val hasInstalledNow =
                                ShortcutManager.hasShortcut(
                                    context,
                                    ShortcutManager.buildShortcutId(
                                        installInfo.activityInfo.packageName,
                                        installInfo.appName,
                                        iconData.url
                                    )
                                )
                            if (showIconPermissionDialog) {
                                _showIconPermission.emit(!(addDialogShowing || hasInstalledNow))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 是否为小米或者 Vivo 机型
     * */
    private fun isSpecialManufacturer(): Boolean {
        // Exact match after lowercasing: "Xiaomi" matches, but any longer manufacturer string does
        // not.
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())
        return "xiaomi" == manufacturer || "vivo" == manufacturer
    }

    /**
     * 提示 shortcut 创建成功
     * */
    private fun toastSuccess() {
        Toast.makeText(
            getApplication(), R.string.shortcut_success, Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Starts a batch; toMutableList copies the list, so the caller's list is not drained.
     */
    fun installAllShortCut(context: Context, list: List<Icon>) {
        successIcons.clear()
        firstIconDataToInstall = null
        addIconList = list.toMutableList()
        installShortcut(context)
    }

    /**
     * Leaves addIconList untouched, so a batch still queued continues on the next onResume.
     */
    fun installShortcut(context: Context, icon: Icon) {
        successIcons.clear()
        installShortcut(context, icon, false)
    }

    fun onPause() {
        if (!startPermissionActivity) {
            // A pin dialog is assumed to be showing when an install is pending at pause time. On
            // Xiaomi and vivo, a pending single icon counts only if onResume has not run since the
            // previous pause; otherwise only a non-empty queue counts.
            addDialogShowing = if (isSpecialManufacturer()) {
                // MI 与 vivo 机型。如果有剩下的图标待安装，再次进入的时候去判断是否显示自定义弹窗
                if (!onResume && lastIconDataToInstall != null) {
                    true
                } else {
                    addIconList?.isNotEmpty() == true
                }
            } else {
                lastIconDataToInstall != null || addIconList?.isNotEmpty() == true
            }
            // Net effect: showIconPermissionDialog becomes !addDialogShowing, since the two
            // unchanged cases already satisfy that.
            if (showIconPermissionDialog && addDialogShowing) {
                showIconPermissionDialog = false
            } else if (!showIconPermissionDialog && !addDialogShowing) {
                showIconPermissionDialog = true
            }
        } else {
            // Leaving for the permission page is not a pin dialog, so both flags go back to their
            // defaults.
            showIconPermissionDialog = true
            addDialogShowing = false
        }
        onResume = false
    }

    /**
     * Returning from a pin dialog: confirm the pending icon, report results, then take the next
     * queued icon.
     */
    fun onResume(context: Context) {
        startPermissionActivity = false
        addDialogShowing = false
        onResume = true
        if (lastIconDataToInstall != null) {
            val iconData = lastIconDataToInstall
            val installInfo = iconData?.appInfo
            // Pending entries missing an app name, package or url cannot be checked and are
            // dropped.
            if (iconData == null || installInfo?.appName.isNullOrEmpty() || installInfo!!.activityInfo?.packageName.isNullOrEmpty() || iconData.url.isNullOrEmpty()) {
                lastIconDataToInstall = null
            } else {
                // Mid-batch, a synchronous check counts the icon and toasts, but the emit waits
                // until the batch ends.
                if (addIconList?.isNotEmpty() == true) {
                    val shortcutInfo = ShortcutManager.buildShortcutId(
                        installInfo.activityInfo.packageName,
                        installInfo.appName,
                        iconData.url
                    )
                    val hasInstalled =
                        ShortcutManager.hasShortcut(context, shortcutInfo)
                    if (hasInstalled) {
                        installIconSuccess = true
                        successIcons.add(iconData)
                        toastSuccess()
                    }
                }
                // With the batch over, or after a single install, re-check after 200 ms; emit if
                // the icon is now pinned, or if an earlier icon succeeded, so results are reported
                // once.
                if (addIconList == null || addIconList!!.isEmpty()) {
                    viewModelScope.launch {
                        delay(TIMEOUT_MILLIS)
                        // Safe to assert here, because the check above already found appInfo
                        // present.
                        val innerInstallInfo = iconData.appInfo!!
                        val shortcutInfo = ShortcutManager.buildShortcutId(
                            innerInstallInfo.activityInfo.packageName,
                            innerInstallInfo.appName,
                            iconData.url
                        )
                        val hasInstalled = ShortcutManager.hasShortcut(
                            context,
                            shortcutInfo
                        )
                        if (hasInstalled) {
                            successIcons.add(iconData)
                            viewModelScope.launch {
                                _installSuccess.emit(successIcons)
                            }
                            toastSuccess()
                        } else if (installIconSuccess) {
                            viewModelScope.launch {
                                _installSuccess.emit(successIcons)
                            }
                        }
                        // Reset so the next batch starts without an earlier success forcing an
                        // emit.
                        installIconSuccess = false
                        // 小米和 vivo 系统，在返回页面时判断是否弹出授权弹窗
                        if (isSpecialManufacturer()) {
                            if (
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                && showIconPermissionDialog
                            ) {
                                // addDialogShowing was cleared at the start of onResume, so unless
                                // a pause lands within the delay, this emits true exactly when the
                                // icon is not pinned.
                                _showIconPermission.emit(!(addDialogShowing || hasInstalled))
                            }
                        }
                    }
                }
                // Cleared now; the coroutine above keeps its own iconData reference.
                lastIconDataToInstall = null
            }
        }
        // Continues the batch with the next icon; does nothing when addIconList is null.
        installShortcut(context)
    }
}
