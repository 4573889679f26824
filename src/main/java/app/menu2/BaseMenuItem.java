/*
 * Do-nothing MenuItem2 base that holds the inflated view, which subclasses assign in createView
 * and their setters check for null.
 */
package app.menu2;

import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseMenuItem implements MenuItem2 {

    protected View view = null;

    @Override
    public View createView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {

    }

}
