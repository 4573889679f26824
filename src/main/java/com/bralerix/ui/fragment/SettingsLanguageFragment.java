/*
 * Shows language settings for one locale. It inflates a base preference screen, then adds an
 * auto-correction threshold list and a next-word prediction checkbox whose keys start with the
 * locale string. setLocaleString must be called before onActivityCreated: with locale "en_US" the
 * keys become "en_US_auto_correction_threshold" and "en_US_next_word_prediction", and with no call
 * the prefix becomes "null". The prediction checkbox is enabled only while that locale's threshold
 * is not the "off" index, and a shared-preference listener re-checks this whenever the threshold
 * changes.
 */
package com.bralerix.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.bralerix.application.AppContext;
import com.bralerix.preference.SeekBarPreference;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class SettingsLanguageFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    private ListPreference mAutoCorrectionPreference;
    private CheckBoxPreference mNextWordPredictionPreference;
    private String mLocaleString;

    public static SettingsLanguageFragment newInstance() {
        return new SettingsLanguageFragment();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.prefs_language_settings);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The preferences are built here rather than in XML because their keys depend on
        // mLocaleString, which is known only at runtime.
        this.mAutoCorrectionPreference = new ListPreference(getContext());
        this.mAutoCorrectionPreference.setKey(this.mLocaleString + "_auto_correction_threshold");
        this.mAutoCorrectionPreference.setPersistent(true);
        this.mAutoCorrectionPreference.setTitle(R.string.auto_correction);
        this.mAutoCorrectionPreference.setEntries(R.array.auto_correction_threshold_modes);
        this.mAutoCorrectionPreference.setEntryValues(R.array.auto_correction_threshold_mode_indexes);
        // Index 1 selects the second entry of the mode-index array as the list's value.
        this.mAutoCorrectionPreference.setValueIndex(1);
        this.mAutoCorrectionPreference.setSummary(R.string.auto_correction_summary);
        getPreferenceScreen().addPreference(this.mAutoCorrectionPreference);

        this.mNextWordPredictionPreference = new CheckBoxPreference(getContext());
        this.mNextWordPredictionPreference.setKey(this.mLocaleString + "_next_word_prediction");
        this.mNextWordPredictionPreference.setPersistent(true);
        this.mNextWordPredictionPreference.setTitle(R.string.bigram_prediction);
        this.mNextWordPredictionPreference.setSummary(R.string.bigram_prediction_summary);
        // This must run after the threshold list exists and has a value, because it reads
        // mAutoCorrectionPreference.getValue().
        setCheckBoxEnabled();
        getPreferenceScreen().addPreference(this.mNextWordPredictionPreference);
        // The listener is registered only after both preferences exist, so a callback never sees
        // null fields. onDestroyView removes it.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    private void setCheckBoxEnabled() {
        String disableIndex = AppContext.getInstance().getContext().getResources()
                .getString(R.string.auto_correction_threshold_mode_index_off);
        // The checkbox is disabled when the threshold equals the "off" index and enabled for any
        // other mode.
        mNextWordPredictionPreference.setEnabled(!mAutoCorrectionPreference.getValue().equals(disableIndex));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.color.white);
        setDividerHeight(0);
    }

    @Override
    public void onDestroyView() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        if (preference instanceof SeekBarPreference) {
            ((SeekBarPreference) preference).show(SettingsLanguageFragment.this);
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    public void setLocaleString(String str) {
        this.mLocaleString = str;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Only this locale's threshold key is acted on. Thresholds of other locales, and every
        // other key, are ignored.
        if (str.equals(this.mLocaleString + "_auto_correction_threshold")) {
            setCheckBoxEnabled();
        }
    }
}
