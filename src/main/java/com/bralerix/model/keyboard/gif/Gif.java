package com.bralerix.model.keyboard.gif;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;
import com.giphy.sdk.core.models.Media;

import java.util.List;

/**
 * A GIF as the app's server lists it (Tenor and Giphy results are mapped to it): its GIF, small
 * GIF and MP4 files, preview, the service it came from and that service's id; an item of the GIF
 * tab, read by its title.
 */
public class Gif implements FunItemModel.DataItem {
    public int id;
    public String tenorId;
    public int index;
    public String preview;
    public String source;
    public String sourceId;
    public String title;
    public Resource gif;
    public Resource tinyGif;
    public Resource mp4;
    /** The Giphy result this GIF was mapped from; not sent by the server. */
    private transient Media giphyMedia;

    public Media getGiphyMedia() {
        return giphyMedia;
    }

    public void setGiphyMedia(Media giphyMedia) {
        this.giphyMedia = giphyMedia;
    }

    @Override
    public int getInt() {
        return id;
    }

    @Override
    public String getString() {
        return title;
    }

    /** One file of a GIF: its URL, size in pixels and bytes, and length. */
    public static class Resource {
        public String url;
        public int width;
        public int height;
        public int fileSize;
        public int duration;
    }

    /** A page of GIFs. */
    public static class GifList {
        public List<Gif> resources;
    }
}
