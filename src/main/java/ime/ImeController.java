package ime;

import com.bralerix.event.app.EventLogger;
import com.bralerix.application.AppContext;

import app.ime2.InputViewState;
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

    /** True while the keys type into an in-keyboard search field (InputViewState redirects them). */
    public boolean isSearchOpen() {
        return InputViewState.getInstance().getEditorInfo() != null;
    }

    public boolean isEnabled() {
        return PrefsUtils.getBoolean(AppContext.getInstance().getContext(), "space_long_press_shortcut", false);
    }

    /** A toolbar entry was tapped (1 the menu, 2 the sticker entry, 3 the theme entry, 6 the voice entry). */
    public void recordEntryClick(int entry) {
        EventLogger.logEvent(AppContext.getInstance().getContext(), "toolbar", "entry_" + entry, "click");
    }
}
