package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The sticker-pop setting the keyboard menu opens: one switch for the sticker suggestions that pop
 * up while typing (the same preference as the settings screen's).
 */
public class Sticker2PopupSettingActivity extends AppCompatActivity {

    private static final String KEY_SUGGESTION = "pref_sticker2_suggestion_new";

    /** Started from the keyboard's application context, so in a new task. */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, Sticker2PopupSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SwitchCompat toggle = new SwitchCompat(this);
        int padding = getResources().getDimensionPixelSize(R.dimen.menu_item_spacing_new) * 3;
        toggle.setPadding(padding, padding, padding, padding);
        toggle.setText(R.string.sticker_menu_name);
        toggle.setChecked(preferences.getBoolean(KEY_SUGGESTION, true));
        toggle.setOnCheckedChangeListener((button, checked) ->
                preferences.edit().putBoolean(KEY_SUGGESTION, checked).apply());
        setContentView(toggle);
    }
}
