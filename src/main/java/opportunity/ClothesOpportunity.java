package opportunity;

import android.content.Context;

import theme.ThemeController;

/**
 * Config value "0": the menu's theme ("clothes") hint plays every time the menu opens.
 */
public class ClothesOpportunity extends ThemeController {

    public ClothesOpportunity(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    protected void updateView() {
    }

    @Override
    public void apply() {
    }
}
