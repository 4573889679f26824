/*
 * Enum singleton holding install-origin flags. init() must run first, because the
 * preference-backed methods read and write through the stored Application. The two preference
 * flags survive restarts and are only ever set to true here. The installed-from-setup flag lives
 * only in memory and is lost with the process.
 */
package app.theme;

import android.app.Application;

import app.process.PrefsUtils;

public enum ThemeInstallManager {
    INSTANCE;

    private Application mApplication;
    private boolean mInstalledFromSetup;

    private static final String SP_KEY_IS_THEME_TO_KIKA = "sp_key_is_theme_to_kika";
    private static final String SP_KEY_IS_THEME_TO_KIKA_SHOW = "sp_key_is_theme_to_kika_show";

    public void init(Application application) {
        mApplication = application;
    }

    public boolean isFromInstallFromThemeApk() {
        return PrefsUtils.getBoolean(mApplication, SP_KEY_IS_THEME_TO_KIKA, false);
    }

    public boolean isInstalledFromSetup() {
        return mInstalledFromSetup;
    }


    public boolean isTryKeyboardShow() {
        return PrefsUtils.getBoolean(mApplication, SP_KEY_IS_THEME_TO_KIKA_SHOW, false);
    }

    public void setInstallFromThemeApk() {
        PrefsUtils.putBoolean(mApplication, SP_KEY_IS_THEME_TO_KIKA, true);
    }

    public void setInstalledFromSetup(boolean enable) {
        mInstalledFromSetup = enable;
    }

    public void showTryKeyboard() {
        PrefsUtils.putBoolean(mApplication, SP_KEY_IS_THEME_TO_KIKA_SHOW, true);
    }

}
