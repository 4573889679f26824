package com.bralerix.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

/** The host of the settings pages: a click on a row that opens another page. True when handled. */
public interface SettingsClickListener {
    boolean onClick(Fragment fragment, Preference preference);
}
