package helpers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bralerix.inputmethod.keyboard.internal.PreviewPlacerView;

/**
 * Places children of the key-preview layer by absolute bounds.
 */
public class LayoutUtils {

    public static RelativeLayout.LayoutParams createLayoutParams(ViewGroup parent, int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }

    /** Moves the key preview to (x, y) of its preview layer with the given size. */
    public static void setLayoutBounds(View view, int x, int y, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).leftMargin = x;
            ((ViewGroup.MarginLayoutParams) params).topMargin = ((PreviewPlacerView) view.getParent()).keyPreviewTop(y);
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}
