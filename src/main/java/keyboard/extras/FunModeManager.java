package keyboard.extras;

import com.bralerix.application.AppContext;

import app.process.PrefsUtils;

/**
 * The tab the fun panel (emoji, stickers, GIF) opens on: the one last used, kept in preferences.
 */
public class FunModeManager {

    private static final FunModeManager INSTANCE = new FunModeManager();
    private static final String KEY_FUN_TYPE = "fun_panel_type";

    private int funType;

    public static FunModeManager getInstance() {
        return INSTANCE;
    }

    /** Reads the saved tab again, as the keyboard opens. */
    public void refresh() {
        funType = PrefsUtils.getInt(AppContext.getInstance().getContext(), KEY_FUN_TYPE, 0);
    }

    public int getFunType() {
        return funType;
    }
}
