package com.bralerix.handwriting.model.other

import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.application.AppContext
import com.bralerix.font.FontInfo
import com.bralerix.handwriting.model.BaseFontItem
import com.bralerix.handwriting.other.FontOtherManager
import util.GsonHolder

/** A ready-made TTF font; lockType 0 is free, the others are for subscribers. Parcelled as its stored JSON. */
class FontOtherItem(
    val fontKey: String,
    val lockType: Int,
    val fontInfo: FontInfo,
    var extra: FontOtherExtra? = null
) : BaseFontItem(fontKey), Parcelable {
    override val stickerFontColorKey: String? get() = extra?.stickerFontColorKey
    override val stickerFontBgKey: String? get() = extra?.stickerFontBgKey
    override fun getTypeface(): Typeface? = fontInfo.getTypeface(AppContext.getInstance().context)

    /** True once the font is unlocked for the user: set when it is unlocked and stored with the user's fonts
     * (kept in the stored JSON), and by refreshStatus. */
    var locked = false

    /** Takes the user's unlock (the font is among the unlocked fonts) into the mark; the subscription is read by canApply. */
    fun refreshStatus() {
        locked = locked || FontOtherManager.containsFont(this)
    }

    /** A free font goes on the keys at once; a locked one for a subscriber, for others once unlocked. */
    fun canApply(): Boolean = locked || lockType == 0 || SubscribeManager.isSubscribed()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(GsonHolder.getGson().toJson(this))
    }

    companion object CREATOR : Parcelable.Creator<FontOtherItem> {
        override fun createFromParcel(source: Parcel): FontOtherItem =
            GsonHolder.getGson().fromJson(source.readString(), FontOtherItem::class.java)

        override fun newArray(size: Int): Array<FontOtherItem?> = arrayOfNulls(size)
    }
}
