/*
 * Keeps suggestions, dictionaries, Korean composition and event-bus notices in step with keyboard
 * lifecycle callbacks. onCreate initializes the dictionary manager for the current locale, and
 * each onInit may load the main dictionary and posts two window-show events. Hiding posts a hide
 * event and a window-hidden local broadcast, then pulls push messages. Destroy releases
 * suggestions and checks in the background whether this input method is still enabled. Selection
 * changes refresh suggestions only for space-separated languages outside the listed exceptions,
 * while Korean sessions pass selection changes to the composer.
 */
package app.ime2;

import app.ime.SuggestionManager;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.InputLocaleHolder;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.KeyboardUtils;

import inpututil.ImeStatusChecker;
import locales.LocaleTextUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import app.effect.BannerEventSender;
import app.effect.LanguageNoticeHelper;

import app.keyboard.emoji.KeyboardSettings;

import engine.ServiceSettingChecker;

import config.ConfigManager;

import dictionaries.DictionaryFacade;

import keyboard.event.KeyEventHolder;

import keyboard.extras.ExtrasState;
import keyboard.extras.StickerGroupTasks;

import hangul.KoreanComposer;

import keyboard.host.KeyboardLifecycle;

import app.push.PushManager;

import io.reactivex.schedulers.Schedulers;

import app.service.ServiceRouter;
import app.service.ServiceType;

import io.reactivex.Completable;

import tracking.KeyboardTracker;

public class ImeEventListener implements KeyboardLifecycle {

    /**
     * Static, so the last seen config value outlives any one listener instance. It stays null
     * until the first onInit.
     */
    private static String lastWorldCupValue;

    /**
     * Runs on an IO thread from onDestroy. It looks up the input method manager and reports only
     * when this input method is not enabled.
     */
    private static void checkImeSelected() {
        // Reports when this IME is not enabled
        boolean selected = ImeStatusChecker.isImeEnabled(
                AppContext.getInstance().getContext(),
                (InputMethodManager) AppContext.getInstance()
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        if (!selected) {
            KeyboardTracker.reportImeNotSelected();
        }
    }

    @Override
    public void onVisibilityChanged(boolean isKeyboardHidden) {
        SuggestionManager.getInstance().refresh();
        if (BannerEventSender.isLanguage(Locale.KOREAN.getLanguage())) {
            KoreanComposer.getInstance().clearComposing();
        }
    }

    @Override
    public void onInit() {
        // The sticker count event is posted only when there are unread stickers and an update is
        // flagged as well.
        if (StickerGroupTasks.getInstance().hasUnreadStickers()) {
            if (StickerGroupTasks.getInstance().hasStickerUpdate()) {
                EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUN_UNREAD_STICKERS_COUNT_UPDATE));
            }
        }
        String worldCup = ConfigManager
                .getInstance().getString("world_cup", "0");
        // No event fires on the first call, because the stored value is still empty. After that
        // any change, say from 0 to 1, posts one change event, and the new value is stored either
        // way.
        if (!TextUtils.isEmpty(lastWorldCupValue)
                && !TextUtils.equals(worldCup, lastWorldCupValue)) {
            EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FEATURE_WORLD_CUP_CHANGE));
        }
        lastWorldCupValue = worldCup;

        Locale locale = InputLocaleHolder.getInstance().getLocale();
        if (null != locale) {
            // Chinese, Japanese and Korean locales skip this step. For any other locale the main
            // dictionary is loaded only when it is not loaded yet, and the facade then loads that
            // locale.
            if (!LocaleTextUtils.isChineseLocale(locale)
                    && !LocaleTextUtils.isJapaneseLocale(locale)
                    && !LocaleTextUtils.isKoreanLocale(locale)) {
                if (!SuggestionManager.getInstance().getDictionaryManager().isDictionaryLoaded("main")) {
                    SuggestionManager.getInstance().getDictionaryManager().loadDictionary("main");
                    DictionaryFacade.getInstance(LatinIME.getInstance()).loadLocale(locale);
                }
            }
        }

        KeyboardTracker.startTracking();
        EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.KEYBOARD_WINDOW_SHOW));
        // The second show event is posted 500 ms after the first, through the app handler.
        AppContext.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.KEYBOARD_WINDOW_CLOTHES_SHOW));
            }
        }, 500);
    }

    @Override
    public void onWindowHidden() {
        SuggestionManager.getInstance().refresh();
        if (BannerEventSender.isLanguage(Locale.KOREAN.getLanguage())) {
            KoreanComposer.getInstance().clearComposing();
        }
    }

    @Override
    public void onHide() {
        KeyboardTracker.stopTracking();

        // Post hide event
        EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.KEYBOARD_WINDOW_HIDE));
        // The window-hidden notice goes out as a local broadcast as well as the bus event, for
        // receivers registered on the local broadcast manager.
        LocalBroadcastManager.getInstance(AppContext.getInstance().getContext())
                .sendBroadcast(new Intent("EntryBannerAdPresenter.window_hidden"));

        PushManager.getInstance().pullMsg(AppContext.getInstance().getContext());
    }

    @Override
    public void onPause() {
        ExtrasState.getInstance().setActive(false);
    }

    @Override
    public void onContentViewChanged(View contentView) {

    }

    @Override
    public void onCreate() {
        // Sets up the dictionary manager with the locale current at creation; onInit later loads
        // the main dictionary if it is still missing.
        SuggestionManager.getInstance().getDictionaryManager().initialize(InputLocaleHolder.getInstance().getLocale(), new ServiceSettingChecker());
    }

    @Override
    public void onDestroy() {
        // Suggestions are released first. The enabled check is then queued on an IO thread and its
        // subscription is not kept.
        SuggestionManager.getInstance().release();

        // Check if selected
        Completable.fromAction(ImeEventListener::checkImeSelected)
                .subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // InputSessionState holds the last recorded orientation, and only a different value
        // refreshes suggestions. This is why resetting it to 0 elsewhere forces a refresh.
        if (InputSessionState.getInstance().getOrientation() != newConfig.orientation) {
            // refresh SuggestionManager
            SuggestionManager.getInstance().refresh();
        }
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        if (BannerEventSender.isLanguage(Locale.KOREAN.getLanguage())) {
            // reset hangul
            KoreanComposer.getInstance().resetAll();
        }
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        if (!TextUtils.isEmpty("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes")) {
            // For a field in any other package, the suggestion controller's input connection is
            // cleared before suggestions are reset.
            if (!"coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes".equals(attribute.packageName)) {
                SuggestionManager.getInstance().getController().setInputConnection(null);
            }
        }
        // reset SuggestionManager
        SuggestionManager.getInstance().resetSuggestions();
        KeyboardSettings setting = (KeyboardSettings) ServiceRouter.get(
                ServiceType.SERVICE_SETTING);
        // Gesture typing and trail preview are read from the settings service on each view start
        // and applied together.
        boolean isInSwipeInput = setting.isGestureInputOn();
        boolean isGeausPreviewOn = setting.isGesturePreviewTrail();
        KeyboardUtils.applyGestureSettings(isInSwipeInput, isGeausPreviewOn);
        // The language notice is considered only on a fresh start, not when the same field
        // restarts.
        if (!restarting) {
            LanguageNoticeHelper.showNoticeIfNeeded();
        }
        if (BannerEventSender.isLanguage(Locale.KOREAN.getLanguage())) {
            KoreanComposer.getInstance().resetAll();
        }
    }

    @Override
    public void onFinishInput() {

    }

    @Override
    public void onCreateView(Context context) {
    }

    @Override
    public void onUpdateRegion(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        // Suggestions refresh only when the manager says the selection change matters and the
        // language uses spaces and is not Chinese, Korean or a Vietnamese variant.
        if (SuggestionManager.getInstance().shouldRefreshSuggestions(oldSelStart, oldSelEnd, newSelStart, newSelEnd)
                && BannerEventSender.isSpaceLanguage()
                && !BannerEventSender.isLanguage("zh")
                && !BannerEventSender.isLanguage(Locale.KOREAN.getLanguage())
                && !BannerEventSender.isLanguageVariant("vi")) {
            SuggestionManager.getInstance().refreshSuggestions();
        }
        // In Korean, every selection change is also passed to the composer with the current input
        // connection, whether or not suggestions refreshed.
        if (BannerEventSender.isLanguage(Locale.KOREAN.getLanguage())) {
            // transfer event to KoreanComposer
            KoreanComposer.getInstance().onSelectionChanged(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd, LatinIME.getInstance().getCurrentInputConnection());
        }
    }
}
