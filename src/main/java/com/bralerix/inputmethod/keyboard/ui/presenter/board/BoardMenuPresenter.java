package com.bralerix.inputmethod.keyboard.ui.presenter.board;

import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;

import app.effect.BannerEventSender;
import app.popup3.PopupManager;
import board.BoardModule;

/**
 * Listens to the keyboard menu of the menu board: its close button closes the board. The menu's
 * showing and dismissing need nothing more here.
 */
public class BoardMenuPresenter extends BasePresenter implements PopupManager.MenuListener {

    @Override
    protected void bind(Object host) {
    }

    @Override
    protected void unBind() {
    }

    @Override
    public void onCloseClicked() {
        BannerEventSender.closeModule(BoardModule.BOARD_MENU);
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onDismiss() {
    }
}
