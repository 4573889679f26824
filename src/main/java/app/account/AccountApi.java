package app.account;

import com.kika.kikaguide.moduleBussiness.EmptyBean;
import com.kika.kikaguide.moduleBussiness.user.model.UserInfo;
import com.kika.network.bean.Result;

import ep.Field;
import ep.FormUrlEncoded;
import ep.POST;

import wl.i_2;

public interface AccountApi {

    @FormUrlEncoded
    @POST("security/auth")
    i_2<Result<UserInfo>> authenticate(@Field("idToken") String idToken);

    @POST("outUser/cancel")
    i_2<Result<EmptyBean>> cancel();

    @POST("outUser/status")
    i_2<Result<UserInfo>> getStatus();

}
