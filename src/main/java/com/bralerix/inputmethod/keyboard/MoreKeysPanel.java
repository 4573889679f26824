package com.bralerix.inputmethod.keyboard;

import android.view.View;

/**
 * A panel of a key's more keys, opened by a long press over the keyboard view.
 */
public interface MoreKeysPanel {

    /** Puts the panel on screen and takes it down (KeyPreviewPresenter). */
    interface Listener {
        void showMorePanel(MoreKeysPanel panel);

        void hideMorePanel(MoreKeysPanel panel);

        void resetMoreKeys(MoreKeysPanel panel);
    }

    /** Opens centred on (x, y) of the parent view; the picked key goes to actionListener. */
    void show(View parent, Listener listener, int x, int y, KeyboardActionListener actionListener);

    void dismiss();

    boolean isShowing();

    View getContainerView();
}
