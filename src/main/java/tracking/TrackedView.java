package tracking;

import android.view.View;

/**
 * A view whose on-screen state is walked (app.view.traversal) and reported back to it: the upload
 * and feedback tasks (app.request) notify the listener of each view whose id their key set holds.
 */
public interface TrackedView {

    String getId();

    View getView();

    Listener getListener();

    interface Listener {
        /** The walk's JSON for this view was sent, at timestamp. */
        void onUpload(String json, long timestamp);

        /** An answer to the sent JSON came, at timestamp. */
        void onFeedback(String json, long timestamp);
    }
}
