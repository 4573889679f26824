package com.android.inputmethod.latin;

import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.bralerix.application.AppContext;

import java.util.Arrays;
import java.util.List;

import app.board.BoardInputModule;
import app.ime2.ImeBroadcastManager;
import app.ime2.ImeEventListener;
import app.ime2.LegacyImeListener;
import app.ime2.InputSessionState;
import app.ime2.InputViewState;
import board.BoardModule;
import keyboard.host.KeyboardLifecycle;
import keyboard.host.KeyboardViewManager;

/**
 * The input method service. It creates the keyboard's view manager and hands each service callback
 * to it and the other lifecycle listeners; the input panel loads its keyboard for each editor.
 */
public class LatinIME extends InputMethodService {

    private static LatinIME instance;

    private KeyboardViewManager viewManager;
    private List<KeyboardLifecycle> listeners;
    private InputMethodImpl inputMethodImpl;
    private ImeBroadcastManager broadcastManager;
    private String pendingInputText;

    /** The running service, or null when none runs. */
    public static LatinIME getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.getInstance().init(this);
        InputViewState.getInstance().setInputMethodService(this);
        InputSessionState.getInstance().updateOrientation(this);
        viewManager = new KeyboardViewManager();
        listeners = Arrays.asList(viewManager, new ImeEventListener(), new LegacyImeListener());
        for (KeyboardLifecycle listener : listeners) {
            listener.onCreate();
        }
        broadcastManager = new ImeBroadcastManager();
        broadcastManager.register2(this);
    }

    @Override
    public AbstractInputMethodImpl onCreateInputMethodInterface() {
        inputMethodImpl = (InputMethodImpl) super.onCreateInputMethodInterface();
        return inputMethodImpl;
    }

    /** The service's input method interface, through which input is started and hidden. */
    public InputMethodImpl getInputMethodImpl() {
        if (inputMethodImpl == null) {
            onCreateInputMethodInterface();
        }
        return inputMethodImpl;
    }

    public KeyboardViewManager getViewManager() {
        return viewManager;
    }

    @Override
    public View onCreateInputView() {
        for (KeyboardLifecycle listener : listeners) {
            listener.onCreateView(this);
        }
        return viewManager.getRootView();
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        for (KeyboardLifecycle listener : listeners) {
            listener.onStartInput(attribute, restarting);
        }
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        InputSessionState.getInstance().setInputViewShown(true);
        InputSessionState.getInstance().setLastShowTime(System.currentTimeMillis());
        for (KeyboardLifecycle listener : listeners) {
            listener.onStartInputView(attribute, restarting);
        }
        reloadKeyboard(restarting);
        for (KeyboardLifecycle listener : listeners) {
            listener.onInit();
        }
        // On the try-out page, the kaomoji, text art or quote kind it applied opens with its group.
        keyboard.host.EditorExtras.INSTANCE.refreshBritenixPanel(attribute);
        // Once, for a keyboard not yet given a theme, the guide to the built-in themes.
        app.theme.ThemeGuideHelper.showThemeGuideIfNeeded(this);
        // Sticker suggestions are off while the keys type into the keyboard's own search box.
        keyboard.extras.ZalvaNorManager.getInstance().onStartInput(attribute,
                !inputstate.InputStateHolder.getInstance().isSuspended());
        if (pendingInputText != null && getCurrentInputConnection() != null) {
            getCurrentInputConnection().commitText(pendingInputText, 1);
            pendingInputText = null;
        }
    }

    /** Text the app hands over to be typed into the next editor the keyboard shows for. */
    public void setPendingInputText(String text) {
        pendingInputText = text;
    }

    /** The keyboard hides when the screen turns off. */
    public void onScreenOff() {
        hideWindow();
    }

    /** Builds the input panel's keyboard again for the current editor. */
    public void reloadKeyboard(boolean restarting) {
        BoardInputModule input = viewManager.getPanel(BoardModule.BOARD_INPUT);
        if (input != null) {
            input.loadKeyboard2(InputViewState.getInstance().getCurrentEditorInfo(), restarting);
        }
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart,
                candidatesEnd);
        for (KeyboardLifecycle listener : listeners) {
            listener.onUpdateRegion(oldSelStart, oldSelEnd, newSelStart, newSelEnd,
                    candidatesStart, candidatesEnd);
        }
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);
        InputSessionState.getInstance().setInputViewShown(false);
        for (KeyboardLifecycle listener : listeners) {
            listener.onPause();
        }
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        for (KeyboardLifecycle listener : listeners) {
            listener.onFinishInput();
        }
    }

    @Override
    public void onWindowShown() {
        super.onWindowShown();
        for (KeyboardLifecycle listener : listeners) {
            listener.onVisibilityChanged(true);
        }
    }

    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
        InputSessionState.getInstance().setLastHideTime(System.currentTimeMillis());
        for (KeyboardLifecycle listener : listeners) {
            listener.onWindowHidden();
            listener.onHide();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (KeyboardLifecycle listener : listeners) {
            listener.onConfigurationChanged(newConfig);
        }
        InputSessionState.getInstance().setOrientation(newConfig.orientation);
    }

    @Override
    public void onDestroy() {
        for (KeyboardLifecycle listener : listeners) {
            listener.onDestroy();
        }
        broadcastManager.unregister2();
        instance = null;
        super.onDestroy();
    }
}
