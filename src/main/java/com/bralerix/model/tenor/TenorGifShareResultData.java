package com.bralerix.model.tenor;

/**
 * A Tenor register-share answer.
 */
public class TenorGifShareResultData {
    public String status;
}
