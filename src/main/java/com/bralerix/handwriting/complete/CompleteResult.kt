/*
 * Holds a font's name and its three lists of character items: lowercase, uppercase and special
 * characters. Equality and hashing cover the name and the three lists but not the mutable visible
 * flag, so two results that differ only in visible compare equal. A single shared empty instance
 * is exposed as a neutral result.
 */
package com.bralerix.handwriting.complete

import com.bralerix.handwriting.model.CharacterItem

class CompleteResult(
    val name: String,
    val lowerList: List<CharacterItem>,
    val uppercaseList: List<CharacterItem>,
    val specialList: List<CharacterItem>
) {
    companion object {
        private val EMPTY = CompleteResult("",
            emptyList(),
            emptyList(),
            emptyList())

        /**
         * Each call returns the same instance, whose name and lists are all empty.
         */
        @JvmStatic
        val empty: CompleteResult
            get() = EMPTY
    }

    /**
     * True for the empty result, and for any result with an empty name or any empty list, even
     * when the other parts are filled.
     */
    val isIncomplete: Boolean
        get() = this.name.isEmpty() || lowerList.isEmpty() || uppercaseList.isEmpty() || specialList.isEmpty()

    var visible: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompleteResult) return false

        if (this.name != other.name) return false
        if (this.lowerList != other.lowerList) return false
        if (this.uppercaseList != other.uppercaseList) return false
        if (this.specialList != other.specialList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = this.name.hashCode()
        // Standard 31-multiplier combination, so the order of the fields changes the hash.
        result = 31 * result + this.lowerList.hashCode()
        result = 31 * result + this.uppercaseList.hashCode()
        result = 31 * result + this.specialList.hashCode()
        return result
    }

    override fun toString(): String {
        return "CompleteResult(name=$name, lowerList=$lowerList, uppercaseList=$uppercaseList, specialList=$specialList)"
    }
}
