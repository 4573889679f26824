/*
 * Runs a small floating, non-modal screen where the user types in a text field to try a keyboard
 * theme, font or DIY theme, then offers share targets. The intent extras read in initExtras pick
 * the type, which sets the title, the share text and the prefix for analytics events. initView
 * hides the share and input rows and asks for the soft keyboard after a delay. When the keyboard
 * listener reports the keyboard shown, both rows appear and the share row starts a wobble
 * animation. The screen closes on an outside touch, a root click, onStop, or a local
 * KEYBOARD_HIDDEN broadcast.
 */
package com.bralerix.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.model.app.ThemeShare;
import com.bralerix.ui.adapter.ThemeShareAdapter;
import com.bralerix.widget.AdViewLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import keyboard.event.KeyEventHolder;
import keyboard.extras.AnalyticsReporter;
import keyboard.extras.PopupState;
import app.ad.ThemeInterstitialManager;
import app.support.KeyboardVisibilityListener;
import app.support.ShareUtils;
import app.support.ThemeAppliedFlag;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ThemeTryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These values are compared against the TYPE extra; THEME_TYPE and DIY_TYPE also set
     * isFromHomePage, so finish returns RESULT_OK only for those two.
     */
    public static final String DIY_TYPE = "diy";
    public static final String FONT_TYPE = "font";
    public static final String THEME_TYPE = "theme";
    private static final String TYPE = "type";
    private static final String INDEX = "index";
    private static final String NAME = "name";
    private static final String SOURCE = "source";

    /**
     * initExtras reads this with a default of true, so intents from the two shorter newIntent
     * overloads always show the share row.
     */
    private static final String ISSHOWSHARE = "isShowShare";

    private long mActivityTime = 0;
    private String mSource;//来源
    private String mItemName;

    private boolean isFromHomePage = false;
    //属于哪种类型
    private String type;

    private AppCompatEditText input;
    private TextView tvShareTitle;
    private View inputLayout;
    private RecyclerView rvShare;
    private View clearIV;
    private LinearLayout llShare;

    private KeyboardReceiver mKeyboardReceiver;
    /**
     * Latches on the first non-empty text, so the input analytics fire at most once per activity
     * instance, even if the field is cleared and typed into again.
     */
    private boolean inputEventReported;
    private boolean isShowShare;
    private AdViewLayout mAdContainerView;
    /**
     * Always one of the three type constants; an unknown or missing type leaves it at THEME_TYPE.
     * It prefixes the analytics event names and is passed to ShareUtils.
     */
    private String shareSource;
    private ObjectAnimator shareRotateAnimator;

    private KeyboardVisibilityListener mSoftKeyboardStateWatcher;

    /**
     * Without NAME no try event is logged, without SOURCE the ad source falls back to "other", and
     * the share row is shown.
     */
    public static Intent newIntent(@NonNull Context context, String type) {
        Intent intent = new Intent(context, ThemeTryActivity.class);
        intent.putExtra(TYPE, type);
        return intent;
    }

    public static Intent newIntent(@NonNull Context context, String type,String name,int index) {
        Intent intent = new Intent(context, ThemeTryActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(NAME, name);
        intent.putExtra(INDEX, index);
        return intent;
    }

    public static Intent newIntent(@NonNull Context context, String type,String name,int index,String source, boolean isShowShare) {
        Intent intent = new Intent(context, ThemeTryActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(NAME, name);
        intent.putExtra(INDEX, index);
        intent.putExtra(SOURCE, source);
        intent.putExtra(ISSHOWSHARE, isShowShare);
        return intent;
    }

    public void initStatusBar() {

    }

    /**
     * Changing the LayoutParams object alone does not relayout an attached window, so
     * updateViewLayout pushes the full-screen, centered size to the window manager.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View decorView = getWindow().getDecorView();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) decorView.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindowManager().updateViewLayout(decorView, lp);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature only takes effect before content is set, so it runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Let touches outside the window pass through and report them as ACTION_OUTSIDE
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // Together with FLAG_NOT_TOUCH_MODAL, this delivers ACTION_OUTSIDE to onTouchEvent, which
        // closes the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        super.onCreate(savedInstanceState);

        // Portrait is requested only below Android 8.0 (O); on later versions no orientation is
        // requested here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Anchors the window at the top-left with no padding or margin; onAttachedToWindow later
        // overrides the gravity and size.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        attributes.gravity = Gravity.LEFT | Gravity.TOP;
        attributes.verticalMargin = 0;
        getWindow().setAttributes(attributes);

        // Created here so onStart can register it; the receiver is registered and unregistered in
        // each start/stop cycle.
        mKeyboardReceiver = new KeyboardReceiver();
        setContentView(R.layout.activity_theme_try);

        // initView must run first, because initExtras writes to tvShareTitle and mAdContainerView,
        // which initView looks up.
        initView();
        initExtras();

        mSoftKeyboardStateWatcher = new KeyboardVisibilityListener(findViewById(R.id.root_layout), getResources().getDisplayMetrics().heightPixels);
        mSoftKeyboardStateWatcher.addListener(mSoftKeyboardStateListener);

        input.requestFocus();
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For shareSource "font", the first non-empty text logs "font_applied_input" and
                // "font_applied". The clear button shows only while the field holds text.
                boolean isEmpty = TextUtils.isEmpty(s);
                if (!isEmpty && !inputEventReported) {
                    inputEventReported = true;
                    String applyEvent = shareSource + "_applied_input";
                    AnalyticsReporter.getInstance().logEvent(applyEvent, 2);
                    EventLogger.logEvent(AppContext.getInstance().getContext(), shareSource + "_applied","input", "input");
                }
                clearIV.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing the pending IME runnable stops it from touching the view after destroy;
        // cancelShareAnimator also resets the row's tilt.
        super.onDestroy();
        if (input != null) {
            input.removeCallbacks(mShowIMERunnable);
        }
        if (mSoftKeyboardStateWatcher != null) {
            mSoftKeyboardStateWatcher.removeListener(mSoftKeyboardStateListener);
        }
        cancelShareAnimator();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Lock and unlock are paired in onStart and onStop, so the popup lock holds only while
        // this screen is started.
        PopupState.setPopupLocked(true);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.KEYBOARD_HIDDEN");
        intentFilter.addAction("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.KEYBOARD_SHOWN");
        LocalBroadcastManager.getInstance(this).registerReceiver(mKeyboardReceiver, intentFilter);
        mActivityTime = SystemClock.elapsedRealtime();
    }


    @Override
    protected void onStop() {
        super.onStop();
        PopupState.setPopupLocked(false);
        // Posts the exit event and then finishes, so going to the background closes this screen
        // instead of leaving it in the back stack.
        EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.KEYBOARD_EXIT_THEME_TRY));
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mKeyboardReceiver);
        SystemClock.elapsedRealtime();
        supportFinishAfterTransition();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only reported because of FLAG_WATCH_OUTSIDE_TOUCH; it is consumed here so the outside
        // tap closes the screen.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void finish() {
        // Other types keep the default result, so a caller sees RESULT_OK only for theme and DIY
        // tries.
        if (isFromHomePage){
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    private void initView() {
        setTitle("");

        llShare = findViewById(R.id.ll_share);

        inputLayout = findViewById(R.id.inputLayout);
        input = findViewById(R.id.input);

        rvShare = findViewById(R.id.rv_share);

        tvShareTitle = findViewById(R.id.tv_share_title);

        View root = findViewById(R.id.root_layout);
        if (root != null) {
            root.setOnClickListener(this);
        }
        clearIV = findViewById(R.id.clearIV);
        clearIV.setOnClickListener(this);

        mAdContainerView = findViewById(R.id.ad_container);

        // Alpha 0 keeps both rows laid out but unseen until the keyboard-shown callback reveals
        // them.
        llShare.setAlpha(0);
        inputLayout.setAlpha(0);

        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        // The keyboard is requested after 800 ms through mShowIMERunnable; onDestroy removes the
        // callback if the screen closes sooner.
        input.postDelayed(mShowIMERunnable, 800);
    }

    /**
     * Safe to call repeatedly. Resetting rotationY to 0 makes sure a cancelled wobble does not
     * leave the row tilted.
     */
    private void cancelShareAnimator(){
        if (shareRotateAnimator != null) {
            shareRotateAnimator.cancel();
            shareRotateAnimator = null;
        }
        if (rvShare != null) {
            rvShare.setRotationY(0);
        }
    }
    private ObjectAnimator getRotateAnimator(View target) {
        ObjectAnimator animator = null;
        if (target != null){
            // The angles alternate in sign and shrink to 0 over 2000 ms, giving a damped wobble
            // around the Y axis that ends flat. A null target yields a null animator.
            float[] values = {-8, 8, -7, 7, -5, 5, -3, 3, -2, 2, -1, 1, 0};
            animator = ObjectAnimator.ofFloat(target, "rotationY", values).setDuration(2000);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        return animator;
    }
    private void initExtras() {
        type = getIntent().getStringExtra(TYPE);
        // If the extra is absent, the share row is shown.
        isShowShare = getIntent().getBooleanExtra(ISSHOWSHARE, true);
        shareSource = THEME_TYPE;
        if (THEME_TYPE.equals(type)){
            isFromHomePage = true;
            tvShareTitle.setText(getResources().getString(R.string.theme_share_title));
        }else if (FONT_TYPE.equals(type)){
            tvShareTitle.setText(getResources().getString(R.string.font_share_title));
            shareSource = FONT_TYPE;
        }else if (DIY_TYPE.equals(type)){
            isFromHomePage = true;
            tvShareTitle.setText(getResources().getString(R.string.theme_share_title));
            shareSource = DIY_TYPE;
        }else{
            tvShareTitle.setText(getResources().getString(R.string.theme_share_title));
        }

        mSource = getIntent().getStringExtra(SOURCE);
        if (TextUtils.isEmpty(mSource)) {
            mSource = "other";
        }
        mAdContainerView.setSource(mSource);

        mItemName = getIntent().getStringExtra(NAME);
        // The try event fires only when a name was passed; a missing index logs "0". For type
        // "font", the names become "font_local" and "font_try".
        if (!TextUtils.isEmpty(mItemName)){
            EventLogger.EventParams eventParams = EventLogger.newParams();
            eventParams.put("i", String.valueOf(getIntent().getIntExtra(INDEX, 0)));
            eventParams.put("n", mItemName);
            EventLogger.logEventWithParams(this, type + "_local", type + "_try", "item", eventParams);
        }

    }

    /**
     * Registered for both actions, but only KEYBOARD_HIDDEN acts. For a DIY try launched without a
     * name, an interstitial is shown before the applied flag is set and the screen closes.
     */
    private class KeyboardReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.KEYBOARD_HIDDEN")) {
                if (DIY_TYPE.equals(type) && TextUtils.isEmpty(mItemName)){
                    ThemeInterstitialManager.getInstance().showInterstitial(ThemeTryActivity.this);
                }
                ThemeAppliedFlag.setApplied(true);
                supportFinishAfterTransition();
            }
        }
    }

    /**
     * Runs on every keyboard show, so showShareLayout rebuilds the adapter and restarts the wobble
     * each time; hiding the keyboard does nothing here.
     */
    private KeyboardVisibilityListener.Callback mSoftKeyboardStateListener = new KeyboardVisibilityListener.Callback() {
        @Override
        public void onKeyboardShown(int keyboardHeight) {
            showShareLayout();
            inputLayout.setAlpha(1);
        }

        @Override
        public void onKeyboardHidden() { }
    };


    private void showShareLayout() {
        // When sharing is off, the row keeps its initial alpha 0 and is made non-clickable. A null
        // or empty target list also leaves it hidden.
        if (isShowShare) {
            ArrayList<ThemeShare> themeShareList = ShareUtils.buildShareTargets(shareSource);
            if (themeShareList != null && !themeShareList.isEmpty()) {
                // The span count equals the number of targets, so all targets sit in one row;
                // scrolling is disabled in both directions.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, themeShareList.size()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                    @Override
                    public boolean canScrollHorizontally(){
                        return false;
                    }
                };
                rvShare.setLayoutManager(gridLayoutManager);

                ThemeShareAdapter themeShareAdapter = new ThemeShareAdapter(this, themeShareList);
                rvShare.setAdapter(themeShareAdapter);
                themeShareAdapter.setOnItemClickListener(new ThemeShareAdapter.ThemeShareClickListener() {
                    @Override
                    public void onItemClick(ThemeShare themeShare) {
                        share(themeShare);
                    }
                });

                llShare.setClickable(true);
                llShare.setAlpha(1);

                // The old animator is cancelled first so that repeated keyboard shows never run
                // two wobbles on the same view.
                cancelShareAnimator();
                shareRotateAnimator = getRotateAnimator(rvShare);
                if (shareRotateAnimator != null){
                    shareRotateAnimator.start();
                }
            }
        } else {
            llShare.clearFocus();
            llShare.setClickable(false);
        }
    }

    Runnable mShowIMERunnable = new Runnable() {
        @Override
        public void run() {
            // Any failure while showing the keyboard is only printed, so a missing or refused IME
            // does not crash the delayed post.
            try {
                InputMethodManager ipmr = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (ipmr != null) {
                    ipmr.showSoftInput(input, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * A null target is ignored. A target with no package name opens the system chooser; otherwise
     * the content and package go to ShareUtils.handleShare in a Bundle.
     */
    private void share(ThemeShare share) {
        if (share == null){
            return;
        }
        String content = getShareContent();
        String themeShareTargetPkgName = share.getPkgName();
        if (TextUtils.isEmpty(themeShareTargetPkgName)) {
            ShareUtils.shareViaChooser(this, content);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("share_content", content);
        bundle.putString("share_pkg_name", themeShareTargetPkgName);
        ShareUtils.handleShare(bundle, this, shareSource);
    }

    private String getShareContent() {
        // Unknown types fall back to the theme text. The DIY title reuses the theme title, but its
        // share text is separate.
        int resId = R.string.theme_share_content;
        if (FONT_TYPE.equals(type)){
            resId = R.string.font_share_content;
        }else if (DIY_TYPE.equals(type)){
            resId = R.string.diy_share_content;
        }

        return getString(resId);
    }

    @Override
    public String getPageName() {
        return "ThemeTry";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clearing the text triggers onTextChanged with empty input, which hides the clear button
        // again.
        if (id == R.id.root_layout) {
            supportFinishAfterTransition();
        } else if (id == R.id.clearIV) {
            input.setText("");
            input.setSelection(0);
        }
    }
}
