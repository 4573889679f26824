package app.view2;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Do not enforce the existence of a view.
 */
public class ViewWeakReference extends WeakReference<View> {
    public ViewWeakReference(View referent) {
        super(referent);
    }
}
