package api2;

import com.google.gson.JsonObject;
import com.quaberia.diy.theme.res.model.DiyResourceApiData;
import com.bralerix.app.data.model.common.PageDataSet;
import com.bralerix.app.data.model.common.PageResourceData;
import com.bralerix.model.app.ResultData;
import com.bralerix.app.data.model.common.ServerTime;
import com.bralerix.app.data.model.highlight.HighlightDataSet;
import com.bralerix.app.data.model.britenix.BritenixResData;
import com.bralerix.app.data.model.britenix.BritenixSectionData;
import com.bralerix.app.data.model.sticker.ResStickerData;
import com.bralerix.app.data.model.theme.pack.ThemePackData;
import com.bralerix.app.data.model.theme.pack.ThemePackDetail;
import com.bralerix.coolfont.model.CoolFontData;
import com.bralerix.coolfont.model.CoolFontDetailData;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface ThemeApi {
    @GET("/v1/api/{dataType}/page/{dataSet}?offset=0&fetch_size=100")
    @Headers("User-Key: 111")
    Object getPageByType(@Path("dataType") String dataType, @Path("dataSet") String dataSet, Continuation<? super ResultData<PageDataSet>> continuation);

    @GET("/v1/api/highlight/category/{resKey}/resources")
    @Headers("User-Key: 111")
    Object getHighlightResources(@Path("resKey") String resKey, @Query("offset") int offset, @Query("pageSize") int pageSize, Continuation<? super ResultData<HighlightDataSet>> continuation);

    @POST("/v1/api/user/report")
    @Headers("User-Key: 111")
    Object reportUser(@Body JsonObject body, Continuation<? super ResultData<Unit>> continuation);

    @GET("/v1/api/theme/resource/{resKey}")
    @Headers("User-Key: 111")
    Object getThemeResource(@Path("resKey") String resKey, Continuation<? super ResultData<PageResourceData>> continuation);

    @GET("/v1/api/theme/category/{sectionKey}/resources")
    @Headers("User-Key: 111")
    Object getThemeCategoryResources(@Path("sectionKey") String sectionKey, @Query("offset") int offset, @Query("pageSize") int pageSize, Continuation<? super ResultData<PageDataSet>> continuation);

    @GET("/v1/api/sticker/category/{resKey}/resources")
    @Headers("User-Key: 111")
    Object getStickerCategoryResources(@Path("resKey") String resKey, @Query("offset") int offset, @Query("fetch_size") int fetchSize, Continuation<? super ResultData<ResStickerData>> continuation);

    @GET("/v1/api/britenix/resource/{resKey}")
    @Headers("User-Key: 111")
    Object getBritenixResource(@Path("resKey") String resKey, Continuation<? super ResultData<BritenixResData>> continuation);

    @GET("/v1/api/diy/page/{dataSet}")
    @Headers("User-Key: 111")
    Object getDiyPage(@Path("dataSet") String dataSet, @Query("offset") int offset, @Query("fetch_size") int fetchSize, Continuation<? super ResultData<DiyResourceApiData>> continuation);

    @GET("/v1/api/diy/category/{categoryKey}/resources")
    @Headers("User-Key: 111")
    Object getDiyCategoryResources(@Path("categoryKey") String categoryKey, @Query("offset") int offset, @Query("fetch_size") int fetchSize, Continuation<? super ResultData<DiyResourceApiData>> continuation);

    @GET("/v1/api/britenix/page/{dataSet}")
    @Headers("User-Key: 111")
    Object getBritenixPage(@Path("dataSet") String dataSet, @Query("offset") int offset, @Query("fetch_size") int fetchSize, Continuation<? super ResultData<BritenixSectionData>> continuation);

    @GET("/v1/api/britenix/category/{sectionKey}/resources")
    @Headers("User-Key: 111")
    Object getBritenixCategoryResources(@Path("sectionKey") String sectionKey, @Query("offset") int offset, @Query("pageSize") int pageSize, Continuation<? super ResultData<BritenixSectionData>> continuation);

    @GET("/v1/api/pack/category/{categoryKey}/resources")
    Object getPackCategoryResources(@Path("categoryKey") String categoryKey, @Query("offset") int offset, @Query("fetch_size") int fetchSize, Continuation<? super ResultData<ThemePackData>> continuation);

    @GET("/v1/api/pack/resource/{resKey}")
    Object getPackResource(@Path("resKey") String resKey, Continuation<? super ResultData<ThemePackDetail>> continuation);

    @GET
    Object getServerTime(@Url String url, Continuation<? super ServerTime> continuation);

    @GET("/v1/api/icon/page/{categoryKey}")
    Object getIconPage(@Path("categoryKey") String categoryKey, @Query("offset") int offset, @Query("fetch_size") int fetchSize, Continuation<? super ResultData<ThemePackData>> continuation);

    @GET("/v1/api/coolFont/resource/{resourceKey}")
    @Headers("User-Key: 111")
    Object getCoolFontResource(@Path("resourceKey") String resourceKey, Continuation<? super ResultData<CoolFontDetailData>> continuation);

    @GET("/v1/api/coolFont/category/{categoryKey}/resources")
    @Headers("User-Key: 111")
    Object getCoolFontCategoryResources(@Path("categoryKey") String categoryKey, @Query("offset") int offset, @Query("fetch_size") int fetchSize, Continuation<? super ResultData<CoolFontData>> continuation);
}
