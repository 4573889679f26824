package config;

import app.process.RemoteConfig;

/**
 * Typed reads of remote config values with a caller-supplied default. A missing, empty or
 * unparsable value gives the default.
 */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defaultValue) {
        String value = RemoteConfig.getInstance().getString(key);
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    public int getInt(String key, int defaultValue) {
        String value = getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public int getIntConfig(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }
}
