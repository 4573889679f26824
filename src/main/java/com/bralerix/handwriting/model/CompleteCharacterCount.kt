package com.bralerix.handwriting.model

import com.bralerix.app.track.TrackSpec
import fonts.FontRepository

/** Drawn-character counts per part of a handwritten font. */
data class CompleteCharacterCount(
    val lowerCaseLetters: Int,
    val upperCaseLetters: Int,
    val numbers: Int,
    val specials: Int
) {
    val hasCompleteLowerCaseLetters: Boolean get() = lowerCaseLetters >= FontRepository.getCharacterCount(0)
    val hasCompleteUpperCaseLetters: Boolean get() = upperCaseLetters >= FontRepository.getCharacterCount(1)
    val hasCompleteNumbers: Boolean get() = numbers >= FontRepository.getCharacterCount(2)
    val hasCompleteSpecials: Boolean get() = specials >= FontRepository.getCharacterCount(3)

    val total: Int get() = lowerCaseLetters + upperCaseLetters + numbers + specials

    fun addToTrack(track: TrackSpec) {
        track.putExtra("lowercase_letter", lowerCaseLetters.toString())
        track.putExtra("uppercase_letter", upperCaseLetters.toString())
        track.putExtra("number", numbers.toString())
        track.putExtra("special_characters", specials.toString())
    }

    /** The names of the complete parts joined with "_", or "none". */
    fun appendCompleteType(): String {
        val parts = ArrayList<String>()
        if (hasCompleteLowerCaseLetters) parts.add(fonts.FontTypeEnum.typeNameOf(0))
        if (hasCompleteUpperCaseLetters) parts.add(fonts.FontTypeEnum.typeNameOf(1))
        if (hasCompleteNumbers) parts.add(fonts.FontTypeEnum.typeNameOf(2))
        if (hasCompleteSpecials) parts.add(fonts.FontTypeEnum.typeNameOf(3))
        return if (parts.isEmpty()) "none" else parts.joinToString("_")
    }
}
