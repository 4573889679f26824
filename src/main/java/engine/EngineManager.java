/*
 * Picks which input engine backs typing sessions and loads that engine's native library. The use*
 * methods set the volatile currentEngine and defaultEngine fields and then load a library, and
 * createEngine builds the session class that matches currentEngine. On the rnn path, currentEngine
 * starts as KikaEngine. A delayed RnnLoadTask on the main looper later loads rnn_dict, switches
 * currentEngine to DLEngine and reloads suggestions. loadEngineConfig parses engine.json into
 * config, which drives the default type and version lookups; those return 0 or -1 until a parse
 * has succeeded.
 */
package engine;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.inputmethod.latin.InputLocaleHolder;
import com.android.inputmethod.latin.LatinIME;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bralerix.application.AppContext;
import com.bralerix.model.app.EngineConfig;

import app.ime.SuggestionManager;
import app.process.ErrorLogger;
import app.process.FileUtils;

import nativelib.NativeLibraryLoader;

import locales.LocaleTextUtils;

import debug.DebugSettings;
import debug.LogSettings;

import dictionaries.DictionaryFacade;
import dictionaries.SessionCallback;

import sessions.DlEngineSession;
import sessions.GoogleEngineSession;
import sessions.KikaEngineSession;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

public class EngineManager {
    /**
     * Stays null until loadEngineConfig parses successfully; a failed parse leaves whatever value
     * was there before.
     */
    private static EngineConfig config;
    /**
     * Volatile so that writes from one thread, such as RnnLoadTask.run on the main looper, are
     * visible to any thread that reads it.
     */
    private static volatile EngineType currentEngine = EngineType.GoogleEngine;
    /**
     * Records the engine the last use* call asked for; scheduleRnnLoad compares it with
     * currentEngine to see whether a DL switch is still pending.
     */
    private static volatile EngineType defaultEngine = currentEngine;

    public static int getDefaultEngineTypeForTag(String inputLanguage) {
        return getDefaultEngineType(LocaleTextUtils.toLocale(inputLanguage));
    }

    /**
     * The locale argument is ignored; the result is the configured defaultEngineType, or 0 while
     * config is null.
     */
    public static int getDefaultEngineType(Locale inputLanguage) {
        EngineConfig engineConfig = config;
        return engineConfig != null ? engineConfig.defaultEngineType : 0;
    }

    public static String getCurrentEngineName(Context context) {
        EngineType currentEngine = getCurrentEngine();
        // A DLEngine whose current locale has no rnn dictionary is reported by name as KikaEngine.
        if (currentEngine == EngineType.DLEngine) {
            Locale locale = InputLocaleHolder.getInstance().getCurrentLocale();
            if (!hasRnnDictionary(context, locale)) {
                return EngineType.KikaEngine.toString();
            }
        }
        return currentEngine.toString();
    }

    private static EngineType getCurrentEngine() {
        return currentEngine;
    }

    /**
     * Scans the list linearly and the first matching entry wins; the result is -1 when config is
     * null, the list is null, or no entry matches.
     */
    public static int getEngineVersion(int engineType) {
        EngineConfig engineConfig = config;
        if (engineConfig != null) {
            List<EngineConfig.EngineInfo> engineInfos = engineConfig.engineInfos;
            if (engineInfos != null) {
                for (EngineConfig.EngineInfo info : engineInfos) {
                    if (info.engineType == engineType) {
                        return info.engineVersion;
                    }
                }
            }
        }
        return -1;
    }

    public static int getActiveEngineVersion(Context context) {
        EngineType currentEngineType = getCurrentEngine();
        int engineType = 0;
        // Ordinal 2 is DLEngine by EngineType's declaration order, and it maps to type 101 only
        // when an rnn dictionary exists for the locale. In every other case, including DLEngine
        // without a dictionary, type 0 is looked up.
        switch (currentEngineType.ordinal()) {
            case 2:
                Locale locale = InputLocaleHolder.getInstance().getCurrentLocale();
                if (hasRnnDictionary(context, locale)) {
                    engineType = 101;
                    break;
                }
                break;
            default:
                engineType = 0;
                break;
        }
        return getEngineVersion(engineType);
    }

    /**
     * Returns a new session on each call; GoogleEngine, and anything not matched above, gets a
     * GoogleEngineSession.
     */
    public static InputEngine createEngine(Context context, SessionCallback callback) {
        if (currentEngine == EngineType.KikaEngine) {
            return new KikaEngineSession(context, callback);
        }
        if (currentEngine == EngineType.DLEngine) {
            return new DlEngineSession(context, callback);
        }
        return new GoogleEngineSession(context, callback);
    }

    public static void loadEngineConfig(Context context) {
        InputStream inputStream = null;
        try {
            // If open throws, inputStream is still null when the finally block runs closeQuietly.
            inputStream = context.getAssets().open("engine.json");
            config = LoganSquare.parse(inputStream, EngineConfig.class);
        } catch (Exception e) {
            // Any exception is logged and swallowed, so callers keep using the previous config,
            // which is null on a first failure.
            ErrorLogger.error("json parse error", e);
        } finally {
            FileUtils.closeQuietly(inputStream);
        }
    }

    public static boolean isDLEngine() {
        return currentEngine == EngineType.DLEngine;
    }

    public static boolean isRnnEngine() {
        return currentEngine == EngineType.KikaEngine || currentEngine == EngineType.DLEngine;
    }

    private static void loadGoogleEngine(Context context) {
        if (ErrorLogger.isLoggable("Engine")) {
            Log.v("Engine", "use google engine");
        }
        loadNativeLibrary(context, "jni_latinime");
    }

    /**
     * With hindiEngine true, the rnn load is scheduled after DELAY_MILLIS; with false, any pending
     * load is cancelled.
     */
    private static void loadKikaEngine(Context context, boolean hindiEngine) {
        if (ErrorLogger.isLoggable("Engine")) {
            Log.v("Engine", "use kika engine");
        }
        loadNativeLibrary(context, "jni_kikaime");
        if (hindiEngine) {
            if (ErrorLogger.isLoggable("Engine")) {
                Log.v("Engine", "ready to load rnn.");
            }
            // This must follow loadNativeLibrary, which has already cancelled pending runs, so the
            // post made here survives.
            RnnLoadTask.instance.schedule(RnnLoadTask.DELAY_MILLIS);
            return;
        }
        RnnLoadTask.instance.cancel();
    }

    private static class RnnLoadTask implements Runnable {
        /**
         * A fixed path that run scans and then deletes on every load attempt that gets past the
         * memory check.
         */
        private static final File dictFile = new File("/data/data/com.example.ime/hindi_dict_ldd_pos.log");

        /**
         * Bound to the main looper, so run always executes on the main thread.
         */
        private static final Handler handler = new Handler(Looper.getMainLooper());

        /**
         * There is one shared instance, because removeCallbacks(this) only removes posts of this
         * same object, and that lets schedule and cancel pair up.
         */
        private static final RnnLoadTask instance = new RnnLoadTask();
        /**
         * Holds the delay of the last schedule call; the low-memory retry doubles it.
         */
        private long delayMillis = 0;

        private static final long DELAY_MILLIS = 6000;

        // Reads the dictionary log through to the end; the lines are not used.
        private void scanDictLog() {
            if (!dictFile.exists()) {
                return;
            }
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(dictFile)));
                try {
                    String s;
                    while ((s = reader.readLine()) != null) {
                        if (!TextUtils.isEmpty(s)) {
                        }
                    }
                } finally {
                    // Closing in finally releases the reader even when readLine throws;
                    // IOExceptions from opening, reading or closing are all swallowed.
                    reader.close();
                }
            } catch (IOException ignored) {
            }
        }

        /**
         * Removes only the pending post; a run that is already executing is not stopped.
         */
        public void cancel() {
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            Context context = AppContext.getInstance().getContext();
            // Without a context the task gives up and does not reschedule.
            if (context == null) {
                return;
            }
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return;
            }
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            // Low memory: retry later with a doubled delay, capped at one hour.
            if (mi.availMem < 50L * 1024 * 1024) {
                // Starting from 6000 ms, the retries wait 12000, 24000, 48000 ms and so on, up to
                // 3600000 ms. schedule stores each new delay, so every retry doubles the one
                // before it.
                schedule(Math.min(3600000, delayMillis * 2));
                return;
            }
            try {
                if (ErrorLogger.isLoggable("Engine")) {
                    Log.v("Engine", "use hindi engine");
                }
                try {
                    scanDictLog();
                    try {
                        // The system library path is tried first and NativeLibraryLoader is the
                        // fallback; an Error from the fallback goes to the catch below.
                        System.loadLibrary("rnn_dict");
                    } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
                        NativeLibraryLoader.loadLibrary(context, "rnn_dict");
                    }
                } finally {
                    // The log file is deleted whether loading succeeds or throws.
                    dictFile.delete();
                }
                // Reached only after rnn_dict has loaded, so a failed load leaves currentEngine at
                // KikaEngine.
                currentEngine = EngineType.DLEngine;
                // Suggestions are reloaded only while a LatinIME instance exists; otherwise only
                // the field changes.
                if (LatinIME.getInstance() != null) {
                    SuggestionManager.getInstance().reloadEngine();
                    SuggestionManager.getInstance().getController().update("main");
                }
            } catch (Error e) {
                ErrorLogger.error("Could not load native hindi library rnn_dict", e);
            }
        }

        /**
         * Removing before posting keeps at most one pending run of this instance, and a later call
         * replaces the earlier delay.
         */
        public void schedule(long delay) {
            this.delayMillis = delay;
            handler.removeCallbacks(this);
            handler.postDelayed(this, delay);
        }
    }

    /**
     * A load failure through both paths is logged, not thrown, so callers carry on with the engine
     * fields already set.
     */
    private static void loadNativeLibrary(Context context, String name) {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            try {
                NativeLibraryLoader.loadLibrary(context, name);
            } catch (Error e) {
                ErrorLogger.error("Could not load native latinime library " + name, e);
            }
        }
        // Every load made through this method cancels a pending RnnLoadTask.
        RnnLoadTask.instance.cancel();
    }

    /**
     * Posts a new load only while DLEngine is the requested default and the switch has not yet
     * happened.
     */
    public static void scheduleRnnLoad() {
        if (defaultEngine == EngineType.DLEngine && currentEngine != EngineType.DLEngine) {
            RnnLoadTask.instance.schedule(RnnLoadTask.DELAY_MILLIS);
        }
    }

    public static boolean hasRnnDictionary(Context ctx, Locale locale) {
        String path = DictionaryFacade.getInstance(ctx).getDictionaryPath(locale, 101, 0);
        // A null or empty path from the facade counts as no rnn dictionary.
        return !TextUtils.isEmpty(path);
    }

    public static void setLogEnabled(boolean enabled) {
        LogSettings.setEnabled(enabled);
    }

    public static void setTraceEnabled(boolean enabled) {
        DebugSettings.setTraceEnabled(enabled);
    }

    public static void setMetricsEnabled(boolean enabled) {
        DebugSettings.setMetricsEnabled(enabled);
    }

    /**
     * Starts on KikaEngine with DLEngine recorded as the default; RnnLoadTask flips currentEngine
     * once rnn_dict loads.
     */
    public static void useKikaRnnEngine(Context context) {
        currentEngine = EngineType.KikaEngine;
        defaultEngine = EngineType.DLEngine;
        if (ErrorLogger.isLoggable("Engine")) {
            Log.v("Engine", "Use KikaEngine rnn");
        }
        loadKikaEngine(context, true);
    }

    public static void useGoogleEngine(Context context) {
        // Both fields are set before the library loads, and loading through loadNativeLibrary
        // cancels any pending rnn load.
        currentEngine = EngineType.GoogleEngine;
        defaultEngine = EngineType.GoogleEngine;
        if (ErrorLogger.isLoggable("Engine")) {
            Log.v("Engine", "Use GoogleEngine");
        }
        loadGoogleEngine(context);
    }

    public static void useKikaEngine(Context context) {
        currentEngine = EngineType.KikaEngine;
        defaultEngine = EngineType.KikaEngine;
        if (ErrorLogger.isLoggable("Engine")) {
            Log.v("Engine", "Use KikaEngine");
        }
        loadKikaEngine(context, false);
    }
}
