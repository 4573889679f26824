package com.quaberia.diy.theme.res.bg.model

import android.os.Parcel
import android.os.Parcelable
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock
import com.quaberia.diy.theme.res.model.DiyItemContent

/**
 * A background of the DIY background list; groupTitle is its section's title. imageLocalUri is
 * set once its image is on the device.
 */
class DiyBackgroundItem(
    val key: String?,
    val type: Int,
    val thumbUrl: String?,
    val title: String?,
    val diyContent: DiyItemContent,
    val order: Int,
    val lock: Lock,
    var groupTitle: String = "",
) : Item, Parcelable {
    var hasSelect = false
    var hasLoading = false
    var unlocked = false
    var imageLocalUri: String = ""

    fun isUnlocked(): Boolean = unlocked

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeInt(type)
        dest.writeString(thumbUrl)
        dest.writeString(title)
        dest.writeString(diyContent.resourceURL)
        dest.writeInt(diyContent.type)
        dest.writeInt(order)
        dest.writeInt(lock.type)
        dest.writeString(groupTitle)
        dest.writeInt(if (unlocked) 1 else 0)
        dest.writeString(imageLocalUri)
    }

    companion object CREATOR : Parcelable.Creator<DiyBackgroundItem> {
        override fun createFromParcel(source: Parcel): DiyBackgroundItem {
            val item = DiyBackgroundItem(
                source.readString(), source.readInt(), source.readString(), source.readString(),
                DiyItemContent(source.readString(), source.readInt()), source.readInt(),
                Lock(source.readInt()), source.readString() ?: ""
            )
            item.unlocked = source.readInt() == 1
            item.imageLocalUri = source.readString() ?: ""
            return item
        }

        override fun newArray(size: Int): Array<DiyBackgroundItem?> = arrayOfNulls(size)
    }
}
