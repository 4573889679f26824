package app.talriza;

import com.bralerix.model.app.ResultData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Reports of picked GIFs to the app's server: the GIF's id at its service, the tab section, the
 * input language, its place in the list and the tag it was listed under.
 */
public interface TrackApi {
    @GET("gif/track/click")
    Call<ResultData<String>> trackGifClick(@Query("source_id") String sourceId,
                                           @Query("sections") String sections,
                                           @Query("lang") String lang,
                                           @Query("index") int index,
                                           @Query("tag") String tag,
                                           @Query("is_offline") int isOffline);
}
