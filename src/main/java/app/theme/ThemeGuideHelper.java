/*
 * Decides whether to show a one-time theme guide banner and records that it was shown.
 * showThemeGuideIfNeeded() sends the banner event, then sets theme_guided, so later checks fail.
 * increaseAppliedCount() raises theme_applied_count, which also blocks the guide once it is above
 * 0.
 */
package app.theme;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import app.effect.BannerEventSender;
import app.ime2.InputViewState;
import app.process.PrefsUtils;

import board.BoardModule;

import com.bralerix.application.AppContext;

import config.ConfigManager;

public class ThemeGuideHelper {

    private static int getAppliedCount(Context context) {
        return PrefsUtils.getInt(context, "theme_applied_count");
    }

    private static boolean isThemeGuided(Context context) { //该引导已展示
        return PrefsUtils.getBoolean(context, "theme_guided");
    }

    private static boolean isGuidePopEnabled() {
        // Only the exact string "1" enables the guide; a missing key reads as "0", and a value
        // such as "true" leaves it off.
        return "1".equals(ConfigManager.getInstance().getString("theme_guide_pop", "0"));
    }

    private static boolean isThemeAppFocused() {
        EditorInfo editorInfo = InputViewState.getInstance().getCurrentEditorInfo();
        // With no current editor, the keyboard does not count as being inside the theme app, so
        // this check does not block the guide.
        if (editorInfo == null) {
            return false;
        }
        String editorPackageName = editorInfo.packageName;
        if ("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes".equals(editorPackageName)) {
                return true;
        }
        return false;
    }

    private static boolean isKeyboardEnabled() {
        return AppContext.getInstance().isKeyboardEnabled();
    }

    // 气泡展示条件：
    // 1.键盘启用
    // 2.输入框不是theme APP 的
    // 3.theme_guide_pop == 1
    // 4.theme_guided从来没展示过
    // 5.theme_applied_count==0


    public static boolean shouldShowThemeGuide(Context context) {
        // && short-circuits left to right, so the two preference reads happen only after the
        // keyboard, editor and config checks pass.
        return isKeyboardEnabled()
                && !isThemeAppFocused()
                && isGuidePopEnabled()
                && !isThemeGuided(context)
                && getAppliedCount(context) == 0;
    }

    static void increaseAppliedCount() {
        Context context = AppContext.getInstance().getContext();
        // The read, increment and write are separate steps with no lock, so two concurrent callers
        // can store the same count.
        int count = getAppliedCount(context);
        count++;
        PrefsUtils.putInt(context, "theme_applied_count", count);
    }

    private static void markThemeGuided(Context context) {
        PrefsUtils.putBoolean(context, "theme_guided", true);
    }

    public static boolean showThemeGuideIfNeeded(Context context) {
        boolean canShowThemeGuide = shouldShowThemeGuide(context);
        if (canShowThemeGuide) {
            // show banner
            BannerEventSender.show(BoardModule.BOARD_THEME_GUIDE);
            markThemeGuided(context);
        }
        return canShowThemeGuide;
    }
}
