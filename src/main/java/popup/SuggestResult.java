package popup;

import android.util.SparseArray;

/**
 * The arguments of a queued popup, by position.
 */
public class SuggestResult {

    private final SparseArray<Object> values = new SparseArray<>();

    public void put(int index, Object value) {
        values.put(index, value);
    }

    public Object get(int index) {
        return values.get(index);
    }
}
