package keyboard.extras;

import app.process.PrefsUtils;

import com.bralerix.application.AppContext;

/** Whether the app was told of its install source (the install referrer). */
public final class AppNotifyState {

    private static final AppNotifyState INSTANCE = new AppNotifyState();

    private AppNotifyState() {
    }

    public static AppNotifyState getInstance() {
        return INSTANCE;
    }

    public void markNotified() {
        PrefsUtils.putBoolean(AppContext.getInstance().getContext(), "app_install_notified", true);
    }
}
