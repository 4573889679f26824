package com.bralerix.theme.like;

import android.text.TextUtils;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * One theme the user liked: its key, package name, preview picture, whether it is a VIP theme, and
 * when it was liked (wall-clock millis). Two likes are the same like when their keys match.
 */
@JsonObject
public class ThemeLike implements Comparable<ThemeLike> {
    @JsonField
    String key;
    @JsonField
    String name;
    @JsonField
    String preview;
    @JsonField
    int vip;
    @JsonField
    long time;

    public ThemeLike() {
    }

    public ThemeLike(String key, String name, String preview, int vip, long time) {
        this.key = key;
        this.name = name;
        this.preview = preview;
        this.vip = vip;
        this.time = time;
    }

    public String getKey() {
        return key;
    }

    /** The theme's package name. */
    public String getName() {
        return name;
    }

    public String getPreview() {
        return preview;
    }

    public boolean isVip() {
        return vip == 1;
    }

    public long getTime() {
        return time;
    }

    /** A like names its theme by key and package. */
    public boolean isValid() {
        return !TextUtils.isEmpty(key) && !TextUtils.isEmpty(name);
    }

    /** The latest like first. */
    @Override
    public int compareTo(ThemeLike other) {
        return Long.compare(other.time, time);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ThemeLike && TextUtils.equals(key, ((ThemeLike) o).key);
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }
}
