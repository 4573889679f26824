package com.bralerix.model.keyboard;

import android.content.Context;

import java.io.File;

import app.process.FileNameUtils;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;

/**
 * A GIF the keyboard has sent: kept in the recent list, and shared from files cached by URL; an
 * item of the GIF tab's recent page, read by its GIF URL.
 */
public class LocalGif implements FunItemModel.DataItem {
    public String gifUrl;
    public String mp4Url;
    public String gifSourceUrl;
    public String preViewUrl;
    public String tenorId;
    public int gifSize;
    public int mp4Size;

    /** Where the MP4 of url is cached for a video share. */
    public static File getMp4CacheFile(Context context, String url) {
        return new File(getCacheDir(context), FileNameUtils.getMD5(url) + ".mp4");
    }

    /** Where the GIF of url is cached for a file share. */
    public static File getGifCacheFile4Share(Context context, String url) {
        return new File(getCacheDir(context), FileNameUtils.getMD5(url) + ".gif");
    }

    private static File getCacheDir(Context context) {
        File dir = new File(context.getFilesDir(), "gif");
        dir.mkdirs();
        return dir;
    }

    /** The same GIF is the same gifUrl. */
    @Override
    public boolean equals(Object o) {
        return o instanceof LocalGif && gifUrl != null && gifUrl.equals(((LocalGif) o).gifUrl);
    }

    @Override
    public int hashCode() {
        return gifUrl == null ? 0 : gifUrl.hashCode();
    }

    @Override
    public int getInt() {
        return 0;
    }

    @Override
    public String getString() {
        return gifUrl;
    }
}
