package com.bralerix.modularization;

import androidx.fragment.app.Fragment;

import com.bralerix.sound.ui.fragment.CategorySoundFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The key-sound module: the sound-pack apps found on the device.
 */
public class Sound {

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

    public synchronized List<String> getScannedPackages() {
        return new ArrayList<>(scannedPackages);
    }
}
