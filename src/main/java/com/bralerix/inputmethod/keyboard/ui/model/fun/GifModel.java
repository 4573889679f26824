/*
 * Supplies the GIF tab of the keyboard's fun panel: it loads a category strip and then the GIF
 * grid for the chosen category from one of three backends, selected on each call by GifProvider's
 * current ApiMode (Tenor, Giphy, or the project's own API), and it also serves a locally stored
 * "recent" list. Categories and items go back to the caller through listener callbacks, often from
 * enqueued network requests, and each network item is converted into the shared Gif model so one
 * click handler can share any of them. The request fields and the Giphy flag let the cancel
 * methods stop or ignore fetches that are still in flight. A tap sends a click-tracking request,
 * logs analytics and shares the GIF through GifUtils; a finished share may hide the input window
 * and open the menu board.
 */
package com.bralerix.inputmethod.keyboard.ui.model.fun;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.android.inputmethod.latin.InputLocaleHolder;
import com.android.inputmethod.latin.LatinIME;
import com.giphy.sdk.core.models.Image;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.models.enums.MediaType;
import com.giphy.sdk.core.models.enums.RatingType;
import com.giphy.sdk.core.network.api.CompletionHandler;
import com.giphy.sdk.core.network.response.ListMediaResponse;
import com.bralerix.event.app.EventLogger;
import com.bralerix.application.AppContext;
import config.AppConfig;
import com.bralerix.model.app.ResultData;
import com.bralerix.model.keyboard.LocalGif;
import com.bralerix.model.keyboard.gif.Gif;
import com.bralerix.model.keyboard.gif.GifTag;
import com.bralerix.model.tenor.TenorCategoryObject;
import com.bralerix.model.tenor.TenorCategoryResultData;
import com.bralerix.model.tenor.TenorGifObject;
import com.bralerix.model.tenor.TenorGifResultData;
import com.bralerix.model.tenor.TenorMediaObject;
import com.bralerix.request.RequestManager;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.process.DeviceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.keyboard.emoji.KeyboardSettings;

import app.stats.track.GifTracker;

import app.effect.BannerEventSender;

import retrofit2.Call;
import retrofit2.Response;

import keyboard.extras.FlashPopManager;
import keyboard.extras.AnalyticsReporter;

import gif.share.ShareCallback;

import app.talriza.GifProvider;
import app.stats.track.ShowEventTracker;
import board.BoardModule;
import gif.share.GifUtils;
import log.rnn.RnnTraceLogger;

/**
 * Fun-panel content model for GIFs; items from every source use the shared click listener below,
 * which routes each tap to a share.
 */
public class GifModel extends FunContentModel {

    /**
     * Created once per model; it records when categories finish loading and is handed out by
     * getEventSender.
     */
    private final GifTracker mGifEventSender;
    /**
     * Pending category request to the project's own API; kept so cancelFetchCategories can cancel
     * it.
     */
    private Call<ResultData<GifTag.GifTagList>> mCall;
    /**
     * Pending Tenor category request, kept for cancelFetchCategories.
     */
    private Call<TenorCategoryResultData<TenorCategoryObject>> mCallCategoryTenor;
    /**
     * Pending KIKA2 item search; fetchItems replaces it on each call and cancelFetchItems cancels
     * it and clears it to null.
     */
    private Call<ResultData<Gif.GifList>> mDataCall;
    /**
     * Pending Tenor item request (search or trending); cancelled and cleared the same way as
     * mDataCall.
     */
    private Call<TenorGifResultData<TenorGifObject>> mDataCallFromTenor;
    /**
     * Giphy requests are not Retrofit calls held here, so this flag stands in for cancellation:
     * fetchItems sets it before a Giphy request, cancelFetchItems clears it, and CallbackGiphy
     * drops its response while it is false.
     */
    private boolean mDataCallFromGiphy;
    /**
     * Sent as the "from" event parameter with every GIF share started from this tab.
     */
    private final String mFrom = "gif_cg";

    /**
     * Page size passed to every Tenor and Giphy item request.
     */
    private int LIMIT_COUNT = 30;

    /**
     * The tracker is built here and never replaced, so getEventSender always returns the same
     * instance.
     */
    GifModel(FunModelBuilder builder) {
        super(builder);
        mGifEventSender = new GifTracker();
    }

    /**
     * Builds the fixed first category: index 0, key "recent" (the key isRecentModel tests for),
     * and the localized "recent" label in upper case as its text.
     */
    private FunCategoryModel createRecentTag() {
        String tag = AppContext.get().getApplicationContext().getResources().getString(R.string.gif_recent).toUpperCase();
        return new FunCategoryModel(FunCategoryModel.PresentType.TEXT, 0, "recent", tag, getColumnCount());
    }

    /**
     * One-hand mode forces 4 columns; otherwise the count comes from an integer resource, so it
     * can differ by device configuration.
     */
    private int getColumnCount() {
        if (KeyboardSettings.isOneHandModeAllowed()) {
            return 4;
        }
        return AppContext.get().getApplicationContext().getResources().getInteger(R.integer.fun_gif_column_count);
    }

    /**
     * Only the key is compared, so any category whose key is exactly "recent" is loaded from local
     * storage rather than the network.
     */
    private boolean isRecentModel(FunCategoryModel model) {
        return "recent".equals(model.getKey());
    }

    /**
     * Cancels only the category requests that exist and are still live; Giphy categories come from
     * a local list, so there is nothing to cancel for that mode.
     */
    @Override
    public void cancelFetchCategories() {
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
        }
        if (mCallCategoryTenor != null && !mCallCategoryTenor.isCanceled()) {
            mCallCategoryTenor.cancel();
        }
    }

    /**
     * Both item calls are cancelled and set to null, and the Giphy flag is cleared so a late Giphy
     * reply is ignored rather than delivered to the listener.
     */
    @Override
    public void cancelFetchItems() {
        if (mDataCall != null && !mDataCall.isCanceled()) {
            mDataCall.cancel();
        }
        mDataCall = null;
        if (mDataCallFromTenor != null && !mDataCallFromTenor.isCanceled()) {
            mDataCallFromTenor.cancel();
        }
        mDataCallFromTenor = null;

        if (mDataCallFromGiphy) {
            mDataCallFromGiphy = false;
        }
    }

    /**
     * With no listener there is nowhere to deliver results, so no request is made. The backend is
     * chosen from the current ApiMode: Tenor and the project API load tags over the network, while
     * Giphy reads its tags synchronously from the suggestion provider.
     */
    @Override
    public void fetchCategories(final OnFetchCategoriesFinishListener listener) {
        if (listener == null) {
            return;
        }
        // Current user id; only the project-API branch uses it.
        int cuid = RequestManager.getCurrentUserId();
        // Tenor categories are requested with the input locale's toString form (for example
        // "en_US") as the locale argument.
        if (GifProvider.getInstance().getApiMode() == GifProvider.ApiMode.TENOR) {
            //get tag tenor
            mCallCategoryTenor = RequestManager.getInstance().getTenorApi().getCategories(AppConfig.tenorApiKey, InputLocaleHolder.getInstance().getLocale().toString(), "medium");
            mCallCategoryTenor.enqueue(new RequestManager.RequestCallback<TenorCategoryResultData<TenorCategoryObject>>() {
                @Override
                public void success(Response<TenorCategoryResultData<TenorCategoryObject>> response, TenorCategoryResultData<TenorCategoryObject> data) {
                    // The GifTag list built in this block is local to the block and is not passed
                    // on.
                    if (data != null && data.tags != null && data.tags.size() > 0) {
                        List<GifTag> mGifTags = new ArrayList<>();
                        for (TenorCategoryObject tag : data.tags) {
                            GifTag tag1 = new GifTag();
                            tag1.id = 0;
                            tag1.image = tag.tenorImage;
                            tag1.path = tag.tenorPath;
                            tag1.name = tag.tenorName;
                            tag1.key = tag.tenorSearchterm;

                            mGifTags.add(tag1);
                        }
                    }

                    // Empty or missing tags count as an error, so the strip is never shown with
                    // only the recent entry. With three Tenor tags the listener gets four models:
                    // recent at index 0, then the search terms at 1, 2 and 3, each keyed by its
                    // search term and shown upper-cased.
                    if (data != null && data.tags != null && data.tags.size() > 0) {
                        List<FunCategoryModel> data1 = new ArrayList<>();
                        data1.add(createRecentTag());
                        int index = 1;
                        for (TenorCategoryObject item : data.tags) {
                            data1.add(new FunCategoryModel(FunCategoryModel.PresentType.TEXT, index++, item.tenorSearchterm, item.tenorSearchterm.toUpperCase(), getColumnCount()));
                        }
                        listener.onFetchCategoryFinish(data1);
                        // The timestamp is recorded only after a successful category delivery.
                        mGifEventSender.recordTime(SystemClock.elapsedRealtime());
                    } else {
                        listener.onFetchCategoryError();
                    }
                }

                @Override
                public void onError() {
                    if (listener != null) {
                        listener.onFetchCategoryError();
                    }
                }
            });
        } else if (GifProvider.getInstance().getApiMode() == GifProvider.ApiMode.GIPHY) {
            // Giphy tags are read synchronously, so the listener is called before fetchCategories
            // returns.
            List<String> tags = FlashPopManager.getInstance().getSuggestionProvider().getTags();
            if (tags != null) {
                // Capacity is the tag count plus room for the recent entry.
                List<FunCategoryModel> data = new ArrayList<>(tags.size() + 2);
                data.add(createRecentTag());
                // The index is the 1-based position in the source list, and null tags are skipped
                // without closing the gap: tags [a, null, b] give recent 0, a 1, b 3.
                for (int i = 1; i <= tags.size(); i++) {
                    String tag = tags.get(i - 1);
                    if (tag != null) {
                        data.add(new FunCategoryModel(FunCategoryModel.PresentType.TEXT,
                                i, tag, tag.toUpperCase(), getColumnCount()));
                    }
                }
                // A non-null but empty tag list still counts as success and yields a strip with
                // only the recent category.
                listener.onFetchCategoryFinish(data);
                mGifEventSender.recordTime(SystemClock.elapsedRealtime());
            } else {
                listener.onFetchCategoryError();
            }
        } else {
            //get tag kika
            mCall = RequestManager.getInstance().getApi().getGifTags(cuid, "kika");
            mCall.enqueue(new RequestManager.RequestCallback<ResultData<GifTag.GifTagList>>() {
                @Override
                public void success(Response<ResultData<GifTag.GifTagList>> response, ResultData<GifTag.GifTagList> data) {
                    // Unlike the Tenor branch, an empty but non-null tag list is delivered as a
                    // strip holding only the recent entry.
                    if (data != null && data.data != null && data.data.tagList != null) {
                        List<FunCategoryModel> data1 = new ArrayList<>();
                        data1.add(createRecentTag());
                        int index = 1;
                        for (GifTag item : data.data.tagList) {
                            data1.add(new FunCategoryModel(FunCategoryModel.PresentType.TEXT, index++, item.key, item.key.toUpperCase(), getColumnCount()));
                        }
                        listener.onFetchCategoryFinish(data1);
                        mGifEventSender.recordTime(SystemClock.elapsedRealtime());
                    } else {
                        listener.onFetchCategoryError();
                    }
                }

                // Every failure callback of the request maps to the same onFetchCategoryError, so
                // callers cannot tell the kinds of failure apart.
                @Override
                public void unauthenticated(Response<ResultData<GifTag.GifTagList>> response) {
                    if (listener != null) {
                        listener.onFetchCategoryError();
                    }
                }

                @Override
                public void clientError(Response<ResultData<GifTag.GifTagList>> response, RequestManager.Error error, String errorBodyString) {
                    if (listener != null) {
                        listener.onFetchCategoryError();
                    }
                }

                @Override
                public void serverError(Response<ResultData<GifTag.GifTagList>> response, String errorBodyString) {
                    if (listener != null) {
                        listener.onFetchCategoryError();
                    }
                }

                @Override
                public void networkError(IOException e) {
                    if (listener != null) {
                        listener.onFetchCategoryError();
                    }
                }

                @Override
                public void unexpectedError(Throwable t) {
                    if (listener != null) {
                        listener.onFetchCategoryError();
                    }
                }
            });
        }
    }


    /**
     * Null arguments return without calling the listener. The recent category is served from local
     * storage; any other category goes to the current backend, and each request's results arrive
     * through its own callback class.
     */
    @Override
    public void fetchItems(FunCategoryModel categoryModel, final OnItemFetchedListener listener) {
        if (categoryModel == null || listener == null) {
            return;
        }
        if (isRecentModel(categoryModel)) {
            fetchRecentData(categoryModel, listener);
            return;
        }
        //call api search
        if (GifProvider.getInstance().getApiMode() == GifProvider.ApiMode.KIKA2) {
            //search tag gif kika
            String lang = InputLocaleHolder.getInstance().getCurrentLocale().toLanguageTag().toLowerCase();
            int cuid = RequestManager.getCurrentUserId();
            // Requests page 1 of the search for the category key, with the literal "base" and the
            // user id as further arguments.
            mDataCall = RequestManager.getInstance().getApi()
                    .searchGifs(categoryModel.getKey(), lang, 1, "base",
                            cuid);
            mDataCall.enqueue(new Callback(categoryModel, listener));
        } else if (GifProvider.getInstance().getApiMode() == GifProvider.ApiMode.TENOR) {
            //search tag gif tenor
            mDataCallFromTenor = RequestManager.getInstance().getTenorApi().searchTenorGifs(AppConfig.tenorApiKey,
                    InputLocaleHolder.getInstance().getLocale().toString(), categoryModel.getKey(), "minimal", "medium", LIMIT_COUNT);
            if (TextUtils.isEmpty(categoryModel.getKey())) {
                mDataCallFromTenor = RequestManager.getInstance().getTenorApi().getTrending(AppConfig.tenorApiKey,
                        InputLocaleHolder.getInstance().getLocale().toString(), "minimal", "medium", LIMIT_COUNT);
            } else if ("trending".equalsIgnoreCase(categoryModel.getKey())) {
                mDataCallFromTenor = RequestManager.getInstance().getTenorApi().getTrending(AppConfig.tenorApiKey,
                        InputLocaleHolder.getInstance().getLocale().toString(), "minimal", "medium", LIMIT_COUNT);
            }
            // Exactly one of the calls built above is enqueued, and it is the one held in
            // mDataCallFromTenor, so cancelFetchItems cancels that one.
            mDataCallFromTenor.enqueue(new CallbackTenor(categoryModel, listener));
        } else if (GifProvider.getInstance().getApiMode() == GifProvider.ApiMode.GIPHY) {
            // call api search giphy
            mDataCallFromGiphy = true;
            // The same rule as Tenor applies: an empty key or "trending" in any case gives a
            // trending request, any other key a search. Both use rating g and the LIMIT_COUNT page
            // size.
            if (!TextUtils.isEmpty(categoryModel.getKey()) && !"trending".equalsIgnoreCase(categoryModel.getKey())) {
                GifProvider.getInstance().getGphApiClient("gif_tab")
                        .search(categoryModel.getKey(), MediaType.gif, LIMIT_COUNT, null, RatingType.g, null, null, new CallbackGiphy(categoryModel, listener));
            } else {
                GifProvider.getInstance().getGphApiClient("gif_tab")
                        .trending(MediaType.gif, LIMIT_COUNT, null, RatingType.g, new CallbackGiphy(categoryModel, listener));
            }

        }
    }

    /**
     * Runs synchronously. Each stored LocalGif becomes an item with the shared click listener, and
     * a null or empty store reports onResultEmpty, whereas the network callbacks report an empty
     * reply as an error.
     */
    @Override
    public void fetchRecentData(FunCategoryModel categoryModel, OnItemFetchedListener listener) {
        if (categoryModel == null || listener == null) {
            return;
        }
        List<FunItemModel> list = new ArrayList<>();
        List<LocalGif> localGifList = GifUtils.getRecentGifs();
        if (localGifList != null) {
            for (LocalGif item : localGifList) {
                // Recent items are created with 6 as the third argument, while the network
                // callbacks use 5.
                FunItemModel model = new FunItemModel(categoryModel, item, 6);
                model.setOnItemClickListener(mOnGifClickListener);
                list.add(model);
            }
        }
        if (list.size() == 0) {
            listener.onResultEmpty();
        } else {
            listener.onFetchFinish(list);
        }
    }

    @Override
    public ShowEventTracker getEventSender() {
        return mGifEventSender;
    }

    /**
     * Refresh simply repeats a full fetch, including the recent case, and always reports true.
     */
    @Override
    public boolean refreshItems(FunCategoryModel navModel, OnItemFetchedListener listener) {
        fetchItems(navModel, listener);
        return true;
    }

    /**
     * Shared by every item this model creates. It routes a tap by the runtime type of the item's
     * data, and any data that is neither a Gif nor a LocalGif is ignored.
     */
    private FunItemModel.OnItemClickListener mOnGifClickListener = new FunItemModel.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, FunItemModel itemModel) {
            if (itemModel.dataItem instanceof Gif) {
                onGifItemClick(position, itemModel);
            } else if (itemModel.dataItem instanceof LocalGif) {
                onLocalGifItemClick(position, itemModel);
            }
        }

        // Returning false means long presses are not consumed here.
        @Override
        public boolean onItemLongClick(View view, int position, FunItemModel itemModel) {
            return false;
        }

        // Items without the GIF or MP4 resource are ignored, so sharing always has both URLs.
        private void onGifItemClick(int position, FunItemModel itemModel) {
            Gif gif = (Gif) itemModel.dataItem;
            if (gif == null || gif.gif == null || gif.mp4 == null) {
                return;
            }
            String sections = EventLogger.tabName;
            String lang = InputLocaleHolder.getInstance().getCurrentLocale().toLanguageTag().toLowerCase();
            // The tap is reported to the tracking API before sharing, with the gif's sourceId, the
            // current tab name, the lowercased language tag, its index and the category key.
            RequestManager.getInstance().getTrackApi().trackGifClick(gif.sourceId, sections, lang, gif.index, itemModel.categoryModel.getKey(), RequestManager.getCurrentUserId())
                    .enqueue(RequestManager.getCallbackHandler());

            // Network GIFs are converted to a LocalGif record before sharing; gifSourceUrl takes
            // the MP4 URL. File sizes pass through as given, and Tenor and Giphy items carry 0
            // here.
            LocalGif gifRecent = new LocalGif();
            gifRecent.tenorId = gif.tenorId;
            gifRecent.gifUrl = gif.gif.url;
            gifRecent.mp4Url = gif.mp4.url;
            gifRecent.preViewUrl = gif.preview;
            gifRecent.gifSourceUrl = gif.mp4.url;
            gifRecent.gifSize = gif.gif.fileSize;
            gifRecent.mp4Size = gif.mp4.fileSize;
            EventLogger.EventParams params = EventLogger.createParams();
            params.put("from", mFrom);
            // The category key is sent as both "input" and "tag".
            params.put("input", itemModel.categoryModel.getKey());
            params.put("i", String.valueOf(position));
            params.put("tag", itemModel.categoryModel.getKey());
            params.put("gif_api_source", GifProvider.getInstance().getApiMode().name());
            // Each of the three callbacks in this class sets source, so items they produce log
            // both the click and the sent event; the 2 passed with each event is kept as it is.
            if (!TextUtils.isEmpty(gif.source)) {
                AnalyticsReporter.getInstance().logEvent(RnnTraceLogger.EventKeyBuilder.buildKey("kb_gif_click", gif.source, "gif_tab"), 2);
                AnalyticsReporter.getInstance().logEvent(RnnTraceLogger.EventKeyBuilder.buildKey("kb_gif_sent", gif.source, "gif_tab"), 2);
            }
            GifUtils.shareGif(AppContext.get().getApplicationContext(), gifRecent, mShareCallback, params);

        }

        // Recent items already are LocalGif records, so they are shared as stored, with the same
        // event parameters but no tracking request or analytics keys.
        private void onLocalGifItemClick(int position, FunItemModel itemModel) {
            LocalGif gif = (LocalGif) itemModel.dataItem;
            if (gif == null) {
                return;
            }
            EventLogger.EventParams params = EventLogger.createParams();
            params.put("from", mFrom);
            params.put("input", itemModel.categoryModel.getKey());
            params.put("i", String.valueOf(position));
            params.put("tag", itemModel.categoryModel.getKey());
            params.put("gif_api_source", GifProvider.getInstance().getApiMode().name());
            GifUtils.shareGif(AppContext.get().getApplicationContext(), gif, mShareCallback, params);
        }
    };

    /**
     * Only onFinish acts. When DeviceUtils reports the device as supported, it hides the keyboard
     * window and then opens the menu board.
     */
    private ShareCallback mShareCallback = new ShareCallback() {
        @Override
        public void onPreShare() {

        }

        @Override
        public void onFinish() {
            if (DeviceUtils.isSupported()) {
                LatinIME.getInstance().hideWindow();
                BannerEventSender.openBoard(BoardModule.BOARD_MENU);
            }
        }

        @Override
        public void onFailed() {

        }
    };

    /**
     * Receives KIKA2 search results. It keeps the category and listener for the reply, and every
     * failure path reports onFetchError.
     */
    class Callback extends RequestManager.RequestCallback<ResultData<Gif.GifList>> {

        private FunCategoryModel mFunCategoryModel;
        private OnItemFetchedListener mListener;
        private long mStartTime;

        public Callback(FunCategoryModel model, OnItemFetchedListener listener) {
            mFunCategoryModel = model;
            // The start time is recorded here but not read in this class.
            mStartTime = System.currentTimeMillis();
            mListener = listener;
        }

        @Override
        public void success(Response<ResultData<Gif.GifList>> response, ResultData<Gif.GifList> gifList) {
            // A missing or empty resource list is reported as an error, not as an empty result.
            if (gifList == null || gifList.data == null || gifList.data.resources == null || gifList.data.resources.size() <= 0) {
                mListener.onFetchError();
                return;
            }
            List<FunItemModel> list = new ArrayList<>();
            for (Gif gifItem : gifList.data.resources) {
                // The source is stamped with the KIKA2 name so the click handler logs analytics
                // events for these items.
                gifItem.source = GifProvider.ApiMode.KIKA2.name();
                FunItemModel item = new FunItemModel(mFunCategoryModel, gifItem,
                        5);
                item.setOnItemClickListener(mOnGifClickListener);
                list.add(item);
            }
            mListener.onFetchFinish(list);
        }

        @Override
        public void unauthenticated(Response<ResultData<Gif.GifList>> response) {
            mListener.onFetchError();
        }

        @Override
        public void clientError(Response<ResultData<Gif.GifList>> response, RequestManager.Error error, String errorBodyString) {
            mListener.onFetchError();
        }

        @Override
        public void serverError(Response<ResultData<Gif.GifList>> response, String errorBodyString) {
            mListener.onFetchError();
        }

        @Override
        public void networkError(IOException e) {
            mListener.onFetchError();
        }

        @Override
        public void unexpectedError(Throwable t) {
            mListener.onFetchError();
        }
    }

    /**
     * Receives Tenor search or trending results and turns each usable result into the shared Gif
     * model.
     */
    class CallbackTenor extends RequestManager.RequestCallback<TenorGifResultData<TenorGifObject>> {

        private FunCategoryModel mFunCategoryModel;
        private OnItemFetchedListener mListener;
        private long mStartTime;

        public CallbackTenor(FunCategoryModel model, OnItemFetchedListener listener) {
            mFunCategoryModel = model;
            mStartTime = System.currentTimeMillis();
            mListener = listener;
        }

        @Override
        public void success(Response<TenorGifResultData<TenorGifObject>> response, TenorGifResultData<TenorGifObject> gifList) {
            // An empty or missing results list is an error; if every result is skipped by the
            // checks below, onFetchFinish gets an empty list instead.
            if (gifList == null || gifList.results == null || gifList.results.size() <= 0) {
                mListener.onFetchError();
                return;
            }

            List<FunItemModel> list = new ArrayList<>();
            int index = 0;
            for (TenorGifObject item : gifList.results) {

                if (item.tenorMedia == null || item.tenorMedia.size() <= 0) {
                    continue;
                }

                // Only the first media map of a result is read. The tinygif entry serves as the
                // GIF, preview and tiny image, and the mp4 entry as the video; each needs at least
                // two dimensions.
                TenorMediaObject sml = item.tenorMedia.get(0).get("tinygif");
                if (sml == null || sml.tenorDims == null || sml.tenorDims.length < 2) {
                    continue;
                }

                TenorMediaObject mp4 = item.tenorMedia.get(0).get("mp4");
                if (mp4 == null || mp4.tenorDims == null || mp4.tenorDims.length < 2) {
                    continue;
                }

                Gif gifItem = new Gif();
                Gif.Resource smlResGif = new Gif.Resource();
                smlResGif.duration = 0;
                smlResGif.fileSize = 0;
                // Tenor dimensions are ordered width then height, so index 1 is the height and
                // index 0 the width.
                smlResGif.height = sml.tenorDims[1];
                smlResGif.width = sml.tenorDims[0];
                smlResGif.url = sml.tenorUrl;

                Gif.Resource smlResMp4 = new Gif.Resource();
                smlResMp4.duration = 0;
                smlResMp4.fileSize = 0;
                smlResMp4.height = mp4.tenorDims[1];
                smlResMp4.width = mp4.tenorDims[0];
                smlResMp4.url = mp4.tenorUrl;

                gifItem.gif = smlResGif;
                gifItem.mp4 = smlResMp4;

                gifItem.id = 0;
                gifItem.tenorId = item.tenorId;
                // The index counts only kept results: if the second of three results lacks an mp4
                // entry, the kept items get indexes 0 and 1.
                gifItem.index = index++;
                gifItem.preview = sml.tenorUrl;
                gifItem.source = GifProvider.ApiMode.TENOR.name();
                // The Tenor id fills both tenorId and sourceId, and sourceId is what the click
                // tracking request sends.
                gifItem.sourceId = item.tenorId;
                gifItem.tinyGif = smlResGif;
                gifItem.title = item.tenorTitle;

                FunItemModel entry = new FunItemModel(mFunCategoryModel, gifItem,
                        5);
                entry.setOnItemClickListener(mOnGifClickListener);

                list.add(entry);
            }
            mListener.onFetchFinish(list);
        }

        @Override
        public void unauthenticated(Response<TenorGifResultData<TenorGifObject>> response) {
            mListener.onFetchError();
        }

        @Override
        public void clientError(Response<TenorGifResultData<TenorGifObject>> response, RequestManager.Error error, String errorBodyString) {
            mListener.onFetchError();
        }

        @Override
        public void serverError(Response<TenorGifResultData<TenorGifObject>> response, String errorBodyString) {
            mListener.onFetchError();
        }

        @Override
        public void networkError(IOException e) {
            mListener.onFetchError();
        }

        @Override
        public void unexpectedError(Throwable t) {
            mListener.onFetchError();
        }
    }

    /**
     * Receives Giphy search or trending replies through the Giphy SDK's completion handler rather
     * than a Retrofit callback.
     */
    class CallbackGiphy implements CompletionHandler<ListMediaResponse> {


        private FunCategoryModel mFunCategoryModel;
        private OnItemFetchedListener mListener;
        private long mStartTime;

        public CallbackGiphy(FunCategoryModel model, OnItemFetchedListener listener) {
            mFunCategoryModel = model;
            mStartTime = System.currentTimeMillis();
            mListener = listener;
        }

        @Override
        public void onComplete(ListMediaResponse list, Throwable e) {
            // Replies that arrive after cancelFetchItems cleared the flag are dropped without
            // calling the listener.
            if (!mDataCallFromGiphy) {
                return;
            }
            // An empty or missing data list is an error; if every entry is skipped below, an empty
            // list is delivered as a finished fetch.
            if (list == null || list.getData() == null || list.getData().size() <= 0) {
                mListener.onFetchError();
                return;
            }

            List<FunItemModel> mDataList = new ArrayList<>();
            int index = 0;
            for (Media media : list.getData()) {
                // The downsampled fixed-height rendition supplies the GIF URL and size, and the
                // fixed-width rendition the MP4; an entry missing either URL is skipped.
                if (media.getImages() == null || media.getImages().getFixedHeightDownsampled() == null) {
                    continue;
                }
                Image image = media.getImages().getFixedHeightDownsampled();
                if (image == null || TextUtils.isEmpty(image.getGifUrl())) {
                    continue;
                }
                Image mp4Image = media.getImages().getFixedWidth();
                if (mp4Image == null || TextUtils.isEmpty(mp4Image.getMp4Url())) {
                    continue;
                }

                Gif gifItem = new Gif();
                Gif.Resource smlResGif = new Gif.Resource();
                smlResGif.duration = 0;
                smlResGif.fileSize = 0;
                smlResGif.height = image.getHeight();
                smlResGif.width = image.getWidth();
                smlResGif.url = image.getGifUrl();

                Gif.Resource smlResMp4 = new Gif.Resource();
                smlResMp4.duration = 0;
                smlResMp4.fileSize = 0;
                smlResMp4.height = mp4Image.getHeight();
                smlResMp4.width = mp4Image.getWidth();
                smlResMp4.url = mp4Image.getMp4Url();

                gifItem.gif = smlResGif;
                gifItem.mp4 = smlResMp4;

                gifItem.id = 0;
                // Giphy has no Tenor id, so the media id fills both tenorId and sourceId, which
                // the click tracking request sends.
                gifItem.tenorId = image.getMediaId();
                // Indexes follow the response order of kept entries, before the reordering below.
                gifItem.index = index++;
                gifItem.preview = image.getGifUrl();
                gifItem.source = GifProvider.ApiMode.GIPHY.name();
                gifItem.sourceId = image.getMediaId();
                gifItem.tinyGif = smlResGif;
                gifItem.title = "";
                // The original Media object is kept on the Gif next to the converted fields.
                gifItem.setGiphyMedia(media);
                FunItemModel item = new FunItemModel(mFunCategoryModel, gifItem,
                        5);
                item.setOnItemClickListener(mOnGifClickListener);
                // entries with a tid go to the front of the list
                if (!TextUtils.isEmpty(media.getTid())) {
                    mDataList.add(0, item);
                } else {
                    mDataList.add(item);
                }

            }
            mListener.onFetchFinish(mDataList);
        }
    }
}
