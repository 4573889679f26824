/*
 * Shows DialogFragments under a tag with a guard against duplicates, and reads the sticker_vip
 * remote flag once per process.
 */
package app.support;

import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import config.ConfigManager;

/**
 * 显示 Dialog 的帮助类
 */
public class DialogHelper {
    private static String cachedStickerVip;

    public static boolean isStickerVip() {
        // After the first non-empty read the value is cached, so later config changes are not seen
        // until the process restarts; an empty value is read again on each call.
        if (TextUtils.isEmpty(cachedStickerVip)) {
            cachedStickerVip = ConfigManager.getInstance().getString("sticker_vip", "0");
        }
        return "1".equals(cachedStickerVip);
    }

    public static void showDialog(FragmentManager fm,
                                  DialogFragment dialog,
                                  String tag) {
        showDialogOrReplace(fm, dialog, tag, false);
    }

    public static void showDialogOrReplace(FragmentManager fm,
                                           DialogFragment dialog,
                                           String tag,
                                           boolean replace) {
        // An existing fragment under the same tag blocks the new dialog unless replace is true, in
        // which case the old one is removed, with state loss allowed, before showing. Any
        // exception, such as one from showing after state is saved, is printed and swallowed, so
        // the dialog may simply not appear.
        try {
            Fragment prev = fm.findFragmentByTag(tag);
            if (prev != null) {
                if (replace) {
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.remove(prev);
                    ft.commitAllowingStateLoss();
                    dialog.show(fm, tag);
                }
            } else {
                dialog.show(fm, tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
