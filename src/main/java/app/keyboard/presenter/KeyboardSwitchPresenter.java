/*
 * Swaps the layout shown in the keyboard view for one taken from the host's KeyboardFactory,
 * animates the change, and may then add a language switch guide to the banner. Each switchTo
 * method gets the factory from the host and returns if it is null. It then picks a layout by
 * number and hands it to switchKeyboard. rememberModeAndSwitch saves the current mode and a key;
 * restoreSavedMode later returns to that mode. bind must run before any switch, since it sets the
 * host and view.
 */
package app.keyboard.presenter;

import android.animation.Animator;
import android.content.Context;

import app.board.BoardInputModule;
import app.effect.BannerEventSender;
import app.ime.SuggestionManager;
import app.process.ErrorLogger;
import app.process.PrefsUtils;
import app.theme.ThemeGuideHelper;

import board.BoardModule;

import input.KaomojiPanel;

import com.android.inputmethod.latin.InputLocaleHolder;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.Keyboard;
import com.bralerix.inputmethod.keyboard.KeyboardFactory;
import com.bralerix.inputmethod.keyboard.KeyboardLayout;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.subtype.SubtypeManager;
import com.bralerix.widget.LanguageSwitchGuideView;

import keyboard.event.KeyEventHolder;
import keyboard.extras.AnalyticsReporter;
import keyboard.extras.PopupState;

import stats.CandidateStats;
import stats.EfficientInputTracker;

import config.ConfigManager;

import org.greenrobot.eventbus.EventBus;

public class KeyboardSwitchPresenter extends BasePresenter implements KaomojiPanel.Listener {
    private BoardInputModule app;
    private KeyboardView keyboardView;
    /**
     * Set by rememberModeAndSwitch and cleared by restoreSavedMode. While it is set, the symbol,
     * number, language and emoji switches build their layout from this key via create instead of
     * get.
     */
    private Keyboard lastKey;
    /**
     * One-shot flag: passed to the next switch's animation, then reset to false.
     */
    private Boolean pendingAnimate;
    /**
     * Mode that restoreSavedMode returns to; -1 means none.
     */
    private int savedMode = -1;
    LanguageSwitchGuideView guideView;

    private void switchKeyboard(KeyboardLayout keyboard) {
        if (keyboardView != null) {
            keyboardView.release();
        }
        KeyboardLayout lastKeyboard = keyboardView.getKeyboard();
        keyboardView.setKeyboard(keyboard);
        keyboardView.setInputLocale(InputLocaleHolder.getInstance().getLocale());
        // True when there was no previous layout or its id differs. Switching to a layout with the
        // same id passes false.
        boolean keyboardChanged = lastKeyboard == null
                || !keyboard.keyboardId.id.equals(lastKeyboard.keyboardId.id);
        boolean mixture = InputLocaleHolder.getInstance().isMixtureLocale(keyboard.keyboardId.id);
        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showLanguageSwitchGuide();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };
        // When the animation ends, the guide check runs again.
        keyboardView.startAnimation(keyboardChanged, mixture, pendingAnimate, animatorListener);
        pendingAnimate = false;
        SuggestionManager.getInstance().onKeyboardChanged(keyboard);
        // With the config value 0, which is also its default, the guide check also runs at once
        // instead of waiting for the animation.
        if (ConfigManager.getInstance().getInt("feature_space_new_logo_animation_on", 0) == 0) {
            showLanguageSwitchGuide();
        }
    }

    @Override
    public void bind(Object host) {
        app = (BoardInputModule) host;
        pendingAnimate = false;
        keyboardView = (KeyboardView) view;
    }

    @Override
    protected void unBind() {

    }

    @Override
    public void switchToSpaceKeyboard() {
        KeyboardFactory keyboardFactory = app.getKeyboard();
        // The counter rises before the factory check, so it counts even when no switch happens.
        EfficientInputTracker.getInstance().symbolCount++;
        if (keyboardFactory == null) {
            return;
        }
        switchKeyboard(keyboardFactory.fetch(16, false));
    }

    @Override
    public void switchToSymbolKeyboard() {
        KeyboardFactory keyboardFactory = app.getKeyboard();
        if (keyboardFactory == null) {
            return;
        }
        KeyboardLayout keyboard = (lastKey != null) ? keyboardFactory.create(7, lastKey) : keyboardFactory.get(4);
        switchKeyboard(keyboard);
    }

    @Override
    public void switchToNumberKeyboard() {
        KeyboardFactory keyboardFactory = app.getKeyboard();
        if (keyboardFactory == null) {
            return;
        }
        KeyboardLayout keyboard = (lastKey != null) ? keyboardFactory.create(7, lastKey) : keyboardFactory.get(3);
        switchKeyboard(keyboard);
    }

    @Override
    public void switchToLanguageKeyboard() {
        KeyboardFactory keyboardFactory = app.getKeyboard();
        if (keyboardFactory == null) {
            return;
        }
        final KeyboardLayout keyboard = (lastKey != null) ? keyboardFactory.create(6, lastKey) : keyboardFactory.get(0);
        switchKeyboard(keyboard);
    }

    @Override
    public void switchToShiftKeyboard() {
        KeyboardFactory keyboardFactory = app.getKeyboard();
        if (keyboardFactory == null) {
            return;
        }
        // Shift ignores lastKey and always uses get(2).
        final KeyboardLayout keyboard = keyboardFactory.get(2);
        switchKeyboard(keyboard);
    }

    @Override
    public void switchToEmojiKeyboard() {
        KeyboardFactory keyboardFactory = app.getKeyboard();
        if (keyboardFactory == null) {
            return;
        }
        KeyboardLayout keyboard = (lastKey != null) ? keyboardFactory.create(7, lastKey) : keyboardFactory.get(1);
        switchKeyboard(keyboard);
    }

    @Override
    public void switchToActionKeyboard() {
        KeyboardFactory keyboardFactory = app.getKeyboard();
        if (keyboardFactory == null) {
            return;
        }
        KeyboardLayout keyboard = keyboardFactory.fetch(49, false);
        switchKeyboard(keyboard);
    }

    @Override
    public void openEmojiBoard() {
        // Opens the emoji board through the banner sender instead of switching the layout. It also
        // records a start time, bumps counters, clears notices and logs an event.
        EfficientInputTracker.getInstance().setStartTime(System.currentTimeMillis());
        EfficientInputTracker.getInstance().emojiCount++;
        CandidateStats.maxIndex++;
        BannerEventSender.openBoard(BoardModule.BOARD_EMOJI);
        EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUNCTION_CLEAN_NOTICE));
        AnalyticsReporter.getInstance().logEventWithFlags("keyboard_emoji_enter", null, 2);
    }

    @Override
    public void onPanelClose() {
    }

    @Override
    public void switchToMoreKeyboard() {
        KeyboardFactory keyboardFactory = app.getKeyboard();
        if (keyboardFactory == null) {
            return;
        }
        KeyboardLayout keyboard = keyboardFactory.fetch(17, false);
        switchKeyboard(keyboard);
    }

    /**
     * lastKey is always cleared, but the layout switches only when a mode is saved and differs
     * from the current one. Example: savedMode 0 with current mode 6 switches to get(0) and resets
     * savedMode to -1. If the current mode is already 0, savedMode stays 0.
     */
    public void restoreSavedMode() {
        lastKey = null;
        KeyboardLayout keyboardLayout = keyboardView.getKeyboard();
        if (savedMode != -1 && keyboardLayout != null && keyboardLayout.keyboardId != null && keyboardLayout.keyboardId.mode != savedMode) {
            switchKeyboard(app.getKeyboard().get(savedMode));
            savedMode = -1;
        }
    }

    /**
     * Calls app.getKeyboard() without a null check, so the host must already have a factory.
     */
    public void rememberModeAndSwitch(Keyboard keyboard) {
        lastKey = keyboard;
        KeyboardLayout keyboardLayout = keyboardView.getKeyboard();
        // A saved mode is kept when the current layout is already mode 6
        if (keyboardLayout == null || keyboardLayout.keyboardId == null) {
            savedMode = -1;
        } else if (keyboardLayout.keyboardId.mode != 6) {
            savedMode = keyboardLayout.keyboardId.mode;
        }
        switchKeyboard(app.getKeyboard().create(6, lastKey));
    }

    public void setPendingAnimate(Boolean pendingAnimate) {
        this.pendingAnimate = pendingAnimate;
    }

    public void showLanguageSwitchGuide() {
        // When popups are suppressed, the guide is hidden and the shown flag reset, so it can
        // appear again later.
        if (PopupState.shouldSuppressPopup()) {
            LanguageSwitchGuideView.shown = false;
            if (guideView != null) {
                guideView.setVisible(false);
            }
            return;
        } else {
            if (guideView != null) {
                guideView.setVisible(true);
            }
        }
        Context context = AppContext.getInstance().getContext();
        // Any of these checks stops before a guide is made: theme guide due, guide already shown,
        // one subtype or fewer, banner hidden, preference set, or banner not allowed.
        if (ThemeGuideHelper.shouldShowThemeGuide(context)) {
            return;
        }
        if (LanguageSwitchGuideView.shown) {
            return;
        }
        if (SubtypeManager.getInstance().getSubtypes().size() <= 1) {
            return;
        }
        if (BannerEventSender.isBannerHidden()) {
            return;
        }
        if (PrefsUtils.getBoolean(AppContext.getInstance().getContext(), "language_switch_guide_showed")) {
            return;
        }
        if (!BannerEventSender.isBannerAllowed()) {
            return;
        }
        // Each time every check passes, a new view replaces guideView. A NullPointerException from
        // addView is logged instead of thrown.
        guideView = new LanguageSwitchGuideView(context);
        try {
            BannerEventSender.getContainer().addView(guideView);
        } catch (NullPointerException e) {
            ErrorLogger.logError(e);
        }
    }
}
