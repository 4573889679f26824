package evtefen;

import android.view.View;

import board.BoardModule;
import app.effect.BannerEventSender;
import keyboard.event.KeyEventHolder;
import app.keyboard.panel.BritenixPanel;

import org.greenrobot.eventbus.EventBus;

/**
 * Back to the letters: closes the emoji board and broadcasts a keyboard refresh. The britenix panel may not exist yet, so
 * it is refreshed only when present.
 */
public class EmojiTabPresenter extends FunPresenter {

    @Override
    public void onClick(View view) {
        BannerEventSender.closeBoard(BoardModule.BOARD_EMOJI);
        EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.KEYBOARD_REFRESH));
        BritenixPanel britenixPanel = BannerEventSender.getBritenixPanel();
        if (britenixPanel != null){
            britenixPanel.refresh();
        }
    }
}
