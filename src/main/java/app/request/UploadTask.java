/*
 * Stores a JSON payload into the shared source and notifies the upload listeners of tracked views
 * whose ids are in the key set. A payload that ViewInfoUtils.isEqual finds equal to what the
 * source holds is not stored, and the null result skips notification.
 */
package app.request;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

import viewutil.ViewInfoUtils;

import tracking.TrackedView;

import tracker.ViewTracker;

public class UploadTask extends FilteredJsonTask {

    public UploadTask(JsonSource source, HashSet<String> keys, JSONObject json, long timestamp) {
        super(source, keys, json, timestamp);
    }

    private void notifyListeners(String customObject) {
        ViewTracker viewTracker = ViewTracker.getInstance();
        if (viewTracker != null) {
            for (TrackedView view : viewTracker.getTrackedViews()) {
                if (keys.contains(view.getId())) {
                    view.getListener().onUpload(customObject, timestamp);
                }
            }
        }
    }

    @Override
    protected void onPostExecute(String customObject) {
        // TextUtils.isEmpty treats null as empty, so an unchanged payload only reaches super,
        // which still lets the queue move on.
        if (!TextUtils.isEmpty(customObject)) {
            notifyListeners(customObject);
        }
        super.onPostExecute(customObject);
    }

    @Override
    protected String doInBackground(Object... params) {
        if(ViewInfoUtils.isEqual(json,source.getJson())){
            return null;
        }
        // The source is updated on the background thread before the string is returned.
        source.setJson(json);
        return json.toString();
    }

}
