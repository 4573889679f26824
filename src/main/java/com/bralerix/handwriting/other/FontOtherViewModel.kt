/*
 * Holds the editing state of one custom theme that starts from a default CustomTheme2: its font,
 * text and hint colours, background image, blur and popup colour. At construction, a stored
 * background image is parsed asynchronously. The parsed bitmap is kept as the source, sent through
 * adjustBitmapEvent, and then blurred again with the theme's current blur and brightness. Screens
 * observe LiveData for the adjusted bitmap, progress, apply requests and lock state. They read the
 * assembled result through getCustomTheme.
 */
package com.bralerix.handwriting.other

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.util.Log
import androidx.annotation.ColorInt
import androidx.annotation.IntRange
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.process.BitmapUtils
import app.track.UnlockType
import app.util2.Event
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.quaberia.diy.theme.complete.DefaultThemeState
import com.quaberia.diy.theme.complete.model.DiyThemeState
import com.quaberia.diy.theme.res.bg.BitmapBlurTask
import com.quaberia.diy.theme.res.bg.BitmapHandle
import com.bralerix.app.track.TrackSpec
import com.bralerix.font.FontInfo
import com.bralerix.model.CustomTheme2
import com.bralerix.app.ui.subscribe.Subscribe2
import config.AppConfig

class FontOtherViewModel(application: Application) : AndroidViewModel(application) {

    val customTheme2: CustomTheme2

    private val _adjustBitmapEvent = MutableLiveData<Bitmap?>()
    val adjustBitmapEvent: LiveData<Bitmap?> = _adjustBitmapEvent

    private val _downloadProgress = MutableLiveData<Int>()
    val downloadProgress: LiveData<Int> = _downloadProgress

    private val _applyThemeEvent: MutableLiveData<Boolean> = MutableLiveData()
    val applyThemeEvent: LiveData<Boolean> = _applyThemeEvent

    private val blurTask: BitmapBlurTask = BitmapBlurTask()
    private val bgBitmapHandle: BitmapHandle = BitmapHandle()

    /**
     * Unblurred source image; adjustImageBitmap holds the blurred, brightness-adjusted copy
     * derived from it.
     */
    var imageBitmap: Bitmap? = null
    private var adjustImageBitmap: Bitmap? = null

    private val completeTheme: DiyCompleteTheme = DiyCompleteTheme()

    private val _themeStateEvent: MutableLiveData<DiyThemeState> = MutableLiveData()
    val themeStateEvent: LiveData<DiyThemeState> = _themeStateEvent

    private val _applyResourceEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val applyResourceEvent: LiveData<Event<Boolean>> = _applyResourceEvent

    var unlockType: UnlockType = UnlockType.AD

    init {
        // Must be assigned before initCurrentThemeResource runs, because that method reads and
        // rewrites its fields.
        customTheme2 = CustomTheme2.createDefaultTheme()
        initCurrentThemeResource()
    }

    private fun initCurrentThemeResource() {
        customTheme2.run {
            if (!originalImagePath.isNullOrEmpty()) {
                // The image is reloaded only when the theme is not marked saved.
                setBgImageUri(originalBackgroundUri, downloadUrl, !isSaved)
            }
            setTextColor(textColor)
            // Keeps the RGB of the stored popup colour but forces full opacity.
            popupBackgroundColor = BitmapUtils.withAlpha(0xff, popupBackgroundColor)
            setFontInfoItem(font)

        }
    }

    fun setFontInfoItem(font: FontInfo?) {
        if (font == null) return
        customTheme2.isSaved = false
        customTheme2.font = font
        if (AppConfig.DEV) Log.i(TAG, "setFontInfoItem: item = $font")
    }

    fun setTextColor(@ColorInt color: Int) {
        val fontColor = BitmapUtils.withAlpha(0xff, color)
        // Same RGB at alpha 0x66 (102 of 255, about 40%), so hint text looks like a faded version
        // of the main text.
        val hintColor = BitmapUtils.withAlpha(0x66, color)
        customTheme2.textColor = fontColor
        customTheme2.hintLabelColor = hintColor
        if (AppConfig.DEV) Log.i(TAG, "setTextColor: color = $color")
    }

    private fun setBgBlurBitmap(blur: Float) {
        // Without a source bitmap the requested blur is not even stored in the theme.
        val srcBitmap = imageBitmap ?: return

        customTheme2.isSaved = false
        customTheme2.blur = blur

        // Brightness is read now, before the coroutine starts, so a later brightness change does
        // not affect this blur.
        val brightness = customTheme2.brightness
        if (AppConfig.DEV)
            Log.i(TAG, "setBgBlurBitmap: blur = $blur , brightness = $brightness")

        viewModelScope.launch {
            adjustImageBitmap = blurTask.getBlurBitmap(
                getApplication(),
                srcBitmap, blur, brightness
            )
            // Runs on the main thread through viewModelScope, so setting value directly is allowed
            // here.
            _adjustBitmapEvent.value = adjustImageBitmap
        }

    }

    private fun setBgImageUri(uri: Uri?, downloadUrl: String, reload: Boolean) {
        if (uri == null) return

        customTheme2.originalImagePath = uri.toString()
        customTheme2.downloadUrl = downloadUrl

        viewModelScope.launch {
            val parseData = bgBitmapHandle.parseBitmap(
                getApplication(),
                uri, reload
            )
            // The parsed colour is used below to decide the popup background colour.
            setDiyBgImageBitmap(parseData.bitmap, parseData.color)
        }
    }

    private fun setDiyBgImageBitmap(bitmap: Bitmap?, @ColorInt color: Int) {
        imageBitmap = bitmap
        adjustImageBitmap = bitmap
        _adjustBitmapEvent.value = bitmap

        // The background is always reset to white, while the popup colour changes only when the
        // parsed colour is not white.
        customTheme2.backgroundColor = Color.WHITE
        if (color != Color.WHITE) {
            customTheme2.popupBackgroundColor = color
            // Replaces the colour just assigned with an opaque version of it.
            setPopupBackgroundColor(color)
        }
        // Re-applies the stored blur so that a newly parsed image keeps the current blur setting.
        setBgBlurBitmap(customTheme2.blur)
    }

    private fun setPopupBackgroundColor(@ColorInt color: Int) {
        customTheme2.popupBackgroundColor = BitmapUtils.withAlpha(0xff, color)
    }

    fun applyTheme() {
        if (AppConfig.DEV) Log.i(TAG, "applyTheme: ")
        _applyThemeEvent.value = true
    }

    // Simulates download progress in three random steps, then reports completion.
    fun downloadOtherFont() {
        viewModelScope.launch {
            var progress = 0
            delay(600)

            for (i in 0 until 3) {
                // Each step adds a random 0 to 33, so the value stays at or below 99 before the
                // final 100. For example: 0 to 20, then 45, then 70, then 100.
                progress = (progress..progress + 33).random(Random)
                _downloadProgress.value = progress
                if (i < 2) delay(600)
            }
            _downloadProgress.value = 100
        }
    }

    fun getCustomTheme(track: TrackSpec): DiyCompleteTheme {
        // The same DiyCompleteTheme instance is returned on every call, with its fields
        // overwritten, so earlier callers see these updates.
        completeTheme.theme = customTheme2
        completeTheme.track = track
        completeTheme.imageBitmap = imageBitmap
        completeTheme.adjustImageBitmap = adjustImageBitmap

        if (AppConfig.DEV)
            Log.i(TAG, "getCustomThemeResult: completeTheme = $completeTheme")
        return completeTheme
    }

    fun initThemeStatus() {
        updateThemeState(
            if (Subscribe2.isSubscribed()) 2
            else 0
        )
    }

    fun updateSaveCustomProgress(@IntRange progress: Int) {
        // Uses postValue so it can be called off the main thread, unlike the other setters.
        _downloadProgress.postValue(progress)
    }

    fun updateThemeState(type: Int) {
        _themeStateEvent.value = DefaultThemeState(type)
    }

    fun isLockStatus(): Boolean =
        themeStateEvent.value != null && themeStateEvent.value?.type() == 0

    companion object {
        private const val TAG = "FontOtherViewModel"
    }
}
