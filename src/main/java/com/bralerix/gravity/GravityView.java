package com.bralerix.gravity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Lets its child images fall with the device's tilt: each update moves them by the tilt, as far as
 * the view's edges, while the view is started.
 */
public class GravityView extends FrameLayout {

    private static final float SPEED = 4f;
    private boolean running;

    public GravityView(Context context) {
        super(context);
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    /** x and y are the tilt on the view's axes; a lower accuracy moves less. */
    public void update(float x, float y, int accuracy) {
        if (!running) {
            return;
        }
        float factor = SPEED * (accuracy + 1) / 3f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float maxX = (getWidth() - child.getWidth()) / 2f;
            float maxY = (getHeight() - child.getHeight()) / 2f;
            child.setTranslationX(clamp(child.getTranslationX() + x * factor, maxX));
            child.setTranslationY(clamp(child.getTranslationY() + y * factor, maxY));
        }
    }

    private static float clamp(float value, float max) {
        return Math.max(-max, Math.min(max, value));
    }
}
