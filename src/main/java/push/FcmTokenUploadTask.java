/*
 * Sends a push token to the user API, trying up to three times and stopping at the first response
 * with an HTTP code below 300. postToken makes the blocking calls and keeps the last error code
 * and message. It then reports attempt count, elapsed time and outcome as a send_fcm_token
 * analytics event, once right away and again ten seconds later. The AsyncTask wrapper runs
 * uploadToken off the main thread, then tells a weakly held callback whether it succeeded.
 */
package push;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.talriza.UserApi;
import app.process.ErrorLogger;

import com.bralerix.application.AppContext;
import com.bralerix.model.Empty;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import keyboard.extras.AnalyticsReporter;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class FcmTokenUploadTask extends AsyncTask<Void, Void, Boolean> {
    private static final String tag = ErrorLogger.createTag("FCM");
    private String token;
    /**
     * Held weakly so the task does not keep the callback alive; once it is collected, the result
     * is dropped.
     */
    private WeakReference<UploadCallback> listener;

    public FcmTokenUploadTask(@NonNull String token, UploadCallback listener) {
        this.token = token;
        this.listener = new WeakReference<>(listener);
    }

    /**
     * Blocks the calling thread; uses the shared user API from RequestManager.
     */
    @WorkerThread
    public static boolean uploadToken(@NonNull String fcmId) {
        return postToken(RequestManager.getInstance().getUserApi(), fcmId);
    }

    @WorkerThread
    public static boolean postToken(@NonNull UserApi userApi,@NonNull String fcmId) {
        Bundle bundle = new Bundle();
        // Maximum number of attempts.
        int count = 3;
        String errorMsg = "";
        // Overwritten by every attempt: -1 after a network failure, otherwise the HTTP code, so it
        // ends as the last attempt's value.
        int errorCode = 200;
        boolean isSuccess = false;

        long startTime = SystemClock.elapsedRealtime();
        int i = 0;
        while (i < count) {
            if (ErrorLogger.isLoggable(tag)) {
                Log.v(tag, String.format("The NO.%1$s time to post fcmId to server begins", String.valueOf(i)));
            }
            long start = SystemClock.elapsedRealtime();
            // A Retrofit Call runs only once, so each attempt builds a new one; execute blocks
            // until a response or an exception.
            Call<ResultData<Empty>> call = userApi.uploadFcmToken(fcmId);
            Response<ResultData<Empty>> response = null;
            try {
                response = call.execute();
            } catch (Exception e) {
                errorCode = -1;
                ErrorLogger.logError(tag, String.format("The NO.%1$s time to post fcmId to server has network error", String.valueOf(i)), e, false);
                errorMsg = "network error";
            }
            if (response != null) {
                errorCode = response.code();
                // Any code below 300 counts as success and ends the loop.
                if (errorCode < 300) {
                    isSuccess = true;
                } else {
                    ResultData resultData = response.body();
                    if (resultData != null) {
                        errorMsg = resultData.errorMsg;
                    } else {
                        // With no parsed body, the raw error body is read as JSON and its errorMsg
                        // field taken; unreadable or non-JSON bodies leave Unknown.
                        errorMsg = "Unknown";
                        try {
                            JSONObject object = new JSONObject(response.errorBody().string());
                            errorMsg = object.optString("errorMsg", "Unknown");
                        } catch (Exception e) {
                        }
                    }
                }

            }
            long cost = SystemClock.elapsedRealtime() - start;
            boolean isLoggable = ErrorLogger.isLoggable(tag);
            if (isSuccess) {
                if (isLoggable) {
                    Log.v(tag, String.format("The NO.%1$s time to post fcmId to server ends;%n cost %2$sms", String.valueOf(i), String.valueOf(cost)));
                }
                break;
            } else {
                if (isLoggable) {
                    Log.v(tag, String.format("The NO.%1$s time to post fcmId to server fails;%n cost %2$sms, error_code %3$s, error_message %4$s", String.valueOf(i), String.valueOf(cost), String.valueOf(errorCode), errorMsg));
                }
            }
            i++;
        }
        long cost = SystemClock.elapsedRealtime() - startTime;
        if (ErrorLogger.isLoggable(tag)) {
            Log.v(tag, String.format("Send fcm Token to server ends:%n\t result is %1$s, cost %2$sms, request %3$s times", String.valueOf(isSuccess), String.valueOf(cost), String.valueOf(i)));
        }
        // i is the index of the successful attempt, or 3 after all fail: success on the first try
        // gives -1, on the second 0, and three failures give 2.
        bundle.putString("retry_count", String.valueOf(i - 1));
        bundle.putLong("time", cost);
        bundle.putString("result", String.valueOf(isSuccess));
        // A network failure leaves -1, so response_code is added only for a failed HTTP answer.
        if (!isSuccess&&errorCode>=300) {
            bundle.putString("response_code", String.valueOf(errorCode));
        }
        if (!isSuccess && !TextUtils.isEmpty(errorMsg)) {
            bundle.putString("error_message", errorMsg);
        }
        AnalyticsReporter.getInstance().logEventWithFlags("send_fcm_token", bundle, 2);
        // The same bundle is logged a second time ten seconds later on the main thread.
        AppContext.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AnalyticsReporter.getInstance().logEventWithFlags("send_fcm_token", bundle, 2);
            }
        }, 10000);
        return isSuccess;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return uploadToken(token);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // Runs on the main thread; the callback gets this task and the token in either case.
        if (!aBoolean) {
            if (listener != null && listener.get() != null)
                listener.get().onFailed(this, token);
        } else {
            if (listener != null && listener.get() != null)
                listener.get().onSuccessful(this, token);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    public interface UploadCallback {
        void onFailed(FcmTokenUploadTask task, String token);

        void onSuccessful(FcmTokenUploadTask task, String token);
    }
}
