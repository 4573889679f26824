/*
 * Reads two remote-config strings and builds a cache key from them, then hands out the key and the
 * URL together as a pair.
 */
package app.config2;

import androidx.core.util.Pair;

import app.process.FileNameUtils;
import app.process.RemoteConfig;

public class RemoteConfigSource implements ConfigProvider {

    /**
     * The key is null unless both values are present; otherwise it is the URL and the version
     * joined and passed through toFileName.
     */
    public String getConfigKey() {
        if (getConfigUrl() == null || getVersionCode() == null) {
            return null;
        }
        return FileNameUtils.toFileName(getConfigUrl() + getVersionCode());
    }

    /**
     * Any failure from remote config gives null instead of throwing.
     */
    public String getConfigUrl() {
        try {
            return RemoteConfig.getInstance().getString("normaltags_config_url");
        } catch (Exception e) {
            return null;
        }
    }

    public String getVersionCode() {
        try {
            return RemoteConfig.getInstance().getString("normaltags_version_code");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Pair<String, String> getConfig() {
        return new Pair<>(getConfigKey(), getConfigUrl());
    }
}
