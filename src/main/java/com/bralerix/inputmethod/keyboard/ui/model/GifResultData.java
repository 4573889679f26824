package com.bralerix.inputmethod.keyboard.ui.model;

/**
 * Envelope of a GIF answer of the app's backend: the ResultData fields and the tag the GIFs were
 * asked for.
 */
public class GifResultData<T> {

    public int errorCode;

    public String errorMsg;

    public T data;

    public String tag;
}
