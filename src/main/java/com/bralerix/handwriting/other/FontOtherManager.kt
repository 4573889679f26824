/*
 * Keeps one shared, newest-first list of handwriting fonts in memory and writes each addition to
 * FontRepository. initLockedList fills the list from storage once. setLock and setLockSticker run
 * it before inserting, so their fontKey duplicate check also sees stored fonts. getFontLocalList
 * builds the built-in catalogue separately, and getEnterOtherFont falls back to that catalogue
 * when the list is empty.
 */
package com.bralerix.handwriting.other

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.track.TrackSpec
import com.bralerix.application.AppContext
import com.bralerix.font.Font
import com.bralerix.font.FontInfo
import com.bralerix.handwriting.model.BaseFontItem
import com.bralerix.handwriting.model.other.FontOtherItem
import repository.FontRepository
import app.track.putSpecInIntent

object FontOtherManager {
    /**
     * fontList returns this same mutable list, so edits made through either name change both.
     */
    private val fontOtherList : MutableList<FontOtherItem> by lazy { mutableListOf() }
    /**
     * Set after loading even when storage is empty, so stored fonts are never appended twice.
     */
    private var lockedListInitialized = false
    val fontList : MutableList<FontOtherItem>
        get() = fontOtherList
    var selectedFont: FontOtherItem? = null

    private fun indexOfFont(font: FontOtherItem): Int {
        return fontList.indexOfFirst { it.fontKey == font.fontKey }
    }

    // Falls back to the first local font when no locked font is present
    suspend fun getEnterOtherFont(): BaseFontItem =
        (fontList.firstOrNull() as? BaseFontItem) ?: getFontLocalList()[0] as BaseFontItem

    /**
     * The result always has "Default" at index 0, followed by one item per Font.FONTS name. For
     * example, three names give four items, which is why getEnterOtherFont can safely read index
     * 0.
     */
    suspend fun getFontLocalList(): List<Item> = mutableListOf<Item>().also { list ->
        list.add(FontOtherItem("Default", 0, FontInfo("Default", null, null, null, false, 1).apply { setStatus(2) }))
        Font.FONTS.forEach { fontName ->
            list.add(
                FontOtherItem(
                    fontName,
                    1,
                    FontInfo(
                        fontName,
                        "fonts/$fontName.ttf",
                        null,
                        null,
                        true,
                        1,
                    ).apply { setStatus(2) }
                )
            )
        }
        with(FontRepository.loadFonts()) {
            list.forEach { local ->
                if (local is FontOtherItem) {
                    // When no stored font shares the fontKey, extra is overwritten with null.
                    local.extra = firstOrNull { it.fontKey == local.fontKey }?.extra
                }
            }
        }
    }

    fun getTypeface(item: FontOtherItem): Typeface {
        return item.fontInfo.getTypeface(AppContext.getInstance().context)
    }

    fun getIntent(context: Context, track: TrackSpec): Intent {
        // A plain FontOtherActivity intent is used when no font is selected, and the track spec is
        // attached either way.
        val intent = (when {
            selectedFont != null -> {
                FontOtherActivity.createIntent(context, selectedFont!!, "keyboard_ttf_unlock")
            }
            else -> null
        } ?: Intent(context, FontOtherActivity::class.java)).apply {
            putSpecInIntent(track)
        }
        return intent
    }

    suspend fun initLockedList() {
        if (lockedListInitialized) {
            // 已经初始化过
            return
        }
        with(FontRepository.loadFonts()) {
            if (isNotEmpty()) {
                // Stored fonts the user unlocked (the mark is kept in the stored JSON) join the list,
                // as do those whose status is not 2. An empty repository leaves the list unchanged.
                fontList.addAll(this.filter { it.locked || !it.fontInfo.isUnlockedSafe() })
            }
        }
        lockedListInitialized = true
    }

    fun containsFont(font: FontOtherItem): Boolean {
        return fontList.any { it.fontKey == font.fontKey }
    }

    suspend fun setLock(font: FontOtherItem?) {
        font ?: return
        if (!lockedListInitialized) {
            initLockedList()
        }
        if (containsFont(font)) {
            return
        }
        // An already-listed fontKey returns before this line, leaving both the list and storage
        // untouched.
        fontList.add(0, font)
        FontRepository.saveFont(font)
    }

    suspend fun setLockSticker(font: FontOtherItem?) {
        font ?: return
        if (!lockedListInitialized) {
            initLockedList()
        }
        val fontIndex = indexOfFont(font)
        if (fontIndex < 0) {
            // 不存在,添加
            fontList.add(0, font)
            FontRepository.saveFont(font)
        } else {
            // Move the existing entry to the front
            fontList.removeAt(fontIndex)
            fontList.add(0, font)
            FontRepository.saveFont(font)
        }
    }
}
