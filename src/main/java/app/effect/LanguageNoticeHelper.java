package app.effect;

import android.content.Context;
import android.widget.Toast;

import com.android.inputmethod.latin.InputLocaleHolder;
import com.bralerix.application.AppContext;

import java.util.Locale;

import app.process.PrefsUtils;

/**
 * Tells the user once which language the keyboard types in, the first time it types in that
 * language.
 */
public class LanguageNoticeHelper {

    public static void showNoticeIfNeeded() {
        Context context = AppContext.getInstance().getContext();
        Locale locale = InputLocaleHolder.getInstance().getLocale();
        String key = "language_notice_shown_" + locale;
        if (PrefsUtils.getBoolean(context, key, false)) {
            return;
        }
        PrefsUtils.putBoolean(context, key, true);
        Toast.makeText(context, locale.getDisplayName(locale), Toast.LENGTH_SHORT).show();
    }
}
