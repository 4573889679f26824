/*
 * Drives an emoticon detail screen from an EmoticonEntity taken from the Intent extra
 * "key_emoticon", publishing its title, icon, preview list, ad visibility and action status as
 * LiveData. init sets dataError when the extra is absent and otherwise publishes the model's
 * fields. downloadEmoticon runs a timed progress in viewModelScope that moves mState from
 * downloading to add. addEmoticon then sets the model's type to 1, saves it and sets exitContent.
 * setActionStatus turns mState and type into an EmoticonStatus, so each state change calls it
 * afterwards.
 */
package com.bralerix.emoticon.ui.viewmodel

import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bralerix.application.AppContext
import com.bralerix.event.app.EventLogger
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity

import keyboard.extras.AnalyticsReporter
import keyboard.extras.PurchaseManager

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import storage.EmoticonStorage as EmoticonRepository

import status.EmoticonStatus

class EmoticonContentViewModel(intent: Intent) : ViewModel() {
    /**
     * Values for mState; setActionStatus checks them before model.type.
     */
    private val FLOW_NONE = 0
    private val FLOW_DOWNLOADING = 1
    private val FLOW_ADD = 2

    /**
     * Stays false until the first onStop, so the first onStart never re-posts showAd.
     */
    private var mIsEnableRefreshAd = false
    private var mState = FLOW_NONE
    /**
     * Null when the extra is absent; an extra of another type throws ClassCastException here.
     */
    private var mEmoticonEntity = intent.getSerializableExtra("key_emoticon") as EmoticonEntity?
    private val isVipUser = PurchaseManager.getInstance().hasPaidPurchase()

    private val _emoticonList = MutableLiveData<ArrayList<String>>()
    val emoticonList: LiveData<ArrayList<String>> = _emoticonList
    private val _emoticonIcon = MutableLiveData<String>()
    val emoticonIcon: LiveData<String> = _emoticonIcon
    private val _emoticonIconResId = MutableLiveData<Int>()
    val emoticonIconResId: LiveData<Int> = _emoticonIconResId
    private val _emoticonName = MutableLiveData<String>()
    val emoticonName: LiveData<String> = _emoticonName
    private val _showAd = MutableLiveData<Boolean>()
    val showAd: LiveData<Boolean> = _showAd
    private val _dataError = MutableLiveData<Boolean>(false)
    val dataError: LiveData<Boolean> = _dataError
    private val _emoticonStatus = MutableLiveData<EmoticonStatus>()
    val emoticonStatus: LiveData<EmoticonStatus> = _emoticonStatus
    private val _downloadingProgress = MutableLiveData(0)
    val downloadingProgress: LiveData<Int> = _downloadingProgress
    private val _exitContent = MutableLiveData(false)
    val exitContent: LiveData<Boolean> = _exitContent

    init {
        // Read once at construction, so a purchase made later does not hide ads in this instance.
        _showAd.value = !isVipUser
        if (mEmoticonEntity == null) {
            _dataError.value = true
        } else {
            setModelData()
        }
    }

    private fun onDownloadComplete() {
        mState = FLOW_ADD
        setActionStatus()
    }

    private fun reportDownloadUnlock() {
        val context = AppContext.getInstance().getContext()
        EventLogger.reportEvent(context, "textface", "download", "event")
        AnalyticsReporter.getInstance().logEvent("textface_download", 2)
    }

    private fun setActionStatus() {
        val model = mEmoticonEntity ?: return
        // mState is checked first, so DOWNLOADING or ADD is reported even when model.type is
        // already 1.
        _emoticonStatus.value = when {
            mState == FLOW_DOWNLOADING -> EmoticonStatus.DOWNLOADING
            mState == FLOW_ADD -> EmoticonStatus.ADD
            model.type == 1 -> EmoticonStatus.ADDED
            else -> EmoticonStatus.DOWNLOAD
        }
    }

    private fun setModelData() {
        val model = mEmoticonEntity ?: return
        _emoticonName.value = model.title
        if (model.isResData) {
            _emoticonIconResId.value = model.resId
        } else {
            _emoticonIcon.value = model.imgUrl
        }
        val arr = model.arr
        // A null or empty list leaves emoticonList without a value rather than posting an empty
        // one.
        if (!arr.isNullOrEmpty()) {
            _emoticonList.value = arr
        }
        setActionStatus()
    }

    fun addEmoticon() {
        val model = mEmoticonEntity ?: return
        // A model already at type 1 is a no-op: nothing is saved and exitContent is not set.
        if (model.type == 1) {
            return
        }
        model.type = 1
        EmoticonRepository.save(model)
        setActionStatus()
        _exitContent.value = true
    }

    fun downloadEmoticon() {
        // Runs in viewModelScope, so clearing the ViewModel cancels the loop before
        // onDownloadComplete.
        viewModelScope.launch {
            var progress = 0
            mState = FLOW_DOWNLOADING
            setActionStatus()
            reportDownloadUnlock()
            // Simulated progress: three random steps, then complete
            repeat(3) {
                delay(600)
                // Each step picks a value in progress..progress+33, e.g. 0 to 20, 20 to 45, 45 to
                // 70, so the result is at most 99; the last value is then forced to 100.
                progress = (progress..progress + 33).random()
                _downloadingProgress.value = progress
            }
            _downloadingProgress.value = 100
            onDownloadComplete()
        }
    }

    fun onStart() {
        if (mIsEnableRefreshAd) {
            // Re-posting the same true value notifies observers again, which lets the screen
            // refresh its ad after returning from the background.
            if (showAd.value == true) {
                _showAd.value = true
            }
        }
    }

    fun onStop() {
        if (!mIsEnableRefreshAd) {
            mIsEnableRefreshAd = true
        }
    }
}
