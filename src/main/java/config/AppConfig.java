package config;

/**
 * Build-time switches of the app. Every package that reads a switch imports this one class.
 * The backend base URL is the single network setting: tests and the start command point it at
 * a local server with the system property {@code app.base.url}.
 */
public final class AppConfig {

    private AppConfig() {
    }

    /** System property that overrides {@link #BASE_URL}. */
    public static final String BASE_URL_PROPERTY = "app.base.url";

    /** Placeholder host of the app's own backend; never reached in tests. */
    public static final String DEFAULT_BASE_URL = "https://api.service.example/";

    /** Base URL of the app's backend, always ending with "/". */
    public static String baseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (url == null || url.trim().isEmpty()) {
            url = DEFAULT_BASE_URL;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    // Development and logging
    public static boolean DEV = false;
    public static boolean DEBUG = false;
    public static boolean debug = false;
    public static boolean isDev = false;
    public static boolean releaseBuild = true;
    public static boolean IKEY_BUILD = false;
    public static boolean performanceStatsEnabled = false;
    public static boolean activityMonitorEnabled = false;

    // Remote config and network
    public static boolean USE_REMOTE_CONFIG = true;
    public static boolean isOffline = false;
    public static boolean isStoreDownloadOnly = false;
    public static boolean directDownloadEnabled = true;
    public static boolean forceUpgradeEnabled = true;
    public static String tenorApiKey = "YOUR_TENOR_API_KEY";

    // Themes
    public static boolean apkThemeEnabled = true;
    public static boolean apkThemesEnabled = true;
    public static boolean themeApkEnabled = true;
    public static boolean FUNC_APK_THEME = true;
    public static boolean packThemeEnabled = true;
    public static boolean packThemesEnabled = true;
    public static boolean FUNC_PACK_THEME = true;
    public static boolean checkLocalThemes = true;
    public static boolean filterLocalThemes = true;
    public static boolean checkInstalled = true;
    public static boolean isImeOsc = true;

    // Features
    public static boolean ENABLED = true;
    public static boolean featureEnabled = true;
    public static boolean FONT_ENABLED = true;
    public static boolean EMOJI_ENABLED = true;
    public static boolean SOUND_ENABLED = true;
    public static boolean stickerEnabled = true;
    public static boolean gifEnabled = true;
    public static boolean filterEnabled = true;
    public static boolean isDiyEnabled = true;
    public static boolean loginEnabled = true;
    public static boolean locationEnabled = false;
    public static boolean SHOW_LOGO = true;
    public static boolean effectsRequireNougat = true;

    // Keyboard behaviour
    public static boolean keyPosByDevice = false;
    public static boolean cpuCheckEnabled = true;
    public static boolean randomDismissDelay = false;
    public static boolean forceNoDelay = false;
}
