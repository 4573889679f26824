package preview;

import android.content.res.TypedArray;
import android.graphics.Canvas;

import com.bralerix.inputmethod.keyboard.PointerTracker;
import com.bralerix.inputmethod.keyboard.internal.PreviewPlacerView;

/**
 * The gesture-trail layer of the preview placer: the pointers whose gesture is drawn. The keyboard
 * view types by taps (KeyboardUtils keeps the gesture settings), so no trail points are drawn.
 */
public class GestureController implements PreviewPlacerView.Layer {
    private final PreviewPlacerView placerView;
    private PointerTracker tracker;

    public GestureController(PreviewPlacerView placerView, TypedArray keyboardViewStyle) {
        this.placerView = placerView;
    }

    public void start(PointerTracker tracker) {
        this.tracker = tracker;
        placerView.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
    }
}
