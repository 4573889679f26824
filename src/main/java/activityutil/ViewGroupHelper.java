/*
 * Runs ViewGroupUtils.apply on a non-null group only when SubscribeManager.isSubscribed() is true,
 * printing and swallowing any exception.
 */
package activityutil;

import android.view.ViewGroup;

public final class ViewGroupHelper {

    public static final void updateGroup(ViewGroup v) {
        try {
            if (v == null) return;
            if (com.bralerix.app.ui.subscribe.SubscribeManager.isSubscribed())
                com.bralerix.widget.ViewGroupUtils.apply(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
