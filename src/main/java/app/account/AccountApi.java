/*
 * Retrofit service for account calls: each method posts to a relative path and emits the server's
 * Result wrapper through an RxJava Observable.
 */
package app.account;

import com.kika.kikaguide.moduleBussiness.EmptyBean;
import com.kika.kikaguide.moduleBussiness.user.model.UserInfo;
import com.kika.network.bean.Result;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import io.reactivex.Observable;

public interface AccountApi {

    /**
     * Form encoding is required here because authenticate sends idToken as a form field.
     */
    @FormUrlEncoded
    @POST("security/auth")
    Observable<Result<UserInfo>> authenticate(@Field("idToken") String idToken);

    @POST("outUser/cancel")
    Observable<Result<EmptyBean>> cancel();

    @POST("outUser/status")
    Observable<Result<UserInfo>> getStatus();

}
