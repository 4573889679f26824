package themestyle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.bralerix.application.AppContext;

/**
 * The style a keyboard theme draws its views with: the theme resource the keyboard's context is
 * wrapped in. Values are looked up by attribute name in that style.
 */
public class DefaultTheme {

    private final int themeResId;

    public DefaultTheme(int themeResId) {
        this.themeResId = themeResId;
    }

    public int getThemeResId() {
        return themeResId;
    }

    /** The style's array for one attribute, or null when no attribute has that name. */
    private TypedArray obtain(String name) {
        Context context = AppContext.getInstance().getContext();
        int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attr == 0) {
            return null;
        }
        return context.obtainStyledAttributes(themeResId, new int[]{attr});
    }

    public int getIntValue(String name) {
        TypedArray a = obtain(name);
        if (a == null) {
            return 0;
        }
        try {
            return a.getInt(0, 0);
        } catch (RuntimeException e) {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    public Drawable getDrawableByName(String name) {
        TypedArray a = obtain(name);
        if (a == null) {
            return null;
        }
        try {
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }

    public ColorStateList getColorStateListByName(String name) {
        TypedArray a = obtain(name);
        if (a == null) {
            return null;
        }
        try {
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }

    /** Values are read from resources on each call, so there is nothing cached to drop. */
    public void reset() {
    }
}
