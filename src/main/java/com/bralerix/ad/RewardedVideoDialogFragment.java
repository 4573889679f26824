/*
 * Base dialog for offering a rewarded video ad. A subclass calls startRewardedAd when the user
 * asks for the video, which shows a blocking progress dialog and starts an eight-second timeout.
 * If the ad reports a load failure, or the timeout message fires first, onRewardedAdFailedToLoad
 * closes the progress dialog once per attempt. If the user had clicked, it also passes the stored
 * object to the weakly held callback, whose answer decides whether this dialog is dismissed. The
 * timeout handler is created in onCreate, so the progress methods depend on that having run.
 */
package com.bralerix.ad;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;

import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.ref.WeakReference;

public abstract class RewardedVideoDialogFragment<T> extends DialogFragment implements View.OnClickListener {
    public static final String TAG = RewardedVideoDialogFragment.class.getSimpleName();
    /**
     * Message code used both to post and to cancel the timeout; dismissProgressDialog removes
     * pending messages with this code.
     */
    public static final int MSG_LOAD_FAIL = 100;
    /**
     * Code reported to onRewardedAdFailedToLoad when the failure comes from the timeout rather
     * than from the ad itself.
     */
    private static final int ERROR_CODE_TIMEOUT = 999;
    /**
     * 8 * 1000L gives 8000 milliseconds between showing the progress dialog and the timeout
     * failure.
     */
    private static final long TIMEOUT_DURATION = 8 * 1000L;
    /**
     * Held weakly so this dialog does not keep the caller alive; it stays null until setCallback,
     * and then a failure only closes the progress dialog.
     */
    protected WeakReference<AdLoadCallback<T>> mCallback;
    /**
     * Flag to indicate that the ad has fail loading
     */
    private boolean hasFailed;
    /**
     * Flag to indicate if the user has click the button to show rewarded video
     */
    protected boolean mIsClickToShowRewardedAd;

    private T mObject;
    private MaterialDialog mProgressDialog;
    private Handler mTimeoutHandler;

    /**
     * Static class with a weak reference so a pending delayed message does not keep the fragment
     * reachable; if the fragment is gone, the message is ignored.
     */
    private static class TimeoutHandler extends Handler {
        WeakReference<RewardedVideoDialogFragment> fragmentRef;

        TimeoutHandler(RewardedVideoDialogFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            RewardedVideoDialogFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            if (msg.what == MSG_LOAD_FAIL) {
                fragment.onRewardedAdFailedToLoad(ERROR_CODE_TIMEOUT);
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTimeoutHandler = new TimeoutHandler(this);
    }

    private void updateWindowSize() {
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissProgressDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window is resized to fill the screen on every resume, after the dialog window
        // exists.
        updateWindowSize();
    }

    protected void startRewardedAd() {
        // Resets the once-only guard so a new attempt can report a failure again.
        hasFailed = false;
        mIsClickToShowRewardedAd = true;
        showProgressDialog();
    }

    public void setSendKAELog(boolean send) {

    }

    public void onRewardedAdFailedToLoad(int code) {
        // Makes a second failure in the same attempt, such as a late ad error after the timeout
        // has fired, do nothing.
        if (hasFailed) {
            return;
        }
        hasFailed = true;
        dismissProgressDialog();
        if (mCallback == null) {
            return;
        }
        final AdLoadCallback<T> callback = mCallback.get();
        if (callback == null) {
            return;
        }
        // A failure before the user clicked only closes the progress dialog, and the callback is
        // not told.
        if (!mIsClickToShowRewardedAd) {
            return;
        }
        // A callback that returns true asks for this dialog to close; dismissAllowingStateLoss
        // lets that happen even after state has been saved.
        if (callback.onAdLoadedFail(mObject)) {
            dismissAllowingStateLoss();
        }
        mIsClickToShowRewardedAd = false;
    }

    public void setCallback(AdLoadCallback<T> callback) {
        mCallback = new WeakReference<>(callback);
    }

    protected void setObject(T object) {
        mObject = object;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    protected void showProgressDialog() {
        // Any earlier progress dialog and its pending timeout are cleared first, so at most one
        // dialog and one timer are live.
        dismissProgressDialog();
        Context context = getContext();
        if (context == null) {
            return;
        }
        mProgressDialog = new MaterialDialog.Builder(context)
                .content("Waiting...")
                .progressIndeterminateStyle(false)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .build();
        mProgressDialog.show();
        // The timeout is armed only after the dialog is shown; with no context, the method returns
        // before this point and no timeout is posted.
        mTimeoutHandler.sendEmptyMessageDelayed(MSG_LOAD_FAIL, TIMEOUT_DURATION);
    }

    protected void dismissProgressDialog() {
        // Cancelling the timeout here means a dialog closed by success or by onDestroyView never
        // reports a timeout failure later.
        mTimeoutHandler.removeMessages(MSG_LOAD_FAIL);
        if (mProgressDialog == null) {
            return;
        }
        mProgressDialog.dismiss();
        mProgressDialog = null;
    }

    protected void trackApplyShow(String pkgName) {
        EventLogger.trackEvent(AppContext.getInstance().getContext(), "apply_dialog_show", pkgName, "event");
    }

    protected void trackApplyClick(String pkgName) {
        EventLogger.trackEvent(AppContext.getInstance().getContext(), "apply_dialog_click", pkgName, "event");
    }

    public interface AdLoadCallback<E> {
        boolean onAdLoadedFail(E object);
    }
}
