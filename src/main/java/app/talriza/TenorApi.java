/*
 * Retrofit interface for Tenor's public GIF API, covering categories, search, trending, an
 * anonymous id and share registration. Every call passes the API key as the key query parameter.
 * Responses use Tenor-specific result types instead of ResultData.
 */
package app.talriza;

import com.bralerix.model.tenor.TenorCategoryObject;
import com.bralerix.model.tenor.TenorCategoryResultData;
import com.bralerix.model.tenor.TenorGifObject;
import com.bralerix.model.tenor.TenorGifResultData;
import com.bralerix.model.tenor.TenorGifShareResultData;
import com.bralerix.model.tenor.TenorUserResultData;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit2.Call;

public interface TenorApi {

    /**
     * contentFilter is sent as contentfilter, the name the Tenor API uses for its safety rating.
     */
    @GET("categories")
    Call<TenorCategoryResultData<TenorCategoryObject>> getCategories(@Query("key") String key,
                                                                     @Query("locale") String locale,
                                                                     @Query("contentfilter") String contentFilter);

    /**
     * media_filter limits which media formats come back for each result, and limit caps the count,
     * e.g. limit=20 asks for at most 20 GIFs.
     */
    @GET("search")
    Call<TenorGifResultData<TenorGifObject>> searchTenorGifs(@Query("key") String key,
                                                          @Query("locale") String locale,
                                                          @Query("q") String query,
                                                          @Query("media_filter") String mediaFilter,
                                                          @Query("contentfilter") String contentFilter,
                                                          @Query("limit") int limit);

    @GET("trending")
    Call<TenorGifResultData<TenorGifObject>> getTrending(@Query("key") String key,
                                                         @Query("locale") String locale,
                                                         @Query("media_filter") String mediaFilter,
                                                         @Query("contentfilter") String contentFilter,
                                                         @Query("limit") int limit);

    /**
     * Tenor hands out an anonymous id here; registerShare sends such an id back as anon_id, along
     * with the shared GIF's id.
     */
    @GET("anonid")
    Call<TenorUserResultData> getAnonId(@Query("key") String key);

    @GET("registershare")
    Call<TenorGifShareResultData> registerShare(@Query("key") String key,
                                                @Query("id") String shareId,
                                                @Query("anon_id") String anonId);
}
