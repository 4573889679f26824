/*
 * Contract for a GIF provider: requestPopup fetches and preloads a popup sticker group, while
 * search2 and trending2 deliver parsed sticker lists to a PopupResultListener.
 */
package zalsalor;

import androidx.annotation.Nullable;

import recommend.ProgressCallback;

public interface GifRequestSource {
    void requestPopup(String keyword, String cacheTag, @Nullable ProgressCallback progressCallback, int layout, String searchFrom);

    void search2(String key, String query, int layout, String searchFrom, @Nullable PopupResultListener popupResultListener);
    void trending2(String query, int layout, String searchFrom, @Nullable PopupResultListener popupResultListener);

}
