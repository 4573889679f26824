package app.ui.themepopup;

import android.view.View;

/**
 * Holds the view a keyboard popup panel (selector, sound, quick theme) shows.
 */
public class BaseViewHolder {

    private final View view;

    public BaseViewHolder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
