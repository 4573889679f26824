package com.bralerix.ui;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.bralerix.ui.fragment.SettingsClickListener;
import com.bralerix.ui.fragment.SettingsFragment;

import app.keyboard.emoji.KeyboardSettings;
import app.service.ServiceRouter;
import app.service.ServiceType;

/**
 * Hosts the keyboard's preference pages: SettingsFragment, or the page named by the show-fragment
 * extra. A row that names a fragment opens that page on top.
 */
public class SettingsActivity extends AppCompatActivity implements SettingsClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String name = getIntent().getStringExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT);
            Fragment fragment = name != null
                    ? getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name)
                    : SettingsFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onClick(Fragment fragment, Preference preference) {
        if (preference.getFragment() == null) {
            return false;
        }
        Fragment page = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), preference.getFragment());
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, page)
                .addToBackStack(null)
                .commit();
        return true;
    }

    /** The keyboard rereads its settings the next time it shows. */
    public void refreshKeyboard() {
        KeyboardSettings settings = ServiceRouter.get(ServiceType.SERVICE_SETTING);
        settings.resetAll();
    }
}
