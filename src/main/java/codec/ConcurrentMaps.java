/*
 * Builds a ConcurrentHashMap with the given initial capacity and hands it back typed as a plain
 * Map.
 */
package codec;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentMaps {
    public static final <K, V> Map<K, V> newConcurrentMap(int i) {
        return new ConcurrentHashMap<>(i);
    }
}
