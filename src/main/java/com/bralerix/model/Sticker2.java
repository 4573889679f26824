package com.bralerix.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One sticker of the sticker store (v2), with its image; the groups it comes in and the paged
 * lists the store's server answers with are nested here.
 */
public class Sticker2 implements Parcelable {

    public String key;
    public String packageName;
    public String icon;
    public Image image;

    public Sticker2() {
    }

    protected Sticker2(Parcel in) {
        key = in.readString();
        packageName = in.readString();
        icon = in.readString();
        image = in.readParcelable(Image.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(packageName);
        dest.writeString(icon);
        dest.writeParcelable(image, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Sticker2> CREATOR = new Creator<Sticker2>() {
        @Override
        public Sticker2 createFromParcel(Parcel in) {
            return new Sticker2(in);
        }

        @Override
        public Sticker2[] newArray(int size) {
            return new Sticker2[size];
        }
    };

    /** A sticker's picture: the full image and a smaller preview of it. */
    public static class Image implements Parcelable {

        public String url;
        public String preview;

        public Image() {
        }

        protected Image(Parcel in) {
            url = in.readString();
            preview = in.readString();
        }

        /** The preview, or the full image where the server sent no preview. */
        public String getValidPreview() {
            return TextUtils.isEmpty(preview) ? url : preview;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(preview);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Image> CREATOR = new Creator<Image>() {
            @Override
            public Image createFromParcel(Parcel in) {
                return new Image(in);
            }

            @Override
            public Image[] newArray(int size) {
                return new Image[size];
            }
        };
    }

    /** A sticker pack as the store lists it and the keyboard's sticker panel shows it. */
    public static class StickerGroup implements Parcelable {

        public static final int TYPE_GIF = 1;

        public String key;
        public String name;
        public String icon;
        public String description;
        /** Set for a group delivered as its own app, with that app's package. */
        public String packageName;
        public int type;
        /** Locked groups are unlocked by a purchase (or an ad) before they can be added. */
        public boolean locked;
        /** Set from the purchased keys as the store shows the group. */
        public boolean paid;
        /** A paid pack of the Mojitok sticker source, bought on its own purchase screen. */
        public boolean mojitokPaid;
        public List<Sticker2> stickers;

        public StickerGroup() {
        }

        protected StickerGroup(Parcel in) {
            key = in.readString();
            name = in.readString();
            icon = in.readString();
            description = in.readString();
            packageName = in.readString();
            type = in.readInt();
            locked = in.readByte() != 0;
            paid = in.readByte() != 0;
            mojitokPaid = in.readByte() != 0;
            stickers = in.createTypedArrayList(Sticker2.CREATOR);
        }

        public boolean isGifType() {
            return type == TYPE_GIF;
        }

        public boolean needLock() {
            return locked && !paid;
        }

        public boolean isMojitokPaid() {
            return mojitokPaid;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(name);
            dest.writeString(icon);
            dest.writeString(description);
            dest.writeString(packageName);
            dest.writeInt(type);
            dest.writeByte((byte) (locked ? 1 : 0));
            dest.writeByte((byte) (paid ? 1 : 0));
            dest.writeByte((byte) (mojitokPaid ? 1 : 0));
            dest.writeTypedList(stickers);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<StickerGroup> CREATOR = new Creator<StickerGroup>() {
            @Override
            public StickerGroup createFromParcel(Parcel in) {
                return new StickerGroup(in);
            }

            @Override
            public StickerGroup[] newArray(int size) {
                return new StickerGroup[size];
            }
        };
    }

    /**
     * One page of sticker groups. pageNum is the page to ask for next; -1 when there is no more.
     */
    public static class Stickers {

        public List<StickerGroup> stickers = new ArrayList<>();
        public int pageNum;

        /** The group at index, or null when the page has none there. */
        public StickerGroup getTargetStickerGroup(int index) {
            if (stickers == null || index < 0 || index >= stickers.size()) {
                return null;
            }
            return stickers.get(index);
        }
    }

    /** The answer to an upload of the user's own stickers. */
    public static class UploadStickers {
    }

    /** The upload settings the server hands out before an upload. */
    public static class UploadStickersConfig {
    }
}
