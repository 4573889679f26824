package com.android.inputmethod.latin;

import android.content.Context;
import android.media.AudioManager;

import com.bralerix.application.AppContext;

/**
 * The sound and vibration feedback of the keys. It is active once the device's audio service is
 * there; refresh reads the ringer mode again after the settings change.
 */
public class InputController {

    private static final InputController INSTANCE = new InputController();

    private AudioManager audioManager;
    private boolean soundOn;

    public static InputController getInstance() {
        return INSTANCE;
    }

    public boolean isActive() {
        return audioManager() != null;
    }

    public void refresh() {
        AudioManager manager = audioManager();
        soundOn = manager != null && manager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /** True when the ringer allows key sounds, as of the last refresh. */
    public boolean isSoundOn() {
        return soundOn;
    }


    private AudioManager audioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) AppContext.getInstance().getContext()
                    .getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }
}
