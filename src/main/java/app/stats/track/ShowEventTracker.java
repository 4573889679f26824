/*
 * Base class for keyboard page trackers. Subclasses supply the page name and the tab-switch and
 * hide hooks. reportShow logs a show event for that page. The load start and load end hooks are
 * no-ops unless a subclass overrides them.
 */
package app.stats.track;

import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;

import config.ConfigManager;
import keyboard.extras.AnalyticsReporter;
import app.talriza.GifProvider;

public abstract class ShowEventTracker {

    protected abstract String getPageName();

    public void onLoadStart(int position, String tag) {}

    public void onLoadEnd(int position) {}

    /**
     * 用户行为：切换item
     */
    public abstract void onTabSwitch(int position, String tag, boolean click);

    /**
     * 页面被展示
     */
    public void reportShow() {
        EventLogger.EventParams params = EventLogger.newParams();

        // The GIF page adds the active GIF API source. The emoji page adds p only when the config
        // string p_open is "1", and that string defaults to "0".
        if ("keyboard_gif".equals(getPageName())) {
            params.put("gif_api_source", GifProvider.getInstance().getApiMode().name());
        }
        if ("keyboard_emoji".equals(getPageName())
                && "1".equals(
                        ConfigManager.getInstance().getString("p_open", "0"))) {
            params.put("p", EventLogger.P_VALUE);
        }

        EventLogger.logEventWithParams(
                AppContext.getInstance().getContext(),
                getPageName(),
                "show",
                "item",
                params);
        // The emoji page is not sent to the analytics reporter
        if (!"keyboard_emoji".equals(getPageName())) {
            // The same params go out again under the page name plus _show, for example
            // keyboard_gif_show.
            AnalyticsReporter.getInstance().logEventWithFlags(
                    getPageName() + "_show",
                    params.getData(),
                    2);
        }
    }

    public abstract void onHidden();
}
