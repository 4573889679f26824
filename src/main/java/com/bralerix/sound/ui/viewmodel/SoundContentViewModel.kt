/*
 * Drives a detail screen for one sound passed in the Intent, exposing what the screen shows
 * through LiveData fields and reacting to its play, download, apply, onStart and onStop calls. The
 * init block reads the current keyboard sound setting, then setModelData fills the icon and play
 * state and ends in setActionStatus, which picks the button state from the current setting, the
 * sound type, the download flow state and VIP status. downloadSound, and a VIP upgrade seen in
 * onStart, both run proceedDownloadSound, which records the sound's key in preferences, steps the
 * progress and moves the flow to the apply state. applySound stores the sound as current, so the
 * next status check reports it applied, and then asks the screen to close.
 */
package com.bralerix.sound.ui.viewmodel

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bluelinelabs.logansquare.LoganSquare
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.bralerix.application.AppContext
import com.bralerix.event.app.EventLogger

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

import app.process.PrefsUtils
import app.process.RemoteConfig
import app.process.ScreenUtils
import app.keyboard.emoji.KeyboardSettings
import support.ZipUtils
import app.download2.DownloadTask
import app.sound2.SoundManager
import app.theme.KeyboardTheme as ITheme
import app.theme.ThemeManager
import keyboard.event.KeyEventHolder
import keyboard.extras.AnalyticsReporter
import keyboard.extras.PurchaseManager
import audio.SoundPlayer

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

class SoundContentViewModel(intent: Intent) : ViewModel() {

    /**
     * Read from the "key_sound" extra; when null, init only flags a data error and the methods
     * that read it return early.
     */
    private var mSound: Sound? = intent.getParcelableExtra("key_sound")
    private val isForVip = intent.getBooleanExtra("key_for_vip", false)
    /**
     * Refreshed in onStart, where comparing the old and new value is what detects a purchase made
     * while away from the screen.
     */
    private var isVipUser = PurchaseManager.getInstance().hasPaidPurchase()
    /**
     * Becomes true at the first onStop and stays true, so onStart can tell a return to the screen
     * from the first start.
     */
    private var mIsEnableRefreshAd = false
    private val FLOW_NONE = 0
    private val FLOW_DOWNLOADING = 1
    private val FLOW_APPLY = 2
    /**
     * Only consulted for types 5 and 2 in setActionStatus; moves to FLOW_DOWNLOADING when
     * proceedDownloadSound starts and to FLOW_APPLY when it finishes, and nothing here sets it
     * back.
     */
    private var mState = FLOW_NONE
    private var mCurrentSoundPkg: String? = null
    private val _showAd = MutableLiveData<Boolean>()
    val showAd: LiveData<Boolean> = _showAd

    /**
     * Switches the shared player to this sound before playing; does nothing when no sound was
     * passed in.
     */
    fun playKeySound() {
        if (mSound != null) {
            SoundPlayer.getInstance()
                .changeSound(mSound)
            SoundPlayer.getInstance()
                .play(0)
        }
    }


    private val _soundIconDrawable = MutableLiveData<Drawable>()
    val soundIconDrawable: LiveData<Drawable> = _soundIconDrawable


    private val _soundIconUrl = MutableLiveData<String>()
    val soundIconUrl: LiveData<String> = _soundIconUrl


    private val _costGems = MutableLiveData<Int>()
    val costGems: LiveData<Int> = _costGems

    private val _soundStatus = MutableLiveData<SoundStatus>()
    val soundStatus: LiveData<SoundStatus> = _soundStatus

    private val _isSoundPlayEnabled = MutableLiveData(false)
    val isSoundPlayEnabled: LiveData<Boolean> = _isSoundPlayEnabled

    private val _dataError = MutableLiveData(false)
    val dataError: LiveData<Boolean> = _dataError

    private val _gemsNotEnough = MutableLiveData<Boolean>()
    val gemsNotEnough: LiveData<Boolean> = _gemsNotEnough

    private val _gemsCount = MutableLiveData<Int>()
    val gemsCount: LiveData<Int> = _gemsCount

    private val _hideGemsCount = MutableLiveData<Boolean>()
    val hideGemsCount: LiveData<Boolean> = _hideGemsCount

    private val _downloadingProgress = MutableLiveData(0)
    val downloadingProgress: LiveData<Int> = _downloadingProgress

    private val _exitContent = MutableLiveData(false)
    val exitContent: LiveData<Boolean> = _exitContent

    /**
     * Runs after all LiveData fields above are initialized, because Kotlin runs property
     * initializers and init blocks in declaration order; moving this block above them would leave
     * them null when it writes to them.
     */
    init {
        _showAd.value = !isVipUser
        val costValue = RemoteConfig.getInstance().getString("cost_sound")
        // A missing or blank remote value falls back to 200; a value of "150" gives 150.
        _costGems.value =
            if (costValue.isNullOrBlank()) 200 else costValue.toInt()
        if (mSound == null || !ScreenUtils.isContextValid(AppContext.getInstance().getContext())) {
            _dataError.value = true
        } else {
            // Must be set before setModelData, since setActionStatus compares the sound against
            // it.
            mCurrentSoundPkg = KeyboardSettings.getKeyboardSoundName(
                AppContext.getInstance().getContext(),
                "Sound Off"
            )
            val currentTh: ITheme? = ThemeManager.getInstance().getCurrentTheme()
            // If the saved setting asks for the theme sound but the current theme has none, the
            // stored setting becomes "Default", and this screen treats it as "Default".
            if ((currentTh == null || !currentTh.hasSound()) && "Theme.Sound" == mCurrentSoundPkg) {
                mCurrentSoundPkg = "Default"
                KeyboardSettings.setKeyPressSoundName(
                    AppContext.getInstance().getContext(),
                    "Default"
                )
            }
            setModelData()
        }
    }


    private fun reportFreeUnlock() {
        reportDownloadUnlock("free")
    }

    private fun reportGemUnlock() {
        reportDownloadUnlock("gem")
    }

    private fun reportVipUnlock() {
        reportDownloadUnlock("vip")
    }

    // report sound download action
    private fun reportDownloadUnlock(unlockType: String) {
        val params = EventLogger.newExtra()
        params.put("unlock_type", unlockType)
        EventLogger
            .log(AppContext.getInstance().getContext(), "sound", "download", "event", params)
        AnalyticsReporter.getInstance()
            .logEventWithFlags(
                "sound_download",
                params.toBundle(), 2
            )
    }

    /**
     * Sets the icon either as a Drawable or, for type 5, as a preview URL, and enables playback
     * where the sound can already play; type 5 also starts a background download when it is not
     * yet stored.
     */
    private fun setModelData() {
        if (mSound == null) {
            return;
        }
        if (mSound!!.type == 4) {
            //for theme
            val currentTh: ITheme? = ThemeManager.getInstance().getCurrentTheme()
            val themeIcon = currentTh?.getIcon()
            if (themeIcon != null) {
                _soundIconDrawable.value = (themeIcon)
            } else {
                _soundIconDrawable.value = (
                        ContextCompat.getDrawable(
                            AppContext.getInstance().getContext(),
                            R.mipmap.ic_launcher_keyboard
                        )
                        )
            }
        } else if (mSound!!.type == 5) {
            val url = mSound!!.preview
            if (!url.isNullOrBlank()) {
                _soundIconUrl.value = (mSound!!.preview)
            }
            //for online sound
            val isDownloaded = SoundManager.getInstance()
                .isSoundDownloaded(mSound!!)
            _isSoundPlayEnabled.value = isDownloaded
            if (!isDownloaded) {
                silenceDownloadSound()
            }
        } else {
            var context = AppContext.getInstance().getContext()
            val resources = context.resources
            var icon = 0
            // Type 3 takes its icon from the sound's own package, so the context is swapped to
            // that package's context for the drawable lookup below.
            if (mSound!!.type == 3) {
                try {
                    context = context.createPackageContext(
                        mSound!!.pkgName,
                        Context.CONTEXT_IGNORE_SECURITY
                    )
                    val res = context.resources
                    icon = res.getIdentifier("ic_preview", "drawable", mSound!!.pkgName)
                } catch (e: PackageManager.NameNotFoundException) {
                    // A missing package leaves icon at 0, which falls through to the built-in
                    // image.
                    e.printStackTrace()
                }
            } else {
                if (mSound!!.type == 2) {
                    _isSoundPlayEnabled.value = (true)
                }
                icon = resources.getIdentifier(
                    mSound!!.icon,
                    "drawable",
                    AppContext.getInstance().getContext().packageName
                )
            }
            // The context is reset too, because the fallback id belongs to this app's resources,
            // not the other package's.
            if (icon == 0) {
                context = AppContext.getInstance().getContext()
                icon = R.drawable.sound_item_img
            }
            try {
                _soundIconDrawable.value = (ContextCompat.getDrawable(context, icon))
            } catch (e: Exception) {
                e.printStackTrace()
                _soundIconDrawable.value = (
                        ContextCompat.getDrawable(
                            AppContext.getInstance().getContext(),
                            R.drawable.sound_item_img
                        )
                        )
            }
        }
        //set action status
        setActionStatus()
    }

    /**
     * Only acts for type 5; marks the sound as downloading and fetches its zip to the path
     * SoundManager gives.
     */
    private fun silenceDownloadSound() {
        if (mSound == null) {
            return
        }
        if (5 != mSound!!.type) {
            return
        }

        mSound!!.isDownloading = true
        //download
        val task = DownloadTask()
        task
            .setUrl(mSound!!.download_url)
            .setSavePath(SoundManager.getInstance().getZipPath(mSound))
            .setListener { progress, e, _ ->
                if (e == null) {
                    mSound!!.progress = progress
                    // At 100 the zip is unpacked into the sound folder, and only if SoundManager
                    // then finds the sound stored is it saved and playback enabled; an unzip
                    // IOException leaves playback off.
                    if (progress == 100) {
                        mSound!!.isDownloading = false
                        try {
                            val zip: String = SoundManager.getInstance().getZipPath(mSound)
                            val dest: String = SoundManager.getInstance().getSoundPath(mSound)
                            ZipUtils.unzip(java.io.File(zip), dest)

                            if (SoundManager.getInstance()
                                    .isSoundDownloaded(mSound!!)
                            ) {
                                SoundManager.getInstance().saveSound(mSound)
                                _isSoundPlayEnabled.value = true
                            }
                        } catch (e1: IOException) {
                            e1.printStackTrace()
                        }
                    }
                } else {
                    e.printStackTrace()
                }
            }
            .start()
    }

    /**
     * Read-modify-write of the JSON list in preferences on the IO dispatcher; a key already in the
     * list is appended again. The REFRESH_SOUND event is posted after the write, so listeners read
     * the new list.
     */
    private suspend fun writeBoughtSounds(key: String) = withContext(Dispatchers.IO) {
        val sounds = readBoughtSounds()
        sounds.add(key)
        val value = LoganSquare.serialize(sounds)
        PrefsUtils.setString(AppContext.getInstance().getContext(), "pref_local_bought_sounds", value)
        EventBus.getDefault().post(KeyEventHolder(KeyEventHolder.EventType.REFRESH_SOUND))
    }

    private suspend fun readBoughtSounds(): MutableList<String> = withContext(Dispatchers.IO) {
        val value =
            PrefsUtils.getString(AppContext.getInstance().getContext(), "pref_local_bought_sounds", "")
        var data = mutableListOf<String>()
        // A parse IOException is logged and an empty list returned, so the following write
        // replaces the stored value with just the new key.
        try {
            val sounds = LoganSquare.parseList(value, String::class.java)
            if (sounds.isNotEmpty()) {
                data.addAll(sounds)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        data
    }

    /**
     * Uses substring checks: a current setting of "Default" marks a sound named "Default" as
     * applied, and one named "Def" as well, since contains is used rather than equality.
     */
    private fun setActionStatus() {
        if (mSound == null) {
            return
        }
        if (!mCurrentSoundPkg.isNullOrBlank()) {
            if (!mSound!!.name.isNullOrBlank() && mCurrentSoundPkg!!.contains(
                    mSound!!.name
                )
            ) {
                _soundStatus.value = (SoundStatus.APPLIED)
                return
            }
            if (!mSound!!.pkgName.isNullOrBlank() && mCurrentSoundPkg!!.contains(
                    mSound!!.pkgName
                )
            ) {
                _soundStatus.value = (SoundStatus.APPLIED)
                return
            }
        }

        // For types 5 and 2 with no flow running, a non-VIP user on a VIP-only sound sees
        // PURCHASE, otherwise DOWNLOAD; every other type goes straight to APPLY.
        val status = when (mSound!!.type) {
            5, 2 -> {
                if (mState == FLOW_DOWNLOADING) {
                    SoundStatus.DOWNLOADING
                } else if (mState == FLOW_APPLY) {
                    SoundStatus.APPLY
                } else {
                    if (!isVipUser && isForVip) {
                        SoundStatus.PURCHASE
                    } else {
                        SoundStatus.DOWNLOAD
                    }
                }
            }

            else -> SoundStatus.APPLY
        }
        _soundStatus.value = status
    }

    /**
     * Prefers a non-blank name, else the package name, which may itself be null; a null result
     * skips the preference write.
     */
    private fun getSoundPrimaryKey(): String? {
        if (mSound != null) {
            if (!mSound!!.name.isNullOrBlank()) {
                return mSound!!.name
            } else {
                return mSound!!.pkgName
            }
        }
        return null;
    }

    fun consumeGems() {
    }

    private fun onDownloadComplete() {
        mState = FLOW_APPLY
        setActionStatus()
    }

    /**
     * Reports the unlock as "free" before starting the flow.
     */
    fun downloadSound() {
        reportFreeUnlock()
        proceedDownloadSound()
    }

    private fun proceedDownloadSound() {
        // Simulate download progress
        viewModelScope.launch {
            val prefKey = getSoundPrimaryKey()
            if (prefKey != null) {
                // writeBoughtSounds suspends until the write and event post finish, so the state
                // change below happens only after the key is stored.
                writeBoughtSounds(prefKey)
            }
            mState = FLOW_DOWNLOADING
            setActionStatus()
            var progress = 0
            repeat(3) {
                delay(600)
                // Each step picks a random value from the last value to 33 above it, for example 0
                // to 20, then 20 to 47, then 47 to 70; after about 1.8 s of delays the value is
                // set to 100 whatever the third step gave.
                progress = (progress..progress + 33).random()
                _downloadingProgress.value = progress
            }
            _downloadingProgress.value = (100)
            onDownloadComplete()
        }
    }

    /**
     * The stored current key matches what setActionStatus compares, the name for type 5 and the
     * package name otherwise, so the status becomes APPLIED before exitContent asks the screen to
     * close.
     */
    fun applySound() {
        if (mSound == null) {
            return
        }
        SoundManager.apply(mSound)
        mCurrentSoundPkg =
            if (5 == mSound!!.type) mSound!!.name else mSound!!.pkgName
        setActionStatus()
        _exitContent.value = true
    }

    /**
     * When VIP status changed since the last check, ads follow the new status; a new VIP hides the
     * gem count on VIP-only sounds and starts the download flow, while a lost VIP recomputes the
     * status, which can show PURCHASE again. With no change, a non-VIP user returning after onStop
     * gets showAd posted true again to refresh the ad.
     */
    fun onStart() {
        val wasVipUser = isVipUser
        isVipUser = PurchaseManager.getInstance().hasPaidPurchase()
        if (wasVipUser != isVipUser) {
            _showAd.value = !isVipUser
            if (isVipUser) {
                if (isForVip) {
                    _hideGemsCount.value = true
                }
                reportVipUnlock()
                // VIP users unlock the download right away
                proceedDownloadSound()
            } else {
                setActionStatus()
            }
        } else if (mIsEnableRefreshAd && !isVipUser) {
            //refresh the ad when coming back
            _showAd.value = (true)
        }
    }

    fun onStop() {
        if (!mIsEnableRefreshAd) {
            mIsEnableRefreshAd = true
        }
    }

    /**
     * Releases the shared player, which playKeySound may have switched to this sound, when the
     * ViewModel is discarded.
     */
    override fun onCleared() {
        SoundPlayer.getInstance().release()
        super.onCleared()
    }


}
