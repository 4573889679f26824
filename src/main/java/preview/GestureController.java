package preview;

import android.content.res.TypedArray;
import android.graphics.Canvas;

import com.bralerix.inputmethod.keyboard.PointerTracker;
import com.bralerix.inputmethod.keyboard.internal.PreviewPlacerView;

/**
 * The gesture-trail layer of the preview placer, redrawn as a gesture starts. The keyboard view
 * types by taps (KeyboardUtils keeps the gesture settings), so there are no trail points to draw.
 */
public class GestureController implements PreviewPlacerView.Layer {
    private final PreviewPlacerView placerView;

    public GestureController(PreviewPlacerView placerView, TypedArray keyboardViewStyle) {
        this.placerView = placerView;
    }

    public void start(PointerTracker tracker) {
        placerView.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
    }
}
