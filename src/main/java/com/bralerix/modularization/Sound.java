package com.bralerix.modularization;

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

    /** A sound-pack app found by the package scan. */
    public synchronized void onScanOne(String packageName) {
        if (!scannedPackages.contains(packageName)) {
            scannedPackages.add(packageName);
        }
    }
}
