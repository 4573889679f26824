package keyboard.extras;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.bralerix.application.AppContext;
import com.bralerix.model.Sticker2;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.process.PrefsUtils;
import util.GsonHolder;

/**
 * The sticker groups the store offers against those the user has seen: when the store lists more
 * groups than were seen, the keyboard shows an unread mark.
 */
public class StickerGroupTasks {

    private static final StickerGroupTasks INSTANCE = new StickerGroupTasks();
    private static final String KEY_COUNT = "sticker_group_count";
    private static final String KEY_SEEN = "sticker_group_seen_count";
    private static final String KEY_LAST_PUB_ID = "sticker_group_last_pub_id";

    private static final String KEY_LOCAL_GROUPS = "sticker2_local_groups";

    private int count;
    private int seenCount;
    private int postedUnread;
    /** Keys of the groups unlocked in this run; the store shows them as paid. */
    private final Set<String> purchasedKeys = Collections.synchronizedSet(new HashSet<>());
    /** The groups the user has added, as last read by the store; null until then. */
    private volatile List<Sticker2.StickerGroup> cachedGroups;

    /** Keys of the groups that come with the app and can't be removed: the app ships none. */
    public static final Set<String> defaultKeys = Collections.emptySet();

    public static StickerGroupTasks getInstance() {
        return INSTANCE;
    }

    /** The groups that come with the app (see defaultKeys): none. */
    public static List<Sticker2.StickerGroup> getDefaultGroups() {
        return new ArrayList<>();
    }

    /** Reads the counts again, as the keyboard opens. */
    public void update() {
        count = PrefsUtils.getInt(AppContext.getInstance().getContext(), KEY_COUNT, 0);
        seenCount = PrefsUtils.getInt(AppContext.getInstance().getContext(), KEY_SEEN, 0);
    }

    /** Called after a sticker file was saved: the counts are read again. */
    public void refresh() {
        update();
    }

    /**
     * The disk-cache snapshot of a sticker file by its URL. The store keeps no disk cache of
     * sticker files, so there is none and the downloader fetches the URL itself.
     */
    public okhttp3.internal.cache.DiskLruCache.Snapshot getCacheEntry(String url) {
        return null;
    }

    /** The tally runs once the store has recorded how many groups it offers. */
    public boolean isActive() {
        return PrefsUtils.contains(AppContext.getInstance().getContext(), KEY_COUNT);
    }

    public int getCount() {
        return PrefsUtils.getInt(AppContext.getInstance().getContext(), KEY_COUNT, 0);
    }

    public void setCount(int count) {
        this.count = count;
        PrefsUtils.putInt(AppContext.getInstance().getContext(), KEY_COUNT, count);
    }

    /** The pubId of the last push that added sticker groups to the count. */
    public int getLastPubId() {
        return PrefsUtils.getInt(AppContext.getInstance().getContext(), KEY_LAST_PUB_ID, 0);
    }

    public void setLastPubId(int pubId) {
        PrefsUtils.putInt(AppContext.getInstance().getContext(), KEY_LAST_PUB_ID, pubId);
    }

    public boolean hasUnreadStickers() {
        return count > seenCount;
    }

    /** True when the number of unread groups changed since last asked: the badge is posted once per change. */
    public synchronized boolean hasStickerUpdate() {
        int unread = count - seenCount;
        boolean changed = unread != postedUnread;
        postedUnread = unread;
        return changed;
    }

    /** Keeps the groups the store has just read, so pages opened later need not read them again. */
    public void cacheGroups(List<Sticker2.StickerGroup> groups) {
        cachedGroups = groups;
    }

    public Set<String> getPurchasedKeys() {
        return purchasedKeys;
    }

    public List<Sticker2.StickerGroup> getCachedGroups() {
        return cachedGroups;
    }

    /** The groups the user has added, in their order; an empty list when none were saved. */
    public List<Sticker2.StickerGroup> loadGroups(Context context) {
        String json = PrefsUtils.getString(context, KEY_LOCAL_GROUPS);
        List<Sticker2.StickerGroup> groups = json == null || json.isEmpty() ? null
                : GsonHolder.getGson().fromJson(json, new TypeToken<List<Sticker2.StickerGroup>>() {
                }.getType());
        return groups == null ? new ArrayList<>() : groups;
    }

    public boolean saveGroups(Context context, List<Sticker2.StickerGroup> groups) {
        PrefsUtils.putString(context, KEY_LOCAL_GROUPS, GsonHolder.getGson().toJson(groups));
        cachedGroups = groups;
        return true;
    }

    /** Adds the group to the user's groups (at the front, replacing one with its key) and saves them. */
    public boolean addStickerGroup(Context context, Sticker2.StickerGroup group) {
        if (group == null) {
            return false;
        }
        List<Sticker2.StickerGroup> groups = loadGroups(context);
        for (int i = groups.size() - 1; i >= 0; i--) {
            if (groups.get(i).key != null && groups.get(i).key.equals(group.key)) {
                groups.remove(i);
            }
        }
        groups.add(0, group);
        return saveGroups(context, groups);
    }

    /** Counts the group as seen, so it no longer makes the keyboard's unread mark. */
    public void recordStickerGroup(Sticker2.StickerGroup group) {
        if (group != null && seenCount < count) {
            seenCount++;
            PrefsUtils.putInt(AppContext.getInstance().getContext(), KEY_SEEN, seenCount);
        }
    }

    public interface Callback {
        void succeed(QueryTask task, List<Sticker2.StickerGroup> result);
    }

    public interface Listener {
        void succeed(LoadTask task, List<Sticker2.StickerGroup> stickerGroups);
    }

    /** Reads the added groups off the main thread and hands them to the callback. */
    public static class QueryTask extends AsyncTask<Void, Void, List<Sticker2.StickerGroup>> {
        private final WeakReference<Context> contextRef;
        private final Callback callback;

        public QueryTask(Context context, Callback callback) {
            this.contextRef = new WeakReference<>(context);
            this.callback = callback;
        }

        @Override
        protected List<Sticker2.StickerGroup> doInBackground(Void... voids) {
            Context context = contextRef.get();
            return context == null ? new ArrayList<>() : getInstance().loadGroups(context);
        }

        @Override
        protected void onPostExecute(List<Sticker2.StickerGroup> result) {
            if (!isCancelled() && callback != null) {
                callback.succeed(this, result);
            }
        }
    }

    /** Told whether a group was added to the user's groups. */
    public interface SaveCallback {
        void onSuccessful(Sticker2.StickerGroup group);

        void onFailure(Sticker2.StickerGroup group);
    }

    /** Adds a group to the user's groups off the main thread (addStickerGroup) and tells the callback. */
    public static class SaveTask extends AsyncTask<Void, Void, Boolean> {
        private final WeakReference<Context> contextRef;
        private final Sticker2.StickerGroup group;
        private final SaveCallback callback;

        public SaveTask(Context context, Sticker2.StickerGroup group, SaveCallback callback) {
            this.contextRef = new WeakReference<>(context);
            this.group = group;
            this.callback = callback;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            Context context = contextRef.get();
            return context != null && getInstance().addStickerGroup(context, group);
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            if (isCancelled() || callback == null) {
                return;
            }
            if (saved) {
                callback.onSuccessful(group);
            } else {
                callback.onFailure(group);
            }
        }
    }

    /**
     * Loads the user's group of a sticker app (its package name) once the app is installed and
     * puts it first among the groups (addStickerGroup); onFailure when the user has no group of
     * that app.
     */
    public static class StickerLoadTask extends AsyncTask<Void, Void, Sticker2.StickerGroup> {
        private final WeakReference<Context> contextRef;
        private final String packageName;
        private final SaveCallback callback;

        public StickerLoadTask(Context context, String packageName, SaveCallback callback) {
            this.contextRef = new WeakReference<>(context);
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        protected Sticker2.StickerGroup doInBackground(Void... voids) {
            Context context = contextRef.get();
            if (context == null) {
                return null;
            }
            for (Sticker2.StickerGroup group : getInstance().loadGroups(context)) {
                if (packageName.equals(group.packageName)) {
                    return getInstance().addStickerGroup(context, group) ? group : null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Sticker2.StickerGroup group) {
            if (isCancelled() || callback == null) {
                return;
            }
            if (group != null) {
                callback.onSuccessful(group);
            } else {
                callback.onFailure(null);
            }
        }
    }

    /** Told the emoji maker's groups (StickerGroupLoader). */
    public interface StickerGroupsListener {
        void onStickerGroupsLoaded(StickerGroupLoader task, List<Sticker2.StickerGroup> result);
    }

    /**
     * Reads the emojis made with the emoji maker app from external storage: the image files of its
     * folder (EMOJI_MAKER_DIR) as one group, newest first; an empty list when there are none.
     */
    public static class StickerGroupLoader extends AsyncTask<Void, Void, List<Sticker2.StickerGroup>> {
        static final String EMOJI_MAKER_DIR = "EmojiMaker";
        private final StickerGroupsListener listener;

        public StickerGroupLoader(Context context, StickerGroupsListener listener) {
            this.listener = listener;
        }

        @Override
        protected List<Sticker2.StickerGroup> doInBackground(Void... voids) {
            List<Sticker2.StickerGroup> groups = new ArrayList<>();
            File[] files = new File(Environment.getExternalStorageDirectory(), EMOJI_MAKER_DIR).listFiles(
                    file -> file.isFile() && file.getName().matches("(?i).+\\.(png|jpe?g|gif|webp)"));
            if (files == null || files.length == 0) {
                return groups;
            }
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            Sticker2.StickerGroup group = new Sticker2.StickerGroup();
            group.key = EMOJI_MAKER_DIR;
            group.name = EMOJI_MAKER_DIR;
            group.stickers = new ArrayList<>();
            for (File file : files) {
                Sticker2 sticker = new Sticker2();
                sticker.key = file.getName();
                sticker.image = new Sticker2.Image();
                sticker.image.url = Uri.fromFile(file).toString();
                group.stickers.add(sticker);
            }
            groups.add(group);
            return groups;
        }

        @Override
        protected void onPostExecute(List<Sticker2.StickerGroup> result) {
            if (!isCancelled() && listener != null) {
                listener.onStickerGroupsLoaded(this, result);
            }
        }
    }

    /** As QueryTask, for pages that listen through Listener. */
    public static class LoadTask extends AsyncTask<Void, Void, List<Sticker2.StickerGroup>> {
        private final WeakReference<Context> contextRef;
        private final Listener listener;

        public LoadTask(Context context, Listener listener) {
            this.contextRef = new WeakReference<>(context);
            this.listener = listener;
        }

        @Override
        protected List<Sticker2.StickerGroup> doInBackground(Void... voids) {
            Context context = contextRef.get();
            return context == null ? new ArrayList<>() : getInstance().loadGroups(context);
        }

        @Override
        protected void onPostExecute(List<Sticker2.StickerGroup> result) {
            if (!isCancelled() && listener != null) {
                listener.succeed(this, result);
            }
        }
    }
}
