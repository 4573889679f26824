package input;

import android.view.MotionEvent;

import com.bralerix.inputmethod.keyboard.PointerTracker;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import app.effect.BannerEventSender;

/**
 * For screens without distinct multi-touch: the pointers can't be told apart, so the first pointer
 * alone drives the keyboard's first tracker and later pointers are ignored.
 */
public class MultiTouchHelper {

    public void handle(MotionEvent event) {
        KeyboardView keyboardView = BannerEventSender.getKeyboardView();
        if (keyboardView == null) {
            return;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            if (event.getActionIndex() != 0) {
                return;
            }
        }
        PointerTracker tracker = keyboardView.getPointerTracker(event.getPointerId(0));
        tracker.onTouchEvent(event);
    }
}
