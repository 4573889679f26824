package viewref;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewRef extends WeakReference<View> {
    /**
     * Creates a new weak reference that refers to the given view.
     *
     * @param referent the view the new weak reference will refer to
     */
    public ViewRef(View referent) {
        super(referent);
    }
}
