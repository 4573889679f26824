/*
 * Finishes sending a downloaded sticker on the UI thread: copies the file into the share
 * directory, reports the send according to panel mode, notifies the suggestion provider, shares
 * the copy into the current app, and closes or keeps the popup.
 */
package zalvanor.search;

import android.text.TextUtils;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.pop.flash.view.PopEvent;

import app.ime.SuggestionManager;

import app.process.DeviceUtils;
import app.process.FileNameUtils;
import app.process.FileUtils;

import app.effect.BannerEventSender;

import app.talriza.GifProvider;

import board.BoardModule;

import popup.PopupManager;

import gif.share.GifUtils;

import keyboard.event.KeyEventHolder;

import keyboard.extras.FlashPopManager;
import keyboard.extras.GifSearchReporter;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

class StickerSendTask implements Runnable {
    private final StickerDownloader downloader;
    private final File file;

    StickerSendTask(StickerDownloader downloader, File file) {
        this.downloader = downloader;
        this.file = file;
    }

    @Override
    public void run() {
        // An invalid file or a null share directory skips the send, yet the close-after-send step
        // at the end still runs.
        if (FileUtils.isValidFile(file)) {
            if (downloader.cacheDir == null) {
                return;
            }
            FileUtils.ensureDir(new File(downloader.cacheDir));
            // Named by a hash of the URL plus the URL's last path segment, so the same URL always
            // maps to the same file.
            String path = new File(downloader.cacheDir, FileNameUtils.hash(downloader.url) + "-" + downloader.uri.getLastPathSegment()).getAbsolutePath();
            if (FileUtils.copyFile(file, new File(path))) {
                // Outside search mode the send counts as a popup send; in search mode it is
                // reported with the query and mode.
                if (downloader.panel.state != PopState.GifSearch) {
                    downloader.panel.reportPopSend(downloader.position);
                    GifSearchReporter.reportGifClickSend();
                    if (GifProvider.getInstance().getApiMode() == GifProvider.ApiMode.TENOR && !TextUtils.isEmpty(downloader.sticker.getResId())) {
                        GifUtils.reportTenorShare(downloader.sticker.getResId());
                    }
                } else {
                    downloader.panel.reportStickerSend(downloader.position, downloader.sticker);
                    downloader.panel.logGifPanelOpen();
                    if (GifProvider.getInstance().getApiMode() == GifProvider.ApiMode.TENOR && !TextUtils.isEmpty(downloader.sticker.getResId())) {
                        GifUtils.reportTenorShare(downloader.sticker.getResId());
                    }
                }
                // The early-pop notice applies only when early pop is enabled and the suggestion
                // is a plain input-type popup (empty panel flag, showType 0).
                if (!DeviceUtils.isEarlyPopEnabled() || downloader.panel.suggest == null || !TextUtils.isEmpty(downloader.panel.suggest.flashPopupGifPanel) || downloader.panel.suggest.showType != 0) {
                    FlashPopManager.getInstance().getSuggestionProvider().onPopSent();
                } else {
                    FlashPopManager.getInstance().getSuggestionProvider().onEarlyPopSent();
                }
                // Search mode keeps its query unless close-after-send is set; a popup send always
                // clears suggestions.
                if (downloader.panel.state == PopState.GifSearch) {
                    if (DeviceUtils.shouldCloseAfterSend()) {
                        downloader.panel.clearSearchInput();
                        SuggestionManager.getInstance().clear();
                    }
                } else {
                    SuggestionManager.getInstance().clear();
                }
                // Shared to the package of the editor currently being typed into.
                GifUtils.shareMediaSimple(downloader.panel.context, path, LatinIME.getInstance().getCurrentInputEditorInfo().packageName, "", "", false);
                // Popup sends always dismiss; search sends dismiss only with close-after-send,
                // posting Close instead of Dismiss.
                if (downloader.panel.state != PopState.GifSearch) {
                    PopupManager.getInstance().dismiss();
                    EventBus.getDefault().post(new PopEvent(PopEvent.PopEventType.Dismiss));
                    EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUNCTION_SWITCH_ENTRY));
                } else if (DeviceUtils.shouldCloseAfterSend()) {
                    PopupManager.getInstance().dismiss();
                    EventBus.getDefault().post(new PopEvent(PopEvent.PopEventType.Close));
                    EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUNCTION_SWITCH_ENTRY));
                }
            }
        }
        // Runs whatever the copy result, hiding the keyboard window and showing the menu board.
        if (DeviceUtils.shouldCloseAfterSend()) {
            LatinIME.getInstance().hideWindow();
            BannerEventSender.showBoard(BoardModule.BOARD_MENU);
        }
    }
}
