package com.android.inputmethod.core.dictionary.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.inputmethod.latin.InputLocaleHolder;

import dictionaries.DictionaryFacade;

/**
 * Hears that a dictionary pack installed a new dictionary; the input locale's dictionary is then
 * looked for again. Other broadcasts are passed on to it too and ignored.
 */
public class DictionaryPackInstallBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null && action.endsWith(".dictionarypack.aosp.newdict")) {
            DictionaryFacade.getInstance(context).loadLocale(InputLocaleHolder.getInstance().getLocale());
        }
    }
}
