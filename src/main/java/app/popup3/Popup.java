/*
 * The contract a keyboard popup offers its host: create its view, show and dismiss it, and report
 * whether it is showing.
 */
package app.popup3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface Popup {
     boolean isShowing();
     View createView(Context context, ViewGroup parent);
     void dismiss();
     void show();
    void setMenuListener(PopupManager.MenuListener listener);
}
