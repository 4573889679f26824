/*
 * Turns a DIY theme into a list of parts that must be unlocked, tracks which part types are
 * unlocked, and relays screen events through LiveData. setCurrentCustomTheme loads a default
 * bitmap off the main thread and then calls parseUnlockItems. That fills unlockItems and
 * unlockedArrays and publishes the theme state. unlockByItem records the item being unlocked, and
 * onAdRewardResult applies the reward to that item. Once every listed item is unlocked, a
 * save-part event is sent, and createPartIntent packs the unlocked type codes into a new theme for
 * DiyPartSaveActivity.
 */
package com.quaberia.diy.theme.complete

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.diy.track.DiyThemeTracker
import app.track.UnlockType
import app.util2.Event
import app.util2.ImageType
import app.util2.joinToString
import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.quaberia.diy.theme.complete.model.DiyThemeState
import com.quaberia.diy.theme.complete.model.DiyUnlockItem
import com.quaberia.diy.theme.create.model.DiyThemeLockGroup
import com.quaberia.diy.theme.create.model.getHasBgUnlockForVideo
import com.quaberia.diy.theme.create.model.getHasButtonUnlockForVideo
import com.quaberia.diy.theme.create.model.getHasEffectUnlockForVideo
import com.quaberia.diy.theme.create.model.getHasFontUnlockForVideo
import com.quaberia.diy.theme.create.model.getHasSoundUnlockForVideo
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.model.CustomTheme2
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every state change here assigns LiveData.value, which must happen on the main thread, so public
 * methods are meant to be called from it.
 */
class DiyUnlockSharedViewModel : ViewModel() {
    companion object {
        private const val TAG = "DiyUnlockSharedViewMode"
    }

    private val _unlockItems = MutableLiveData<List<DiyUnlockItem>>()
    val unlockItems: LiveData<List<DiyUnlockItem>> = _unlockItems

    private val _startDownloadEvent = MutableLiveData<Event<Boolean>>()
    val startDownloadEvent: LiveData<Event<Boolean>> = _startDownloadEvent

    private val _downloadingProgress = MutableLiveData<Int>()
    val downloadingProgress: LiveData<Int> = _downloadingProgress
    private val _downloadFailed = MutableLiveData<Boolean>()
    val downloadFailed: LiveData<Boolean> = _downloadFailed
    private val _downloadSuccessful = MutableLiveData<Unit>()
    val downloadSuccessful: LiveData<Unit> = _downloadSuccessful

    private val _unlockByItemEvent = MutableLiveData<Event<DiyUnlockItem>>()
    val unlockByItemEvent: LiveData<Event<DiyUnlockItem>> = _unlockByItemEvent
    private val _unlockedItemEvent = MutableLiveData<Event<Pair<Int, Boolean>>>()
    val unlockedItemEvent: LiveData<Event<Pair<Int, Boolean>>> = _unlockedItemEvent

    private val _showItemAdLoadingEvent = MutableLiveData<Event<Int>>()
    val showItemAdLoadingEvent: LiveData<Event<Int>> = _showItemAdLoadingEvent

    private val _applyResourceEvent = MutableLiveData<Event<Boolean>>()
    val applyResourceEvent: LiveData<Event<Boolean>> = _applyResourceEvent

    private val _subscribeChangedEvent = MutableLiveData<Boolean>()
    val subscribeChangedEvent: LiveData<Boolean> = _subscribeChangedEvent
    private val _clickSubscribeEvent = MutableLiveData<Event<Boolean>>()
    val clickSubscribeEvent: LiveData<Event<Boolean>> = _clickSubscribeEvent

    private val _savePartEvent = MutableLiveData<Event<Boolean>>()
    val savePartEvent: LiveData<Event<Boolean>> = _savePartEvent

    private val _themeStateEvent = MutableLiveData<DiyThemeState>()
    val themeStateEvent: LiveData<DiyThemeState> = _themeStateEvent

    /**
     * Only waitUnlock, closeWaitUnlock and getHasWaitUnlock touch this flag; nothing else in the
     * class reads it.
     */
    private var hasWaitUnlockTheme: Boolean = false

    // 当前解锁的item
    var currentUnlockItem: DiyUnlockItem? = null
    /**
     * Starts as AD and is not read inside this class.
     */
    var unlockType: UnlockType = UnlockType.AD

    private var completeTheme: DiyCompleteTheme? = null
    /**
     * Holds part type codes as strings: 4 background, 0 button, 1 font, 2 effect, 3 sound. Being a
     * set, adding a code twice leaves one entry, and iteration order is not fixed. The set is
     * never cleared, so codes from earlier parses stay.
     */
    val unlockedArrays = hashSetOf<String>()

    /**
     * Runs after each reward result, so the save-part event fires at the moment the last listed
     * item becomes unlocked.
     */
    private fun checkCanSaveThemeStatus() {
        if (hasUnlockAllItem()) {
            // 说明已经全部解锁，提供局部保存
            sendSavePartEvent()
        }
    }

    /**
     * Decodes the asset on Dispatchers.Default; the result may be null and is stored as is.
     */
    private suspend fun getDefaultCustomBitmap(context: Context): Bitmap? {
        return withContext(Dispatchers.Default) {
            ImageType.loadBitmapFromAssets(context, "images/theme/custom_background_1.webp")
        }
    }

    /**
     * An empty list is the failure signal for observers; the theme state is left unchanged.
     */
    private fun parseThemeFailed() {
        _unlockItems.value = emptyList()
    }

    /**
     * completeTheme is replaced before the null checks, so a null theme also clears the previous
     * one.
     */
    fun setCurrentCustomTheme(context: Context, theme: DiyCompleteTheme?) {
        completeTheme = theme
        if (theme == null) {
            parseThemeFailed()
            return
        }
        val customTheme = theme.theme
        if (customTheme == null) {
            parseThemeFailed()
            return
        }
        // viewModelScope runs on the main thread, so unlockItems stays unset until the asset load
        // finishes. Only then are items parsed and the page-show event tracked.
        viewModelScope.launch {
            val bitmap = getDefaultCustomBitmap(context)
            completeTheme?.defaultImageBitmap = bitmap
            parseUnlockItems(customTheme, theme.lockGroup)
            reportUnlockPageShow()
        }
    }

    /**
     * For each part, a locked item is added only when the part is not the default and its group
     * needs a video unlock; otherwise its code goes straight into unlockedArrays.
     */
    private fun parseUnlockItems(theme: CustomTheme2, group: DiyThemeLockGroup?) {
        val items = arrayListOf<DiyUnlockItem>()
        if (getHasBgUnlockForVideo(group)) {
            val item = DiyUnlockItem(4, theme.downloadUrl ?: "")
            item.localImageUri = Uri.parse(theme.originalImagePath)
            items.add(item)
        } else {
            unlockedArrays.add("4")
        }
        if (!theme.hasDefaultButtonStyle() && getHasButtonUnlockForVideo(group)) {
            items.add(DiyUnlockItem(0, completeTheme?.buttonThumbUrl ?: ""))
        } else {
            unlockedArrays.add("0")
        }
        if (!theme.hasDefaultFontStyle() && getHasFontUnlockForVideo(group)) {
            val item = DiyUnlockItem(1, theme.font?.font?.previewUrl ?: "")
            item.fontInfo = theme.font
            items.add(item)
        } else {
            unlockedArrays.add("1")
        }
        if (!theme.hasDefaultButtonEffectStyle() && getHasEffectUnlockForVideo(group)) {
            val item = DiyUnlockItem(2, theme.buttonEffect?.previewUrl ?: "")
            items.add(item)
        } else {
            unlockedArrays.add("2")
        }
        // A sound is lockable only when it is present and hasFreeSound() is false.
        if (theme.sound != null && theme.sound?.hasFreeSound() == false && getHasSoundUnlockForVideo(group)) {
            val item = DiyUnlockItem(3, theme.sound?.preview ?: "")
            item.sound = theme.sound
            items.add(item)
        } else {
            unlockedArrays.add("3")
        }
        // 0 means some items are still locked. Example: not subscribed, with only the font and the
        // sound lockable, gives two items, state 0 and unlockedArrays {4, 0, 2}.
        var actionState = 0
        // A subscriber gets every listed item marked unlocked, with state 1.
        if (Subscribe2.isSubscribed()) {
            actionState = 1
            // 已订阅，全部加入unlocked
            items.forEach {
                it.hasUnlocked = true
                unlockedArrays.add(it.type.toString())
            }
        } else if (items.isEmpty()) {
            actionState = 1
            unlockedArrays.apply {
                add("4")
                add("0")
                add("1")
                add("2")
                add("3")
            }
        }
        if (AppConfig.DEV) {
            Log.i(TAG, "parseUnlockItems: items.size = ${items.size} , actionState = $actionState")
            Log.i(TAG, "parseUnlockItems: unlockedArrays = $unlockedArrays")
        }
        // Items are published before the state, so state observers can already read the list.
        _unlockItems.value = items
        updateThemeState(actionState)
    }

    private fun reportUnlockPageShow() {
        DiyThemeTracker.trackUnlockPageShow()
    }

    /**
     * Only relays the result; items and unlockedArrays are not changed here.
     */
    fun setItemUnlockResult(type: Int, success: Boolean) {
        _unlockedItemEvent.value = Event(Pair(type, success))
    }

    private fun sendSavePartEvent() {
        _savePartEvent.value = Event(true)
    }

    fun applyResourceEvent() {
        _applyResourceEvent.value = Event(true)
    }

    /**
     * Builds a fresh DiyCompleteTheme, calling createImageBitmap and createAdjustImageBitmap on
     * each call. The default bitmap is shared rather than recreated.
     */
    fun createPartIntent(context: Context): Intent {
        val theme = DiyCompleteTheme()
        theme.theme = completeTheme?.theme
        // The unlocked codes are joined with commas, so {0, 2, 4} becomes those three codes in set
        // order.
        val type = unlockedArrays.joinToString(",")
        theme.unlockedTypes = type
        theme.imageBitmap = completeTheme?.createImageBitmap()
        theme.adjustImageBitmap = completeTheme?.createAdjustImageBitmap()
        theme.defaultImageBitmap = completeTheme?.defaultImageBitmap
        return DiyPartSaveActivity.createIntent(context, theme)
    }

    /**
     * True as soon as any code is present, including codes added only because a part was default.
     */
    fun hasCanSaveTheme(): Boolean {
        return unlockedArrays.isNotEmpty()
    }

    /**
     * False before any list is set; an empty list gives 0 == 0 and so true.
     */
    fun hasUnlockAllItem(): Boolean {
        return _unlockItems.value?.let { it.size == getUnlockedItemSize() } ?: false
    }

    fun updateDownloadFailed() {
        _downloadFailed.value = true
    }

    fun updateDownloadSuccessful() {
        _downloadSuccessful.value = Unit
    }

    fun showItemAdLoadingEvent(type: Int) {
        _showItemAdLoadingEvent.value = Event(type)
    }

    /**
     * Items are unlocked first, so observers of the flag see the updated list.
     */
    fun updateSubscribeChangedEvent() {
        unlockedAllItems()
        _subscribeChangedEvent.value = true
    }

    fun onClickSubscribe() {
        _clickSubscribeEvent.value = Event(true)
    }

    fun updateThemeState(state: Int) {
        _themeStateEvent.value = ThemeActionState(state)
    }

    fun sendStartDownload() {
        _startDownloadEvent.value = Event(true)
    }

    fun updateProgress(progress: Int) {
        _downloadingProgress.value = progress
    }

    fun unlockByItem(item: DiyUnlockItem) {
        currentUnlockItem = item
        _unlockByItemEvent.value = Event(item)
    }

    /**
     * The reward result is applied to the last item passed to unlockByItem, which is not cleared
     * afterwards. A call with no current item does nothing.
     */
    fun onAdRewardResult(hasReward: Boolean) {
        if (AppConfig.DEV) {
            Log.i(
                TAG, "onAdRewardResult: hasReward = " + hasReward + " , currentUnlockItem = " + this.currentUnlockItem +
                    " , unlockedArrays = " + this.unlockedArrays
            )
        }
        val currentUnlockItem = currentUnlockItem ?: return
        if (hasReward) {
            // The code is added only on reward. A false result sets the item's flag to false but
            // removes no code already in the set.
            unlockedArrays.add(currentUnlockItem.type.toString())
        }
        this.currentUnlockItem?.let {
            setUnlockItemState(it.type, hasReward)
        }
        checkCanSaveThemeStatus()
    }

    fun waitUnlock() {
        hasWaitUnlockTheme = true
    }

    fun closeWaitUnlock() {
        hasWaitUnlockTheme = false
    }

    /**
     * Reassigning the same list re-notifies observers with the items changed in place.
     */
    fun clearAllItemLoading() {
        _unlockItems.value?.let {
            it.forEach { item ->
                item.hasLoading = false
            }
            _unlockItems.value = it
        }
    }

    /**
     * Besides clearing loading, it disables unlocking for every item not yet unlocked.
     */
    fun closeAllEnabledItemUnlock() {
        _unlockItems.value?.let {
            it.forEach { item ->
                item.hasLoading = false
                if (!item.hasUnlocked) {
                    item.enabledUnlock = false
                }
            }
            _unlockItems.value = it
        }
    }

    private fun getUnlockedItemSize(): Int {
        return _unlockItems.value?.count { it.hasUnlocked } ?: 0
    }

    fun getHasWaitUnlock(): Boolean {
        return hasWaitUnlockTheme
    }

    /**
     * Flags change in place without assigning value, so unlockItems observers are not notified by
     * this call.
     */
    private fun setUnlockItemState(type: Int, hasUnlock: Boolean) {
        _unlockItems.value?.forEach {
            if (it.type == type) {
                it.hasUnlocked = hasUnlock
            }
        }
    }

    /**
     * Marks every listed item unlocked and adds its code, then re-publishes the same list.
     */
    private fun unlockedAllItems() {
        _unlockItems.value?.let {
            it.forEach { item ->
                item.hasUnlocked = true
                unlockedArrays.add(item.type.toString())
            }
            _unlockItems.value = it
        }
    }

    /**
     * Counts codes, not items, so parts unlocked by default are included; at most five.
     */
    fun getUnlockedSize() = unlockedArrays.size

    // Theme state carrying the action state computed while parsing the unlock items
    private class ThemeActionState(val actionState: Int) : DiyThemeState {
        /**
         * Returns the number passed to updateThemeState, which is 0 or 1 when it comes from
         * parseUnlockItems.
         */
        override fun type() = actionState
    }
}
