package com.bralerix.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

/**
 * Process-wide holder of the application context and the main-thread handler. The application
 * class, and receivers or services that may run before it, call {@link #init(Context)}.
 */
public final class AppContext {

    public static final AppContext instance = new AppContext();

    private Context context;
    private Handler handler;
    private volatile boolean ready;

    private AppContext() {
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static AppContext instance() {
        return instance;
    }

    /** The application context. */
    public static Context get() {
        return instance.getContext();
    }

    /**
     * True while a widget pin request is out: the app holds a widget ready to be bound to the id
     * the launcher places next. Meanwhile the widget providers only bind that widget to the new id
     * and draw nothing, and EpReceiver sends them no refreshes, so no other update can take the
     * waiting widget. Set by WidgetReceiver.setRequestPending, cleared when the pin comes back.
     */
    public static boolean isReady() {
        return instance.ready;
    }

    public static void setReady(boolean ready) {
        instance.ready = ready;
    }

    public synchronized void init(Context ctx) {
        if (context == null && ctx != null) {
            Context app = ctx.getApplicationContext();
            context = app != null ? app : ctx;
        }
    }

    public Context getContext() {
        return context;
    }

    public Context getAppContext() {
        return context;
    }

    public Application getApplication() {
        return context instanceof Application ? (Application) context : null;
    }

    public synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public Handler getMainHandler() {
        return getHandler();
    }

    public boolean isDebugMode() {
        return context != null
                && (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Whether this app's keyboard is among the enabled input methods. */
    public boolean isKeyboardEnabled() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return false;
        }
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            if (context.getPackageName().equals(info.getPackageName())) {
                return true;
            }
        }
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS);
        return enabled != null && enabled.contains(context.getPackageName());
    }
}
