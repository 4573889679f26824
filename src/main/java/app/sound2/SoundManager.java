/*
 * Keeps the catalogue of keyboard sounds and their state on disk, and turns a chosen Sound entry
 * into the KeySound that the input controller plays. createFromSound picks the KeySound kind from
 * the type code. apply builds one, stores the on/off and name settings, and hands it to
 * InputController before reloading. Downloaded sounds live in folders named after each sound under
 * the app's sound directory. Each entry's JSON, and a most-recent-first list of saved names, are
 * stored through FileUtils under the entry name and "sound_keys". File deletes and list writes run
 * in the WorkMan IO mode.
 */
package app.sound2;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;

import config.ConfigManager;
import app.keyboard.emoji.KeyboardSettings;
import app.process.ErrorLogger;
import app.process.FileUtils;
import app.service.ServiceRouter;
import app.service.ServiceType;
import app.soundlist.ThemeSoundProvider;
import app.theme.KeyboardTheme;
import app.theme.ThemeManager;

import com.bralerix.application.AppContext;
import com.android.inputmethod.latin.InputController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SoundManager {
    /**
     * Lazily created singleton, volatile for the double-checked lock in getInstance.
     */
    private static volatile SoundManager ins;
    private String soundDir;
    private ArrayList<String> recentKeys;
    /**
     * Storage name of the JSON list of saved sound names.
     */
    private final String keysKey = "sound_keys";
    /**
     * Config key holding the percentage that getHiddenCount applies.
     */
    private final String lockPercentKey = "sound_lock_percent";
    private final int lockMinCount = 3;

    public SoundManager() {
        soundDir =
                FileUtils.getAppDir(AppContext.getInstance().getContext(), "/sound").getAbsolutePath();
    }

    /**
     * Types 2 and 5 keep the sound's name, and types 3 and 4 its package name. Type 1 yields a
     * Default sound for pkgName "Default" and null for "Sound Off"; unknown types give null.
     */
    public static KeySound createFromSound(Sound sound) {
        if (sound == null) {
            return null;
        }
        KeySound ks = null;
        switch (sound.type) {
            case 2:
            case 5://DownloadSound
                ks = new KeySound(sound.name, sound.type);
                break;
            case 1://system sound
                if (!"Sound Off".endsWith(sound.pkgName) && "Default".endsWith(sound.pkgName)) {
                    ks = new KeySound("Default", sound.type);
                }
                break;
            case 3://resource sound
                ks = new ResourceSound(sound.pkgName);
                break;
            case 4://theme.sound
                ks = new PlaybackSound(sound.pkgName);
                break;
        }
        return ks;
    }

    public static SoundManager getInstance() {
        if (ins == null) {
            synchronized (SoundManager.class) {
                if (ins == null) {
                    ins = new SoundManager();
                }
            }
        }
        return ins;
    }

    /**
     * Recomputes the folder path if the constructor left it empty.
     */
    private String getSoundDir() {
        if (TextUtils.isEmpty(soundDir)) {
            soundDir = FileUtils.getAppDir(AppContext.getInstance().getContext(), "/sound").getAbsolutePath();
        }

        return soundDir;
    }

    private boolean hasSoundFiles(File file) {
        if (file != null && file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Type 4 entry with package name Theme.Sound, which createFromSound turns into a
     * PlaybackSound.
     */
    private void addThemeEntry(ArrayList<Sound> sounds) {
        Sound sound = new Sound();
        sound.type = 4;
        sound.pkgName = "Theme.Sound";
        sounds.add(sound);
    }

    /**
     * In the IO mode, removes the stored entry named name through FileUtils and the download
     * folder of the same name; errors are only printed.
     */
    private void deleteSoundDir(String name) {
        WorkMan.getInstance().obtain(Void.class).next(WorkMode.IO(),
                new WorkMan.WorkNextCallback<Void, Class<Void>>() {
                    @Override
                    public Void work(Class<Void> voidClass) {
                        try {
                            FileUtils.delete(AppContext.getInstance().getContext(), name);
                            File file = new File(getPathByName(name));
                            FileUtils.delete(file);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                }).submit(WorkMode.UI(), null);
    }

    /**
     * Copies the list on the calling thread, so the IO write sees the list as it was at this call.
     */
    private void saveRecentKeys(final ArrayList<String> keys) {
        final ArrayList<String> snapshot = keys == null ? null : new ArrayList<>(keys);
        WorkMan.getInstance().obtain(Void.class).next(WorkMode.IO(),
                new WorkMan.WorkNextCallback<Void, Class<Void>>() {
                    @Override
                    public Void work(Class<Void> voidClass) {
                        try {
                            String text = new Gson().toJson(snapshot);
                            FileUtils.writeString(AppContext.getInstance().getContext(), keysKey, text);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                }).submit(WorkMode.UI(), null);
    }

    /**
     * isOpen is false only for a type 1 entry whose pkgName is a suffix of "Sound Off", such as
     * "Sound Off" itself. A type 5 name is stored only once its folder holds files, so a sound not
     * yet downloaded keeps the previous name setting.
     */
    public static void apply(Sound sound) {
        if (sound == null) return;
        if (sound.type == 4) {
            KeyboardTheme theme = ThemeManager.getInstance().getCurrentTheme();
            if (theme != null && theme.hasSound()) {
                theme.onCleared();
            }
        }
        Context context = AppContext.getInstance().getContext();
        KeySound keySound = createFromSound(sound);
        boolean isOpen = sound.type != 1 || !"Sound Off".endsWith(sound.pkgName);
        KeyboardSettings ks = (KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING);
        ks.setSoundOn(isOpen);
        if (sound.type == 5) {
            if (getInstance().isSoundDownloaded(sound))
                KeyboardSettings.setKeyPressSoundName(context, sound.name);
        } else
            KeyboardSettings.setKeyPressSoundName(context, sound.pkgName);
        InputController.getInstance().setKeySound(keySound);
        InputController.getInstance().reloadSound();
    }

    /**
     * Returns how many sounds stay unlocked. The first 3 are always kept, and "sound_lock_percent"
     * of the rest are locked, rounded up. For example, 13 sounds at 50% locks 5 and returns 8. A
     * non-numeric percent counts as 0. A null list returns 0; 3 or fewer sounds stay unlocked.
     */
    public int getHiddenCount(ArrayList<Sound> sounds) {
        String value = ConfigManager.getInstance().getString(lockPercentKey, "0");
        int per = 0;
        try {
            per = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (sounds != null) {
            int count = sounds.size();
            if (count <= lockMinCount) return count;
            float countF = count;
            float maxCount = countF - lockMinCount;
            float lockCountF = maxCount * (per / 100f);
            int lockCount = (int) Math.ceil(lockCountF);
            // The floor of 3 matters above 100%: 13 sounds at 200% lock 20, which would leave -7,
            // so 3 is returned.
            int result = Math.max(3, count - lockCount);
            return result;
        }

        return 0;
    }

    /**
     * Reads the JSON that saveSound stored under this name; missing or malformed data gives null.
     */
    public Sound loadSound(String name) {
        try {
            String json = FileUtils.readString(AppContext.getInstance().getContext(), name);
            if (!TextUtils.isEmpty(json)) {
                try {
                    return new Gson().fromJson(json, Sound.class);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Folder holding a downloaded sound's files, named after sound.name, the same form
     * getPathByName builds.
     */
    public String getSoundPath(Sound sound) {
        if (sound == null) return "";
        return getSoundDir() + File.separator + sound.name;
    }

    public String getPathByName(String name) {
        return getSoundDir() + File.separator + name;
    }

    /**
     * The theme entry, when present, comes first, followed by the provider's sounds.
     */
    public ArrayList<Sound> getSoundList() {
        ArrayList<Sound> sounds = new ArrayList<>();
        KeyboardTheme theme = ThemeManager.getInstance().getCurrentTheme();
        if (theme != null && theme.hasSound()) {
            addThemeEntry(sounds);
        }
        List<Sound> list = ThemeSoundProvider.getInstance().getSounds();
        if (list != null && !list.isEmpty()) {
            sounds.addAll(list);
        }
        return sounds;

    }

    /**
     * Returns the cached list once addRecentKey has set it. Before that, each call rereads storage
     * and returns a new list that is not cached, or null when nothing is stored.
     */
    public ArrayList<String> getRecentKeys() {
        if (recentKeys != null) return recentKeys;
        try {
            String json = FileUtils.readString(AppContext.getInstance().getContext(), keysKey);
            if (!TextUtils.isEmpty(json)) {
                try {
                    return new Gson().fromJson(json, ArrayList.class);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Archive path beside the sound folder, e.g. a sound named Rain gives soundDir/Rain.zip.
     */
    public String getZipPath(Sound sound) {
        if (sound == null) return "";
        return getSoundDir() + File.separator + sound.name + ".zip";
    }

    /**
     * Downloaded means the folder exists and holds at least one file.
     */
    public boolean isSoundDownloaded(Sound sound) {
        if (sound == null) return false;
        File file = new File(getSoundPath(sound));
        return hasSoundFiles(file);
    }

    /**
     * The folder is deleted whenever the list is non-empty, even if key was not in it. The list,
     * possibly null, is written back in every case.
     */
    public void removeRecentKey(String key) {
        try {
            ArrayList<String> keys = getRecentKeys();
            if (keys != null && !keys.isEmpty()) {
                keys.remove(key);
                deleteSoundDir(key);
            }
            saveRecentKeys(keys);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entries need a non-empty name, which is both the storage name of the JSON and the key added
     * to the recent list.
     */
    public void saveSound(Sound sound) {
        if (sound == null || TextUtils.isEmpty(sound.name)) return;
        try {
            String text = new Gson().toJson(sound);
            FileUtils.writeString(AppContext.getInstance().getContext(), sound.name, text);
            addRecentKey(sound.name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the key at the front without removing an earlier copy, so saving the same name twice
     * lists it twice. From here on, getRecentKeys returns this cached list.
     */
    private void addRecentKey(String key) {
        try {
            recentKeys = getRecentKeys();
            if (recentKeys == null) {
                recentKeys = new ArrayList<>();
            }
            recentKeys.add(0, key);
            saveRecentKeys(recentKeys);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
