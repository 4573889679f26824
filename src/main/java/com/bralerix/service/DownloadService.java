package com.bralerix.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one url to a file. Every change goes out as a local broadcast "DownloadServiceAction"
 * carrying "url", "progress" (0..100) and "code": 0 while going well (progress 100 = done), 1 on
 * failure with the reason in "message".
 */
public class DownloadService extends Service {

    public static final String ACTION = "DownloadServiceAction";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_SAVE_PATH = "save_path";

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static OkHttpClient client;

    public static void start(Context context, String url, String savePath) {
        context.startService(new Intent(context, DownloadService.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_SAVE_PATH, savePath));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String url = intent.getStringExtra(EXTRA_URL);
            final String savePath = intent.getStringExtra(EXTRA_SAVE_PATH);
            executor.execute(() -> download(url, savePath));
        }
        return START_NOT_STICKY;
    }

    private void download(String url, String savePath) {
        File target = savePath == null ? null : new File(savePath);
        int progress = 0;
        try {
            if (url == null || target == null) {
                throw new IOException("no url or save path");
            }
            File parent = target.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (Response response = client().newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                long total = body.contentLength();
                long read = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) >= 0) {
                        out.write(buffer, 0, n);
                        read += n;
                        int now = total > 0 ? (int) Math.min(99, read * 100 / total) : 0;
                        if (now != progress) {
                            progress = now;
                            send(url, 0, progress, null);
                        }
                    }
                }
            }
            send(url, 0, 100, null);
        } catch (IOException e) {
            if (target != null) {
                target.delete();
            }
            send(url, 1, progress, e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }

    private void send(String url, int code, int progress, String message) {
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(ACTION)
                .putExtra(EXTRA_URL, url)
                .putExtra("code", code)
                .putExtra("progress", progress)
                .putExtra("message", message));
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
