package com.bralerix.app.data.model.wallpaper

import android.os.Parcel
import android.os.Parcelable
import com.kk.parallax3d.model.Parallax
import com.wallo.jbox2d.BoxElements
import util.GsonHolder

/**
 * The wallpaper of a theme pack: a still image (imageUrl), and for live ones a parallax scene, a
 * gravity scene or a video. Saved and unlocked wallpapers are compared as whole values.
 */
data class WallContent(
    val key: String? = null,
    val title: String? = null,
    val imageUrl: String? = null,
    val videoUrl: String? = null,
    val parallax: Parallax? = null,
    val gravityImage: BoxElements? = null,
) : Parcelable {

    /** Parallax, gravity and video wallpapers are set through the live-wallpaper chooser. */
    val isLive: Boolean
        get() = parallax != null || gravityImage != null || videoUrl != null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(GsonHolder.gson.toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WallContent> {
        override fun createFromParcel(p: Parcel): WallContent =
            GsonHolder.gson.fromJson(p.readString(), WallContent::class.java)

        override fun newArray(size: Int): Array<WallContent?> = arrayOfNulls(size)
    }
}
