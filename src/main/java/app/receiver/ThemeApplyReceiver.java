/*
 * Applies a theme, emoji style or key sound named in a broadcast's extras. resolveTarget picks
 * which one on an IO worker, and the chosen apply method then runs on the UI thread. With
 * show_toast set, emoji and sound only show a toast, and a theme shows one only if an earlier
 * broadcast already applied it. A silent broadcast followed by one with show_toast therefore
 * applies a theme and then confirms it. The two static flags carry that state between broadcasts.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.util.Pair;

import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.modularization.Sound;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.keyboard.emoji.EmojiLoader;
import app.keyboard.emoji.KeyboardSettings;
import app.service.ServiceRouter;
import app.service.ServiceType;
import app.theme.KeyboardTheme;
import app.theme.ThemeHelper;
import app.theme.ThemeManager;
import app.sound2.ResourceSound;
import keyboard.extras.AnalyticsReporter;
import keyboard.extras.EmojiPackageCache;
import app.soundlist.ThemeSoundProvider;

import com.android.inputmethod.latin.InputController;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import config.AppConfig;

public class ThemeApplyReceiver extends BroadcastReceiver {

    /**
     * Static, so it survives between receiver instances; it is set only by a successful silent
     * apply and is reset at the start of each silent theme attempt.
     */
    private static boolean themeApplied = false;
    /**
     * Overwritten by every broadcast before work is scheduled; the UI-thread apply reads it later.
     */
    private static boolean showToast = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || context.getResources() == null) {
            return;
        }
        if (intent == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        AppContext.getInstance().init(applicationContext);

        final String themeName = intent.getStringExtra("themename");
        final String themePackName = intent.getStringExtra("themepackname");
        final String emojiName = intent.getStringExtra("emojiname");
        final String emojiPackName = intent.getStringExtra("emojipackname");
        final String soundName = intent.getStringExtra("soundname");
        final String soundPackName = intent.getStringExtra("soundpackname");
        showToast = intent.getBooleanExtra("show_toast", false);

        KeyboardSettings settings = ServiceRouter.get(ServiceType.SERVICE_SETTING);
        final KeyboardSettings finalSettings = settings;
        // Package checks run on an IO thread; their result code drives applyByType on the UI
        // thread.
        WorkMan.getInstance().obtain(Void.class).next(
            WorkMode.IO(),
            aClass -> ThemeApplyReceiver.resolveTarget(themePackName, emojiPackName, aClass)
        ).submit(
            WorkMode.UI(),
            type -> ThemeApplyReceiver.this.applyByType(
                context,
                themeName,
                themePackName,
                emojiName,
                emojiPackName,
                finalSettings,
                soundName,
                soundPackName,
                type
            )
        );
    }

    /**
     * First match wins: theme only when APK themes are enabled and the package is a theme package,
     * then emoji when that package is installed, otherwise sound even if no sound extras were
     * sent.
     */
    private static Integer resolveTarget(String themePackName, String emojiPackName, Class<Void> aClass) {
        if (AppConfig.themeApkEnabled && ThemeHelper.isThemePackage(themePackName)) {
            return 1; // Theme
        } else if (emojiPackName != null && EmojiPackageCache.isAppInstalled(emojiPackName)) {
            return 2; // Emoji
        } else {
            return 3; // Sound
        }
    }

    /**
     * Arguments are the extras in the order theme name and package, emoji name and package, sound
     * name and package; num is resolveTarget's code.
     */
    private void applyByType(Context context, String str, String str2, String str3, String str4, KeyboardSettings keyboardSettings, String str5, String str6, Integer num) {
        if (1 == num.intValue()) {
            applyTheme(context, str, str2);
        } else if (2 == num.intValue()) {
            applyEmoji(context, str3, str4, keyboardSettings);
        } else {
            applySound(context, str5, str6, keyboardSettings);
        }
    }

    /**
     * Silent mode stores the emoji package as the style and reloads only if emojis are already
     * loaded.
     */
    public void applyEmoji(Context context, String str, String str2, KeyboardSettings keyboardSettings) {
        if (!showToast) {
            keyboardSettings.setEmojiStyle(str2);
            EmojiLoader emojiLoader = ServiceRouter.get(ServiceType.SERVICE_EMOJI);
            if (emojiLoader.isLoaded()) {
                emojiLoader.reload(true);
            }
        } else {
            showToast(context, str, "Emoji");
        }
    }

    public void applySound(Context context, String str, String str2, KeyboardSettings keyboardSettings) {
        if (!showToast) {
            // Applied only when sound is supported and the provider has the named sound; otherwise
            // the broadcast changes nothing.
            if (Sound.isSupport() && ThemeSoundProvider.hasSound(str2)) {
                KeyboardSettings.setKeyPressSoundName(context, str2);
                keyboardSettings.setSoundOn(true);
                // A running keyboard gets the new sound immediately; otherwise only the saved
                // setting changes.
                if (InputController.getInstance().isActive()) {
                    ResourceSound soundProvider = new ResourceSound(str2);
                    InputController.getInstance().updateSound(soundProvider);
                }
            }
        } else {
            showToast(context, str, "Sound");
        }
    }

    public void applyTheme(Context context, String str, String str2) {
        if (!showToast) {
            // Reset first, so a failed attempt leaves no earlier success for a later toast to
            // report.
            themeApplied = false;
            try {
                // Throws NameNotFoundException when the package is not installed, which is handled
                // below.
                Context targetContext = context.createPackageContext(str2, Context.CONTEXT_IGNORE_SECURITY);
                if (targetContext == null) return;
                Pair result = ThemeManager.getInstance().loadApkThemes(targetContext);
                // The pair's second element holds the KeyboardTheme to apply; nothing is applied
                // when it is missing.
                if (result != null && result.second != null) {
                    ThemeManager.getInstance().applyTheme((KeyboardTheme) result.second, false);
                    themeApplied = true;
                    if (showToast) {
                        showToast(context, str, "Theme");
                    }
                }
                // Logged whenever the other theme manager knows the package, whether or not the
                // apply above succeeded.
                if (app.theme3.ThemeManager.getInstance().hasThemePackage(str2)) {
                    EventLogger.EventParams evtParams = EventLogger.newParams();
                    evtParams.put("package_name", str2);
                    EventLogger.logEvent(AppContext.getInstance().getContext(), "apk_theme", "apply", "pv", evtParams);
                    AnalyticsReporter.getInstance().logEventWithFlags(
                        "apk_theme_apply",
                        evtParams.build(),
                        2
                    );
                }
            } catch (PackageManager.NameNotFoundException e2) {
                e2.printStackTrace();
            }
        } else if (themeApplied) {
            showToast(context, str, "Theme");
        }
    }

    /**
     * An empty name falls back to the kind; for example, an empty name with "Emoji" gives "Emoji"
     * followed by the enabled string.
     */
    public void showToast(Context context, String name, String str2) {
        if (TextUtils.isEmpty(name)) {
            name = str2;
        }
        Toast.makeText(context, name + " " + context.getString(R.string.enabled), Toast.LENGTH_SHORT).show();
    }
}
