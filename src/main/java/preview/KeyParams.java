package preview;

import android.graphics.Typeface;

/**
 * How the keyboard view draws key labels: their text size in pixels and typeface.
 */
public class KeyParams {
    public float textSize;
    public Typeface typeface = Typeface.DEFAULT;
}
