/*
 * Exposes a static getInstance accessor that always returns null, so callers get no instance.
 */
package app.util3;

public class Registry {
    public static Registry getInstance() {
        return null;
    }
}
