package com.bralerix.inputmethod.keyboard.ui.view.fun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bralerix.inputmethod.keyboard.ui.model.britenix.BritenixModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunContentModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel.FunType;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.EntryPresenter;
import com.bralerix.inputmethod.keyboard.ui.presenter.fun.FunContentBasePresenter;
import com.bralerix.inputmethod.keyboard.ui.presenter.fun.StickerPresenter;

import app.britenix.BritenixType;
import app.effect.FunPanelViews;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The fun panel's content area: the page of the selected tab, a fun content view (layout
 * fun_content_view) driven by its presenter. The sticker tab's is a StickerPresenter; the others'
 * a FunContentBasePresenter over the tab's content model (the bottom bar's emoji and GIF models,
 * a BritenixModel for kaomoji, text art and quotes). The page is told through its
 * ContainerEventListener when it is shown (with the panel's intent extras) and hidden.
 */
public class FunContainerView extends FrameLayout {

    public interface OnFunTypeChangedListener {
        void onFunTypeChanged(FunType oldType, FunType newType);
    }

    /** A tab page told when the panel shows or hides it. */
    public interface ContainerEventListener {
        void onViewShown(Bundle bundle);

        void onViewHidden();
    }

    private FunType currentFunType;
    private Intent intent;
    private OnFunTypeChangedListener funTypeChangedListener;
    /** The shown page's presenters, and its presenter as told of showing and hiding. */
    private EntryPresenter pagePresenter;
    private ContainerEventListener pageListener;

    public FunContainerView(Context context) {
        super(context);
    }

    public void setOnFunTypeChangedListener(OnFunTypeChangedListener listener) {
        this.funTypeChangedListener = listener;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /** Opens the emoji tab. */
    public void setup(Intent intent) {
        this.intent = intent;
        switchTab(FunType.FUN_TYPE_EMOJI, false);
    }

    public FunType getCurrentFunType() {
        return currentFunType;
    }

    /** A bottom-bar tap: shows the page of that type. */
    public void selectFunType(FunType funType) {
        switchTab(funType, true);
    }

    /**
     * Shows the page of the given type and tells the listener. A type already shown is built
     * again only when the user picked it again or the intent names a group to open (a try-out).
     */
    public void switchTab(FunType funType, boolean byUser) {
        if (funType == currentFunType && !byUser && (intent == null || !intent.hasExtra("extra_britenix_group_key"))) {
            return;
        }
        BasePresenter presenter;
        Object data = null;
        if (funType == FunType.FUN_TYPE_STICKER) {
            StickerPresenter stickerPresenter = new StickerPresenter();
            stickerPresenter.setIntent(intent);
            presenter = stickerPresenter;
        } else {
            data = getContentModel(funType);
            if (data == null) {
                return;
            }
            presenter = new FunContentBasePresenter();
        }
        removePage();
        View page = LayoutInflater.from(getContext()).inflate(R.layout.fun_content_view, this, false);
        addView(page);
        pagePresenter = new EntryPresenter(page);
        pagePresenter.add(presenter).bind(data);
        pageListener = (ContainerEventListener) presenter;
        pageListener.onViewShown(intent != null ? intent.getExtras() : null);
        FunType oldType = currentFunType;
        currentFunType = funType;
        if (funTypeChangedListener != null) {
            funTypeChangedListener.onFunTypeChanged(oldType, funType);
        }
    }

    /** The tab's content model: the bottom bar's (FunPanelViews keeps them by type), or a britenix model. */
    private static FunContentModel getContentModel(FunType funType) {
        switch (funType) {
            case FUN_TYPE_BRITENIX:
                return new BritenixModel(BritenixType.BRITENIX);
            case FUN_TYPE_TEXT_ART:
                return new BritenixModel(BritenixType.TEXT_ART);
            case FUN_TYPE_QUOTE:
                return new BritenixModel(BritenixType.QUOTE);
            default:
                return FunPanelViews.getContentByType().get(funType);
        }
    }

    private void removePage() {
        if (pagePresenter != null) {
            pageListener.onViewHidden();
            pagePresenter.unbind();
            pagePresenter = null;
            pageListener = null;
        }
        removeAllViews();
    }

    /** The page goes when the panel is taken down. */
    public void release() {
        removePage();
        currentFunType = null;
    }

    /** The panel leaves the front: the page is hidden. */
    public void pause() {
        setVisibility(INVISIBLE);
        if (pageListener != null) {
            pageListener.onViewHidden();
        }
    }

    /** The panel is back in front: the page is shown again. */
    public void resume() {
        setVisibility(VISIBLE);
        if (pageListener != null) {
            pageListener.onViewShown(null);
        }
    }
}
