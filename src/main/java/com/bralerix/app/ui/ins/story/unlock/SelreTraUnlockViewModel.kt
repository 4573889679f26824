package com.bralerix.app.ui.ins.story.unlock

import activityutil.MediaSaver
import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util2.Event
import com.bralerix.app.ui.subscribe.SubscribeManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The story unlock page's state: [STATE_LOCKED] until the story is unlocked (a VIP never sees it
 * locked), [STATE_UNLOCKED] until it is saved to the album, then [STATE_SAVED].
 */
class SelreTraUnlockViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        const val STATE_LOCKED = 1
        const val STATE_UNLOCKED = 2
        const val STATE_SAVED = 3
        private const val RELATIVE_FILE_PATH = "story"
    }

    private var storyImg: Uri? = null

    private val _unlockState = MutableLiveData<Int>()
    val unlockState: LiveData<Int> = _unlockState

    private val _saveLoading = MutableLiveData<Event<Boolean>>()
    val saveLoading: LiveData<Event<Boolean>> = _saveLoading

    private val _saveAlbumUri = MutableLiveData<Event<Uri>>()
    val saveAlbumUri: LiveData<Event<Uri>> = _saveAlbumUri

    fun init(storyImg: Uri?) {
        this.storyImg = storyImg
        _unlockState.value = if (SubscribeManager.isVip()) STATE_UNLOCKED else STATE_LOCKED
    }

    fun isLockState(): Boolean = _unlockState.value == STATE_LOCKED

    /** A story still locked counts as unlocked once the user has become a VIP. */
    fun refreshUnlockStatus() {
        if (isLockState() && SubscribeManager.isVip()) {
            _unlockState.value = STATE_UNLOCKED
        }
    }

    fun unlock() {
        if (isLockState()) {
            _unlockState.value = STATE_UNLOCKED
        }
    }

    /** Copies the story picture into the album; the page is told the album uri when it is written. */
    fun saveToAlbum() {
        val file = storyImg?.path?.let { File(it) } ?: return
        val context = getApplication<Application>()
        viewModelScope.launch {
            _saveLoading.value = Event(true)
            val uri = withContext(Dispatchers.IO) {
                val name = "story_${System.currentTimeMillis()}.${file.extension.ifEmpty { "png" }}"
                MediaSaver.saveFile(file, context, name, RELATIVE_FILE_PATH)
            }
            _saveLoading.value = Event(false)
            if (uri != null) {
                _unlockState.value = STATE_SAVED
                _saveAlbumUri.value = Event(uri)
            }
        }
    }
}
