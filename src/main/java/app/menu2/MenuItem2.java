/*
 * Menu entry contract: inflate a view, supply a title and a selection listener, handle show and
 * dismiss.
 */
package app.menu2;

import android.view.LayoutInflater;
import android.view.View;

public interface MenuItem2 {

    View createView(LayoutInflater inflater);

    MenuItemListener getListener();

    String getTitle();

    void onShow();

    void onDismiss();
}
