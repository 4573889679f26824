/*
 * Backs the completion screen of the custom theme editor. saveCustomTheme runs a coroutine on
 * viewModelScope that reports progress and calls saveCustomThemeInfo on the IO dispatcher. That
 * call writes the preview and background JPEGs, fills default styles for tabs the user did not
 * choose, configures the key sound and registers the theme with ThemeManager. A successful result
 * is stored in createThemeEvent. applyTheme reads that value later, so it does nothing until a
 * save has succeeded. Any failure along the way ends in saveThemeFailedEvent.
 */
package com.quaberia.diy.theme.complete

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import androidx.annotation.IntRange
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import config.AppConfig
import app.keyboard.emoji.KeyboardSettings
import app.process.BitmapUtils
import app.service.ServiceRouter
import app.service.ServiceType
import app.sound2.SoundManager
import app.theme.ThemeManager
import app.theme2.ThemeItem
import com.android.inputmethod.latin.InputController
import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.bralerix.model.CustomTheme2
import java.util.HashSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// 自定义主题 完成页面
class DiyCompleteViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "DiyCompleteViewModel"
    }

    /**
     * Typical sequence is 25 at start, 55 after the background images, 70 after sound setup and
     * 100 after the delay. If the background save fails, it goes 25, 55, 100.
     */
    private val _downloadProgress = MutableLiveData<Int>()
    val downloadProgress: LiveData<Int> = _downloadProgress

    private val _downloadComplete = MutableLiveData<Boolean>()
    val downloadComplete: LiveData<Boolean> = _downloadComplete

    private val _saveThemeFailedEvent = MutableLiveData<Boolean>()
    val saveThemeFailedEvent: LiveData<Boolean> = _saveThemeFailedEvent

    /**
     * Its current value is the only link between a finished save and applyTheme.
     */
    private val _createThemeEvent = MutableLiveData<ThemeItem>()
    val createThemeEvent: LiveData<ThemeItem> = _createThemeEvent

    private val _applyThemeEvent = MutableLiveData<Boolean>()
    val applyThemeEvent: LiveData<Boolean> = _applyThemeEvent

    /**
     * 保存 theme 信息
     */
    private fun insertCustomThemeInfo(theme: CustomTheme2): ThemeItem? {
        // Any exception from create, refresh or the reset returns null, which the caller treats as
        // a failed save. isSaved is set only after all three succeed.
        return try {
            val item = ThemeManager.getInstance().createCustomTheme(theme)
            ThemeManager.getInstance().refresh()
            ThemeManager.getInstance().setCurrentThemeItem(null) // 重置 currentThemeItem 为 null
            theme.isSaved = true
            item
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 保存图片等资源信息
     * */
    private suspend fun saveCustomThemeInfo(
        customTheme2: CustomTheme2,
        previewBitmap: Bitmap,
        diyComplete: DiyCompleteTheme?,
        logoBitmapSet: HashSet<String>
    ): ThemeItem? = withContext(Dispatchers.IO) {
        // 检测选择了背景图片
        val hasSaveBackground = logoBitmapSet.contains("4")
        // 检测选择了按钮
        val hasSaveButton = logoBitmapSet.contains("0")
        // 检测选择了字体
        val hasSaveFont = logoBitmapSet.contains("1")
        // 检测选择了按钮特效
        val hasSaveEffect = logoBitmapSet.contains("2")
        // 检测选择了音效
        val hasSaveSound = logoBitmapSet.contains("3")
        if (AppConfig.DEV) {
            Log.i(TAG, "saveCustomThemeInfo: hasSaveBackground = $hasSaveBackground , hasSaveButton = $hasSaveButton , hasSaveFont = $hasSaveFont")
            Log.i(TAG, "saveCustomThemeInfo: hasSaveEffect = $hasSaveEffect , hasSaveSound = $hasSaveSound")
        }
        // When the background tab was not chosen, the default image serves as both the original
        // and the adjusted background.
        var backgroundBitmap: Bitmap?
        var adjustImageBitmap: Bitmap?
        if (hasSaveBackground) {
            backgroundBitmap = diyComplete?.imageBitmap // 原图
            adjustImageBitmap = diyComplete?.adjustImageBitmap // 调整过的背景图
        } else {
            backgroundBitmap = diyComplete?.defaultImageBitmap
            adjustImageBitmap = backgroundBitmap
        }
        // A false result stops here, before the styles, the sound and the theme insertion, though
        // progress 55 is still posted.
        val bgstate = saveThemeBackgroundInfo(customTheme2, previewBitmap, backgroundBitmap, adjustImageBitmap)
        updateSaveCustomProgress(55)
        if (!bgstate) {
            return@withContext null
        }
        // Each unchosen tab falls back to its default style, unless the theme already holds that
        // default.
        if (!hasSaveButton && !customTheme2.hasDefaultButtonStyle()) {
            customTheme2.setDefaultButtonStyle()
        }
        if (!hasSaveFont && !customTheme2.hasDefaultFontStyle()) {
            customTheme2.setDefaultFontStyle()
        }
        if (!hasSaveEffect && !customTheme2.hasDefaultButtonEffectStyle()) {
            customTheme2.setDefaultButtonEffectStyle()
        }
        // 保存自定义主题音效
        saveThemeMediaInfo(customTheme2, hasSaveSound)
        updateSaveCustomProgress(70)
        // A null from the insertion propagates to saveCustomTheme as a failure.
        return@withContext insertCustomThemeInfo(customTheme2)
    }

    /**
     * 保存主题背景图
     */
    private fun saveThemeBackgroundInfo(
        customTheme2: CustomTheme2,
        previewBitmap: Bitmap,
        backgroundBitmap: Bitmap?,
        adjustImageBitmap: Bitmap?
    ): Boolean {
        try {
            // Writes up to three JPEGs at quality 90: preview, original and background, in that
            // order. A failed write returns false, but paths assigned earlier stay on the theme
            // object.
            var bitmap: Bitmap? = previewBitmap
            var file = BitmapUtils.saveBitmap(
                bitmap, customTheme2.getPreviewFile(getApplication()),
                Bitmap.CompressFormat.JPEG, 90
            )
            if (file != null) {
                bitmap = backgroundBitmap
                customTheme2.previewImagePath = file.absolutePath
                // The version is set only once the preview file exists.
                customTheme2.version = 4
                // With no background bitmap, both paths are cleared and the method still reports
                // success after saving only the preview.
                if (bitmap == null) {
                    customTheme2.originalImagePath = null
                    customTheme2.backgroundImagePath = null
                } else {
                    file = BitmapUtils.saveBitmap(
                        bitmap, customTheme2.getOriginalBackgroundFile(getApplication()),
                        Bitmap.CompressFormat.JPEG, 90
                    )
                    if (file != null) {
                        // An existing path is replaced by the new file unless it points into
                        // /android_asset/. In that case the file is still written but the asset
                        // path is kept.
                        if (!TextUtils.isEmpty(customTheme2.originalImagePath)) {
                            // 内置 asset 图片保留原路径
                            if (!(customTheme2.originalImagePath)!!.startsWith("/android_asset/", false)) {
                                customTheme2.originalImagePath = file.absolutePath
                            }
                        } else {
                            customTheme2.originalImagePath = file.absolutePath
                        }
                        // The adjusted image is preferred. Without it, the original bitmap is
                        // written a second time as the background file.
                        if (adjustImageBitmap != null) {
                            bitmap = adjustImageBitmap
                        }
                        file = BitmapUtils.saveBitmap(
                            bitmap, customTheme2.getBackgroundFile(getApplication()),
                            Bitmap.CompressFormat.JPEG, 90
                        )
                        if (file != null) {
                            customTheme2.backgroundImagePath = file.absolutePath
                            // The colour is switched to white only once a background image path is
                            // stored.
                            customTheme2.backgroundColor = Color.WHITE
                        } else {
                            return false
                        }
                    } else {
                        return false
                    }
                }
                return true
            } else {
                return false
            }
        } catch (e: Exception) {
            // Any exception from the bitmap writes or the path getters yields false rather than
            // propagating.
            e.printStackTrace()
            return false
        }
    }

    // 保存毒主题失败的回调
    private fun saveThemeFailed() {
        _saveThemeFailedEvent.postValue(true)
    }

    /**
     * 保存自定义主题 音效
     */
    private fun saveThemeMediaInfo(customTheme2: CustomTheme2, hasChooseSound: Boolean) {
        // With no sound on the theme, neither the sound setting nor the key sound is touched,
        // whatever the user chose.
        if (customTheme2.sound != null) {
            // Not chosen: the theme gets the default sound style, the active key sound is cleared
            // and the sound setting is turned off.
            if (!hasChooseSound) {
                customTheme2.setDefaultSoundStyle()
                // 将音效设置设为false
                val service = ServiceRouter.get(ServiceType.SERVICE_SETTING) as KeyboardSettings
                val ic = InputController.getInstance()
                ic.keySound = null
                service.setSoundOn(false)
            }else{
                // 创建自定义音效
                val keySound = SoundManager.createFromSound(customTheme2.sound)
                if (keySound != null) {
                    // 初始化音效音量
                    val service = ServiceRouter.get(ServiceType.SERVICE_SETTING) as KeyboardSettings
                    // The new sound starts at the keypress volume already stored in settings.
                    keySound.setVolume(service.getKeypressVolume())
                    val ic = InputController.getInstance()
                    ic.keySound = keySound
                    // 将音效设置设为true
                    service.setSoundOn(true)
                } else {
                    // 将音效设置设为false
                    val service = ServiceRouter.get(ServiceType.SERVICE_SETTING) as KeyboardSettings
                    val ic = InputController.getInstance()
                    ic.keySound = null
                    service.setSoundOn(false)
                }
            }
        }
    }

    /**
     * 点击apply按钮，将键盘应用 theme
     */
    fun applyTheme() {
        if (AppConfig.DEV) {
            Log.i(TAG, "applyTheme: ")
        }
        // Returns silently when no theme has been created yet.
        val themItem = _createThemeEvent.value ?: return
        ThemeManager.getInstance().applyThemeItem(themItem, false)
        // Uses value rather than postValue, so this must run on the main thread.
        _applyThemeEvent.value = true
    }

    /**
     * 点击save按钮，保存 theme
     * @param customTheme2 自定义TThemeItem
     * @param previewBitmap 预览图片
     * @param diyComplete DIY Theme Item
     * @param unlockedSet 选择的TAB
     * */
    fun saveCustomTheme(customTheme2: CustomTheme2?, previewBitmap: Bitmap?, diyComplete: DiyCompleteTheme?, unlockedSet: HashSet<String>) {
        if (AppConfig.DEV) {
            Log.i(TAG, "saveCustomTheme: customTheme2 = $customTheme2 , previewBitmap = $previewBitmap , diyComplete = $diyComplete")
            Log.i(TAG, "saveCustomTheme: unlockedSet = $unlockedSet ")
        }
        // Missing theme or preview fails at once, without any progress updates.
        if (customTheme2 != null && previewBitmap != null) {
            viewModelScope.launch {
                updateSaveCustomProgress(25)
                val item = saveCustomThemeInfo(customTheme2, previewBitmap, diyComplete, unlockedSet)
                // The 1100 ms wait runs after the save, whether it succeeded or failed, before 100
                // is posted.
                delay(1100L)
                updateSaveCustomProgress(100)
                if (item == null) {
                    saveThemeFailed()
                } else {
                    // viewModelScope runs on the main dispatcher, so direct assignment is allowed
                    // here. The theme is stored before downloadComplete fires, so an observer
                    // reacting to completion can already call applyTheme.
                    _createThemeEvent.value = item
                    _downloadComplete.value = true
                }
            }
        } else {
            _saveThemeFailedEvent.value = true
        }
    }

    /**
     * 更新保存自定义主题的进度
     */
    fun updateSaveCustomProgress(@IntRange progress: Int) {
        // postValue works from any thread, including the IO dispatcher. When several values are
        // posted before the main thread runs, observers receive only the last, so 55 and 70 may
        // arrive as one update.
        _downloadProgress.postValue(progress)
    }

}
