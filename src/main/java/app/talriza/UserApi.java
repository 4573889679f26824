/*
 * Retrofit interface for user-side reporting: each method sends form-urlencoded POST fields and
 * expects an Empty payload in ResultData.
 */
package app.talriza;

import com.bralerix.model.Empty;
import com.bralerix.model.app.ResultData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import retrofit2.Call;

public interface UserApi {
    @POST("gif/statistics")
    @FormUrlEncoded
    Call<ResultData<Empty>> postGifStatistics(@Field("gifId") String gifId,
                                              @Field("appPkgName") String appPkgName,
                                              @Field("locale") String locale,
                                              @Field("index") int index,
                                              @Field("query") String query,
                                              @Query("is_offline") int is_offline);

    @POST("utils/fcm-token")
    @FormUrlEncoded
    Call<ResultData<Empty>> uploadFcmToken(@Field("token") String token);

    /**
     * app_version, factory and fcm_token are sent together in one form body.
     */
    @POST("users/update-info")
    @FormUrlEncoded
    Call<ResultData<Empty>> updateUserInfo(@Field("app_version") String appVersion,
                                           @Field("factory") String factory,
                                           @Field("fcm_token") String fcmToken);
}
