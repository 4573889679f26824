package com.bralerix.handwriting.model.path

import com.bralerix.handwriting.model.CompleteCharacterCount
import fonts.FontRepository

/** A handwritten font: its key (also the TTF file name), name, creation time and drawn characters. */
data class FontInfo(
    val key: String,
    var name: String,
    val time: Long,
    val fonts: MutableList<CharInfo>,
    val lock: Int = 0,
    var extra: FontInfoExtra? = null
)

/** True when there is no font or it has no drawn character yet. */
fun FontInfo?.getHasEmpty(): Boolean = this == null || fonts.isEmpty()

@JvmName("characterCompleteCountOf")
fun getCharacterCompleteCount(fontInfo: FontInfo?): CompleteCharacterCount =
    fontInfo.getCharacterCompleteCount()

/** How many characters of each part (lowercase, uppercase, numbers, specials) are drawn. */
fun FontInfo?.getCharacterCompleteCount(): CompleteCharacterCount {
    val drawn = this?.fonts?.filter { it.isNotEmpty() }?.map { it.key }?.toSet() ?: emptySet()
    val counts = IntArray(4) { part -> FontRepository.getCharacters(part).count { it in drawn } }
    return CompleteCharacterCount(counts[0], counts[1], counts[2], counts[3])
}
