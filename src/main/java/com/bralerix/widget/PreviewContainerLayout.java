package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A container that offers every touch to its listener first (a sticker preview that follows the
 * finger); a touch the listener takes does not reach the children.
 */
public class PreviewContainerLayout extends FrameLayout {

    public interface OnDispatchTouchEventListener {
        boolean onDispatchTouchEvent(MotionEvent event);
    }

    private OnDispatchTouchEventListener onDispatchTouchEventListener;

    public PreviewContainerLayout(Context context) {
        super(context);
    }

    public PreviewContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDispatchTouchEventListener(OnDispatchTouchEventListener listener) {
        this.onDispatchTouchEventListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (onDispatchTouchEventListener != null && onDispatchTouchEventListener.onDispatchTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
