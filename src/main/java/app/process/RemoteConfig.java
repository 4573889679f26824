package app.process;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.service.ServiceRouter;
import app.service.ServiceType;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Remote config values as strings. Values start from the local defaults; a successful fetch
 * ({@link #start()} has the remote config service fetch once per process) replaces them with
 * Firebase Remote Config's activated values through {@link #recordFetchResult(boolean)}. A key
 * with no value reads as "".
 */
public final class RemoteConfig {

    public static final RemoteConfig instance = new RemoteConfig();

    /** Told when a successful fetch has been recorded. */
    public interface Listener {
        void onComplete();

        /** Told of a later update of the values; nothing in this class calls it yet. */
        default void onUpdate() {
        }
    }

    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private final Map<String, String> values = new ConcurrentHashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean started;
    private volatile boolean fetched;

    private RemoteConfig() {
    }

    public static RemoteConfig getInstance() {
        return instance;
    }

    public void start() {
        started = true;
        ServiceRouter.get(ServiceType.SERVICE_REMOTE_CONFIG);
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** Whether the last recorded fetch succeeded. */
    public boolean isFetched() {
        return fetched;
    }

    public void setDefaults(Map<String, String> map) {
        defaults.clear();
        putAll(defaults, map);
    }

    public void setValues(Map<String, String> map) {
        values.clear();
        putAll(values, map);
    }

    public String getString(String key) {
        if (key == null) {
            return "";
        }
        String value = values.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }

    public String getValue(String key) {
        return getString(key);
    }

    /** A successful fetch takes the activated values and tells every listener, in the order they were added. */
    public void recordFetchResult(boolean success) {
        fetched = success;
        if (success) {
            FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
            Map<String, String> activated = new HashMap<>();
            for (String key : config.getKeysByPrefix("")) {
                activated.put(key, config.getString(key));
            }
            setValues(activated);
            for (Listener listener : listeners) {
                listener.onComplete();
            }
        }
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private static void putAll(Map<String, String> target, Map<String, String> source) {
        if (source == null) {
            return;
        }
        for (Map.Entry<String, String> e : source.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                target.put(e.getKey(), e.getValue());
            }
        }
    }
}
