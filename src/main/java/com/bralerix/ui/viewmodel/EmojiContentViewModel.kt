package com.bralerix.ui.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.keyboard.emoji.EmojiLoader
import app.keyboard.emoji.KeyboardSettings
import app.service.ServiceRouter
import app.service.ServiceType
import app.support.AppInstaller
import com.bralerix.application.AppContext
import com.bralerix.model.app.Emoji
import keyboard.extras.EmojiPackageCache
import referrer.ReferrerParams
import status.EmojiStatus

/**
 * The emoji style page: a built-in style (type 1) or an installed style app is applied as the
 * keyboard's emoji style; a style app not on the device is fetched from Google Play first.
 */
class EmojiContentViewModel(intent: Intent) : ViewModel() {

    private val emoji: Emoji? = intent.getSerializableExtra("key_emoji") as? Emoji
    private val source: String? = intent.getStringExtra("key_source")

    private val _dataError = MutableLiveData(false)
    val dataError: LiveData<Boolean> = _dataError

    private val _imageUrl = MutableLiveData<String>()
    val imageUrl: LiveData<String> = _imageUrl

    private val _imageResourceData = MutableLiveData<Int>()
    val imageResourceData: LiveData<Int> = _imageResourceData

    private val _iconUrl = MutableLiveData<String>()
    val iconUrl: LiveData<String> = _iconUrl

    private val _emojiName = MutableLiveData<String>()
    val emojiName: LiveData<String> = _emojiName

    private val _emojiStatus = MutableLiveData<EmojiStatus>()
    val emojiStatus: LiveData<EmojiStatus> = _emojiStatus

    private val _applyEmojiName = MutableLiveData<String>()
    val applyEmojiName: LiveData<String> = _applyEmojiName

    private val _gotoGPSuccess = MutableLiveData<Boolean>()
    val gotoGPSuccess: LiveData<Boolean> = _gotoGPSuccess

    private val settings: KeyboardSettings
        get() = ServiceRouter.get(ServiceType.SERVICE_SETTING)

    init {
        val e = emoji
        if (e == null) {
            _dataError.value = true
        } else {
            _emojiName.value = e.name
            _iconUrl.value = e.icon.takeIf { isUrl(it) }
            if (!e.preview.isNullOrBlank()) {
                _imageUrl.value = e.preview
            } else if (!e.icon.isNullOrBlank() && !isUrl(e.icon)) {
                val context = AppContext.getInstance().getContext()
                val resId = context.resources.getIdentifier(e.icon, "drawable", context.packageName)
                if (resId != 0) {
                    _imageResourceData.value = resId
                }
            }
        }
    }

    /** The style app may have been installed or removed while the page was hidden (Google Play). */
    fun onStart() {
        val e = emoji ?: return
        _emojiStatus.value = when {
            e.type != 1 && !EmojiPackageCache.isAppInstalled(e.pkgName) -> EmojiStatus.GP
            e.pkgName == settings.getEmojiStyle() -> EmojiStatus.APPLIED
            else -> EmojiStatus.APPLY
        }
    }

    fun onStop() {
        // nothing runs while the page is hidden
    }

    fun applyEmoji() {
        val e = emoji ?: return
        if (e.type == 3) {
            EmojiPackageCache.getInstance().addPackage(e.pkgName)
        }
        settings.setEmojiStyle(e.pkgName)
        val loader: EmojiLoader = ServiceRouter.get(ServiceType.SERVICE_EMOJI)
        if (loader.isLoaded) {
            loader.reload(true)
        }
        _emojiStatus.value = EmojiStatus.APPLIED
        _applyEmojiName.value = e.name ?: e.pkgName
    }

    /** Opens the style app's store page (its download URL, else its Play page). */
    fun startGooglePlay() {
        val e = emoji ?: return
        val url = if (!e.downloadUrl.isNullOrBlank()) e.downloadUrl
        else "market://details?id=" + e.pkgName
        _gotoGPSuccess.value = AppInstaller.openStore(
            AppContext.getInstance().getContext(), url, (source ?: "emoji") + ReferrerParams.SUFFIX
        )
    }

    private fun isUrl(s: String?) = s != null && (s.startsWith("http://") || s.startsWith("https://"))
}
