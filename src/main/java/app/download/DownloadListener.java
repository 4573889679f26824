/*
 * Receives a download's outcome: a TextItem on success, a CoolFontStatus on failure.
 */
package app.download;

import fontstatus.CoolFontStatus;

public interface DownloadListener {
    void onSuccess(TextItem textItem);
    void onFailure(CoolFontStatus coolFontStatus);
}
