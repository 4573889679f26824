/*
 * Starts a download through DownloadService and, when a listener is set, relays that download's
 * progress from local broadcasts back to the listener. The setters return the task for chaining
 * and must run before start, because start reads url and savePath right away. The receiver also
 * compares each broadcast's url extra with the url field, so broadcasts for other downloads are
 * ignored.
 */
package app.download2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bralerix.application.AppContext;
import com.bralerix.service.DownloadService;

public class DownloadTask {
    private BroadcastReceiver receiver;
    private ProgressListener listener;
    private String savePath;
    private String url;

    public DownloadTask setUrl(String url) {
        this.url = url;
        return this;
    }

    public DownloadTask setListener(ProgressListener listener) {
        this.listener = listener;
        return this;
    }

    public DownloadTask setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    /**
     * The receiver is registered before the service is started, so broadcasts sent right after the
     * start are not missed. Without a listener no receiver is registered and the download runs
     * with no callbacks.
     */
    public void start() {
        if (listener != null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    String dest = intent.getStringExtra("url");
                    if (!TextUtils.equals(dest, url)) return;

                    // A broadcast with no code extra falls back to 1, so it is reported as a
                    // failure. A missing progress extra reads as 0.
                    int code = intent.getIntExtra("code", 1);
                    int progress = intent.getIntExtra("progress", 0);
                    String message = intent.getStringExtra("message");


                    // Code 0 passes a null exception. Any other code wraps the message extra,
                    // which may be null, in a new Exception.
                    listener.onProgress(progress, code == 0 ? null : new Exception(message), DownloadTask.this);

                    // The receiver is removed after a broadcast reporting progress 100 or a failure.
                    // Any other broadcast leaves it registered.
                    if (progress == 100 || code != 0) {
                        LocalBroadcastManager.getInstance(AppContext.getInstance().getContext())
                                .unregisterReceiver(receiver);
                    }
                }
            };
            LocalBroadcastManager.getInstance(AppContext.getInstance().getContext())
                    .registerReceiver(receiver, new IntentFilter("DownloadServiceAction"));
        }
        DownloadService.start(AppContext.getInstance().getContext(), url, savePath);
    }

    public interface ProgressListener {

        /**
         * e is null on success. For example, a broadcast with code 0 and progress 40 yields
         * onProgress(40, null, task).
         */
        void onProgress(int progress, Exception e, DownloadTask task);

    }
}
