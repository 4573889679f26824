package com.bralerix.themetry.keyboard;

/**
 * The icons of the keyboard's function keys that a theme can draw.
 */
public class KeyIcons {

    public enum Icon {
        SHIFT,
        DELETE,
        ENTER,
        SPACE,
        LANGUAGE,
        EMOJI
    }
}
