package com.bralerix.subtype;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.bralerix.application.AppContext;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.process.ErrorLogger;
import app.process.PrefsUtils;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The keyboard's languages: the enabled ones (a comma list in preferences, English by default) and
 * the current one, which the language key moves on.
 */
public class SubtypeManager {

    private static final String KEY_ENABLED = "enabled_subtypes";
    private static final String KEY_CURRENT = "current_subtype";
    private static final String DEFAULT_SUBTYPES = "en_US";
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final SubtypeManager INSTANCE = new SubtypeManager();

    public static SubtypeManager getInstance() {
        return INSTANCE;
    }

    /** The keyboard has its languages (at least one enabled), so its settings can open. */
    public static boolean isReady() {
        return !INSTANCE.getEnabledSubtypes().isEmpty();
    }

    public List<KeyboardSubtype> getSubtypes() {
        return getEnabledSubtypes();
    }

    public List<KeyboardSubtype> getEnabledSubtypes() {
        List<KeyboardSubtype> subtypes = new ArrayList<>();
        String enabled = PrefsUtils.getString(context(), KEY_ENABLED, DEFAULT_SUBTYPES);
        for (String locale : enabled.split(",")) {
            if (!TextUtils.isEmpty(locale)) {
                subtypes.add(new KeyboardSubtype(locale));
            }
        }
        return subtypes;
    }

    /** The current subtype, or the first enabled one when none was chosen. */
    public KeyboardSubtype getCurrentSubtype() {
        List<KeyboardSubtype> subtypes = getEnabledSubtypes();
        String current = PrefsUtils.getString(context(), KEY_CURRENT, null);
        for (KeyboardSubtype subtype : subtypes) {
            if (subtype.getLocale().equals(current)) {
                return subtype;
            }
        }
        return subtypes.isEmpty() ? null : subtypes.get(0);
    }

    public void addSubtype(KeyboardSubtype subtype) {
        List<String> locales = new ArrayList<>();
        for (KeyboardSubtype enabled : getEnabledSubtypes()) {
            locales.add(enabled.getLocale());
        }
        if (!locales.contains(subtype.getLocale())) {
            locales.add(subtype.getLocale());
            PrefsUtils.putString(context(), KEY_ENABLED, TextUtils.join(",", locales));
        }
    }

    /** Takes the subtype out of the enabled ones; the last enabled one stays. */
    public void removeSubtype(KeyboardSubtype subtype) {
        List<String> locales = new ArrayList<>();
        for (KeyboardSubtype enabled : getEnabledSubtypes()) {
            if (!enabled.getLocale().equals(subtype.getLocale())) {
                locales.add(enabled.getLocale());
            }
        }
        if (!locales.isEmpty()) {
            PrefsUtils.putString(context(), KEY_ENABLED, TextUtils.join(",", locales));
        }
    }

    /** The languages the keyboard has layouts for (its input method's subtypes), enabled or not. */
    public List<KeyboardSubtype> getAvailableSubtypes() {
        List<KeyboardSubtype> subtypes = new ArrayList<>();
        try (XmlResourceParser parser = context().getResources().getXml(R.xml.method)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "subtype".equals(parser.getName())) {
                    subtypes.add(new KeyboardSubtype(parser.getAttributeValue(ANDROID_NS, "imeSubtypeLocale")));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            ErrorLogger.logException(e, false);
        }
        return subtypes;
    }

    public void selectSubtype(KeyboardSubtype subtype) {
        PrefsUtils.putString(context(), KEY_CURRENT, subtype.getLocale());
    }

    /** Moves to the enabled subtype after the current one, back to the first after the last. */
    public void switchToNextSubtype() {
        List<KeyboardSubtype> subtypes = getEnabledSubtypes();
        KeyboardSubtype current = getCurrentSubtype();
        for (int i = 0; i < subtypes.size(); i++) {
            if (subtypes.get(i).getLocale().equals(current.getLocale())) {
                selectSubtype(subtypes.get((i + 1) % subtypes.size()));
                return;
            }
        }
    }

    private static Context context() {
        return AppContext.getInstance().getContext();
    }
}
