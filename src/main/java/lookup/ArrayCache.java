/*
 * Holds a map from integer keys to arrays of ShareLinkBuilder.
 */
package lookup;

import java.util.HashMap;

import app.support.ShareLinkBuilder;

public class ArrayCache {

    private final HashMap<Integer, ShareLinkBuilder[]> arraysByKey = new HashMap<>();
}
