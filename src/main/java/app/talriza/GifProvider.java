/*
 * Chooses which GIF search service to use from a config value and sets up the Giphy SDK once, when
 * needed. The singleton caches the chosen mode after the first getApiMode call. Both getApiMode
 * and getGphApiClient run configureGiphy, whose flag makes every later call do nothing.
 */
package app.talriza;

import android.content.ContextWrapper;

import com.giphy.sdk.core.GiphyCore;
import com.giphy.sdk.core.network.api.GPHApi;
import com.bralerix.application.AppContext;

import config.ConfigManager;

public class GifProvider {
    private static GifProvider instance;

    ApiMode apiMode;
    private GPHApi gphApi;
    private boolean configured = false;

    private GifProvider() { }

    public static GifProvider getInstance() {
        if (instance == null) {
            synchronized (GifProvider.class) {
                if (instance == null) {
                    instance = new GifProvider();
                }
            }
        }
        return instance;
    }

    private void configureGiphy() {
        if (configured) {
            return;
        }
        GiphyCore.INSTANCE.configure(new ContextWrapper(AppContext.getInstance().getContext()),
                "YOUR_GIPHY_API_KEY", false);
        configured = true;
    }

    public ApiMode getApiMode() {
        String es = ConfigManager.getInstance().getString("flash_pop_gif_search_api_mode", "3");
        // Only the first call decides; later calls return the cached mode even if the config value
        // changes. With no value set, the default "3" selects GIPHY, while "4" and any unknown
        // value select KIKA2.
        if (apiMode == null) {
            if ("4".equals(es)) {
                apiMode = ApiMode.KIKA2;
            } else if ("2".equals(es)) {
                apiMode = ApiMode.TENOR;
            } else if ("3".equals(es)) {
                apiMode = ApiMode.GIPHY;
                configureGiphy();
            } else {
                apiMode = ApiMode.KIKA2;
            }
        }
        return apiMode;
    }

    public GPHApi getGphApiClient(String apiKey) {
        configureGiphy();
        if (gphApi == null) {
            gphApi = GiphyCore.apiClient;
        }
        return gphApi;
    }

    public enum ApiMode {
        GIPHY,
        TENOR,
        KIKA2
    }
}
