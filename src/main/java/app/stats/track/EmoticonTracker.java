/*
 * Tracks the emoticon keyboard page. Tab switches and hiding are ignored. reportSend logs each
 * sent emoticon twice, once through EventLogger and once to AnalyticsReporter as
 * keyboard_emoticon_send, and both reports carry the item's text as content.
 */
package app.stats.track;

import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;

import keyboard.extras.AnalyticsReporter;

public class EmoticonTracker extends ShowEventTracker {

    @Override
    protected String getPageName() {
        return "keyboard_emoticon";
    }

    @Override
    public void onTabSwitch(int position, String tag, boolean click) {

    }

    @Override
    public void onHidden() {

    }

    public void reportSend(FunItemModel model) {
        String content = model.dataItem.getString();
        EventLogger.logEventWithParam(AppContext.getInstance().getContext()
                , "keyboard_emoticon", "send", "item"
                , "content", content);
        EventLogger.EventParams params = EventLogger.newParams();
        params.put(
                "content", content);
        // A separate params object is built because the AnalyticsReporter call takes the raw
        // parameter map from getData rather than EventLogger's own call form.
        AnalyticsReporter.getInstance().logEventWithFlags("keyboard_emoticon_send", params.getData(), 2);
    }
}
