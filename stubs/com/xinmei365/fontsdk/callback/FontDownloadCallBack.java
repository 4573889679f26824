// Stand-in for the font SDK's download listener com.xinmei365.fontsdk.callback.FontDownloadCallBack (the SDK is not
// served); the members the app implements. The first argument of each is the font's key.
package com.xinmei365.fontsdk.callback;

public interface FontDownloadCallBack {
    void onStart(String fontKey);

    void onUpgrade(String fontKey, long done, long total);

    void onSucceed(String fontKey, String localPath);

    void onFailed(String fontKey, int code, String message);

    void canceled(String fontKey);

    void paused(String fontKey);

    void waited(String fontKey);
}
