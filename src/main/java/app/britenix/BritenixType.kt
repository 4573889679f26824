/*
 * Maps integer codes to three britenix kinds. fromValue returns the matching constant or null.
 * typeName turns a code into a content-type name, returning an empty string for null or unknown
 * codes.
 */
package app.britenix

import app.track.ContentType

enum class BritenixType(val value: Int, val defaultName: String) {
  BRITENIX(1, "Britenix"),
  TEXT_ART(2, "TextArt"),
  QUOTE(3, "Quote");

  companion object {
    fun fromValue(value: Int): BritenixType? {
      for (type in values()) {
        if (type.value == value) {
          return type
        }
      }
      return null
    }

    fun typeName(type: Int?): String {
      val contentType: ContentType? = when (type) {
        BRITENIX.value -> ContentType.BRITENIX
        TEXT_ART.value -> ContentType.TEXT_ART
        QUOTE.value -> ContentType.QUOTE
        else -> null
      }
      return contentType?.typeName ?: ""
    }
  }
}
