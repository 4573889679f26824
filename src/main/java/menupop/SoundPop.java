package menupop;

import android.content.Context;
import android.view.View;

import app.sound2.SoundManager;
import app.ui.themepopup.SoundPopup;
import pop.BasePop;

/**
 * The menu's key-sound page: the list of key-press sounds (SoundPopup). The menu offers it only
 * while there are sounds to choose from.
 */
public class SoundPop extends BasePop {

    private static boolean enabled;
    private SoundPopup popup;

    /** Reads the sound list again before the menu asks isEnabled. */
    public static void prepare() {
        enabled = !SoundManager.getInstance().getSoundList().isEmpty();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    @Override
    protected View createView(Context context) {
        popup = SoundPopup.create(context);
        return popup.getView();
    }

    @Override
    protected void onDestroy() {
        // The sound list listens for sound apps being installed until it is released.
        popup.release();
        popup = null;
    }
}
