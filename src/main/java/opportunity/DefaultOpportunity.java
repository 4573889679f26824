package opportunity;

import android.content.Context;

import theme.ThemeController;

/**
 * Config value "2", the default: the menu's theme hint plays once, on the first opening after the
 * provider is made; the first refresh turns it off.
 */
public class DefaultOpportunity extends ThemeController {

    public DefaultOpportunity(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    protected void updateView() {
    }

    @Override
    public void apply() {
    }
}
