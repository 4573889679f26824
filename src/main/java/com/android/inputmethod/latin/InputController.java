package com.android.inputmethod.latin;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import com.bralerix.application.AppContext;

/**
 * The sound and vibration feedback of the keys. It is active once the device's audio service is
 * there; refresh reads the ringer mode again after the settings change.
 */
public class InputController {

    private static final InputController INSTANCE = new InputController();

    private AudioManager audioManager;
    private boolean soundOn;
    private int vibrationDuration = -1;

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

    /** Reads the feedback state when a settings page opens. */
    public void load() {
        refresh();
    }

    public boolean isVibrationSupported() {
        Vibrator vibrator = (Vibrator) AppContext.getInstance().getContext()
                .getSystemService(Context.VIBRATOR_SERVICE);
        return vibrator != null && vibrator.hasVibrator();
    }

    /** The duration the keys vibrate for while a setting is being tried; -1 for the system's. */
    public void setVibrationDuration(int duration) {
        vibrationDuration = duration;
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
