/*
 * Plays a melody from another installed package, one note per key press whatever the key kind.
 * initPackage opens that package's context, and loadScores reads its comma-separated score_txt raw
 * resource into notes and loads the first note. play then plays the current note, moves index on
 * cyclically and preloads the next one. Each note is therefore loaded one press before it is
 * needed and cached in loadedNotes by name.
 */
package app.sound2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;

import app.process.FileUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ResourceSound extends KeySound {
    String packageName, scores[], notes[];
    /**
     * Note name to SoundPool ID; only notes that loaded with a non-zero ID are kept.
     */
    private Map<String, Integer> loadedNotes = new HashMap<>();
    /**
     * Position in notes of the note the next press plays.
     */
    int index;

    /**
     * The super call with null arguments loads nothing; with success false, setup is skipped as
     * well and the instance stays silent.
     */
    public ResourceSound(SoundPool soundPool, Context context, String packageName, boolean success) {
        super((SoundPool) null, (Context) null, (String) null);
        initPackage(soundPool,context,packageName,success);

    }

    /**
     * Stores only the package, for the copy constructor to load from later.
     */
    public ResourceSound(String packageName) {
        super((SoundPool) null, (Context) null, (String) null);
        this.packageName = packageName;
    }

    /**
     * Loads from the package of another ResourceSound; any other source leaves an empty, silent
     * instance.
     */
    public ResourceSound(KeySound sound, Context context, SoundPool soundPool) {
        super((KeySound) null, (Context) null, (SoundPool) null, (AudioManager) null);
        if (sound instanceof ResourceSound) {
            String packageName = ((ResourceSound) sound).packageName;
            initPackage(soundPool,context,packageName,(packageName != null));
        }
    }

    /**
     * A package that cannot be opened, or a missing score resource, leaves notes null, so play
     * returns at once.
     */
    private void initPackage(SoundPool soundPool,Context context,String packageName,boolean success){
        if (success) {
            if (soundPool == null || context == null || TextUtils.isEmpty(packageName)) {
                return;
            }
            this.soundPool = soundPool;
            this.packageName = packageName;
            index = 0;
            try {
                this.context =
                        context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
                loadScores();
            } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {

            }
        }
    }

    @Override
    public void play(KeyType type) {
        // With notes c,d,e the first press plays c, sets index to 1 and loads d. After e, index
        // wraps to 0 and c is already cached. A note whose load returned 0 is tried again when it
        // next comes round.
        if (soundPool == null || notes == null) return;
        try {
            if (index < notes.length) {
                Integer soundId = loadedNotes.get(notes[index]);
                if (soundId != null) {
                    soundPool.play(soundId, volume, volume, 0, 0,
                            1.0f);
                }
            }
            if (notes.length > 0) {
                index = (index + 1) % notes.length;
            }
            if (index < notes.length) {
                String note = notes[index];
                if (!loadedNotes.containsKey(note)) {
                    Resources resources = context.getResources();
                    int id = resources.getIdentifier("note_" + note, "raw",
                            context.getPackageName());
                    int clickId = soundPool.load(context, id, 1);
                    if (clickId != 0) {
                        loadedNotes.put(note, clickId);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean equals(Object obj) {
        // Besides KeySound equality, two ResourceSounds with the same non-null packageName are
        // equal.
        if (super.equals(obj)) return true;
        if (obj instanceof ResourceSound) {
            String oPackageName = ((ResourceSound) obj).packageName;
            if (oPackageName != null && oPackageName.equals(this.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs context to be the target package's context and soundPool to be set, as initPackage
     * arranges first. An empty or blank score leaves notes null.
     */
    protected void loadScores() {
        index = 0;

        Resources resources = context.getResources();
        InputStream inputStream = resources.openRawResource(
                resources.getIdentifier("score_txt", "raw", context.getPackageName()));
        if (inputStream != null) {
            String source = FileUtils.readText(inputStream);
            if (!TextUtils.isEmpty(source) && source.trim().length() > 0)
                notes = source.split(",");
            String source2 =
                    FileUtils.readText(resources.openRawResource(resources.getIdentifier("score_txt", "raw", context.getPackageName())));
            if (!TextUtils.isEmpty(source2) && source2.trim().length() > 0)
                scores = source2.split(",");
            if (notes != null && notes.length > 0) {
                String name = notes[index];
                try {
                    int id = resources.getIdentifier("note_" + name, "raw", context.getPackageName());
                    int clickId = soundPool.load(context, id, 1);
                    if (clickId != 0) {
                        loadedNotes.put(name, clickId);
                    }
                } catch (Exception e) {

                }

            }
        }
    }
}
