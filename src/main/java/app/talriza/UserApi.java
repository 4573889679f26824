package app.talriza;

import com.bralerix.model.Empty;
import com.bralerix.model.app.ResultData;

import http.Field;
import http.FormUrlEncoded;
import http.POST;
import http.Query;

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

    @POST("users/update-info")
    @FormUrlEncoded
    Call<ResultData<Empty>> updateUserInfo(@Field("app_version") String appVersion,
                                           @Field("factory") String factory,
                                           @Field("fcm_token") String fcmToken);
}
