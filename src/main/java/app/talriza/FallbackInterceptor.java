/*
 * OkHttp interceptor that lets a 2xx response through and otherwise asks FallbackResponder for a
 * replacement built from the same chain.
 */
package app.talriza;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class FallbackInterceptor implements Interceptor {

    private Context context;

    public FallbackInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response;
        // Any exception from proceed, IOException included, goes straight to the fallback, and its
        // result is returned as is.
        try {
             response = chain.proceed(chain.request());
             if (response.code() >= 200 && response.code() < 300) {
                 return response;
             }
        } catch (Exception e) {
            // The request failed; use the fallback response instead
            return fallback.FallbackResponder.respond(context, chain);
        }
        Response fallbackResponse = fallback.FallbackResponder.respond(context, chain);
        if (fallbackResponse == null) {
            return response;
        }
        // The original response is closed only when it is replaced, which releases its connection;
        // when the fallback returns null, the non-2xx response is returned unchanged.
        response.close();
        return fallbackResponse;
    }
}
