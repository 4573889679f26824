package com.bralerix.inputmethod.keyboard.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The layer over the window's content that holds the key previews and the more-keys panel, placed
 * over the keyboard view; its drawing layers paint above its children.
 */
public class PreviewPlacerView extends RelativeLayout {

    /** One drawing layer: gesture trail or sliding preview. */
    public interface Layer {
        void draw(Canvas canvas);
    }

    private final List<Layer> layers = new ArrayList<>();
    private final int[] keyboardOrigin = new int[2];

    public PreviewPlacerView(Context context, AttributeSet attrs) {
        super(context, null);
        setWillNotDraw(false);
    }

    public void addLayer(Layer layer) {
        layers.add(layer);
    }

    /**
     * Records the keyboard view's place in the window; the children are laid out in window
     * coordinates.
     */
    public void place(int[] originInWindow, int width, int height) {
        keyboardOrigin[0] = originInWindow[0];
        keyboardOrigin[1] = originInWindow[1];
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Layer layer : layers) {
            layer.draw(canvas);
        }
    }
}
