/*
 * Builds the lists shown on the downloaded-keyboards screen and publishes them as LiveData:
 * pre-installed themes, downloaded apk and pack themes, custom themes led by an action entry, and
 * an online section loaded in a coroutine. Construction registers the ViewModel as a theme change
 * listener and runs scanKeyboards, which publishes the current lists and then asks ThemeManager to
 * rescan. Each later onThemeChange calls updateKeyboards again. Deleting a theme dispatches on its
 * type number and then rescans. onCleared unregisters the listener and releases ThemeManager.
 */
package com.bralerix.app.main.mine.download.keyboard

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.theme.apk.ApkTheme
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import config.AppConfig
import app.theme2.ThemeItem
import app.theme.KeyboardTheme
import app.theme.ThemeManager
import app.theme.ThemeScanManager
import kotlinx.coroutines.launch
import app.theme.pack.PackTheme
import app.data.source.DataSetRemoteDataSource
import app.theme.pack.ThemePackageManager
import app.process.ErrorLogger
import app.process.PackageUtils

class MineDownloadKeyboardViewModel : ViewModel(), ThemeScanManager.ThemeChangeListener {
    private val _preInstalledKeyboards = MutableLiveData<List<KeyboardTheme>>()
    val preInstalledKeyboards: LiveData<List<KeyboardTheme>> = _preInstalledKeyboards

    private val _downloadedKeyboards = MutableLiveData<List<KeyboardTheme>>()
    val downloadedKeyboards: LiveData<List<KeyboardTheme>> = _downloadedKeyboards

    private val _onlineGroupTitle = MutableLiveData<String>()
    val onlineGroupTitle: LiveData<String> = _onlineGroupTitle

    private val _onlineKeyboards = MutableLiveData<List<KeyboardListItem>>()
    val onlineKeyboards: LiveData<List<KeyboardListItem>> = _onlineKeyboards

    /**
     * Typed as List<Any> because the first element is always a DownloadItemAction and the theme
     * objects follow it.
     */
    private val _customThemes = MutableLiveData<List<Any>>()
    val customThemes: LiveData<List<Any>> = _customThemes

    init {
        // Registering before the scan means any theme change reported by the scan reaches
        // onThemeChange.
        ThemeManager.getInstance().addThemeChangeListener(this)
        scanKeyboards()
    }

    /**
     * Always returns at least one element: DownloadItemAction(1) at position 0, even when there
     * are no custom themes.
     */
    private fun fetchCustomThemes(): List<Any> {
        return mutableListOf<Any>().apply {
            add(DownloadItemAction(1))
            val customThemes = ThemeManager.getInstance().customThemes
            if (customThemes.isNotEmpty()) {
                addAll(customThemes)
            }
        }
    }

    /**
     * Apk themes come before pack themes. When both config flags are off, the list is empty.
     */
    private fun fetchDownloadedKeyboards(): List<KeyboardTheme> {
        return mutableListOf<KeyboardTheme>().apply {
            if (AppConfig.FUNC_APK_THEME) {
                addAll(ThemeManager.getInstance().apkThemes)
            }
            if (AppConfig.FUNC_PACK_THEME) {
                addAll(ThemeManager.getInstance().packThemes)
            }
        }
    }

    /**
     * Runs in viewModelScope, so it is cancelled along with the ViewModel. It reads the first
     * section of the "theme"/"mine_kb" page and then requests that section's items by key.
     */
    private fun fetchOnlineKeyboard() {
        viewModelScope.launch {
            val dataSet = DataSetRemoteDataSource.getPageData("theme", "mine_kb")
            val section = dataSet?.sections?.firstOrNull()
            val key = section?.key

            // A missing page, a missing section or a blank key clears the online list and leaves
            // the group title as it was.
            if (key.isNullOrBlank()) {
                _onlineKeyboards.value = listOf()
                return@launch
            }
            val sectionItem = DataSetRemoteDataSource.getPageSectionData(key, 0, 100)
            val sectionTitle = dataSet?.sections?.firstOrNull()?.title
            val items = sectionItem?.items?.map { KeyboardListItem.from(it) }
            _onlineGroupTitle.value = sectionTitle
            // A null item list is published as an empty list. A null title is posted unchanged.
            _onlineKeyboards.value = items ?: listOf()
        }
    }

    private fun fetchPreInstalledKeyboards(): List<KeyboardTheme> {
        return ThemeManager.getInstance().innerThemes
    }

    /**
     * Current lists are published before the rescan, and the rescan's results come back through
     * onThemeChange.
     */
    private fun scanKeyboards() {
        updateKeyboards()
        ThemeManager.getInstance().scanThemes(null)
    }

    private fun updateKeyboards() {
        val downloadedKeyboards = fetchDownloadedKeyboards()
        val preInstalledKeyboards = fetchPreInstalledKeyboards()
        val customThemes = fetchCustomThemes()
        _downloadedKeyboards.value = downloadedKeyboards
        _preInstalledKeyboards.value = preInstalledKeyboards
        _customThemes.value = customThemes
        // Skips the network fetch when there is nothing local. For example, zero apk or pack
        // themes and no custom themes give a custom list of just [DownloadItemAction(1)], so all{}
        // is true and the online list is cleared. Pre-installed themes do not count toward this
        // check.
        if (downloadedKeyboards.isEmpty() && customThemes.all { it is DownloadItemAction }) {
            _onlineKeyboards.value = listOf()
        } else {
            fetchOnlineKeyboard()
        }
    }

    /**
     * Type 5 is handled as a PackTheme, type 3 as a ThemeItem, and type 2 as an ApkTheme to
     * uninstall. Any other type deletes nothing but still triggers a rescan.
     */
    fun deleteKeyboardTheme(activity: Activity, theme: KeyboardTheme) {
        when (theme.type) {
            5 -> {
                try {
                    // A failed cast here is caught and reported, like a failed deletion.
                    val pkgName = (theme as PackTheme).packageName
                    ThemePackageManager.getInstance().deleteTheme(
                        pkgName,
                        false
                    )
                    // Runs only if the package deletion above did not throw, so the list entry is
                    // removed after the files are deleted.
                    ThemeManager.getInstance().deletePackTheme(theme)
                } catch (e: Exception) {
                    ErrorLogger.reportException(e, false)
                }
            }

            3 -> {
                try {
                    if (theme is ThemeItem) {
                        ThemeManager.getInstance().deleteThemeItem(theme)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            2 -> {
                PackageUtils.uninstall(activity, (theme as ApkTheme).packageName)
            }
        }
        scanKeyboards()
    }

    override fun onCleared() {
        // The listener is removed before release, so the release cannot call back into this
        // ViewModel.
        ThemeManager.getInstance().removeThemeChangeListener(this)
        ThemeManager.getInstance().release()
        super.onCleared()
    }

    override fun onThemeChange() {
        updateKeyboards()
    }

    /**
     * Republishes only the custom list. It does not revisit the online-section decision made in
     * updateKeyboards.
     */
    fun refreshCustomThemes() {
        val customThemes = fetchCustomThemes()
        _customThemes.value = customThemes
    }

    companion object {
        private const val TAG = "MineDownloadKeyboardVie"
    }
}
