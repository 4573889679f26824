/*
 * Configures Firebase Remote Config on start: sets the minimum fetch interval (one day in release
 * builds, none otherwise) and defaults from an XML resource, then fetches and activates, reporting
 * the outcome to analytics and to RemoteConfig. Any exception during setup is swallowed, so
 * start() returns normally even when setup fails.
 */
package app.keyboard.emoji;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.process.RemoteConfig;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import keyboard.extras.AnalyticsReporter;

import config.AppConfig;

public class RemoteConfigLoader  implements Lifecycle2{

    private final long debugFetchInterval = 0l;
    /**
     * 24 * 60 * 60 = 86400 seconds between fetches; debug builds use 0, so fetches aren't
     * throttled.
     */
    private final long releaseFetchInterval = 24 * 60 * 60;
    /**set the listeners callback*/
    private void listenForFetch(){
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(task -> reportFetchResult(task));
    }

    private void initRemoteConfig(){
        try {
            long fetchInterval = AppConfig.releaseBuild ? releaseFetchInterval : debugFetchInterval;
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(fetchInterval)
                    .build();
            // Both setters are asynchronous and not awaited; fetchAndActivate is started right
            // after them.
            FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(configSettings);
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
            // Set listener only after initialization
            listenForFetch();
        }catch (Exception ignore){
        }
    }

    /** Report remote config fetch result
     * @param task Fetch result task */
    private static void reportFetchResult(Task task){
        boolean result = task.isSuccessful();
        AnalyticsReporter.getInstance().logEvent(result ? "remote_config_success" : "remote_config_failed",
                2);
        RemoteConfig.getInstance().recordFetchResult(result);
    }

    @Override
    public void start() {
        initRemoteConfig();
    }

    @Override
    public void stop() {

    }
}
