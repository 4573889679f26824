package keyboard.extras;

import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;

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

    /** The tab the user moved to; saved by its place in FunModel.FunType. */
    public void setFunType(FunModel.FunType type) {
        funType = type.ordinal();
        PrefsUtils.putInt(AppContext.getInstance().getContext(), KEY_FUN_TYPE, funType);
    }
}
