// Stand-in for the font SDK's bean com.xinmei365.fontsdk.bean.Font (the SDK is not served); only the members the app calls.
package com.xinmei365.fontsdk.bean;

public class Font {
    private String fontKey;
    private String fontName;
    private String downloadUr;
    private String previewUrl;
    private String enLocalPath;

    public String getFontKey() { return fontKey; }
    public void setFontKey(String fontKey) { this.fontKey = fontKey; }
    public String getFontName() { return fontName; }
    public void setFontName(String fontName) { this.fontName = fontName; }
    public String getDownloadUr() { return downloadUr; }
    public void setDownloadUr(String downloadUr) { this.downloadUr = downloadUr; }
    public String getPreviewUrl() { return previewUrl; }
    public void setPreviewUrl(String previewUrl) { this.previewUrl = previewUrl; }
    public String getEnLocalPath() { return enLocalPath; }
    public void setEnLocalPath(String enLocalPath) { this.enLocalPath = enLocalPath; }
}
