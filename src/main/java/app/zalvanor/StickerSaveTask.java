/*
 * Runs on the UI thread with the File from StickerSaveCallback. It copies the file into the cache
 * directory, logs the send, notifies the suggestion provider, shares the copy with the editor's
 * package and closes the popup. Most steps branch on whether the controller is in GifSearch state:
 * a popup send always dismisses, while a search send clears and closes only when auto-hide is
 * enabled. If the file is missing or the copy fails, nothing is sent, but the auto-hide step at
 * the end still runs.
 */
package app.zalvanor;

import android.text.TextUtils;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.pop.flash.view.PopEvent;

import popup.PopupManager;

import app.process.DeviceUtils;
import app.process.FileUtils;
import app.process.FileNameUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import app.effect.BannerEventSender;

import keyboard.extras.FlashPopManager;
import keyboard.extras.GifSearchReporter;

import app.ime.SuggestionManager;

import zalvanor.search.PopState;

import app.talriza.GifProvider;

import gif.share.GifUtils;

import keyboard.event.KeyEventHolder;

import board.BoardModule;

class StickerSaveTask implements Runnable {
    final StickerSaveCallback callback;
    final File file;

    StickerSaveTask(StickerSaveCallback callback, File file) {
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void run() {
        if (FileUtils.isExist(this.file)) {
            String destFile;
            // Without a cache directory the task returns before the final auto-hide step.
            if (this.callback.cacheDir == null)
                return;
            FileUtils.createDir(new File(this.callback.cacheDir));
            // The copy's name joins a hash of the source path and the URI's last path segment with
            // '-', so different sources that share a file name don't collide.
            destFile = new File(
                    this.callback.cacheDir,
                    FileNameUtils.getHashName(this.callback.path) + '-' +
                            this.callback.uri.getLastPathSegment())
                    .getAbsolutePath();
            if (FileUtils.copyFile(this.file, destFile)) {
                // Popup sends report the strip's click position and popup duration, while search
                // sends report the sticker and how the panel was opened. Tenor sends also report
                // the share when the sticker has an id.
                if (callback.controller.panelState != PopState.GifSearch) {
                    this.callback.controller.logPopSend(callback.position);
                    GifSearchReporter.reportPopupDuration();
                    if (GifProvider.getInstance().getApiMode() == GifProvider.ApiMode.TENOR) {
                        if (!TextUtils.isEmpty(this.callback.sticker.getResId()))
                            GifUtils.reportTenorShare(this.callback.sticker.getResId());
                    }
                } else {
                    callback.controller.logStickerSend(callback.position, callback.sticker);
                    callback.controller.logPanelShown();
                    if (GifProvider.getInstance().getApiMode() == GifProvider.ApiMode.TENOR) {
                        if (!TextUtils.isEmpty(callback.sticker.getResId()))
                            GifUtils.reportTenorShare(callback.sticker.getResId());
                    }
                }
                // onSentFirst is used only with auto-show enabled for a plain popup (empty panel
                // mode) whose showType is 0; every other send calls onSent.
                if (DeviceUtils.isAutoShowEnabled() && callback.controller.suggest != null
                        && TextUtils.isEmpty(callback.controller.suggest.flashPopupGifPanel)
                        && callback.controller.suggest.showType == 0) {
                    FlashPopManager.getInstance().getSuggestionProvider().onSentFirst();
                } else {
                    FlashPopManager.getInstance().getSuggestionProvider().onSent();
                }
                // Search keeps the typed query unless auto-hide is on; a popup send always clears
                // the suggestion input.
                if (callback.controller.panelState == PopState.GifSearch) {
                    if (DeviceUtils.isAutoHideEnabled()) {
                        callback.controller.clearSearchText();
                        SuggestionManager.getInstance().clear();
                    }
                } else {
                    SuggestionManager.getInstance().clear();
                }
                GifUtils.shareMediaSimple(callback.controller.context, destFile,
                        LatinIME.getInstance().getCurrentInputEditorInfo().packageName,
                        "", "", false);
                // Both close paths dismiss the popup and switch the function entry. They differ
                // only in the event, Dismiss for the strip and Close for search, and search closes
                // only under auto-hide.
                if (callback.controller.panelState != PopState.GifSearch) {
                    PopupManager.getInstance().dismiss();
                    EventBus.getDefault().post(new PopEvent(PopEvent.PopEventType.Dismiss));
                    EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUNCTION_SWITCH_ENTRY));
                } else if (DeviceUtils.isAutoHideEnabled()) {
                    PopupManager.getInstance().dismiss();
                    EventBus.getDefault().post(new PopEvent(PopEvent.PopEventType.Close));
                    EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUNCTION_SWITCH_ENTRY));
                }
            }
        }
        // Runs whether or not the file existed or was copied, hiding the keyboard window and
        // showing the menu board.
        if (DeviceUtils.isAutoHideEnabled()) {
            LatinIME.getInstance().hideWindow();
            BannerEventSender.showBoard(BoardModule.BOARD_MENU);
        }
    }
}
