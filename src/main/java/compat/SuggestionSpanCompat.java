/*
 * Wraps text in a SuggestionSpan carrying the auto-correction flag, read once by reflection, or
 * returns the text untouched when that flag can't be read.
 */
package compat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.SuggestionSpan;

import java.lang.reflect.Field;

public final class SuggestionSpanCompat {

    /**
     * SuggestionSpan.FLAG_AUTO_CORRECTION, read through reflection.
     */
    public static final Field autoCorrectionField =
        ReflectionUtils.getField(SuggestionSpan.class, "FLAG_AUTO_CORRECTION");
    public static final Integer autoCorrectionFlag =
        (Integer) ReflectionUtils.getFieldValue(null, null, autoCorrectionField);

    public static CharSequence buildAutoCorrectSpan(final Context context, final String text) {
        // Null or empty text, or a missing flag, returns the input as is.
        if (!TextUtils.isEmpty(text) && autoCorrectionFlag != null) {
            final Spannable spannable = new SpannableString(text);
            SuggestionSpan suggestionSpan = new SuggestionSpan(context, new String[]{}, autoCorrectionFlag);
            // Exclusive-exclusive keeps text typed at either edge out of the span, and
            // SPAN_COMPOSING marks it as composing text.
            spannable.setSpan(suggestionSpan, 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE | Spannable.SPAN_COMPOSING);
            return spannable;
        }
        return text;
    }
}
