package com.bralerix.app.push

import app.track.ContentType

/** The track "type" name of a push type (see AppPushHandle.onProcess). */
object TrackTypes {

    fun getType(type: Int): String = when (type) {
        1 -> ContentType.KEYBOARD
        2 -> ContentType.THEME_PACK
        3 -> ContentType.COOL_FONT
        else -> ContentType.NONE
    }.typeName
}
