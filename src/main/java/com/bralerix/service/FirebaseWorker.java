/*
 * Runs deferred push-related background jobs under WorkManager, choosing between a token upload
 * and a user-info update by the "tag" string in its input data. startWork wraps the work in a
 * future whose completer is stored in mCompleter. The token branch starts an asynchronous
 * FcmTokenUploadTask with this worker as its callback; onSuccessful completes the future, while
 * onFailed enqueues a fresh delayed attempt under the same unique name. The user-info branch sends
 * a request whose callback completes the future directly.
 */
package com.bralerix.service;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.messaging.FirebaseMessaging;
import com.bralerix.application.AppContext;
import com.bralerix.model.Empty;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import app.process.ErrorLogger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

import push.FcmTokenUploadTask;

public class FirebaseWorker extends ListenableWorker implements FcmTokenUploadTask.UploadCallback {

    private static final String TAG = "FirebaseWorker";
    /**
     * Used both as the unique work name and as the "tag" input value that selects the token-upload
     * branch; FcmInstanceIdService relies on the same string.
     */
    public static final String TAG_FCM_TOKEN_JOB = "fcm_token_job";
    public static final String TAG_UPDATE_USER_INFO_JOB = "update_user_info_job";
    /**
     * Set in attachCompleter on each startWork call and read by onSuccessful to finish the token
     * job.
     */
    private CallbackToFutureAdapter.Completer<Result> mCompleter;

    public FirebaseWorker(@NonNull Context context, @NonNull WorkerParameters workerParameters) {
        super(context, workerParameters);
        // AppContext is initialised because the upload callbacks below reach WorkManager through
        // it.
        if (context != null) {
            AppContext.getInstance().init(context.getApplicationContext());
        }
        log("create");
    }

    public static void log(String msg) {
        // Output appears only when VERBOSE logging is enabled for this tag, even though it is
        // written at INFO level.
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.i(TAG, msg);
        }
    }

    private FcmTokenUploadTask sendRegistrationToServer(String token) {
        FcmTokenUploadTask task = new FcmTokenUploadTask(token, this);
        // The task runs on the shared AsyncTask thread pool, so startWork returns before the
        // upload finishes and the result arrives later through onFailed or onSuccessful.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    private Call updateUserInfo(final CallbackToFutureAdapter.Completer<Result> completer) {
        try {
            // The token task is read without waiting for it, so a task that has not yet completed
            // successfully yields an empty device id rather than blocking.
            final Task<String> tokenTask = FirebaseMessaging.getInstance().getToken();
            final String deviceId = tokenTask.isSuccessful() ? tokenTask.getResult() : "";
            Call<ResultData<Empty>> call = RequestManager.getInstance().getUserApi()
                    .updateUserInfo("1.0.15", Build.MANUFACTURER, TextUtils.isEmpty(deviceId) ? "" : deviceId);
            // enqueue sends the request asynchronously; the callback completes the future either
            // with success or with the network exception.
            call.enqueue(new RequestManager.RequestCallback<ResultData<Empty>>() {
                @Override
                public void networkError(IOException e) {
                    super.networkError(e);
                    if (ErrorLogger.isDebugEnabled("KeyboardApp")) {
                        Log.e("KeyboardApp", "Update user info failed!", e);
                    }
                    if (completer != null) {
                        completer.setException(e);
                    }
                    log("updateUserInfo networkError");
                }

                @Override
                public void success(Response<ResultData<Empty>> response, ResultData<Empty> data) {
                    if (ErrorLogger.isLoggable("KeyboardApp")) {
                        Log.v("KeyboardApp", "Update user info succeed!");
                    }
                    if (completer != null) {
                        completer.set(Result.success());
                    }
                    log("updateUserInfo success");
                }
            });
            return call;
        } catch (Exception e) {
            log("updateUserInfo error");
            if (completer != null) {
                completer.setException(e);
            }
            return null;
        }
    }

    @Override
    public void onFailed(FcmTokenUploadTask task, String token) {
        log("fcm onFailed");
        // The retry carries the same token and tag so the next run takes the upload branch again,
        // after a connected network is available and a 600-second delay has passed.
        Data inputData = new Data.Builder()
                .putString("token", token)
                .putString("tag", FirebaseWorker.TAG_FCM_TOKEN_JOB)
                .build();

        OneTimeWorkRequest jobTag = new OneTimeWorkRequest.Builder(FirebaseWorker.class)
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                .setInputData(inputData)
                .setInitialDelay(10 * 60, TimeUnit.SECONDS)
                .build();

        // REPLACE under TAG_FCM_TOKEN_JOB swaps any pending token job for this one.
        WorkManager.getInstance(AppContext.getInstance().getContext())
                .enqueueUniqueWork(TAG_FCM_TOKEN_JOB, ExistingWorkPolicy.REPLACE, jobTag);
    }

    @Override
    public void onSuccessful(FcmTokenUploadTask task, String token) {
        log("fcm onSuccessful");
        // Cancelling the unique token job drops any retry queued earlier, since the token has now
        // been uploaded.
        WorkManager.getInstance(AppContext.getInstance().getContext())
                .cancelUniqueWork(TAG_FCM_TOKEN_JOB);

        if (mCompleter != null) {
            mCompleter.set(Result.success());
        }
    }

    /**
     * Runs the job named by the "tag" input and keeps the completer so the work can be
     * finished when the job is done.
     */
    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        final String tag;
        final String token;

        Data inputData = getInputData();
        if (inputData != null) {
            tag = inputData.getString("tag");
            token = inputData.getString("token");
        } else {
            tag = null;
            token = null;
        }

        return CallbackToFutureAdapter.getFuture(new CallbackToFutureAdapter.Resolver<Result>() {
            @Override
            @Nullable
            public Object attachCompleter(@NonNull CallbackToFutureAdapter.Completer<Result> completer) throws Exception {
                mCompleter = completer;
                log("startWork tag = " + tag);
                Object callback = null;
                if (TAG_FCM_TOKEN_JOB.equals(tag)) {
                    // A missing or empty token leaves callback null for this branch.
                    if (token != null && !TextUtils.isEmpty(token)) {
                        callback = sendRegistrationToServer(token);
                    }

                } else if (TAG_UPDATE_USER_INFO_JOB.equals(tag)){
                    callback = updateUserInfo(completer);
                }
                // The returned object serves only as a debug label for the future, so a plain
                // Object is returned when no task or call was created.
                return callback != null ? callback: new Object();
            }
        });
    }
}
