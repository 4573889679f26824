/*
 * Shows the sticker panel by placing a Sticker2ContainerLayout, built with the intent set before
 * bind, inside the content view. Each show hides the britenix panel when an intent is pending and
 * shows the container. It then starts a StickerLoadTask for every sticker id that is installed and
 * not yet marked in prefs. onSuccessful marks a group's package with 1, so later shows skip it.
 * Hiding stops the container and drops the intent, and unBind tears the container down.
 */
package com.bralerix.inputmethod.keyboard.ui.presenter.fun;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.Sticker2Adapter;
import com.bralerix.inputmethod.keyboard.Sticker2ContainerLayout;
import com.bralerix.inputmethod.keyboard.ui.model.fun.StickerModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerView;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.FunContentView;
import com.bralerix.model.Sticker2;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import support.TaskScheduler;

import app.process.DeviceUtils;
import app.process.PackageUtils;
import app.process.PrefsUtils;

import app.support.TaskExecutor;

import app.effect.BannerEventSender;

import keyboard.extras.StickerGroupTasks;

import app.keyboard.panel.BritenixPanel;

public class StickerPresenter extends BasePresenter implements FunContainerView.ContainerEventListener, StickerGroupTasks.SaveCallback {
    private FunContentView contentView;
    private Sticker2ContainerLayout containerLayout;
    private boolean firstShow = true;
    private Intent intent;

    private void resetFirstShow() {
        firstShow = true;
    }

    /**
     * Must be called before bind for the container to receive the intent. onViewHidden clears it,
     * so it applies to one shown session.
     */
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    protected void bind(Object data) {
        containerLayout = new Sticker2ContainerLayout(BannerEventSender.getContext(), intent);
        contentView = (FunContentView) aQuery.getView();
        contentView.addView(containerLayout);

        // The big emoji switch is kept hidden on the sticker panel.
        View bigEmojiRoot = aQuery.id(R.id.fun_content_big_emoji_root).getView();
        if (bigEmojiRoot != null) {
            bigEmojiRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Sticker2.StickerGroup stickerGroup) {

    }

    @Override
    public void onSuccessful(Sticker2.StickerGroup stickerGroup) {
        // Only apk groups are marked. The pref is keyed by package name, and onViewShown reads a
        // value of 1 to skip that id.
        if (!DeviceUtils.isApkGroup(stickerGroup)) return;
        PrefsUtils.putInt(AppContext.getInstance().getContext(), DeviceUtils.getPackageName(stickerGroup), 1);
    }

    @Override
    public void onViewShown(Bundle bundle) {
        // A pending intent hides the britenix panel when the sticker panel is shown.
        if (intent != null) {
            BritenixPanel emotionPanel = BannerEventSender.getBritenixPanel();
            if (emotionPanel != null) {
                emotionPanel.setShowing(false);
            }
        }

        if (containerLayout != null) {
            containerLayout.show();
        }

        // On a first show the flag is cleared, and a task posted to the "emoji" scheduler sets it
        // back; any other show sets it directly.
        if (firstShow) {
            firstShow = false;
            TaskScheduler.post("emoji", this::resetFirstShow);
        } else {
            firstShow = true;
        }
        // Ids already marked 1 are skipped, and only installed packages are loaded. The tasks run
        // on the shared executor and report back through onSuccessful or onFailure.
        final String[] stickers = DeviceUtils.getStickerIds(AppContext.getInstance().getContext());
        if (stickers != null && stickers.length > 0) {
            for (String sticker : stickers) {
                if (PrefsUtils.getInt(AppContext.getInstance().getContext(), sticker, 0) == 1) {
                    continue;
                }
                if (PackageUtils.isInstalled(AppContext.getInstance().getContext(), sticker)) {
                    new StickerGroupTasks.StickerLoadTask(AppContext.getInstance().getContext(), sticker, this).executeOnExecutor(TaskExecutor.executor);
                }
            }
        }
    }

    @Override
    public void onViewHidden() {
        // Popups are dismissed and the container is stopped but kept for the next show; only
        // unBind destroys it.
        StickerModel.dismissPopup();
        if (containerLayout != null) {
            containerLayout.onStop();
        }
        intent = null;
    }

    @Override
    protected void unBind() {
        // Clears the adapter's static map, then hides the container before destroying it.
        Sticker2Adapter.cleanMap();
        if (containerLayout != null) {
            containerLayout.hide();
            containerLayout.onDestroy();
        }
    }
}
