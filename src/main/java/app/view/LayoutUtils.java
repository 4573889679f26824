package app.view;

import android.view.View;
import android.view.ViewTreeObserver;

/** View helpers for work that needs a view's size. */
public final class LayoutUtils {

    private LayoutUtils() {
    }

    /** Runs the action once, after the view's next layout pass. */
    public static void runAfterLayout(View view, Runnable action) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                action.run();
            }
        });
    }
}
