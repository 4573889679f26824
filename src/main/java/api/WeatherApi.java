/*
 * Retrofit service for a weather lookup by coordinates, declared in the Java form of a Kotlin
 * suspend function.
 */
package api;

import com.kika.network.bean.Result;
import com.kk.widget.model.WeatherBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface WeatherApi {
    /**
     * Sends lat, lon, params and update as query parameters, and the coroutine's Continuation
     * receives the Result.
     */
    @GET("/v1/themePack/weather/search")
    Object searchWeather(@Query("lat") String lat,
                         @Query("lon") String lon,
                         @Query("params") String dex,
                         @Query("update") int forced,
                         Continuation<? super Result<WeatherBean>> continuation);
}
