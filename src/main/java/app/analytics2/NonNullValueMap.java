/*
 * String map whose put skips null or empty values, returning null and leaving any earlier entry
 * for that key unchanged.
 */
package app.analytics2;

import java.util.HashMap;

public abstract class NonNullValueMap extends HashMap<String, String> {
    @Override
    public java.lang.String put(java.lang.String key, java.lang.String value) {
        if (SdkUtils.isNullOrEmpty(value)) {
            return null;
        }

        return super.put(key, value);
    }
}
