package com.android.inputmethod.latin;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.Keyboard;
import com.bralerix.inputmethod.keyboard.KeyboardLayoutSet;

import app.keyboard.emoji.KeyboardSettings;
import app.service.ServiceRouter;
import app.service.ServiceType;
import app.sound2.KeySound;
import app.sound2.KeyType;
import app.sound2.PlaybackSound;
import app.sound2.ResourceSound;
import app.sound2.SoundManager;
import app.soundlist.ThemeSoundProvider;

import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

/**
 * The sound and vibration feedback of the keys. It is active once the device's audio service is
 * there; refresh reads the ringer mode and the saved key sound again after the settings change.
 */
public class InputController {

    private static final InputController INSTANCE = new InputController();

    private AudioManager audioManager;
    private boolean soundOn;
    private int vibrationDuration = -1;
    private KeySound keySound;
    /** The key sound bound to the pool, and the saved sound name it was last read for. */
    private KeySound bound;
    private String soundName;
    private SoundPool soundPool;

    public static InputController getInstance() {
        return INSTANCE;
    }

    public boolean isActive() {
        return audioManager() != null;
    }

    /**
     * A sound set by setKeySound is bound as it is; otherwise the saved sound name becomes the key
     * sound when there is none yet (the keyboard starts) or the name has changed.
     */
    public void refresh() {
        AudioManager manager = audioManager();
        soundOn = manager != null && manager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        String name = KeyboardSettings.getKeyboardSoundName(AppContext.getInstance().getContext(), "Default");
        if (keySound == null || keySound == bound && !name.equals(soundName)) {
            keySound = SoundManager.createFromSound(savedSound(name));
        }
        soundName = name;
        if (keySound != bound) {
            bindSound();
        }
    }

    /** The sound a saved name stands for: a downloaded sound's stored entry, a sound app, the theme's or a system sound. */
    private static Sound savedSound(String name) {
        Sound sound = SoundManager.getInstance().loadSound(name);
        if (sound == null) {
            sound = new Sound();
            sound.pkgName = name;
            sound.type = ThemeSoundProvider.isSupported(name) ? 3 : "Theme.Sound".equals(name) ? 4 : 1;
        }
        return sound;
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


    public KeySound getKeySound() {
        return keySound;
    }

    /** The chosen key sound, not yet bound to a pool: reloadSound binds it. */
    public void setKeySound(KeySound sound) {
        keySound = sound;
    }

    public void updateSound(KeySound sound) {
        setKeySound(sound);
        reloadSound();
    }

    public void onRingerModeChanged() {
        refresh();
    }

    /** Binds the key sound again, the one set by setKeySound before any saved name. */
    public void reloadSound() {
        bound = null;
        refresh();
    }

    /**
     * Binds the key sound to a new pool (the old one is released), loading its samples; "Default"
     * keeps the system click effects.
     */
    private void bindSound() {
        KeySound source = keySound;
        // marked first: a sound that fails to load saves the default state, whose refresh comes back here
        bound = source;
        if (source == null) {
            return;
        }
        if (soundPool != null) {
            soundPool.release();
        }
        soundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(
                new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .build()).build();
        Context context = AppContext.getInstance().getContext();
        if (source instanceof ResourceSound) {
            keySound = new ResourceSound(source, context, soundPool);
        } else if (source instanceof PlaybackSound) {
            keySound = new PlaybackSound(source, context, soundPool, audioManager());
        } else {
            keySound = new KeySound(source, context, soundPool, audioManager(), source.type);
        }
        bound = keySound;
    }

    /** Plays the key sound for a key going down, while the key-sound setting and the ringer allow it. */
    public void playKeySound(int code, Keyboard key) {
        KeyboardSettings settings = (KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING);
        if (keySound == null) {
            refresh();
        }
        if (keySound == null || !soundOn || !settings.isSoundOn()) {
            return;
        }
        KeyType type = KeyType.Key_Normal;
        if (code == KeyboardLayoutSet.CODE_DELETE) {
            type = KeyType.Key_Del;
        } else if (code == KeyboardLayoutSet.CODE_ENTER) {
            type = KeyType.Key_Enter;
        } else if (code == KeyboardLayoutSet.CODE_SPACE) {
            type = KeyType.Key_Space;
        }
        if (keySound instanceof PlaybackSound) {
            ((PlaybackSound) keySound).playKey(type, key);
        } else {
            keySound.play(type);
        }
    }

    private AudioManager audioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) AppContext.getInstance().getContext()
                    .getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }
}
