package app.process;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Background drawables built in code.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    /**
     * A background of normalColor that turns pressedColor while pressed, under a ripple of
     * rippleColor. radius is the ripple's radius in pixels; -1 (RippleDrawable.RADIUS_AUTO) sizes
     * it to the view.
     */
    public static Drawable createRippleBackground(int normalColor, int pressedColor, int rippleColor, int radius) {
        StateListDrawable content = new StateListDrawable();
        content.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        content.addState(new int[]{}, new ColorDrawable(normalColor));
        RippleDrawable ripple = new RippleDrawable(ColorStateList.valueOf(rippleColor), content,
                new ColorDrawable(0xffffffff));
        ripple.setRadius(radius);
        return ripple;
    }
}
