/*
 * Holds the keyboard's settings. Static helpers read and write stored values through PrefsUtils,
 * the default SharedPreferences and the kika_sound service, while an instance lazily caches
 * per-session values. Most instance flags are ints that hold -1 until first read and then 0 or 1,
 * loaded from preferences or resources. Most setters write both the cache and the stored value,
 * and resetAll returns most caches to -1 so the next getter rereads them. start must run before
 * any instance getter, because it sets the context and preferences those getters read. Keyboard
 * heights follow one path: a resource base clamped to screen fractions, plus 80 each for the
 * number row and the selector bar; user heights are stored without those rows and have them added
 * back on read.
 */
package app.keyboard.emoji;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.text.ShareLinkBuilder;

import app.effect.BannerEventSender;
import app.ime2.InputSessionState;
import app.ime2.InputViewState;
import app.process.BitmapUtils;
import app.process.PrefsUtils;
import app.process.ErrorLogger;
import app.process.ScreenUtils;
import app.support.DeviceUtils;
import app.theme.KeyboardTheme;
import app.theme.ThemeManager;

import com.android.inputmethod.core.dictionary.internal.DictionaryTypes;
import com.android.inputmethod.latin.InputController;
import com.android.inputmethod.latin.InputLocaleHolder;
import com.android.inputmethod.latin.InputRules;
import com.android.inputmethod.latin.LatinIME;
import com.kika.kikaguide.moduleBussiness.sound.SoundService;
import com.kika.modulesystem.SystemContext;
import com.bralerix.application.AppContext;
import com.bralerix.modularization.CoolFont;
import com.bralerix.modularization.Font;
import com.xinmei.cpufeatures.CpuFeatures;

import app.utils.CollectionUtils;
import app.utils.EditorInfoUtils;
import app.utils.KeyboardDimens;
import app.utils.ListPool;

import app.common.OrientationUtils;
import app.common.StringArrayUtils;

import config.AppConfig;

import suggestions.SuggestedWords;

import inputstate.InputStateHolder;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Implements Lifecycle2 so its owner drives start and stop. Static members need only AppContext to
 * hold a context; instance members need start to have run first.
 */
public final class KeyboardSettings implements Lifecycle2 {
    /**
     * Resource ids of the three accepted values of show_suggestions_setting. shouldShowSuggestions
     * compares the stored text with each id's string and caches the matching id, not the text.
     */
    private static final int[] suggestionVisibilityValues = new int[]{
            R.string.prefs_suggestion_visibility_show_value,
            R.string.prefs_suggestion_visibility_show_only_portrait_value,
            R.string.prefs_suggestion_visibility_hide_value};
    /**
     * Override written by setSelectorBarOverride; while it is null, isSelectorBarEnabled reads the
     * preference on every call.
     */
    private static Boolean selectorBarCache = null;
    /**
     * Override written by setNumberKeyOverride; while it is null, hasNumberKey reads
     * pref_number_input_key on every call, so the height helpers see preference changes at once.
     */
    private static Boolean numberKeyCache = null;
    /**
     * Cached pref_emoji_prediction value, where null means not read yet; refreshEmojiPrediction
     * sets it back to null to force a reread.
     */
    private static Boolean emojiPredictionEnabled;
    /**
     * Number appended to WallpaperPath to form a key: the primary path lives under WallpaperPath2
     * and the secondary under WallpaperPath3.
     */
    private static int wallpaperSlotPrimary = 2;
    private static int wallpaperSlotSecondary = 3;
    /**
     * oneHandEnabled is the cached flag and oneHandLoaded records whether it has been read.
     * setOneHandEnabled writes the flag and the preference together, so the two stay in step.
     */
    private static boolean oneHandEnabled;
    private static boolean oneHandLoaded;
    /**
     * Set only by start; every instance getter that reads resources or PrefsUtils dereferences it,
     * so those getters must not run earlier.
     */
    private Context appContext;
    /**
     * Plain in-memory flags with setters and getters; they are never persisted and resetAll leaves
     * them alone.
     */
    private boolean layoutChanged = false;
    private boolean inputViewVisible = false;
    /**
     * Tri-state caches: -1 means not read yet, 0 means false and 1 means true. Getters load a
     * value when they see -1 and answer with > 0; setters store 0 or 1 directly.
     */
    private int landSeparate = -1;
    private int emojiBlackAndWhite = -1;
    private int emojiStyleTipShown = -1;
    private int sentenceSeparator = -1;
    private int autoCap = -1;
    private int languageHasSpaces = -1;
    /**
     * Also uses -1 as its unread mark; getDoubleSpaceTimeout fills it from an integer resource.
     */
    private long doubleSpaceTimeout = -1;
    private int vibrateOn = -1;
    private int soundOn = -1;
    private int voiceInputEnabled = -1;
    private int popupOn = -1;
    /**
     * getKeypressVolume tests this with < 0, so any negative value, not only -1, triggers a
     * reread.
     */
    private float keypressVolume = -1;
    private float autoCorrectionThreshold = -1;
    private int offensiveBlocked = -1;
    private int nextWordPrediction = -1;
    private int suggestionVisibility = -1;
    private int autoCorrectionEnabled = -1;
    private int doubleSpacePeriod = -1;
    private int gestureInput = -1;
    private int gesturePreviewTrail = -1;
    private int gestureSpaceAware = -1;
    private int longpressTimeout = -1;
    private int vibrationDuration = -1;
    private int slidingKeyPreview = -1;
    private int anonymousMode = -1;
    private int floatModePortrait = -1;
    private int floatModeLandscape = -1;
    /**
     * Code-point tables built on first lookup from string resources and then sorted, because
     * lookups use Arrays.binarySearch, which needs sorted input.
     */
    private int[] symbolsFollowedBySpace;
    private int[] symbolsPrecededBySpace;
    private int[] wordConnectors;
    /**
     * Raw separator string, loaded lazily by both getWordSeparators and isWordSeparator; whichever
     * runs first fills it.
     */
    private String wordSeparators;
    private SuggestedWords suggestedPunctuations;
    /**
     * Default SharedPreferences for appContext, set by start and used by the getters that call
     * prefs directly.
     */
    private SharedPreferences prefs;
    private InputRules inputSettings;
    /**
     * Value of the msg preference once read; setMsg and setInputViewVisibleFlag replace it in
     * memory only.
     */
    private String msg;
    private String emojiStyle;
    /**
     * Context of the package whose name equals the current emoji style, or null when no such
     * package could be opened; getContext falls back to appContext.
     */
    private Context packageContext;
    /**
     * Filled once by getDefaultEmojiStyle with either System or Default, and used as the fallback
     * style by getEmojiStyle and reloadEmojiStyle.
     */
    private String defaultEmojiStyle;

    /**
     * Chooses the key suffix from the application context's current orientation, so floating sizes
     * and margins are stored per orientation. With no context yet it returns an empty suffix,
     * which selects the unsuffixed keys instead.
     */
    private static String getPreferenceSuffix() {
        Context context = AppContext.getInstance().getContext();
        if (context != null) {
            if (OrientationUtils.isPortrait(context)) {
                return "_float_p";
            } else {
                return "_float_l";
            }
        }
        return "";
    }

    public static String getDictionaryLocalInfo() {
        return PrefsUtils.getStringWithDefault(
                AppContext.getInstance().getContext(), "dictionary_local_info", "");
    }

    public static void setDictionaryLocalInfo(String dictionaryLocalInfo) {
        PrefsUtils.putString(
                AppContext.getInstance().getContext(), "dictionary_local_info", dictionaryLocalInfo);
    }

    /**
     * Builds the key from the prefix and the id, so layoutId 7 reads PREF_EMOJI_MASK_KEYS7 and
     * yields 0 when nothing is stored. The locale-name overloads use the same prefix, so an id and
     * a name that print alike share one entry.
     */
    public static int getEmojiMaskKeys(int layoutId) {
        return PrefsUtils.getIntWithDefault(
                AppContext.getInstance().getContext(), "PREF_EMOJI_MASK_KEYS" + layoutId, 0);
    }

    public static int getEmojiMaskKeysByName(String locale) {
        return PrefsUtils.getIntWithDefault(
                AppContext.getInstance().getContext(), "PREF_EMOJI_MASK_KEYS" + locale, 0);
    }

    /**
     * Writes the static cache before the preference, so isOneHandEnabled answers the new value at
     * once, whether or not it had loaded before.
     */
    public static void setOneHandEnabled(Boolean isEnabled) {
        oneHandEnabled = isEnabled;
        PrefsUtils.putBool(
                AppContext.getInstance().getContext(), "pref_setting_one_hand", isEnabled);
    }

    public static String getRecentEmojiKeys() {
        return PrefsUtils.getStringWithDefault(AppContext.getInstance().getContext(),
                "emoji_recent_keys", "");
    }

    /**
     * Stores option 1, which is also the value getOneHandOption returns when nothing has been
     * saved.
     */
    public static void setOneHandOptionFirst() {
        PrefsUtils.putInt(
                AppContext.getInstance().getContext(), "pref_setting_one_hand_option", 1);
    }

    /**
     * Each font module is initialised only when its isSupport check passes; the cool font style is
     * set up with a null second argument.
     */
    private void initFonts(Context context) {
        if (CoolFont.isSupport()) {
            CoolFont.getInstance().initCoolFontStyle(context, null);
        }
        if (Font.isSupport()) {
            Font.getInstance().initFontType(context);
        }
    }

    public static void setOneHandOptionSecond() {
        PrefsUtils.putInt(
                AppContext.getInstance().getContext(), "pref_setting_one_hand_option", 2);
    }

    /**
     * Tops up the stored recent-emoji list to the resource maximum using a fixed set of code
     * points, then writes the joined list back. A null context returns before any work.
     */
    private void addDefaultEmojiKeys(Context context) {
        if (context == null) {
            return;
        }
        List<Object> recentKey = CollectionUtils.parseList(getRecentEmojiKeys());
        int maxCount = context.getResources()
                .getInteger(R.integer.emoji_keyboard_max_key_count);
        // A list that cannot be parsed (null) or one already at the maximum leaves the stored keys
        // untouched.
        if (recentKey == null || recentKey.size() >= maxCount) {
            return;
        }
        // Fixed set of 28 code points, appended in this order to fill the free slots.
        final int[] codes = new int[]{0x1F602, 0x2764, 0x1F60D, 0x1F618, 0x1F62D, 0x1F60A,
                0x1F498, 0x263A, 0x1F495, 0x1F49C, 0x1F496, 0x1F601, 0x1F497, 0x1F612,
                0x1F44C, 0x1F648, 0x1F380, 0x1F622, 0x1F60F, 0x1F44F, 0x1F42B, 0x1F436,
                0x1F431, 0x1F42D, 0x1F439, 0x1F430, 0x1F43B, 0x1F43C};
        // Counts the free slots, for example maxCount 30 with 25 recent keys gives 5.
        int diff = maxCount - recentKey.size();
        // An empty parsed list is replaced with a fresh one from ListPool before anything is
        // appended.
        if (recentKey.isEmpty()) {
            recentKey = ListPool.create();
        }
        // Caps the count at the size of the table. maxCount 30 with no recent keys adds all 28,
        // and 30 with 25 adds the first 5. Entries already present are not checked, so a code
        // point can end up listed twice.
        int minLength = Math.min(diff, codes.length);
        for (int i = 0; i < minLength; i++) {
            recentKey.add(codes[i]);
        }
        // Stores the result under emoji_recent_keys through setRecentEmojiKeys, so the next
        // getRecentEmojiKeys sees the topped-up list.
        setRecentEmojiKeys(CollectionUtils.joinList(recentKey));
    }

    /**
     * Depends only on a build-time boolean resource; isGestureInputOn also requires the
     * gesture_input preference.
     */
    public static boolean isGestureInputEnabled(Resources resources) {
        return resources.getBoolean(
                R.bool.config_gesture_input_enabled_by_build_config);
    }

    public static void setRecentEmojiKeys(String text) {
        PrefsUtils.putString(AppContext.getInstance().getContext(),
                "emoji_recent_keys", text);
    }

    public static boolean isKeyPreviewPopupOptionShown(Resources resources) {
        return resources.getBoolean(R.bool.config_enable_show_option_of_key_preview_popup);
    }

    public static String getKeepLayoutName() {
        return PrefsUtils.getStringWithDefault(
                AppContext.getInstance().getContext(), "pref_keyboard_keep_layout_name", null);
    }

    public static void setKeepLayoutName(String str) {
        PrefsUtils.putString(
                AppContext.getInstance().getContext(), "pref_keyboard_keep_layout_name", str);
    }

    /**
     * A null preferences object counts as enabled, matching the default of pref_emoji_key.
     */
    public static boolean isEmojiKeyEnabled(SharedPreferences sharedPreferences) {
        if (sharedPreferences == null) {
            return true;
        }
        return sharedPreferences.getBoolean("pref_emoji_key", true);
    }

    /**
     * Returns the key-preview dismiss delay. The default passed to the preference lookup is 0 when
     * the no-delay flag is set, or otherwise the linger timeout resource; a value the user saved
     * always wins.
     */
    public static int getKeyPreviewDismissDelay(SharedPreferences sharedPreferences, Resources resources) {
        boolean z;
        // The no-delay flag is considered only when AppConfig.randomDismissDelay is set; otherwise
        // the flag stays false and the resource timeout is the default.
        if (AppConfig.randomDismissDelay) {
            // In debug mode with no stored choice, the flag is drawn once and persisted, so later
            // calls in that install read the same answer.
            if (AppContext.getInstance().isDebugMode() && !PrefsUtils.contains(AppContext.getInstance().getContext(), "pref_key_preview_popup_dismiss_no_delay")) {
                Random random = new Random();
                // nextInt(2) yields 0 or 1, so about half of these installs get no delay unless
                // AppConfig.forceNoDelay forces it.
                if (random.nextInt(2) == 1 || AppConfig.forceNoDelay) {
                    z = true;
                } else {
                    z = false;
                }
                PrefsUtils.putBool(AppContext.getInstance().getContext(), "pref_key_preview_popup_dismiss_no_delay", z);
            } else {
                z = PrefsUtils.getBool(AppContext.getInstance().getContext(), "pref_key_preview_popup_dismiss_no_delay");
            }
        } else {
            z = false;
        }
        String str = "0";
        if (!z) {
            str = Integer.toString(resources.getInteger(R.integer.config_key_preview_linger_timeout));
        }
        // The preference holds text, and Integer.parseInt throws NumberFormatException when that
        // stored text is not a whole number.
        return Integer.parseInt(sharedPreferences.getString("pref_key_preview_popup_dismiss_delay", str));
    }

    /**
     * When the option is hidden from users, the config default is returned and the popup_on
     * preference is ignored entirely.
     */
    public static boolean isKeyPreviewPopupEnabled(SharedPreferences sharedPreferences, Resources resources) {
        boolean config = resources.getBoolean(R.bool.config_default_key_preview_popup);
        if (!isKeyPreviewPopupOptionShown(resources))
            return config;

        return sharedPreferences.getBoolean("popup_on", config);
    }

    /**
     * Reads the sound name through the kika_sound system service rather than SharedPreferences;
     * str is returned when nothing is stored there.
     */
    public static String getKeyboardSoundName(Context context, String str) {
        return ((SoundService) SystemContext.getInstance().getSystemService("kika_sound")).getString("pref_keyboard_key_sound_name", str);
    }

    /**
     * The left margin is clamped to at least 0. The bottom margin is raised to at least
     * InputStateHolder's default margin, so a stored 10 under a default of 24 returns 24. The key
     * also carries the orientation suffix of the current context.
     */
    public static int getMarginValue(@NonNull Context context, boolean isLeft, boolean isPort) {
        int intWithDefault = PrefsUtils.getIntWithDefault(context, getMarginPrefKey(isLeft, isPort), getMarginBase(context, isLeft, isPort));
        if (isLeft) {
            if (intWithDefault < 0) {
                intWithDefault = 0;
            }
            return intWithDefault;
        }
        return Math.max(intWithDefault, InputStateHolder.getInstance().getDefaultMargin());
    }

    public static boolean isPushEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance().getContext()).
                getBoolean("pref_push_key", true);
    }

    /**
     * Accepts either the name form or its numeric form, Default or 0; isSystemValue does the same
     * for System or 1.
     */
    public static boolean isDefaultValue(String str) {
        return TextUtils.equals(str, "Default") || TextUtils.equals(str, "0");
    }

    public static boolean isSoundEnabledPref() {
        return ((SoundService) SystemContext.getInstance().getSystemService("kika_sound")).getBoolean("sound_on", false);
    }

    /**
     * Clears the static cache and then reads pref_emoji_prediction again, returning the fresh
     * value.
     */
    public static boolean refreshEmojiPrediction() {
        KeyboardSettings.emojiPredictionEnabled = null;
        return isEmojiPredictionEnabled();
    }

    /**
     * A missing preference reads as -1, and any negative value falls back to the per-device
     * default from getDefaultVibrationDuration.
     */
    public static int readVibrationDuration(SharedPreferences sharedPreferences, Resources resources) {
        int i = sharedPreferences.getInt("pref_vibration_duration_settings", -1);
        if (i < 0) {
            return getDefaultVibrationDuration(resources);
        }
        return i;
    }

    public static void setWallpaperPathPrimary(String str) {
        PrefsUtils.putString(AppContext.getInstance().getContext(), "WallpaperPath" + wallpaperSlotPrimary, str);
    }

    /**
     * Returns 1.2 times getKeyboardHeight, truncated to an int, so a height of 800 gives 960.
     */
    public static int getMaxKeyboardHeight(Context context) {
        InputStateHolder.getInstance().isFloatingMode();
        return (int) (getKeyboardHeight(context.getResources()) * 1.2d);
    }

    public static void setDeveloperOptions(boolean z) {
        PrefsUtils.putBool(AppContext.getInstance().getContext(), "pref_developer_options", z);
    }

    /**
     * Loads pref_emoji_prediction once, defaulting to true when the preferences or the key are
     * absent; later calls return the cached value until refreshEmojiPrediction runs.
     */
    public static boolean isEmojiPredictionEnabled() {
        if (KeyboardSettings.emojiPredictionEnabled == null) {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance().getContext());
            boolean z = true;
            if (defaultSharedPreferences != null) {
                z = defaultSharedPreferences.getBoolean("pref_emoji_prediction", true);
            }
            KeyboardSettings.emojiPredictionEnabled = Boolean.valueOf(z);
        }
        return KeyboardSettings.emojiPredictionEnabled.booleanValue();
    }

    /**
     * Passing -1 makes it compute getKeyboardHeight first. The result is 1.2 times the height, so
     * 700 gives 840; getMinHeightForKeyboard uses 0.8 instead, so 700 gives 560.
     */
    public static int getMaxHeightForKeyboard(Context context, int i) {
        if (i == -1) {
            i = getKeyboardHeight(context.getResources());
        }
        return (int) (i * 1.2d);
    }

    /**
     * Returns 0.8 times getKeyboardHeight, so 800 gives 640; this is the lower bound used when a
     * user resizes the keyboard.
     */
    public static int getMinKeyboardHeight(Context context) {
        return (int) (getKeyboardHeight(context.getResources()) * 0.8d);
    }

    public static void setEmojiMaskKeys(int layoutId, int mask) {
        PrefsUtils.putInt(AppContext.getInstance().getContext(), "PREF_EMOJI_MASK_KEYS" + layoutId, mask);
    }

    public static int getMinHeightForKeyboard(Context context, int i) {
        if (i == -1) {
            i = getKeyboardHeight(context.getResources());
        }
        return (int) (i * 0.8d);
    }

    public static void setEmojiMaskKeysByName(String localeName, int mask) {
        PrefsUtils.putInt(AppContext.getInstance().getContext(), "PREF_EMOJI_MASK_KEYS" + localeName, mask);
    }

    /**
     * Only a floating keyboard gets a margin, 0.67 of the base size, so a base of 1000 gives 670;
     * docked keyboards get 0.
     */
    public static int getFloatKeyboardMargin(Resources resources) {
        return InputStateHolder.getInstance().isFloatingMode() ? (int) (KeyboardDimens.getBaseSize(resources) * 0.67d) : 0;
    }

    /**
     * Uses the suffix of the current orientation, unlike setFloatKeyboardHeight, which takes the
     * suffix from its caller.
     */
    public static void setFloatKeyboardHeightDefault(int i, Context context) {
        PrefsUtils.putInt(context,
                "pref_float_keyboard_height" + getPreferenceSuffix(), i);
    }

    /**
     * Allowed only when the session orientation value is 2, one-hand mode is not already on, and
     * the keyboard is not floating.
     */
    public static boolean isOneHandModeAllowed() {
        return InputSessionState.getInstance().getOrientation() == 2 && !isOneHandEnabled() &&
                !InputStateHolder.getInstance().isFloatingMode();
    }

    /**
     * Falls back to the one-hand width fraction of the base size when no width is stored;
     * setOneHandWidth writes the same key.
     */
    private static int getOneHandWidth(Context context) {
        Resources resources = context.getResources();
        int baseSize = KeyboardDimens.getBaseSize(resources);
        return PrefsUtils.getIntWithDefault(
                context,
                "pref_setting_one_hand_width",
                (int) resources.getFraction(R.fraction.one_hand_keyboard_default_width,
                        baseSize, baseSize));
    }

    public static void setFloatKeyboardHeight(int i, Context context, String str) {
        PrefsUtils.putInt(context,
                "pref_float_keyboard_height" + str, i);
    }

    /**
     * Returns 1 when no option has been stored, which is the same value setOneHandOptionFirst
     * writes.
     */
    public static int getOneHandOption() {
        return PrefsUtils.getIntWithDefault(
                AppContext.getInstance().getContext(), "pref_setting_one_hand_option", 1);
    }

    public static void setFloatKeyboardWidth(int i) {
        PrefsUtils.putInt(AppContext.getInstance().getContext(),
                "pref_float_keyboard_width" + getPreferenceSuffix(), i);
    }

    public static String getPackThemeFilePath(String str) {
        return PrefsUtils.getStringWithDefault(
                AppContext.getInstance().getContext(), "pref_pack_theme_file_path", str);
    }

    public static String getPackThemeName(String str) {
        return PrefsUtils.getStringWithDefault(
                AppContext.getInstance().getContext(), "pref_pack_theme_name", str);
    }

    /**
     * Orientation value 2 always returns false, before either the override or the preference is
     * consulted. Otherwise a non-null override wins, and failing that the preference is read on
     * every call.
     */
    public static boolean isSelectorBarEnabled(Context context) {
        if (InputSessionState.getInstance().getOrientation() == 2) {
            return false;
        }
        Boolean bool = selectorBarCache;
        if (bool != null) {
            return bool.booleanValue();
        }
        return readSelectorBarPref(context);
    }

    /**
     * Reads pref_selector_bar from the default preferences, falling back to the resource default
     * when the key is missing or the preferences object is null.
     */
    private static boolean readSelectorBarPref(Context context) {
        boolean defaultValue = context.getResources().getBoolean(
                R.bool.config_default_selector_bar);
        SharedPreferences defaultSharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        if (defaultSharedPreferences == null) {
            return defaultValue;
        }
        return defaultSharedPreferences.getBoolean("pref_selector_bar", defaultValue);
    }

    /**
     * Stores the height without the extra rows: subtracts 80 for the number row and 80 for the
     * selector bar when they are on. In landscape it then adds keyboardHeightDiff.
     * computeKeyboardHeight undoes each step, so portrait 860 with both rows is stored as 700 and
     * read back as 860.
     */
    public static void setKeyboardHeight(int i, Context context) {
        if (hasNumberKey(AppContext.getInstance().getContext())) {
            i -= 80;
        }
        if (isSelectorBarEnabled(AppContext.getInstance().getContext())) {
            i -= 80;
        }
        PrefsUtils.putInt(context, "pref_keyboard_height",
                !KeyboardDimens.isPortraitMode(context) ? i +
                        ((int) context.getResources().getDimension(R.dimen.keyboardHeightDiff)) : i);
    }

    public static void setPackThemeFilePath(String str) {
        PrefsUtils.putString(AppContext.getInstance().getContext(), "pref_pack_theme_file_path", str);
    }

    /**
     * Reads pref_setting_one_hand only on the first call; after that the static cache answers
     * until setOneHandEnabled writes it.
     */
    public static boolean isOneHandEnabled() {
        if (!oneHandLoaded) {
            oneHandEnabled =
                    PrefsUtils.getBoolWithDefault(
                            AppContext.getInstance().getContext(), "pref_setting_one_hand", false);
            oneHandLoaded = true;
        }
        return oneHandEnabled;
    }

    public static String getPackThemePackageName(String str) {
        return PrefsUtils.getStringWithDefault(
                AppContext.getInstance().getContext(), "pref_pack_theme_package_name", str);
    }

    public static void setKeyPressSoundName(Context context, String str) {
        ((SoundService) SystemContext.getInstance().getSystemService("kika_sound")).setString("pref_keyboard_key_sound_name", str);
    }

    /**
     * The default is the predefined subtypes array joined by StringArrayUtils. A null Resources
     * returns an empty string, and so does any exception from the lookup.
     */
    public static String getCustomInputStyles(Resources resources) {
        if (resources == null) {
            return "";
        }
        try {
            return PrefsUtils.getStringWithDefault(AppContext.getInstance().getContext(), "custom_input_styles", StringArrayUtils.join(resources.getStringArray(R.array.predefined_subtypes)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Negative values are dropped without writing, so a stored margin is never negative through
     * this path.
     */
    public static void setMarginValue(@NonNull Context context, boolean isLeft, boolean isPort, int value) {
        if (value < 0) {
            return;
        }
        PrefsUtils.putInt(context, getMarginPrefKey(isLeft, isPort), value);
    }

    public static String getSearchWordUser() {
        return PrefsUtils.getStringWithDefault(
                AppContext.getInstance().getContext(), "pref_search_word_user", "");
    }

    /**
     * Splits the stored text on :/ into a package name and an optional resource path. For example,
     * pkg:/res gives (pkg, res). A value saved with a null path is stored as pkg:/, splits to just
     * [pkg] because String.split drops trailing empty parts, and so gives (pkg, null). Returns
     * null when nothing is stored.
     */
    public static Pair<String, String> getApkThemePackage() {
        String str = PrefsUtils.getStringWithDefault(AppContext.getInstance().getContext(),
                "pref_apktheme_package_name", null);
        if (str == null) {
            return null;
        }
        String[] split = str.split(":/");
        if (split.length == 0) {
            return null;
        }
        return new Pair<>(split[0], split.length > 1 ? split[1] : null);
    }

    public static void setOneHandWidth(int i) {
        PrefsUtils.putInt(
                AppContext.getInstance().getContext(), "pref_setting_one_hand_width", i);
    }

    public static void clearApkThemePackageName() {
        PrefsUtils.remove(AppContext.getInstance().getContext(), "pref_apktheme_package_name");
    }

    public static void setPackThemeName(String inStr) {
        PrefsUtils.putString(
                AppContext.getInstance().getContext(), "pref_pack_theme_name", inStr);
    }

    /**
     * Returns the stored threshold text, or the caller's default when the key is absent;
     * isAutoCorrectionEnabled compares it with the off index string.
     */
    public static String getAutoCorrectionThreshold(SharedPreferences sharedPreferences,
                                                    String defaultThreshlod) {
        return sharedPreferences.getString("auto_correction_threshold", defaultThreshlod);
    }

    public static String getKeyboardLayoutName() {
        return PrefsUtils.getStringWithDefault(
                AppContext.getInstance().getContext(), "pref_keyboard_layout_name", null);
    }

    public static void setPackThemePackageName(String str) {
        PrefsUtils.putString(AppContext.getInstance().getContext(), "pref_pack_theme_package_name", str);
    }

    public static boolean isFullscreenMode2(Resources resources) {
        return resources.getBoolean(R.bool.config_use_fullscreen_mode);
    }

    public static void setCustomInputStyles(String str) {
        PrefsUtils.putString(AppContext.getInstance().getContext(), "custom_input_styles", str);
    }

    /**
     * Returns 0.62 of getKeyboardHeightBase, plus 80 when the number row is on. A base size of
     * 1080 gives a height base of 918, then 569, then 649 with the number row.
     */
    public static int getDefaultKeyboardHeight(Context context) {
        int dimension =
                (int) (getKeyboardHeightBase(context.getResources()) * 0.62d);
        if (hasNumberKey(AppContext.getInstance().getContext())) {
            dimension += 80;
        }
        return dimension;
    }

    /**
     * Wraps each punctuation string as a hardcoded suggestion with score Integer.MAX_VALUE. A null
     * array yields an empty SuggestedWords.
     */
    private static SuggestedWords createDictionary(String[] strArr) {
        ArrayList<SuggestedWords.SuggestedWordInfo> arrayList = ListPool.create();
        if (strArr != null) {
            for (int i = 0; i < strArr.length; i++) {
                arrayList.add(new SuggestedWords.SuggestedWordInfo(ShareLinkBuilder.toWord(strArr[i]),
                        "", Integer.MAX_VALUE, 5,
                        DictionaryTypes.DICTIONARY_HARDCODED, -1, -1));
            }
        }
        return new SuggestedWords(arrayList,
                false, false, true, false, false);
    }

    public static boolean isSystemValue(String str) {
        return TextUtils.equals(str, "System") || TextUtils.equals(str, "1");
    }

    public static String getWallpaperPathPrimary(String str) {
        return PrefsUtils.getStringWithDefault(AppContext.getInstance().getContext(),
                "WallpaperPath" + wallpaperSlotPrimary, str);
    }

    public static synchronized void setSearchWordUser(String searchWord) {
        PrefsUtils.putString(AppContext.getInstance().getContext(), "pref_search_word_user", searchWord);
    }

    /**
     * Returns 0.85 of the base size, so 1080 gives 918; it is also the first width stored for a
     * floating keyboard.
     */
    public static int getKeyboardHeightBase(Resources resources) {
        return (int) (KeyboardDimens.getBaseSize(resources) * 0.85d);
    }

    /**
     * Stores packageName followed by :/ and the path, with a null path written as empty;
     * getApkThemePackage reverses this format.
     */
    public static void setApkThemePackage(String packageName, String resourcePath) {
        String str = packageName + ":/";
        if (resourcePath == null) {
            resourcePath = "";
        }
        PrefsUtils.putString(
                AppContext.getInstance().getContext(), "pref_apktheme_package_name", str + resourcePath);
    }

    public static boolean isFeatureEnabled() {
        return AppConfig.featureEnabled;
    }

    /**
     * Starts from the per-device height in dp scaled by density, or the keyboardHeight dimension
     * when no per-device value exists. It clamps that between the min and max screen fractions and
     * then adds 80 for each extra row that is on.
     */
    public static int getKeyboardHeight(Resources resources) {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        String arrayValue =
                KeyboardDimens.getArrayValue(resources, R.array.keyboard_heights);
        float parseFloat;
        if (TextUtils.isEmpty(arrayValue)) {
            parseFloat = resources.getDimension(R.dimen.keyboardHeight);
        } else {
            parseFloat = Float.parseFloat(arrayValue) * displayMetrics.density;
        }
        int i = displayMetrics.heightPixels;
        float fraction = resources.getFraction(R.fraction.maxKeyboardHeight, i, i);
        int i2 = displayMetrics.heightPixels;
        float fraction2 = resources.getFraction(R.fraction.minKeyboardHeight, i2, i2);
        // A negative minKeyboardHeight fraction is taken as a share of the screen width instead,
        // with its sign flipped back to positive.
        if (fraction2 < 0.0f) {
            int i3 = displayMetrics.widthPixels;
            fraction2 = -resources.getFraction(R.fraction.minKeyboardHeight, i3, i3);
        }
        // Clamps the value into the range. With a base of 700, a max of 900 and a min of 300, the
        // result is 700, which becomes 860 if both extra rows are on.
        int max = (int) Math.max(Math.min(parseFloat, fraction), fraction2);
        if (hasNumberKey(AppContext.getInstance().getContext())) {
            max += 80;
        }
        if (isSelectorBarEnabled(AppContext.getInstance().getContext())) {
            max += 80;
        }
        return max;
    }

    /**
     * A non-null override from setNumberKeyOverride wins. Otherwise pref_number_input_key is read
     * on every call, with the resource default used when the key or the preferences are missing.
     */
    public static boolean hasNumberKey(Context context) {
        Boolean bool = numberKeyCache;
        if (bool != null) {
            return bool;
        }
        boolean defaultValue = context.getResources().getBoolean(
                R.bool.config_default_key_has_number_key);
        SharedPreferences defaultSharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        if (defaultSharedPreferences == null) {
            return defaultValue;
        }
        return defaultSharedPreferences.getBoolean("pref_number_input_key", defaultValue);
    }

    /**
     * Floating mode takes priority over one-hand mode, and only when both are off is the default
     * width used.
     */
    public static int getKeyboardWidth(Resources resources, Context context) {
        if (InputStateHolder.getInstance().isFloatingMode()) {
            return getFloatKeyboardWidth(context, resources);
        }
        if (KeyboardSettings.isOneHandEnabled()) {
            return getOneHandWidth(context);
        }
        return KeyboardDimens.getDefaultKeyboardWidth(resources);
    }

    /**
     * Turning sound on replaces a stored Sound Off name with Theme.Sound when the current theme
     * has sound, or with Default otherwise, and then refreshes the controller. Turning sound off
     * only clears a theme that has sound, and leaves the stored name alone.
     */
    public static void updateSoundTheme(boolean z) {
        KeyboardTheme theme;
        Context context = AppContext.getInstance().getContext();
        if (z) {
            String defaultValue = "Default";
            if ("Sound Off".equals(getKeyboardSoundName(context, defaultValue))) {
                theme = ThemeManager.getInstance().getCurrentTheme();
                if (theme != null && theme.hasSound()) {
                    defaultValue = "Theme.Sound";
                }
                setKeyPressSoundName(context, defaultValue);
            }
            InputController.getInstance().refresh();
        } else {
            theme = ThemeManager.getInstance().getCurrentTheme();
            if (theme != null) {
                if (theme.hasSound()) {
                    theme.onCleared();
                }
            }
        }
    }

    /**
     * Returns 0 whenever adjust_key_pos is set. Otherwise, with keyPosByDevice on, it returns the
     * parity of the device seed's last character. Failing both, it returns a stored random type.
     */
    public static int getKeyPosAdjustType() {
        if (PrefsUtils.getBool(AppContext.getInstance().getContext(), "adjust_key_pos", false)) {
            return 0;
        }
        if (AppConfig.keyPosByDevice) {
            String deviceSeed = ScreenUtils.getDeviceSeed(AppContext.getInstance().getContext());
            // Takes the parity of the last character's code, so a seed ending in 7 (code 55) gives
            // 1; an empty seed gives 0.
            return TextUtils.isEmpty(deviceSeed) ? 0 : (deviceSeed.charAt(deviceSeed.length() - 1) % 2);
        }
        int nextInt;
        Context context = AppContext.getInstance().getContext();
        if (PrefsUtils.contains(context, "pref_key_adjust_key_postion_type")) {
            nextInt = PrefsUtils.getInt(context, "pref_key_adjust_key_postion_type");
        } else {
            // Draws from 0 to 7, or from 0 to 1 in debug mode, once per install; the draw is
            // persisted so later calls repeat it.
            nextInt = new Random().nextInt(AppContext.getInstance().isDebugMode() ? 2 : 8);
            PrefsUtils.putInt(context, "pref_key_adjust_key_postion_type", nextInt);
        }
        return nextInt;
    }

    public static String getWallpaperPathSecondary(String str) {
        return PrefsUtils.getStringWithDefault(AppContext.getInstance().getContext(), "WallpaperPath" + wallpaperSlotSecondary, str);
    }

    /**
     * For the left margin, returns half of the screen width left after the padding width, so 1080
     * with 880 of padding gives 100. The bottom margin uses InputStateHolder's default margin.
     */
    public static int getMarginBase(@NonNull Context context, boolean z, boolean z2) {
        if (z) {
            return (DeviceUtils.getScreenWidth(context) - BannerEventSender.getPaddingWidth()) / 2;
        }
        return InputStateHolder.getInstance().getDefaultMargin();
    }

    /**
     * Rebuilds the user's docked height from the stored value and clamps it to 0.8–1.2 times the
     * computed default.
     */
    private static int computeKeyboardHeight(Context context) {
        int keyboardHeight = getKeyboardHeight(context.getResources());
        int i = PrefsUtils.getInt(context, "pref_keyboard_height");
        // A stored 0 counts as no saved height and returns the computed default unchanged.
        if (i == 0) {
            return keyboardHeight;
        }
        if (!KeyboardDimens.isPortraitMode(context)) {
            i -= (int) context.getResources().getDimension(R.dimen.keyboardHeightDiff);
        }
        if (KeyboardSettings.hasNumberKey(AppContext.getInstance().getContext())) {
            i += 80;
        }
        if (KeyboardSettings.isSelectorBarEnabled(AppContext.getInstance().getContext())) {
            i += 80;
        }
        // Clamps to the bounds. With a default of 700 the range is 560–840, so a restored 900
        // returns 840 and a restored 500 returns 560.
        return Math.max(Math.min(i, getMaxHeightForKeyboard(context, keyboardHeight)),
                getMinHeightForKeyboard(context, keyboardHeight));
    }

    /**
     * Parses the per-device volume; any failure, including a missing value, is logged and returns
     * 0.
     */
    public static float readKeypressVolume(Resources resources) {
        try {
            return Float.parseFloat(KeyboardDimens.getArrayValue(resources, R.array.keypress_volumes));
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return 0;
        }
    }

    /**
     * Parses the per-device vibration duration. If the text is not a number, it logs the device
     * override tables and build key values, then returns 8.
     */
    public static int getDefaultVibrationDuration(Resources resources) {
        try {
            return Integer.parseInt(KeyboardDimens.getArrayValue(resources, R.array.keypress_vibration_durations));
        } catch (NumberFormatException e) {
            StringBuilder builder = new StringBuilder();
            builder.append("sDeviceOverrideValueMap = ");
            builder.append(KeyboardDimens.sDeviceOverrideValueMap);
            builder.append("\nBUILD_KEYS_AND_VALUES = ");
            for (String keyAndValue : KeyboardDimens.BUILD_KEYS_AND_VALUES) {
                builder.append(keyAndValue);
                builder.append(",");
            }
            builder.append("\nsBuildKeyValues = ").append(KeyboardDimens.sBuildKeyValues)
                    .append("\nsBuildKeyValuesDebugString = ").append(KeyboardDimens.sBuildKeyValuesDebugString);
            ErrorLogger.logException(new Exception(builder.toString()));
            return 8;
        }
    }

    // True on Android 4 devices outside the listed models (non-Nexus ASUS excluded),
    // otherwise when the CPU features are present and memory exceeds the threshold.
    public static boolean isBlacklistedDevice() {
        try {
            // Only Android releases whose version string starts with 4 reach the model list; all
            // other releases go to the CPU and memory check below.
            if (android.os.Build.VERSION.RELEASE.startsWith("4")) {
                List list = Arrays.asList(new String[]{"asus_t00i", "asus_t00f", "asus_t00j", "zenfone 2",
                        "zc550kl", "t00j", "t007j", "asus_t00g", "asus_z002", "asus memo pad 7", "me302c",
                        "asus padfone x mini", "fonpad hd 7 me372cg k00e", "asus_t00q", "asus_t00t", "asus_z007",
                        "k007", "k00e", "k00g", "k00y", "k00z", "k010", "k011", "k012", "k013", "k018", "k019",
                        "k01a", "k01n", "me371mg", "tf303", "tx201la", "galaxy tab", "gt-p5210",
                        "gt-p5210gnyxar", "venue 7 3730", "venue 7 3740", "venue7 3740", "venue 8 3830",
                        "venue 8 3840", "venue 8 7840", "venue8 3840", "a1-830", "a1-840", "a1-840fhd", "a1-850",
                        "b1-730", "b1-820", "g1-725", "via_t7", "via_t17", "via-t17_m", "lenovo k900",
                        "lenovo k900_row", "tr10cs1", "tr10cs1_p", "xt890"});
                String model = android.os.Build.MODEL;
                // The model is lowercased before lookup, because every entry in the list is
                // lowercase.
                boolean contains = list.contains(model.toLowerCase());
                if ((android.os.Build.BRAND.toLowerCase().equals("asus") &&
                        !model.toLowerCase().equals("nexus 7"))
                        || contains) {
                    return false;
                }
                return true;
            }
            // Requires CPU feature support, the config switch, and total memory shifted right by
            // 10 bits to exceed 700.
            if (CpuFeatures.featuresSupported && AppConfig.cpuCheckEnabled
                    && ScreenUtils.getTotalMemory() >> 10 > 700L) {
                return true;
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void setKeyboardLayout(int i) {
        PrefsUtils.putInt(AppContext.getInstance().getContext(), "pref_keyboard_layout", i);
    }

    /**
     * Derives the sound name from the kika_sound service's sound_on flag; setSoundState does the
     * same from its argument. Both refresh the controller afterwards.
     */
    public static void applySoundState(@NonNull Context context) {
        setKeyPressSoundName(context, isSoundEnabledPref() ? "Default" : "Sound Off");
        InputController.getInstance().refresh();
    }

    public static void setKeyboardLayoutName(String str) {
        PrefsUtils.putString(AppContext.getInstance().getContext(), "pref_keyboard_layout_name", str);
    }

    /**
     * Same parity rule as getKeyPosAdjustType, applied without its preference checks;
     * getDeviceSeedParity computes it identically.
     */
    public static int getKeyAdjustParity() {
        String deviceSeed = ScreenUtils.getDeviceSeed(AppContext.getInstance().getContext());
        return TextUtils.isEmpty(deviceSeed) ? 0 : (deviceSeed.charAt(deviceSeed.length() - 1) % 2);
    }

    public static int getDeviceSeedParity() {
        String deviceSeed = ScreenUtils.getDeviceSeed(AppContext.getInstance().getContext());
        return TextUtils.isEmpty(deviceSeed) ? 0 : (deviceSeed.charAt(deviceSeed.length() - 1) % 2);
    }

    public static void setSoundState(@NonNull Context context, boolean isSoundEnabled) {
        setKeyPressSoundName(context, isSoundEnabled ? "Default" : "Sound Off");
        InputController.getInstance().refresh();
    }

    /**
     * A null path removes the key, so getWallpaperPathPrimary returns the caller's default
     * afterwards; setWallpaperPathPrimary writes the value as given.
     */
    public static void setWallpaperPathPrimaryValue(String str) {
        if (str == null) {
            PrefsUtils.remove(AppContext.getInstance().getContext(),
                    "WallpaperPath" + wallpaperSlotPrimary);
        } else {
            PrefsUtils.putString(AppContext.getInstance().getContext(),
                    "WallpaperPath" + wallpaperSlotPrimary, str);
        }
    }

    /**
     * Reads the floating height stored for the current orientation's suffix.
     */
    private static int getFloatKeyboardHeightDefault(Context context) {
        return getFloatKeyboardHeight(context, getPreferenceSuffix());
    }

    /**
     * On first read it writes the default height under the suffixed key, so later reads return the
     * stored value even after the default changes.
     */
    public static int getFloatKeyboardHeight(Context context, String str) {
        int keyboardHeight = getDefaultKeyboardHeight(context);
        if (!PrefsUtils.contains(context, "pref_float_keyboard_height" + str)) {
            setFloatKeyboardHeight(keyboardHeight, context, str);
        }
        return PrefsUtils.getIntWithDefault(
                context, "pref_float_keyboard_height" + str, keyboardHeight);
    }

    /**
     * Seeds the width with getKeyboardHeightBase on first read, under the suffix of the current
     * orientation.
     */
    public static int getFloatKeyboardWidth(Context context, Resources resources) {
        int keyboardHeightBase = getKeyboardHeightBase(resources);
        if (!PrefsUtils.contains(
                context, "pref_float_keyboard_width" + getPreferenceSuffix())) {
            setFloatKeyboardWidth(keyboardHeightBase);
        }
        return PrefsUtils.getInt(
                context, "pref_float_keyboard_width" + getPreferenceSuffix());
    }

    /**
     * The height of the optional number row over the letters: 80 while it is on, as the keyboard
     * heights above count it.
     */
    public static int getTopRowKeyHeight(Resources resources, Context context) {
        return hasNumberKey(context) ? 80 : 0;
    }

    /**
     * A floating keyboard uses its own stored height for this orientation; a docked keyboard uses
     * the clamped user height.
     */
    public static int getKeyboardHeightForMode(Context context) {
        if (InputStateHolder.getInstance().isFloatingMode()) {
            return getFloatKeyboardHeightDefault(context);
        }
        return computeKeyboardHeight(context);
    }

    /**
     * Combines the side and orientation with the suffix of the current context's orientation.
     * isLeft true and isPort false, read while in portrait, gives pref_margin_left_land_float_p.
     */
    private static String getMarginPrefKey(boolean isLeft, boolean isPort) {
        String suffix = getPreferenceSuffix();
        String key;
        if (isLeft && isPort) {
            key = "pref_margin_left_port";
        } else if (isLeft) {
            key = "pref_margin_left_land";
        } else if (isPort) {
            key = "pref_margin_bottom_port";
        } else {
            key = "pref_margin_bottom_land";
        }
        return new StringBuilder().append(key).append(suffix).toString();
    }

    /**
     * When the stored voice_mode differs from the main mode string, it writes the main string and
     * turns pref_voice_input_key off. It then reads that key with a default of true. A missing
     * voice_mode counts as matching.
     */
    private static boolean readVoiceInputKey(SharedPreferences sharedPreferences, Resources r) {
        String string = r.getString(R.string.voice_mode_main);
        String stringWithDefault = PrefsUtils.getStringWithDefault(AppContext.getInstance().getContext(), "voice_mode", string);
        boolean z = stringWithDefault == null || stringWithDefault.equals(string);
        if (!z) {
            PrefsUtils.putString(AppContext.getInstance().getContext(), "voice_mode", string);
            sharedPreferences.edit().putBoolean("pref_voice_input_key", false).apply();
        }
        return sharedPreferences.getBoolean("pref_voice_input_key", true);
    }

    /**
     * Writes the preference and the cache, so getKeypressVolume returns f without reading the
     * preference again.
     */
    public void setKeypressVolume(float f) {
        PrefsUtils.putFloat(this.appContext, "pref_keypress_sound_volume", f);
        this.keypressVolume = f;
    }

    /**
     * Builds the suggestion list once from the split punctuation resource and returns the same
     * object until the instance is discarded; resetAll does not clear it.
     */
    public SuggestedWords getSuggestedPunctuations() {
        if (this.suggestedPunctuations == null) {
            this.suggestedPunctuations = createDictionary(
                    ShareLinkBuilder.splitPunctuations(
                            this.appContext.getResources().getString(
                                    R.string.suggested_punctuations)));
        }
        return this.suggestedPunctuations;
    }

    /**
     * Stores 1 or 0 in the cache along with the preference, so isEmojiStyleTipShown skips the read
     * afterwards.
     */
    public void setEmojiStyleTipShown(boolean isShow) {
        this.emojiStyleTipShown = isShow ? 1 : 0;
        PrefsUtils.putBool(AppContext.getInstance().getContext(),
                "pref_need_show_emoji_style_tip", isShow);
    }

    public String getWordSeparators() {
        if (this.wordSeparators == null) {
            this.wordSeparators = this.appContext.getResources().getString(
                    R.string.symbols_word_separators);
        }
        return this.wordSeparators;
    }

    /**
     * Read once from pref_anonymous_mode, defaulting to false. resetAll does not clear this cache;
     * only setAnonymousMode changes it.
     */
    public boolean isAnonymousMode() {
        if (this.anonymousMode == -1) {
            this.anonymousMode = PrefsUtils.getBoolWithDefault(this.appContext, "pref_anonymous_mode",
                    false) ? 1 : 0;
        }
        return this.anonymousMode > 0;
    }

    /**
     * Writes the msg field, exactly as setMsg does, with no effect on inputViewVisible.
     */
    public void setInputViewVisibleFlag(String msg) {
        this.msg = msg;
    }

    /**
     * Each of these delegates lazily builds InputRules through getInputSettings, so the answer
     * reflects the editor that was current when that object was made.
     */
    public synchronized boolean isSuggestionEnabled() {
        return getInputSettings().suggestionEnabled;
    }

    public void setLayoutChanged(boolean z) {
        this.layoutChanged = z;
    }

    /**
     * Defaults to true when auto_cap was never saved.
     */
    public boolean isAutoCap() {
        if (this.autoCap == -1) {
            this.autoCap = this.prefs.getBoolean("auto_cap", true) ? 1 : 0;
        }
        return this.autoCap > 0;
    }

    public void setSlidingKeyPreview(boolean isSliding) {
        this.slidingKeyPreview = isSliding ? 1 : 0;
        this.prefs.edit().putBoolean("pref_sliding_key_input_preview", isSliding).apply();
    }

    /**
     * Uses the resource default when next_word_prediction was never saved.
     */
    public boolean isNextWordPrediction() {
        if (this.nextWordPrediction == -1) {
            this.nextWordPrediction = this.prefs.getBoolean("next_word_prediction",
                    this.appContext.getResources().getBoolean(R.bool.config_default_next_word_prediction))
                    ? 1 : 0;
        }
        return this.nextWordPrediction > 0;
    }

    /**
     * Updates the cache and the kika_sound service flag, then runs updateSoundTheme, which may
     * change the key sound name.
     */
    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn ? 1 : 0;
        ((SoundService) SystemContext.getInstance().getSystemService(
                "kika_sound")).setBoolean("sound_on", soundOn);
        updateSoundTheme(soundOn);
    }

    public boolean isOffensiveBlocked() {
        if (this.offensiveBlocked == -1) {
            this.offensiveBlocked = this.prefs.getBoolean("pref_key_block_potentially_offensive",
                    this.appContext.getResources().getBoolean(R.bool.config_block_potentially_offensive)) ? 1 : 0;
        }
        return this.offensiveBlocked > 0;
    }

    public void setVibrateOn(boolean vibrateOn) {
        this.vibrateOn = vibrateOn ? 1 : 0;
        this.prefs.edit().putBoolean("vibrate_on", vibrateOn).apply();
    }

    /**
     * Caches true only when the threshold text differs from the off index string and InputRules
     * does not block auto-correction; a missing threshold counts as the modest index.
     * resetAutoCorrection forces a recompute.
     */
    public synchronized boolean isAutoCorrectionEnabled() {
        if (this.autoCorrectionEnabled == -1) {
            String autoCorrectionThreshold = getAutoCorrectionThreshold(this.prefs,
                    this.appContext.getResources().getString(R.string.auto_correction_threshold_mode_index_modest));
            boolean z = !autoCorrectionThreshold.equals(this.appContext.getResources()
                    .getString(R.string.auto_correction_threshold_mode_index_off)) && !getInputSettings().autoCorrectionBlocked;
            this.autoCorrectionEnabled = z ? 1 : 0;
            return z;
        }
        return this.autoCorrectionEnabled > 0;
    }

    public boolean isPersonalizationEnabled() {
        return getInputSettings().personalizationEnabled;
    }

    /**
     * When any of the three listed languages is active, it returns false without reading or
     * filling the cache. Otherwise it uses the cached resource flag.
     */
    public boolean isLanguageWithSpaces() {
        if (!BannerEventSender.containsLanguage("th")
                && !BannerEventSender.containsLanguage("lo_LA")
                && !BannerEventSender.containsLanguage("km_KH")) {
            if (this.languageHasSpaces == -1) {
                this.languageHasSpaces =
                        this.appContext.getResources().getBoolean(
                                R.bool.current_language_has_spaces) ? 1 : 0;
            }
            if (this.languageHasSpaces > 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    public boolean isDoubleSpacePeriod() {
        if (this.doubleSpacePeriod == -1) {
            this.doubleSpacePeriod =
                    this.prefs.getBoolean("pref_key_use_double_space_period", true) ? 1 : 0;
        }
        return this.doubleSpacePeriod > 0;
    }

    /**
     * On first use with nothing stored, it seeds the preference from dark mode, so a dark-mode
     * device starts with black-and-white emoji. Later runs read that stored choice.
     */
    public boolean isEmojiBlackAndWhite() {
        if (this.emojiBlackAndWhite == -1) {
            if (!PrefsUtils.contains(this.appContext, "isEmojiBlackandWhite")) {
                this.emojiBlackAndWhite = BitmapUtils.isDarkMode(this.appContext) ? 1 : 0;
                PrefsUtils.putBool(this.appContext, "isEmojiBlackandWhite",
                        this.emojiBlackAndWhite != 0);
            } else {
                this.emojiBlackAndWhite =
                        PrefsUtils.getBool(this.appContext, "isEmojiBlackandWhite") ? 1 : 0;
            }
        }
        return this.emojiBlackAndWhite > 0;
    }

    /**
     * true selects the portrait flag and false the landscape flag; each is read once from its own
     * preference with a default of false.
     */
    public boolean isFloatingModeEnabled(boolean z) {
        if (z) {
            if (this.floatModePortrait == -1) {
                this.floatModePortrait =
                        PrefsUtils.getBoolWithDefault(
                                this.appContext, "pref_float_keyboard_mode_port", false) ? 1 : 0;
            }
            if (this.floatModePortrait > 0) {
                return true;
            }
            return false;
        }
        if (this.floatModeLandscape == -1) {
            this.floatModeLandscape =
                    PrefsUtils.getBoolWithDefault(
                            this.appContext, "pref_float_keyboard_mode_land", false) ? 1 : 0;
        }
        if (this.floatModeLandscape > 0) {
            return true;
        }
        return false;
    }

    public boolean isInputViewVisible() {
        return inputViewVisible;
    }

    /**
     * Caches true only when the build config allows gesture input and gesture_input is on or
     * unset.
     */
    public boolean isGestureInputOn() {
        if (this.gestureInput == -1) {
            this.gestureInput = ((isGestureInputEnabled(this.appContext.getResources()) && this.prefs.getBoolean(
                    "gesture_input", true))) ? 1 : 0;
        }
        return this.gestureInput > 0;
    }

    public boolean isGesturePreviewTrail() {
        if (this.gesturePreviewTrail == -1) {
            this.gesturePreviewTrail =
                    this.prefs.getBoolean("pref_gesture_preview_trail", true) ? 1 : 0;
        }
        return this.gesturePreviewTrail > 0;
    }

    /**
     * Caches isKeyPreviewPopupEnabled, so the popup_on preference counts only when the option is
     * shown.
     */
    public boolean isPopupOn() {
        if (this.popupOn == -1) {
            this.popupOn =
                    isKeyPreviewPopupEnabled(this.prefs, this.appContext.getResources()) ? 1 : 0;
        }
        return this.popupOn > 0;
    }

    public boolean isLandSeparate() {
        if (this.landSeparate == -1) {
            this.landSeparate =
                    PrefsUtils.getBoolWithDefault(this.appContext, "PREF_KEYBORD_LAND_SEPARATE",
                            false) ? 1 : 0;
        }
        return this.landSeparate > 0;
    }

    public boolean isEmojiStyleTipShown() {
        if (this.emojiStyleTipShown == -1) {
            this.emojiStyleTipShown =
                    PrefsUtils.getBoolWithDefault(this.appContext, "pref_need_show_emoji_style_tip",
                            false) ? 1 : 0;
        }
        return this.emojiStyleTipShown > 0;
    }

    /**
     * Defaults to the phrase-gesture resource when pref_gesture_space_aware was never saved.
     */
    public boolean isGestureSpaceAware() {
        if (this.gestureSpaceAware == -1) {
            Context context = this.appContext;
            this.gestureSpaceAware =
                    PrefsUtils.getBoolWithDefault(context, "pref_gesture_space_aware",
                            context.getResources().getBoolean(
                                    R.bool.config_default_phrase_gesture_enabled)) ? 1 : 0;
        }
        return this.gestureSpaceAware > 0;
    }

    /**
     * The order matters: appContext and prefs come first because every later step reads them, and
     * defaultEmojiStyle must be filled before getEmojiStyle falls back to it.
     */
    @Override
    public void start() {
        this.appContext = AppContext.getInstance().getContext();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.appContext);
        getDefaultEmojiStyle();
        initFonts(this.appContext);
    }

    public synchronized boolean isSuggestionAllowed(EditorInfo edt) {
        return getInputSettings().allowsInput(edt);
    }

    public void setNumberKeyOverride(boolean hasNumberKey) {
        numberKeyCache = hasNumberKey;
    }

    // Preloads the cached settings.
    @Override
    public void stop() {
        getMsg();
        isEmojiStyleTipShown();
        getEmojiStyle();
        isLandSeparate();
        // Besides warming caches, this also writes to storage, topping up the recent-emoji list
        // when it has free slots.
        addDefaultEmojiKeys(this.appContext);
        getSuggestedPunctuations();
        getSentenceSeparator();
        isAutoCap();
        isLanguageWithSpaces();
        getDoubleSpaceTimeout();
        isVibrateOn();
        isSoundOn();
        isAnonymousMode();
    }

    /**
     * True only when landscape separation is on and the layout is the qwerty XML.
     */
    public boolean isQwertyLayout(int keyboardLayout) {
        return isLandSeparate() &&
                keyboardLayout == R.xml.kbd_qwerty;
    }

    public boolean isSlidingKeyPreview() {
        if (this.slidingKeyPreview == -1) {
            this.slidingKeyPreview =
                    this.prefs.getBoolean("pref_sliding_key_input_preview", true) ? 1 : 0;
        }
        return this.slidingKeyPreview > 0;
    }

    /**
     * Read once from the kika_sound service with a default of false; setSoundOn replaces the
     * cached value.
     */
    public boolean isSoundOn() {
        if (this.soundOn == -1) {
            this.soundOn = ((SoundService) SystemContext.getInstance().getSystemService(
                    "kika_sound")).getBoolean("sound_on", false) ? 1 : 0;
        }
        return this.soundOn > 0;
    }

    /**
     * Maps the stored text to a resource id by comparing it with each allowed value's string, and
     * caches the match.
     */
    public boolean shouldShowSuggestions(int orientation) {
        int i = this.suggestionVisibility;
        if (i == -1) {
            Resources resources = this.appContext.getResources();
            String string = this.prefs.getString("show_suggestions_setting",
                    resources.getString(R.string.prefs_suggestion_visibility_default_value));
            int[] iArr = suggestionVisibilityValues;
            int length = iArr.length;
            int i2 = 0;
            while (true) {
                // Text matching none of the three leaves the cache at -1, so it is reread next
                // time and the method returns false.
                if (i2 >= length) {
                    break;
                }
                int i3 = iArr[i2];
                if (string.equals(resources.getString(i3))) {
                    this.suggestionVisibility = i3;
                    i = i3;
                    break;
                }
                i2++;
            }
        }
        if (i == R.string.prefs_suggestion_visibility_show_value) {
            return true;
        }
        if (i != R.string.prefs_suggestion_visibility_show_only_portrait_value) {
            return false;
        }
        // Reached only for the portrait-only value, which shows suggestions just for orientation
        // 1.
        return orientation == 1;
    }

    /**
     * Chooses System on low-RAM, tablet, foldable, special-ROM or custom-ROM devices and Default
     * elsewhere, and keeps the first answer for the life of the instance.
     */
    public String getDefaultEmojiStyle() {
        if (this.defaultEmojiStyle == null) {
            if (ScreenUtils.isLowRamDevice() || ScreenUtils.isTabletDevice() ||
                    ScreenUtils.isFoldable() || ScreenUtils.isSpecialRom() || ScreenUtils.isCustomRom()) {
                this.defaultEmojiStyle = "System";
            } else {
                this.defaultEmojiStyle = "Default";
            }
        }
        return this.defaultEmojiStyle;
    }

    /**
     * Needs suggestions allowed by InputRules and, in addition, either auto-correction or visible
     * suggestions for the session orientation.
     */
    public synchronized boolean isSuggestionsOn() {
        InputRules settingsValues = getInputSettings();
        return settingsValues.suggestionsOn && (isAutoCorrectionEnabled() ||
                shouldShowSuggestions(InputSessionState.getInstance().getOrientation()));
    }

    public boolean isUseContactsDict() {
        return this.prefs.getBoolean("pref_key_use_contacts_dict", true);
    }

    /**
     * Returns most caches to unread. Fields not listed here keep their values until set again:
     * anonymousMode, the floating-mode flags, the code-point tables, the word separators and the
     * suggested punctuations.
     */
    public synchronized void resetAll() {
        landSeparate = -1;
        emojiStyleTipShown = -1;
        emojiBlackAndWhite = -1;
        emojiStyle = null;
        msg = null;
        // Dropping InputRules makes the next getInputSettings rebuild it from the current editor
        // and fullscreen state.
        inputSettings = null;
        sentenceSeparator = -1;
        autoCap = -1;
        languageHasSpaces = -1;
        doubleSpaceTimeout = -1;
        vibrateOn = -1;
        soundOn = -1;
        voiceInputEnabled = -1;
        popupOn = -1;
        keypressVolume = -1;
        autoCorrectionThreshold = -1;
        offensiveBlocked = -1;
        nextWordPrediction = -1;
        suggestionVisibility = -1;
        autoCorrectionEnabled = -1;
        doubleSpacePeriod = -1;
        gestureInput = -1;
        gesturePreviewTrail = -1;
        gestureSpaceAware = -1;
        longpressTimeout = -1;
        vibrationDuration = -1;
        slidingKeyPreview = -1;
    }

    /**
     * Forces isAutoCorrectionEnabled to recompute on its next call, for example after the
     * threshold preference changes.
     */
    public void resetAutoCorrection() {
        autoCorrectionEnabled = -1;
        autoCorrectionThreshold = -1;
    }

    public void setSelectorBarOverride(boolean value) {
        selectorBarCache = value;
    }

    public void resetLongpressTimeout() {
        this.longpressTimeout = -1;
    }

    /**
     * Read once from an integer resource; no preference is involved.
     */
    public long getDoubleSpaceTimeout() {
        if (this.doubleSpaceTimeout == -1) {
            this.doubleSpaceTimeout =
                    this.appContext.getResources().getInteger(
                            R.integer.config_double_space_period_timeout);
        }
        return this.doubleSpaceTimeout;
    }

    /**
     * Builds and sorts the table on first call; binarySearch returns a non-negative index only
     * when code is present.
     */
    public boolean isSymbolFollowedBySpace(int code) {
        if (this.symbolsFollowedBySpace == null) {
            this.symbolsFollowedBySpace = CollectionUtils.toCodePoints(
                    this.appContext.getResources().getString(R.string.symbols_followed_by_space));
            Arrays.sort(symbolsFollowedBySpace);
        }
        return Arrays.binarySearch(this.symbolsFollowedBySpace, code) >= 0;
    }

    /**
     * On special or custom ROMs with no saved style, it picks System. Otherwise it uses the saved
     * style, or defaultEmojiStyle when none is saved. setEmojiStyle then persists the choice and
     * opens its package context.
     */
    public String getEmojiStyle() {
        if (this.emojiStyle == null) {
            String fontZero;
            if ((ScreenUtils.isSpecialRom() || ScreenUtils.isCustomRom())
                    && !PrefsUtils.contains(this.appContext, "list_emoji_style1")) {
                fontZero = "System";
            } else {
                fontZero = PrefsUtils.getStringWithDefault(this.appContext, "list_emoji_style1",
                        this.defaultEmojiStyle);
            }
            setEmojiStyle(fontZero);
        }
        return this.emojiStyle;
    }

    public boolean isSymbolPrecededBySpace(int code) {
        if (this.symbolsPrecededBySpace == null) {
            this.symbolsPrecededBySpace = CollectionUtils.toCodePoints(
                    this.appContext.getResources().getString(
                            R.string.symbols_preceded_by_space));
            Arrays.sort(this.symbolsPrecededBySpace);
        }
        return Arrays.binarySearch(this.symbolsPrecededBySpace, code) >= 0;
    }

    /**
     * Returns the emoji style's package context when one was opened, and appContext otherwise.
     */
    public Context getContext() {
        return packageContext == null ? appContext : packageContext;
    }

    /**
     * Requires an active InputController at the first read. If the controller is inactive then,
     * false is cached until setVibrateOn or resetAll runs.
     */
    public boolean isVibrateOn() {
        if (this.vibrateOn == -1) {
            this.vibrateOn = (InputController.getInstance().isActive() && this.prefs.getBoolean(
                    "vibrate_on",
                    this.appContext.getResources().getBoolean(
                            R.bool.config_default_vibration_enabled))) ? 1 : 0;
        }
        return this.vibrateOn > 0;
    }

    public void setAnonymousMode(boolean isAnonymous) {
        this.anonymousMode = isAnonymous ? 1 : 0;
        PrefsUtils.putBool(this.appContext, "pref_anonymous_mode", isAnonymous);
    }

    /**
     * Caches the voice preference through readVoiceInputKey, then also requires a supported locale
     * and an unrestricted input type. A null EditorInfo counts as input type 0.
     */
    public boolean isVoiceInputAllowed(EditorInfo edt) {
        if (this.voiceInputEnabled == -1) {
            this.voiceInputEnabled = readVoiceInputKey(this.prefs, this.appContext.getResources()) ?
                    1 : 0;
        }
        boolean localeSupported = InputLocaleHolder.getInstance().isSupported();
        int inputType = edt != null ? edt.inputType : 0;
        return localeSupported && this.voiceInputEnabled > 0 && !EditorInfoUtils.isRestrictedInputType(inputType);
    }

    public void setAutoCap(boolean autoCaps) {
        this.autoCap = autoCaps ? 1 : 0;
        this.prefs.edit().putBoolean("auto_cap", autoCaps).apply();
    }

    /**
     * Letters and the configured connector characters count as word characters; digits do not.
     */
    public boolean isWordCharacter(int code) {
        return Character.isLetter(code) || isWordConnector(code);
    }

    public void setNextWordPrediction(boolean nextWord) {
        this.nextWordPrediction = nextWord ? 1 : 0;
        this.prefs.edit().putBoolean("next_word_prediction", nextWord).apply();
    }

    /**
     * Builds and sorts the connector table on first use so that binarySearch can find code.
     */
    public boolean isWordConnector(int code) {
        if (this.wordConnectors == null) {
            this.wordConnectors = CollectionUtils.toCodePoints(
                    this.appContext.getResources().getString(
                            R.string.symbols_word_connectors));
            Arrays.sort(this.wordConnectors);
        }
        return Arrays.binarySearch(this.wordConnectors, code) >= 0;
    }

    public void setOffensiveBlocked(boolean block) {
        this.offensiveBlocked = block ? 1 : 0;
        this.prefs.edit().putBoolean("pref_key_block_potentially_offensive", block).apply();
    }

    /**
     * Built once from the current EditorInfo and fullscreen state, and rebuilt only after resetAll
     * sets it back to null. The lock keeps concurrent callers from building two.
     */
    public synchronized InputRules getInputSettings() {
        if (this.inputSettings == null) {
            this.inputSettings = new InputRules(InputViewState.getInstance().getCurrentEditorInfo(),
                    LatinIME.getInstance().isFullscreenMode());
        }
        return this.inputSettings;
    }

    /**
     * Casts code to a char before searching the separator string, so only its low 16 bits are
     * compared.
     */
    public boolean isWordSeparator(int code) {
        if (this.wordSeparators == null) {
            this.wordSeparators = this.appContext.getResources().getString(
                    R.string.symbols_word_separators);
        }
        return this.wordSeparators.contains(String.valueOf((char) code));
    }

    /**
     * Restores the default style and persists it; this relies on start having already filled
     * defaultEmojiStyle.
     */
    public void reloadEmojiStyle() {
        setEmojiStyle(this.defaultEmojiStyle);
    }

    public boolean isLayoutChanged() {
        return layoutChanged;
    }

    public void setDoubleSpacePeriod(boolean doubleSpace) {
        this.doubleSpacePeriod = doubleSpace ? 1 : 0;
        this.prefs.edit().putBoolean("pref_key_use_double_space_period", doubleSpace).apply();
    }

    /**
     * A missing or negative preference falls back to the resource default, and the result is
     * cached.
     */
    public int getLongpressTimeout() {
        int _longpressTimeout = this.longpressTimeout;
        if (_longpressTimeout == -1) {
            _longpressTimeout =
                    this.prefs.getInt("pref_key_longpress_timeout", -1);
            if (_longpressTimeout < 0) {
                _longpressTimeout =
                        this.appContext.getResources().getInteger(
                                R.integer.config_default_longpress_key_timeout);
            }
            this.longpressTimeout = _longpressTimeout;
        }
        return _longpressTimeout;
    }

    /**
     * Persists the style, then tries to open a package of that name. Names that are not installed
     * packages, such as Default or System, make createPackageContext throw; the exception is
     * swallowed and packageContext stays null.
     */
    public void setEmojiStyle(String style) {
        this.emojiStyle = style;
        this.packageContext = null;
        PrefsUtils.putString(this.appContext, "list_emoji_style1", style);
        try {
            this.packageContext = this.appContext.createPackageContext(style, Context.CONTEXT_IGNORE_SECURITY);
        } catch (Exception e) {
        }
    }

    /**
     * Writes the cache and preference for one orientation only, leaving the other orientation's
     * flag unchanged.
     */
    public void setFloatMode(boolean floatMode, boolean isPortrait) {
        if (isPortrait) {
            this.floatModePortrait = floatMode ? 1 : 0;
            PrefsUtils.putBool(
                    this.appContext, "pref_float_keyboard_mode_port", floatMode);
            return;
        }
        this.floatModeLandscape = floatMode ? 1 : 0;
        PrefsUtils.putBool(this.appContext, "pref_float_keyboard_mode_land",
                floatMode);
    }

    /**
     * A stored value below 0, or one that is missing, falls back to the per-device volume. The
     * negated test also routes NaN to that fallback.
     */
    public float getKeypressVolume() {
        if (keypressVolume < 0.0f) {
            float floatWithDefault =
                    PrefsUtils.getFloatWithDefault(
                            this.appContext, "pref_keypress_sound_volume", -1.0f);
            if (!(floatWithDefault >= 0.0f)) {
                floatWithDefault = readKeypressVolume(this.appContext.getResources());
            }
            this.keypressVolume = floatWithDefault;
        }
        return this.keypressVolume;
    }

    public void setInputViewVisible(boolean inputViewVisible) {
        this.inputViewVisible = inputViewVisible;
    }

    /**
     * Caches readVibrationDuration, which falls back to the per-device default when no duration is
     * stored.
     */
    public int getVibrationDuration() {
        if (this.vibrationDuration == -1) {
            this.vibrationDuration =
                    readVibrationDuration(this.prefs, this.appContext.getResources());
        }
        return this.vibrationDuration;
    }

    public void setGestureInput(boolean gestureInput) {
        this.gestureInput = gestureInput ? 1 : 0;
        this.prefs.edit().putBoolean("gesture_input", gestureInput).apply();
    }

    public void setGesturePreviewTrail(boolean gesturePreviewTrail) {
        this.gesturePreviewTrail = gesturePreviewTrail ? 1 : 0;
        this.prefs.edit().putBoolean("pref_gesture_preview_trail", gesturePreviewTrail).apply();
    }

    /**
     * Read once from the msg preference; setMsg replaces it in memory without writing the
     * preference.
     */
    public String getMsg() {
        if (this.msg == null) {
            this.msg =
                    PrefsUtils.getString(this.appContext, "msg");
        }
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Changes only the in-memory value, leaving the stored preference as it was; resetAll or
     * resetLongpressTimeout bring back the stored or default value.
     */
    public void setLongpressTimeout(int longpressTimeout) {
        this.longpressTimeout = longpressTimeout;
    }

    /**
     * Read once from an integer resource and cached until resetAll.
     */
    public int getSentenceSeparator() {
        if (this.sentenceSeparator == -1) {
            this.sentenceSeparator =
                    this.appContext.getResources().getInteger(
                            R.integer.sentence_separator);
        }
        return this.sentenceSeparator;
    }

    /**
     * Writes popup_on directly, which isKeyPreviewPopupEnabled consults only when the option is
     * shown.
     */
    public void setPopupOn(boolean popupOn) {
        this.popupOn = popupOn ? 1 : 0;
        this.prefs.edit().putBoolean("popup_on", popupOn).apply();
    }

    /**
     * Uses the same preference key that isLandSeparate reads, written exactly as spelled there.
     */
    public void setLandSeparate(boolean separate) {
        this.landSeparate = separate ? 1 : 0;
        PrefsUtils.putBool(this.appContext, "PREF_KEYBORD_LAND_SEPARATE", separate);
    }
}
