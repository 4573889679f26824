package app.effect;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.inputmethod.latin.InputLocaleHolder;
import com.android.inputmethod.latin.LatinIME;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import java.util.Locale;

import app.board.BoardInputModule;
import app.keyboard.panel.BritenixPanel;
import app.module.Panel;
import board.BoardManager;
import board.BoardModule;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import inputstate.InputStateHolder;
import keyboard.host.KeyboardViewManager;

/**
 * Static access to the running keyboard for its panels and presenters: the views of the input
 * panel, the panels open in each container, and the input language. Every call answers null,
 * false or nothing while no keyboard view exists.
 */
public class BannerEventSender {

    private static int topViewStyle;

    private static KeyboardViewManager viewManager() {
        LatinIME ime = LatinIME.getInstance();
        return ime != null ? ime.getViewManager() : null;
    }

    /** The themed context of the keyboard views, or the application context before they exist. */
    public static Context getContext() {
        KeyboardViewManager manager = viewManager();
        Context context = manager != null ? manager.getDisplayContext() : null;
        return context != null ? context : AppContext.getInstance().getContext();
    }

    /** A toast of the text, over the keyboard when it is up. */
    public static void showToast(int resId, int duration) {
        Toast.makeText(getContext(), resId, duration).show();
    }

    private static BoardInputModule inputPanel() {
        KeyboardViewManager manager = viewManager();
        return manager != null ? manager.getPanel(BoardModule.BOARD_INPUT) : null;
    }

    public static BritenixPanel getBritenixPanel() {
        BoardInputModule input = inputPanel();
        return input != null ? input.getSuggestPresenter() : null;
    }

    public static KeyboardView getKeyboardView() {
        BoardInputModule input = inputPanel();
        return input != null ? input.getKeyboardView() : null;
    }

    public static FunctionStripView getFunctionStrip() {
        BoardInputModule input = inputPanel();
        return input != null ? input.getFunctionStrip() : null;
    }

    public static View getKeyboardLayout() {
        return findInRoot(R.id.keyboard_view);
    }

    public static View getFunctionStripLayout() {
        return findInRoot(R.id.function_strip_view);
    }

    /** The toolbar's entries, which the flash pop stands above: the function strip that holds them. */
    public static View getEntryView() {
        return getFunctionStripLayout();
    }

    /** The toolbar's height over the keys; 0 while there is none. */
    public static int getBarHeight() {
        View bar = getFunctionStripLayout();
        return bar != null ? bar.getHeight() : 0;
    }

    public static View getTopLayout() {
        return findInRoot(R.id.top_container);
    }

    private static View findInRoot(int id) {
        KeyboardViewManager manager = viewManager();
        View root = manager != null ? manager.getRootView() : null;
        return root != null ? root.findViewById(id) : null;
    }

    /** The keyboard's width in one-hand mode: the screen less one side bar. */
    public static int getOneHandWidth() {
        Context context = getContext();
        return context.getResources().getDisplayMetrics().widthPixels
                - context.getResources().getDimensionPixelSize(R.dimen.one_hand_bar);
    }

    /** The horizontal padding of the input view, both sides together. */
    public static int getPaddingWidth() {
        KeyboardViewManager manager = viewManager();
        View root = manager != null ? manager.getRootView() : null;
        return root != null ? root.getPaddingLeft() + root.getPaddingRight() : 0;
    }

    /** The keyboard's height in pixels (0 while it is not shown). */
    public static int getBoardHeight() {
        View keyboard = findInRoot(R.id.input_frame);
        return keyboard != null ? keyboard.getHeight() : 0;
    }

    /** The height of the bar over the keys (the function strip). */
    public static int getTopBarHeight() {
        View strip = getFunctionStripLayout();
        return strip != null ? strip.getHeight() : 0;
    }

    /** The width of the keys' area (the screen's width before it is laid out). */
    public static int getPanelWidth() {
        View keys = getKeyboardLayout();
        return keys != null && keys.getWidth() > 0 ? keys.getWidth()
                : getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Room over the keys for the top bar of the panel over them (the fun panel's big emojis): the
     * keyboard container, and with it the panel, is made this many pixels taller; 0 (or a
     * wrap-content value) takes the room away.
     */
    public static void setHeight(int height) {
        View keys = findInRoot(R.id.keyboard_container);
        if (keys != null) {
            keys.setPadding(keys.getPaddingLeft(), Math.max(height, 0), keys.getPaddingRight(), keys.getPaddingBottom());
        }
    }

    /** The style of the view over the function strip, as the input panel last set it. */
    public static void setTopViewStyle(int style) {
        topViewStyle = style;
    }

    public static boolean isModuleShown(BoardModule module) {
        KeyboardViewManager manager = viewManager();
        Panel panel = manager != null ? manager.getPanel(module) : null;
        return panel != null && panel.isAvailable();
    }

    public static boolean isModuleActive(BoardModule module) {
        KeyboardViewManager manager = viewManager();
        return manager != null && manager.getPanel(module) != null;
    }

    public static void openModule(BoardModule module) {
        KeyboardViewManager manager = viewManager();
        if (manager != null) {
            manager.showPanel(module);
        }
    }

    public static void showModule(BoardModule module) {
        openModule(module);
    }

    public static void show(BoardModule module) {
        openModule(module);
    }

    public static void openBoard(BoardModule module) {
        KeyboardViewManager manager = viewManager();
        if (manager != null) {
            manager.launchPanel(module, null);
        }
    }

    /** Opens the panel with the intent it is to show. */
    public static void send(BoardModule module, Intent intent) {
        KeyboardViewManager manager = viewManager();
        if (manager != null) {
            manager.launchPanel(module, intent);
        }
    }

    public static void closeModule(BoardModule module) {
        KeyboardViewManager manager = viewManager();
        BoardManager container = manager != null ? manager.getContainerFor(module.windowMode()) : null;
        if (container != null) {
            container.popModule(module);
        }
    }

    /** Closes the module wherever it stands in its container, not only when it is in front. */
    public static void removeModule(BoardModule module) {
        KeyboardViewManager manager = viewManager();
        BoardManager container = manager != null ? manager.getContainerFor(module.windowMode()) : null;
        if (container != null) {
            container.removeModule(module);
        }
    }

    public static void closeBoard(BoardModule module) {
        closeModule(module);
    }

    public static void showBoard(BoardModule module) {
        openBoard(module);
    }

    /** Closes the board when it shows, opens it otherwise. */
    public static void toggleBoard(BoardModule module) {
        if (isModuleShown(module)) {
            closeBoard(module);
        } else {
            openBoard(module);
        }
    }

    /** Takes a banner away from over the keys. */
    public static void removeExtra(BoardModule module) {
        closeModule(module);
    }

    /** True while a board covers the keys. */
    public static boolean isBoardOpen() {
        KeyboardViewManager manager = viewManager();
        BoardManager secondary = manager != null ? manager.getContainerFor(Panel.PanelSlot.SECONDARY) : null;
        return secondary != null && secondary.getCurrent() != null;
    }

    public static <T extends Panel> T getBoard(BoardModule module) {
        KeyboardViewManager manager = viewManager();
        return manager != null ? manager.getPanel(module) : null;
    }

    /** The container of the banners over the keys. */
    public static ViewGroup getContainer() {
        KeyboardViewManager manager = viewManager();
        return manager != null && manager.getRootView() != null
                ? manager.getRootView().getExtraContainer() : null;
    }

    /** True while no banner panel shows over the keys. */
    public static boolean isBannerHidden() {
        KeyboardViewManager manager = viewManager();
        BoardManager extra = manager != null ? manager.getContainerFor(Panel.PanelSlot.EXTRA) : null;
        return extra == null || extra.getCurrent() == null;
    }

    /** Banners show over the docked keyboard only. */
    public static boolean isBannerAllowed() {
        return !InputStateHolder.getInstance().isFloatingMode();
    }

    /** True when the input language is the given language, or the given locale string. */
    public static boolean isLanguage(String language) {
        Locale locale = InputLocaleHolder.getInstance().getLocale();
        return locale.getLanguage().equals(language) || locale.toString().equals(language);
    }

    public static boolean containsLanguage(String language) {
        return InputLocaleHolder.getInstance().getLocale().toString().startsWith(language);
    }

    /** Languages written without spaces between words (Chinese, Japanese, Thai, Lao, Khmer, Burmese) are not. */
    public static boolean isSpaceLanguage() {
        String language = InputLocaleHolder.getInstance().getLocale().getLanguage();
        return !java.util.Arrays.asList("zh", "ja", "th", "lo", "km", "my").contains(language);
    }

    /** True for a regional variant of the language, such as "vi_VN" for "vi". */
    public static boolean isLanguageVariant(String language) {
        return InputLocaleHolder.getInstance().getLocale().toString().startsWith(language + "_");
    }

    /** Key previews and more keys are off while a board covers the keys. */
    public static boolean isBlocked() {
        return isBoardOpen();
    }

    /** The pointers followed on the keyboard view, or null without one. */
    public static android.util.SparseArray<com.bralerix.inputmethod.keyboard.PointerTracker> getActiveTrackers() {
        KeyboardView view = getKeyboardView();
        return view != null ? view.getTrackers() : null;
    }

    /** The layer of the keyboard's window over the app, from the window's top: popups above the keyboard stand in it. */
    public static ViewGroup getPopLayer() {
        return (ViewGroup) findInRoot(R.id.pop_layer);
    }

    /** The input panel's layout, holding the keyboard view. */
    public static android.widget.RelativeLayout getLayout() {
        KeyboardView view = getKeyboardView();
        return view != null ? (android.widget.RelativeLayout) view.getParent() : null;
    }
}
