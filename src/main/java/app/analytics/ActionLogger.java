/*
 * Turns app actions into fixed custom event names and hands each one to
 * SingularReporter.INSTANCE.trackCustomEvent. Some methods are static and others are instance
 * methods, so the instance ones are reached through INSTANCE. None of them keeps any state.
 */
package app.analytics;

import app.britenix.BritenixType;

public final class ActionLogger {
    private ActionLogger() {}

    /**
     * Lone instance; the constructor is private, so instance methods are called as
     * ActionLogger.INSTANCE.logX().
     */
    public static final ActionLogger INSTANCE = new ActionLogger();

    /**
     * Maps a BritenixType value to its add-click event; for example, a type equal to TEXT_ART's
     * value sends "kb_addta_click".
     */
    public static final void logAddClick(int type) {
        // Stays empty for any type matching neither case, so nothing is sent for it.
        String str = "";
        if (type == BritenixType.BRITENIX.getValue()) {
            str = "kb_addkm_click";
        } else if ((type == BritenixType.TEXT_ART.getValue())) {
            str = "kb_addta_click";
        }
        if (str.length() > 0) {
            SingularReporter.INSTANCE.trackCustomEvent(str);
        }
    }

    public static final void logAddCfClick() {
        SingularReporter.INSTANCE.trackCustomEvent("kb_addcf_click");
    }

    public static final void logThemeClick() {
        SingularReporter.INSTANCE.trackCustomEvent("kb_theme_click");
    }

    /**
     * Unlike the static loggers above, this one needs INSTANCE to be called.
     */
    public final void logRewardShow() {
        SingularReporter.INSTANCE.trackCustomEvent("reward_show");
    }

    public final void logCaUnlock() {
        SingularReporter.INSTANCE.trackCustomEvent("ca_unlock");
    }

    public final void logCfApply() {
        SingularReporter.INSTANCE.trackCustomEvent("cf_apply");
    }

    public final void logDiyfontSave() {
        SingularReporter.INSTANCE.trackCustomEvent("diyfont_save");
    }

    public static final void logDiyThemeApply() {
        SingularReporter.INSTANCE.trackCustomEvent("diytheme_apply");
    }

    public static final void logDiyThemeUnlock() {
        SingularReporter.INSTANCE.trackCustomEvent("diytheme_unlock");
    }

    public final void logKeyboardActivate() {
        SingularReporter.INSTANCE.trackCustomEvent("keyboard_activate");
    }

    public final void logKeyboardApply() {
        SingularReporter.INSTANCE.trackCustomEvent("keyboard_apply");
    }

    public final void logLetterDetailShow() {
        SingularReporter.INSTANCE.trackCustomEvent("letter_detail_show");
    }

    public final void logIconInstall() {
        SingularReporter.INSTANCE.trackCustomEvent("icon_install");
    }

    public final void logWpInstall() {
        SingularReporter.INSTANCE.trackCustomEvent("wp_install");
    }

    public final void logWidgetInstall() {
        SingularReporter.INSTANCE.trackCustomEvent("widget_install");
    }
}
