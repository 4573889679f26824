// Stand-in for the font SDK's com.xinmei365.fontsdk.FontCenter (the SDK is not served): keeps downloaded fonts in
// the app's files dir as hifont/<font key>/<font name>.ttf, downloads a font's file over HTTP and tells the
// registered callback on the main thread. Only the members the app calls.
package com.xinmei365.fontsdk;

import android.os.Handler;
import android.os.Looper;

import com.bralerix.application.AppContext;
import com.xinmei365.fontsdk.bean.Font;
import com.xinmei365.fontsdk.callback.FontDownloadCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FontCenter {
    private static final FontCenter INSTANCE = new FontCenter();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, FontDownloadCallBack> callbacks = new ConcurrentHashMap<>();

    public static FontCenter getInstance() {
        return INSTANCE;
    }

    private static File fontDir() {
        return new File(AppContext.getInstance().getContext().getFilesDir(), "hifont");
    }

    /** The fonts whose file is on disk, with their local path set. */
    public List<Font> getDownloadedFonts() {
        List<Font> fonts = new ArrayList<>();
        File[] keys = fontDir().listFiles();
        if (keys == null) {
            return fonts;
        }
        for (File keyDir : keys) {
            File[] files = keyDir.listFiles((dir, name) -> name.endsWith(".ttf"));
            if (files == null || files.length == 0) {
                continue;
            }
            Font font = new Font();
            font.setFontKey(keyDir.getName());
            font.setFontName(files[0].getName().substring(0, files[0].getName().length() - 4));
            font.setEnLocalPath(files[0].getAbsolutePath());
            fonts.add(font);
        }
        return fonts;
    }

    /** Fetches the font's file in the background; the callback hears start, then success or failure. */
    public void downloadFont(FontDownloadCallBack callBack, Font font) {
        String key = font.getFontKey();
        callbacks.put(key, callBack);
        callBack.onStart(key);
        new Thread(() -> {
            File target = new File(new File(fontDir(), key), font.getFontName() + ".ttf");
            try (Response response = client.newCall(new Request.Builder().url(font.getDownloadUr()).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                target.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                font.setEnLocalPath(target.getAbsolutePath());
                main.post(() -> {
                    FontDownloadCallBack cb = callbacks.remove(key);
                    if (cb != null) cb.onSucceed(key, target.getAbsolutePath());
                });
            } catch (IOException | RuntimeException e) {
                target.delete();
                main.post(() -> {
                    FontDownloadCallBack cb = callbacks.remove(key);
                    if (cb != null) cb.onFailed(key, -1, String.valueOf(e.getMessage()));
                });
            }
        }).start();
    }

    /** The callback no longer hears about this font's download. */
    public void removeFontDownloadCallBack(FontDownloadCallBack callBack, Font font) {
        if (font != null) {
            callbacks.remove(font.getFontKey(), callBack);
        }
    }

    public void deleteFont(Font font) {
        File[] files = new File(fontDir(), font.getFontKey()).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        new File(fontDir(), font.getFontKey()).delete();
    }
}
