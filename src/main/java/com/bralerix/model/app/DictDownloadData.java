package com.bralerix.model.app;

/**
 * Where to download the dictionary of a language.
 */
public class DictDownloadData {

    public String url;
}
