package com.bralerix.inputmethod.keyboard.ui.presenter.base;

import android.view.View;

import query.ViewQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a group of presenters to a root view (or to one of its children found by id) and a common
 * host object.
 */
public class EntryPresenter {

    private final View root;
    private final List<BasePresenter> presenters = new ArrayList<>();

    public EntryPresenter(View root) {
        this.root = root;
    }

    public EntryPresenter add(BasePresenter presenter) {
        presenter.view = root;
        presenter.aQuery = new ViewQuery(root);
        presenters.add(presenter);
        return this;
    }

    public EntryPresenter addForView(int id, BasePresenter presenter) {
        presenter.view = root.findViewById(id);
        presenter.aQuery = new ViewQuery(presenter.view);
        presenters.add(presenter);
        return this;
    }

    public void bind(Object host) {
        for (BasePresenter presenter : presenters) {
            presenter.bind(host);
        }
    }

    public void unbind() {
        for (BasePresenter presenter : presenters) {
            presenter.unBind();
        }
    }
}
