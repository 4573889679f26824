/*
 * Sticker toolbar entry. A click closes any flash-pop panel, sends the emoji board an intent whose
 * source extra is keyboard_toolbar_sticker, then logs the click through EventLogger's realtime
 * call and through AnalyticsReporter.
 */
package entry.presenter;

import android.content.Intent;
import android.view.View;

import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import app.effect.BannerEventSender;
import board.BoardModule;
import keyboard.extras.FlashPopManager;
import keyboard.extras.AnalyticsReporter;

/**
 * 跳转到Sticker Entry
 */
public class StickerEntry extends EntryPresenter {

    @Override
    public void bindEntry(EntryModel model) {
        aQuery.setOnClickListener(clickListener);
    }

    private void onStickerClick(View v) {
        FlashPopManager.getInstance().dismissPanelIfShowing();
        Intent intent = new Intent();
        intent.putExtra("source", "keyboard_toolbar_sticker");
        // The intent goes to the emoji board through BannerEventSender.send, so the source extra
        // travels with the board request rather than starting an activity.
        BannerEventSender.send(BoardModule.BOARD_EMOJI, intent);

        trackStickerClick();
    }

    private void trackStickerClick() {
        EventLogger.logRealtime(AppContext.getInstance().getContext(), "kb_toolbar_sticker_icon",
                "click", "click");
        AnalyticsReporter.getInstance().logEvent("kb_toolbar_sticker_icon_click", 2);
    }

    private View.OnClickListener clickListener = v -> onStickerClick(v);

}
