package com.android.inputmethod.latin;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.bralerix.application.AppContext;
import com.bralerix.subtype.KeyboardSubtype;
import com.bralerix.subtype.SubtypeManager;

import java.util.List;
import java.util.Locale;
import java.util.Map;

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

    /** Switches the keyboard to the input method the system offers for voice (a "voice" subtype), if there is one. */
    public void switchToVoiceInput(LatinIME ime) {
        InputMethodManager imm = (InputMethodManager) ime.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (Map.Entry<InputMethodInfo, List<InputMethodSubtype>> entry : imm.getShortcutInputMethodsAndSubtypes().entrySet()) {
            for (InputMethodSubtype subtype : entry.getValue()) {
                if ("voice".equals(subtype.getMode())) {
                    ime.switchInputMethod(entry.getKey().getId(), subtype);
                    return;
                }
            }
        }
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
