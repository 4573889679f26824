package com.bralerix.modularization;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.bralerix.sound.ui.fragment.CategorySoundFragment;

import java.util.ArrayList;
import java.util.List;

import app.receiver.ApkChangeListener;
import app.soundlist.ThemeSoundProvider;

/**
 * The key-sound module: the sound-pack apps found on the device, by the package scan and, from its
 * start, as they are installed.
 */
public class Sound implements ApkChangeListener {

    private static final Sound INSTANCE = new Sound();

    private final List<String> scannedPackages = new ArrayList<>();

    /** The module is part of this app. */
    public static boolean isSupport() {
        return true;
    }

    public static Sound getInstance() {
        return INSTANCE;
    }

    /** The store's key-sound tab. */
    public Fragment getBaseCategoryFragment() {
        return new CategorySoundFragment();
    }

    /** A sound-pack app found by the package scan. */
    public synchronized void onScanOne(String packageName) {
        if (!scannedPackages.contains(packageName)) {
            scannedPackages.add(packageName);
        }
    }

    /** A sound-pack app installed while the app runs. */
    @Override
    public void OnAPKChanged(String action, String packageName) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) && ThemeSoundProvider.isSupported(packageName)) {
            onScanOne(packageName);
        }
    }

    public synchronized List<String> getScannedPackages() {
        return new ArrayList<>(scannedPackages);
    }
}
