/*
 * Popup panel that shows the keyboard-language picker when more than one subtype is enabled, and a
 * guide for adding languages otherwise. createView picks the view and records which one it made.
 * Back presses on the guide close the panel and log the close, and dispatchTouch forwards touches
 * to whichever view was created.
 */
package app.board;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.event.app.EventLogger;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.AddMoreLanguageGuideView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.LanguageView;
import com.bralerix.subtype.KeyboardSubtype;
import com.bralerix.subtype.SubtypeManager;

import java.util.List;

import app.effect.BannerEventSender;

import board.BoardModule;

import keyboard.extras.AnalyticsReporter;

import app.module.PopupPanel;

/**
 * 语言："键盘语言"面板
 */

public class BoardLanguageModule extends PopupPanel {

    /**
     * Either a LanguageView or an AddMoreLanguageGuideView; it is null until createView, so
     * dispatchTouch needs createView first.
     */
    private View languageView;
    private boolean isAddGuide;

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // Only the add-language guide handles back itself: it closes the panel, logs the close
        // through both analytics paths and consumes the press.
        if (isAddGuide) {
            BannerEventSender.closeModule(BoardModule.BOARD_LANGUAGE);
            AnalyticsReporter.getInstance().logEventWithFlags("keyboard_language_add_close", null, 2);
            EventLogger.logEvent(AppContext.getInstance().getContext(), "keyboard_language_add", "close", "event");
            return true;
        }
        return super.onBackPressed();
    }

    public void dispatchTouch(MotionEvent ev) {
        languageView.onTouchEvent(ev);
    }

    @Override
    public View createView(ViewGroup parent) {
        Context context = BannerEventSender.getContext();
        List<KeyboardSubtype> enabledSubtypes = SubtypeManager.getInstance().getEnabledSubtypes();
        // A null list or a single enabled subtype selects the guide; two subtypes give the picker.
        if (enabledSubtypes != null && enabledSubtypes.size() > 1) {
            languageView = new LanguageView(context, null);
            isAddGuide = false;
        } else {
            languageView = new AddMoreLanguageGuideView(context, null);
            isAddGuide = true;
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        languageView.setLayoutParams(params);

        return languageView;
    }
}
