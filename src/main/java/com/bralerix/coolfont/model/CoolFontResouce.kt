package com.bralerix.coolfont.model

/** A cool font resource; only the member the track helpers read (the cool font area is written elsewhere). */
class CoolFontResouce(val isVip: Boolean = false)
