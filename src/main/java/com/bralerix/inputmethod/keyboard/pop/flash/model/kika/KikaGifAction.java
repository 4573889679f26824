package com.bralerix.inputmethod.keyboard.pop.flash.model.kika;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One thing the user did with a GIF (its id, the action, the GIF's type, and for GIF text the
 * typed text and the tab), reported in a KikaGifEvent.
 */
public class KikaGifAction {
    /** Marks a String that names a GIF action. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface KikaGifEvent {
    }

    public String gif_id;
    public String action_type;
    public int gif_type;
    public String user_text;
    public String tab_tag;
}
