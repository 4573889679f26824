package ime;

import com.bralerix.application.AppContext;

import app.process.PrefsUtils;

/**
 * Keyboard features the user turns on in settings. When enabled, holding space sends the shortcut
 * code instead of showing more keys.
 */
public class ImeController {

    private static final ImeController INSTANCE = new ImeController();

    public static ImeController getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return PrefsUtils.getBoolean(AppContext.getInstance().getContext(), "space_long_press_shortcut", false);
    }
}
