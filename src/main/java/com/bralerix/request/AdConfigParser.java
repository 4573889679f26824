package com.bralerix.request;

/**
 * Reads the ad configuration sent by the backend. Its tag is also the log tag of the HTTP
 * client's debug logging.
 */
public final class AdConfigParser {

    public static final String TAG = "AdConfigParser";

    private AdConfigParser() {
    }
}
