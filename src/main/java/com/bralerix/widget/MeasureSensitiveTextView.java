package com.bralerix.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose size follows its text on every measure: key previews reuse one view for
 * labels of different lengths.
 */
public class MeasureSensitiveTextView extends AppCompatTextView {

    public MeasureSensitiveTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        requestLayout();
    }
}
