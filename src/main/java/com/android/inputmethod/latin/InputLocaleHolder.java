package com.android.inputmethod.latin;

import android.content.Intent;

import com.bralerix.application.AppContext;
import com.bralerix.subtype.KeyboardSubtype;
import com.bralerix.subtype.SubtypeManager;

import java.util.Locale;

import dictionaries.DictionaryFacade;

/**
 * The locale the keyboard types in: that of the current subtype.
 */
public class InputLocaleHolder {

    private static final InputLocaleHolder INSTANCE = new InputLocaleHolder();

    public static InputLocaleHolder getInstance() {
        return INSTANCE;
    }

    public Locale getLocale() {
        KeyboardSubtype subtype = SubtypeManager.getInstance().getCurrentSubtype();
        return subtype != null ? toLocale(subtype.getLocale()) : Locale.getDefault();
    }

    public Locale getCurrentLocale() {
        return getLocale();
    }

    /** Voice input is offered in every input language. */
    public boolean isSupported() {
        return true;
    }

    /**
     * Mixed layouts carry the region code ZZ ("any region") in their id, e.g. "hi_ZZ" for Hindi
     * typed with Latin letters.
     */
    public boolean isMixtureLocale(String id) {
        return id != null && id.endsWith("_ZZ");
    }

    /** The network changed: the locale's dictionary may have been downloaded meanwhile. */
    public void onConnectivityChanged(Intent intent) {
        DictionaryFacade.getInstance(AppContext.getInstance().getContext()).loadLocale(getLocale());
    }

    private static Locale toLocale(String tag) {
        String[] parts = tag.split("_");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }
}
