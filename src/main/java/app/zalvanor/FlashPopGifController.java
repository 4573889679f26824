/*
 * Drives a GIF strip that slides in above the keyboard, plus a GIF search panel inside it.
 * Recommendations arrive through onRecommendLoaded or onSuggestUpdated and feed popAdapter. When
 * the adapter reports item offsets through onLayoutChanged, resetToNormal slides the strip to a
 * computed targetX and arms the guide and auto-dismiss timers. Drags move the strip, and on
 * release settlePopupPosition dismisses it, opens search or snaps it back. In search, edits are
 * debounced on the shared Handler into requestGifs, which picks a GIF source and posts results
 * back to the adapter. onCreate and onCreateView must run first, since they set handler and every
 * view field.
 */
package app.zalvanor;

import app.ime.CurrentInput;
import app.ime.SuggestionManager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.InputLocaleHolder;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.application.AppContext;
import com.bralerix.application.ThemeExclusions;
import com.bralerix.event.app.EventLogger;
import com.bralerix.event.app.EventLogger.EventParams;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.ResultType;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif.FlashPopSearchResult;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif.FlashPopSuggest;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif.FlashRecommendGroupRes;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.tip.FlashPopTip;
import com.bralerix.inputmethod.keyboard.pop.flash.view.DraggableRecyclerView;
import com.bralerix.inputmethod.keyboard.pop.flash.view.FlashPopPanelView;
import com.bralerix.inputmethod.keyboard.pop.flash.view.PopEvent;
import com.bralerix.inputmethod.keyboard.pop.flash.view.adapter.FlashPopAdapter;
import com.bralerix.inputmethod.keyboard.pop.flash.view.adapter.FlashTipAdapter;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionEntryView;
import com.bralerix.model.tenor.TenorCategoryObject;
import com.bralerix.model.tenor.TenorCategoryResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.RecyclerViewSpacesItemDecoration;
import com.bralerix.widget.SearchEditText;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import popup.PopupManager;
import popup.SuggestResult;

import zalsalor.GifRequestSource;
import zalsalor.GiphyGifSource;
import zalsalor.PopupResultListener;
import zalsalor.KikaGifSource;
import zalsalor.TenorGifSource;

import app.talriza.GifProvider;

import config.ConfigManager;

import app.ime2.InputViewState;

import zalvanor.search.PopState;

import app.process.DimenUtils;
import app.process.ErrorLogger;
import app.process.FileUtils;
import app.process.PrefsUtils;
import app.process.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import app.effect.BannerEventSender;

import retrofit2.Response;

import keyboard.extras.AnalyticsReporter;
import keyboard.extras.FlashPopManager;
import keyboard.extras.GifSearchReporter;

import app.board.BoardInputModule;

import board.BoardModule;

public class FlashPopGifController implements FlashPopCallback, DraggableRecyclerView.DraggableCallBack,
        FlashTipAdapter.Callback, FlashPopAdapter.Callback {
    /**
     * Set in onCreate and read by StickerSaveTask when sharing the copied GIF.
     */
    Context context;
    /**
     * Package-private so StickerSaveCallback can post its follow-up task to this view's UI thread.
     */
    DraggableRecyclerView contentList;
    private RecyclerView keywordList;
    private TextView searchTipsView;
    private ProgressBar loadingView;
    private FlashPopAdapter popAdapter;
    private FlashTipAdapter tipAdapter;
    private FrameLayout popContainer;
    private FrameLayout tipContainer;
    private ImageView tipArrow;
    /**
     * 44 dp plus the list-arrow height, in pixels; the tip container is hidden by translating it
     * up by this amount.
     */
    private int tipContainerHeight;
    private SearchEditText searchEditText;
    private View searchEditContainer;
    private View searchIcon;
    private ImageView clearKeywordButton;
    /**
     * Trimmed current query. An empty value, or "trending" in any case, makes requestGifs ask for
     * trending GIFs instead of searching.
     */
    private String searchText = "";
    /**
     * Persisted under "gif_search_guide_show"; the guide animation and the drag-counting in
     * settlePopupPosition both stop once it reaches 2.
     */
    private int guideShowCount = 0;
    private boolean guideShowing = false;
    private boolean guideAnimating = false;
    /**
     * One of "popup", "lighting" or "lighting_suggest"; the log methods map these to the "from"
     * labels "pop", "flash_btn" and "suggest".
     */
    private String searchMode = "popup";
    /**
     * When true, the next scheduleFetch posts the recommend fetch instead of a plain search;
     * scheduleFetch resets it to false each time.
     */
    private boolean popSelected = false;
    PopState panelState = PopState.None;
    private View gifsLayout;
    private View titleView;
    /**
     * Package-private because StickerSaveTask reads its flashPopupGifPanel and showType to choose
     * how a send is reported.
     */
    FlashPopSuggest suggest;
    /**
     * Pixel offsets reported by the adapter for items 0 and 1 through onLayoutChanged, used to
     * work out how far the strip slides in; both are zeroed in resetInitSettings.
     */
    private int contentStartX;
    private int contentEndX;
    private int itemSpacing;
    /**
     * translationX at which the strip rests; settlePopupPosition measures drag distance against
     * it.
     */
    private int targetX;
    /**
     * "1" or "2", meaning how many items the resting strip shows; sent with the pop_show and send
     * events.
     */
    private String displayContentLength;

    /**
     * Held while the text watcher drops cached recommendation results, so fetchedRes and the
     * adapter's fetched results are cleared together.
     */
    private final Object fetchLock = new Object();
    private Runnable fetchRunnable;
    private Runnable fetchRecommendRunnable;
    /**
     * Non-null only while the last suggestion carried at least one popup; resetToNormal arms the 5
     * second auto-dismiss only when this is null.
     */
    private FlashRecommendGroupRes fetchedRes;
    private int titleHeight;
    /**
     * Computed by updateRightMargin and applied to the tip arrow when the open animation ends.
     */
    private int arrowRightMargin;

    private Handler handler;
    /**
     * The "auto_dismiss" extra makes onDismiss take its full dismiss branch even when the strip is
     * mid-screen; the guide is cancelled first so it can't animate a dismissed strip.
     */
    private Runnable autoDismissRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(guideRunnable);
            Bundle bundle = new Bundle();
            bundle.putBoolean("auto_dismiss", true);
            PopupManager.getInstance().dismiss(bundle);
        }
    };
    private Runnable guideRunnable = () -> animatePopGuide();

    /**
     * One reused instance: setResults overwrites the list, so a second batch set before the post
     * runs replaces the first.
     */
    private SearchResultsRunnable resultsRunnable;

    /**
     * Each runnable is created once so handler.removeCallbacks can cancel a pending post by
     * identity; a new lambda per call would never match.
     */
    public FlashPopGifController() {
        fetchRunnable = () -> fetchSearchGifs();
        fetchRecommendRunnable = () -> fetchRecommendGifs();
        resultsRunnable = new SearchResultsRunnable();
    }

    public PopState getState() {
        return panelState;
    }

    @Override
    public void onCreate(Context context) {
        this.context = context;
        // A plain Handler binds to the calling thread's looper, so every delayed fetch, guide and
        // dismiss runnable runs on that thread.
        this.handler = new Handler();
        guideShowCount = PrefsUtils.getInt(AppContext.getInstance().getContext(),
                "gif_search_guide_show", 0);
        guideShowing = false;
    }

    @Override
    public void onCreateView(View rootView) {
        gifsLayout = rootView.findViewById(R.id.layout_flash_gifs);
        initContentList(rootView);
        initTipAndSearchViews(rootView);
    }

    private void initContentList(View rootView) {
        titleView = rootView.findViewById(R.id.iv_flash_app_title);
        popContainer = rootView.findViewById(R.id.rv_container);
        contentList = rootView.findViewById(R.id.content_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                contentList.getContext(), LinearLayoutManager.HORIZONTAL, false);
        contentList.setLayoutManager(layoutManager);
        // 2 dp gap after each item; targetX subtracts twice this value per visible item.
        itemSpacing = DimenUtils.dpToPx(rootView.getContext(), 2);
        contentList.addItemDecoration(new RecyclerViewSpacesItemDecoration(
                0, itemSpacing, 0, 0));
        contentList.setDraggableCallBack(this);
        contentList.setContainerView(popContainer);
        contentList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Items tagged with an Integer position are reported as finished loading when they
                // leave the window.
                if (view.getTag() instanceof Integer)
                    GifSearchReporter.onLoadFinished((Integer) view.getTag());
            }
        });
        // Created here but attached to contentList only in resetInitSettings, where its callback
        // is also set.
        popAdapter = new FlashPopAdapter(rootView.getContext());
        searchTipsView = rootView.findViewById(R.id.tv_search_res_tips);
        loadingView = rootView.findViewById(R.id.res_loading_view);
    }

    private void initTipAndSearchViews(View rootView) {
        Context mApplicationContext = AppContext.getInstance().getContext();
        tipContainerHeight = DimenUtils.dpToPx(mApplicationContext, 44) +
                mApplicationContext.getResources()
                        .getDimensionPixelOffset(R.dimen.fpopup_open_list_arrow_height);
        titleHeight = mApplicationContext.getResources()
                .getDimensionPixelOffset(R.dimen.fpopup_title_height);
        tipArrow = rootView.findViewById(R.id.tip_container_arrow);
        tipContainer = rootView.findViewById(R.id.tip_container);
        // -1 is MATCH_PARENT width; the top margin places the tip list just below the tabbed
        // results area.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, tipContainerHeight);
        layoutParams.setMargins(0, rootView.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.fpopup_recyclerview_container_height_with_tab), 0, 0);
        tipContainer.setLayoutParams(layoutParams);
        tipAdapter = new FlashTipAdapter(rootView.getContext());
        keywordList = rootView.findViewById(R.id.list_keyword);
        keywordList.setLayoutManager(new LinearLayoutManager(rootView.getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        keywordList.setAdapter(tipAdapter);
        keywordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting a drag on the keyword list collapses the search box back to its icon.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    setSearchVisible(false);
                }
            }
        });
        clearKeywordButton = rootView.findViewById(R.id.btn_clear_keyword);
        clearKeywordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuggestionManager.getInstance().clear();
            }
        });
        searchEditText = rootView.findViewById(R.id.edit_text_search);
        // Only GIPHY and Tenor get a custom hint; other API modes keep the hint from the layout.
        if (GifProvider.getInstance().getApiMode() == GifProvider.ApiMode.GIPHY)
            searchEditText.setHint("Search GIPHY");
        else if (GifProvider.getInstance().getApiMode() == GifProvider.ApiMode.TENOR)
            searchEditText.setHint(searchEditText.getResources().getString(R.string.popup_search_hint_tenor));

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits outside search mode, such as the programmatic setText in clearSearchText,
                // never trigger a fetch.
                if (panelState != PopState.GifSearch)
                    return;
                // Compares the raw text with the stored trimmed query, so "cat" followed by "cat "
                // still clears the cached recommendations although the trimmed query is unchanged.
                if (!searchText.equals(s.toString())) {
                    synchronized (fetchLock) {
                        fetchedRes = null;
                        popAdapter.clearFetchedPopRes();
                    }
                }
                searchText = s.toString().trim();
                setSearchVisible(true);
                if (PopupManager.getInstance().isActive(FlashPopPanelView.class)) {
                    // Same mode-to-label mapping as the log methods.
                    String from = "lighting".equals(searchMode) ?
                            "flash_btn" : "lighting_suggest".equals(searchMode) ?
                            "suggest" : "pop";
                    // popSelected stays true only when the label is "pop" and it was already true,
                    // so in lighting modes the fetch is always a plain search.
                    popSelected = "pop".equals(from) & popSelected;
                    // Nothing is fetched while the panel is inactive; the debounced fetch
                    // re-checks this again when it runs.
                    scheduleFetch(popSelected);
                }
            }
        });
        searchEditContainer = rootView.findViewById(R.id.search_edit_container);
        searchIcon = rootView.findViewById(R.id.search_icon);
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearchVisible(true);
            }
        });
    }

    private boolean isOnlyDisplayFirst() {
        String config = ConfigManager.getInstance().getString("fpopup_only_display_first", "0");
        return config.equals("1");
    }

    private boolean isGifSearchGuideEnabled() {
        String config = ConfigManager.getInstance().getString("gif_search_guide", "0");
        return config.equals("1");
    }

    /**
     * Returns the current input's text, or "" when there is no current input or its text is null;
     * openSearch runs it on an IO worker.
     */
    private static String readInputText(Class c) {
        CurrentInput currentInput = SuggestionManager.getInstance().getCurrentInput();
        return Objects.toString(currentInput != null ? currentInput.getText() : null, "");
    }

    /**
     * Runs on the UI thread after readInputText. A non-empty input replaces searchText.
     * prepareSearchInput returns true only when the query is still empty, and in that case the
     * fetch is scheduled here and takes the trending path. Otherwise its setText fires the text
     * watcher, which schedules the fetch. Returns null only to satisfy the chain's Void type.
     */
    @Nullable
    private Void applySearchText(String text) {
        if (!TextUtils.isEmpty(text)) {
            searchText = text.trim();
        }
        if (prepareSearchInput()) {
            scheduleFetch(false);
        }
        return null;
    }

    private void settlePopupPosition() {
        ErrorLogger.log("popup", "match " + "movePopupContentToSpecificPosition 1");
        // Positive movement means the strip was dragged right, toward off-screen. Example: targetX
        // 700 and translationX 500 give -200, a leftward drag.
        float movement = popContainer.getTranslationX() - targetX;
        boolean isMoveRight = movement > 0;
        // A drag counts as one showing of the guide, at most once while guideShowing stays true
        // (it is reset in onCreate), so two drags also stop the automatic guide.
        if (isGifSearchGuideEnabled()) {
            if (guideShowCount < 2 && !guideShowing) {
                guideShowing = true;
                guideShowCount += 1;
                PrefsUtils.putInt(AppContext.getInstance().getContext(),
                        "gif_search_guide_show", guideShowCount);
            }
        }
        if (!isMoveRight) {
            int screenWidth = ScreenUtils.getScreenWidth(AppContext.getInstance().getContext());
            // Integer threshold of an eighth of the screen: on a 1080 px screen, a leftward drag
            // of more than 135 px opens search; a shorter one snaps back.
            if (Math.abs(movement) > screenWidth / 8) {
                ErrorLogger.log("popup", "match " + "movePopupContentToSpecificPosition 3");
                logSuggestShow();
                handler.removeCallbacks(guideRunnable);
                // guideAnimating is true only if the guide ran since the last onShow, so this
                // reports a swipe that followed the guide.
                if (guideAnimating) {
                    GifSearchReporter.reportLightningGuideSlide();
                }
                openSearch(true, "popup");
            } else {
                resetToNormal();
                ErrorLogger.log("popup", "match " + "movePopupContentToSpecificPosition 4");
            }
        } else if (movement > contentStartX / 4) {
            // 右移超过内容起点的四分之一时，直接关闭
            logPopDismiss();
            // Goes through autoDismissRunnable so the dismiss carries the "auto_dismiss" extra
            // onDismiss looks for.
            scheduleAutoDismiss(0);
            ErrorLogger.log("popup", "match " + "dismiss 1");
        } else {
            // 其它情况保持正常
            ErrorLogger.log("popup", "match " + "movePopupContentToSpecificPosition 2");
            resetToNormal();
        }
    }

    /**
     * Builds a settings entry followed by the panel's own tips; nothing is appended when the panel
     * has no tip list.
     */
    private void appendLocalTips() {
        List<String> tips = FlashPopManager.getInstance().getPanelView().getTips();
        if (null != tips) {
            List<FlashPopTip> items = new ArrayList<>();
            items.add(new FlashPopTip(ResultType.TipSetting));

            for (String tip : tips) {
                items.add(new FlashPopTip(ResultType.Tip, tip));
            }
            tipAdapter.appendGifOrTips(items);
        }
    }

    private void loadSearchTips() {
        // The settings entry and four TipNull placeholders are appended at once, before any
        // network answer arrives.
        List<FlashPopTip> tips = new ArrayList<>();
        tips.add(new FlashPopTip(ResultType.TipSetting));
        for (int i = 0; i < 4; i++) {
            tips.add(new FlashPopTip(ResultType.TipNull));
        }
        tipAdapter.appendGifOrTips(tips);
        // load network tips
        if (GifProvider.getInstance().getApiMode() == GifProvider.ApiMode.TENOR) {
            // Locale.toString form, such as "en_US", used as the language for Tenor categories and
            // for GIF requests.
            String lang = InputLocaleHolder.getInstance().getLocale().toString();
            RequestManager.getInstance().getTenorApi().getTenorCategories(
                    ThemeExclusions.TENOR_API_KEY, lang, "medium")
                    .enqueue(new RequestManager.RequestCallback<TenorCategoryResultData<TenorCategoryObject>>() {
                        @Override
                        public void onError() {
                            appendLocalTips();
                        }

                        @Override
                        public void success(Response<TenorCategoryResultData<TenorCategoryObject>> response,
                                            TenorCategoryResultData<TenorCategoryObject> data) {
                            // A response without data or tags falls back to local tips, just as a
                            // request error does.
                            if (null != data && null != data.tags) {
                                List<FlashPopTip> items = new ArrayList<>();
                                items.add(new FlashPopTip(ResultType.TipSetting));

                                for (TenorCategoryObject object : data.tags) {
                                    String tip = object.tenorSearchterm;
                                    items.add(new FlashPopTip(ResultType.Tip, tip));
                                }
                                tipAdapter.appendGifOrTips(items);
                            } else {
                                appendLocalTips();
                            }
                        }
                    });
        } else {
            appendLocalTips();
        }
    }

    /**
     * Debounces by 500 ms and cancels both kinds of pending fetch, so only the last call wins.
     * Typing "c", "ca", "cat" within half a second yields one fetch, for "cat".
     */
    private void scheduleFetch(boolean isRecommend) {
        handler.removeCallbacks(fetchRunnable);
        handler.removeCallbacks(fetchRecommendRunnable);
        if (isRecommend) {
            handler.postDelayed(fetchRecommendRunnable, 500);
        } else {
            handler.postDelayed(fetchRunnable, 500);
        }
        popSelected = false;
    }

    private void fetchSearchGifs() {
        requestGifs(false);
    }

    private void fetchRecommendGifs() {
        requestGifs(true);
    }

    private void requestGifs(boolean recommend) {
        // The panel may have been dismissed during the 500 ms debounce.
        if(!PopupManager.getInstance().isActive(FlashPopPanelView.class)){
            return;
        }
        logSearchOpen();
        final boolean RESET = true;
        // The spinner and adapter reset are skipped while recommendation results are still cached,
        // so a fetch doesn't wipe them.
        if (!popAdapter.hasFetchedPopRes()) {
            showLoadingState();
            popAdapter.reset(RESET);
        }
        final String lang = InputLocaleHolder.getInstance().getLocale().toString();

        GifRequestSource gifRequestSource =  new KikaGifSource();
        String source = searchMode;

        // && binds tighter than ||, so this is (recommend with GIF search enabled) or KIKA2 mode;
        // Tenor and GIPHY are chosen only otherwise, and any other mode keeps the KikaGifSource
        // default.
        if (recommend && FlashPopManager.getInstance().getHostCallback().isGifSearchEnabled()
                || GifProvider.getInstance().getApiMode() == GifProvider.ApiMode.KIKA2) {
            gifRequestSource = new KikaGifSource();
        } else if (GifProvider.getInstance().getApiMode() == GifProvider.ApiMode.TENOR) {
            gifRequestSource = new TenorGifSource();
        } else if (GifProvider.getInstance().getApiMode() == GifProvider.ApiMode.GIPHY) {
            gifRequestSource = new GiphyGifSource();
        }

        if (!TextUtils.isEmpty(searchText) && !"trending".equalsIgnoreCase(searchText)) {
            // Asks for 20 results, passing searchMode as the source label. Every show method posts
            // to handler, so the UI work runs on handler's thread whichever thread calls back.
            gifRequestSource.search2(searchText, lang, 20, source, new PopupResultListener() {
                @Override
                public void onSuccess(List<MultiRecommendPopupSticker> datas, String tag) {
                    if (datas != null && datas.size() >= 1) {
                        // The query becomes each sticker's tag; logStickerSend later reports that
                        // tag.
                        showStickerResults(datas, !TextUtils.isEmpty(searchText) ? searchText : "");
                    } else {
                        showNoResults();
                    }
                }

                @Override
                public void onFailed() {
                    showNetworkError();
                }
            });
        } else {
            gifRequestSource.trending2(lang, 20, source, new PopupResultListener() {
                @Override
                public void onSuccess(List<MultiRecommendPopupSticker> datas, String tag) {
                    if (datas != null && datas.size() >= 1) {
                        showStickerResults(datas, !TextUtils.isEmpty(searchText) ? searchText : "");
                    } else {
                        showNoResults();
                    }
                }

                @Override
                public void onFailed() {
                    showNetworkError();
                }
            });
        }
    }

    /**
     * Runs two posts deep: this runnable shows the list, and resultsRunnable, posted after the
     * showResultsView post, unfreezes the list that openSearch froze and appends the results.
     */
    private void showStickerResults(List<MultiRecommendPopupSticker> results, final String keyword) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                contentList.setVisibility(View.VISIBLE);
                searchTipsView.setVisibility(View.GONE);
                List<FlashPopSearchResult> resList = new ArrayList<>();
                for (MultiRecommendPopupSticker sticker : results) {
                    // Mutates the caller's sticker objects.
                    sticker.tag = keyword;
                    resList.add(new FlashPopSearchResult(ResultType.Sticker, sticker));
                }
                if (resList.size() == 0) {
                    showNoResults();
                } else {
                    showResultsView();
                    resultsRunnable.setResults(resList);
                    handler.post(resultsRunnable);
                }
            }
        });
    }

    /**
     * Hides the spinner and shows the list; the error views call it first and then hide the list
     * themselves.
     */
    private void showResultsView() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                contentList.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    private void showNetworkError() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showResultsView();
                contentList.setVisibility(View.GONE);
                searchTipsView.setVisibility(View.VISIBLE);
                Drawable err = context.getResources().getDrawable(R.drawable.newpopup_ic_on_internet);
                // setCompoundDrawables draws nothing unless bounds are set, so the icon is given
                // its minimum size.
                err.setBounds(0, 0, err.getMinimumWidth(), err.getMinimumHeight());
                searchTipsView.setCompoundDrawables(null, err, null, null);
                searchTipsView.setText(context.getResources().getString(R.string.error_internet));
            }
        });
    }

    private void showNoResults() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showResultsView();
                contentList.setVisibility(View.GONE);
                searchTipsView.setVisibility(View.VISIBLE);
                // Same layout as the network error, with the no-results icon and a fixed English
                // message.
                Drawable err = context.getResources().getDrawable(R.drawable.newpopup_ic_no_found);
                err.setBounds(0, 0, err.getMinimumWidth(), err.getMinimumHeight());
                searchTipsView.setCompoundDrawables(null, err, null, null);
                searchTipsView.setText("No Gif's found");
            }
        });
    }

    /**
     * Returns null when there is no suggestion, no group or an empty popup list; otherwise it
     * wraps the popups with the suggestion's panel mode.
     */
    private FlashRecommendGroupRes toRecommendGroup(FlashPopSuggest suggest) {
        if (suggest == null) {
            return null;
        }
        FlashRecommendGroupRes res = null;
        MultiRecommendGroup group = suggest.multiGroup;
        if (group != null) {
            if (group.popupList != null && group.popupList.size() >= 1) {
                res = new FlashRecommendGroupRes();
                res.setPopups(group.popupList);
                res.setGifPanel(suggest.flashPopupGifPanel);
            }
        }
        return res;
    }

    /**
     * Cancels the pending auto-dismiss only after the delay, and only one that is already queued
     * then. With 1000, a 5 second dismiss scheduled just before is removed one second later.
     */
    private void resetAutoDismiss(int delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(autoDismissRunnable);
            }
        }, delay);
    }

    /**
     * Resets layout and state, then either opens search directly for the two lighting panel modes
     * or, when recommendations exist, arms a 5 second auto-dismiss. The impression is logged only
     * while the keyboard is actually visible.
     */
    @Override
    public void onShow(ViewGroup board, View view, @Nullable SuggestResult result) {
        guideAnimating = false;
        adjustTopMargin(view);
        resetInitSettings();
        if (suggest != null && ("lighting".equals(suggest.flashPopupGifPanel) ||
                "lighting_suggest".equals(suggest.flashPopupGifPanel))) {
            openSearch(false, suggest.flashPopupGifPanel);
        } else if (fetchedRes != null) {
            scheduleAutoDismiss(5000);
        }
        if (LatinIME.getInstance().isInputViewShown() && BannerEventSender.isKeyboardVisible()) {
            logPopImpression();
        }
    }

    /**
     * A no-op while the GIF layout is already visible. Otherwise it restarts the input view and
     * routes typing to the search field.
     */
    @Override
    public void show() {
        if (gifsLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        gifsLayout.setVisibility(View.VISIBLE);
        InputViewState.getInstance().restartInputView();
        showSearchKeyboard();
    }

    @Override
    public void onHide() {
        gifsLayout.setVisibility(View.GONE);
    }

    /**
     * Cancels any queued auto-dismiss, hides a strip that is not fully open and releases both
     * adapters. Search mode closes with a Close event and clears the query. A dismiss carrying
     * "auto_dismiss", or one with the strip fully open (0) or fully off-screen (screen width),
     * animates out and reports how long the popup stayed; anything else, such as a strip mid-drag,
     * only posts Dismiss.
     */
    @Override
    public void onDismiss(Bundle args) {
        resetAutoDismiss(0);
        if (popContainer.getTranslationX() != 0) {
            popContainer.setVisibility(View.INVISIBLE);
            titleView.setVisibility(View.INVISIBLE);
        }
        popAdapter.onDestroy();
        tipAdapter.onDestroy();
        handler.removeCallbacks(guideRunnable);
        if (panelState == PopState.GifSearch) {
            animatePopDismiss();
            ErrorLogger.log("popup", "match " + "onDismiss close");
            clearSearchText();
            EventBus.getDefault().post(new PopEvent(PopEvent.PopEventType.Close));
            logSearchClose();
        } else if (args != null && args.containsKey("auto_dismiss")
                || (popContainer != null && (popContainer.getTranslationX() == 0 || popContainer.getTranslationX() == ScreenUtils.getScreenWidth(AppContext.getInstance().getContext())))) {
            animatePopDismiss();
            ErrorLogger.log("popup", "match " + "onDismiss real");
            EventBus.getDefault().post(new PopEvent(PopEvent.PopEventType.Dismiss));
            GifSearchReporter.reportPopupAwayDuration();
        }else{
            EventBus.getDefault().post(new PopEvent(PopEvent.PopEventType.Dismiss));
            ErrorLogger.log("popup", "match " + "onDismiss not real "+popContainer.getTranslationX());

        }
    }

    /**
     * Runs 2.5 s after resetToNormal; it gives up when the guide is disabled, already shown twice,
     * the keyboard is hidden or the state left Normal. It slides the strip 40 dp further left than
     * its rest position to hint that it can be dragged, and counts one showing.
     */
    private void animatePopGuide() {
        if (!isGifSearchGuideEnabled() || guideShowCount >= 2) {
            return;
        }
        if (!LatinIME.getInstance().isInputViewShown()) {
            return;
        }
        if (panelState != PopState.Normal) {
            return;
        }
        popContainer.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        tipContainer.setVisibility(View.GONE);
        int screenWidth = ScreenUtils.getScreenWidth(AppContext.getInstance().getContext());
        // Same sizing rule as animatePopInit: one item shows when the emoji board comes first or
        // when the first item plus half the second exceeds half the screen.
        int width = contentStartX + contentEndX / 2 + (itemSpacing * 2);
        boolean emojiFirst = isEmojiBoardFirst();
        if (emojiFirst || width > screenWidth / 2) {
            displayContentLength = "1";
            targetX = screenWidth - contentStartX;
            targetX = targetX - (itemSpacing * 2);
        } else {
            displayContentLength = "2";
            targetX = screenWidth - contentStartX;
            targetX = targetX - (itemSpacing * 2) - contentEndX - (itemSpacing * 2);
        }
        // 减去20*2个diff space
        targetX = targetX - DimenUtils.dpToPx(AppContext.getInstance().getContext(), 40);
        ErrorLogger.log("popup", "match " + "animatePopGuide " +
                popContainer.getTranslationX() + " " + targetX);
        animatePopTo(targetX, 500 /*ms*/, null);
        guideShowCount += 1;
        PrefsUtils.putInt(AppContext.getInstance().getContext(),
                "gif_search_guide_show", guideShowCount);
        GifSearchReporter.reportLightningGuide();
        guideAnimating = true;
    }

    private void animatePopDismiss() {
        int screenWidth = ScreenUtils.getScreenWidth(AppContext.getInstance().getContext());
        // A hidden tip list lets the strip slide straight off to the right; a visible one first
        // fades and lifts, then the strip slides.
        if (tipContainer.getVisibility() == View.GONE) {
            ErrorLogger.log("popup", "match " + "animatePopPositionDismiss 1");
            animatePopTo(screenWidth, 150 /*ms*/, null);
            // A ViewPropertyAnimator keeps its listener for later animations on the view, so the
            // listener is cleared to keep a later tip animation from sliding the strip out again.
            tipContainer.animate().setListener(null);
        } else {
            ErrorLogger.log("popup", "match " + "animatePopPositionDismiss 2");
            tipArrow.setVisibility(View.GONE);
            tipContainer.animate().alpha(0).translationY(-tipContainerHeight)
                    .setDuration(100 /*ms*/)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            animatePopTo(screenWidth, 150 /*ms*/, null);
                            tipContainer.animate().setListener(null);
                        }
                    });
        }
    }

    /**
     * Slides the strip fully open to 0, then drops the tip list into place, and only then shows
     * the arrow with the margin from updateRightMargin.
     */
    private void animatePopOpen() {
        popContainer.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        tipContainer.setVisibility(View.VISIBLE);
        animatePopTo(0, 150 /*ms*/, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tipContainer.animate().alpha(1).translationY(0)
                        .setDuration(100 /*ms*/)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                tipArrow.setVisibility(View.VISIBLE);
                                ((FrameLayout.LayoutParams) tipArrow.getLayoutParams())
                                        .rightMargin = arrowRightMargin;
                            }
                        });
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Slides the strip to its rest position. Example: a 1080 px screen, contentStartX 400,
     * contentEndX 300 and spacing 4 give width 400+150+8 = 558 > 540, so one item shows and
     * targetX = 1080-400-8 = 672.
     */
    private void animatePopInit() {
        tipContainer.setVisibility(View.GONE);
        ErrorLogger.log("popup", "match " + "animatePopPositionInit");
        int screenWidth = ScreenUtils.getScreenWidth(AppContext.getInstance().getContext());
        int width = contentStartX + contentEndX / 2 + (itemSpacing * 2);
        boolean emojiFirst = isEmojiBoardFirst();
        long duration = 150;
        if (emojiFirst || width > screenWidth / 2) {
            displayContentLength = "1";
            targetX = screenWidth - contentStartX;
            targetX = targetX - (itemSpacing * 2);
        } else {
            displayContentLength = "2";
            targetX = screenWidth - contentStartX;
            targetX = targetX - (itemSpacing * 2) - contentEndX - (itemSpacing * 2);
            // The two-item layout travels further, so it gets 225 ms instead of 150.
            duration = 225;
        }
        // A strip left mid-screen, for instance after a drag, jumps to rest without animation;
        // only a strip starting fully open or fully off-screen animates.
        if (popContainer.getTranslationX() != 0
                && popContainer.getTranslationX() != ScreenUtils.getScreenWidth(AppContext.getInstance().getContext())) {
            duration = 0;
        }
        ErrorLogger.log("popup", "match " + "duration " + duration);
        animatePopTo(targetX, (int) duration, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                popContainer.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Tracking is refreshed only when the slide-in completes.
                popAdapter.updateGiphyTracking();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Moves container and title together from their current translations, so both stay aligned
     * however far a drag left them.
     */
    private void animatePopTo(int translationLeft, int duration,
                              Animator.AnimatorListener listener) {
        ObjectAnimator scrollAnimator = ObjectAnimator.ofFloat(popContainer, "translationX",
                popContainer.getTranslationX(), translationLeft);
        ObjectAnimator scrollAnimator1 = ObjectAnimator.ofFloat(titleView, "translationX",
                titleView.getTranslationX(), translationLeft);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scrollAnimator, scrollAnimator1);
        animatorSet.setDuration(duration);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }

    /**
     * Empties the search field, then puts the cursor at the end of the current input's text.
     */
    final void clearSearchText() {
        InputViewState.getInstance().restartInputView();
        searchEditText.setText("");
        String text = SuggestionManager.getInstance().getCurrentInput().getAllText();
        SuggestionManager.getInstance().setSelection(text.length(), text.length());
    }

    /**
     * Input is redirected first, and focus plus click follow 200 ms later.
     */
    private void showSearchKeyboard() {
        InputViewState.getInstance().switchToSearchEditText(searchEditText);
        searchEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEditText.requestFocus();
                searchEditText.callOnClick();
            }
        }, 200);
    }

    /**
     * Replaces any pending auto-dismiss rather than adding a second one.
     */
    private void scheduleAutoDismiss(int delay) {
        handler.removeCallbacks(autoDismissRunnable);
        handler.postDelayed(autoDismissRunnable, delay);
    }

    /**
     * Search box and icon are mutually exclusive. The early return skips the delayed focus request
     * when the requested state is already showing.
     */
    private void setSearchVisible(boolean visible) {
        final int keywordVisible = visible ? View.VISIBLE : View.GONE;
        final int clearVisible = visible ? View.GONE : View.VISIBLE;
        if (searchEditContainer.getVisibility() == keywordVisible
                && searchIcon.getVisibility() == clearVisible) {
            return;
        }
        searchEditContainer.setVisibility(keywordVisible);
        searchIcon.setVisibility(clearVisible);
        if (keywordVisible == View.VISIBLE) {
            searchEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchEditText.requestFocus();
                    searchEditText.callOnClick();
                }
            }, 200);
        }
    }

    @Override
    public void onDragStart(MotionEvent ev) {
        // Drag callbacks act only while the emoji board is not visible.
        if (isEmojiBoardClosed()) {
            markDragging();
        }
    }

    private boolean isEmojiBoardClosed() {
        return !BannerEventSender.isBoardVisible(BoardModule.BOARD_EMOJI);
    }

    /**
     * While Dragging, onGifClick ignores taps; the auto-dismiss is cancelled so the strip isn't
     * dismissed mid-drag.
     */
    private void markDragging() {
        panelState = PopState.Dragging;
        resetAutoDismiss(0);
    }

    @Override
    public void onDragging(float offset) {
        if (isEmojiBoardClosed()) {
            popContainer.setTranslationX(offset);
            titleView.setTranslationX(offset);
        }
    }

    @Override
    public void onDragEnd() {
        // Ignored.
    }

    @Override
    public void onDragRelease(MotionEvent ev) {
        if (isEmojiBoardClosed()) {
            settlePopupPosition();
        }
    }

    /**
     * In GifSearch state, setText runs the text watcher at once and updates searchText, so the
     * selection lands at the trimmed query's length.
     */
    @Override
    public void onSearchText(String text) {
        setSearchVisible(true);
        searchEditText.setText(text);
        searchEditText.setSelection(searchText.length());
        SuggestionManager.getInstance().getCurrentInput().setCursor(0, true);
    }

    /**
     * Sets GifSearch first so the text watcher accepts edits. It freezes the list layout until
     * SearchResultsRunnable delivers results. The query is seeded asynchronously from the current
     * input (IO read, then UI apply). The tag logged at the end is the query as it stood before
     * that seeding completes.
     */
    private void openSearch(boolean loadSuggestion, String searchMode) {
        panelState = PopState.GifSearch;
        this.searchMode = searchMode;
        popContainer.setPadding(0, popContainer.getPaddingTop(),
                popContainer.getPaddingRight(), popContainer.getPaddingBottom());
        animatePopOpen();
        contentList.enableDraggable(false);
        contentList.setLayoutFrozen(true);
        popAdapter.setSearchMode(this.searchMode);
        resetAutoDismiss(1000);
        loadSearchTips();
        WorkMan.getInstance().obtain(void.class)
                .next(WorkMode.IO(), c -> readInputText(c))
                .next(WorkMode.UI(), s -> applySearchText(s))
                .submit();
        Intent intent = new Intent();
        intent.putExtra("show_gif_search_with_contents", loadSuggestion);
        EventBus.getDefault().post(new PopEvent(PopEvent.PopEventType.Open, intent));
        final String tag = !TextUtils.isEmpty(searchText) ? searchText : "";
        logSearchShow(tag);
    }

    /**
     * Falls back to the suggestion's keyword when no query exists. It returns true only when the
     * query is still empty; a non-empty query is written into the field, which triggers the text
     * watcher's fetch.
     */
    private boolean prepareSearchInput() {
        boolean noOccupiedInput = TextUtils.isEmpty(searchText);
        if (noOccupiedInput && suggest != null && suggest.keyWord != null) {
            searchText = suggest.keyWord.trim();
        }
        showSearchKeyboard();
        noOccupiedInput = TextUtils.isEmpty(searchText);
        if (!noOccupiedInput) {
            searchEditText.setText(searchText);
            searchEditText.setSelection(searchText.length());
            SuggestionManager.getInstance().getCurrentInput().setCursor(0, true);
        }
        return noOccupiedInput;
    }

    /**
     * INVISIBLE rather than GONE keeps the layout size while the spinner shows.
     */
    private void showLoadingState() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                searchTipsView.setVisibility(View.INVISIBLE);
                contentList.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Re-arms the guide for 2.5 s and, only when no recommendations are cached, an auto-dismiss
     * for 5 s.
     */
    private void resetToNormal() {
        panelState = PopState.Normal;
        animatePopInit();
        handler.removeCallbacks(guideRunnable);
        handler.postDelayed(guideRunnable, 2500);
        contentList.enableDraggable(true);
        if (fetchedRes == null)
            scheduleAutoDismiss(5000);
    }

    private void resetInitSettings() {
        Context context = AppContext.getInstance().getContext();
        Resources resources = context.getResources();
        contentStartX = 0;
        contentEndX = 0;
        searchMode = "popup";
        // searchMode was just set to "popup", which maps to "pop", so this always sets popSelected
        // to true.
        popSelected = "pop".equals("lighting".equals(searchMode) ? "flash_btn"
                : "lighting_suggest".equals(searchMode) ? "suggest" : "pop");
        popContainer.setVisibility(View.INVISIBLE);
        titleView.setVisibility(View.INVISIBLE);
        // A strip left fully open (0) is moved to the right edge so the next slide-in starts
        // off-screen.
        if (popContainer.getTranslationX() == 0) {
            handler.removeCallbacks(guideRunnable);
            popContainer.setTranslationX(ScreenUtils.getScreenWidth(context));
            titleView.setTranslationX(ScreenUtils.getScreenWidth(context));
            ErrorLogger.log("popup", "match " + "resetInitSettings to right side");
        }
        popContainer.setPadding(0,
                popContainer.getPaddingTop(), popContainer.getPaddingRight(), popContainer.getPaddingBottom());
        popAdapter.setCallback(this);
        popAdapter.setSearchMode(searchMode);
        contentList.enableDraggable(true);
        contentList.setAdapter(popAdapter);
        tipArrow.setVisibility(View.GONE);
        tipContainer.setVisibility(View.GONE);
        tipContainer.setAlpha(0);
        tipContainer.setTranslationY(-tipContainerHeight);
        tipContainer.setBackground(resources.getDrawable(R.drawable.fpopup_bg_open_list_kika_3));
        tipAdapter.setCallback(this);
        updateRightMargin();
        GifSearchReporter.startPopupTimer(context);
    }

    /**
     * Aligns the tip arrow under the flash entry. Example: container width 800, entry index 2,
     * child width 100, arrow width 40 and 5 dp = 15 px give 800 - 200 - (15 + 30) = 555. A missing
     * entry (negative index) counts as index 0, and the margin is left unchanged when no entry
     * view exists.
     */
    public void updateRightMargin() {
        BoardInputModule boardInput = (BoardInputModule) BannerEventSender.getBoard(
                BoardModule.BOARD_INPUT);
        FunctionEntryView funEntryView = null;
        if (boardInput != null && boardInput.getFunctionStrip() != null)
            funEntryView = boardInput.getFunctionStrip().getFunEntryView();
        if (funEntryView != null) {
            int index = funEntryView.getEntryIndex(EntryModel.EntryType.ENTRY_FLASH_POP);
            int times = Math.max(index, 0);
            int containerChildWidth = funEntryView.getEntryContainerChildWidth();
            int bg_open_list_kika_with_arrow = AppContext.getInstance().getContext()
                    .getResources()
                    .getDimensionPixelOffset(R.dimen.fpopup_open_list_arrow_width);
            int rightMargin = funEntryView.getEntryEightContainerWidth() - times * containerChildWidth
                    - (DimenUtils.dpToPx(AppContext.getInstance().getContext(), 5) + ((containerChildWidth - bg_open_list_kika_with_arrow) / 2));
            arrowRightMargin = rightMargin;
        }
    }

    /**
     * Places the view above the keyboard board so the tabbed area, the tip list and the window
     * offset fit. listArrowHeight is negated, so subtracting it adds the arrow height back.
     * Nothing changes when there is no board view.
     */
    private void adjustTopMargin(View view) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // navigation height
        int tabHeight = AppContext.getInstance().getContext().getResources()
                .getDimensionPixelOffset(R.dimen.fpopup_recyclerview_container_height_with_tab);
        // tip container height
        int leverDown = tipContainerHeight;
        // up windows height
        int windowOffset = ScreenUtils.getWindowOffset(view);
        // tip title arrow height
        int listArrowHeight = -AppContext.getInstance()
                .getContext()
                .getResources()
                .getDimensionPixelOffset(R.dimen.fpopup_open_list_arrow_height);

        int[] boardLocation = new int[2];
        if (BannerEventSender.getBoardView() != null) {
            BannerEventSender.getBoardView().getLocationOnScreen(boardLocation);
            params.topMargin = boardLocation[1] - (tabHeight + leverDown + windowOffset + listArrowHeight);
            view.setLayoutParams(params);
        }
    }

    /**
     * The emoji-board check counts only when the "fpopup_only_display_first" config is "1".
     */
    private boolean isEmojiBoardFirst() {
        boolean emojiFirst = false;
        if (isOnlyDisplayFirst()) {
            emojiFirst = BannerEventSender.isBoardVisible(BoardModule.BOARD_EMOJI);
        }
        return emojiFirst;
    }

    /**
     * Position -1 adds the group tag without a position.
     */
    private EventParams createSearchEvent() {
        return createStickerEvent(-1);
    }

    /**
     * Adds the group tag, and for a real position its 1-based value (position 2 logs "3"), plus
     * the source, defaulting to "recommend". Without a suggestion, group or popups, or with a
     * position beyond the list, the params stay empty.
     */
    private EventParams createStickerEvent(int position) {
        EventParams params = EventLogger.newParams();
        if (suggest == null)
            return params;
        MultiRecommendGroup group = suggest.multiGroup;
        String groupSource = suggest.multiGroupSource;
        groupSource = groupSource != null ? groupSource : "recommend";
        if (group != null && group.popupList != null && position < group.popupList.size()) {
            for (int i = 0; i < group.popupList.size(); i++) {
                if (position == -1 || i == (position)) {
                    params.put("tag", group.tag);
                    if (position != -1) {
                        params.put("position", String.valueOf(position + 1));
                    }
                }
            }
            params.put("source", groupSource);
        }
        return params;
    }

    /**
     * Checks run in order: the current search mode first, then the suggestion's panel mode, then
     * popup suggestions split by showType. Called by StickerSaveTask after a send from search.
     */
    final void logPanelShown() {
        if ("lighting".equals(searchMode)) {
            GifSearchReporter.reportGifClickToolbar();
        } else if ("lighting_suggest".equals(searchMode)) {
            GifSearchReporter.reportGifClickWordbar();
        } else if (suggest == null) {
            // ignored
        } else if ("lighting".equals(suggest.flashPopupGifPanel)) {
            GifSearchReporter.reportGifClickToolbar();
        } else if ("lighting_suggest".equals(suggest.flashPopupGifPanel)) {
            GifSearchReporter.reportGifClickWordbar();
        } else if (!"popup".equals(searchMode)) {
            // ignored
        } else if (suggest.showType == 0) {
            GifSearchReporter.reportGifClickInput();
        } else {
            GifSearchReporter.reportGifClickSend();
        }
    }

    /**
     * Logged only for plain popups, whose panel mode is empty.
     */
    private void logPopImpression() {
        if (suggest != null && TextUtils.isEmpty(suggest.flashPopupGifPanel)) {
            if (suggest.showType == 0) {
                GifSearchReporter.reportShowInput();
            } else {
                GifSearchReporter.reportPopupShowSend();
            }
        }
    }

    private void logPopDismiss() {
        if (suggest == null) {
            return;
        }
        if (!TextUtils.isEmpty(suggest.flashPopupGifPanel)) {
            return;
        }
        if (suggest.showType == 0) {
            GifSearchReporter.reportSlideAwayInput();
        } else {
            GifSearchReporter.reportSlideAwaySend();
        }
    }

    private void logSearchShow(String tag) {
        EventParams params = createSearchEvent();
        // Overrides any group tag set by createSearchEvent.
        params.put("tag", tag);
        String from = "lighting".equals(searchMode) ? "flash_btn" :
                "lighting_suggest".equals(searchMode) ? "suggest" : "pop";
        params.put("from", from);
        params.put("gif_api_source", GifProvider.getInstance().getApiMode().name());
        EventLogger.logEvent(AppContext.getInstance().getContext(),
                "sticker2_fpopup_gif_search", "show", "show", params);
        if ("flash_btn".equals(from)) {
            GifSearchReporter.reportToolbarFlashClick();
        }
    }

    private void logSearchOpen() {
        EventParams params = new EventParams();
        params.put("current_text", searchText);
        String from = "lighting".equals(searchMode) ? "flash_btn" :
                "lighting_suggest".equals(searchMode) ? "suggest" : "pop";
        params.put("from", from);
        params.put("gif_api_source", GifProvider.getInstance().getApiMode().name());
        EventLogger.logEvent(AppContext.getInstance().getContext(), "sticker2_fpopup_gif_search",
                "search", "click", params);
    }

    private void logSearchClose() {
        EventParams params = createSearchEvent();
        params.put("gif_api_source", GifProvider.getInstance().getApiMode().name());
        EventLogger.logEvent(AppContext.getInstance().getContext(), "sticker2_fpopup_gif_search",
                "gif_close", "click", params);
    }

    /**
     * Called by StickerSaveTask for sends outside search; click_position is zero-based while the
     * "position" key is 1-based.
     */
    final void logPopSend(int clickPosition) {
        EventParams params = createStickerEvent(clickPosition);
        params.put("pop_display_content_length", displayContentLength);
        params.put("click_position", String.valueOf(clickPosition));
        params.put("gif_api_source", GifProvider.getInstance()
                .getApiMode().name());
        EventLogger.logEvent(AppContext.getInstance().getContext(),
                "sticker2_fpopup", "send", "click", params);
        AnalyticsReporter.getInstance().logEventWithFlags("sticker2_fpopup_send",
                null, 2);
    }

    private void logPopShow() {
        EventParams params = createSearchEvent();
        params.put("pop_display_content_length", displayContentLength);
        params.put("gif_api_source", GifProvider.getInstance()
                .getApiMode().name());
        EventLogger.logEvent(AppContext.getInstance().getContext(),
                "sticker2_fpopup", "pop_show", "show", params);
        AnalyticsReporter.getInstance().logEventWithFlags("sticker2_fpopup_pop_show",
                null, 2);
    }

    /**
     * Logged only for plain popups whose drag opened search.
     */
    private void logSuggestShow() {
        if (suggest == null) {
            return;
        }
        if (!TextUtils.isEmpty(suggest.flashPopupGifPanel)) {
            return;
        }
        if (suggest.showType == 0) {
            GifSearchReporter.reportLightningShowInput();
        } else {
            GifSearchReporter.reportLightningShowSend();
        }
    }

    private boolean isInGifSearch() {
        return panelState == PopState.GifSearch;
    }

    /**
     * The sticker's own tag and source override the group values. "position" is rewritten as
     * 1-based even when createStickerEvent left it out.
     */
    final void logStickerSend(int sendPosition, MultiRecommendPopupSticker sticker) {
        EventParams params = createStickerEvent(sendPosition);
        if (sticker != null) {
            params.put("id", sticker.getResId());
            params.put("source", sticker.getSourceText());
            params.put("type", sticker.getSourceText());
            params.put("tag", sticker.tag);
        }
        params.put("position", String.valueOf(sendPosition + 1));
        params.put("current_text", searchText);
        String from = "lighting".equals(searchMode) ? "flash_btn" :
                "lighting_suggest".equals(searchMode) ? "suggest" : "pop";
        params.put("from", from);
        params.put("gif_api_source", GifProvider.getInstance().getApiMode().name());
        EventLogger.logEvent(AppContext.getInstance().getContext(),
                "sticker2_fpopup_gif_search", "send", "click", params);
    }

    @Override
    public void onLoadSuccess(int position, long duration) {
        GifSearchReporter.onLoadSuccess(position, duration);
    }

    @Override
    public void onLoadFail(int position) {
        GifSearchReporter.onLoadFail(position);
    }

    @Override
    public void onLoadStart(int position) {
        GifSearchReporter.onLoadStart(position);
    }

    /**
     * Drops all previous results and then keeps only the first item of the result as the
     * suggestion. A strip that isn't fully open is hidden until onLayoutChanged runs
     * resetToNormal. No popups means nothing is fetched.
     */
    @Override
    public void onRecommendLoaded(@Nullable SuggestResult result) {
        fetchedRes = null;
        if (popContainer.getTranslationX() != 0) {
            popContainer.setVisibility(View.INVISIBLE);
            titleView.setVisibility(View.INVISIBLE);
        }
        popAdapter.clearFetchedPopRes();
        popAdapter.reset(false);
        tipAdapter.reset(false);
        suggest = (FlashPopSuggest) result.getItem(0);
        FlashRecommendGroupRes res = toRecommendGroup(suggest);
        if (res == null || res.getPopResCount() <= 0)
            return;
        fetchedRes = res;
        popAdapter.onPopupGifsFetched(res);
    }

    /**
     * Taps during a drag are ignored. The GIF is resolved and copied on an IO worker by
     * StickerSaveCallback, and destFile here is the cache directory, not a file.
     */
    @Override
    public void onGifClick(int position, String uri, MultiRecommendPopupSticker sticker) {
        if (panelState == PopState.Dragging) {
            return;
        }
        final String sourceFile = uri;
        final String destFile = FileUtils.getCacheDirPath(AppContext.getInstance().getContext());
        Uri mResultUri = Uri.parse(uri);
        WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(),
                new StickerSaveCallback(this, sourceFile, destFile,
                        mResultUri, position, sticker));
    }

    /**
     * Ignored unless the list is draggable, i.e. outside search. Items 0 and 1 record their
     * offsets and item 2 only triggers. With two or more popups it waits until both offsets are
     * non-zero: offset 300 for item 0 alone returns, and item 1's report then calls resetToNormal.
     */
    @Override
    public void onLayoutChanged(int position, @NonNull ResultType type, int offset) {
        if (contentList == null) {
            return;
        }
        if (!contentList.isEnableDraggable()) {
            return;
        }
        switch (position) {
            case 0:
                contentStartX = offset;
                break;
            case 1:
                contentEndX = offset;
                break;
            case 2:
                break;
            default:
                return;
        }
        if (fetchedRes != null && fetchedRes.getPopResCount() >= 2 &&
                (contentStartX == 0 || contentEndX == 0)) {
            return;
        }
        resetToNormal();
        logPopShow();
    }

    @Override
    public void onSuggestUpdated(@Nullable SuggestResult result) {
        suggest = (FlashPopSuggest) result.getItem(0);
        FlashRecommendGroupRes res = toRecommendGroup(suggest);
        if (res == null || res.getPopResCount() <= 0)
            return;
        fetchedRes = res;
        // Either lighting value opens search at once, unless search is already open.
        if ("lighting_suggest".equals(res.showGifSearchDirectly())
                || "lighting".equals(fetchedRes.showGifSearchDirectly())) {
            if (isInGifSearch())
                return;
            openSearch(true, "popup");
        }
    }

    /**
     * Unfreezes the list frozen by openSearch before appending, so the new items can lay out.
     */
    private final class SearchResultsRunnable implements Runnable {
        private List<FlashPopSearchResult> results;

        public void setResults(List<FlashPopSearchResult> results) {
            this.results = results;
        }

        @Override
        public void run() {
            contentList.setLayoutFrozen(false);
            popAdapter.appendGifs(results);
        }
    }
}
