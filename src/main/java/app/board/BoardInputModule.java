/*
 * Builds and drives the main input panel. It inflates a layout holding a top container, a function
 * strip, the key view and a background, wires a presenter chain around the key view, and may add a
 * gravity view chosen by the current theme. loadKeyboard2 builds a KeyboardLayoutSet from the
 * editor info and settings, then repaints the theme and tells the suggestion panel the keyboard is
 * loaded. One-hand mode adds two side bars once, sets a fixed width on the strip, key view and top
 * container, and aligns them to one side; exitOneHand restores full width and reloads the
 * keyboard. The lifecycle callbacks flip the visible flag, the gravity sensor and the EventBus
 * registration, so events reach onMessageEvent only between onClose and onHide.
 */
package app.board;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import entry.presenter.GravityController;

import com.android.inputmethod.latin.InputLocaleHolder;
import com.bralerix.application.AppContext;
import com.bralerix.gravity.GravityView;
import com.bralerix.handwriting.model.other.FontOtherItem;
import com.bralerix.inputmethod.keyboard.Keyboard;
import com.bralerix.inputmethod.keyboard.KeyboardLayoutSet;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.EntryPresenter;
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.subtype.SubtypeManager;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.keyboard.presenter.OneHandBarPresenter;

import app.keyboard.presenter.KeyboardSwitchPresenter;

import app.keyboard.emoji.KeyboardSettings;

import app.process.ErrorLogger;

import app.keyboard.panel.BritenixPanel;

import app.effect.BannerEventSender;
import app.effect.InputStatsReporter;
import app.effect.LanguageNoticeHelper;

import app.module.Panel;

import board.BoardModule;

import keyboard.event.KeyEventHolder;

import keyboard.extras.FlashGifConfig;

import app.service.ServiceRouter;
import app.service.ServiceType;

import app.theme.KeyboardTheme;
import app.theme.ThemeManager;

import app.ime2.InputViewState;

import inputstate.InputStateHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BoardInputModule extends Panel implements EventTracker {

    /**
     * Reported by isAvailable. It is set true in onClose and false in onHide, and stays false
     * until onClose first runs.
     */
    private boolean visible;

    private RelativeLayout topContainer;
    private RelativeLayout rootLayout;
    private FunctionStripView functionStrip;
    private KeyboardView keyboardView;
    private ImageView background;

    /**
     * Side bars for one-hand mode. They stay null until addOneHandBars first inflates them, and
     * both are created together, so a null check on one covers both.
     */
    private View oneHandLeft;
    private View oneHandRight;

    private BritenixPanel suggestPresenter;
    /**
     * Null unless createView found the theme's gravity effect enabled, which is why each lifecycle
     * call on it is guarded.
     */
    private GravityController gravityPresenter;

    /**
     * Last layout set built by loadKeyboard2; it is null before the first load.
     */
    private KeyboardLayoutSet keyboard;

    private EntryPresenter viewPresenter;
    private KeyboardSwitchPresenter keyboardPresenter;

    @Override
    public boolean isAvailable() {
        return visible;
    }

    @Override
    public LaunchMode getLaunchMode() {
        return LaunchMode.SINGLEINSTANCE;
    }

    @Override
    public View createView(ViewGroup parent) {
        Context context = BannerEventSender.getContext();
        // Inflating with a null root means the root element's own layout attributes are not
        // applied; the caller attaches the returned view.
        rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.kika_input_view, null);
        topContainer = rootLayout.findViewById(R.id.top_container);
        functionStrip = rootLayout.findViewById(R.id.function_strip_view);
        keyboardView = rootLayout.findViewById(R.id.keyboard_view);
        background = rootLayout.findViewById(R.id.input_background);

        keyboardPresenter = new KeyboardSwitchPresenter();
        viewPresenter = new EntryPresenter(keyboardView);
        // The switch presenter joins the chain on the key view and the chain is bound with this
        // module. refreshKeyboard, setKeyboardListener and clearKeyboardState all depend on this
        // presenter existing.
        viewPresenter.add(keyboardPresenter).bind(this);
        // The britenix panel shares the keyboard presenter, so it must be built after that
        // presenter is bound.
        suggestPresenter = new BritenixPanel(keyboardPresenter);

        //gravity view
        KeyboardTheme theme = ThemeManager.getInstance().getCurrentTheme();
        // The gravity view is skipped when the theme is disabled, or when it is swipeable while
        // GIF auto-open is on. For example, an enabled, swipeable theme with auto-open on gives
        // false.
        boolean enabled = theme.isEnabled()
                && !(theme.isSwipeable() && FlashGifConfig.isGifAutoOpenEnabled());
        if (enabled) {
            GravityView gravityView = new GravityView(AppContext.getInstance().getContext());
            RelativeLayout.LayoutParams gravityParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            gravityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            gravityParams.addRule(RelativeLayout.ALIGN_TOP, R.id.keyboard_view);
            // Inserting at the key view's index puts the gravity view just before it in child
            // order, so it draws beneath the keys. For a draggable theme the index moves one past,
            // so it draws above them. With the key view at index 2, the gravity view goes to 2 or
            // 3.
            int gravityViewIndex = rootLayout.indexOfChild(keyboardView);
            if (theme.isDraggable()) {
                gravityViewIndex += 1;
            }
            rootLayout.addView(gravityView, gravityViewIndex, gravityParams);
            // The controller starts only after the view is attached, using the same context and
            // theme that decided whether to create it.
            gravityPresenter = new GravityController();
            gravityPresenter.start(context, theme, gravityView);
        }

        // With one-hand mode on, the bars are built and the keyboard is loaded right away.
        // Otherwise, bars kept from an earlier call are hidden; on a first call they are still
        // null.
        if (KeyboardSettings.isOneHandEnabled()) {
            showKeyboard();
        } else {
            if (oneHandLeft != null && oneHandRight != null) {
                oneHandLeft.setVisibility(View.GONE);
                oneHandRight.setVisibility(View.GONE);
            }
        }

        return rootLayout;
    }

    @Override
    public void onShow() {
        // Unbinds the chain built in createView and stops the gravity controller outright, whereas
        // onHide only pauses its sensor.
        viewPresenter.unbind();
        if (gravityPresenter != null) gravityPresenter.stop();
    }

    @Override
    public void onHide() {
        super.onHide();

        visible = false;

        if (gravityPresenter != null) gravityPresenter.pauseSensor();

        // Closes the clipboard module only when it is currently shown.
        if (BannerEventSender.isModuleShown(BoardModule.EXTRA_CLIPBOARD)) {
            BannerEventSender.closeModule(BoardModule.EXTRA_CLIPBOARD);
        }

        // Stops delivery to onMessageEvent until onClose registers again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClose() {
        super.onClose();

        visible = true;

        if (gravityPresenter != null) gravityPresenter.resumeSensor();

        // The check avoids a second register call, which EventBus rejects with an exception for a
        // subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** Shows the current theme: its background behind the strip and the keys, and the keys drawn again. */
    public void showTheme() {
        // Does nothing before createView has looked up the background; keyboardView is set in that
        // same step.
        if (background != null) {
            background.setImageDrawable(ThemeManager.getInstance().getDrawable("keyboardBackground"));
            keyboardView.redrawKeys();
        }
    }

    public void refreshKeyboard() {
        // Uses the switch presenter built in createView, so it needs createView to have run first.
        keyboardPresenter.restoreSavedMode();
    }

    public FunctionStripView getFunctionStrip() {
        return functionStrip;
    }

    /**
     * Delivered on the main thread, and only while the module is registered, between onClose and
     * onHide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeyEventHolder event) {
        switch (event.type) {
            // Keys are redrawn first. A font item that cannot be applied opens the unlock module
            // and stops there. Any other payload closes the unlock module if it is active.
            case DIY_FONT_SELECT_CHANGE:
                if (keyboardView != null) keyboardView.redrawKeys();
                if (event.payload instanceof FontOtherItem) {
                    FontOtherItem fontKeyboardItem = (FontOtherItem) event.payload;
                    if (!fontKeyboardItem.canApply()) {
                        BannerEventSender.openModule(BoardModule.FLOAT_FONT_UNLOCK);
                        break;
                    }
                }
                if (BannerEventSender.isModuleActive(BoardModule.FLOAT_FONT_UNLOCK)) {
                    BannerEventSender.closeModule(BoardModule.FLOAT_FONT_UNLOCK);
                }
                break;
            case KEYBOARD_CODE_TEXT:
                // The payload must be a String, or the cast throws.
                app.ime.SuggestionManager.getInstance().commitText((String) event.payload);
                break;
            default:
                break;
        }
    }

    public KeyboardLayoutSet getKeyboard() {
        return keyboard;
    }

    public BritenixPanel getSuggestPresenter() {
        return suggestPresenter;
    }

    public KeyboardView getKeyboardView() {
        return keyboardView;
    }

    /**
     * Builds a new layout set for the given editor from several inputs: key heights from settings,
     * the current input locale and five key options. It then shows the theme, passes isRestarting
     * to the switch presenter and notifies the suggestion panel. It relies on createView having
     * set suggestPresenter.
     */
    public void loadKeyboard2(EditorInfo editorInfo, boolean isRestarting) {
        ErrorLogger.log("xthkb", "BoardInputModule loadKeyboard()");
        KeyboardSettings settings = (KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING);
        Context context = BannerEventSender.getContext();
        KeyboardLayoutSet.Builder builder = new KeyboardLayoutSet.Builder(context, editorInfo);
        int topRowKeyHeight = KeyboardSettings.getTopRowKeyHeight(
                context.getResources(),
                context);
        builder.setKeyHeights(topRowKeyHeight, KeyboardSettings.getKeyboardHeightForMode(context));
        InputLocaleHolder localeHolder = InputLocaleHolder.getInstance();
        builder.setLocale(localeHolder.getCurrentLocale());
        // The third option is true only when more than one subtype is enabled: two enabled
        // subtypes give true, one gives false.
        builder.setKeyOptions(settings.isVoiceInputAllowed(editorInfo),
                true,
                SubtypeManager.getInstance().getEnabledSubtypes().size() > 1,
                KeyboardSettings.isEmojiKeyEnabled(PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance().getContext())),
                KeyboardSettings.hasNumberKey(context)
        );
        // Replaces the previous layout set; getKeyboard returns this one from now on.
        this.keyboard = builder.build();
        showTheme();
        if (keyboardPresenter != null) {
            // isRestarting becomes the presenter's pending-animate flag; the presenter is null
            // only before createView.
            keyboardPresenter.setPendingAnimate(isRestarting);
        }
        suggestPresenter.onKeyboardLoaded();
        InputStatsReporter.reportLaunch(context);
    }

    public void setKeyboardListener(Keyboard keyboard) {
        // Passes the keyboard to the switch presenter's rememberModeAndSwitch; createView must
        // have run.
        keyboardPresenter.rememberModeAndSwitch(keyboard);
    }

    public void setTopView(View topView, int style) {
        // The container holds at most the one view given here. Null just clears it, and the style
        // is forwarded either way.
        topContainer.removeAllViews();
        if (topView != null) topContainer.addView(topView);
        BannerEventSender.setTopViewStyle(style);
    }

    void clearKeyboardState() {
        // Only asks the switch presenter to show its language-switch guide, and does nothing
        // before createView builds it.
        if (keyboardPresenter != null) {
            keyboardPresenter.showLanguageSwitchGuide();
        }
    }

    public void exitOneHand() {
        if (oneHandLeft != null) {
            oneHandLeft.setVisibility(View.GONE);
            oneHandRight.setVisibility(View.GONE);
        }
        // Full widths are restored (unless in floating mode), then the keyboard reloads for the
        // current editor with no restart animation.
        resetWidths();
        loadKeyboard2(InputViewState.getInstance().getCurrentEditorInfo(), false);
        LanguageNoticeHelper.showNoticeIfNeeded();
    }

    public void showKeyboard() {
        // Order matters: layoutOneHand dereferences the bars that addOneHandBars creates, and the
        // keyboard reloads after the widths change.
        addOneHandBars();
        layoutOneHand();
        loadKeyboard2(InputViewState.getInstance().getCurrentEditorInfo(), false);
        LanguageNoticeHelper.showNoticeIfNeeded();
        EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUNCTION_REQUEST_WORDVIEW_LAYOUT));
    }

    private void layoutOneHand() {
        // These locals shadow the fields of the same names and come from BannerEventSender, not
        // from this module's layout. If any of them is null, nothing changes.
        final View keyboardView = BannerEventSender.getKeyboardLayout();
        final View functionStrip = BannerEventSender.getFunctionStripLayout();
        final View topContainer = BannerEventSender.getTopLayout();
        if (keyboardView != null && functionStrip != null && topContainer != null) {
            int width = BannerEventSender.getOneHandWidth();
            RelativeLayout.LayoutParams keyboardParams = (RelativeLayout.LayoutParams) functionStrip.getLayoutParams();
            RelativeLayout.LayoutParams keyboardParams2 = (RelativeLayout.LayoutParams) keyboardView.getLayoutParams();
            RelativeLayout.LayoutParams candidateParams = (RelativeLayout.LayoutParams) topContainer.getLayoutParams();

            // All three views get the same one-hand width from BannerEventSender.
            keyboardParams2.width = width;
            keyboardParams.width = width;
            candidateParams.width = width;

            // Option 1 shows only the right bar and aligns the views to the parent's left. Any
            // other value shows only the left bar and aligns them right, so the visible bar sits
            // on the side the keys leave free.
            int option = KeyboardSettings.getOneHandOption();
            if (option == 1) {
                oneHandLeft.setVisibility(View.GONE);
                oneHandRight.setVisibility(View.VISIBLE);
            } else {
                oneHandLeft.setVisibility(View.VISIBLE);
                oneHandRight.setVisibility(View.GONE);
            }
            applyOneHandSide(option, keyboardParams2);
            applyOneHandSide(option, keyboardParams);
            applyOneHandSide(option, candidateParams);
            keyboardView.setLayoutParams(keyboardParams2);
            functionStrip.setLayoutParams(keyboardParams);
        }
    }

    /**
     * side 1 aligns to the parent's left, any other value to the parent's right
     */
    private void applyOneHandSide(int side, RelativeLayout.LayoutParams params) {
        if (side == 1) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // Passing 0 as the anchor removes the opposite rule, so switching sides never leaves
            // both alignments set.
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        }
    }

    private void addOneHandBars() {
        // Runs once; later calls return because the left bar already exists.
        if (oneHandLeft != null) return;
        Context context = BannerEventSender.getContext();

        // Inflated against rootLayout for layout params but not attached, so they can be added
        // below with explicit params.
        oneHandLeft = LayoutInflater.from(context).inflate(R.layout.layout_one_hand_left, rootLayout, false);
        oneHandRight = LayoutInflater.from(context).inflate(R.layout.layout_one_hand_right, rootLayout, false);

        // Each bar is the dimension's width, spans the full height and is pinned to its parent
        // edge.
        int width = context.getResources().getDimensionPixelSize(R.dimen.one_hand_bar);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rootLayout.addView(oneHandLeft, leftParams);

        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rootLayout.addView(oneHandRight, rightParams);

        // The strip and key view sit between the bars through RelativeLayout rules that resolve
        // against sibling views with the ids one_hand_left and one_hand_right.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) functionStrip.getLayoutParams();
        param.addRule(RelativeLayout.RIGHT_OF, R.id.one_hand_left);
        param.addRule(RelativeLayout.LEFT_OF, R.id.one_hand_right);
        functionStrip.setLayoutParams(param);

        param = (RelativeLayout.LayoutParams) keyboardView.getLayoutParams();
        param.addRule(RelativeLayout.RIGHT_OF, R.id.one_hand_left);
        param.addRule(RelativeLayout.LEFT_OF, R.id.one_hand_right);
        keyboardView.setLayoutParams(param);

        // A separate chain on the root layout attaches one OneHandBarPresenter to each bar and is
        // bound with this module.
        EntryPresenter entryPresenter = new EntryPresenter(rootLayout);
        entryPresenter.addForView(R.id.one_hand_left, new OneHandBarPresenter())
                .addForView(R.id.one_hand_right, new OneHandBarPresenter())
                .bind(this);
    }

    private void resetWidths() {
        // In floating mode the widths are left as they are.
        if (InputStateHolder.getInstance().isFloatingMode()) { return; }

        final View keyboardView = BannerEventSender.getKeyboardLayout();
        final View functionStrip = BannerEventSender.getFunctionStripLayout();
        final View topContainer = BannerEventSender.getTopLayout();
        if (keyboardView != null && functionStrip != null && topContainer != null) {
            RelativeLayout.LayoutParams keyboardParams = (RelativeLayout.LayoutParams) functionStrip.getLayoutParams();
            RelativeLayout.LayoutParams keyboardParams2 = (RelativeLayout.LayoutParams) keyboardView.getLayoutParams();
            RelativeLayout.LayoutParams candidateParams = (RelativeLayout.LayoutParams) topContainer.getLayoutParams();

            // Only the widths go back to MATCH_PARENT; the side-alignment rules from
            // applyOneHandSide stay in the params.
            keyboardParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            keyboardParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            candidateParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            keyboardView.setLayoutParams(keyboardParams2);
            functionStrip.setLayoutParams(keyboardParams);
            topContainer.setLayoutParams(candidateParams);
        }
    }

    /** After the theme guide closes, the strip starts over with the toolbar entries. */
    @Override
    public void reset() {
        // Passes an empty list and null to showSuggestions; skipped when createView has not run.
        if (functionStrip != null) {
            functionStrip.showSuggestions(java.util.Collections.emptyList(), null);
        }
    }
}
