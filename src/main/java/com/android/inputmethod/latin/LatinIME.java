package com.android.inputmethod.latin;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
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
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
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
        // The theme apps and DIY themes are read as the keyboard starts, so its menu's theme page lists them.
        app.theme.ThemeManager.getInstance().scanThemes(null);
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

    /**
     * The keyboard's window fills the screen from its top, so that the popups above the keyboard
     * (the flash pop) stand over the app; the keyboard stands at its bottom, where
     * {@link #onComputeInsets} tells the app and touch it is. In fullscreen mode the editor's text
     * shows above the keyboard instead.
     */
    @Override
    public void onConfigureWindow(Window win, boolean isFullscreen, boolean isCandidatesOnly) {
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager.LayoutParams attributes = win.getAttributes();
            attributes.setFitInsetsTypes(WindowInsets.Type.navigationBars());
            win.setAttributes(attributes);
        }
        fillWindow(win, isFullscreen);
    }

    @Override
    public void setInputView(View view) {
        super.setInputView(view);
        fillWindow(getWindow().getWindow(), isFullscreenMode());
    }

    private static void fillWindow(Window win, boolean isFullscreen) {
        int height = isFullscreen ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        ViewGroup area = win.findViewById(android.R.id.inputArea);
        area.getLayoutParams().height = height;
        if (area.getChildCount() > 0) {
            area.getChildAt(0).getLayoutParams().height = height;
        }
        area.requestLayout();
    }

    /**
     * The app sees the keyboard where it stands, and touches reach it and the popups shown above
     * it; elsewhere they go through the window to the app.
     */
    @Override
    public void onComputeInsets(Insets outInsets) {
        super.onComputeInsets(outInsets);
        View root = viewManager.getRootView();
        if (root == null || !root.isShown() || isFullscreenMode()) {
            return;
        }
        View keyboard = root.findViewById(R.id.input_frame);
        ViewGroup layer = root.findViewById(R.id.pop_layer);
        int[] at = new int[2];
        keyboard.getLocationInWindow(at);
        outInsets.contentTopInsets = at[1];
        outInsets.visibleTopInsets = at[1];
        outInsets.touchableInsets = Insets.TOUCHABLE_INSETS_REGION;
        outInsets.touchableRegion.setEmpty();
        for (int i = -1; i < layer.getChildCount(); i++) {
            View view = i < 0 ? keyboard : layer.getChildAt(i);
            view.getLocationInWindow(at);
            outInsets.touchableRegion.union(new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()));
        }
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
        keyboard.extras.FlashPopManager.getInstance().onStartInput(attribute,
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
        // The boards pause (the own-font boards close) when the keys go away. An input started anew, as when the own-font
        // board hands the keys to its editor or back to the app's, finishes the view too and pauses nothing.
        if (!finishingInput) {
            for (KeyboardLifecycle listener : listeners) {
                listener.onPause();
            }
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
