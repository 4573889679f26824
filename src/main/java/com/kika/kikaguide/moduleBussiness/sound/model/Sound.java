package com.kika.kikaguide.moduleBussiness.sound.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A key sound: built in (type 1, named by name), from a sound-pack app or a downloaded pack (named
 * by pkgName; type 5: an online sound, downloaded from download_url). vip_status 0 is a free sound;
 * preview is its picture, icon a built-in sound's drawable name.
 */
public class Sound implements Parcelable {
    public String name;
    public String pkgName;
    public int type;
    public String preview;
    public int vip_status;
    public boolean isSelect;
    public String title;
    public boolean isDownloading;
    public String download_url;
    public String icon;
    public int progress;

    public Sound() {
    }

    public Sound(int type) {
        this.type = type;
    }

    protected Sound(Parcel in) {
        name = in.readString();
        pkgName = in.readString();
        type = in.readInt();
        preview = in.readString();
        vip_status = in.readInt();
        title = in.readString();
        download_url = in.readString();
        icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(pkgName);
        dest.writeInt(type);
        dest.writeString(preview);
        dest.writeInt(vip_status);
        dest.writeString(title);
        dest.writeString(download_url);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Sound> CREATOR = new Creator<Sound>() {
        @Override
        public Sound createFromParcel(Parcel in) {
            return new Sound(in);
        }

        @Override
        public Sound[] newArray(int size) {
            return new Sound[size];
        }
    };

    public boolean hasFreeSound() {
        return vip_status == 0;
    }
}
