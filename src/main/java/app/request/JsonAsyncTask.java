/*
 * AsyncTask base for tasks that read or write a shared JsonSource and produce a string. After the
 * work finishes, onPostExecute tells the registered callback, which lets a queue start the next
 * task. execute runs the task on an executor chosen by the caller.
 */
package app.request;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class JsonAsyncTask extends AsyncTask<Object, Void, String> {

    protected final JsonSource source;

    private TaskCallback callback;

    public JsonAsyncTask(JsonSource source) {
        this.source = source;
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(String json) {
        // Subclasses that override this must call super, or the callback is never told and a
        // waiting queue stalls.
        if (callback != null) {
            callback.onTaskFinished(this);
        }
    }

    public void execute(ThreadPoolExecutor executor) {
        this.executeOnExecutor(executor);
    }


    public interface JsonSource {
        public JSONObject getJson();

        public void setJson(JSONObject json);
    }

    public interface TaskCallback {
        public void onTaskFinished(JsonAsyncTask task);
    }

}
