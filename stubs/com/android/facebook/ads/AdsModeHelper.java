// Stand-in: AdsModeHelper is an unknown outside class (its package imitates Facebook's), called by
// MainActivity.onResume. What it does is not known, so this stand-in does nothing.
package com.android.facebook.ads;

import android.app.Activity;

public final class AdsModeHelper {
    private AdsModeHelper() {
    }

    public static void Mod(Activity activity) {
    }
}
