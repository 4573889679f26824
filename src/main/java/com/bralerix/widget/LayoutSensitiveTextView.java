package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view that tells its callback its new size whenever a layout changes it (a preview picks its text by width). */
public class LayoutSensitiveTextView extends AppCompatTextView {

    public interface OnLayoutCallback {
        void onLayout(int newWidth, int newHeight);
    }

    private OnLayoutCallback onLayoutCallback;

    public LayoutSensitiveTextView(Context context) {
        super(context);
    }

    public LayoutSensitiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLayoutCallback(OnLayoutCallback callback) {
        onLayoutCallback = callback;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && onLayoutCallback != null) {
            onLayoutCallback.onLayout(right - left, bottom - top);
        }
    }
}
