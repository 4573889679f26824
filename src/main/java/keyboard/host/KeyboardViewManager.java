/*
 * Builds the keyboard's root view inside a theme-wrapped context and manages five panel containers
 * taken from it: board, secondary, extra, popup and float. It responds to input-method lifecycle
 * callbacks by posting refresh events, clearing containers on hide, configuration change and
 * destroy, and refreshing the top panels on pause. Callers open panels by module id, and each id's
 * window mode picks the container. All five containers are created together in onCreateView, so
 * the methods that check only boardContainer for null treat it as a guard for the whole set.
 */
package keyboard.host;

import keyboard.extras.ClipboardHistory;
import android.content.Context;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import com.bralerix.application.AppContext;
import com.bralerix.coolfont.CoolFontUtils;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.InputRootView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.theme.KeyboardTheme;
import app.theme.ThemeManager;

import org.greenrobot.eventbus.EventBus;

import app.effect.BannerEventSender;

import keyboard.extras.FunModeManager;
import keyboard.extras.StickerGroupTasks;

import board.BoardManager;
import board.BoardModule;

import app.module.Panel;
import app.module.PopupPanel;

import app.calvelio.BannerHelper;

import keyboard.event.KeyEventHolder;

import editorinfo.EditorInfoTracker;

import inputstate.InputStateHolder;

import popup.PopupManager;

/**
 * Several hooks are left empty: start input, region updates, finish input, content view change,
 * window hidden and visibility change.
 */
public class KeyboardViewManager implements KeyboardLifecycle {

    /**
     * The theme-wrapped context the root view was inflated with, or null before onCreateView has
     * run.
     */
    private Context displayContext;
    private InputRootView rootView;
    /**
     * One manager wraps each of the root view's sub-containers; all five are null until
     * onCreateView.
     */
    private BoardManager boardContainer;
    private BoardManager secondaryContainer;
    private BoardManager extraContainer;
    private BoardManager popContainer;
    private BoardManager floatContainer;

    @Override
    public void onInit() {
        FunModeManager.getInstance().refresh();
        StickerGroupTasks tasks = StickerGroupTasks.getInstance();
        tasks.update();
        if (rootView != null) {
            rootView.post(() -> {
                showBanner();
                ClipboardHistory.getInstance().show();
            });
        }
    }

    @Override
    public void onCreate() {
        // Starts listening for copies, offered in the clipboard extra when the keyboard shows.
        ClipboardHistory.getInstance().listen(AppContext.getInstance().getContext());
    }

    @Override
    public void onCreateView(Context context) {
        // The theme's key style supplies the resource id for the wrapper, so the inflated views
        // take that style.
        KeyboardTheme myTheme = ThemeManager.getInstance().getTheme(context);
        displayContext = new ContextThemeWrapper(context, myTheme.getKeyStyle().getThemeResId());
        rootView = (InputRootView) LayoutInflater.from(displayContext).inflate(R.layout.kika_root_view, null);

        boardContainer = new BoardManager(rootView.getKeyboardContainer());
        secondaryContainer = new BoardManager(rootView.getSecondaryContainer());
        extraContainer = new BoardManager(rootView.getExtraContainer());
        popContainer = new BoardManager(rootView.getPopContainer());
        floatContainer = new BoardManager(rootView.getFloatContainer());
        // The input board is pushed as the base module of the main container; popToBase later
        // returns to it.
        boardContainer.pushModule(BoardModule.BOARD_INPUT, null);
    }

    @Override
    public void onStartInput(EditorInfo editor, boolean restarting) {
    }

    @Override
    public void onStartInputView(EditorInfo editor, boolean restarting) {
        if (rootView != null) {
            rootView.onKeyboardShown();
            EventBus.getDefault()
                    .post(new KeyEventHolder(KeyEventHolder.EventType.KEYBOARD_REFRESH, editor));
            EventBus.getDefault()
                    .post(new KeyEventHolder(KeyEventHolder.EventType.KEYBOARD_SHOW_HIDE_SEARCH,
                            editor));
            if (editor != null) {
                EditorInfoTracker.update(editor);
            }
        }
        InputStateHolder.getInstance().onStartInputView(editor, restarting);
    }

    @Override
    public void onUpdateRegion(int start, int end, int candidatesStart, int candidatesEnd, int newSelStart, int newSelEnd) {
    }

    @Override
    public void onFinishInput() {
    }

    @Override
    public void onContentViewChanged(View contentView) {
    }

    public InputRootView getRootView() {
        return rootView;
    }

    /**
     * The module's window mode picks the container. Any mode other than SECONDARY, EXTRA, POPUP or
     * FLOAT, including BOARD, falls to the main board container. The method returns null before
     * onCreateView.
     */
    public <T extends Panel> T getPanel(BoardModule moduleId) {
        if (boardContainer == null) return null;
        BoardManager manager;
        switch (moduleId.windowMode()) {
            case SECONDARY:
                manager = secondaryContainer;
                break;
            case EXTRA:
                manager = extraContainer;
                break;
            case POPUP:
                manager = popContainer;
                break;
            case FLOAT:
                manager = floatContainer;
                break;
            default:
                manager = boardContainer;
                break;
        }
        return manager.findModule(moduleId);
    }

    /**
     * A slot outside the five listed cases falls back to the board container; the result is null
     * before onCreateView.
     */
    public BoardManager getContainerFor(Panel.PanelSlot slot) {
        switch (slot) {
            case BOARD: return boardContainer;
            case SECONDARY: return secondaryContainer;
            case EXTRA: return extraContainer;
            case POPUP: return popContainer;
            case FLOAT: return floatContainer;
            default: return boardContainer;
        }
    }

    public Context getDisplayContext() {
        return displayContext;
    }

    /**
     * True if the board, extra, popup or float container holds an available PopupPanel.
     */
    public boolean hasActivePanel() {
        return hasPinnedPanel(boardContainer) || hasPinnedPanel(extraContainer)
                || hasPinnedPanel(popContainer) || hasPinnedPanel(floatContainer);
    }

    /**
     * A null container or a null stack counts as having no such panel; the first available
     * PopupPanel found ends the scan.
     */
    private boolean hasPinnedPanel(BoardManager container) {
        if (container == null || container.stack == null) return false;
        for (Panel sub : container.stack) {
            if (sub instanceof PopupPanel && sub.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A duration of 1 gives LENGTH_LONG, and any other value, 0 or 2 for example, gives
     * LENGTH_SHORT.
     */
    public void showToast(String message, int duration) {
        Toast.makeText(
                AppContext.getInstance().getContext(),
                message,
                duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT
        ).show();
    }

    /**
     * With cool fonts enabled, the cool font banner module is shown; otherwise the resource banner
     * is shown.
     */
    private static void showBanner() {
        if (CoolFontUtils.isEnabled(AppContext.getInstance().getContext())) {
            BannerEventSender.showModule(BoardModule.EXTRA_COOL_FONT_BANNER);
        } else {
            BannerHelper.INSTANCE.showResourceBanner();
        }
    }

    @Override
    public void onHide() {
        if (rootView != null) {
            rootView.onKeyboardHidden();
        }
        if (boardContainer != null) {
            boardContainer.popToBase();
            secondaryContainer.popAll();
            extraContainer.destroyAll();
            popContainer.destroyAll();
            floatContainer.destroyAll();
        }
    }

    @Override
    public void onWindowHidden() {
    }

    @Override
    public void onPause() {
        if (popContainer != null) popContainer.refreshTop();
        if (boardContainer != null) boardContainer.refreshTop();
        if (secondaryContainer != null) secondaryContainer.refreshTop();
        if (floatContainer != null) floatContainer.refreshTop();
        if (extraContainer != null) extraContainer.refreshTop();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    /**
     * Unlike suspendContainers, this destroys every container, including the main board's base
     * module.
     */
    public void hideContainers() {
        if (boardContainer != null) {
            boardContainer.destroyAll();
            secondaryContainer.destroyAll();
            extraContainer.destroyAll();
            popContainer.destroyAll();
            floatContainer.destroyAll();
        }
    }

    /**
     * This does the same container work as onHide, but without telling the root view that the
     * keyboard was hidden.
     */
    public void suspendContainers() {
        if (boardContainer != null) {
            boardContainer.popToBase();
            secondaryContainer.popAll();
            extraContainer.destroyAll();
            popContainer.destroyAll();
            floatContainer.destroyAll();
        }
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        resetContainers();
        PopupManager.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * All five containers are destroyed, in the order board, secondary, popup, extra, float.
     */
    private void resetContainers() {
        if (boardContainer != null) {
            boardContainer.destroyAll();
            secondaryContainer.destroyAll();
            popContainer.destroyAll();
            extraContainer.destroyAll();
            floatContainer.destroyAll();
        }
    }

    @Override
    public void onDestroy() {
        resetContainers();
    }

    /**
     * Back is offered to the popup, secondary, board and float containers in that order. The first
     * one that reports handling it ends the search, so later containers are not asked; the extra
     * container is never asked.
     */
    public boolean hasVisibleContainer() {
        if (popContainer != null && popContainer.onBackPressed()) return true;
        if (secondaryContainer != null && secondaryContainer.onBackPressed()) return true;
        if (boardContainer != null && boardContainer.onBackPressed()) return true;
        return floatContainer != null && floatContainer.onBackPressed();
    }

    /**
     * A window mode outside the five cases returns without pushing anything. Unlike launchPanel,
     * no intent is passed and the root view is not told.
     */
    public void showPanel(BoardModule moduleId) {
        if (boardContainer == null) return;
        BoardManager manager;
        switch (moduleId.windowMode()) {
            case BOARD:
                manager = boardContainer;
                break;
            case SECONDARY:
                manager = secondaryContainer;
                break;
            case EXTRA:
                manager = extraContainer;
                break;
            case POPUP:
                manager = popContainer;
                break;
            case FLOAT:
                manager = floatContainer;
                break;
            default:
                return;
        }
        manager.pushModule(moduleId, null);
    }

    /**
     * The root view is told about the launch before the container is chosen, so it is told even
     * when the mode matches no container. The intent goes to the module through pushModule.
     */
    public void launchPanel(BoardModule moduleId, Intent intent) {
        if (boardContainer == null) return;

        if (rootView != null) {
            rootView.onPanelLaunch();
        }
        BoardManager manager;
        switch (moduleId.windowMode()) {
            case BOARD:
                manager = boardContainer;
                break;
            case SECONDARY:
                manager = secondaryContainer;
                break;
            case EXTRA:
                manager = extraContainer;
                break;
            case POPUP:
                manager = popContainer;
                break;
            case FLOAT:
                manager = floatContainer;
                break;
            default:
                return;
        }
        manager.pushModule(moduleId, intent);
    }
}
