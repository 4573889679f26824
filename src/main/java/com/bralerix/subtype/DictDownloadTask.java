package com.bralerix.subtype;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.bralerix.application.AppContext;
import com.bralerix.model.app.DictDownloadData;

import java.io.File;

import app.download2.DownloadTask;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import download.DownloadResult;

/**
 * Downloads the dictionary a DictDownloadData points at into the app's files (dicts/, under the
 * file's own name, which says its locale, type and version as DictionaryFacade reads them), and
 * tells its subclass how it goes: progress, success, or failure (reason {@link #REASON_FAILED}).
 */
public class DictDownloadTask implements DownloadTask.ProgressListener {

    public static final int REASON_FAILED = 1;
    /** The notification channel of the dictionary downloads (made with the first task). */
    public static final String CHANNEL_ID = "dictionary";

    private final DictDownloadData data;

    public DictDownloadTask(DictDownloadData data) {
        this.data = data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context context = AppContext.getInstance().getContext();
            context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, context.getString(R.string.dict_download_notify_title), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void start() {
        File dir = new File(AppContext.getInstance().getContext().getFilesDir(), "dicts");
        new DownloadTask().setUrl(data.url)
                .setSavePath(new File(dir, Uri.parse(data.url).getLastPathSegment()).getPath())
                .setListener(this)
                .start();
    }

    @Override
    public void onProgress(int progress, Exception e, DownloadTask task) {
        DownloadResult result = new DownloadResult(progress, e);
        if (e != null) {
            onError(task, result, REASON_FAILED);
        } else if (progress == 100) {
            onSuccess(task, result);
        } else {
            onProgress(result);
        }
    }

    public void onCancel(DownloadTask task, DownloadResult result) {
    }

    public void onError(DownloadTask task, DownloadResult result, int reason) {
    }

    public void onSuccess(DownloadTask task, DownloadResult result) {
    }

    public void onProgress(DownloadResult result) {
    }
}
