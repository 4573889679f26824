/*
 * OkHttp interceptor that logs each request path, parses the query string into an ordered map, and
 * offers both to handleRequest as a chance to supply a local Response. Because handleRequest
 * returns null, every request goes on unchanged through chain.proceed.
 */
package app.network.interceptor;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class PathLogInterceptor implements Interceptor {

    private int requestCount = 0;

    public static final String TAG = "a";

    /**
     * Splits the raw query on & and each pair at its first =, decoding both sides as UTF-8. A pair
     * without = maps to an empty value, and a repeated key keeps its first position but its last
     * value. Example: a=1&b&a=%202 gives a mapped to " 2" and b mapped to "".
     */
    public static Map<String, String> parseQuery(URL url) throws UnsupportedEncodingException {
        Map<String, String> query_pairs = new LinkedHashMap<>();
        String query = url.getQuery();
        if (!TextUtils.isEmpty(query)) {
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                int idx = pair.indexOf("=");
                if (idx < 0) {
                    // parameter without a value
                    query_pairs.put(URLDecoder.decode(pair, "UTF-8"), "");
                    continue;
                }
                query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
            }
        }
        return query_pairs;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = null;
        String path = chain.request().url().uri().getPath();
        Log.d(TAG, "intercept: path=" + path);
        Map<String, String> map = parseQuery(chain.request().url().url());
        response = handleRequest(chain, path, map);
        // A null result means no local response, so the original request is sent on.
        if (null == response) {
            Log.i(TAG, "intercept: null == response");
            response = chain.proceed(chain.request());
        }
        return response;
    }

    // No local response is provided; every request goes on to the network.
    private Response handleRequest(Chain chain, String path, Map<String, String> map) {
        return null;
    }

}
