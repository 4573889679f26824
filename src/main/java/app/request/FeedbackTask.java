/*
 * Sends a JSON payload's string form to the feedback listeners of tracked views whose ids are in
 * the key set. The string is built in the background. On the main thread each matching listener
 * gets it together with the timestamp.
 */
package app.request;

import java.util.HashSet;

import org.json.JSONObject;

import tracking.TrackedView;

import tracker.ViewTracker;

public class FeedbackTask extends FilteredJsonTask {

    public FeedbackTask(JsonSource source, HashSet<String> keys, JSONObject json, long timestamp) {
        super(source, keys, json, timestamp);
    }

    private void notifyListeners(String customObject) {
        ViewTracker viewTracker = ViewTracker.getInstance();
        if (viewTracker != null) {
            for (TrackedView view : viewTracker.getTrackedViews()) {
                if (keys.contains(view.getId())) {
                    view.getListener().onFeedback(customObject, timestamp);
                }
            }
        }
    }

    @Override
    protected void onPostExecute(String customObject) {
        notifyListeners(customObject);
        super.onPostExecute(customObject);
    }

    @Override
    protected String doInBackground(Object... params) {
        return json.toString();
    }

}
