/*
 * Notifies a listener that one element changed, with its index.
 */
package app.pager;

public interface IndexedCallback<T> {
    void onItemChanged(T element, int index);
}
