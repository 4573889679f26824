/*
 * Receives refreshed push-messaging tokens and uploads them, falling back to deferred background
 * work when the upload fails. onNewToken first cancels any pending unique token job, then calls
 * FcmTokenUploadTask.uploadToken directly. A false result hands the token to scheduleTokenRetry,
 * which enqueues a FirebaseWorker carrying the token and the job tag under the same unique work
 * name.
 */
package com.bralerix.service;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.bralerix.application.AppContext;

import app.process.ErrorLogger;

import java.util.concurrent.TimeUnit;

import push.FcmTokenUploadTask;

import keyboard.extras.AnalyticsReporter;

public class FcmInstanceIdService extends FirebaseMessagingService {
    private static final String TAG = ErrorLogger.createTag("FCM");

    @Override
    public void onCreate() {
        super.onCreate();
        // AppContext is initialised here because onNewToken and scheduleTokenRetry both reach
        // WorkManager through AppContext.getInstance().getContext().
        if (getBaseContext() != null) {
            AppContext.getInstance().init(getApplicationContext());
        }
    }

    @WorkerThread
    private void sendTokenIfValid(String token) {
        // uploadToken reports success as a boolean; only a false result schedules a retry.
        if (!FcmTokenUploadTask.uploadToken(token)) {
            scheduleTokenRetry(token);
        }
    }

    @Override
    public void onNewToken(@NonNull String refreshedToken) {
        super.onNewToken(refreshedToken);

        // 上一次的任务先取消掉
        WorkManager.getInstance(AppContext.getInstance().getContext())
                .cancelUniqueWork(FirebaseWorker.TAG_FCM_TOKEN_JOB);

        // The token uploaded is the callback argument.
        String refreshToken = refreshedToken;
        if (ErrorLogger.isLoggable(TAG)) {
            Log.v(TAG, "onTokenRefresh->Token: " + refreshToken);
        }
        // An empty token is neither uploaded nor retried; it is only reported as an analytics
        // event.
        if (!TextUtils.isEmpty(refreshToken)) {
            sendTokenIfValid(refreshToken);
        } else {
            AnalyticsReporter.getInstance().logEventWithFlags("fcm_token_empty", null, 2);
        }
    }

    public void scheduleTokenRetry(String refreshedToken) {
        if (ErrorLogger.isLoggable(TAG)) {
            Log.v(TAG, String.format("Fcm send to server is failed.%nToken is %1$s %n retry by job-dispatcher", refreshedToken));
        }
        // The "tag" entry makes FirebaseWorker.startWork take its token-upload branch, and "token"
        // is the value that branch sends.
        Data inputData = new Data.Builder().putString("token", refreshedToken)
                .putString("tag", FirebaseWorker.TAG_FCM_TOKEN_JOB)
                .build();

        // The job waits for a connected network and starts no sooner than 10 * 60 = 600 seconds,
        // ten minutes, after it is enqueued.
        OneTimeWorkRequest jobTag = new OneTimeWorkRequest.Builder(FirebaseWorker.class)
                .addTag(FirebaseWorker.TAG_FCM_TOKEN_JOB)
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                .setInputData(inputData)
                .setInitialDelay(10 * 60, TimeUnit.SECONDS)
                .build();

        // REPLACE under the fixed unique name keeps at most one pending retry, so a newer failure
        // supersedes an older scheduled one.
        WorkManager.getInstance(AppContext.getInstance().getContext())
                .enqueueUniqueWork(FirebaseWorker.TAG_FCM_TOKEN_JOB, ExistingWorkPolicy.REPLACE, jobTag);
    }
}
