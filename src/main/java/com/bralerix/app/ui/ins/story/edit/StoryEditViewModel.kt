/*
 * Backs a story editor screen by holding a safe-zone rectangle and publishing LiveData for the
 * current StoryRecorder, new text layers, gallery backgrounds, loading flags and the saved story's
 * Uri. Bitmap decoding and PNG writing run on the IO dispatcher inside viewModelScope. Results are
 * then posted back on the main thread. One-shot results are wrapped in Event so each observer acts
 * on them once.
 */
package com.bralerix.app.ui.ins.story.edit

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.image.downloadAsBitmap
import app.util2.Event
import com.bralerix.app.data.model.ins.story.StoryTemplate
import com.bralerix.application.AppContext
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import drawing.StrokeRenderer
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StoryEditViewModel : ViewModel() {

    private val _storyRecord = MutableLiveData<StoryRecorder>()
    val storyRecord: LiveData<StoryRecorder> = _storyRecord

    private val _addStoryLayer = MutableLiveData<Event<StrokeRenderer>>()
    val addStoryLayer: LiveData<Event<StrokeRenderer>> = _addStoryLayer

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * Starts as an empty rect, and each record or layer is built with the zone held at call time,
     * so a later attach leaves earlier results unchanged.
     */
    private var storySafeZone = RectF()

    private val _galleryBackground = MutableLiveData<Event<Bitmap>>()
    val galleryBackground: LiveData<Event<Bitmap>> = _galleryBackground

    private val _makeStoryUri = MutableLiveData<Event<Uri>>()
    val makeStoryUri: LiveData<Event<Uri>> = _makeStoryUri

    private val _storyMakeLoading = MutableLiveData<Event<Boolean>>()
    val storyMakeLoading: LiveData<Event<Boolean>> = _storyMakeLoading

    /**
     * Call this before loadStory or addText, since both hand the current zone to StoryRecorder.
     */
    fun attachStorySafeZone(safeZone: RectF) {
        this.storySafeZone = safeZone
    }

    fun addText() {
        val context = AppContext.getInstance().context
        val sampleText = context.getString(R.string.ins_story_edit_text_hint)
        val textColor = Color.WHITE
        // Falls back to a size of 0 when resources is null.
        val textSize = context.resources?.getDimensionPixelSize(R.dimen.ins_story_edit_text_size) ?: 0
        // A null layer ends the call without posting anything.
        val textLayer: StrokeRenderer = StoryRecorder.createTextLayer(
            sampleText, textColor, textSize.toFloat(), null, storySafeZone
        ) ?: return
        _addStoryLayer.value = Event(textLayer)
    }

    fun changeBackground(galleryUri: Uri) {
        viewModelScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                val context = AppContext.getInstance().context
                downloadAsBitmap(galleryUri, context)
            }

            // A null bitmap from a failed decode is dropped, so observers get no background event.
            if (bitmap != null) {
                _galleryBackground.value = Event(bitmap)
            }
        }
    }

    fun loadStory(galleryUri: Uri) {
        viewModelScope.launch {
            // loading is true only around createFromUri, and is set from the main thread because
            // launch uses viewModelScope.
            _loading.value = true
            val storyRecord = StoryRecorder.createFromUri(galleryUri, storySafeZone)
            _storyRecord.value = storyRecord
            _loading.value = false
        }
    }

    fun loadStory(storyTemplate: StoryTemplate) {
        viewModelScope.launch {
            _loading.value = true
            // Show a record built from the thumbnail first, then replace it with the full template.
            storyTemplate.thumbUrl?.let {
                val recorder = StoryRecorder.createFromThumbUrl(it, storySafeZone)
                _storyRecord.value = recorder
            }
            // When thumbUrl is null, only this full record is posted.
            val storyRecord = StoryRecorder.createFromTemplate(storyTemplate, storySafeZone)
            _storyRecord.value = storyRecord
            _loading.value = false
        }
    }

    fun makeStory(bitmap: Bitmap, outFile: File) {
        viewModelScope.launch {
            // Both true and false are posted as Events, and false is posted whether or not the
            // write succeeded.
            _storyMakeLoading.value = Event(true)
            val uri = withContext(Dispatchers.IO) {
                try {
                    FileOutputStream(outFile).use { outputStream ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    }
                    // The Uri is made only after use has closed the stream.
                    return@withContext Uri.fromFile(outFile)
                } catch (e: Exception) {
                    // Any exception gives a null Uri, so makeStoryUri is not posted.
                    return@withContext null
                }
            }

            _storyMakeLoading.value = Event(false)

            uri?.let {
                _makeStoryUri.value = Event(it)
            }
        }
    }
}
