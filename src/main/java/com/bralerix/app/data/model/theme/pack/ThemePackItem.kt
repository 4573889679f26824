package com.bralerix.app.data.model.theme.pack

import android.os.Parcel
import android.os.Parcelable
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.PageSectionItem
import com.bralerix.app.data.model.wallpaper.WallContent
import util.GsonHolder

/**
 * One theme pack as the content server lists it. It travels between screens as its JSON, so the
 * section it was listed in (set after loading) stays behind.
 */
data class ThemePackItem(
    val key: String? = null,
    val title: String? = null,
    val thumbUrl: String? = null,
    val lock: Lock? = null,
    val author: Author? = null,
    val content: PreviewContent? = null,
    val wallContent: WallContent? = null,
    val iconContent: IconContent? = null,
    val widgetContent: WidgetContent? = null,
) : Item, Parcelable {

    @Transient
    var sectionItem: PageSectionItem? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(GsonHolder.gson.toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ThemePackItem> {
        override fun createFromParcel(p: Parcel): ThemePackItem =
            GsonHolder.gson.fromJson(p.readString(), ThemePackItem::class.java)

        override fun newArray(size: Int): Array<ThemePackItem?> = arrayOfNulls(size)
    }
}
