/*
 * Builds and drives the keyboard's main menu panel: a themed header with close, back, title and
 * shortcut icons above a grid of menu cards, plus a container that hosts sub-pages. Items arrive
 * through updateItems, which creates the adapter and grid layout on its first call. show attaches
 * that adapter and spins the close button; dismiss detaches it, notifies each item and dismisses
 * any open sub-page. The sub-page container calls onPopShow and onPopHide to switch the header
 * between grid mode and sub-page mode. Header clicks go through one onClick switch, while each
 * card click goes to its item's own listener, throttled by a shared timestamp.
 */
package app.popup3;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.effect.BannerEventSender;
import app.keyboard.emoji.KeyboardSettings;
import app.menu.theme.ThemePop;
import app.menu2.MenuItem2;
import app.performance.PerformanceInfo;
import app.theme.ThemeManager;

import board.BoardModule;

import popview.PopView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.app.ui.subscribe.SubscribeActivity;
import com.bralerix.event.app.EventLogger;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.ikeyboarduirestruct.NavigationGate;
import com.bralerix.menu.view.pop.PopViewGroup;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.widget.RatioFrameLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import keyboard.event.KeyEventHolder;
import keyboard.extras.AnalyticsReporter;
import keyboard.extras.ToggleFlags;

import config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MenuPopupView extends RelativeLayout
        implements View.OnClickListener, PopViewGroup.PopListener {
    /**
     * Time of the last accepted card click. It is static, so the throttle in the card click
     * listener applies across every card of every menu instance.
     */
    public static long lastClickTime;
    /**
     * Hosts sub-page views; unbindChildren treats each child whose tag is a PopView as an open
     * sub-page.
     */
    protected PopViewGroup popContainer;
    private RecyclerView recyclerView;
    private AppCompatImageView dismissButton;
    private AppCompatImageView logoIcon;
    private AppCompatImageView backButton;
    private AppCompatTextView titleView;
    private View vipIcon;
    private View vipRedPoint;
    private AppCompatImageView manageThemeIcon;
    private View checkInIcon;
    private AppCompatTextView checkInText;
    /**
     * resetCheckInTip cancels this animator if it is running before it resets the tip text.
     */
    private ObjectAnimator animator;
    /**
     * Created once, by setupItems on the first updateItems call; show dereferences it, so
     * updateItems must run before show.
     */
    private MenuAdapter adapter;
    protected LayoutInflater inflater;
    /**
     * Only setupItems replaces this list, so later updateItems calls change the adapter's copy but
     * not this field; PopupManager compares titles against it, and dismiss calls onDismiss on each
     * entry.
     */
    protected List<MenuItem2> items = new ArrayList<>();
    private PopupManager.MenuListener menuListener;

    /**
     * Built on the first show and reused by every later show.
     */
    private RotateAnimation rotateAnimation;

    /**
     * The ViewGroup passed to the constructor, handed to the adapter and from there to each card
     * holder.
     */
    private View parentView;

    /**
     * initViews runs before parentView is stored, but parentView is read only later by setupItems,
     * so it is set by the time the adapter exists.
     */
    public MenuPopupView(Context context, ViewGroup viewGroup) {
        super(context);
        initViews(context);
        this.parentView = viewGroup;
    }

    /**
     * Sets up the grid with 6 columns when one-hand mode is allowed and 4 otherwise, so 8 items
     * fill two rows of 4, or one row of 6 plus a row of 2. The adapter is not attached to the
     * RecyclerView here; show does that.
     */
    private void setupItems(ArrayList<MenuItem2> items) {
        this.items = items;
        int column = KeyboardSettings.isOneHandModeAllowed() ? 6 : 4;
        adapter = new MenuAdapter(inflater, parentView);
        adapter.setItems(items);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), column);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Asks each open sub-page to dismiss itself from the container, and leaves children without a
     * PopView tag alone. Both the back button and dismiss use it.
     */
    private void unbindChildren() {
        for (int i = 0; i < popContainer.getChildCount(); i++) {
            View view = popContainer.getChildAt(i);
            if (view.getTag() instanceof PopView) {
                ((PopView) view.getTag()).dismiss(popContainer);
            }
        }
    }

    /**
     * Returns the check-in tip to its rest state: stops any running animation, clears the
     * horizontal offset it may have left behind and hides the text.
     */
    private void resetCheckInTip() {
        if (animator != null && animator.isRunning())
            animator.cancel();
        if (checkInText != null) {
            checkInText.setTranslationX(0);
            checkInText.setVisibility(GONE);
        }
    }


    /**
     * Inflates the menu layout into this view and colours the header from the current theme.
     * Colours are read only here, so a theme change shows up only on a newly built MenuPopupView.
     */
    private void initViews(Context context) {
        inflater = LayoutInflater.from(context);
        // The app theme is set on the context before inflation, so theme attributes in the layout
        // resolve against it.
        context.setTheme(R.style.AppTheme);
        inflater.inflate(R.layout.layout_menu_main, this);

        View mainMenuLayout = findViewById(R.id.main_menu);
        // The title is null when no theme is current; because equals is called on the literals, a
        // null title falls through to the themed mask.
        String name = ThemeManager.getInstance().getCurrentTheme() != null ?  ThemeManager.getInstance().getCurrentTheme().getTitle() : null;
        // Three named themes get a fixed white mask with alpha 0x33. Any other theme uses its
        // colorMenuBgMask value, defaulting to black with the same alpha.
        int mainBgColor = !"Concise".equals(name) && !"Dolomite".equals(name) && !"Wind".equals(name)
                ? ThemeManager.getInstance().getColor("colorMenuBgMask", 0x33000000)
                : 0x33_ff_ff_ff;
        mainMenuLayout.setBackgroundColor(mainBgColor);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        popContainer = (PopViewGroup) findViewById(R.id.pop_container);
        popContainer.setPopListener(this);

        // The grid gets top and bottom padding from dimension resources, and zero padding on the
        // left and right.
        int top = getResources().getDimensionPixelSize(R.dimen.menu_recyclerview_padding_top_login_new);
        int bottom = getResources()
                .getDimensionPixelSize(R.dimen.menu_recyclerview_padding_bottom_login_new);
        recyclerView.setPadding(0, top, 0, bottom);

        // The theme's suggestion colour, 0 if unset. It is reused below for the divider, the icon
        // tints and the title text.
        int menuSuggestColor = ThemeManager.getInstance().getColor("colorSuggested", 0);
        int menuBgMask = 0x33_00_00_00;
        View divider = findViewById(R.id.divider);
        // Keeps the RGB of the suggestion colour and replaces its alpha with 0x33. For example,
        // 0xFF2196F3 gives 0x332196F3, and the default 0 gives 0x33000000.
        divider.setBackgroundColor((menuSuggestColor & 0x00ffffff) | menuBgMask);

        dismissButton = (AppCompatImageView) findViewById(R.id.dismiss_btn);
        Drawable menuBackIcon = ThemeManager.getInstance().getDrawable("suggestionMainMenuBack");
        // A themed back drawable replaces the layout's icon; otherwise the layout's own icon is
        // tinted with the suggestion colour.
        if (menuBackIcon != null) {
            dismissButton.setImageDrawable(menuBackIcon);
        } else {
            dismissButton.setColorFilter(menuSuggestColor, PorterDuff.Mode.MULTIPLY);
        }


        dismissButton.setOnClickListener(this);

        logoIcon = (AppCompatImageView) findViewById(R.id.menu_kika);

        // The logo is tinted and drawn at half opacity. When the logo is turned off it becomes
        // INVISIBLE rather than GONE, so it still takes up layout space.
        logoIcon.setColorFilter(menuSuggestColor, PorterDuff.Mode.MULTIPLY);
        logoIcon.setAlpha(0.5f);
        logoIcon.setVisibility(AppConfig.SHOW_LOGO ? View.VISIBLE : View.INVISIBLE);


        backButton = (AppCompatImageView) findViewById(R.id.back_btn);

        backButton.setColorFilter(menuSuggestColor, PorterDuff.Mode.MULTIPLY);
        backButton.setOnClickListener(this);

        titleView = (AppCompatTextView) findViewById(R.id.title);

        vipIcon = findViewById(R.id.vipIV);
        vipIcon.setOnClickListener(this);
        vipRedPoint = findViewById(R.id.vip_red_point);

        manageThemeIcon = (AppCompatImageView) findViewById(R.id.manage_theme_iv);
        titleView.setTextColor(menuSuggestColor);
        manageThemeIcon.setColorFilter(menuSuggestColor, PorterDuff.Mode.MULTIPLY);
        manageThemeIcon.setOnClickListener(this);

        // The icon and the text share one case in onClick.
        checkInIcon = findViewById(R.id.iv_check_in_tips);
        checkInText = (AppCompatTextView) findViewById(R.id.tv_check_in_tips);

        checkInIcon.setOnClickListener(this);
        checkInText.setOnClickListener(this);
    }

    /**
     * Puts the header back into grid mode: the grid and close button reappear, and the back
     * button, title and manage icon hide.
     */
    @Override
    public void onPopShow(PopView popView) {

        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }

        if (dismissButton != null) {
            // Clearing the animation drops the rotation that show left applied with fill-after
            // before the button is shown again.
            dismissButton.clearAnimation();
            dismissButton.setVisibility(View.VISIBLE);

            // logoIcon is changed only when dismissButton exists and the logo is enabled.
            if (AppConfig.SHOW_LOGO) {
                logoIcon.setVisibility(View.VISIBLE);
            }
        }

        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }

        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }

        if (manageThemeIcon != null) {
            manageThemeIcon.setVisibility(GONE);
        }
    }

    /**
     * Sub-page mode: the grid and close button hide, and the back button and title show the
     * sub-page name. The manage icon appears only for the theme page (ThemePop).
     */
    @Override
    public void onPopHide(PopView popView, String name) {

        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }

        if (dismissButton != null) {
            dismissButton.clearAnimation();
            dismissButton.setVisibility(View.GONE);

            if (AppConfig.SHOW_LOGO) {
                logoIcon.setVisibility(GONE);
            }
        }

        if (backButton != null) {
            backButton.setVisibility(VISIBLE);
        }

        if (vipIcon != null) {
            vipIcon.setVisibility(GONE);
        }
        // The tip text is stopped and hidden before its icon is hidden as well.
        resetCheckInTip();
        if (checkInIcon != null) {
            checkInIcon.setVisibility(GONE);
        }

        if (vipRedPoint != null) {
            vipRedPoint.setVisibility(GONE);
        }

        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            // name comes from the container and is shown as it is.
            titleView.setText(name);
        }

        if (manageThemeIcon != null) {
            if (popView instanceof ThemePop) {
                manageThemeIcon.setVisibility(VISIBLE);
            } else {
                manageThemeIcon.setVisibility(GONE);
            }
        }
    }

    /**
     * Tears down in this order: clear the flag that show set, tell the listener, let each item
     * release its state, detach the adapter, close open sub-pages, then post a key event on the
     * default EventBus. The view itself is not removed from its parent here.
     */
    public void dismiss() {
        ToggleFlags.clearFlag();
        if (menuListener != null) {
            menuListener.onDismiss();
        }
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).onDismiss();
            }
        }
        // With the adapter detached, the next show attaches it again and every card is rebound, so
        // each item's onShow runs again.
        recyclerView.setAdapter(null);
        unbindChildren();
        EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUNCTION_ANIM_OPTION));
    }


    /**
     * Marks the end of menu timing once the children are drawn. This runs on every redraw, not
     * only the first.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        PerformanceInfo.getInstance().markMenuEnd();
    }

    public ViewGroup getPopContainer() {
        return popContainer;
    }

    /**
     * Opens the subscribe screen. When the navigation gate is enabled, the subscribe intent is
     * wrapped in a navigation intent built from the application context; otherwise it is started
     * directly. The NEW_TASK and CLEAR_TASK flags go on the inner subscribe intent. The click is
     * then logged to two trackers.
     */
    public void onVipClick(View view) {
        Context context = view.getContext();
        Intent subscribeIntent = SubscribeActivity.newIntent(context, "Keyboard_Menu_Vip");
        subscribeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Intent i = NavigationActivity.newIntent(context.getApplicationContext(), subscribeIntent);
        context.startActivity(NavigationGate.isEnabled() ? i : subscribeIntent);
        EventLogger.logEvent(context, "keyboard_menu_setting", "vip", "item");
        AnalyticsReporter.getInstance().logEvent("keyboard_menu_setting" + "_" + "vip", 2);
    }

    /**
     * The first call builds the adapter through setupItems. Later calls only replace the adapter's
     * contents and refresh it.
     */
    public void updateItems(ArrayList<MenuItem2> items) {
        if (adapter == null) {
            setupItems(items);
        } else {
            adapter.setItems(items);
        }
    }


    /**
     * Sets the global flag that dismiss clears, attaches the adapter, notifies the listener, then
     * rotates the close button from -45 to 0 degrees around its centre over 300 ms and holds the
     * end state.
     */
    public void show() {
        ToggleFlags.setFlag();
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            // tablet is set before setAdapter so that holders created during this attach receive
            // it; holders built earlier keep the value they were created with.
            boolean tablet = KeyboardSettings.isOneHandModeAllowed();
            adapter.setTablet(tablet);
            recyclerView.setAdapter(adapter);
        }
        if (menuListener != null) {
            menuListener.onShow();
        }
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(-45, 0, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(300);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setFillAfter(true);
        }
        // Clearing first restarts the rotation even if an earlier run is still attached.
        dismissButton.clearAnimation();
        dismissButton.startAnimation(rotateAnimation);
        if (manageThemeIcon != null) {
            manageThemeIcon.setVisibility(GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Back only dismisses the open sub-pages. Manage and check-in both hide the keyboard
        // window and close the menu module before starting an activity.
        switch (v.getId()) {
            case R.id.dismiss_btn:
                if (menuListener != null) {
                    menuListener.onCloseClicked();
                }
                break;
            case R.id.back_btn:
                unbindChildren();
                break;
            case R.id.vipIV:
                onVipClick(v);
                break;
            case R.id.manage_theme_iv:
                LatinIME.getInstance().hideWindow();
                BannerEventSender.closeModule(BoardModule.BOARD_MENU);
                Context context = v.getContext();
                Intent intent = MyDownloadsActivity.newIntent(context);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // Despite its name, subscribeIntent holds the downloads intent here; it is kept so
                // it can be started directly when the navigation gate is off.
                Intent subscribeIntent = intent;
                intent = NavigationActivity.newIntent(context.getApplicationContext(), subscribeIntent);
                context.startActivity(NavigationGate.isEnabled() ? intent : subscribeIntent);
                EventLogger.trackEvent(context, "keyboard_theme_manage", "click", "click");
                AnalyticsReporter.getInstance().logEvent("keyboard_theme_manage" + "_" + "click", 2);
                break;
            // Both check-in views land here, and the tip is reset first so its animation stops
            // before the keyboard hides.
            case R.id.tv_check_in_tips:
            case R.id.iv_check_in_tips:
                resetCheckInTip();
                LatinIME.getInstance().hideWindow();
                BannerEventSender.closeModule(BoardModule.BOARD_MENU);
                // Unlike the other cases, this path always goes through the navigation activity,
                // with no gate check.
                intent = NavigationActivity.newIntent(v.getContext(), "other");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);
                EventLogger.trackEvent(v.getContext(), "kb_checkin", "click", "click");
                AnalyticsReporter.getInstance().logEvent("kb_checkin" + "_" + "click", 2);
                break;
        }
    }


    public void setMenuListener(PopupManager.MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Holds one grid card, whose content is rebuilt by bindItem each time it is bound.
     */
    private static class MenuItemHolder extends RecyclerView.ViewHolder {

        View parentView;
        boolean tablet;
        MenuItemHolder(View itemView, View parentView, boolean tablet) {
            super(itemView);
            itemView.setVisibility(VISIBLE);
            this.parentView = parentView;
            this.tablet = tablet;
        }

        /**
         * Only a RatioFrameLayout root is filled; any other root view stays empty. Each bind
         * removes the previous child, adds a freshly created item view and calls the item's
         * onShow, so onShow runs on every rebind, including after scrolling.
         */
        void bindItem(final MenuItem2 item, final LayoutInflater inflater) {
            final View itemView = this.itemView;
            if (itemView instanceof RatioFrameLayout) {

                RatioFrameLayout ratioFrameLayout = (RatioFrameLayout) itemView;
                ratioFrameLayout.setRatio(0);

                        int menuItemVerticalSpacing =
                        itemView.getResources().getDimensionPixelSize(R.dimen.menu_item_spacing_new);

                // Equal top and bottom padding sets the vertical spacing between rows.
                ratioFrameLayout.setPadding(0, menuItemVerticalSpacing, 0, menuItemVerticalSpacing);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                ratioFrameLayout.removeAllViews();
                ratioFrameLayout.addView(item.createView(inflater), params);
                item.onShow();
                // The listener is replaced on each bind, so it always targets the item currently
                // bound.
                ratioFrameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 200ms 内的重复点击忽略
                        long time = System.currentTimeMillis();
                        // Clicks are measured against the last accepted click on any card. For
                        // clicks at 1000, 1150 and 1250 ms, the click at 1150 is dropped (150 ≤
                        // 200) and the click at 1250 is accepted (250 > 200).
                        if (time - lastClickTime <= 200) {
                            return;
                        }
                        // The timestamp moves only for accepted clicks, so dropped clicks do not
                        // extend the window.
                        lastClickTime = System.currentTimeMillis();

                        // An item without a listener still takes up the click window.
                        if (item.getListener() != null) {
                            item.getListener().onItemSelected(item);
                        }
                    }
                });
            }
        }
    }

    /**
     * Keeps its own copy of the item list and one view type for every position. tablet reaches
     * only holders created after it is set.
     */
    private static class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * With one view type for every position, any holder can be recycled for any item.
         */
        static int VIEW_TYPE = 0X1000;
        View parentView;
        LayoutInflater inflater;
        ArrayList<MenuItem2> items = new ArrayList<>();
        boolean tablet;

        public MenuAdapter(LayoutInflater inflater, View parent) {
            this.inflater = inflater;
            this.parentView = parent;
        }

        /**
         * Copies the given list, so later changes to the caller's list show only after another
         * setItems call. null keeps the current items and triggers no refresh.
         */
        public void setItems(ArrayList<MenuItem2> items) {
            if (items == null) return;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return VIEW_TYPE;
        }

        public void setTablet(boolean tablet) {
            this.tablet = tablet;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Holders of any other type are left unbound.
            if (holder instanceof MenuItemHolder) {
                ((MenuItemHolder) holder).bindItem(items.get(position), inflater);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Uses the parent's context rather than the stored inflater, and passes false so the
            // RecyclerView attaches the card itself.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new MenuItemHolder(
                inflater.inflate(R.layout.layout_card, parent, false),
                parentView,
                tablet
            );
        }
    }
}
