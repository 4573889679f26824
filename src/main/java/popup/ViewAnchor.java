package popup;

import android.content.Context;
import android.view.View;

/** Where a popup over the keyboard opens: the keyboard service's context and the view it sits on. */
public class ViewAnchor {

    public final Context context;
    public final View anchor;

    public ViewAnchor(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
    }
}
