package com.bralerix.app.main.britenix.list

import android.os.Parcel
import android.os.Parcelable
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.model.britenix.BritenixDataItem
import com.bralerix.app.data.model.britenix.BritenixKbGroup
import com.bralerix.app.data.model.britenix.BritenixProfile
import com.bralerix.app.data.model.common.Lock
import util.GsonHolder

/**
 * One britenix item (a kaomoji group, a text art or a quote) on the Font tab: its texts, lock and
 * unlock state, and the category it is listed under. Unlocked, it is kept as a profile in its own
 * keyboard group.
 */
data class BritenixViewItem(
    val key: String?,
    val title: String?,
    val lock: Lock?,
    val content: List<BritenixContent>?,
    val britenixType: Int,
    var unlocked: Boolean = false,
    var category: String? = null,
) : Parcelable {

    val kbGroupKey: String get() = key ?: ""
    val kbGroupTitle: String? get() = title

    val kbGroup: BritenixKbGroup get() = BritenixKbGroup(kbGroupKey, britenixType, title, title)

    val profile: BritenixProfile
        get() = BritenixProfile(key ?: "", britenixType, kbGroupKey, unlocked, null).also {
            it.content = content
        }

    fun copyNew(): BritenixViewItem = copy()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(GsonHolder.gson.toJson(this))
    }

    companion object {
        /** Every item starts locked: only its stored profile (a download or an unlock) opens it. */
        fun from(item: BritenixDataItem, type: Int, category: String? = null) = BritenixViewItem(
            item.key,
            item.title,
            item.lock,
            item.britenixContent,
            type,
            false,
            category,
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<BritenixViewItem> {
            override fun createFromParcel(source: Parcel): BritenixViewItem =
                GsonHolder.gson.fromJson(source.readString(), BritenixViewItem::class.java)

            override fun newArray(size: Int) = arrayOfNulls<BritenixViewItem>(size)
        }
    }
}
