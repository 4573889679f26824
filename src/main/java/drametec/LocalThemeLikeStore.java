/*
 * Keeps the device copy of theme likes in a memory list and a private file holding LoganSquare
 * JSON. loadAsync reads and parses the file on an IO worker, then on the UI worker replaces the
 * list with the valid entries and hands the callback a copy. addLike, addLikes and removeKey
 * change only the list and set dirty, and nothing reaches the file until flush submits saveLocal
 * on an IO worker. The likes list is the lock for all list access, and saveLocal writes a snapshot
 * so the lock is not held during file I/O.
 */
package drametec;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bluelinelabs.logansquare.LoganSquare;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.application.AppContext;
import com.bralerix.theme.like.ThemeLike;

import app.process.ErrorLogger;
import app.process.FileUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class LocalThemeLikeStore implements ThemeLikeSyncTarget {

    private static LocalThemeLikeStore instance;
    private final List<ThemeLike> likes;
    /**
     * Set by every change and cleared when saveLocal takes its snapshot; flush skips the write
     * while it is false. Being volatile lets flush read it without taking the lock.
     */
    private volatile boolean dirty;

    private LocalThemeLikeStore() {
        likes = new ArrayList<>();
    }

    static LocalThemeLikeStore getInstance() {
        if (instance == null) {
            synchronized (LocalThemeLikeStore.class) {
                if (instance == null) {
                    instance = new LocalThemeLikeStore();
                }
            }
        }
        return instance;
    }

    /**
     * An empty list deletes the file instead of writing it. dirty is cleared when the snapshot is
     * taken and set again if the write fails, so after a failure the next flush tries again.
     */
    private void saveLocal(Class type) {
        final List<ThemeLike> snapshot;
        synchronized (likes) {
            snapshot = new ArrayList<>(likes);
            dirty = false;
        }
        try {
            if (snapshot.isEmpty()) {
                FileUtils.delete(AppContext.getInstance().getContext(), "theme_likes");
            } else {
                final String data = LoganSquare.serialize(snapshot);
                FileUtils.write(AppContext.getInstance().getContext(), "theme_likes", data);
            }
        } catch (Exception e) {
            dirty = true;
            e.printStackTrace();
        }
    }

    /**
     * Returns the parsed list, or null when the file is empty, cannot be read or is not valid
     * ThemeLike JSON. Parse errors go to ErrorLogger, while read errors only print a stack trace.
     */
    private static List loadLocal(Class type) {
        try {
            String content = FileUtils.readString(AppContext.getInstance().getContext(), "theme_likes");
            if (!TextUtils.isEmpty(content)) {
                try {
                    return LoganSquare.parseList(content, ThemeLike.class);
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
     * Runs on the UI worker and replaces the whole list instead of merging, so anything added
     * before the load finishes is dropped. Entries whose isValid is false are left out. The
     * callback gets a copy taken under the lock, so later edits to likes do not show in it, and
     * dirty is not set, so a load alone never rewrites the file.
     */
    private void onLocalLoaded(ThemeLikeCallback callback, List localLikes) {
        final List<ThemeLike> copy;
        synchronized (likes) {
            likes.clear();
            if (localLikes != null && !localLikes.isEmpty()) {
                for (Object o : localLikes) {
                    ThemeLike item = (ThemeLike) o;
                    if (item.isValid()) {
                        likes.add(item);
                    }
                }
            }
            copy = new ArrayList<>(likes);
        }
        callback.onLoaded(copy);
    }

    @Override
    public void removeKeys(@NonNull List<String> keys) {
        if (keys.isEmpty()) {
            return;
        }
        for (String key : keys) {
            removeKey(key);
        }
    }

    @Override
    public void addLikes(@NonNull List<ThemeLike> additions) {
        if (additions.isEmpty()) {
            return;
        }
        synchronized (likes) {
            likes.addAll(additions);
            dirty = true;
        }
    }

    @Override
    public void addLike(@NonNull ThemeLike like) {
        synchronized (likes) {
            likes.add(like);
            dirty = true;
        }
    }

    @Override
    public void flush() {
        if (!dirty) {
            return;
        }
        WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), this::saveLocal);
    }

    /**
     * Removes only the first entry with this key and then stops. dirty is set only when something
     * was removed, so an unknown key causes no write.
     */
    public void removeKey(@NonNull String key) {
        synchronized (likes) {
            Iterator<ThemeLike> iterator = likes.iterator();
            while (iterator.hasNext()) {
                if (key.equals(iterator.next().getKey())) {
                    iterator.remove();
                    dirty = true;
                    return;
                }
            }
        }
    }

    public void loadAsync(@NonNull ThemeLikeCallback callback) {
        WorkMan.getInstance().obtain(Void.class).next(WorkMode.IO(), LocalThemeLikeStore::loadLocal)
                .submit(WorkMode.UI(), list -> onLocalLoaded(callback, list));
    }

}
