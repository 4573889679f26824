package com.bralerix.ui;

import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;

/** Reports a store card shown (an online font or emoji style) by its key and the store's type. */
public final class FontEventReporter {

    private FontEventReporter() {
    }

    public static void reportShow(String key, int type) {
        EventLogger.EventParams params = EventLogger.createParams();
        params.put("key", key);
        params.put("type", String.valueOf(type));
        EventLogger.logEvent(AppContext.getInstance().getContext(), "store_item", "item", "show", params);
    }
}
