package com.bralerix.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.talriza.AppApi;
import app.talriza.KikaApi;
import app.talriza.TenorApi;
import app.talriza.TrackApi;
import app.talriza.UserApi;
import config.AppConfig;
import net.ellazo.HttpClientProvider;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Runs the app's backend requests: one signed OkHttp client and one Retrofit on the base URL of
 * {@link AppConfig#baseUrl()}, both made on first use.
 */
public final class RequestManager {

    private static final String TAG = "RequestManager";

    private static volatile RequestManager instance;

    private final OkHttpClient client;
    private final Retrofit retrofit;
    private TenorApi tenorApi;

    private RequestManager(OkHttpClient client, String baseUrl) {
        this.client = client;
        this.retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // Callbacks run on the main thread, as Retrofit does by itself only on a device's VM.
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager(HttpClientProvider.INSTANCE.createClient(), AppConfig.baseUrl());
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /** The app's own backend (sticker store, themes, notifications...), on the base URL. */
    public AppApi getApi() {
        return create(AppApi.class);
    }

    /** Click reports of the GIF tab, on the base URL. */
    public TrackApi getTrackApi() {
        return create(TrackApi.class);
    }

    public UserApi getUserApi() {
        return create(UserApi.class);
    }

    /**
     * The app's own GIF search, on the base URL.
     */
    public KikaApi kikaApi() {
        return create(KikaApi.class);
    }

    /**
     * The Tenor GIF service, under "tenor/v1/" of the base URL, on the same client.
     */
    public TenorApi getTenorApi() {
        if (tenorApi == null) {
            tenorApi = retrofit.newBuilder().baseUrl(AppConfig.baseUrl() + "tenor/v1/").build().create(TenorApi.class);
        }
        return tenorApi;
    }

    /**
     * The value the GIF endpoints take as "is_offline": 1 when the app runs offline, else 0.
     */
    public static int getCurrentUserId() {
        return AppConfig.isOffline ? 1 : 0;
    }

    /** A callback for requests whose result nobody reads; failures are only logged. */
    public static <T> RequestCallback<T> getCallbackHandler() {
        return new RequestCallback<T>() {
            @Override
            public void success(Response<T> response, T data) {
            }
        };
    }

    /**
     * Fetches the request on the calling thread and stores the body at path. The body is written
     * to a ".tmp" file first and renamed, so a failed download never leaves a partial file at
     * path. Returns whether the file was stored.
     */
    public boolean download(Request request, String path) {
        File dest = new File(path);
        File tmp = new File(path + ".tmp");
        try (okhttp3.Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (InputStream in = body.byteStream();
                 OutputStream out = new java.io.FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (dest.exists() && !dest.delete()) {
                return false;
            }
            return tmp.renameTo(dest);
        } catch (IOException e) {
            Log.w(TAG, "download failed: " + request.url(), e);
            return false;
        } finally {
            if (tmp.exists()) {
                tmp.delete();
            }
        }
    }

    /** Kinds of 4xx answers. */
    public enum Error {
        BAD_REQUEST,
        FORBIDDEN,
        NOT_FOUND,
        CLIENT_ERROR;

        public static Error fromCode(int code) {
            switch (code) {
                case 400:
                    return BAD_REQUEST;
                case 403:
                    return FORBIDDEN;
                case 404:
                    return NOT_FOUND;
                default:
                    return CLIENT_ERROR;
            }
        }
    }

    /**
     * Sorts a Retrofit result: 2xx goes to success (with a possibly null body), 401 to
     * unauthenticated, other 4xx to clientError, 5xx to serverError, an IOException to
     * networkError and anything else to unexpectedError. Every failure hook ends in onError
     * unless overridden.
     */
    public abstract static class RequestCallback<T> implements Callback<T> {

        public abstract void success(Response<T> response, T data);

        public void onError() {
        }

        public void unauthenticated(Response<T> response) {
            onError();
        }

        public void clientError(Response<T> response, Error error, String message) {
            onError();
        }

        public void serverError(Response<T> response, String message) {
            onError();
        }

        public void networkError(IOException e) {
            onError();
        }

        public void unexpectedError(Throwable t) {
            onError();
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            int code = response.code();
            if (response.isSuccessful()) {
                success(response, response.body());
            } else if (code == 401) {
                unauthenticated(response);
            } else if (code >= 400 && code < 500) {
                clientError(response, Error.fromCode(code), errorBody(response));
            } else if (code >= 500 && code < 600) {
                serverError(response, errorBody(response));
            } else {
                unexpectedError(new RuntimeException("Unexpected response " + response));
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            if (t instanceof IOException) {
                networkError((IOException) t);
            } else {
                unexpectedError(t);
            }
        }

        private static String errorBody(Response<?> response) {
            ResponseBody body = response.errorBody();
            if (body == null) {
                return "";
            }
            try {
                return body.string();
            } catch (IOException e) {
                return "";
            }
        }
    }
}
