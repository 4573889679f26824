/*
 * Receives pre-share, finish and failure events relayed from GIF downloads.
 */
package gif.share;

public interface ShareCallback {
	void onFinish();

	void onFailed();

	void onPreShare();
}
