/*
 * Holds the state of a keyboard theme being edited: a default CustomTheme2 that each setter
 * changes in place, the source and displayed background bitmaps, a lock per chosen resource, and a
 * flag for whether any resource changed. Setters write to the theme, then post LiveData signals so
 * the UI redraws, and most also post a one-shot event that shows the preview keyboard. Background
 * decoding and blurring run as coroutines in viewModelScope, and generation counters drop the
 * results of requests that newer ones have replaced. getCustomThemeResult packs the current theme,
 * bitmaps and locks into one DiyCompleteTheme for the caller.
 */
package com.quaberia.diy.theme.create

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import androidx.annotation.ColorInt
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import audio.SoundPlayer
import app.process.BitmapUtils.withAlpha as colorWithAlpha
import app.util2.Event
import app.util2.uriToString
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.quaberia.diy.theme.create.model.DiyThemeLockGroup
import com.quaberia.diy.theme.res.bg.BitmapBlurTask
import com.quaberia.diy.theme.res.bg.BitmapHandle
import com.quaberia.diy.theme.res.button.model.ButtonInfo
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.track.TrackSpec
import com.bralerix.model.CustomTheme2
import kotlinx.coroutines.launch
import config.AppConfig

class CreateThemeViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "CreateThemeViewModel"
    }

    var resType: Int = 4

    val customTheme2: CustomTheme2 = CustomTheme2.createDefaultTheme()
    private val blurTask = BitmapBlurTask()
    private val bgBitmapHandle = BitmapHandle()
    private val completeTheme = DiyCompleteTheme()//主题

    private val lockGroup = DiyThemeLockGroup()

    /**
     * Set to true by the resource setters and by checkChangedBgResource, and reset to false only
     * at the end of initCurrentThemeResource.
     */
    private var _hasChangedResource = false//记录主题资源是否改变过
    val isChangedResource
        get() = _hasChangedResource

    private var imageBitmap: Bitmap? = null//原始图片
    private var adjustImageBitmap: Bitmap? = null//用于展示的图片
    /**
     * Incremented on each setBgBlurBitmap call; a blur coroutine whose captured value no longer
     * matches is discarded, so a slow earlier blur cannot overwrite a newer one.
     */
    private var blurGeneration = 0
    /**
     * Same scheme as blurGeneration, but for background decoding started by setBgImageUri.
     */
    private var bgGeneration = 0

    private val _adjustBitmapEvent = MutableLiveData<Bitmap>()// 更新模糊之类的展示图片
    val adjustBitmapEvent: LiveData<Bitmap> = _adjustBitmapEvent

    private val _selectBgEvent = MutableLiveData<Event<Boolean>>()
    val selectBgEvent: LiveData<Event<Boolean>> = _selectBgEvent
    private val _buttonChangedEvent = MutableLiveData<Boolean>()
    val buttonChangedEvent: LiveData<Boolean> = _buttonChangedEvent
    private val _textColorChangedEvent = MutableLiveData<Boolean>()
    val textColorChangedEvent: LiveData<Boolean> = _textColorChangedEvent
    private val _textMarginEvent = MutableLiveData<Boolean>()
    val textMarginEvent: LiveData<Boolean> = _textMarginEvent
    private val _textFontChangedEvent = MutableLiveData<Boolean>()
    val textFontChangedEvent: LiveData<Boolean> = _textFontChangedEvent
    private val _effectItemChangedEvent = MutableLiveData<Boolean>()
    val effectItemChangedEvent: LiveData<Boolean> = _effectItemChangedEvent

    // 显示预览键盘
    private val _showPreviewEvent = MutableLiveData<Event<Boolean>>()
    val showPreviewEvent: LiveData<Event<Boolean>> = _showPreviewEvent

    init {
        initCurrentThemeResource()
    }

    /**
     * Compares against the theme's current path and URL, so it must run before setBgImageUri
     * overwrites those fields; an identical pick raises neither the flag nor the select event.
     */
    private fun checkChangedBgResource(uri: Uri, bgUrl: String?) {
        if (customTheme2.originalImagePath != uriToString(uri) || customTheme2.downloadUrl != bgUrl) {
            _hasChangedResource = true
            _selectBgEvent.value = Event(true)
        }
    }

    /**
     * Runs from init and replays the theme's stored resources through the normal setters so the
     * shown state matches the theme, without preview or change checks. The flag is cleared last
     * because setFontInfoItem sets it to true.
     */
    private fun initCurrentThemeResource() {
        customTheme2.run {
            if (!originalImagePath.isNullOrEmpty()) {
                val uri = getOriginalBackgroundUri()
                // An unsaved theme is decoded with isUnsaved true; checkChanged is false, so no
                // change is recorded and no preview is shown.
                setBgImageUri(uri, customTheme2.downloadUrl, !customTheme2.isSaved, false, Lock.DEFAULT)
            }
            setTextColor(textColor)
            // Forces the stored popup color to full alpha (255).
            popupBackgroundColor = colorWithAlpha(255, customTheme2.popupBackgroundColor)
            // 当前主题的音效
            val sound = customTheme2.getSound()
            SoundPlayer.getInstance().changeSound(sound)

            // 加载字体
            setFontInfoItem(null, false)

            _hasChangedResource = false
        }
    }

    //设置图片，同时更新图片模糊或者调整亮度
    private fun setDiyBgImageBitmap(bitmap: Bitmap?, @ColorInt color: Int) {
        // Both bitmaps start as the raw image so the UI shows it at once; the setBgBlurBitmap call
        // below later replaces adjustImageBitmap with the blurred version.
        imageBitmap = bitmap
        adjustImageBitmap = bitmap
        _adjustBitmapEvent.value = imageBitmap
        // -0x1 is 0xFFFFFFFF, opaque white.
        customTheme2.backgroundColor = -0x1
        // A color of -1 leaves the popup color as it is.
        if (color != -0x1) {
            customTheme2.popupBackgroundColor = color
            setPopupBackgroundColor(color)
        }
        setBgBlurBitmap(customTheme2.blur)
    }

    //设置弹出区域背景颜色
    private fun setPopupBackgroundColor(@ColorInt color: Int) {
        val popupBackgroundColor = colorWithAlpha(255, color)
        customTheme2.popupBackgroundColor = popupBackgroundColor
    }

    //显示预览键盘
    private fun showPreviewKeyboard() {
        _showPreviewEvent.value = Event(true)
    }

    /**
     * The same completeTheme instance is refilled and returned on every call; its button thumb URL
     * comes from the last setButtonItem call.
     */
    fun getCustomThemeResult(track: TrackSpec): DiyCompleteTheme {
        completeTheme.setTheme(customTheme2)
        completeTheme.setTrack(track)
        completeTheme.setImageBitmap(imageBitmap)
        completeTheme.setAdjustImageBitmap(adjustImageBitmap)
        completeTheme.lockGroup = lockGroup
        if (AppConfig.DEV) {
            Log.i(TAG, "getCustomThemeResult: completeTheme = $completeTheme")
        }
        return completeTheme
    }

    override fun onCleared() {
        // The SoundPlayer singleton is released when this ViewModel is cleared.
        SoundPlayer.getInstance().release()
        super.onCleared()
    }


    /**
     * Writes the current opacity and divider color back through their setters, reapplies the
     * current border style and button info, then posts the text-margin event.
     */
    fun recoverNinePatchDrawable() {
        customTheme2.run {
            keyBorderOpacity = customTheme2.keyBorderOpacity
            dividerColor = customTheme2.dividerColor
            setKeyBorderStyle(customTheme2.keyBorderStyle, customTheme2.getButtonInfo())
        }
        _textMarginEvent.value = true
    }

    ////////////////////////  以下为对外提供接口，会获得更改相应的效果   /////////////
    fun setBgBlurBitmap(blur: Float) {
        // Without a source image there is nothing to blur, so the call only returns. The blur
        // always starts from imageBitmap, not from the adjusted bitmap, so repeated calls do not
        // stack blur.
        val bitmap = imageBitmap ?: return
        customTheme2.run {
            isSaved = false
            this.blur = blur
            // Brightness is read now; a brightness change made later only takes effect on the next
            // call.
            val brightness = customTheme2.brightness
            if (AppConfig.DEV) {
                Log.i(TAG, "setBgBlurBitmap: blur = $blur , brightness = $brightness")
            }
            val generation = ++blurGeneration
            viewModelScope.launch {
                // The bitmap and brightness are captured before the launch. The result is
                // published on completion only if no newer blur request was made.
                val result = blurTask.getBlurBitmap(getApplication(), bitmap, blur, brightness)
                if (generation != blurGeneration) return@launch
                adjustImageBitmap = result
                _adjustBitmapEvent.value = adjustImageBitmap
            }
        }
    }

    fun setBgImageUri(uri: Uri?, downloadUrl: String, isUnsaved: Boolean, checkChanged: Boolean = true, lock: Lock) {
        // A null uri is ignored, and the theme is left as it is.
        if (uri == null) return
        if (checkChanged) {
            checkChangedBgResource(uri, downloadUrl)
        }
        // The path is stored with uri.toString(), not with uriToString as in the change check.
        customTheme2.originalImagePath = uri.toString()
        customTheme2.downloadUrl = downloadUrl
        val generation = ++bgGeneration
        viewModelScope.launch {
            val bitmapEntity = bgBitmapHandle.parseBitmap(getApplication(), uri, isUnsaved)
            // Only the newest background request applies its bitmap; an older decode that finishes
            // late is dropped.
            if (generation != bgGeneration) return@launch
            setDiyBgImageBitmap(bitmapEntity.bitmap, bitmapEntity.color)
            if (checkChanged) {
                showPreviewKeyboard()
            }
        }
    }

    fun setButtonAlpha(alpha: Int) {
        if (AppConfig.DEV) {
            Log.i(TAG, "setButtonAlpha: alpha = $alpha")
        }
        customTheme2.run {
            isSaved = false
            keyBorderOpacity = alpha
            // Reapplying the current style makes the new opacity take effect on the key borders.
            setKeyBorderStyle(keyBorderStyle, buttonInfo)
            _buttonChangedEvent.value = true
        }
    }

    fun setButtonEffectItem(effectItem: ButtonEffectItem?) {
        if (AppConfig.DEV) {
            Log.i(TAG, "setButtonEffectItem: item = $effectItem")
        }
        // A null item is logged and then ignored; a missing lock becomes Lock(0).
        if (effectItem == null) return
        customTheme2.setButtonEffect(effectItem)
        lockGroup.effectLock = effectItem.lock ?: Lock(0)
        _effectItemChangedEvent.value = true
        _hasChangedResource = true
        // 展示预览键盘
        showPreviewKeyboard()
    }

    fun setButtonItem(button: DiyButtonItem?) {
        customTheme2.isSaved = false
        val info = button?.buttonInfo ?: ButtonInfo.getDefault()
        // Maps the button to a border style code: flat gives 0, normal gives 1, and any other id,
        // or a null info, gives 2.
        val keyBorderStyle = when (info?.id) {
            ButtonInfo.flat.id -> 0
            ButtonInfo.normal.id -> 1
            else -> 2
        }

        val isItemBtnOldStyle = info?.isOldStyle ?: false
        val isCurBtnOldStyle = customTheme2.getButtonInfo()?.isOldStyle ?: false

        // Switching between old-style and new-style buttons resets the opacity. For example, a
        // current new-style button at 200 followed by an old-style pick gives 48, and the reverse
        // switch gives 255. This must be read before setKeyBorderStyle below replaces the current
        // button info.
        val keyBorderOpacity = when {
            isItemBtnOldStyle && !isCurBtnOldStyle -> 48
            !isItemBtnOldStyle && isCurBtnOldStyle -> 255
            else -> customTheme2.keyBorderOpacity
        }

        customTheme2.run {
            this.keyBorderOpacity = keyBorderOpacity
            this.setKeyBorderStyle(keyBorderStyle, info)
        }

        // A null button leaves an empty thumb URL and a Lock(0).
        val thumbUrl = button?.previewImg ?: ""
        completeTheme.setButtonThumbUrl(thumbUrl)
        lockGroup.buttonLock = button?.lock ?: Lock(0)

        _buttonChangedEvent.value = true
        _hasChangedResource = true

        // 展示预览键盘
        showPreviewKeyboard()

        if (AppConfig.DEV) {
            Log.i(TAG, "setButtonItem: item = $button")
            Log.i(TAG, "setButtonItem: keyBorderStyle = $keyBorderStyle ， keyBorderOpacity = $keyBorderOpacity")
        }
    }

    fun setFontInfoItem(fontItem: DiyFontInfoItem?, withPreviewKeyboard: Boolean = true) {
        customTheme2.isSaved = false
        val fontInfo = fontItem?.info
        // The font and its lock change only when both the item and its info are present, but the
        // font event and the change flag fire in every case; init relies on this with a null item
        // to broadcast the current font.
        if (fontItem != null && fontInfo != null) {
            customTheme2.font = fontInfo
            lockGroup.fontLock = fontItem.lock
        }
        _textFontChangedEvent.value = true
        _hasChangedResource = true
        // 展示预览键盘
        if (withPreviewKeyboard) {
            showPreviewKeyboard()
        }
        if (AppConfig.DEV) {
            Log.i(TAG, "setFontInfoItem: item = $fontItem")
        }
    }

    fun setSoundItem(item: DiySoundItem?) {
        if (AppConfig.DEV) {
            Log.i(TAG, "setSoundItem: item = $item")
        }
        // Nothing happens unless both the item and its sound are present.
        if (item != null) {
            val sound = item.sound
            if (sound != null) {
                customTheme2.setSound(sound)
                lockGroup.soundLock = item.lock
                // 切换音效
                SoundPlayer.getInstance().changeSound(sound)
                _hasChangedResource = true
                // 展示预览键盘
                showPreviewKeyboard()
            }
        }
    }

    //主题文本颜色
    fun setTextColor(@ColorInt color: Int) {
        // The text color is forced to full alpha. The hint color keeps the same RGB with alpha
        // 102, which is 40% of 255.
        val originalTextColor = colorWithAlpha(0xFF, color)
        val originalHintTextColor = colorWithAlpha(102, color)
        customTheme2.run {
            textColor = originalTextColor
            hintLabelColor = originalHintTextColor
        }
        _textColorChangedEvent.value = true
        if (AppConfig.DEV) {
            Log.i(TAG, "setTextColor: color = $color")
        }
    }
}
