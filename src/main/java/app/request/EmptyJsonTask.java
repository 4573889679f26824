/*
 * Background task that clears the source's stored JSON and returns a null result.
 */
package app.request;

public class EmptyJsonTask extends JsonAsyncTask {

    public EmptyJsonTask(JsonSource source) {
        super(source);
    }

    @Override
    protected String doInBackground(Object... params) {
        source.setJson(null);
        return null;
    }
}
