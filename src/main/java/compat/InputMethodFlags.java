package compat;

import android.view.inputmethod.EditorInfo;

import java.lang.reflect.Field;

/**
 * Reads IME flags of {@link android.view.inputmethod.EditorInfo} through reflection.
 */
public final class InputMethodFlags {
    /**
     * Resolved once at class load. If the field is missing or unreadable, forceAsciiFlag is null
     * and isForceAscii always returns false.
     */
    private static final Field forceAsciiField =
        ReflectionUtils.getField(EditorInfo.class, "IME_FLAG_FORCE_ASCII");
    private static final Integer forceAsciiFlag =
        (Integer) ReflectionUtils.getFieldValue(null, null, forceAsciiField);

    /**
     * Returns whether {@link android.view.inputmethod.EditorInfo#IME_FLAG_FORCE_ASCII} is set in
     * imeOptions.
     */
    public static boolean isForceAscii(final int imeOptions) {
        return forceAsciiFlag == null ? false : ((imeOptions & forceAsciiFlag) != 0);
    }
}
