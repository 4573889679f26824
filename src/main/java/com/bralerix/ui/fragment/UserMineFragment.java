/*
 * Builds the account and settings page: an account header, a four-column settings grid that does
 * not scroll, and entries for downloads and liked themes. onCreateView binds every view first,
 * then wires click handlers and fills the grid, and registers for EventBus events until onDestroy.
 * Sign-in and logout go through UserManager; onActivityResult handles the Google sign-in result
 * and onResume redraws the header from the current online state. When the fragment becomes visible
 * or hidden, it starts or cancels two rotation animations, one on the liked-themes entry and one
 * on the questionnaire entry. A shared flag stops the two animations from running together.
 */
package com.bralerix.ui.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinImeUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.subtype.SubtypeManager;
import com.bralerix.ui.BaseFragment;
import com.bralerix.ui.FeedbackActivity;
import com.bralerix.ui.LanguageChooserActivity;
import com.bralerix.ui.LikedThemesActivity;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.ui.SettingsActivity;
import com.bralerix.ui.WebPageActivity;
import com.bralerix.ui.adapter.SettingsAdapter;
import com.bralerix.ui.adapter.ClickableItem;
import com.bralerix.widget.NoneScrollGridLayoutManager;
import com.bralerix.widget.CacheCleanResult;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import androidx.appcompat.app.AlertDialog;

import cache.ImageCacheManager;

import app.process.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import app.theme.KeyboardTheme;
import app.theme.ThemeManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import keyboard.event.KeyEventHolder;
import keyboard.extras.AnalyticsReporter;
import keyboard.extras.SetupWizardManager;

import config.AppConfig;
import user.session.UserManager;
import app.effect.BannerEventSender;
import drametec.ThemeLikeStatus;

public class UserMineFragment extends BaseFragment {
    private static final String TAG = "UserMineFragment";
    /**
     * Request code checked in onRequestPermissionsResult; the image cache is cleaned only when
     * this request comes back fully granted.
     */
    private static final int REQUEST_CODE_PERMISSIONS_GET_WRITE_EXTERNAL_STORAGE = 2;
    /**
     * Created in bindView and shown while a sign-in result is processed; dismissed on sign-in
     * error, on every resume, and finally dismissed and cleared in onDestroy.
     */
    private ProgressDialog mProgressDialog;
    private View mRootView;

    private RecyclerView mRvSettings;
    private ImageView mIndicatorView;
    private View mBtnSignout;
    private View mHeaderView;
    private TextView mNameView;
    private View mTvSettingTitle;
    private View mLlDownloadNew;
    private View mLikedThemesLayout;
    private View mManagementLayout;
    private View mDescribeView;
    private View mReddotView;
    private AppCompatTextView mTvLoginNumberOfDays;
    private LinearLayout mLlQuestionnaire;
    private ObjectAnimator mQuestionnaireAnimator;
    /**
     * Set by startQuestionnaireAnim and read by the liked-themes guide posted from
     * onUserVisibleChanged, so the guide does not start while the questionnaire animation is
     * pending; reset when the fragment is hidden.
     */
    private boolean mHasQuestionnaireAnim;
    private ObjectAnimator mMyCollectionsEntryAnimator;
    private FrameLayout flSettingContainer;
    /**
     * Makes checkTokenExpiration run its check at most once per fragment instance, counted from
     * the first call made while online.
     */
    private boolean checkToken = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_user_mine, container, false);
        // bindView must run first, because initViewActions and initSettings dereference the view
        // fields it assigns and would throw if they were still null.
        bindView();
        initViewActions();
        initSettings();
        // Registered on the first view creation and unregistered only in onDestroy. Any new place that
        // registers must keep that pairing, because EventBus refuses a second registration of the
        // same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mRootView;
    }

    @Override
    public String getPageName() {
        return "SETTINGS";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the sign-in request is handled here. The progress dialog is dismissed on failure,
        // or by dismissDialog in onResume on the success path.
        if (requestCode == UserManager.REQUEST_CODE_SIGN_IN) {
            showDialog(mProgressDialog);
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when the sign-in failed; a null account returns
                // silently and leaves the dialog for onResume to dismiss.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    UserManager.getInstance().logOnline("auth success");
                }
            } catch (ApiException e) {
                dismissDialog();
                UserManager.getInstance().logOnline("auth error " + e.getMessage());
                showSnackbar(R.string.user_toast_login_failed);
                // Re-enables the header so the user can try signing in again after the failure
                // message.
                setLoginBtnClickable(true);
            }
        }
    }

    private void bindView() {
        mHeaderView = mRootView.findViewById(R.id.header);
        mNameView = mRootView.findViewById(R.id.name);
        mBtnSignout = mRootView.findViewById(R.id.btn_login_out);
        mIndicatorView = mRootView.findViewById(R.id.nav_header_option);
        mRvSettings = mRootView.findViewById(R.id.rv_settings);
        mTvSettingTitle = mRootView.findViewById(R.id.tv_setting_title);
        mLlDownloadNew = mRootView.findViewById(R.id.ll_download_new);
        mLikedThemesLayout = mRootView.findViewById(R.id.ll_like);
        mManagementLayout = mRootView.findViewById(R.id.ll_management);
        mDescribeView = mRootView.findViewById(R.id.describe);
        mTvLoginNumberOfDays = mRootView.findViewById(R.id.tv_login_number_of_days);
        mReddotView = mRootView.findViewById(R.id.reddot);
        mLlQuestionnaire = mRootView.findViewById(R.id.ll_questionnaire);
        flSettingContainer = mRootView.findViewById(R.id.container);

        // The drawable is wrapped with DrawableCompat so the white tint also applies on API levels
        // without native drawable tinting.
        AppCompatImageView ivLikedThemes = mRootView.findViewById(R.id.iv_liked_themes);
        Drawable drawableLikedThemes = ivLikedThemes.getDrawable();
        drawableLikedThemes = DrawableCompat.wrap(drawableLikedThemes);
        DrawableCompat.setTint(drawableLikedThemes, ContextCompat.getColor(ivLikedThemes.getContext(), R.color.white));
        ivLikedThemes.setImageDrawable(drawableLikedThemes);

        // Bound to the activity that exists when this view is created; onDestroy drops the
        // reference.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getString(R.string.login_dialog_loading));
        // The management block starts visible; switchContentView hides or shows it together with
        // the settings grid.
        mManagementLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the clean result on the root view and hides it again after three seconds.
     */
    private void cleanImageCache() {
        // The result message always starts with "0M" followed by the localized result text. The
        // hide is scheduled through message what 0, the only value handleMessage acts on.
        final CacheCleanResult result = new CacheCleanResult();
        ImageCacheManager.getInstance().showResult(mRootView, result);
        Message message = Message.obtain();
        message.what = 0;
        if (getActivity() != null) {
            result.setMessage("0M " + AppContext.getInstance().getContext().getString(R.string.clear_keyboard_result));

            // A Handler built with no arguments uses the looper of the calling thread, here the
            // main thread. It is created only while an activity is attached; otherwise no hide is
            // scheduled. The clean event is logged either way.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 0) {
                        ImageCacheManager.getInstance().hideResult(result);
                    }
                }
            };
            handler.sendMessageDelayed(message, 3000);
        }
        EventLogger.logEvent(getContext(), "app_menu",
                "cleankeyboardcache", "cleaned");
    }

    /**
     * Items appear in the order they are added. With the four-column grid from initSettings, the
     * seven items fill one row of four and a second row of three.
     */
    private List<ClickableItem> constructSettingData() {
        List<ClickableItem> settingList = new ArrayList<>();
        settingList.add(new ClickableItem(R.drawable.ic_path_dictionary, getString(R.string.edit_personal_dictionary),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Entries that depend on the keyboard being set up show the setup
                        // step-three dialog instead of opening their screen, and log nothing in
                        // that case.
                        if (SetupWizardManager.getInstance().checkImeNotReady(getActivity())) {
                            SetupWizardManager.getInstance().showStep3Dialog(getActivity());
                        } else {
                            Intent intent = SettingsFragment.getPersonalDictIntent(getActivity());
                            startActivity(intent);
                            EventLogger.logEvent(getContext(), "app_menu",
                                    "personal_dictionary", "item");
                        }
                    }
                }));
        settingList.add(new ClickableItem(R.drawable.ic_path_language, getString(R.string.subtype_locale),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SetupWizardManager.getInstance().checkImeNotReady(getActivity())) {
                            SetupWizardManager.getInstance().showStep3Dialog(getActivity());
                        } else {
                            // If the language chooser is unavailable, the click does nothing, not
                            // even logging.
                            if (!LatinImeUtils.isLanguageChooserAvailable()) {
                                return;
                            }
                            startActivity(LanguageChooserActivity.Companion.newIntent(getActivity()));
                            EventLogger.logEvent(getContext(), "app_menu",
                                    "language", "item");
                        }
                    }
                }));
        settingList.add(new ClickableItem(R.drawable.ic_path_keyboard_settings, getString(R.string.title_preferences),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SetupWizardManager.getInstance().checkImeNotReady(getActivity())) {
                            SetupWizardManager.getInstance().showStep3Dialog(getActivity());
                        } else {
                            // The preferences screen opens only when SubtypeManager is ready;
                            // otherwise a snackbar appears. The menu event is logged in both
                            // cases.
                            if (SubtypeManager.isReady()) {
                                startActivity(new Intent(getActivity(), SettingsActivity.class));
                            } else {
                                showSnackbar(R.string.setting_load_failed);
                            }
                            EventLogger.logEvent(getContext(), "app_menu",
                                    "settings", "item");
                        }
                    }
                }));
        settingList.add(new ClickableItem(R.drawable.ic_path_feedback, getString(R.string.title_feedback),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(FeedbackActivity.Companion.newIntent(getActivity()));
                        EventLogger.logEvent(getContext(), "app_menu",
                                "feedback", "item");
                        // Feedback clicks are reported both to EventLogger and to
                        // AnalyticsReporter with flag value 2.
                        AnalyticsReporter.getInstance().logEventWithFlags(
                                "app_menu_feedback", null, 2);
                    }
                }));
        settingList.add(new ClickableItem(R.drawable.ic_path_help, getString(R.string.title_faq),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The FAQ address is built per request from the current locale language,
                        // the country code from ScreenUtils and the device manufacturer, so it
                        // changes when the device locale changes.
                        String url = "https://api.vendor.example/assets/getAssets?packageName=coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes" +
                                "&lang=" + getResources().getConfiguration().locale.getLanguage() +
                                "&country=" + ScreenUtils.getCountryCode() +
                                "&version=173" +
                                "&phone=" + Build.MANUFACTURER +
                                "&type=faq";
                        startActivity(WebPageActivity.newIntent(getActivity(), url, getString(R.string.title_faq), "app_menu"));
                        EventLogger.logEvent(getContext(), "app_menu",
                                "help", "item");
                    }
                }));

        settingList.add(new ClickableItem(R.drawable.ic_path_share, getString(R.string.text_share),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }));

        settingList.add(new ClickableItem(R.drawable.ic_b2bservice, getString(R.string.b2b_service),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a web page titled with the localized service label, tagged with
                        // the same "app_menu" source as the FAQ item.
                        startActivity(WebPageActivity.newIntent(getActivity(), "https://www.vendor.example/global_ime_service/",
                                getString(R.string.b2b_service), "app_menu"));
                    }
                }));
        return settingList;
    }

    private void initSettings() {
        // Four columns, vertical, with scrolling disabled on both the layout manager and nested
        // scrolling, so the enclosing layout scrolls the whole page rather than the grid itself.
        NoneScrollGridLayoutManager mTagsGridLayoutManager = new NoneScrollGridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false);
        mTagsGridLayoutManager.setScrollEnabled(false);
        mRvSettings.setLayoutManager(mTagsGridLayoutManager);
        mRvSettings.setNestedScrollingEnabled(false);
        SettingsAdapter settingsAdapter = new SettingsAdapter();
        settingsAdapter.setList(constructSettingData());
        mRvSettings.setAdapter(settingsAdapter);
    }

    private void initViewActions() {
        // The questionnaire entry starts hidden; startQuestionnaireAnim animates it but never
        // changes its visibility.
        mLlQuestionnaire.setVisibility(View.GONE);
        initNavigation();
        // The sign-out button gets its listener only when login is enabled; invalidateUserAvatar
        // decides whether the button is shown.
        if (AppConfig.loginEnabled) {
            setLoginView();
        }
        mLlDownloadNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MyDownloadsActivity.newIntent(getActivity()));
                EventLogger.logEvent(getContext(), "app_menu",
                        "downloaded", "item");
            }
        });
        mLikedThemesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                Intent intent = new Intent(activity, LikedThemesActivity.class);
                startActivity(intent);
                EventLogger.logAppEvent(AppContext.getInstance().getContext(),
                        "liked", "click", "click");
                AnalyticsReporter.getInstance().logEvent("liked_click", 2);
                ThemeLikeStatus.markCollectionClicked();
            }
        });
        // The red dot appears only when a current theme exists, its type is not 1, and the
        // "reddot_mine_user" marker is set. switchContentView and logout clear both the marker and
        // the dot.
        KeyboardTheme iTheme = ThemeManager.getInstance().getCurrentTheme();
        if (iTheme != null && 1 != iTheme.getType()
                && app.theme3.ThemeManager.getInstance().hasDownloadMarker("reddot_mine_user")) {
            mReddotView.setVisibility(View.VISIBLE);
        }
    }

    private void initNavigation() {
        final ImageView indicatorVisibilityView = mIndicatorView;
        if (AppConfig.loginEnabled) {
            // The header toggles the settings grid only when login is enabled;
            // setLoginBtnClickable later switches whether it reacts to clicks at all.
            mHeaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchContentView();
                    EventLogger.logEvent(getContext(), "app_menu",
                            "account", "item");
                }
            });
            indicatorVisibilityView.setVisibility(View.VISIBLE);
        } else {
            indicatorVisibilityView.setVisibility(View.GONE);
        }
    }

    /**
     * Clicking the header clears the red-dot marker for good, even when the user is online. The
     * grid is toggled only while offline, because invalidateUserAvatar keeps it open for online
     * users.
     */
    private void switchContentView() {
        app.theme3.ThemeManager.getInstance().setDownloadMarker("reddot_mine_user", false);
        mReddotView.setVisibility(View.GONE);
        if (!UserManager.getInstance().isOnline()) {
            switchContentView(mRvSettings.getVisibility() == View.VISIBLE);
        }
    }

    /**
     * isHide true hides the grid, title, container and management block and sets ic_sign_show.
     * False shows them all and sets ic_sign_in. Example: with the grid visible, the header click
     * passes true and all four views become GONE.
     */
    private void switchContentView(boolean isHide) {
        int showFlag;
        int iconFlag, iconShow = R.drawable.ic_sign_show, iconHide = R.drawable.ic_sign_in;
        if (isHide) {
            showFlag = View.GONE;
            iconFlag = iconShow;
        } else {
            showFlag = View.VISIBLE;
            iconFlag = iconHide;
        }
        mRvSettings.setVisibility(showFlag);
        mIndicatorView.setImageResource(iconFlag);
        mTvSettingTitle.setVisibility(showFlag);
        flSettingContainer.setVisibility(showFlag);
        mManagementLayout.setVisibility(showFlag);
    }

    private void setLoginView() {
        mBtnSignout.setOnClickListener(view -> showLogoutDialog());
    }

    private void showLogoutDialog() {
        // Returns early when there is no live, attached host, because building an AlertDialog
        // needs a running activity.
        if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(R.layout.dialog_account_logout)
                .setPositiveButton(R.string.dialog_yes, (materialDialog, which) -> {
                    // Reads the online state back after logout instead of assuming false, then
                    // redraws the header to match and clears the red dot just as a header click
                    // would.
                    UserManager.getInstance().logout();
                    boolean isOnline = UserManager.getInstance().isOnline();
                    invalidateUserAvatar(isOnline);
                    setLoginBtnClickable(true);
                    app.theme3.ThemeManager.getInstance().setDownloadMarker("reddot_mine_user", false);
                    mReddotView.setVisibility(View.GONE);
                    materialDialog.dismiss();
                })
                .setNegativeButton(R.string.dialog_cancel, (materialDialog, which) -> materialDialog.dismiss())
                .create();
        showDialog(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so its window does not outlive the activity, then cleared so no
        // later call reaches it.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        // Pairs with the registration in onCreateView; after this the fragment receives no more
        // KeyEventHolder events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the handler changes view state; event types other than
     * USER_LOGOUT are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeyEventHolder event) {
        if (event == null) {
            return;
        }
        if (event.type == KeyEventHolder.EventType.USER_LOGOUT) {
            setLoginBtnClickable(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume because the login state may have changed while the page was away.
        // It also ends the sign-in progress dialog that onActivityResult showed, since
        // onActivityResult is delivered before onResume.
        invalidateUserAvatar(UserManager.getInstance().isOnline());
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(getString(R.string.login_dialog_loading));
        }
        dismissDialog();
    }

    private void setLoginBtnClickable(boolean clickable) {
        // The null check covers calls that arrive before onCreateView has bound the header, for
        // example through an EventBus event.
        if (mHeaderView != null) {
            mHeaderView.setClickable(clickable);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The prompt is logged as soon as a result arrives. An empty permissions array, as when
        // the request is interrupted, stops before the grant check.
        if (requestCode == REQUEST_CODE_PERMISSIONS_GET_WRITE_EXTERNAL_STORAGE) {
            EventLogger.logEvent(getContext(), "app_menu",
                    "cleankeyboardcache", "grant_pop");
            if (permissions == null || permissions.length == 0) {
                return;
            }
            boolean flag = true;
            // grantResults is read at the same index as permissions. A single denied entry stops
            // the loop, and the cache is not cleaned; for example one permission with
            // PERMISSION_DENIED leaves flag false.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                EventLogger.logEvent(getContext(), "app_menu",
                        "cleankeyboardcache", "grant_agree");
                cleanImageCache();
            }
        }
    }

    private void showSnackbar(@StringRes int messageId) {
        if (mRootView == null) {
            return;
        }
        // Snackbar.make needs a view inside a hierarchy, so nothing is shown before the root view
        // exists or once it has no parent.
        if (getActivity() == null || mRootView.getParent() == null) {
            return;
        }
        Snackbar snackbar = Snackbar.make(mRootView, messageId, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    private void invalidateUserAvatar(boolean isOnline) {
        // Three states are drawn: login enabled and online, login enabled and offline, and login
        // disabled. Only the online branch returns early and keeps the login-days label visible;
        // the other two fall through and hide it.
        if (AppConfig.loginEnabled) {
            if (isOnline) {
                String name = UserManager.getInstance().getDisplayName();
                // An empty display name leaves whatever text the name view already holds, rather
                // than clearing it.
                if (!TextUtils.isEmpty(name)) {
                    mNameView.setText(name);
                }
                mBtnSignout.setVisibility(View.VISIBLE);
                mIndicatorView.setVisibility(View.GONE);
                mDescribeView.setVisibility(View.GONE);
                mTvLoginNumberOfDays.setVisibility(View.VISIBLE);
                // Online users always see the settings grid, so a grid hidden by an earlier
                // offline toggle is reopened here.
                if (mRvSettings.getVisibility() == View.GONE) {
                    switchContentView(false);
                }
                return;
            } else {
                mNameView.setText(R.string.no_account_login);
                mBtnSignout.setVisibility(View.GONE);
                mIndicatorView.setVisibility(View.VISIBLE);
                mDescribeView.setVisibility(View.VISIBLE);
            }
        } else {
            mBtnSignout.setVisibility(View.GONE);
            mIndicatorView.setVisibility(View.GONE);
            mNameView.setText(R.string.default_user_name);
            mDescribeView.setVisibility(View.GONE);
        }
        mTvLoginNumberOfDays.setVisibility(View.GONE);
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser);
        // The liked-entry show event is skipped once when the host activity's intent carries
        // "avoid_report_liked_show". The extra is then reset to false, so only that one showing
        // goes unreported.
        if (isVisibleToUser) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            Intent intent = activity.getIntent();
            if (intent.getBooleanExtra("avoid_report_liked_show", false)) {
                intent.putExtra("avoid_report_liked_show", false);
            } else {
                EventLogger.logAppEvent(AppContext.getInstance().getContext(),
                        "liked", "show", "show");
                AnalyticsReporter.getInstance().logEvent("liked_show", 2);
            }

            // Posted so the animation starts after layout. The liked-entry guide runs only while
            // no questionnaire animation is pending and the entry has been neither clicked nor
            // guided. markCollectionGuided then ensures the guide runs once.
            mLikedThemesLayout.post(() -> {
                if (!mHasQuestionnaireAnim && !ThemeLikeStatus.isCollectionClicked()
                        && !ThemeLikeStatus.isCollectionGuided()) {
                    // rotationY swings between shrinking angles, from plus or minus 8 down to 0
                    // degrees, over 2000 ms, which leaves the view unrotated at the end.
                    mMyCollectionsEntryAnimator = ObjectAnimator.ofFloat(mLikedThemesLayout, "rotationY",
                            -8f, 8f, -7f, 7f, -5f, 5f, -3f, 3f, -2f, 2f, -1f, 1f, 0f)
                            .setDuration(2000);
                    mMyCollectionsEntryAnimator.start();
                    ThemeLikeStatus.markCollectionGuided();
                    EventLogger.logAppEvent(AppContext.getInstance().getContext(),
                            "liked_theme_guide", "show", "show");
                    AnalyticsReporter.getInstance().logEvent("liked_theme_guide_show", 2);
                }
            });
        } else {
            // Hiding the fragment cancels both animations and clears the flag, so the next time it
            // becomes visible the guide conditions are checked again.
            if (mQuestionnaireAnimator != null) {
                mQuestionnaireAnimator.cancel();
                mQuestionnaireAnimator = null;
            }
            if (mMyCollectionsEntryAnimator != null) {
                mMyCollectionsEntryAnimator.cancel();
                mMyCollectionsEntryAnimator = null;
            }
            mHasQuestionnaireAnim = false;
        }
    }

    public void checkTokenExpiration() {
        // The check runs only when online and not yet done. checkToken is set even when there is
        // no Firebase user or the call throws, so there is no retry on this instance.
        if (UserManager.getInstance().isOnline() && !checkToken) {
            try {
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                if (user != null) {
                    // getIdToken(false) returns the cached token unless it has expired. Only
                    // an invalid user (disabled or deleted) logs the user out; any other failure is ignored.
                    user.getIdToken(false).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            if (e instanceof FirebaseAuthInvalidUserException) {
                                UserManager.getInstance().logout();
                                BannerEventSender.showToast(R.string.user_toast_login_failed, 0);
                                EventLogger.logEventWithExtra(AppContext.getInstance().getContext(),
                                        "user", "login_failed", "event", null);
                                AnalyticsReporter.getInstance().logEventWithFlags("user_login_failed",
                                        null, 2);
                            }
                        }
                    });
                }
            } catch (Exception ignored) {
            }
            checkToken = true;
        }
    }

    public void startQuestionnaireAnim() {
        // The questionnaire animation waits until the liked-entry guide has been shown, so the two
        // animations never compete for first attention.
        if (!ThemeLikeStatus.isCollectionGuided()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (mLlQuestionnaire == null) {
            return;
        }
        // The flag is set before posting, so a liked-entry guide that runs later in the same frame
        // sees it and stays idle.
        mHasQuestionnaireAnim = true;
        mLlQuestionnaire.post(new Runnable() {
            @Override
            public void run() {
                // Checked again because the runnable runs after layout, when the view field could
                // already be cleared.
                if (mLlQuestionnaire != null) {
                    // This swing is smaller than the liked-entry guide, from plus or minus 4 down
                    // to 0 degrees over 2000 ms, and eases in and out through the interpolator.
                    mQuestionnaireAnimator = ObjectAnimator.ofFloat(mLlQuestionnaire, "rotationY",
                            -4f, 4f, -3f, 3f, -2f, 2f, -1f, 1f, 0f)
                            .setDuration(2000);
                    mQuestionnaireAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    mQuestionnaireAnimator.start();
                }
            }
        });
    }
}
