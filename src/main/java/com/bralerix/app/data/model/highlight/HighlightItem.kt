package com.bralerix.app.data.model.highlight

import android.os.Parcel
import android.os.Parcelable
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock
import util.GsonHolder

/** One set of highlight covers. It travels between screens as its JSON; selected stays behind. */
data class HighlightItem(
    val key: String? = null,
    val title: String? = null,
    val lock: Lock? = null,
    val highlightContent: HighlightContent? = null,
) : Parcelable, Item {

    @Transient
    var selected: Boolean = false

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(GsonHolder.gson.toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<HighlightItem> {
        override fun createFromParcel(p: Parcel): HighlightItem =
            GsonHolder.gson.fromJson(p.readString(), HighlightItem::class.java)

        override fun newArray(size: Int): Array<HighlightItem?> = arrayOfNulls(size)
    }
}

/** The covers of a set. */
data class HighlightContent(
    val hlConfigs: List<HighlightConfig>? = null,
)

/** One cover image. */
data class HighlightConfig(
    val key: String? = null,
    val title: String? = null,
    val url: String? = null,
) : Item
