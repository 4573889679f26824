/*
 * Records a theme like or unlike tap twice. EventLogger gets it under theme_like with action click
 * or cancel, and AnalyticsReporter gets it as theme_like_click or theme_like_cancel, both carrying
 * theme and distribution.
 */
package drametec;

import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import keyboard.extras.AnalyticsReporter;

public class ThemeLikeEvents {

    public static void logLikeClick(String theme, String distribution, boolean selected) {
        final String event = selected ? "click" : "cancel";
        final EventLogger.EventParams params = new EventLogger.EventParams();
        params.put("theme", theme);
        params.put("distribution", distribution);
        EventLogger.logEvent(AppContext.getInstance().getContext(), "theme_like", event, "click", params);
        AnalyticsReporter.getInstance().logEventWithFlags("theme_like_" + event,
                params.toBundle(), 2);
    }
}
