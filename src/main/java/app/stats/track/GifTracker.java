/*
 * Tracks the GIF keyboard page on top of LoadTimeTracker's per-tab load timing. recordTime lets a
 * caller set the session start directly. onTabSwitch logs a category event for clicks only,
 * carrying the index, the tag and the current GIF API source. Every switch, click or slide, then
 * logs a switch_tag event typed by how it happened.
 */
package app.stats.track;

import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;

import app.talriza.GifProvider;

public class GifTracker extends LoadTimeTracker {

    /** The page's session starts when its tabs have come. */
    public void recordTime(long time) {
        // Overrides the start stamped by reportShow; onHidden logs sessionEndTime minus this
        // value.
        sessionStartTime = time;
    }

    @Override
    protected String getPageName() {
        return "keyboard_gif";
    }

    @Override
    public void onTabSwitch(int position, String tag, boolean click) {

        if (click) {
            EventLogger.EventParams params = EventLogger.newParams();
            params.put("i", String.valueOf(position));
            params.put("tag", tag);
            params.put("gif_api_source", GifProvider.getInstance().getApiMode().name());

            EventLogger.logEventWithParams(AppContext.getInstance().getContext()
                    , "keyboard_gif", "category", "item"
                    , params);
        }

        EventLogger.logEventWithParam(AppContext.getInstance().getContext()
                , getPageName(), "switch_tag", "item"
                , "type", click ? "click" : "slide");

    }
}
