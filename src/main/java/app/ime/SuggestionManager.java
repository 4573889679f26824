package app.ime;

import com.android.inputmethod.latin.InputController;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import keyboard.extras.FlashPopManager;

import com.android.inputmethod.latin.InputLocaleHolder;
import com.bralerix.inputmethod.keyboard.Keyboard;
import com.bralerix.inputmethod.keyboard.KeyboardActionListener;
import com.bralerix.inputmethod.keyboard.KeyboardLayout;
import com.bralerix.inputmethod.keyboard.KeyboardLayoutSet;
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView;
import com.bralerix.application.AppContext;
import com.bralerix.coolfont.CoolFontManager;
import com.bralerix.subtype.SubtypeManager;
import com.android.inputmethod.latin.LatinIME;
import board.BoardModule;
import com.bralerix.coolfont.model.CoolFontResouce;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.effect.BannerEventSender;
import app.ime2.InputViewState;
import app.keyboard.panel.BritenixPanel;
import com.android.inputmethod.latin.ComposedWord;
import engine.EngineManager;
import engine.InputEngine;
import engine.ServiceSettingChecker;
import hangul.KoreanComposer;
import suggestions.SuggestedWords;

/**
 * The input logic of the keyboard. Key codes from the keyboard view are typed into the current
 * connection: letters build the word being composed, whose suggestions the function strip shows;
 * other characters end the word. The engine EngineManager creates suggests the words. Korean goes
 * through KoreanComposer. Every code then moves the layout switching state.
 */
public class SuggestionManager implements KeyboardActionListener {

    private static final SuggestionManager INSTANCE = new SuggestionManager();

    private final ConnectionController controller = new ConnectionController();
    private final StringBuilder composing = new StringBuilder();
    private final CurrentInput currentInput = new CurrentInput(controller, composing);
    private final List<String> suggestions = new ArrayList<>();
    private final DictionaryManager dictionaryManager = new DictionaryManager();
    private InputEngine engine;

    private SuggestionManager() {
    }

    public static SuggestionManager getInstance() {
        return INSTANCE;
    }

    public ConnectionController getController() {
        return controller;
    }

    public ConnectionController getInputService() {
        return controller;
    }

    public CurrentInput getCurrentInput() {
        return currentInput;
    }

    /** The word being composed. */
    public ComposedWord getCurrent() {
        return new ComposedWord(composing.toString());
    }

    public DictionaryManager getDictionaryManager() {
        return dictionaryManager;
    }

    /** A new layout starts with nothing composed. */
    public void onKeyboardChanged(KeyboardLayout keyboard) {
        if (composing.length() > 0) {
            finishComposing(controller.getInputConnection());
        }
    }

    @Override
    public void onKeyPress(int code, Keyboard key, int repeatCount, boolean isSinglePointer) {
        InputController.getInstance().playKeySound(code, key);
    }

    @Override
    public void onKeyRelease(int code, int x, int y, boolean isKeyRepeat) {
        InputConnection ic = controller.getInputConnection();
        if (ic != null) {
            if (isKorean() && (code >= 0 || code == KeyboardLayoutSet.CODE_DELETE
                    || code == KeyboardLayoutSet.CODE_SHIFT
                    || code == KeyboardLayoutSet.CODE_SWITCH_ALPHA_SYMBOL)) {
                KoreanComposer.getInstance().processKey(code, ic);
            } else if (isKorean()) {
                // The other function keys (language, emoji, more symbols) work as on any layout,
                // after the syllable being composed is left as typed.
                ic.finishComposingText();
                KoreanComposer.getInstance().resetAll();
                onCodeInput(code, ic);
            } else {
                onCodeInput(code, ic);
            }
            FlashPopManager.getInstance().onTextUpdated(currentInput.getText());
        }
        BritenixPanel panel = BannerEventSender.getBritenixPanel();
        if (panel != null) {
            panel.onCodeInput(code);
        }
    }

    @Override
    public void onKeyFinish(int code, boolean withSliding) {
    }

    /** The text takes the place of the word being composed (a tapped suggestion types it so). */
    @Override
    public void commitText(String text) {
        InputConnection ic = controller.getInputConnection();
        if (ic != null && text != null) {
            ic.commitText(text, 1);
            if (composing.length() > 0) {
                composing.setLength(0);
                updateSuggestions();
            }
        }
    }

    @Override
    public void onAction(int action) {
        onKeyRelease(KeyboardLayoutSet.CODE_DELETE, -1, -1, false);
    }

    private void onCodeInput(int code, InputConnection ic) {
        if (code == KeyboardLayoutSet.CODE_DELETE) {
            delete(ic);
        } else if (code == KeyboardLayoutSet.CODE_LANGUAGE_SWITCH) {
            // A tap on the language key moves to the next language; a long press (sent as -6)
            // opens the language panel, which the finger then slides over.
            finishComposing(ic);
            SubtypeManager.getInstance().switchToNextSubtype();
            LatinIME.getInstance().reloadKeyboard(false);
        } else if (code == -6) {
            BannerEventSender.openBoard(BoardModule.BOARD_LANGUAGE);
        } else if (code == KeyboardLayoutSet.CODE_ENTER) {
            finishComposing(ic);
            EditorInfo editorInfo = InputViewState.getInstance().getCurrentEditorInfo();
            int action = editorInfo != null ? editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION : 0;
            boolean noEnterAction = editorInfo == null
                    || (editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0;
            if (!noEnterAction && action > EditorInfo.IME_ACTION_NONE) {
                ic.performEditorAction(action);
            } else {
                ic.commitText("\n", 1);
            }
        } else if (code > 0) {
            CoolFontResouce coolFont = CoolFontManager.getInstance().getApplyCoolFont();
            if (coolFont != null && Character.isLetter(code)) {
                // With a cool font applied a letter goes in as the font's styled letter.
                finishComposing(ic);
                ic.commitText(CoolFontManager.getInstance().getCoolFontString(
                        new String(Character.toChars(code)), coolFont), 1);
            } else if (Character.isLetterOrDigit(code) || code == '\'') {
                composing.appendCodePoint(code);
                ic.setComposingText(composing, 1);
                updateSuggestions();
            } else {
                finishComposing(ic);
                ic.commitText(new String(Character.toChars(code)), 1);
            }
        }
    }

    private void delete(InputConnection ic) {
        if (composing.length() > 0) {
            composing.setLength(composing.offsetByCodePoints(composing.length(), -1));
            ic.setComposingText(composing, 1);
            updateSuggestions();
            return;
        }
        CharSequence selected = ic.getSelectedText(0);
        if (!TextUtils.isEmpty(selected)) {
            ic.commitText("", 1);
            return;
        }
        CharSequence before = ic.getTextBeforeCursor(2, 0);
        int length = before != null && before.length() == 2
                && Character.isSurrogatePair(before.charAt(0), before.charAt(1)) ? 2 : 1;
        ic.deleteSurroundingText(length, 0);
    }

    private void finishComposing(InputConnection ic) {
        if (composing.length() > 0 && ic != null) {
            ic.finishComposingText();
        }
        composing.setLength(0);
        updateSuggestions();
    }

    /** Replaces the word being composed with the picked suggestion and a space. */
    public void pickSuggestion(int index) {
        InputConnection ic = controller.getInputConnection();
        if (ic == null || index < 0 || index >= suggestions.size()) {
            return;
        }
        ic.commitText(suggestions.get(index) + " ", 1);
        composing.setLength(0);
        updateSuggestions();
    }

    /** Drops the engine; the next suggestions come from a new one of the current engine type. */
    public void reloadEngine() {
        if (engine != null) {
            engine.onDestroy();
            engine = null;
        }
    }

    public void refreshSuggestions() {
        updateSuggestions();
    }

    /** Sends the key (a KeyEvent code such as KEYCODE_DEL or a DPAD arrow) down and up to the editor. */
    public void sendKeyCode(int keyCode) {
        InputConnection ic = controller.getInputConnection();
        if (ic != null) {
            finishComposing(ic);
            ic.sendKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, keyCode));
            ic.sendKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, keyCode));
        }
    }

    /** The word being composed is left as typed, and the keyboard starts anew. */
    public void refresh() {
        finishComposing(controller.getInputConnection());
    }

    /** Empties the field: its text goes with the word being composed. */
    public void clear() {
        InputConnection ic = controller.getInputConnection();
        composing.setLength(0);
        if (ic != null) {
            ic.finishComposingText();
            CharSequence before = ic.getTextBeforeCursor(Integer.MAX_VALUE / 2, 0);
            CharSequence after = ic.getTextAfterCursor(Integer.MAX_VALUE / 2, 0);
            ic.deleteSurroundingText(before != null ? before.length() : 0, after != null ? after.length() : 0);
        }
        updateSuggestions();
    }

    public void setSelection(int start, int end) {
        InputConnection ic = controller.getInputConnection();
        if (ic != null) {
            ic.setSelection(start, end);
        }
    }

    /**
     * A new editor, or the suggestions closed: the word being composed is left in the editor as
     * typed, and nothing of it is kept.
     */
    public void resetSuggestions() {
        finishComposing(controller.getInputConnection());
    }

    /** After resetSuggestions: the word being composed is the given text again, with its suggestions. */
    public void restore(String text) {
        composing.setLength(0);
        composing.append(text);
        updateSuggestions();
    }

    /** The service goes: its engine is dropped. */
    public void release() {
        reloadEngine();
    }

    /** The cursor or selection moved. */
    public boolean shouldRefreshSuggestions(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd) {
        return oldSelStart != newSelStart || oldSelEnd != newSelEnd;
    }

    private InputEngine engine() {
        if (engine == null) {
            engine = EngineManager.createEngine(AppContext.getInstance().getContext(), null);
            engine.loadDictionary(InputLocaleHolder.getInstance().getLocale(), new ServiceSettingChecker());
        }
        return engine;
    }

    private void updateSuggestions() {
        suggestions.clear();
        if (composing.length() > 0) {
            SuggestedWords words = engine().getProximitySuggestions(
                    new ComposedWord(composing.toString()), currentInput, null, null, null, 0, 0);
            for (int i = 0; i < words.size(); i++) {
                suggestions.add(words.getWordString(i));
            }
        }
        FunctionStripView strip = BannerEventSender.getFunctionStrip();
        if (strip != null) {
            strip.showSuggestions(suggestions, this::pickSuggestion);
        }
    }

    private static boolean isKorean() {
        Locale locale = InputLocaleHolder.getInstance().getLocale();
        return locale != null && Locale.KOREAN.getLanguage().equals(locale.getLanguage());
    }
}
