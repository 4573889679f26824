/*
 * Chooses the title, body text and icon of a silent push by one rotating index from 0 to 5, and
 * stores push counters and the last-used time in preferences. getResIndex caches the index from
 * sp_last_res_index in a static field; advanceResIndex writes the next value and drops the cache,
 * so the following read reloads it. Title, content and icon for one push should all be read before
 * advancing, or they will come from different indices.
 */
package app.support;

import android.content.Context;

import androidx.annotation.NonNull;

import app.process.PrefsUtils;

import emojicode.EmojiCodeUtils;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class SilentPushHelper {
    /**
     * -1 marks the cache as empty, since advanceResIndex only ever writes values from 0 to 5.
     */
    private static int resIndex = -1;

    private static void resetResIndexCache() {
        resIndex = -1;
    }

    /** 获取当前 push 文案内容 */
    public static String getSilentPushContent(@NonNull Context context) {
        String content = "";

        // Index 0 and any unexpected stored value both give the index-0 text, which has an emoji
        // from EmojiCodeUtils formatted into it.
        switch (getResIndex(context)) {
            case 1:
                content = context.getString(R.string.silent_push_content_index_1);
                break;
            case 2:
                content = context.getString(R.string.silent_push_content_index_2);
                break;
            case 3:
                content = context.getString(R.string.silent_push_content_index_3);
                break;
            case 4:
                content = context.getString(R.string.silent_push_content_index_4);
                break;
            case 5:
                content = context.getString(R.string.silent_push_content_index_5);
                break;
            case 0:
            default:
                content = context.getString(R.string.silent_push_content_index_0, EmojiCodeUtils.getEmoji("2728", -1));
                break;
        }

        return content;
    }

    public static int getPushCount(@NonNull Context context) {
        return PrefsUtils.getInt(context, "sp_push_count", 0);
    }

    public static int getPushNoClickCount(@NonNull Context context) {
        return PrefsUtils.getInt(context, "sp_push_no_click_count", 0);
    }

    /** 获取当前 soft push 封面资源 id */
    public static int getSilentPushIcon(@NonNull Context context, int resId) {
        // For index 2 the caller's resId is returned unchanged; every other index, including
        // unexpected ones, overrides it, so the parameter only matters for that one case.
        switch (getResIndex(context)) {
            case 1:
                resId = R.drawable.silent_push_icon_index_1;
                break;
            case 2:
                // 使用传入的资源 id
                break;
            case 3:
                resId = R.drawable.silent_push_icon_index_3;
                break;
            case 4:
                resId = R.drawable.silent_push_icon_index_4;
                break;
            case 5:
                resId = R.drawable.silent_push_icon_index_5;
                break;
            case 0:
            default:
                resId = R.drawable.silent_push_icon_index_0;
                break;
        }

        return resId;
    }

    public static int getResIndex(@NonNull Context context) {
        // The preference is read once per process unless advanceResIndex clears the cache; its
        // default 0 means a fresh install starts at index 0.
        if (resIndex == -1) {
            resIndex = PrefsUtils.getInt(context, "sp_last_res_index", 0);
        }

        return resIndex;
    }

    public static long getLastUsedTime(@NonNull Context context) {
        return PrefsUtils.getLong(context, "app_last_used_time", 0L);
    }

    public static String getSilentPushTitle(@NonNull Context context) {
        String title = "";

        switch (getResIndex(context)) {
            case 1:
                title = context.getString(R.string.silent_push_title_index_1);
                break;
            case 2:
                title = context.getString(R.string.silent_push_title_index_2, EmojiCodeUtils.getEmoji("1f60a", -1));
                break;
            case 3:
                title = context.getString(R.string.silent_push_title_index_3);
                break;
            case 4:
                // Both format arguments use the same emoji code.
                title = context.getString(
                        R.string.silent_push_title_index_4,
                        EmojiCodeUtils.getEmoji("1f4a6", -1),
                        EmojiCodeUtils.getEmoji("1f4a6", -1)
                );
                break;
            case 5:
                title = context.getString(R.string.silent_push_title_index_5);
                break;
            case 0:
            default:
                title = context.getString(R.string.silent_push_title_index_0, EmojiCodeUtils.getEmoji("1f388", -1));
                break;
        }

        return title;
    }

    public static void setPushCount(@NonNull Context context, int count) {
        PrefsUtils.putInt(context, "sp_push_count", count);
    }

    public static void setPushNoClickCount(@NonNull Context context, int count) {
        PrefsUtils.putInt(context, "sp_push_no_click_count", count);
    }

    public static void advanceResIndex(@NonNull Context context) {
        // Wraps around after 5: from 5, (5 + 1) % 6 stores 0, and from 2 it stores 3.
        PrefsUtils.putInt(context, "sp_last_res_index", (getResIndex(context) + 1) % 6);
        // Clearing after the write makes the next getResIndex reload the new value instead of
        // returning the old cached one.
        resetResIndexCache();
    }

    public static void recordLastUsedTime(@NonNull Context context) {
        // Wall-clock milliseconds, read back by getLastUsedTime, which gives 0 when nothing was
        // recorded.
        PrefsUtils.putLong(context, "app_last_used_time", System.currentTimeMillis());
    }
}
