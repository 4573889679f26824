/*
 * Callback with one no-argument method, called when some work completes.
 */
package lorveno;

public interface CompletionListener {

    void onComplete();
}
