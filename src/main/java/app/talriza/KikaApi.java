/*
 * Retrofit interface for the GIF search and statistics endpoints typed to the Kika models; each
 * method returns an unsent Call whose payload is wrapped in ResultData.
 */
package app.talriza;

import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGifEvents;
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGifList;
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaTifsList;
import com.bralerix.model.app.ResultData;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import retrofit2.Call;

public interface KikaApi {
    @GET("gif/search")
    Call<ResultData<KikaGifList>> searchKikaGifs(@Query("tagKey") String tagKey,
                                               @Query("pageNum") int pageNum,
                                               @Query("pageSize") int pageSize);

    /**
     * The free text is sent under the name text, together with a version string and the usual
     * paging values.
     */
    @GET("gif/search/customization")
    Call<ResultData<KikaTifsList>> searchCustomGifs(@Query("text") String query,
                                                  @Query("pageNum") int pageNum,
                                                  @Query("pageSize") int pageSize,
                                                  @Query("version") String version);

    /**
     * The events object is serialized into the request body by the converter registered on the
     * Retrofit instance.
     */
    @POST("statistics/collect")
    Call<ResultData<String>> collectEvents(@Body KikaGifEvents events);
}
