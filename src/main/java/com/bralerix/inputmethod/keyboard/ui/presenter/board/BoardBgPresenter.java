package com.bralerix.inputmethod.keyboard.ui.presenter.board;

import android.graphics.drawable.Drawable;

import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;

import app.theme.ThemeManager;

/**
 * Paints a board panel's root view with the current keyboard theme's background, so a panel in
 * the secondary slot looks like the keyboard it covers.
 */
public class BoardBgPresenter extends BasePresenter {

    @Override
    protected void bind(Object host) {
        switchToBlur();
    }

    @Override
    protected void unBind() {
    }

    /**
     * Sets the theme's keyboard background again; panels call it when they come to the front,
     * after a theme change.
     */
    public void switchToBlur() {
        if (view == null) {
            return;
        }
        Drawable background = ThemeManager.getInstance().getCurrentTheme().getDrawableByName("keyboardBackground");
        if (background != null) {
            view.setBackground(background);
        }
    }

    /**
     * Lays the panel out again, so its background follows a new keyboard height.
     */
    public void refreshBgHeight() {
        if (view != null) {
            view.requestLayout();
        }
    }
}
