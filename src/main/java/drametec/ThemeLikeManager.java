/*
 * Merges the device and server like lists into one in-memory list that the UI reads and edits,
 * then writes the differences back to both stores. requestLikes starts both loads at once; each
 * result lands in onLocalResult or onRemoteResult, and whichever arrives second runs tryMerge and
 * notifies the waiting callbacks. When the refresh listener is one of those callbacks, onSyncDone
 * marks the manager loaded. If the server answered, it also reconciles each store against the
 * merged list and saves the sync time in prefs. User edits go into mergedLikes at once and into
 * pending lists, which flush then pushes to both stores.
 */
package drametec;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralerix.application.AppContext;
import com.bralerix.theme.like.ThemeLike;

import app.process.PrefsUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ThemeLikeManager implements ThemeLikeSyncTarget {

    private static ThemeLikeManager instance;
    private List<ThemeLike> localLikes;
    private List<ThemeLike> remoteLikes;
    private final List<ThemeLike> mergedLikes;
    /**
     * Hold the edits made since the last flush; mergedLikes already reflects them.
     */
    private final List<ThemeLike> pendingAdds;
    private final List<String> pendingRemoves;
    private final List<WeakReference<ThemeLikeCallback>> callbacks;
    private final ThemeLikeCallback listener;
    /**
     * loaded is set only in onSyncDone. loading is set when requestLikes starts the two loads and
     * cleared by tryMerge.
     */
    private boolean loaded;
    private boolean loading;
    /**
     * Wall-clock millis of the last server sync, read from prefs with a default of 0. Likes with a
     * later time count as new since that sync, so with 0 any positive time counts as new.
     */
    private long syncedTime;

    private ThemeLikeManager() {
        localLikes = null;
        remoteLikes = null;
        mergedLikes = new ArrayList<>();
        pendingAdds = new ArrayList<>();
        pendingRemoves = new ArrayList<>();
        callbacks = new ArrayList<>();
        listener = this::onSyncDone;
        syncedTime = PrefsUtils.getLong(AppContext.getInstance().getContext(), "theme_liked_synced_time", 0L);
    }

    /**
     * Reconciles one store's list desc, written through target, against mergedLikes and the other
     * store's list src. Entries of desc with no equal, same-time entry in mergedLikes are removed
     * from desc and from the target. Entries of src that are missing from desc and newer than
     * syncedTime are added. Example with syncedTime 1000: local has X at 900 and Y at 1200, remote
     * has Z at 1100, and mergedLikes is Z, Y; mergeRemote uploads Y, and mergeLocal removes X and
     * adds Z locally.
     */
    private void mergeInto(List<ThemeLike> src, List<ThemeLike> desc, ThemeLikeSyncTarget target) {
        final boolean srcIsEmpty = src == null || src.isEmpty();
        final boolean destIsEmpty = desc == null || desc.isEmpty();
        if (srcIsEmpty && destIsEmpty) {
            return;
        }
        // When desc is empty nothing can be removed, so only src entries newer than syncedTime are
        // added, one at a time.
        if (destIsEmpty) {
            for (ThemeLike like : src) {
                if (like.getTime() > syncedTime) {
                    target.addLike(like);
                }
            }
            target.flush();
            return;
        }
        final List<ThemeLike> additions = new ArrayList<>();
        final List<String> removable = new ArrayList<>();
        final Iterator<ThemeLike> iterator = desc.iterator();
        while (iterator.hasNext()) {
            final ThemeLike like = iterator.next();
            boolean found = false;
            for (ThemeLike item : mergedLikes) {
                if (item.equals(like) && item.getTime() == like.getTime()) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                removable.add(like.getKey());
                iterator.remove();
            }
        }
        if (!srcIsEmpty) {
            for (ThemeLike like : src) {
                if (!desc.contains(like) && like.getTime() > syncedTime) {
                    additions.add(like);
                }
            }
        }
        target.removeKeys(removable);
        target.addLikes(additions);
        target.flush();
    }

    private void applyMerge() {
        // mergeRemote runs first and may prune remoteLikes, which mergeLocal then uses as its
        // source. Both lists are dropped afterwards.
        mergeRemote();
        mergeLocal();
        localLikes = null;
        remoteLikes = null;
    }

    private void mergeRemote() {
        mergeInto(localLikes, remoteLikes, RemoteThemeLikeStore.getInstance());
    }

    private void mergeLocal() {
        mergeInto(remoteLikes, localLikes, LocalThemeLikeStore.getInstance());
    }

    public static ThemeLikeManager getInstance() {
        if (instance == null) {
            synchronized (ThemeLikeManager.class) {
                if (instance == null) {
                    instance = new ThemeLikeManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null field means that side has not answered yet. Both stores always pass a non-null list,
     * so only the second arrival merges.
     */
    private void onLocalResult(List likes) {
        localLikes = likes;
        if (tryMerge()) {
            notifyCallbacks();
        }
    }

    private void onRemoteResult(List likes) {
        remoteLikes = likes;
        if (tryMerge()) {
            notifyCallbacks();
        }
    }

    /**
     * Reached only through listener, which refreshForced registers, and the argument is ignored.
     * Without a server answer the stores are not reconciled and syncedTime keeps its old value.
     */
    private void onSyncDone(List changedLikes) {
        loaded = true;
        if (RemoteThemeLikeStore.getInstance().isSynced()) {
            applyMerge();
            syncedTime = System.currentTimeMillis();
            PrefsUtils.putLong(AppContext.getInstance().getContext(), "theme_liked_synced_time", syncedTime);
        }
    }

    private void addMerged(ThemeLike like) {
        if (!mergedLikes.contains(like)) {
            mergedLikes.add(like);
        }
    }

    /**
     * Example with syncedTime 1000: remote A plus local B at 900 and C at 1200 gives mergedLikes
     * A, C, and B is dropped because it is not newer than the last sync. addMerged keeps equal
     * likes from being listed twice. When the server did not answer, the local list is used as it
     * is.
     */
    private boolean tryMerge() {
        if (localLikes == null || remoteLikes == null) {
            return false;
        }
        mergedLikes.clear();
        if (RemoteThemeLikeStore.getInstance().isSynced()) {
            for (ThemeLike like : remoteLikes) {
                addMerged(like);
            }
            // only local likes made after the last sync are kept
            for (ThemeLike like : localLikes) {
                if (like.getTime() > syncedTime) {
                    addMerged(like);
                }
            }
        } else {
            mergedLikes.addAll(localLikes);
        }
        loading = false;
        return true;
    }

    /**
     * Callbacks receive mergedLikes itself, not a copy. Callbacks whose referents were collected
     * are skipped, and the list is cleared after one pass, so each registration fires once.
     */
    private void notifyCallbacks() {
        for (WeakReference<ThemeLikeCallback> ref : callbacks) {
            final ThemeLikeCallback callback = ref.get();
            if (callback != null) {
                callback.onLoaded(mergedLikes);
            }
        }
        callbacks.clear();
    }

    @Override
    public void removeKeys(@NonNull List<String> keys) {
        for (String key : keys) {
            removeLike(key);
        }
    }

    @Override
    public void addLikes(@NonNull List<ThemeLike> likes) {
        for (ThemeLike like : likes) {
            addLike(like);
        }
    }

    @Override
    public void addLike(@NonNull ThemeLike like) {
        // A like that is already pending or present is ignored, so adding the same like twice
        // queues it once.
        if (!pendingAdds.contains(like) && !mergedLikes.contains(like)) {
            pendingAdds.add(like);
            mergedLikes.add(like);
        }
    }

    @Override
    public void flush() {
        final boolean needAdd = !pendingAdds.isEmpty();
        final boolean needRemove = !pendingRemoves.isEmpty();
        if (needAdd) {
            // The local store only changes memory until its flush below. The remote store uploads
            // inside addLikes and removeKeys, and its flush is empty.
            LocalThemeLikeStore.getInstance().addLikes(pendingAdds);
            RemoteThemeLikeStore.getInstance().addLikes(pendingAdds);
        }
        if (needRemove) {
            LocalThemeLikeStore.getInstance().removeKeys(pendingRemoves);
            RemoteThemeLikeStore.getInstance().removeKeys(pendingRemoves);
        }
        if (needAdd || needRemove) {
            LocalThemeLikeStore.getInstance().flush();
        }
        // Both stores have used these lists by the time their calls return: the local store copies
        // the elements and the remote store serializes at once. Clearing them here does not change
        // those stores.
        pendingAdds.clear();
        pendingRemoves.clear();
    }

    /**
     * The key is queued even if no like has it. Only the first matching merged entry is removed.
     */
    public void removeLike(@NonNull String key) {
        pendingRemoves.add(key);
        final Iterator<ThemeLike> iterator = mergedLikes.iterator();
        while (iterator.hasNext()) {
            final ThemeLike like = iterator.next();
            if (key.equals(like.getKey())) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Once loaded, this answers at once with mergedLikes. Otherwise the callback is held only
     * weakly, so the caller must keep its own reference until notified. A call made while loading
     * just joins the waiting list.
     */
    public void requestLikes(@NonNull ThemeLikeCallback callback) {
        if (loaded) {
            callback.onLoaded(mergedLikes);
            return;
        }
        callbacks.add(new WeakReference<>(callback));
        if (loading) {
            return;
        }
        loading = true;
        localLikes = null;
        remoteLikes = null;
        LocalThemeLikeStore.getInstance().loadAsync(this::onLocalResult);
        RemoteThemeLikeStore.getInstance().fetchRemote(this::onRemoteResult);
    }

    public List<ThemeLike> getLikes() {
        return new ArrayList<>(mergedLikes);
    }

    public boolean isLiked(@Nullable String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        for (ThemeLike like : mergedLikes) {
            if (key.equals(like.getKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing is added if key, name or distribution is empty. The new like is queued as an edit
     * and reaches the stores only on flush.
     */
    public void addLikeItem(String key, String name, String distribution, int time) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(distribution)) {
            addLike(new ThemeLike(key, name, distribution, time, System.currentTimeMillis()));
        }
    }

    public void refresh() {
        refreshForced(false);
    }

    /**
     * force clears loaded so both stores are read again. The listener registered here is what sets
     * loaded once the merge completes.
     */
    public void refreshForced(boolean force) {
        if (force) {
            loaded = false;
        }
        if (loaded) {
            return;
        }
        requestLikes(listener);
    }
}
