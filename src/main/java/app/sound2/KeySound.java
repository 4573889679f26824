/*
 * Holds the sounds for one keyboard sound scheme and plays the one that matches each key kind. A
 * scheme plays either through the system key-click effects, when audioManager is set, or through
 * SoundPool sound IDs. Those IDs are loaded from a download folder or from raw resources. play
 * prefers audioManager when both are present. initSounds picks the source from type and name, and
 * falls back to the system default when a load throws.
 */
package app.sound2;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;

import app.process.FloatUtils;

import java.io.File;

import app.keyboard.emoji.KeyboardSettings;

public class KeySound {
    protected AudioManager audioManager;
    protected SoundPool soundPool;
    protected Context context;
    /**
     * SoundPool sound IDs for each key kind; 0 means nothing is loaded, and play stays silent for
     * that key.
     */
    protected int spaceId;
    protected int deleteId;
    protected int enterId;
    protected int otherId;
    /**
     * Left and right volume passed to SoundPool.play and to playSoundEffect; setVolume stores a
     * quarter of its input here.
     */
    protected float volume;
    private String name;
    /**
     * Sound kind: 5 makes initSounds load files from the download folder, and useDefault sets 1.
     * It must be set before initSounds runs, or the resource path is taken.
     */
    public int type;

    /**
     * System-effects scheme with no pool, so play always goes to audioManager; volume stays 0
     * until setVolume is called.
     */
    public KeySound(AudioManager audioManager) {
        this.audioManager = audioManager;
        this.name = "Default";
    }

    /**
     * Loads right away; type is still 0 here, so initSounds takes the raw-resource path.
     */
    public KeySound(SoundPool soundPool, Context context, String name) {
        this.volume = 0.1f;
        this.name = name;
        initSounds(soundPool, context, name, null);
    }

    /**
     * type is assigned before initSounds so that a 5 takes the download-folder path.
     */
    public KeySound(SoundPool soundPool, Context context, String name, int type) {
        this.volume = 0.1f;
        this.name = name;
        this.type = type;
        initSounds(soundPool, context, name, null);
    }

    /**
     * Only describes a scheme and loads nothing; the copy constructors read name and volume from
     * such an object to build a loaded one.
     */
    public KeySound(String name) {
        this.volume = 0.1f;
        this.name = name;
    }

    public KeySound(String name, int type) {
        this.volume = 0.1f;
        this.name = name;
        this.type = type;
    }

    /**
     * Builds a playable copy from a described source, and any null argument leaves every field at
     * its default. "Theme.Sound" keeps audioManager and still loads by name, while "Default" uses
     * only the system effects. type is not copied, so it stays 0 and the download path is never
     * taken.
     */
    public KeySound(final KeySound source, Context context, SoundPool soundPool, AudioManager audioManager) {
        if (source == null || context == null || soundPool == null || audioManager == null) {
            return;
        }
        this.volume = source.volume;
        if ("Theme.Sound".equals(source.name)) {
            this.audioManager = audioManager;
        } else if ("Default".equals(source.name)) {
            this.audioManager = audioManager;
            this.name = "Default";
            return;
        }
        initSounds(soundPool, context, source.name, audioManager);

    }

    /**
     * Same as the previous constructor, but type is set first, so a 5 loads from the download
     * folder named by source.name.
     */
    public KeySound(final KeySound source, Context context, SoundPool soundPool, AudioManager audioManager, int type) {
        if (source == null || context == null || soundPool == null || audioManager == null) {
            return;
        }
        this.type = type;
        this.volume = source.volume;
        if ("Theme.Sound".equals(source.name)) {
            this.audioManager = audioManager;
        } else if ("Default".equals(source.name)) {
            this.audioManager = audioManager;
            this.name = "Default";
            return;
        }
        initSounds(soundPool, context, source.name, audioManager);

    }

    /**
     * Resets all four IDs to 0, then tries one source inside do/while(false), where each break
     * skips the later sources. An exception inside a source leaves success false and switches to
     * the system default.
     */
    private void initSounds(SoundPool soundPool, Context context, String name, AudioManager audioManager) {
        if (soundPool == null || context == null || TextUtils.isEmpty(name)) return;
        this.soundPool = soundPool;
        this.context = context;
        this.name = name;
        int defaultId = 0;
        // Resource base name is lowercased with spaces removed, e.g. "Soft Click" becomes
        // "softclick".
        String[] parts = name.toLowerCase().split(" ");
        String name_ = "";
        for (String part : parts) {
            name_ += part;
        }
        this.enterId = defaultId;
        this.spaceId = defaultId;
        this.deleteId = defaultId;
        this.otherId = defaultId;
        boolean success = false;
        do {
            // Each file whose name contains _other, _delete, _enter or _space sets that key's ID,
            // tested in that order, so a name with two tags goes to the first. success is set even
            // when the folder is missing or empty, which leaves every ID at 0.
            if(type==5){
                try {
                    File file=new File(SoundManager.getInstance().getPathByName(this.name));
                    if (file.exists()&&file.isDirectory()&&file.listFiles()!=null&&file.listFiles().length>0){
                        File[] files=file.listFiles();
                        if(files!=null&&files.length>0){
                            for (File f:files){
                                if(f.getName().contains("_other")){
                                    otherId=loadFile(f.getAbsolutePath());
                                }else if(f.getName().contains("_delete")){
                                    deleteId=loadFile(f.getAbsolutePath());
                                }else if(f.getName().contains("_enter")){
                                    enterId=loadFile(f.getAbsolutePath());
                                }else if(f.getName().contains("_space")){
                                    spaceId=loadFile(f.getAbsolutePath());
                                }
                            }
                        }
                    }
                    success=true;
                } catch (Exception e) {
                }
                break;
            }
            Resources resources = context.getResources();
            int id =
                    resources.getIdentifier(name_, "raw",
                            "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes");

            // A single raw resource named exactly like the scheme serves all four keys with one
            // loaded ID.
            if (id != 0) {
                try {
                    enterId = loadOrDefault(id, defaultId);
                    this.spaceId = enterId;
                    this.deleteId = enterId;
                    this.otherId = enterId;
                    success = true;
                } catch (Exception e) {
                }
                break;
            }
            // Otherwise one resource is looked up per key; getIdentifier gives 0 for any that are
            // absent.
            int otherId =
                    resources.getIdentifier(name_ + "_other", "raw",
                            "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes");
            int deleteId =
                    resources.getIdentifier(name_ + "_delete", "raw",
                            "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes");
            int enterId =
                    resources.getIdentifier(name_ + "_enter", "raw",
                            "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes");
            int spaceId =
                    resources.getIdentifier(name_ + "_space", "raw",
                            "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes");
            try {
                // otherId loads first because the other three fall back to it: with only
                // softclick_other present, all four keys share that one ID.
                this.otherId = loadOrDefault(otherId, defaultId);
                this.deleteId = loadOrDefault(deleteId, this.otherId);
                this.spaceId = loadOrDefault(spaceId, this.otherId);
                this.enterId = loadOrDefault(enterId, this.otherId);
                success = true;
            } catch (Exception e) {
            }
        } while (false);
        // a failed load falls back to the system default sound
        if (!success) {
            useDefault(context, audioManager);
        }
    }

    /**
     * Switches to system effects, with type 1 and a name of Default or Sound Off taken from the
     * sound-enabled preference, which is also written back through setSoundState.
     */
    private void useDefault(Context context, AudioManager audioManager) {
        this.audioManager = audioManager;
        boolean enabled = KeyboardSettings.isSoundEnabledPref();
        this.type = 1;
        this.name = enabled ? "Default" : "Sound Off";
        KeyboardSettings.setSoundState(context, enabled);
    }

    /**
     * Resource ID 0 means the lookup found nothing, so the fallback sound ID is returned without
     * loading. Relies on soundPool and context, which initSounds sets before calling this.
     */
    int loadOrDefault(int soundId, int defaultId) {
        if (soundId == 0) return defaultId;
        return soundPool.load(context, soundId, 1);
    }

    /**
     * An empty path yields 0, the same value used for a key with nothing loaded.
     */
    int loadFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) return 0;
        return soundPool.load(filePath, 1);
    }

    /**
     * True for system effects or when an other-key sound was loaded; a download scheme with no
     * _other file counts as unavailable even if other keys loaded.
     */
    public boolean isAvailable() {
        return audioManager != null || (otherId != 0 && soundPool != null);
    }

    /**
     * audioManager takes precedence over the pool for every key kind; with the pool, a key whose
     * ID is 0 plays nothing.
     */
    public void play(KeyType type) {
        switch (type) {
            case Key_Del:
                if (audioManager != null) {
                    audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE, volume);
                } else {
                    if (soundPool == null || deleteId == 0) return;
                    soundPool.play(deleteId, volume, volume, 0, 0, 1.0f);
                }
                break;
            case Key_Enter:
                if (audioManager != null) {
                    audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN, volume);
                } else {
                    if (soundPool == null || enterId == 0) return;
                    soundPool.play(enterId, volume, volume, 0, 0, 1.0f);
                }
                break;
            case Key_Normal:
                if (audioManager != null) {
                    audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, volume);
                } else {
                    if (soundPool == null || otherId == 0) return;
                    soundPool.play(otherId, volume, volume, 0, 0, 1.0f);
                }
                break;
            case Key_Space:
                if (audioManager != null) {
                    audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR, volume);
                } else {
                    if (soundPool == null || spaceId == 0) return;
                    soundPool.play(spaceId, volume, volume, 0, 0, 1.0f);
                }
                break;
        }

    }

    @Override
    public boolean equals(Object obj) {
        // Equal when identical, when names match, or when both sides use system effects whatever
        // their names.
        if (super.equals(obj)) return true;
        if (obj instanceof KeySound) {
            KeySound s = (KeySound) obj;
            if (s.name != null && s.name.equals(this.name)) {
                return true;
            } else if (s.audioManager != null && this.audioManager != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the held references; afterwards play does nothing and isAvailable returns false.
     */
    public void release() {
        this.audioManager = null;
        this.context = null;
        this.soundPool = null;
    }

    /**
     * -1 is replaced by 0.1, and the stored volume is a quarter of the input, so 0.4 gives 0.1 and
     * -1 gives 0.025.
     */
    public void setVolume(float v) {
        if (FloatUtils.isEqual(v, -1)) {
            v = 0.1f;
        }
        this.volume = v / 4f;
    }
}
