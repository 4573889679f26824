/*
 * Builds the emoji catalogue as groups, each pairing an icon with a list from a string-array
 * resource, and exposes picks and exit requests as LiveData for the picker's observers.
 * loadEmojiResource reads the arrays off the main thread through getEmojiGroups and publishes the
 * result on emojiGroupList. canShowUnicodeEightEmoji runs a glyph probe that chooses between an
 * eight-group set and a five-group set. pickEmoji and exitEmoji wrap their argument in an Event
 * and set it on their LiveData.
 */
package com.bralerix.app.ui.ins.story.edit.emoji

import android.graphics.Paint
import android.os.Build
import android.text.Layout
import android.text.TextPaint
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.application.AppContext
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.EmojiGroup
import app.util2.Event

class StoryEmojiViewModel: ViewModel() {
    private val _emojiGroupList = MutableLiveData<List<EmojiGroup>>()
    val emojiGroupList: LiveData<List<EmojiGroup>> = _emojiGroupList

    private val _emojiPick = MutableLiveData<Event<String>>()
    val emojiPick: LiveData<Event<String>> = _emojiPick

    private val _emojiExit = MutableLiveData<Event<Boolean>>()
    val emojiExit: LiveData<Event<Boolean>> = _emojiExit
    /**
     * Runs on Dispatchers.IO and returns a new list each time. A missing application context gives
     * an empty list, which the observer receives like any other list.
     */
    private suspend fun getEmojiGroups(): List<EmojiGroup> {
        return withContext(Dispatchers.IO) {
            val emojiGroupList = mutableListOf<EmojiGroup>()
            val context = AppContext.getInstance().getContext()
            val resources = context?.resources ?: return@withContext emptyList()
            // Tab order follows add order, so the group at index n labels the nth page. The
            // branches differ in count and order: nature is second here but third in the fallback
            // set.
            if (canShowUnicodeEightEmoji()) {
                val smileyPeopleArray = resources.getStringArray(R.array.story_emoji_eight_smiley_people)
                val smileyPeoples: List<String> = smileyPeopleArray.toList()
                emojiGroupList.add(EmojiGroup(R.drawable.ic_diy_emoji_people, smileyPeoples))
                val animalNatureArray = resources.getStringArray(R.array.story_emoji_eight_animals_nature)
                val animalNatureEmojis: List<String> = animalNatureArray.toList()
                emojiGroupList.add(EmojiGroup(R.drawable.ic_diy_emoji_nature, animalNatureEmojis))
                val foodDrinkArray = resources.getStringArray(R.array.story_emoji_eight_food_drink)
                val foodDrinkEmojis: List<String> = foodDrinkArray.toList()
                emojiGroupList.add(EmojiGroup(R.drawable.ic_diy_emoji_cake, foodDrinkEmojis))
                val travelPlaceArray = resources.getStringArray(R.array.story_emoji_eight_travel_places)
                val travelPlaceEmojis: List<String> = travelPlaceArray.toList()
                emojiGroupList.add(EmojiGroup(R.drawable.ic_diy_emoji_places, travelPlaceEmojis))
                val activityArray = resources.getStringArray(R.array.story_emoji_eight_activity)
                val activityEmojis: List<String> = activityArray.toList()
                emojiGroupList.add(EmojiGroup(R.drawable.ic_diy_emoji_basketball, activityEmojis))

                val objectsArray = resources.getStringArray(R.array.story_emoji_eight_objects)
                val objectEmojis: List<String> = objectsArray.toList()
                emojiGroupList.add(EmojiGroup(R.drawable.ic_diy_emoji_objects, objectEmojis))
                val symbolArray = resources.getStringArray(R.array.story_emoji_eight_symbols)
                val symbolEmojis: List<String> = symbolArray.toList()
                emojiGroupList.add(EmojiGroup(R.drawable.ic_diy_emoji_symbols, symbolEmojis))
                val flagArray = resources.getStringArray(R.array.story_emoji_eight_flags)
                val flagEmojis: List<String> = flagArray.toList()
                emojiGroupList.add(EmojiGroup(R.drawable.ic_diy_emoji_flag, flagEmojis))
            } else {
                val facesArray = resources.getStringArray(R.array.story_emoji_faces)
                val faceEmojis: List<String> = facesArray.toList()
                emojiGroupList.add(EmojiGroup(R.drawable.ic_diy_emoji_people, faceEmojis))
                val objectsArray = resources.getStringArray(R.array.story_emoji_objects)
                val objectEmojis: List<String> = objectsArray.toList()
                emojiGroupList.add(EmojiGroup(R.drawable.ic_diy_emoji_objects, objectEmojis))
                val natureArray = resources.getStringArray(R.array.story_emoji_nature)
                val natureEmojis: List<String> = natureArray.toList()
                emojiGroupList.add(EmojiGroup(R.drawable.ic_diy_emoji_nature, natureEmojis))
                val placesArray = resources.getStringArray(R.array.story_emoji_places)
                val placesEmojis: List<String> = placesArray.toList()
                emojiGroupList.add(EmojiGroup(R.drawable.ic_diy_emoji_places, placesEmojis))
                val symbolArray = resources.getStringArray(R.array.story_emoji_symbols)
                val symbolEmojis: List<String> = symbolArray.toList()
                emojiGroupList.add(EmojiGroup(R.drawable.ic_diy_emoji_symbols, symbolEmojis))
            }
            emojiGroupList
        }
    }

    /**
     * Paint.hasGlyph exists only from API 23 (M), so older versions fall back to the width
     * comparison in glyphSupport. Both checks probe the same character.
     */
    private fun canShowUnicodeEightEmoji(): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            glyphSupport("\ud83e\uddc0")
        } else {
            Paint().hasGlyph("\ud83e\uddc0")
        }
    }

    //Glyph check by measured width, used below API 23
    private fun glyphSupport(text: String?): Boolean {
        if (TextUtils.isEmpty(text)) {
            return false
        }
        val p = TextPaint()
        // A missing glyph is taken to draw the same fallback shape as the reference character, so
        // equal widths mean unsupported. For example, 30f against 30f gives false, 42f against 30f
        // gives true, and 0f gives false before any comparison.
        val desiredwidth: Float = Layout.getDesiredWidth(text, p)
        val desiredwidt21: Float = Layout.getDesiredWidth("\ufffe", p)
        return if (desiredwidth <= 0) {
            false
        } else desiredwidth != desiredwidt21
    }

    fun pickEmoji(emoji: String) {
        // Uses setValue, so it must run on the main thread, as the fragment's emoji click does.
        _emojiPick.value = Event(emoji)
    }

    fun exitEmoji(exit: Boolean) {
        // The fragment calls this with true once the bottom sheet reaches the hidden state.
        _emojiExit.value = Event(exit)
    }

    fun loadEmojiResource() {
        // viewModelScope runs on the main dispatcher, so the IO work is awaited and the value is
        // set on the main thread. The job is cancelled if the view model is cleared first, and
        // each call reloads and republishes the whole list.
        viewModelScope.launch {
            _emojiGroupList.value = getEmojiGroups()
        }
    }
}
