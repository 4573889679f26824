package com.bralerix.inputmethod.keyboard.ui.presenter.base;

import android.view.View;

/**
 * Drives one view. An EntryPresenter sets the view, then calls bind with its host object, and
 * unBind when the host goes away.
 */
public abstract class BasePresenter {

    protected View view;

    protected abstract void bind(Object host);

    protected abstract void unBind();
}
