/*
 * Supplies a pair of config strings; the remote source gives a key and a URL.
 */
package app.config2;

import androidx.core.util.Pair;

public interface ConfigProvider {

    Pair<String, String> getConfig();
}
