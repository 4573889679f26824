package app.service;

import app.keyboard.emoji.KeyboardSettings;
import app.keyboard.emoji.Lifecycle2;

public enum ServiceType {

    SERVICE_LOG("app.keyboard.emoji.AnalyticsManager", Lifecycle2.ThreadType.WORK_THREAD),
    SERVICE_EMOJI("app.keyboard.emoji.EmojiLoader", Lifecycle2.ThreadType.WORK_THREAD),
    SERVICE_SETTING(KeyboardSettings.class, Lifecycle2.ThreadType.WORK_THREAD),
    SERVICE_STATE("app.keyboard.emoji.KeyboardDataManager", Lifecycle2.ThreadType.MAIN_THREAD),
    SERVICE_REMOTE_CONFIG("app.keyboard.emoji.RemoteConfigLoader", Lifecycle2.ThreadType.MAIN_THREAD),
    SERVICE_INSTALL_REFERRER("app.keyboard.emoji.InstallReferrerTracker", Lifecycle2.ThreadType.MAIN_THREAD);

    private Lifecycle2.ThreadType mThreadMode;
    private Class mCreator;
    private String mCreatorName;

    public Lifecycle2.ThreadType threadMode() {
        return mThreadMode;
    }

    public <T extends Lifecycle2> T create() {
        try {
            return (T) (mCreator != null ? mCreator : Class.forName(mCreatorName)).newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    ServiceType(Class creator, Lifecycle2.ThreadType threadType) {
        mCreator = creator;
        mThreadMode = threadType;
    }

    /**
     * Services of keyboard areas that are not in the build yet are named by class; create() loads
     * the class when it is there and returns null otherwise.
     */
    ServiceType(String creatorName, Lifecycle2.ThreadType threadType) {
        mCreatorName = creatorName;
        mThreadMode = threadType;
    }
}
