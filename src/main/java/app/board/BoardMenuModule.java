/*
 * Panel for the main menu. Each new intent marks the menu start time, creates a fresh PopupManager
 * and acquires a KeyboardSize pipeline. createView wires a menu presenter and a background
 * presenter onto the popup's root view. onClose shows the popup and onHide dismisses it, so
 * isAvailable follows the popup's showing state; onShow unbinds the presenters and recycles the
 * pipeline.
 */
package app.board;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.inputmethod.keyboard.ui.data.DataPipeline;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.EntryPresenter;
import com.bralerix.inputmethod.keyboard.ui.presenter.board.BoardBgPresenter;
import com.bralerix.inputmethod.keyboard.ui.presenter.board.BoardMenuPresenter;

import app.performance.PerformanceInfo;

import app.effect.BannerEventSender;

import app.keyboard.emoji.KeyboardDataManager;

import app.service.ServiceRouter;
import app.service.ServiceType;

import app.popup3.Popup;
import app.popup3.PopupManager;

import app.module.Panel;

/**
 * 主菜单面板
 */

public class BoardMenuModule extends Panel {

    private Popup menuView;

    private BoardBgPresenter bgPresenter;
    private EntryPresenter basePresenter;

    private DataPipeline sizeData;

    @Override
    public boolean isAvailable() {
        // False before the first onNewIntent creates the popup.
        return menuView != null && menuView.isShowing();
    }

    @Override
    public LaunchMode getLaunchMode() {
        return LaunchMode.SINGLEINSTANCE;
    }

    @Override
    public void onNewIntent(Intent intent) {
        PerformanceInfo.getInstance().markMenuStart();

        // Replaced on every intent, so createView must follow onNewIntent to wire the current
        // popup.
        menuView = new PopupManager();

        sizeData = ((KeyboardDataManager) ServiceRouter.get(ServiceType.SERVICE_STATE))
                .acquire("BoardMenuModule", "KeyboardSize");
    }

    @Override
    public View createView(ViewGroup parent) {
        BoardMenuPresenter menuPresenter = new BoardMenuPresenter();
        menuView.setMenuListener(menuPresenter);
        Context context = BannerEventSender.getContext();
        View menuRoot = menuView.createView(context, parent);

        bgPresenter = new BoardBgPresenter();
        basePresenter = new EntryPresenter(menuRoot);
        // One chain binds both presenters with no owner; onShow unbinds them.
        basePresenter.add(menuPresenter).add(bgPresenter).bind(null);
        return menuRoot;
    }

    @Override
    public void onShow() {
        basePresenter.unbind();
        // Recycles only a pipeline that still has a name, then drops the reference.
        if (sizeData != null && !TextUtils.isEmpty(sizeData.getName())) {
            sizeData.recycle();
            sizeData = null;
        }
    }

    @Override
    public void onHide() {
        menuView.dismiss();
    }

    @Override
    public void onClose() {
        menuView.show();
        // Reads the pipeline acquired in onNewIntent. The reset flag triggers one
        // background-height refresh and is then cleared.
        if (sizeData.getAttribute("reset_size_pipeline") != null) {
            bgPresenter.refreshBgHeight();
            sizeData.setAttribute("reset_size_pipeline", null);
        }
        bgPresenter.switchToBlur();
    }
}
