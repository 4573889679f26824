/*
 * Delivers results one at a time, with a flag set on the last one.
 */
package suggestions;

public interface ResultCallback<T> {
    void onResult(T result, boolean isLastResult);
}
