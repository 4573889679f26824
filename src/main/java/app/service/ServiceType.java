package app.service;

import app.keyboard.emoji.AnalyticsManager;
import app.keyboard.emoji.EmojiLoader;
import app.keyboard.emoji.InstallReferrerTracker;
import app.keyboard.emoji.KeyboardDataManager;
import app.keyboard.emoji.KeyboardSettings;
import app.keyboard.emoji.Lifecycle2;
import app.keyboard.emoji.RemoteConfigLoader;

public enum ServiceType {

    SERVICE_LOG(AnalyticsManager.class, Lifecycle2.ThreadType.WORK_THREAD),
    SERVICE_EMOJI(EmojiLoader.class, Lifecycle2.ThreadType.WORK_THREAD),
    SERVICE_SETTING(KeyboardSettings.class, Lifecycle2.ThreadType.WORK_THREAD),
    SERVICE_STATE(KeyboardDataManager.class, Lifecycle2.ThreadType.MAIN_THREAD),
    SERVICE_REMOTE_CONFIG(RemoteConfigLoader.class, Lifecycle2.ThreadType.MAIN_THREAD),
    SERVICE_INSTALL_REFERRER(InstallReferrerTracker.class, Lifecycle2.ThreadType.MAIN_THREAD);

    private Lifecycle2.ThreadType mThreadMode;
    private Class mCreator;

    public Lifecycle2.ThreadType threadMode() {
        return mThreadMode;
    }

    public <T extends Lifecycle2> T create() {
        try {
            return (T) mCreator.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    ServiceType(Class creator, Lifecycle2.ThreadType threadType) {
        mCreator = creator;
        mThreadMode = threadType;
    }
}
