/*
 * Base class for theme controllers; subclasses supply updateView, isAvailable and apply. refresh
 * redraws the view first, then sets state to "clothes" when available, otherwise to null.
 */
package theme;

import android.content.Context;

public abstract class ThemeController {
    protected Context context;
    protected String state = "clothes";

    public ThemeController(Context context) {
        this.context = context;
    }

    public void refresh() {
        updateView();
        state = isAvailable() ? "clothes" : null;
    }

    public abstract boolean isAvailable();

    protected abstract void updateView();

    public abstract void apply();

    public String getState() {
        return state;
    }
}
