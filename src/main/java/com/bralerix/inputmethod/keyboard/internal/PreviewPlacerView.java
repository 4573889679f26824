package com.bralerix.inputmethod.keyboard.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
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
    private int keyboardHeight;

    public PreviewPlacerView(Context context, AttributeSet attrs) {
        super(context, null);
        setWillNotDraw(false);
    }

    public void addLayer(Layer layer) {
        layers.add(layer);
    }

    /**
     * The children are laid out in window coordinates (the keyboard view's place in the window is
     * added to each key's), so the layer's origin is moved to the window's. The keyboard view's
     * height is kept for the key previews (see keyPreviewTop).
     */
    public void place(int[] originInWindow, int width, int height) {
        keyboardHeight = height;
        if (getParent() instanceof View) {
            int[] parentInWindow = new int[2];
            ((View) getParent()).getLocationInWindow(parentInWindow);
            setTranslationX(-parentInWindow[0]);
            setTranslationY(-parentInWindow[1]);
        }
        invalidate();
    }

    /**
     * KeyPreviewPresenter's maths gives a key preview the top that puts its foot one keyboard
     * height above its key's top in the window; moved down by that height, it stands on its key.
     */
    public int keyPreviewTop(int y) {
        return y + keyboardHeight;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Layer layer : layers) {
            layer.draw(canvas);
        }
    }
}
