package app.stats;

import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;

/**
 * Events of the GIF text board: a GIF shown, a GIF picked (in the single grid or on a tag's page)
 * and how long the texted GIF took to make and send.
 */
public class GifTextStats {

    public static void logItemShow() {
        EventLogger.logEvent(AppContext.getInstance().getContext(), "keyboard", "gif_text", "item_show");
    }

    public static void logClick(boolean single) {
        EventLogger.logEvent(AppContext.getInstance().getContext(), "keyboard", "gif_text",
                single ? "click_default" : "click_tag");
    }

    public static void logSendDuration(long millis) {
        EventLogger.EventParams params = EventLogger.createParams();
        params.put("duration", String.valueOf(millis));
        EventLogger.logEvent(AppContext.getInstance().getContext(), "keyboard", "gif_text", "send_duration", params);
    }
}
