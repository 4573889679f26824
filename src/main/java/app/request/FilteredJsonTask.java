/*
 * Base for tasks that carry a JSON payload, a timestamp and a set of view ids. The id set is
 * copied, so later changes to the caller's set do not reach the task.
 */
package app.request;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class FilteredJsonTask extends JsonAsyncTask {

    protected final HashSet<String> keys;
    protected final JSONObject json;
    protected final long timestamp;

    public FilteredJsonTask(JsonSource source, HashSet<String> keys, JSONObject json, long timestamp) {
        super(source);
        this.keys = new HashSet<String>(keys);
        this.json = json;
        this.timestamp = timestamp;
    }
}
