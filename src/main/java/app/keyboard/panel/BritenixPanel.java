package app.keyboard.panel;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import app.effect.BannerEventSender;
import app.ime2.InputViewState;
import board.BoardModule;
import input.KaomojiPanel;
import keyboard.host.EditorExtras;

/**
 * Keeps the keyboard's switching state for the input panel. When a keyboard is loaded it shows
 * the first layout for the editor, and every input code is passed on to move the state. On a
 * refresh it also shows the kaomoji, text art or quote kind a try-out page left pending.
 */
public class BritenixPanel {

    private final KaomojiPanel state;

    public BritenixPanel(KaomojiPanel.Listener listener) {
        state = new KaomojiPanel(listener);
    }

    public void onKeyboardLoaded() {
        EditorInfo editorInfo = InputViewState.getInstance().getCurrentEditorInfo();
        int inputClass = editorInfo != null ? editorInfo.inputType & InputType.TYPE_MASK_CLASS : 0;
        state.onLoadKeyboard(inputClass == InputType.TYPE_CLASS_NUMBER
                || inputClass == InputType.TYPE_CLASS_PHONE);
    }

    /**
     * Back from a board over the keys: the state starts again from the editor's first layout, and a
     * try-out page's pending kaomoji, text art or quote kind shows.
     */
    public void refresh() {
        onKeyboardLoaded();
        setShowing(true);
    }

    /**
     * Shown: the fun board opens on the pending kind's tab with its group. Hidden (another page was
     * asked for): the pending kind is dropped.
     */
    public void setShowing(boolean showing) {
        Bundle extras = EditorExtras.INSTANCE.takeBritenixExtras();
        if (showing && extras != null) {
            Intent intent = new Intent().putExtras(extras).putExtra("source", "keyboard_toolbar_kaoMji");
            BannerEventSender.send(BoardModule.BOARD_EMOJI, intent);
        }
    }

    public void onCodeInput(int code) {
        state.onCodeInput(code);
    }
}
