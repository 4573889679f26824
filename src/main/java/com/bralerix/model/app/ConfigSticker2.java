/*
 * A Config that counts as valid only when remote config returns a non-empty "tags_config_url". It
 * also holds the two JSON models that the generated ConfigSticker2 mappers read and write.
 */
package com.bralerix.model.app;

import android.text.TextUtils;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import app.process.RemoteConfig;

public class ConfigSticker2 implements Config {

    public static String getTagsConfigUrl() {
        // Any exception from RemoteConfig is swallowed and becomes null, so isValidConfig returns
        // false.
        try {
            return RemoteConfig.getInstance().getString("tags_config_url");
        } catch (Exception ignored) {

        }

        return null;
    }

    @Override
    public boolean isValidConfig() {
        // TextUtils.isEmpty is true for null and for zero length, so both make the config invalid.
        return !TextUtils.isEmpty(getTagsConfigUrl());
    }

    /**
     * Non-private fields are mapped. The initializers here are the values kept when a key is
     * missing from the JSON.
     */
    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
    public static class ApplicationInfo {
        @JsonField(name = "min_version")
        public int minVersion = 0;
        @JsonField(name = "package_name")
        public String packageName;
        @JsonField(name = "bottom_margin")
        public int bottomMargin = 64;
        @JsonField(name = "right_margin")
        public int rightMargin = 16;

    }

    /**
     * Unset fields stay at Java defaults: 0 for version and null for the strings.
     */
    @JsonObject
    public static class EmojiAppStyleConfig {
        @JsonField(name = "version")
        public int version;
        @JsonField(name = "download_url")
        public String url;
        @JsonField(name = "app_name")
        public String appName;
    }
}
