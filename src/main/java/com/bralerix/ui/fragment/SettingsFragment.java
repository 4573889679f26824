/*
 * Builds the keyboard's main settings screen from an XML preference resource and keeps its
 * checkboxes in step with the stored keyboard settings. When the screen is built, the vibration
 * slider gets a value proxy, and the vibration and key-popup rows are removed when the device or
 * resources do not support them. After that, every write to the shared preferences reaches
 * onSharedPreferenceChanged. It logs the change and pushes it into the KeyboardSettings service,
 * asks for a backup, refreshes dependent rows, and may mark the keyboard layout for rebuilding. A
 * host activity must implement SettingsClickListener, because the advanced-settings click is
 * forwarded to it.
 */
package com.bralerix.ui.fragment;

import android.app.Dialog;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import com.android.inputmethod.latin.InputController;
import com.android.inputmethod.latin.InputLocaleManager;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.inputmethod.keyboard.EmojiKeyboardHelper;
import com.bralerix.preference.SeekBarPreference;
import com.bralerix.ui.SettingsActivity;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.keyboard.emoji.KeyboardSettings;

import app.service.ServiceRouter;

import app.service.ServiceType;

import dictionary.UserDictionarySettingsFragment;

import keyboard.extras.AnalyticsReporter;

public class SettingsFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener{
    private static final String TAG = "SettingsFragment";
    /**
     * Because this is false, getPersonalDictIntent always takes the system user-dictionary action
     * and never opens the in-app dictionary fragment.
     */
    private static final boolean USE_INTERNAL_PERSONAL_DICTIONARY_SETTINGS = false;
    private static final boolean DBG_USE_INTERNAL_PERSONAL_DICTIONARY_SETTINGS = false;
    private CheckBoxPreference mVibratePreference;
    private CheckBoxPreference mPopupPreference;
    private CheckBoxPreference mAutoCorrectionPreference;
    /**
     * At most one dialog is tracked at a time: showDialog dismisses this one before it replaces
     * it.
     */
    private Dialog mDialog;

    private static final String KEY_AUTO_CORRECTION = "auto_correction";
    /**
     * This is the host activity, cast in onAttach and cleared in onDetach. It handles clicks on
     * the advanced-settings group.
     */
    private SettingsClickListener mListener;
    public static Intent getPersonalDictIntent(Context context) {
        final Intent intent = new Intent();
        if (USE_INTERNAL_PERSONAL_DICTIONARY_SETTINGS) {
            intent.setClass(context, SettingsActivity.class);
            intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT,
                    UserDictionarySettingsFragment.class.getName());
        } else {
            intent.setAction(Settings.ACTION_USER_DICTIONARY_SETTINGS);
        }
        // NEW_TASK lets the intent be started from a non-activity context, such as the input
        // method service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    // Syncs the "vibrate on keypress" and "sound on keypress" checkboxes with the stored settings.
    private void refreshCheckStateOfKeyPressedSoundAndVibrationSettings() {
        setPreferenceChecked("vibrate_on",
                ((KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING)).isVibrateOn());
        setPreferenceChecked("sound_on", KeyboardSettings.isSoundEnabledPref());
    }

    /**
     * The duration slider is enabled only while vibration is on. Because of setShouldDisableView,
     * the disabled slider is also drawn greyed out, not just made unclickable.
     */
    private void refreshEnableStateOfVibrationSettings() {
        final boolean isVibrateEnabledPref =
                ((KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING)).isVibrateOn();
        setPreferenceChecked("vibrate_on", isVibrateEnabledPref);
        setPreferenceEnabled("pref_vibration_duration_settings", isVibrateEnabledPref);
        final Preference vibrationDurationSettings = findPreference(
                "pref_vibration_duration_settings");
        if (vibrationDurationSettings != null) {
            vibrationDurationSettings.setShouldDisableView(true);
        }
        setPreferenceChecked("sound_on", KeyboardSettings.isSoundEnabledPref());
    }

    /**
     * The checkbox is checked unless the stored threshold equals the "off" index. For example, an
     * absent threshold falls back to the "modest" index, which differs from "off", so the box
     * shows checked. Callers must run this after onCreatePreferences has assigned
     * mAutoCorrectionPreference.
     */
    private void refreshStateOfAutoCorrectionSettings() {
        final Context context = AppContext.getInstance().getContext();
        final String indexOff = context.getString(R.string.auto_correction_threshold_mode_index_off);
        final String defaultValue = context.getString(R.string.auto_correction_threshold_mode_index_modest);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String currentAutoCorrectionSetting = KeyboardSettings.getAutoCorrectionThreshold(prefs, defaultValue);
        boolean autoCorrectOff = indexOff.equals(currentAutoCorrectionSetting);
        mAutoCorrectionPreference.setChecked(!autoCorrectOff);
    }

    /**
     * This does nothing when the key is absent or names a non-checkbox preference, such as a row
     * removed in onCreatePreferences.
     */
    private void setPreferenceChecked(final String prefKey, final boolean isChecked) {
        final Preference pref = findPreference(prefKey);
        if (pref instanceof CheckBoxPreference) {
            final CheckBoxPreference checkBoxPreference = (CheckBoxPreference) pref;
            checkBoxPreference.setChecked(isChecked);
        }
    }

    private void setPreferenceEnabled(final String prefKey, final boolean enabled) {
        final Preference pref = findPreference(prefKey);
        if (pref != null) {
            pref.setEnabled(enabled);
        }
    }

    /**
     * The slider does not store its value itself. Each read, display, preview and write goes
     * through this proxy to KeyboardSettings, InputController and the given preferences.
     */
    private void setupKeypressVibrationDurationSettings(final SharedPreferences prefs,
                                                        final Resources res) {
        final SeekBarPreference vibration = (SeekBarPreference) findPreference(
                "pref_vibration_duration_settings");
        if (vibration == null) {
            return;
        }
        vibration.setValueProxy(new SeekBarPreference.ValueProxy() {
            @Override
            public int getValue(String s) {
                return KeyboardSettings
                        .readVibrationDuration(prefs, res);
            }

            @Override
            public String getDisplayValue(int value) {
                // A negative duration means "use the system default" and is shown as that label. A
                // value of 30 would be shown as 30 with the millisecond unit string.
                if (value < 0) {
                    return res.getString(R.string.settings_system_default);
                } else {
                    return res.getString(R.string.abbreviation_unit_milliseconds, String.valueOf(value));
                }
            }

            @Override
            public int getDefaultValue(String s) {
                return KeyboardSettings.getDefaultVibrationDuration(res);
            }
            @Override
            public void setValueTemp(int value) {
                // This applies the dragged value to the input controller right away as a preview,
                // without persisting it.
                InputController.getInstance()
                        .setVibrationDuration(value);
            }

            @Override
            public void putValue(int val, String s) {
                prefs.edit().putInt(s, val).apply();
            }

            @Override
            public void removeValue(String s) {
                // Removing the key, not writing a value, lets readVibrationDuration fall back to
                // its default.
                prefs.edit().remove(s).apply();
            }
        });
    }

    /**
     * This reports the event named "settings_" plus the action, with the state under parameter
     * "n". For example, turning vibration on logs "settings_vibrate_on" with n="on".
     */
    private void trackFirebase(String action, String state) {
        Bundle params = new Bundle();
        params.putString("n",state);
        AnalyticsReporter.getInstance().logEventWithFlags("settings_" + action,params,
                2);
    }

    /**
     * This writes the "off" index as the threshold. The change fires onSharedPreferenceChanged
     * with "auto_correction_threshold", which re-syncs the checkbox.
     */
    public void disableAutoCorrection(){
        Context context = AppContext.getInstance().getContext();
        final String indexOff = context.getString(R.string.auto_correction_threshold_mode_index_off);
        android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString("auto_correction_threshold", indexOff)
                .apply();
    }

    public void dismissDialog() {
        if(null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    /**
     * Restores the previously saved auto-correction threshold.
     */
    public void enableAutoCorrection(){
        // The previous threshold is read from "previous_auto_correct_status". If that key was
        // never written, the "modest" index is used.
        Context context = AppContext.getInstance().getContext();
        String defaultState = context.getString(R.string.auto_correction_threshold_mode_index_modest);
        String previousState =
                android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                        .getString(
                                "previous_auto_correct_status", defaultState);

        android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString("auto_correction_threshold", previousState)
                .apply();
    }

    public void showDialog(Dialog dialog) {
        dismissDialog();
        mDialog = dialog;
        mDialog.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This throws ClassCastException if the host context does not implement
        // SettingsClickListener.
        mListener = (SettingsClickListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The preference lookups below depend on this resource already being inflated, so it must
        // come first.
        addPreferencesFromResource(R.xml.prefs_compat);
        mVibratePreference = (CheckBoxPreference) findPreference("vibrate_on");
        mPopupPreference = (CheckBoxPreference) findPreference("popup_on");
        mAutoCorrectionPreference = (CheckBoxPreference) findPreference("auto_correction");
        final Resources res = getResources();
        // The locale manager and input controller are loaded before the vibration setup, because
        // isVibrationSupported and the slider's preview call use the controller.
        InputLocaleManager.init(getActivity());
        InputController.getInstance().load();
        final SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        // Registered here and unregistered in onDestroy, so preference changes are only handled
        // while the fragment exists.
        prefs.registerOnSharedPreferenceChangeListener(this);
        PreferenceGroup mGeneralPrefs = (PreferenceGroup) findPreference("general_settings");
        setupKeypressVibrationDurationSettings(prefs, res);
        refreshEnableStateOfVibrationSettings();

        CheckBoxPreference mSelectorBar = (CheckBoxPreference) findPreference("pref_selector_bar");
        CheckBoxPreference mPushKey = (CheckBoxPreference) findPreference("pref_push_key");
        PreferenceGroup mAdvancePrefs = (PreferenceGroup) findPreference("pref_advanced_settings");
        mAdvancePrefs.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                return mListener.onClick(SettingsFragment.this, preference);
            }
        });

        // The vibrate checkbox was already looked up, so removing it from the general group just
        // hides it. setPreferenceChecked then finds no checkbox under that key and does nothing.
        if (!InputController.getInstance().isVibrationSupported()) {
            mGeneralPrefs.removePreference(mVibratePreference);
        }
        if (!KeyboardSettings.isKeyPreviewPopupOptionShown(res)) {
            mGeneralPrefs.removePreference(mPopupPreference);
        }
    }


    @Override
    public void onDestroy() {
        getPreferenceManager().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDisplayPreferenceDialog(final Preference preference) {
        // SeekBarPreference shows its own dialog against this fragment. Every other preference
        // type gets the library's default dialog.
        if (preference instanceof SeekBarPreference) {
            ((SeekBarPreference) preference).show(SettingsFragment.this);
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The checkboxes are re-read from stored settings each time the page becomes visible.
        refreshCheckStateOfKeyPressedSoundAndVibrationSettings();
        EventLogger.logEvent(AppContext.getInstance().getContext(),
                "settings", "show", "page");
        mAutoCorrectionPreference.setVisible(true);
        refreshStateOfAutoCorrectionSettings();
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences prefs, final String key) {
        final FragmentActivity activity = getActivity();
        // Changes that arrive with no attached activity are ignored, because logging, backup and
        // refresh all need the activity.
        if (activity == null) {
            Log.w(TAG, "onSharedPreferenceChanged called before activity starts.");
            return;
        }
        // This key returns before the backup request and the keyboard refresh, not only before
        // logging.
        if (key.equals("PREF_SHARE_FILE_NAME")) {
            return;
        }

        try {
            String value;
            // These keys skip value logging and the switch below, but still reach the backup,
            // refresh and follow-up steps after the try block.
            if (key.equals("pref_keyboard_layout")
                    || key.equals("emoji_recent_keys")
                    || key.startsWith("pref_keyboard_font")
                    || key.equals("pref_apktheme_package_name")
                    || key.equals("last_user_dictionary_write_time"))
            {
                // NOT NEED WE LOG HERE
            }
            else {
                // If the key was removed, the map holds null and toString throws. The catch below
                // absorbs it, and the code after the try still runs.
                value = prefs.getAll().get(key).toString();

                boolean isChecked = value.equals("true");
                // Boolean values become "on" and "off" for logging, and isChecked is true only for
                // "true". Other values pass through unchanged; an integer preference stored as 250
                // is logged as "250".
                if (isChecked) value = "on";
                    else if (value.equals("false")) value = "off" ;

            switch (key) {
                case "vibrate_on":
                    EventLogger.logEventWithKey(getActivity(), "settings",
                            "vibrate_on", "item", "n", value);
                    ((KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING)).setVibrateOn(isChecked);
                    trackFirebase("vibrate_on",value);
                    break;
                case "sound_on":
                    EventLogger.logEventWithKey(getActivity(), "settings",
                            "sound_on", "item", "n", value);
                    ((KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING)).setSoundOn(isChecked);
                    break;
                case "popup_on":
                    EventLogger.logEventWithKey(getActivity(), "settings",
                            "popup_on", "item", "n", value);
                    ((KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING)).setPopupOn(isChecked);
                    break;
                case "auto_correction":
                    EventLogger.logEventWithKey(getActivity(), "settings",
                            "correction", "item", "n", value);
                    trackFirebase("correction",value);
                    // The threshold write below triggers a second callback with
                    // "auto_correction_threshold". That callback refreshes the checkbox from the
                    // stored threshold, so the checkbox and threshold stay consistent.
                    if(mAutoCorrectionPreference.isChecked()){
                        enableAutoCorrection();
                        refreshStateOfAutoCorrectionSettings();
                    }else {
                        disableAutoCorrection();
                        refreshStateOfAutoCorrectionSettings();
                    }
                    break;
                case "auto_cap":
                    EventLogger.logEventWithKey(getActivity(), "settings",
                            "auto_cap", "item", "n", value);
                    ((KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING)).setAutoCap(isChecked);
                    break;
                case "pref_emoji_key":
                    EventLogger.logEventWithKey(getActivity(), "settings",
                            "pref_emoji_key", "item", "n", value);
                    break;
                case "pref_push_key":
                    EventLogger.logEventWithKey(getActivity(), "settings",
                            "pref_push_key", "item", "n", value);
                    break;
                case "gesture_input":
                    EventLogger.logEventWithKey(getActivity(), "settings_adv_settings",
                            "gesture_input", "item", "n", value);
                    break;
                case "pref_number_input_key":
                    ((KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING)).setNumberKeyOverride(isChecked);

                    EventLogger.logEventWithKey(getActivity(), "settings",
                            "pref_number_input_key", "item", "n", value);
                    break;
                case "pref_selector_bar":
                    ((KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING)).setSelectorBarOverride(isChecked);
                    break;
                case "pref_sticker2_suggestion_new":
                    EventLogger.logEventWithKey(getActivity(), "settings",
                            "pref_sticker2_suggestion_new", "item", "n", value);
                    break;
                case "auto_correction_threshold":
                    refreshStateOfAutoCorrectionSettings();
                    break;
            }
        }
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        // Every handled change asks the platform backup service to schedule a backup of app data.
        final BackupManager backupManager = new BackupManager(activity);
        backupManager.dataChanged();
        final Resources res = getResources();

        // This runs for every key, so the vibration and sound checkboxes and the slider's enabled
        // state are re-synced after any change.
        refreshEnableStateOfVibrationSettings();

        KeyboardSettings settings = (KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING);
        if (key.equals("popup_on")) {
            setPreferenceEnabled("pref_key_preview_popup_dismiss_delay",
                    KeyboardSettings.isKeyPreviewPopupEnabled(prefs, res));
        } else if (key.equals("keyboard_size_setting")) {
            settings.setLayoutChanged(true);
        } else if (key.equals("pref_emoji_key")) {
            EmojiKeyboardHelper.reset();
        } else if (key.equals("pref_emoji_prediction")) {
            KeyboardSettings.refreshEmojiPrediction();
        } else if (key.equals("pref_number_input_key")
                || key.equals("pref_selector_bar")){
            // These keys change the key rows, so the layout is flagged, the emoji helper is reset,
            // and a local "action_refresh_keyboard" broadcast is sent.
            settings.setLayoutChanged(true);
            EmojiKeyboardHelper.reset();
            LocalBroadcastManager.getInstance(AppContext.getInstance().getContext()).sendBroadcast(new Intent("action_refresh_keyboard"));
        }

        // May need to reload keyboard for some settings.
        if (activity instanceof SettingsActivity) {
            ((SettingsActivity) activity).refreshKeyboard();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A height of zero removes the dividers between preference rows.
        setDividerHeight(0);
    }

}
