package com.kk.widget.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One widget design of a pack, as listed, saved in the widget library and bound to a home-screen
 * widget (widgetId, 0 while unbound). Types: 1 text, 3 digital clock, 4 calendar, 5 picture,
 * 6 weather, 9 status. Two widgets are the same entry when their keys match, whatever their ids.
 */
data class Widget(
    var widgetId: Int = 0,
    var key: String? = null,
    var title: String? = null,
    var type: Int = 0,
    var widgetLayout: Int = 1,
    var font: String? = null,
    var textColor: String? = null,
    var dailyQuote: String? = null,
    var bgS: String? = null,
    var bgM: String? = null,
    var bgL: String? = null,
    var imgS: String? = null,
    var imgM: String? = null,
    var imgL: String? = null,
    var unlocked: Boolean = true
) : Parcelable {

    /** Weather widgets need a location fix before they are added. */
    val needLocationPermission: Boolean
        get() = type == 6

    /** The digital clock refreshes on exact alarms. */
    val needAlarmPermission: Boolean
        get() = type == 3

    override fun equals(other: Any?): Boolean = other is Widget && other.key == key

    override fun hashCode(): Int = key?.hashCode() ?: 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(widgetId)
        dest.writeString(key)
        dest.writeString(title)
        dest.writeInt(type)
        dest.writeInt(widgetLayout)
        dest.writeString(font)
        dest.writeString(textColor)
        dest.writeString(dailyQuote)
        dest.writeString(bgS)
        dest.writeString(bgM)
        dest.writeString(bgL)
        dest.writeString(imgS)
        dest.writeString(imgM)
        dest.writeString(imgL)
        dest.writeInt(if (unlocked) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Widget> {
        override fun createFromParcel(p: Parcel): Widget = Widget(
            p.readInt(), p.readString(), p.readString(), p.readInt(), p.readInt(),
            p.readString(), p.readString(), p.readString(), p.readString(), p.readString(),
            p.readString(), p.readString(), p.readString(), p.readString(), p.readInt() == 1
        )

        override fun newArray(size: Int): Array<Widget?> = arrayOfNulls(size)
    }
}
