package com.bralerix.app.track;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a track event says about the resource on screen: the page it was reached from, its type,
 * title and key, how it is unlocked, plus free-form extras. Specs travel between screens in
 * intents and bundles under "track_spec" (see app.track.TrackSpecs) and become the event params
 * in TrackSpecs.toBundle.
 */
public class TrackSpec implements Parcelable {

    private String pageName = "";
    private String type = "";
    private String title = "";
    private String key = "";
    /** The theme-pack title the resource belongs to, or "0" for none. Also reachable as tp. */
    public String isTp = "";
    private String unlockType = "";
    /** Cost of the unlock; -1 means no cost and is not reported. */
    private int costCnt = -1;
    private String unlockList = "";
    private String target = "";
    private final Map<String, String> extras = new LinkedHashMap<>();

    public TrackSpec() {
    }

    protected TrackSpec(Parcel in) {
        pageName = in.readString();
        type = in.readString();
        title = in.readString();
        key = in.readString();
        isTp = in.readString();
        unlockType = in.readString();
        costCnt = in.readInt();
        unlockList = in.readString();
        target = in.readString();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            extras.put(in.readString(), in.readString());
        }
    }

    /** Sets an extra and returns this spec; a null value removes the extra. */
    public TrackSpec putExtra(@NonNull String key, @Nullable String value) {
        if (value == null) {
            extras.remove(key);
        } else {
            extras.put(key, value);
        }
        return this;
    }

    @Nullable
    public String getExtra(@NonNull String key) {
        return extras.get(key);
    }

    public TrackSpec putAll(@Nullable Map<String, String> values) {
        if (values != null) {
            for (Map.Entry<String, String> e : values.entrySet()) {
                putExtra(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    public TrackSpec removeExtras(@NonNull String... keys) {
        for (String key : keys) {
            extras.remove(key);
        }
        return this;
    }

    /** The extras in the order they were first put. */
    @NonNull
    public Map<String, String> getExtras() {
        return extras;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName == null ? "" : pageName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type == null ? "" : type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key == null ? "" : key;
    }

    public String getTp() {
        return isTp;
    }

    public void setTp(String tp) {
        this.isTp = tp == null ? "" : tp;
    }

    public String getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(String unlockType) {
        this.unlockType = unlockType == null ? "" : unlockType;
    }

    public int getCostCnt() {
        return costCnt;
    }

    public void setCostCnt(int costCnt) {
        this.costCnt = costCnt;
    }

    public String getUnlockList() {
        return unlockList;
    }

    public void setUnlockList(String unlockList) {
        this.unlockList = unlockList == null ? "" : unlockList;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target == null ? "" : target;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pageName);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(key);
        dest.writeString(isTp);
        dest.writeString(unlockType);
        dest.writeInt(costCnt);
        dest.writeString(unlockList);
        dest.writeString(target);
        dest.writeInt(extras.size());
        for (Map.Entry<String, String> e : extras.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeString(e.getValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "TrackSpec{pageName=" + pageName + ", type=" + type + ", title=" + title + ", key=" + key
                + ", tp=" + isTp + ", unlockType=" + unlockType + ", costCnt=" + costCnt
                + ", unlockList=" + unlockList + ", target=" + target + ", extras=" + extras + "}";
    }

    public static final Creator<TrackSpec> CREATOR = new Creator<TrackSpec>() {
        @Override
        public TrackSpec createFromParcel(Parcel in) {
            return new TrackSpec(in);
        }

        @Override
        public TrackSpec[] newArray(int size) {
            return new TrackSpec[size];
        }
    };
}
