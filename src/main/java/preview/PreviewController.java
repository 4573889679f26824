package preview;

import android.content.res.TypedArray;
import android.graphics.Canvas;

import com.bralerix.inputmethod.keyboard.PointerTracker;
import com.bralerix.inputmethod.keyboard.internal.PreviewPlacerView;

/**
 * The sliding-input layer of the preview placer: cleared when a gesture ends or the slide preview
 * is dropped. Taps leave nothing on it to draw.
 */
public class PreviewController implements PreviewPlacerView.Layer {
    private final PreviewPlacerView placerView;

    public PreviewController(PreviewPlacerView placerView, TypedArray keyboardViewStyle) {
        this.placerView = placerView;
    }

    public void endGesture(PointerTracker tracker) {
        clear();
    }

    public void clear() {
        placerView.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
    }
}
