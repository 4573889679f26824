package com.bralerix.handwriting.model

import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import com.bralerix.handwriting.model.path.FontInfo
import fonts.FontRepository
import util.GsonHolder

/**
 * A handwritten font of the user, shown in lists and used for sticker design (and by the keyboard's
 * own-font board, which gets it as a Parcelable extra: its key and its font as JSON).
 */
class ContentFontItem(val fontKey: String, val fontInfo: FontInfo) : BaseFontItem(fontKey), Parcelable {
    /** Whether the list shows the item in edit mode. */
    var edit: Boolean = false
    override val stickerFontColorKey: String? get() = fontInfo.extra?.stickerFontColorKey
    override val stickerFontBgKey: String? get() = fontInfo.extra?.stickerFontBgKey
    override fun getTypeface(): Typeface? = FontRepository.getTypeface(fontKey)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fontKey)
        dest.writeString(GsonHolder.getGson().toJson(fontInfo))
    }

    companion object CREATOR : Parcelable.Creator<ContentFontItem> {
        override fun createFromParcel(source: Parcel): ContentFontItem =
            ContentFontItem(source.readString()!!, GsonHolder.getGson().fromJson(source.readString(), FontInfo::class.java))

        override fun newArray(size: Int): Array<ContentFontItem?> = arrayOfNulls(size)
    }
}
