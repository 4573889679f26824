/*
 * Adds byte-level progress reports to the recommendation load callbacks.
 */
package recommend;

public interface ProgressCallback extends MultiRecommendCallback {
    void onProgress(long currentBytes, long totalBytes);
}
