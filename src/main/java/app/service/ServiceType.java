/*
 * Lists the keyboard's services, each naming the class to build and the thread it must run on;
 * ServiceRouter reads both. A constant is created either from a class literal or from a class name
 * that is resolved only when create is called.
 */
package app.service;

import app.keyboard.emoji.AnalyticsManager;
import app.keyboard.emoji.EmojiLoader;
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
    SERVICE_INSTALL_REFERRER("app.keyboard.emoji.InstallReferrerTracker", Lifecycle2.ThreadType.MAIN_THREAD);

    private Lifecycle2.ThreadType mThreadMode;
    /**
     * Exactly one of mCreator and mCreatorName is set per constant, by whichever constructor it
     * uses.
     */
    private Class mCreator;
    private String mCreatorName;

    public Lifecycle2.ThreadType threadMode() {
        return mThreadMode;
    }

    /**
     * Needs a public no-argument constructor; any failure to load or construct the class returns
     * null.
     */
    public <T extends Lifecycle2> T create() {
        try {
            // Uses the class literal first and falls back to the stored name only when no literal
            // was given.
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
     * A service nothing asks for, whose class the project does not have, is named by class name;
     * create() loads the class when it is there and returns null otherwise.
     */
    ServiceType(String creatorName, Lifecycle2.ThreadType threadType) {
        mCreatorName = creatorName;
        mThreadMode = threadType;
    }
}
