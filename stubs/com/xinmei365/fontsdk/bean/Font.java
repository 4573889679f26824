// Stand-in for the font SDK's bean com.xinmei365.fontsdk.bean.Font (the SDK is not served); only the members the app calls.
package com.xinmei365.fontsdk.bean;

public class Font implements java.io.Serializable {
    private String fontKey;
    private String fontName;
    private String downloadUr;
    private String previewUrl;
    private String enLocalPath;
    private String showImg;
    private String pkgName;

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
    /** The promotion's picture and the promoted app's package (a promotion item). */
    public String getShowImg() { return showImg; }
    public void setShowImg(String showImg) { this.showImg = showImg; }
    public String getPkgName() { return pkgName; }
    public void setPkgName(String pkgName) { this.pkgName = pkgName; }

    /** The same font is the same key. */
    @Override
    public boolean equals(Object o) {
        return o instanceof Font && java.util.Objects.equals(fontKey, ((Font) o).fontKey);
    }

    @Override
    public int hashCode() { return java.util.Objects.hashCode(fontKey); }
}
