package com.bralerix.inputmethod.keyboard.pop.flash.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.effect.BannerEventSender;
import keyboard.extras.FlashPopManager;
import popup.PopupManager;
import popup.SuggestResult;
import zalvanor.search.FlashPopCallback;
import zalvanor.search.FlashPopPanel;

/**
 * The flash-pop panel over the keyboard: the strip of stickers suggested for the typed word, which
 * opens into a GIF search. PopupManager shows it when a suggestion is submitted for this class; it
 * stands in the keyboard window's layer above the toolbar and hands its life to FlashPopPanel.
 */
public class FlashPopPanelView implements PopupManager.Popup {

    private final FlashPopCallback content = new FlashPopPanel();
    private View view;

    @Override
    public void show(SuggestResult args) {
        if (isShowing()) {
            content.onSuggestChanged(args);
            return;
        }
        ViewGroup parent = BannerEventSender.getPopLayer();
        if (parent == null) {
            return;
        }
        if (view == null) {
            content.onAttach(parent.getContext());
            view = LayoutInflater.from(parent.getContext()).inflate(content.getLayout(), parent, false);
            content.onViewCreated(view);
        }
        content.onSuggestLoaded(args);
        parent.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        content.onShow(parent, view, args);
    }

    @Override
    public void dismiss(Bundle args) {
        if (!isShowing()) {
            return;
        }
        content.onDismiss(args);
        ((ViewGroup) view.getParent()).removeView(view);
        FlashPopManager.getInstance().onPanelHidden();
    }

    @Override
    public boolean isShowing() {
        return view != null && view.getParent() != null;
    }
}
