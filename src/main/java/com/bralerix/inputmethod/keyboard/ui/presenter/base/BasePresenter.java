package com.bralerix.inputmethod.keyboard.ui.presenter.base;

import android.view.View;

import query.ViewQuery;

/**
 * Drives one view. An EntryPresenter sets the view, then calls bind with its host object, and
 * unBind when the host goes away.
 */
public abstract class BasePresenter {

    protected View view;
    protected ViewQuery aQuery;

    protected abstract void bind(Object host);

    protected abstract void unBind();
}
