/*
 * Holds the sticker picker's state for the activity. loadStickerResource fetches groups from
 * StoryRepository and publishes them, with a loading flag raised around the call. pickSticker
 * downloads the chosen sticker as a Bitmap and publishes it together with its group. Picks and
 * exits are wrapped in Event, while loading and the group list are plain values that each new
 * observer receives again.
 */
package com.bralerix.app.ui.ins.story.edit.sticker

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.sticker.ResStickerElement
import com.bralerix.app.data.model.sticker.ResStickerItem
import com.bralerix.application.AppContext
import app.image.downloadAsBitmap
import kotlinx.coroutines.launch
import selretra.StoryRepository
import app.util2.Event

class StoryStickerViewModel : ViewModel() {

    private val _loading: MutableLiveData<Boolean> = MutableLiveData()
    val loading: LiveData<Boolean> get() = _loading
    private val _stickerGroupList: MutableLiveData<List<ResStickerItem>> = MutableLiveData()
    val stickerGroupList: LiveData<List<ResStickerItem>> get() = _stickerGroupList

    private val _stickerPick: MutableLiveData<Event<Pair<ResStickerItem, Bitmap>>> = MutableLiveData()
    val stickerPick: LiveData<Event<Pair<ResStickerItem, Bitmap>>> get() = _stickerPick

    private val _stickerExit:MutableLiveData<Event<Boolean>> = MutableLiveData()
    val stickerExit:LiveData<Event<Boolean>> get() = _stickerExit

    private suspend fun loadStickerList(): List<ResStickerItem> {
        return StoryRepository.getStoryStickerList()
    }

    fun exitSticker(){
        _stickerExit.value = Event(true)
    }

    fun loadStickerResource() {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so value can be set directly. loading
            // turns true before the suspending call and false only after the items have been
            // published.
            _loading.value = true
            val items = loadStickerList()
            _stickerGroupList.value = items
            _loading.value = false
        }
    }

    fun pickSticker(sticker:ResStickerElement,stickerGroup:ResStickerItem){
        viewModelScope.launch {
            sticker.url?.let { url ->
                val context = AppContext.getInstance().context
                val bitmap = downloadAsBitmap(url, context)
                // A null url or a null bitmap publishes nothing, so stickerPick observers see no
                // pick at all.
                if(null != bitmap){
                    _stickerPick.value = Event(Pair(stickerGroup, bitmap))
                }
            }
        }
    }
}
