/*
 * Sends one theme statistics event to the server through the shared Retrofit API. The request adds
 * the device id, the default locale's country and language, the current time in milliseconds as
 * text and a constant app key string. The call is queued asynchronously and both callbacks are
 * empty, so the caller never learns whether it succeeded or failed.
 */
package app.theme;

import android.content.Context;

import androidx.annotation.NonNull;

import app.process.DeviceUtils;

import com.bralerix.model.Empty;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThemeEventReporter {

    public static void report(@NonNull Context context, String channel, String id, String eventType) {
        RequestManager.getInstance().getApi().postThemeStat(id,
                eventType,
                DeviceUtils.getDeviceId(),
                Locale.getDefault().getCountry(),
                String.valueOf(System.currentTimeMillis()), channel,
                "YOUR_APP_KEY",
                Locale.getDefault().getLanguage()).enqueue(new Callback<ResultData<Empty>>() {
            @Override
            public void onResponse(Call<ResultData<Empty>> call, Response<ResultData<Empty>> response) {

            }

            @Override
            public void onFailure(Call<ResultData<Empty>> call, Throwable t) {

            }
        });
    }

}
