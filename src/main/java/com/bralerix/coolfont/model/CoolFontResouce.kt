package com.bralerix.coolfont.model

import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.isFree
import java.io.Serializable

/**
 * A cool font: its key (mID), its name (mPreview) and the styled letters it maps A..Z and a..z to.
 * Two resources are the same font when their keys match.
 */
class CoolFontResouce(
    val mID: String = "",
    val mPreview: String = "",
    val upperLetters: List<String>? = null,
    val lowerLetters: List<String>? = null,
    val isVip: Boolean = false,
) : Serializable {
    var isAdded = false

    val id: String get() = mID
    val preview: String get() = mPreview
    val isSupportUpperCase: Boolean get() = upperLetters?.size == 26
    val isSupportLowCase: Boolean get() = lowerLetters?.size == 26

    override fun equals(other: Any?) = other is CoolFontResouce && other.mID == mID

    override fun hashCode() = mID.hashCode()
}

/** A cool font in a list, with the lock it was listed with. */
data class CoolFontResourceItem(val resource: CoolFontResouce, val lock: Lock?)

/** A VIP font is locked for watching or subscribing; a missing font counts as free. */
fun CoolFontResouce?.lock(): Lock = if (this?.isVip == true) Lock.VIDEO else Lock.DEFAULT

fun CoolFontApiItem?.toCoolFontResource(): CoolFontResouce? {
    val item = this ?: return null
    return CoolFontResouce(
        item.key ?: "",
        item.title ?: "",
        item.upperLetters,
        item.lowerLetters,
        !item.lock.isFree(),
    )
}

fun CoolFontData?.toCoolFontResourceItemList(): List<CoolFontResourceItem> =
    this?.sections.orEmpty().flatMap { it.items.orEmpty() }.mapNotNull { item ->
        item.toCoolFontResource()?.let { CoolFontResourceItem(it, item.lock) }
    }

fun CoolFontData?.toCoolFontResourceList(): List<CoolFontResouce> =
    toCoolFontResourceItemList().map { it.resource }
