/*
 * Reports a GIF save: the output path on success, an error message otherwise.
 */
package app.gif;

public interface GifCallback {
    void onSuccess(String path);
    void onError(String error);
}
