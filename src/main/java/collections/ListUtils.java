package collections;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** List helpers of the content models. */
public final class ListUtils {
    private ListUtils() {
    }

    /** An empty, unmodifiable list. */
    public static <T> List<T> emptyList() {
        return Collections.emptyList();
    }

    /** A fixed-size list over the array. */
    public static <T> List<T> asList(T[] array) {
        return Arrays.asList(array);
    }
}
