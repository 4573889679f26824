package com.android.inputmethod.keyboard;

/**
 * Where the keys lie, for engines that correct taps that land near a key. The plain engine does
 * not use it.
 */
public class ProximityInfo {
}
