/*
 * Declares backend HTTP endpoints as a Retrofit interface. Each method maps to a request whose
 * path is resolved against the base URL of the Retrofit instance that builds it, and nothing is
 * sent until the returned Call is executed or enqueued. Most responses are wrapped in ResultData,
 * but pullNotifications returns its payload type directly. The methods share no state and need no
 * call order.
 */
package app.talriza;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;
import com.bralerix.inputmethod.keyboard.ui.model.BigEmojiEntity;
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.bralerix.model.Empty;
import com.bralerix.model.Sticker2;
import com.bralerix.model.app.DictDownloadData;
import com.bralerix.model.app.Emoji;
import com.bralerix.model.app.EmojiList;
import com.bralerix.model.LayoutList;
import com.bralerix.model.app.ResultData;
import com.bralerix.model.app.UpdateTipList;
import com.bralerix.model.keyboard.gif.Gif;
import com.bralerix.model.keyboard.gif.GifTag;
import com.bralerix.pushmsg.PullMsgData;
import com.bralerix.theme.like.ThemeLikeList;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public interface AppApi {

    /**
     * Each part in the list becomes one section of a multipart/form-data body; the parts carry
     * their own names and headers, so the caller must build them.
     */
    @Multipart
    @POST("recommend/picinfo/upload")
    Call<ResultData<Sticker2.UploadStickers>> uploadStickers(
            @Part List<MultipartBody.Part> partList
    );

    /**
     * The fixed Content-Type header labels the raw RequestBody as JSON, but the bytes are sent as
     * given, so the caller must serialize the config itself.
     */
    @Headers("Content-Type: application/json")
    @POST("recommend/picinfo/config")
    Call<ResultData<Sticker2.UploadStickersConfig>> uploadStickersConfig(
            @Body RequestBody configObj
    );

    @GET("outUser/likeList")
    Call<ResultData<ThemeLikeList>> getLikedThemes();

    /**
     * Like and unlike both post a caller-built JSON body and expect an Empty payload, so the only
     * result is what the ResultData wrapper carries.
     */
    @Headers("Content-Type: application/json")
    @POST("outUser/like")
    Call<ResultData<Empty>> likeTheme(
            @Body RequestBody body
    );

    @Headers("Content-Type: application/json")
    @POST("outUser/cancelLike")
    Call<ResultData<Empty>> cancelLikeTheme(
            @Body RequestBody body
    );

    @GET("home/page?gif=1")
    Call<ResultData<LayoutList>> getHomePage(@Query("themeCategoryKey") String themeCategoryKey,
                                             @Query("positionCategoryKey") String positionCategoryKey,
                                             @Query("count") int count,
                                             @Query("abThemeStoreBanner") int abThemeStoreBanner,
                                             @Query("pageNum") int pageNum,
                                             @Query("pageSize") int pageSize);

    @GET("home/category/page")
    Call<ResultData<LayoutList>> getHomeLayout();

    /**
     * Takes the same six query values as getHomePage but requests the theme page path.
     */
    @GET("home/theme/page?gif=1")
    Call<ResultData<LayoutList>> getThemePage(
            @Query("themeCategoryKey") String themeCategoryKey,
            @Query("positionCategoryKey") String positionCategoryKey,
            @Query("count") int count,
            @Query("abThemeStoreBanner") int abThemeStoreBanner,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    @GET("emojis")
    Call<ResultData<EmojiList>> getEmojis();

    /**
     * key is URL-encoded into a single path segment, e.g. a/b becomes a%2Fb.
     */
    @GET("emojis/{key}")
    Call<ResultData<Emoji>> getEmojiByKey(@Path("key") String key);

    @GET("themes/{key}?gif=1")
    Call<ResultData<Theme>> getThemeByKey(@Path("key") String key);

    /**
     * Fetches one page of a category's themes, while getCategoryThemes asks for the category's
     * themes without a page number.
     */
    @GET("categories/{key}/themesByPage")
    Call<ResultData<ThemeList>> getThemesByCategoryPage(@Path("key") String key,
                                                        @Query("pageNum") int pageNum);

    @GET("categories/{key}/themes")
    Call<ResultData<ThemeList>> getCategoryThemes(@Path("key") String key);

    /**
     * pageNum and pageSize are boxed so a caller can pass null, and Retrofit then leaves that
     * query parameter out of the URL.
     */
    @GET("want/search/theme/list?gif=1")
    Call<ResultData<ThemeList>> searchThemes(@Query("keyword") String keyword,
                                      @Query("pageNum") Integer pageNum,
                                      @Query("pageSize") Integer pageSize);

    /**
     * All nine values go into the query string; each int is written as its decimal text, and a
     * null locale string drops its parameter.
     */
    @GET("dicts/download")
    Call<ResultData<DictDownloadData>> getDictDownload(
            @Query("toDownLocale") String toDownLocale,
            @Query("usingLocale") String usingLocale,
            @Query("usingVersion") int usingVersion,
            @Query("engineType") int engineType,
            @Query("engineVersion") int engineVersion,
            @Query("dictType") int dictType,
            @Query("isABTest") int isABTest,
            @Query("isABTestDict") int isABTestDict,
            @Query("keyboardType") int keyboardType);

    @GET("apps/update")
    Call<ResultData<UpdateTipList>> getUpdateTips();

    /**
     * The payload is a bare list of Sound objects inside ResultData.
     */
    @GET("sound/list")
    Call<ResultData<List<Sound>>> getSounds();

    @GET("emoticon/list")
    Call<ResultData<EmoticonEntity>> getEmoticons(@Query("productId") String productId);

    @GET("calveLio/getCalveLio")
    Call<ResultData<BigEmojiEntity>> getBigEmoji(@Query("emoji_unicode") String emojiStr);

    /**
     * The Java parameter names differ from the wire names: series is sent as key and description
     * as language.
     */
    @GET("open/stickers/series")
    Call<ResultData<Sticker2.Stickers>> getStickerSeries(@Query("key") String series,
                                                         @Query("language") String description);

    @GET("open/stickers/search")
    Call<ResultData<Sticker2.Stickers>> searchStickers(@Query("pageNum") int pageNum,
                                                       @Query("pageSize") int pageSize,
                                                       @Query("language") String description);

    /**
     * The paging parameters here are named page and size, not pageNum and pageSize as in
     * searchStickers.
     */
    @GET("stickers2/trending")
    Call<ResultData<Sticker2.Stickers>> getTrendingStickers(@Query("page") int page,
                                                            @Query("size") int size);

    /**
     * keyword is sent under the name query, and all five values go into the query string.
     */
    @GET("gif/search")
    Call<ResultData<Gif.GifList>> searchGifs(@Query("query") String keyword,
                                         @Query("locale") String locale,
                                         @Query("shuffle") int shuffle,
                                         @Query("field") String field,
                                         @Query("is_offline") int is_offline);

    @GET("gif/tags")
    Call<ResultData<GifTag.GifTagList>> getGifTags(@Query("is_offline") int is_offline,
                                                   @Query("sourceMode") String sourceMode);

    /**
     * Unlike the other endpoints, the response is not wrapped in ResultData, and isDebug is
     * written as true or false.
     */
    @GET("notification_messages/pull")
    Call<PullMsgData> pullNotifications(@Query("date") String date,
                                        @Query("lang") String lang,
                                        @Query("app_key") String appKey,
                                        @Query("is_debug") boolean isDebug);

    /**
     * Despite the post in its name, this is a GET: all eight statistics travel as query
     * parameters, with app_key sent under the name appKey.
     */
    @GET("themes/stat")
    Call<ResultData<Empty>> postThemeStat(@Query("themeId") String themeId,
                                          @Query("themeName") String themeName,
                                          @Query("duid") String duid,
                                          @Query("country") String country,
                                          @Query("timestamp") String timestamp,
                                          @Query("position") String position,
                                          @Query("appKey") String app_key,
                                          @Query("language") String language);
}
