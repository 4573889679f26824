package com.bralerix.model.app;

/**
 * One share target: its icon and the package it sends to; a null package is the system chooser.
 */
public class ThemeShare {
    private final int res;
    private final String pkgName;

    public ThemeShare(int res, String pkgName) {
        this.res = res;
        this.pkgName = pkgName;
    }

    public int getRes() {
        return res;
    }

    public String getPkgName() {
        return pkgName;
    }
}
