package com.bralerix.utils

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * An intent to start later, carried as an extra ("key_intent") through the launch screen to the
 * main screen: the target activity's class name and its extras.
 */
class IntentPack() : Parcelable {

    private var targetClassName: String? = null

    val className: String?
        get() = targetClassName

    var extras: Bundle? = Bundle()

    fun setClassName(className: String) {
        targetClassName = className
    }

    private constructor(parcel: Parcel) : this() {
        targetClassName = parcel.readString()
        extras = parcel.readBundle(javaClass.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(targetClassName)
        dest.writeBundle(extras)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<IntentPack> {
        override fun createFromParcel(parcel: Parcel) = IntentPack(parcel)

        override fun newArray(size: Int) = arrayOfNulls<IntentPack>(size)
    }
}
