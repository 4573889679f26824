package com.kika.kikaguide.moduleBussiness.sound.model;

/**
 * A key sound: built in (type 1, named by name), from a sound-pack app or a downloaded pack (named
 * by pkgName). vip_status 0 is a free sound; preview is its picture.
 */
public class Sound {
    public String name;
    public String pkgName;
    public int type;
    public String preview;
    public int vip_status;
    public boolean isSelect;
    public String title;
    public boolean isDownloading;
    public String download_url;

    public boolean hasFreeSound() {
        return vip_status == 0;
    }
}
