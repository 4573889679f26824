package keyboard.extras;

import com.bralerix.application.AppContext;

import app.process.PrefsUtils;

/**
 * The sticker groups the store offers against those the user has seen: when the store lists more
 * groups than were seen, the keyboard shows an unread mark.
 */
public class StickerGroupTasks {

    private static final StickerGroupTasks INSTANCE = new StickerGroupTasks();
    private static final String KEY_COUNT = "sticker_group_count";
    private static final String KEY_SEEN = "sticker_group_seen_count";
    private static final String KEY_LAST_PUB_ID = "sticker_group_last_pub_id";

    private int count;
    private int seenCount;

    public static StickerGroupTasks getInstance() {
        return INSTANCE;
    }

    /** Reads the counts again, as the keyboard opens. */
    public void update() {
        count = PrefsUtils.getInt(AppContext.getInstance().getContext(), KEY_COUNT, 0);
        seenCount = PrefsUtils.getInt(AppContext.getInstance().getContext(), KEY_SEEN, 0);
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
}
