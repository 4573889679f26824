package com.bralerix.inputmethod.keyboard.ui.view.fun;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.EntryPresenter;

import app.effect.FunPanelViews;

import java.util.ArrayList;
import java.util.List;

/**
 * The fun panel's bottom bar: one card per FunModel in list order, each driven by the presenter
 * FunPanelViews makes for its type (back to letters, tab switch, delete).
 */
public class FunBottomBarView extends LinearLayout {

    private final List<EntryPresenter> presenters = new ArrayList<>();

    public FunBottomBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Replaces the bar's cards with one per model; the old cards' presenters are unbound. */
    public void setTabs(List<FunModel> models) {
        for (EntryPresenter presenter : presenters) {
            presenter.unbind();
        }
        presenters.clear();
        removeAllViews();
        for (FunModel model : models) {
            View card = FunPanelViews.createCard(model, getContext());
            addView(card);
            presenters.add(FunPanelViews.createPresenter(card, model));
        }
    }
}
