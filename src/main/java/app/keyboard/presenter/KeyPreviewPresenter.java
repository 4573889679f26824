/*
 * Shows key-press feedback over a keyboard view: enlarged text previews, theme-driven icon and
 * highlight effects, gesture trails, slide effects and the long-press more-keys panel. Every
 * overlay is a child of one PreviewPlacerView, which attachToRoot adds to the window's content
 * view on first use and places at the keyboard's window location. Previews are cached per key or
 * per pointer and reused. Pointer-tracker callbacks and EventBus events drive the showing, while a
 * main-thread Handler hides text and icon previews after a theme-chosen delay or DEFAULT_TIMEOUT.
 * bind must run first, because it creates the caches, placer, controllers and more-keys container;
 * unBind drops queued hides and unregisters.
 */
package app.keyboard.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import preview.CharTables;
import preview.GestureController;
import preview.KeyParams;
import preview.PreviewController;

import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.inputmethod.keyboard.Keyboard;
import com.bralerix.inputmethod.keyboard.KeyboardLayout;
import com.bralerix.inputmethod.keyboard.KeyboardLayoutBuilder;
import com.bralerix.inputmethod.keyboard.MoreKeysKeyboardView;
import com.bralerix.inputmethod.keyboard.internal.PreviewPlacerView;
import com.bralerix.inputmethod.keyboard.MoreKeysPanel;
import com.bralerix.inputmethod.keyboard.PointerTracker;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.modularization.CoolFont;
import com.bralerix.widget.MeasureSensitiveTextView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import helpers.KeyboardOffsetUtils;
import helpers.LayoutUtils;
import app.utils.ListPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.theme.ThemeManager;
import app.theme.KeyboardTheme;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import keyboard.event.KeyEventHolder;
import keyboard.extras.AnalyticsReporter;
import app.performance.PerformanceInfo;
import app.process.DimenUtils;
import app.service.ServiceRouter;
import app.service.ServiceType;
import app.keyboard.emoji.KeyboardSettings;
import app.theme2.ThemeItem;
import app.effect.EffectLauncher;
import app.effect.BannerEventSender;
import screen.WindowUtils;
import app.process.ScreenUtils;
import inputstate.InputStateHolder;
import config.ConfigManager;

/**
 * Receives pointer-tracker callbacks for previews and gestures, and more-keys panel callbacks,
 * through the two listener interfaces.
 */
public class KeyPreviewPresenter extends BasePresenter implements PointerTracker.Listener,
        MoreKeysPanel.Listener {

    /**
     * Handler message codes: one hides text previews, the other hands icon previews back to the
     * theme.
     */
    private static final int MSG_HIDE_PREVIEW = 0;
    private static final int MSG_HIDE_ICON_PREVIEW = 1;
    /**
     * Fallback hide delay in milliseconds, used when no theme delay is pending.
     */
    private static final long DEFAULT_TIMEOUT = 70L;

    private PreviewPlacerView placerView;
    private GestureController gestureController;
    private PreviewController previewController;
    private MoreKeysPanel morePanel;
    /**
     * Reused buffer filled by getLocationInWindow; KeyboardOffsetUtils reads the x and y offsets
     * from it, so it holds the location from the most recent refresh.
     */
    private int[] windowLocation;
    /**
     * Text previews shown while a pressed-mode theme returned a zero hold time;
     * hidePreviews(false) hides them and empties the list.
     */
    private List<TextView> pendingPreviews;
    /**
     * Keys registered with a highlighting theme in showDraggedKeyPreview; dismissPendingKeys
     * replays them and clearPreviews empties the list.
     */
    private List<Keyboard> pendingKeys;
    /**
     * When true, the default preview width becomes edgeMargin * 2 + w - 2, and previews at the
     * left or right limit get edge treatment.
     */
    private boolean alignPreviews;
    /**
     * Set together with textDelay by showTextPreviewAt from the theme's hold time;
     * scheduleHidePreview uses textDelay only while this is true.
     */
    private boolean textPending;
    private long textDelay;
    /**
     * Icon counterpart of textPending and textDelay, set by showIconPreview and read by
     * scheduleHideIcon.
     */
    private boolean iconPending;
    private long iconDelay;
    /**
     * Size and vertical offset of the last text preview, rewritten on every showTextPreviewAt. It
     * is passed to the more-keys layout builder, and offsetY also sets the more-keys panel's
     * vertical center.
     */
    private CharTables previewOffset;
    private KeyboardView keyboardView;
    /**
     * Used while the theme is in pressed mode, one view per key.
     */
    private Map<Keyboard, TextView> previewsByKey;
    /**
     * Used otherwise, one view per pointer id, so each finger reuses its own preview.
     */
    private Map<Integer, TextView> previewsById;
    private Map<Keyboard, ImageView> iconPreviews;
    /**
     * Single placeholder view, created on first use and passed to theme.setListener for every
     * dragged key.
     */
    private View anchor;
    /**
     * Cache of built more-keys layouts per key; as a WeakHashMap, an entry can vanish once its key
     * is no longer strongly referenced, and it is then rebuilt.
     */
    private WeakHashMap<Keyboard, KeyboardLayout> moreKeysKeyboards = ListPool.newWeakMap();
    private Drawable previewBackground;
    /**
     * Background used instead of previewBackground when an aligned preview reaches the right
     * limit.
     */
    private Drawable edgeBackground;
    /**
     * One inflated container shared by every more-keys panel; getMoreKeysPanel swaps the keyboard
     * inside it.
     */
    private View moreKeysContainer;
    /**
     * Read from the wideKeyboard style attribute; selects how the more-keys panel is centered.
     */
    private boolean isWide;
    /**
     * Pixel margins from 5 dp and 4 dp, used to shift aligned previews at the left and right
     * limits.
     */
    private int edgeMargin;
    private int wideMargin;

    /**
     * Selects the tall preview geometry in showTextPreviewAt instead of the default one.
     */
    private boolean topPreviewMode = false;
    /**
     * Extra width in pixels (4.5 dp) added on each side of a preview in the top-mode branch.
     */
    private int previewMargin;
    /**
     * Preview vertical offset from the style; layout type 2 reads the Top variant of the
     * attribute.
     */
    private int verticalOffset;
    /**
     * Compared with two style names to choose a right-edge background in the top-mode branch.
     */
    private String styleName = null;

    /**
     * Created with no explicit Looper, so it is bound to the creating thread's looper. Each
     * message only starts the matching hide routine.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_PREVIEW:
                    // Passing false hides only the pending pressed-mode previews, not every cached
                    // one.
                    hidePreviews(false);
                    break;
                case MSG_HIDE_ICON_PREVIEW:
                    hideIconPreviews();
                    break;
            }
        }
    };

    /**
     * The placer is attached first so the child joins the window. The 0,0 layout params are
     * placeholders; showTextPreviewAt sets real bounds through LayoutUtils.setLayoutBounds.
     */
    private void addPreviewView(View child) {
        attachToRoot();
        RelativeLayout.LayoutParams params = LayoutUtils.createLayoutParams(placerView, 0, 0);
        placerView.addView(child, params);
    }

    /**
     * The field is cleared only when the panel is still showing; otherwise the reference is kept.
     */
    private void dismissPanel() {
        if (isMorePanelShowing()) {
            placerView.removeView(morePanel.getContainerView());
            morePanel = null;
        }
    }

    /**
     * Creates the key's icon view on first request and attaches it to the placer; later calls
     * reuse the same view.
     */
    private ImageView getIconPreview(Keyboard key) {
        ImageView icon = iconPreviews.get(key);
        if (icon == null) {
            icon = new ImageView(view.getContext());
            addPreviewView(icon);
            iconPreviews.put(key, icon);
        }

        icon.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        return icon;
    }

    /**
     * The cache is chosen by isPressed: per key in pressed mode, per pointer otherwise. New views
     * get theme gravity, color, a 32 dp minimum width and the shared background. A reused view
     * gets previewBackground back if the top-mode right-edge swap changed it.
     */
    private TextView getTextPreview(Keyboard key, int pointerId, boolean isPressed, String characters, float textSize) {
        TextView preview = isPressed ? previewsByKey.get(key) : previewsById.get(pointerId);
        if (preview == null) {
            preview = new MeasureSensitiveTextView(view.getContext());
            preview.setGravity(ThemeManager.getInstance().getLayoutType() == 2 ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.CENTER);
            preview.setMinWidth(DimenUtils.dpToPx(view.getContext(), 32));
            preview.setBackground(previewBackground);
            preview.setTextColor(ThemeManager.getInstance().getColor("keyPreviewTextColor", 0));
            addPreviewView(preview);
            if (isPressed) {
                previewsByKey.put(key, preview);
            } else {
                previewsById.put(pointerId, preview);
            }
        } else if (preview.getBackground() != previewBackground) {
            preview.setBackground(previewBackground);
        }

        // Text wins over an icon. With a key, its own preview size and typeface apply; a default
        // typeface is used while a special font style is active. With no characters but a key, the
        // more-keys icon is drawn as the bottom compound drawable. If both are null, the view
        // keeps its previous content.
        if (characters != null) {
            KeyParams keyParams = keyboardView.getKeyParams();
            if (key != null) {
                textSize = key.getPreviewTextSize(keyParams);

                if(CoolFont.isSupport() && !TextUtils.isEmpty(CoolFont.getInstance().getCoolFontStyle())) {
                    preview.setTypeface(Typeface.DEFAULT);
                } else {
                    Typeface typeface = key.getPreviewTypeface(keyParams);
                    preview.setTypeface(typeface);
                }
            } else if (!(textSize > 0)) {
                textSize = keyParams.textSize;
            }
            preview.setCompoundDrawables(null, null, null, null);
            preview.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            preview.setText(characters);
        } else if (key != null) {
            Drawable icon = key.getIconDrawable(keyboardView.getKeyboard().moreKeysIcon);
            preview.setCompoundDrawables(null, null, null, icon);
            preview.setText(null);
        }

        preview.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        return preview;
    }

    /**
     * Only transparent themes have icon previews to release. Each icon view is handed back through
     * onViewAttached, and the views stay in the cache until clearPreviews.
     */
    private void hideIconPreviews() {
        KeyboardTheme theme = ThemeManager.getInstance().getCurrentTheme();
        if (theme == null || !theme.isTransparent()) {
            return;
        }

        for (ImageView preview : iconPreviews.values()) {
            theme.onViewAttached(preview);
        }
    }

    /**
     * Only highlighting themes track pending keys. The list is not cleared here; clearPreviews
     * clears it after calling this.
     */
    private void dismissPendingKeys() {
        KeyboardTheme theme = ThemeManager.getInstance().getCurrentTheme();
        if (theme == null || !theme.isHighlighted()) {
            return;
        }

        for (Keyboard key : pendingKeys) {
            theme.onKeyPressed(key);
        }
    }

    /**
     * Runs on every entry point that needs the overlay and returns early once the placer has a
     * parent. It also returns early while the view has no size yet. Example: with heightPixels
     * 2000 and windowTop 400, 400 < 500, so a compact device with the input view hidden skips
     * attaching. The placer goes into android.R.id.content and is placed at the keyboard's window
     * location and size.
     */
    private void attachToRoot() {
        if (placerView.getParent() != null) {
            return;
        }

        int width = view.getWidth();
        int height = view.getHeight();
        if (width == 0 || height == 0) {
            return;
        }

        view.getLocationInWindow(windowLocation);

        Resources resources = view.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int windowTop = WindowUtils.getWindowTop(windowLocation);

        if (windowTop < metrics.heightPixels / 4 && !InputStateHolder.getInstance().isInputViewVisible() && ScreenUtils.isCompactDevice(AppContext.getInstance().getContext())) {
            return;
        }

        ViewGroup content = (ViewGroup) view.getRootView().findViewById(android.R.id.content);
        if (content == null) {
            return;
        }

        content.addView(placerView);
        placerView.place(windowLocation, width, height);
    }

    /**
     * Returns null for keys without more keys. Built layouts are cached per key. The returned
     * MoreKeysKeyboardView belongs to the shared container, so every panel is the same view with a
     * different keyboard.
     */
    private MoreKeysPanel getMoreKeysPanel(Keyboard key, Context context) {
        if (key.getMoreKeys() == null) {
            return null;
        }

        KeyboardLayout keyboard = moreKeysKeyboards.get(key);
        if (keyboard == null) {
            KeyboardLayoutBuilder.Builder builder = new KeyboardLayoutBuilder.Builder(context, key, keyboardView, previewOffset);
            keyboard = builder.build();
            moreKeysKeyboards.put(key, keyboard);
        }

        View container = moreKeysContainer;
        MoreKeysKeyboardView moreKeysKeyboardView = (MoreKeysKeyboardView) container.findViewById(R.id.more_keys_keyboard_view);
        moreKeysKeyboardView.setKeyboard(keyboard);

        container.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        return moreKeysKeyboardView;
    }

    /**
     * Hides all text previews so they don't overlap the panel, logs an open event with the key
     * code and any label, then positions and shows the panel. The local morePanel shadows the
     * field, which is assigned only in showMorePanel.
     */
    private void showMoreKeysPanel(PointerTracker tracker) {
        hidePreviews(true);

        Keyboard key = tracker.getKey();
        Context context = view.getContext();
        MoreKeysPanel morePanel = getMoreKeysPanel(key, context);
        if (morePanel == null) {
            return;
        }

        EventLogger.EventParams eventParams = EventLogger.createParams();
        eventParams.put("code", String.valueOf(key.getCode()));
        if (!TextUtils.isEmpty(key.getLabel())) {
            eventParams.put("symbol", key.getLabel());
        }
        MoreKeysKeyboardView.setOpenTime(System.currentTimeMillis());
        EventLogger.logEvent(context, "keyboard", "extend_open", "item", eventParams);
        AnalyticsReporter.getInstance().logEventWithFlags("keyboard_extend_open",
                eventParams.toBundle(), 2);

        int[] windowPosition = KeyboardOffsetUtils.newPositionArray();
        tracker.fillKeyPosition(windowPosition);

        boolean isPopupOn = ((KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING))
                .isPopupOn();
        // The tracker's x offset is used only for a wide keyboard where popups are off or the key
        // has no popup. Otherwise the panel is centered on the key, for example x 100 and width 60
        // give 130.
        int centerX = isWide && !(isPopupOn && !key.isNoPopup()) ?
                KeyboardOffsetUtils.getXOffset(windowPosition) :
                // Align more-keys keyboard centered on the parent key.
                key.getX() + key.getWidth() / 2;
        // offsetY was written by the last showTextPreviewAt, for example -keyboardHeight in the
        // default branch.
        int centerY = key.getY() + previewOffset.offsetY;
        morePanel.show(view, this, centerX, centerY, keyboardView.getActionListener());
        tracker.setMorePanel(morePanel);
    }

    /**
     * Only ThemeItem themes provide button effects. The effect is drawn on the placer at the key,
     * using windowLocation as last refreshed.
     */
    @Override
    public void showSlidePreview(PointerTracker tracker) {
        KeyboardTheme theme = ThemeManager.getInstance().getCurrentTheme();
        if (theme == null || !(theme instanceof ThemeItem)) {
            return;
        }

        Keyboard key = null;
        if (tracker != null) {
            key = tracker.getKey();
        }
        if (key == null) {
            return;
        }

        EffectLauncher.showOnKey(placerView, ((ThemeItem) theme).getButtonEffectType(), ((ThemeItem) theme).getButtonEffectImage(), windowLocation, key);
    }

    /**
     * A panel that is already showing is dismissed first, before its container is added to the
     * placer and recorded as the current panel.
     */
    @Override
    public void showMorePanel(MoreKeysPanel panel) {
        attachToRoot();

        if (panel.isShowing()) {
            panel.dismiss();
        }

        placerView.addView(panel.getContainerView());
        morePanel = panel;
    }

    @Override
    public void onKeyPress(Keyboard key) {
        keyboardView.onKeyPress(key);
    }

    /**
     * Only highlighting themes react. The theme repeats with its own timeout, and the key is
     * recorded for dismissPendingKeys. The callback invalidates the banner layout when a key is
     * added and dismisses the keyboard view's preview when one is removed.
     */
    @Override
    public void showDraggedKeyPreview(PointerTracker tracker) {
        KeyboardTheme theme = ThemeManager.getInstance().getCurrentTheme();
        if (theme == null || !theme.isHighlighted()) {
            return;
        }

        theme.onRepeat(theme.getTimeout());

        Keyboard key = null;
        if (tracker != null) {
            key = tracker.getKey();
        }
        if (key == null) {
            return;
        }

        if (anchor == null) {
            anchor = new View(view.getContext());
        }

        pendingKeys.add(key);
        theme.setListener(key, anchor, new KeyboardTheme.KeyListener() {
            @Override
            public void onKeyAdded(Keyboard key) {
                RelativeLayout layout = BannerEventSender.getLayout();
                if (layout != null) {
                    layout.invalidate();
                }
            }

            @Override
            public void onKeyRemoved(Keyboard key) {
                if (keyboardView != null) {
                    keyboardView.dismissPreview();
                }
            }
        });
    }


    /**
     * A panel other than the current one is removed from the placer directly. The current panel is
     * then dropped only if it is still showing; passing null just does that second step.
     */
    @Override
    public void hideMorePanel(MoreKeysPanel panel) {
        if (panel != null && morePanel != panel) {
            placerView.removeView(panel.getContainerView());
        }
        dismissPanel();
    }

    /**
     * The placer is attached first so the gesture trail's final frame has a surface to draw on.
     */
    @Override
    public void onGestureEnd(PointerTracker tracker) {
        attachToRoot();
        previewController.endGesture(tracker);
    }

    @Override
    public void onKeyReleased(final PointerTracker tracker) {
    }

    /**
     * Theme callbacks run before the caches are emptied, because they iterate iconPreviews and
     * pendingKeys. Key-cached text previews and icons are then detached from the placer.
     */
    @Override
    public void clearPreviews() {
        hideIconPreviews();
        dismissPendingKeys();
        hidePreviews(true);
        for (TextView preview : previewsByKey.values()) {
            placerView.removeView(preview);
        }
        for (ImageView icon : iconPreviews.values()) {
            placerView.removeView(icon);
        }
        pendingKeys.clear();
        previewsByKey.clear();
        pendingPreviews.clear();
        iconPreviews.clear();
    }

    /**
     * attrs is cast to an AttributeSet for the MainKeyboardView styleable. The controllers are
     * layered on the placer, preview first and gesture second. The more-keys layout is inflated
     * once, with no parent. The TypedArray is recycled only after every read, including the two
     * controller constructors. Registering on EventBus makes onMessageEvent live.
     */
    @Override
    protected void bind(Object attrs) {
        Context context = view.getContext();
        edgeMargin = DimenUtils.dpToPx(context, 5);
        wideMargin = DimenUtils.dpToPx(context, 4);

        TypedArray themeKeyboardViewStyle = context.obtainStyledAttributes((AttributeSet) attrs,
                com.synovik.inputmethod.R.styleable.MainKeyboardView, R.attr.mainKeyboardViewStyle, R.style.MainKeyboardView);
        isWide = themeKeyboardViewStyle.getBoolean(com.synovik.inputmethod.R.styleable.MainKeyboardView_wideKeyboard, false);
        verticalOffset = themeKeyboardViewStyle.getDimensionPixelOffset(
                ThemeManager.getInstance().getLayoutType() != 2 ? com.synovik.inputmethod.R.styleable.MainKeyboardView_keyPreviewOffset
                        : com.synovik.inputmethod.R.styleable.MainKeyboardView_keyPreviewOffsetTop, 0);
        keyboardView = (KeyboardView) view;
        previewOffset = new CharTables();

        pendingKeys = new ArrayList<>();
        previewsByKey = new HashMap<>();
        pendingPreviews = new ArrayList<>();
        previewsById = new HashMap<>();
        iconPreviews = new HashMap<>();

        previewBackground = ThemeManager.getInstance().getDrawable("keyPreviewBG");

        placerView = new PreviewPlacerView(context, (AttributeSet) attrs);
        previewController = new PreviewController(placerView, themeKeyboardViewStyle);
        placerView.addLayer(previewController);
        gestureController = new GestureController(placerView, themeKeyboardViewStyle);
        placerView.addLayer(gestureController);
        windowLocation = KeyboardOffsetUtils.newPositionArray();

        int layout = themeKeyboardViewStyle.getResourceId(com.synovik.inputmethod.R.styleable.MainKeyboardView_moreKeysLayout, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        moreKeysContainer = inflater.inflate(layout, null);
        moreKeysContainer.setBackground(ThemeManager.getInstance().getDrawable("android_background"));
        moreKeysContainer.setPadding(0, 0, 0, 0);
        themeKeyboardViewStyle.recycle();

        EventBus.getDefault().register(this);
        previewMargin = DimenUtils.dpToPx(view.getContext(), 4.5f);
    }

    /**
     * A null token removes every queued hide message for both codes, so no hide runs after
     * unbinding.
     */
    @Override
    protected void unBind() {
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Non-pressed themes: every pointer-keyed preview is hidden, whatever hideAll says. Pressed
     * themes with hideAll: every key-cached preview is detached from the theme and hidden. Pressed
     * themes without hideAll, the handler's path: only pending previews are hidden, and the list
     * is emptied.
     */
    @Override
    public void hidePreviews(boolean hideAll) {
        KeyboardTheme theme = ThemeManager.getInstance().getCurrentTheme();
        if (theme == null || !theme.isPressed()) {
            for (TextView preview : previewsById.values()) {
                preview.setVisibility(View.INVISIBLE);
            }
        } else if (hideAll) {
            for (TextView preview : previewsByKey.values()) {
                theme.onViewDetached(preview);
                preview.setVisibility(View.INVISIBLE);
            }
        } else {
            for (TextView preview : pendingPreviews) {
                preview.setVisibility(View.INVISIBLE);
            }
            pendingPreviews.clear();
        }
    }

    /**
     * Example: pending with textDelay 200 waits 200 ms; not pending gives 0, which becomes the 70
     * ms default; a delay of -1 queues no message, so the preview stays visible until hidden
     * another way.
     */
    @Override
    public void scheduleHidePreview(PointerTracker tracker) {
        Message msg = handler.obtainMessage(MSG_HIDE_PREVIEW);
        long delay = textPending ? textDelay : 0;

        delay = delay != 0 ? delay : DEFAULT_TIMEOUT;
        if (delay != -1) {
            handler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * Only transparent themes show icon previews. The pending state is reset before asking the
     * theme. The icon center is in window coordinates; for example key x 40, y 10, width 60,
     * height 80 with window offset (0, 1500) gives (70, 1550). A zero touch time leaves nothing
     * pending. Otherwise any queued icon hide is cancelled so it cannot hide the new icon early.
     */
    @Override
    public void showIconPreview(PointerTracker tracker) {
        KeyboardTheme theme = ThemeManager.getInstance().getCurrentTheme();
        if (theme == null || !theme.isTransparent()) {
            return;
        }

        theme.onLongPress(theme.getStartTime());

        Keyboard key = null;
        if (tracker != null) {
            key = tracker.getKey();
        }
        if (key == null) {
            return;
        }

        iconPending = false;
        iconDelay = 0;

        ImageView preview = getIconPreview(key);
        int width = key.getWidth();
        int height = key.getHeight();
        int x = key.getX();
        int y = key.getY();
        x += KeyboardOffsetUtils.getXOffset(windowLocation);
        y += KeyboardOffsetUtils.getYOffset(windowLocation);
        x += width / 2;
        y += height / 2;

        long delay = theme.getTouchTime(key, preview, x, y, width, height);
        if (delay == 0) {
            return;
        }

        iconPending = true;
        iconDelay = delay;

        handler.removeMessages(MSG_HIDE_ICON_PREVIEW);
    }

    /**
     * Does nothing unless showIconPreview left an icon pending. The delay rule matches
     * scheduleHidePreview: zero becomes DEFAULT_TIMEOUT, and -1 queues nothing.
     */
    @Override
    public void scheduleHideIcon(PointerTracker tracker) {
        if (!iconPending) {
            return;
        }

        Message msg = handler.obtainMessage(MSG_HIDE_ICON_PREVIEW);
        long delay = iconDelay != 0 ? iconDelay : DEFAULT_TIMEOUT;
        if (delay != -1) {
            handler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * Delivered on the main thread. While BannerEventSender reports blocked, every event type is
     * ignored. The payload is cast according to the event type, so a sender must pair each type
     * with a tracker or a panel as shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeyEventHolder data) {
        if (BannerEventSender.isBlocked()) {
            return;
        }

        KeyEventHolder.EventType it = data.type;
        if (it == KeyEventHolder.EventType.KEYBOARD_SHOW_MORE) {
            PointerTracker tracker = (PointerTracker) data.payload;
            showMoreKeysPanel(tracker);
        } else if (it == KeyEventHolder.EventType.KEYBOARD_SHOW_PANEL) {
            MoreKeysPanel panel = (MoreKeysPanel) data.payload;
            showMorePanel(panel);
        } else if (it == KeyEventHolder.EventType.KEYBOARD_HIDE_PANEL) {
            MoreKeysPanel panel = (MoreKeysPanel) data.payload;
            hideMorePanel(panel);
        } else if (it == KeyEventHolder.EventType.KEYBOARD_REFRESH) {
            dismissPanel();
        }
    }

    @Override
    public void resetMoreKeys(MoreKeysPanel panel) {
        // A null tracker set means nothing to reset. Otherwise tracking is cancelled on every
        // active tracker.
        SparseArray<PointerTracker> trackers = BannerEventSender.getActiveTrackers();
        if (trackers == null) {
            return;
        }

        int count = trackers.size();
        for (int i = 0; i < count; i++) {
            PointerTracker tracker = trackers.valueAt(i);
            tracker.cancelTracking();
        }
    }

    public boolean isMorePanelShowing() {
        return morePanel != null && morePanel.isShowing();
    }

    @Override
    public void onGestureStart(PointerTracker tracker, boolean pressed) {
        attachToRoot();
        // The config value defaults to 1, meaning every pointer starts a trail. Any other value
        // limits trails to pointer 0.
        if (ConfigManager.getInstance().getInt("show_single_gesture", 1) == 1 || tracker.pointerId == 0) {
            gestureController.start(tracker);
        }
    }

    @Override
    public void showTextPreview(PointerTracker tracker) {
        if (BannerEventSender.isBlocked()) {
            return;
        }

        // Zero text, position, size and text size, so the key supplies both geometry and text.
        showTextPreviewAt(tracker, null, 0, 0, 0, 0, 0);
    }

    @Override
    public void clearSlidePreview() {
        previewController.clear();
    }

    /**
     * Shows one enlarged text preview. Its position and size come from the tracker's key or from
     * the arguments, and one of two geometries applies depending on topPreviewMode. x and y are
     * reused to hold the final window coordinates. The call also records previewOffset for the
     * more-keys panel and sets the theme's hold state.
     */
    public void showTextPreviewAt(PointerTracker tracker, String text, int x, int y, int w, int h, int textSize) {
        // Taken before any early return; the elapsed time is recorded into PerformanceInfo only
        // when a preview is actually laid out.
        long timeStamp = SystemClock.elapsedRealtime();

        Keyboard key = null;
        KeyboardLayout keyboard = keyboardView.getKeyboard();
        // With popups off or no preview background, nothing is shown, but offsetY still gets
        // -keyboardHeight so the more-keys panel has a vertical reference.
        boolean condition = !((KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING)).isPopupOn() || previewBackground == null;
        if (condition) {
            previewOffset.offsetY = -keyboard.keyboardHeight;
            return;
        }

        String characters = text;
        // A tracker's key text replaces the text argument, and a tracker without a key shows
        // nothing.
        if (tracker != null) {
            key = tracker.getKey();
            if (key == null) {
                return;
            }
            characters = key.getPreviewText();
        }

        boolean isPressed = false;
        KeyboardTheme theme = ThemeManager.getInstance().getCurrentTheme();
        // A pressed-mode theme starts its hold and makes getTextPreview use the per-key cache.
        if (theme != null && theme.isPressed()) {
            theme.onHold(theme.getDelayMillis());
            isPressed = true;
        }

        TextView preview = getTextPreview(key, tracker != null ? tracker.pointerId : 0, isPressed, characters, textSize);
        int dw = 0;
        int dh = 0;

        // Key geometry replaces the x, y, w and h arguments.
        if (key != null) {
            w = key.getWidth();
            h = key.getHeight();
            x = key.getX();
            y = key.getY();
        }

        // Example: w 100, h 150, keyboardHeight 600, previewMargin 12 give scaledWidth 130, dw 154
        // and dh (750 * 2 + 22.5) = 1522, with bottom padding 761. The padding is set before the
        // layout type 2 override, which changes dw to 124 and dh to 300.
        if (topPreviewMode) {
            double magnifyRatio = 1.3;
            int scaledWidth = (int) (w * magnifyRatio);
            dw = previewMargin * 2 + scaledWidth;
            dh = (int) ((keyboard.keyboardHeight + h) * 2 + h * 0.15f);

            preview.setPadding(0, 0, 0, dh / 2);
            if (ThemeManager.getInstance().getLayoutType() == 2) {
                previewOffset.previewWidth = w;
                previewOffset.previewHeight = h;
                previewOffset.offsetY = verticalOffset;
                dw = w + previewMargin * 2;
                dh = h * 2;
            } else {
                previewOffset.previewWidth = scaledWidth;
                previewOffset.previewHeight = (int) (h * magnifyRatio + keyboard.keyboardHeight * 0.3);
                previewOffset.offsetY = -keyboard.keyboardHeight;
            }

            view.getLocationInWindow(windowLocation);
            // Centered on the key, then shifted into window coordinates.
            int x1 = x - (dw - w) / 2;
            x1 += KeyboardOffsetUtils.getXOffset(windowLocation);

            // lands is the largest x that keeps the preview inside the view. Past it, x is not
            // clamped; only the background may change for the two named styles. getTextPreview
            // restores previewBackground on the next reuse.
            int lands = view.getWidth() - dw + KeyboardOffsetUtils.getXOffset(windowLocation);
            boolean landLeft = x1 > lands;
            if (landLeft) {
                Drawable previewBackground = null;
                if ("Material Dark".equals(styleName)) {
                    previewBackground = view.getResources().getDrawable(R.drawable.keyboard_key_feedback_android_test_a_right);
                } else if ("Concise".equals(styleName)) {
                    previewBackground = view.getResources().getDrawable(R.drawable.keyboard_key_feedback_concise_test_a_right);
                }
                if (previewBackground != null) {
                    preview.setBackground(previewBackground);
                }
            }

            // Aligns the preview's bottom with the key's bottom plus verticalOffset. Example: y
            // 200, h 150, dh 1522, offset 0 give 200 + 150 - 1522 = -1172 before the window y is
            // added.
            int y1 = y + h - dh + verticalOffset;
            y1 += KeyboardOffsetUtils.getYOffset(windowLocation);

            // Without a key, the preview is raised by a further h.
            if (key == null) {
                y1 -= h;
            }

            y = y1;
            x = x1;

        } else {
            // Example: w 100, h 150, keyboardHeight 600 give dw 130 and dh 975, so previewHeight
            // is 375. Layout type 2 instead uses dw = w and dh = 2h.
            double magnifyRatio = 1.3;

            dw = (int) (w * magnifyRatio);
            dh = (int) ((keyboard.keyboardHeight + h) * magnifyRatio);
            if (ThemeManager.getInstance().getLayoutType() == 2) {
                previewOffset.previewWidth = w;
                previewOffset.previewHeight = h;
                previewOffset.offsetY = verticalOffset;
                dw = w;
                dh = h * 2;
            } else {
                previewOffset.previewWidth = dw;
                previewOffset.previewHeight = dh - keyboard.keyboardHeight;
                previewOffset.offsetY = -keyboard.keyboardHeight;
            }

            // Example: edgeMargin 15 and w 100 give dw 128.
            if (alignPreviews) {
                dw = edgeMargin * 2 + w - 2;
            }

            view.getLocationInWindow(windowLocation);

            // Centered on the key, kept at least 0, then kept at most the right limit. Example:
            // view width 1080, dw 130, zero offset and key x 1000 give xt 985, which is clamped to
            // 950.
            int xt = x - (dw - w) / 2;
            int x1 = Math.max(xt + KeyboardOffsetUtils.getXOffset(windowLocation), 0);
            int x2 = Math.min(view.getWidth() - dw + KeyboardOffsetUtils.getXOffset(windowLocation), x1);
            x1 = x2;

            // The preview's bottom sits at the key's top plus verticalOffset.
            int y1 = y - dh + verticalOffset;
            y1 += KeyboardOffsetUtils.getYOffset(windowLocation);
            if (key == null) {
                y1 -= h;
            }

            y = y1;
            x = x1;

            // Outside layout type 2, dh shrinks by keyboardHeight less the bottom padding, for
            // example 975 to 375 with zero padding. Under layout type 2, the 2h preview moves down
            // by h so it spans from h above the key to the key's bottom.
            if (ThemeManager.getInstance().getLayoutType() != 2) {
                dh += preview.getPaddingBottom() - keyboard.keyboardHeight;
            } else {
                y += h;
            }
        }

        // A preview clamped to the left edge is pulled a further edgeMargin left.
        boolean edge = alignPreviews && x == 0;
        if (edge) {
            x = -edgeMargin;
        }

        // A preview exactly at the right limit gets edgeBackground and moves wideMargin right.
        if (alignPreviews) {
            int limit = view.getWidth() - dw + KeyboardOffsetUtils.getXOffset(windowLocation);
            if (x == limit) {
                preview.setBackground(edgeBackground);
                x += wideMargin;
            }
        }

        // Cleared on every show so an older hold delay cannot leak into scheduleHidePreview.
        textPending = false;
        textDelay = 0;

        // With a nonzero theme hold time, that time becomes the next hide delay. With zero, the
        // preview joins pendingPreviews, and any queued hide is cancelled so the new preview stays
        // up.
        if (theme != null && isPressed) {
            long delay = theme.getHoldTime(key, preview);
            if (delay != 0) {
                textPending = true;
                textDelay = delay;
            } else {
                pendingPreviews.add(preview);
                handler.removeMessages(MSG_HIDE_PREVIEW);
            }
        }

        // Bounds are set before the view is made visible, so it never shows at the placeholder 0,0
        // position.
        LayoutUtils.setLayoutBounds(preview, x, y, dw, dh);
        preview.setVisibility(View.VISIBLE);
        PerformanceInfo.getInstance().addKeyTiming(4,
                (int) (SystemClock.elapsedRealtime() - timeStamp));
    }

    /**
     * Moves the preview placer to the keyboard view's current window location.
     */
    public void updatePlacement() {
        // Uses the same guards as attachToRoot, but never adds the placer to the window; it only
        // refreshes windowLocation and repositions the placer.
        int width = view.getWidth();
        int height = view.getHeight();
        if (width == 0 || height == 0) {
            return;
        }

        view.getLocationInWindow(windowLocation);
        Resources resources = view.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int windowTop = WindowUtils.getWindowTop(windowLocation);
        if (windowTop < metrics.heightPixels / 4 && !InputStateHolder.getInstance().isInputViewVisible() && ScreenUtils.isCompactDevice(AppContext.getInstance().getContext())) {
            return;
        }

        placerView.place(windowLocation, width, height);
    }
}
