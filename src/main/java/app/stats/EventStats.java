/*
 * Counts events over a time window and writes the window's start, end and count as a JSON string
 * under event_stats in a Bundle, then opens a new window.
 */
package app.stats;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class EventStats {
    private long startTime;
    private int eventCount;

    public EventStats() {
        startTime = System.currentTimeMillis();
        eventCount = 0;
    }

    public Bundle attachStats(Bundle bundle) {
        if (bundle == null) bundle = new Bundle();
        JSONObject json = new JSONObject();
        try {
            json.put("start", startTime);
            json.put("end", System.currentTimeMillis());
            json.put("count", eventCount);
            bundle.putString("event_stats", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reset makes consecutive reports cover back-to-back windows, and it runs even when
        // building the JSON fails.
        eventCount = 0;
        startTime = System.currentTimeMillis();
        return bundle;
    }

    public void countEvent() {
        ++eventCount;
    }

}
