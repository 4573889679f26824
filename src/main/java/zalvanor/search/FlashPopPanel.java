/*
 * Drives a keyboard popup that shows recommended stickers sliding in from the right edge and can
 * turn into a GIF search panel with a search box and keyword tips. Suggestion callbacks fill
 * popResult and the sticker adapter under lock; onShow positions the popup, resets its layout and
 * either opens search at once or schedules an auto-dismiss, while width reports from the adapter
 * slide it to a resting point, popTargetX. Drag callbacks move the container, and on release
 * settlePopPosition dismisses it, returns it to rest or calls startGifSearch. In search mode, text
 * edits are debounced into searchGifs, whose results come back to the list through posts on
 * handler. The state field moves between None, Normal, Dragging and GifSearch and gates most of
 * these paths.
 */
package zalvanor.search;

import app.ime.CurrentInput;
import app.ime.SuggestionManager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.InputLocaleHolder;
import com.android.inputmethod.latin.LatinIME;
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
import zalsalor.KikaGifSource;
import zalsalor.PopupResultListener;
import zalsalor.TenorGifSource;

import app.process.DimenUtils;
import app.process.ErrorLogger;
import app.process.FileUtils;
import app.process.PrefsUtils;
import app.process.ScreenUtils;

import app.talriza.GifProvider;

import app.effect.BannerEventSender;

import app.board.BoardInputModule;
import board.BoardModule;

import app.ime2.InputViewState;

import keyboard.extras.AnalyticsReporter;
import keyboard.extras.FlashPopManager;
import keyboard.extras.GifSearchReporter;

import config.ConfigManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Plays four callback roles at once: the popup host calls the FlashPopCallback methods for
 * lifecycle and suggestions, the draggable list reports drags, the sticker adapter reports clicks,
 * widths and scroll stats, and the tip adapter reports a chosen keyword.
 */
public final class FlashPopPanel implements FlashPopCallback, DraggableRecyclerView.DraggableCallback,
        FlashPopAdapter.PopAdapterCallback, FlashTipAdapter.TipAdapterCallback {
    /**
     * Set in onAttach; StickerSendTask reads it to share the sent file and showNetworkError reads
     * it for the error string.
     */
    Context context;
    /**
     * Package-visible so StickerDownloader can post its send task to the UI thread through this
     * view.
     */
    DraggableRecyclerView contentList;
    /**
     * Right margin for the tip arrow, computed in updateFunEntryOffset and applied when
     * animatePopIn finishes.
     */
    private int arrowMarginRight;
    private ImageView clearKeywordButton;
    /**
     * Either "1" or "2", set whenever a resting position is chosen: "2" when the resting point
     * leaves room for the first two stickers, "1" when only the first; reported with pop show and
     * pop send events.
     */
    private String displayContentLength;
    /**
     * Created in onAttach on the calling thread's looper; every delayed task and every view update
     * from search callbacks goes through it, so onAttach must run before any of them.
     */
    private Handler handler;
    /**
     * Width of the first sticker as reported by the adapter; it and rightPopWidth are zeroed in
     * resetPopLayout and feed the popTargetX maths.
     */
    private int leftPopWidth;
    private View loadingView;
    private ObjectAnimator loadingAnim;
    private RecyclerView keywordList;
    private FlashPopAdapter popAdapter;
    private FrameLayout popContainer;
    private FlashRecommendGroupRes popResult;
    /**
     * 2dp in pixels, the gap added by the list decoration; the popTargetX maths counts it twice
     * per visible sticker.
     */
    private int popSpacing;
    /**
     * translationX at which the popup rests; on drag release the current translation is measured
     * against it.
     */
    private int popTargetX;
    private int rightPopWidth;
    private SearchEditText searchEditText;
    private View searchEditContainer;
    private View searchIcon;
    /**
     * Trimmed query the next search uses; empty or "trending" selects the trending feed instead of
     * a keyword search.
     */
    private String searchText = "";
    private ImageView searchResTipsImage;
    private TextView searchResTipsText;
    /**
     * Latest suggestion from the host; package-visible because StickerSendTask reads its panel
     * flag and showType.
     */
    FlashPopSuggest suggest;
    private FlashTipAdapter tipAdapter;
    private FrameLayout tipContainer;
    /**
     * 44dp plus the arrow height, computed in initSearchViews; the tip container is also hidden
     * this far above its place.
     */
    private int tipContainerHeight;
    private ImageView tipArrow;
    /**
     * Guards popResult and the adapter's fetched recommendations between suggestion callbacks and
     * search-text edits.
     */
    private final Object lock = new Object();
    /**
     * Set to the show time on the first onShow and cleared in onDismiss; a second onShow before a
     * dismiss keeps the earlier time.
     */
    private long dismissTime = 0;
    /**
     * Loaded from preferences on attach; the search guide plays only while this is below 2, and
     * each guide play or first drag raises and saves it.
     */
    private int guideShowCount = 0;
    /**
     * Limits the drag-counted guide increment in settlePopPosition to once per attach.
     */
    private boolean guideShown = false;
    /**
     * True once animatePopGuide has moved the popup, so a drag into search right after is reported
     * as a guide slide; cleared on each onShow.
     */
    private boolean guideAnimating = false;
    /**
     * One of "popup", "lighting" or "lighting_suggest"; it sets the adapter's mode and maps to the
     * "from" value (pop, flash_btn, suggest) in search events.
     */
    private String searchMode = "popup";
    /**
     * When true the next scheduled search runs as searchGifs(true); resetPopLayout sets it and
     * scheduleSearch clears it, so only the first edit after a reset can use it.
     */
    private boolean flashSearchFlag = false;

    /**
     * Package-visible because StickerSendTask branches on it; GifSearch switches the panel into
     * search mode and Dragging makes sticker taps do nothing.
     */
    PopState state = PopState.None;

    /**
     * Dismisses with the "auto_dismiss" key, which routes onDismiss into its animated dismiss
     * branch; the pending guide is removed first so it cannot move the popup during the exit.
     */
    private final Runnable autoDismissTask = new Runnable() {
        @Override
        public void run() {
            FlashPopPanel.this.handler.removeCallbacks(FlashPopPanel.this.hideTask);
            Bundle bundle = new Bundle();
            bundle.putBoolean("auto_dismiss", true);
            PopupManager.getInstance().dismiss(bundle);
        }
    };
    /**
     * Runs animatePopGuide; resetToNormal posts it 2.5 seconds after the popup settles, and drags,
     * dismisses and search entry remove it.
     */
    private final Runnable hideTask = () -> FlashPopPanel.this.animatePopGuide();
    /**
     * Debounced search body posted by scheduleSearch for plain searches (flash=false).
     */
    private final Runnable openPopTask = new Runnable() {
        @Override
        public void run() {
            FlashPopPanel.this.searchGifs(false);
        }
    };
    /**
     * Debounced search body for a flash search; passing true can keep the default GIF source
     * whatever the API mode.
     */
    private final Runnable openSuggestTask = new Runnable() {
        @Override
        public void run() {
            FlashPopPanel.this.searchGifs(true);
        }
    };
    /**
     * One shared appender; each result set overwrites its list just before it is posted.
     */
    private final ResultsAppender resultsAppender = new ResultsAppender();

    /**
     * Appends a result batch on the UI thread and unfreezes the list that startGifSearch froze, so
     * layout resumes only once results are in.
     */
    private final class ResultsAppender implements Runnable {
        private List<FlashPopSearchResult> results;

        public void setResults(List<FlashPopSearchResult> results2) {
            this.results = results2;
        }

        @Override
        public void run() {
            FlashPopPanel.this.contentList.setLayoutFrozen(false);
            FlashPopPanel.this.popAdapter.appendGifs(this.results);
        }
    }

    /**
     * Wires the horizontal sticker list: a 2dp item gap, drag callbacks bound to popContainer so a
     * drag moves the whole container, and per-child load reporting on detach.
     */
    private void initContentViews(View contentView) {
        this.popContainer = (FrameLayout) contentView.findViewById(R.id.rv_container);
        this.contentList = contentView.findViewById(R.id.content_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.contentList.getContext(), LinearLayoutManager.HORIZONTAL, false);
        this.contentList.setLayoutManager(layoutManager);
        this.popSpacing = DimenUtils.dpToPx(contentView.getContext(), 2.0f);
        this.contentList.addItemDecoration(new RecyclerViewSpacesItemDecoration(0, this.popSpacing, 0, 0));
        this.contentList.setDraggableCallBack(this);
        this.contentList.setContainerView(this.popContainer);
        this.contentList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Children tagged with an Integer report that value as finished loading when they
                // leave the window; children with any other tag are ignored.
                if (view.getTag() instanceof Integer) {
                    GifSearchReporter.onLoadFinished((Integer) view.getTag());
                }
            }
        });
        this.popAdapter = new FlashPopAdapter(contentView.getContext());
        this.searchResTipsText = (TextView) contentView.findViewById(R.id.tv_search_res_tips);
        this.searchResTipsImage = (ImageView) contentView.findViewById(R.id.img_search_res_tips);
        this.loadingView = contentView.findViewById(R.id.res_loading_view);
    }

    /**
     * Sizes the tip container to hang just below the sticker box and wires the keyword list, clear
     * button, search box and search icon.
     */
    private void initSearchViews(View contentView) {
        this.tipContainerHeight = DimenUtils.dpToPx(AppContext.getInstance().getContext(), 44.0f) + AppContext.getInstance().getContext().getResources().getDimensionPixelOffset(R.dimen.fpopup_open_list_arrow_height);
        this.tipArrow = contentView.findViewById(R.id.tip_container_arrow);
        this.tipContainer = contentView.findViewById(R.id.tip_container);
        // Full width (-1 is MATCH_PARENT) and tipContainerHeight tall, pushed down by the sticker
        // box height with shadow so it sits under the box.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, this.tipContainerHeight);
        layoutParams.setMargins(0, contentView.getContext().getResources().getDimensionPixelOffset(
                R.dimen.fpopup_recyclerview_container_height_with_shadow), 0, 0);
        this.tipContainer.setLayoutParams(layoutParams);
        this.tipAdapter = new FlashTipAdapter(contentView.getContext());
        this.keywordList = (RecyclerView) contentView.findViewById(R.id.list_keyword);
        this.keywordList.setLayoutManager(new LinearLayoutManager(contentView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.keywordList.setAdapter(this.tipAdapter);
        this.keywordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 1 is RecyclerView's dragging state: scrolling the tips by hand collapses the
                // search box back to its icon.
                if (newState == 1) {
                    FlashPopPanel.this.setSearchVisible(false);
                }
            }
        });
        this.clearKeywordButton = (ImageView) contentView.findViewById(R.id.btn_clear_keyword);
        this.clearKeywordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the suggestion manager's clear; the search box text is not touched here.
                SuggestionManager.getInstance().clear();
            }
        });
        this.searchEditText = (SearchEditText) contentView.findViewById(R.id.edit_text_search);
        // The hint follows the active GIF API; any other mode keeps the hint from the layout.
        if (GifProvider.getInstance().getApiMode() == GifProvider.ApiMode.GIPHY) {
            this.searchEditText.setHint("Search GIPHY");
        } else if (GifProvider.getInstance().getApiMode() == GifProvider.ApiMode.TENOR) {
            this.searchEditText.setHint(this.searchEditText.getResources().getString(R.string.popup_search_hint_tenor));
        }
        this.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Edits only count in search mode; the setText calls in prepareSearchInput and
                // onTipSelected also pass through here.
                if (FlashPopPanel.this.state == PopState.GifSearch) {
                    // Compares the raw text with the trimmed stored query, so "cat " against "cat"
                    // counts as a change and drops the cached recommendations.
                    if (!FlashPopPanel.this.searchText.equals(editable.toString())) {
                        synchronized (FlashPopPanel.this.lock) {
                            FlashPopPanel.this.popResult = null;
                            FlashPopPanel.this.popAdapter.clearFetchedPopRes();
                        }
                    }
                    FlashPopPanel.this.searchText = editable.toString().trim();
                    FlashPopPanel.this.setSearchVisible(true);
                    if (PopupManager.getInstance().isShowing(FlashPopPanelView.class)) {
                        // Same mapping as the event reporters: "lighting" gives flash_btn,
                        // "lighting_suggest" gives suggest, anything else gives pop.
                        String from = "lighting".equals(FlashPopPanel.this.searchMode) ? "flash_btn" : "lighting_suggest".equals(FlashPopPanel.this.searchMode) ? "suggest" : "pop";
                        // The flash flag survives only in pop mode. Example: after resetPopLayout
                        // the flag is true and searchMode "popup" gives "pop", so the first edit
                        // schedules a flash search and scheduleSearch then clears the flag for
                        // later edits.
                        FlashPopPanel.this.flashSearchFlag = FlashPopPanel.this.flashSearchFlag & "pop".equals(from);
                        FlashPopPanel.this.scheduleSearch(FlashPopPanel.this.flashSearchFlag);
                    }
                }
            }
        });
        this.searchEditContainer = contentView.findViewById(R.id.search_edit_container);
        this.searchIcon = contentView.findViewById(R.id.search_icon);
        this.searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlashPopPanel.this.setSearchVisible(true);
            }
        });
    }

    /**
     * Only the config value "1" turns it on; any other value or a missing key gives false. Read
     * through isEmojiBoardShown.
     */
    private boolean isOnlyDisplayFirst() {
        return ConfigManager.getInstance().getString("fpopup_only_display_first", "0").equals("1");
    }

    /**
     * Config switch for the swipe guide; it also controls the guide counting in settlePopPosition.
     */
    private boolean isGifSearchGuideEnabled() {
        return ConfigManager.getInstance().getString("gif_search_guide", "0").equals("1");
    }

    @Override
    public void onSuggestChanged(SuggestResult suggestResult) {
        ErrorLogger.log("popup", "match onChange");
        synchronized (this.lock) {
            if (suggestResult == null) {
                PopupManager.getInstance().dismiss();
                return;
            }
            // Only the first entry of the result is used, cast to FlashPopSuggest.
            this.suggest = (FlashPopSuggest) suggestResult.get(0);
            FlashRecommendGroupRes newResult = buildPopResult(this.suggest);
            // popResult is replaced only when the new suggestion carries at least one sticker;
            // otherwise the earlier one stays.
            if (newResult != null && newResult.getPopResCount() > 0) {
                this.popResult = newResult;
                // Either panel flag opens search at once unless it is already open, which keeps
                // repeated suggestions from re-running startGifSearch.
                if (("lighting_suggest".equals(newResult.showGifSearchDirectly()) || "lighting".equals(this.popResult.showGifSearchDirectly())) && !isGifSearching()) {
                    startGifSearch(true, "popup");
                }
            }
        }
    }

    @Override
    public void onSuggestLoaded(@Nullable SuggestResult suggestResult) {
        ErrorLogger.log("popup", "match onData");
        synchronized (this.lock) {
            if (suggestResult == null) {
                PopupManager.getInstance().dismiss();
                return;
            }
            this.popResult = null;
            // A container away from translation 0 is hidden while its data is swapped, so the
            // emptied list is not seen mid-position.
            if (this.popContainer.getTranslationX() != 0.0f) {
                this.popContainer.setVisibility(View.INVISIBLE);
            }
            this.popAdapter.clearFetchedPopRes();
            this.popAdapter.reset(false);
            this.tipAdapter.reset(false);
            this.suggest = (FlashPopSuggest) suggestResult.get(0);
            FlashRecommendGroupRes newResult = buildPopResult(this.suggest);
            if (newResult != null && newResult.getPopResCount() > 0) {
                this.popResult = newResult;
                this.popAdapter.onPopupGifsFetched(this.popResult);
            }
        }
    }

    @Nullable
    private FlashRecommendGroupRes buildPopResult(FlashPopSuggest suggest2) {
        FlashRecommendGroupRes newResult = null;
        if (suggest2 == null) {
            return null;
        }
        MultiRecommendGroup group = suggest2.multiGroup;
        if (group != null && group.popupList != null && group.popupList.size() >= 1) {
            newResult = new FlashRecommendGroupRes();
            newResult.setPopups(group.popupList);
            newResult.setGifPanel(suggest2.flashPopupGifPanel);
        }
        return newResult;
    }

    /**
     * Removes the pending auto-dismiss after delay ms rather than now; with 0 it still waits for a
     * later pass of the message loop, and a dismiss scheduled in between is removed as well.
     */
    private void cancelAutoDismissAfter(int delay) {
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FlashPopPanel.this.handler.removeCallbacks(FlashPopPanel.this.autoDismissTask);
            }
        }, (long) delay);
    }

    @Override
    public void onAttach(Context context2) {
        this.context = context2;
        this.handler = new Handler();
        this.guideShowCount = PrefsUtils.getInt(AppContext.getInstance().getContext(), "gif_search_guide_show", 0);
        this.guideShown = false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isTouchable() {
        return true;
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    @Override
    public boolean isPersistent() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_pop_flash;
    }

    @Override
    public void onViewCreated(View contentView) {
        initContentViews(contentView);
        initSearchViews(contentView);
    }

    @Override
    public void onShow(ViewGroup parent, final View view, SuggestResult suggestResult) {
        ErrorLogger.log("popup", "match onShow");
        this.guideAnimating = false;
        updatePopPosition(view);
        resetPopLayout();
        // A suggestion flagged "lighting" or "lighting_suggest" skips the sticker row and opens
        // search with autoOpen false and that flag as searchMode.
        if (this.suggest != null && ("lighting".equals(this.suggest.flashPopupGifPanel) || "lighting_suggest".equals(this.suggest.flashPopupGifPanel))) {
            startGifSearch(false, this.suggest.flashPopupGifPanel);
        } else if (this.popResult != null) {
            scheduleAutoDismiss(5000);
        }
        if (this.dismissTime == 0) {
            this.dismissTime = System.currentTimeMillis();
        }
        // The open event is logged only when the keyboard view is up and the input board is the
        // one shown.
        if (LatinIME.getInstance().isInputViewShown() && BannerEventSender.isModuleShown(BoardModule.BOARD_INPUT)) {
            logPopOpenEvent();
        }
    }

    /**
     * Places the popup above the function entry bar. arrowHeight is negated, so subtracting it
     * adds the arrow back: entry y 1500, box 200, tip height 88+12, shadow 10 and arrow 12 give
     * 1500-200-100-10+12 = 1202. Nothing moves when no entry view exists.
     */
    private void updatePopPosition(View view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        int spance = AppContext.getInstance().getContext().getResources().getDimensionPixelOffset(R.dimen.fpopup_recyclerview_container_height_with_shadow);
        int keyboardShadow = ScreenUtils.getKeyboardShadowHeight(view);
        int arrowHeight = -AppContext.getInstance().getContext().getResources().getDimensionPixelOffset(R.dimen.fpopup_open_list_arrow_height);
        int[] prewEntryPos = new int[2];
        if (BannerEventSender.getEntryView() != null) {
            BannerEventSender.getEntryView().getLocationOnScreen(prewEntryPos);
            layoutParams.topMargin = (prewEntryPos[1] - spance) - this.tipContainerHeight;
            layoutParams.topMargin -= keyboardShadow;
            layoutParams.topMargin -= arrowHeight;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * A settings tip followed by one tip per default word; nothing is added when the word list is
     * null.
     */
    private void appendDefaultTips() {
        List<String> defaultTips = FlashPopManager.getInstance().getPanelView().getGifSearchWords();
        if (defaultTips != null) {
            List<FlashPopTip> tips = new ArrayList<>();
            tips.add(new FlashPopTip(ResultType.TipSetting));
            for (String tip : defaultTips) {
                tips.add(new FlashPopTip(ResultType.Tip, tip));
            }
            this.tipAdapter.appendGifOrTips(tips);
        }
    }

    /**
     * Shows a settings tip and four placeholders at once, then in Tenor mode fetches categories
     * for the current locale; an error or a reply without tags falls back to the default words.
     * Any other mode goes straight to the defaults.
     */
    private void loadTenorTips() {
        List<FlashPopTip> tips = new ArrayList<>();
        tips.add(new FlashPopTip(ResultType.TipSetting));
        for (int index = 0; index < 4; index++) {
            tips.add(new FlashPopTip(ResultType.TipNull));
        }
        this.tipAdapter.appendGifOrTips(tips);
        if (GifProvider.getInstance().getApiMode() == GifProvider.ApiMode.TENOR) {
            RequestManager.getInstance().getTenorApi().getCategories(config.AppConfig.tenorApiKey, InputLocaleHolder.getInstance().getLocale().toString(), "medium").enqueue(new RequestManager.RequestCallback<TenorCategoryResultData<TenorCategoryObject>>() {
                @Override
                public void onError() {
                    FlashPopPanel.this.appendDefaultTips();
                }

                @Override
                public void success(Response<TenorCategoryResultData<TenorCategoryObject>> response, TenorCategoryResultData<TenorCategoryObject> data) {
                    if (data == null || data.tags == null) {
                        FlashPopPanel.this.appendDefaultTips();
                        return;
                    }
                    List<FlashPopTip> tips = new ArrayList<>();
                    tips.add(new FlashPopTip(ResultType.TipSetting));
                    for (TenorCategoryObject item : data.tags) {
                        // Each category's search term becomes a selectable tip.
                        tips.add(new FlashPopTip(ResultType.Tip, item.tenorSearchterm));
                    }
                    FlashPopPanel.this.tipAdapter.appendGifOrTips(tips);
                }
            });
        } else {
            appendDefaultTips();
        }
    }

    @Override
    public void onDismiss(@Nullable Bundle args) {
        // Cancels the pending auto-dismiss on the next loop pass so it cannot fire again after
        // this dismiss.
        cancelAutoDismissAfter(0);
        if (this.popContainer.getTranslationX() != 0.0f) {
            this.popContainer.setVisibility(View.INVISIBLE);
        }
        this.popAdapter.onDestroy();
        this.tipAdapter.onDestroy();
        this.handler.removeCallbacks(this.hideTask);
        // Search mode also resets the search box, restores the host input and reports the close.
        if (this.state == PopState.GifSearch) {
            animatePopDismiss();
            ErrorLogger.log("popup", "match onDismiss close");
            clearSearchInput();
            EventBus.getDefault().post(new PopEvent(PopEvent.PopEventType.Close));
            reportGifSearchClose();
        } else if (args != null && args.containsKey("auto_dismiss")) {
            animatePopDismiss();
            ErrorLogger.log("popup", "match onDismiss real");
            EventBus.getDefault().post(new PopEvent(PopEvent.PopEventType.Dismiss));
            GifSearchReporter.reportPopupAwayDuration();
        } else if (this.popContainer == null || (this.popContainer.getTranslationX() != 0.0f && this.popContainer.getTranslationX() != ((float) ScreenUtils.getScreenWidth(AppContext.getInstance().getContext())))) {
            // Popup is neither fully shown nor off-screen: skip the exit animation
            EventBus.getDefault().post(new PopEvent(PopEvent.PopEventType.Dismiss));
            ErrorLogger.log("popup", "match onDismiss not real " + this.popContainer.getTranslationX());
            // This branch returns early, so it repeats the shared tail: clear dismissTime and
            // report the popup duration.
            this.dismissTime = 0;
            GifSearchReporter.reportPopupDuration();
            return;
        } else {
            animatePopDismiss();
            ErrorLogger.log("popup", "match onDismiss real");
            EventBus.getDefault().post(new PopEvent(PopEvent.PopEventType.Dismiss));
            GifSearchReporter.reportPopupAwayDuration();
        }
        // Shared tail; clearing dismissTime lets the next onShow record a fresh show time.
        this.dismissTime = 0;
        GifSearchReporter.reportPopupDuration();
    }

    /**
     * Decides where a released drag ends: pushed right far enough dismisses, pulled left far
     * enough opens search, anything smaller springs back to popTargetX.
     */
    private void settlePopPosition() {
        ErrorLogger.log("popup", "match movePopupContentToSpecificPosition 1");
        // toLeft is true when the container sits right of its resting point, that is, it was
        // pushed toward the screen edge.
        boolean toLeft = this.popContainer.getTranslationX() - ((float) this.popTargetX) > 0.0f;

        // The first release in each attach counts as a guide view while fewer than 2 have been
        // seen.
        if (isGifSearchGuideEnabled() && this.guideShowCount < 2 && !this.guideShown) {
            this.guideShown = true;
            this.guideShowCount++;
            PrefsUtils.putInt(AppContext.getInstance().getContext(), "gif_search_guide_show", this.guideShowCount);
        }

        if (toLeft) {
            // The limit is a quarter of the first sticker's width: width 300 gives 75, so
            // translation 640 against target 564 (76 past) dismisses at once, while 630 (66 past)
            // springs back.
            if (this.popContainer.getTranslationX() - ((float) this.popTargetX) > ((float) (this.leftPopWidth / 4))) {
                logPopDragStart();
                scheduleAutoDismiss(0);
                ErrorLogger.log("popup", "match dismiss 1");
                return;
            }

            ErrorLogger.log("popup", "match movePopupContentToSpecificPosition 2");
            resetToNormal();
            return;
        }
        int width = ScreenUtils.getScreenWidth(AppContext.getInstance().getContext());
        // Pulled left by more than an eighth of the screen opens search: on a 1080 screen the
        // limit is 135, so 400 against 564 (164) opens it while 450 (114) springs back.
        if (Math.abs(this.popContainer.getTranslationX() - ((float) this.popTargetX)) > ((float) (width / 8))) {
            ErrorLogger.log("popup", "match movePopupContentToSpecificPosition 3");
            logPopShowType();
            // The guide is removed so it cannot move the container once search has taken over.
            this.handler.removeCallbacks(this.hideTask);
            if (this.guideAnimating) {
                GifSearchReporter.reportLightningGuideSlide();
            }
            startGifSearch(true, "popup");
            return;
        }
        resetToNormal();
        ErrorLogger.log("popup", "match movePopupContentToSpecificPosition 4");
    }

    @Override
    public void onDragBegin(MotionEvent event) {
        // All drag handling is off while the emoji board is shown.
        if (isNotEmojiBoard()) {
            setDraggingState();
        }
    }

    @Override
    public void onDragMove(float currentX) {
        if (isNotEmojiBoard()) {
            this.popContainer.setTranslationX(currentX);
        }
    }

    @Override
    public void onDragEnd(MotionEvent event) {
        if (isNotEmojiBoard()) {
            settlePopPosition();
        }
    }

    @Override
    public void onDragIdle() {
    }

    private void setDraggingState() {
        // In Dragging state sticker taps do not send, and the auto-dismiss is cancelled so the
        // popup is not taken away mid-drag.
        this.state = PopState.Dragging;
        cancelAutoDismissAfter(0);
    }

    /**
     * Nudges the resting popup further left over 500ms to hint that it can be pulled into search;
     * it needs the guide switch, fewer than 2 views, the keyboard view shown and Normal state.
     */
    private void animatePopGuide() {
        if (isGifSearchGuideEnabled() && this.guideShowCount < 2) {
            if (!LatinIME.getInstance().isInputViewShown() || this.state != PopState.Normal) {
                return;
            }
            this.popContainer.setVisibility(View.VISIBLE);
            this.tipContainer.setVisibility(View.GONE);
            int screenWidth = ScreenUtils.getScreenWidth(AppContext.getInstance().getContext());
            // Same fit test as animatePopToInitPosition: on a 1080 screen with widths 300 and 200
            // and spacing 4, 300+100+8 = 408 is at most 540, so the target is 1080-300-8-200-8 =
            // 564.
            if (isEmojiBoardShown() || this.leftPopWidth + (this.rightPopWidth / 2) + (this.popSpacing * 2) > screenWidth / 2) {
                this.displayContentLength = "1";
                this.popTargetX = (screenWidth - this.leftPopWidth) - (this.popSpacing * 2);
            } else {
                this.displayContentLength = "2";
                this.popTargetX = (((screenWidth - this.leftPopWidth) - (this.popSpacing * 2)) - this.rightPopWidth) - (this.popSpacing * 2);
            }
            // The extra 40dp pull (80px at density 2) turns the example target 564 into 484.
            this.popTargetX -= DimenUtils.dpToPx(AppContext.getInstance().getContext(), 40.0f);
            ErrorLogger.log("popup", "match animatePopGuide " + this.popContainer.getTranslationX() + " " + this.popTargetX);
            this.popContainer.animate().translationX((float) this.popTargetX).setDuration(500);
            this.guideShowCount++;
            PrefsUtils.putInt(AppContext.getInstance().getContext(), "gif_search_guide_show", this.guideShowCount);
            GifSearchReporter.reportLightningGuide();
            this.guideAnimating = true;
        }
    }

    /**
     * Restarts the auto-dismiss countdown; a delay of 0 dismisses on the next loop pass.
     */
    private void scheduleAutoDismiss(int delay) {
        this.handler.removeCallbacks(this.autoDismissTask);
        this.handler.postDelayed(this.autoDismissTask, (long) delay);
    }

    @Override
    public void onPopScroll(int scrollUpDownCount, long popstay) {
        GifSearchReporter.reportScroll(scrollUpDownCount, popstay);
    }

    @Override
    public void onItemShown(int count) {
        GifSearchReporter.reportItemShown(count);
    }

    @Override
    public void onItemHidden(int count) {
        GifSearchReporter.reportItemHidden(count);
    }

    @Override
    public void onStickerClick(int position, String url, MultiRecommendPopupSticker item) {
        if (this.state != PopState.Dragging) {
            String cacheDir = FileUtils.getShareDir(AppContext.getInstance().getContext());
            Uri uri = Uri.parse(url);
            WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), new StickerDownloader(
                    this, url, cacheDir, uri, position, item)
            );
        }
    }

    @Override
    public void onItemWidthChanged(int position, ResultType type, int maxWidth) {
        if (this.contentList != null && this.contentList.isEnableDraggable() && (position == 0 || position == 1 || position == 2)) {
            if (position == 0) {
                this.leftPopWidth = maxWidth;
            } else if (position == 1) {
                this.rightPopWidth = maxWidth;
            }
            if (this.popResult == null || this.popResult.getPopResCount() < 2 || (this.leftPopWidth != 0 && this.rightPopWidth != 0)) {
                // resetToNormal slides to the resting point and reportPopShow logs it; each
                // further qualifying report repeats both.
                resetToNormal();
                reportPopShow();
            }
        }
    }

    @Override
    public boolean isGifSearching() {
        return this.state == PopState.GifSearch;
    }

    private void animatePopDismiss() {
        // With tips hidden (8 is GONE) the box slides off to the right over 150ms; otherwise the
        // tips first fade and rise over 100ms. Listeners are cleared because a view's property
        // animator keeps its listener for later animations, which would re-run old end actions.
        final int width = ScreenUtils.getScreenWidth(AppContext.getInstance().getContext());
        if (this.tipContainer.getVisibility() == 8) {
            ErrorLogger.log("popup", "match animatePopPositionDismiss 1");
            this.popContainer.animate().translationX((float) width).setDuration(150);
            this.popContainer.animate().setListener(null);
            this.tipContainer.animate().setListener(null);
            return;
        }
        ErrorLogger.log("popup", "match animatePopPositionDismiss 2");
        this.tipArrow.setVisibility(View.GONE);
        this.tipContainer.animate().alpha(0.0f).translationY((float) (-this.tipContainerHeight)).setDuration(100).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                FlashPopPanel.this.popContainer.animate().translationX((float) width).setDuration(150);
                FlashPopPanel.this.popContainer.animate().setListener(null);
                FlashPopPanel.this.tipContainer.animate().setListener(null);
            }
        });
    }

    /**
     * Slides the box fully in (translation 0) over 150ms, then drops and fades in the tips over
     * 100ms, then shows the arrow at arrowMarginRight.
     */
    private void animatePopIn() {
        this.popContainer.setVisibility(View.VISIBLE);
        this.tipContainer.setVisibility(View.VISIBLE);
        this.popContainer.animate().translationX(0.0f).setDuration(150).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                FlashPopPanel.this.tipContainer.animate().alpha(1.0f).translationY(0.0f).setDuration(100)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                FlashPopPanel.this.tipArrow.setVisibility(View.VISIBLE);
                                FrameLayout.LayoutParams params =
                                        (FrameLayout.LayoutParams) FlashPopPanel.this.tipArrow.getLayoutParams();
                                params.rightMargin = FlashPopPanel.this.arrowMarginRight;
                            }
                        });
            }
        });
    }

    /**
     * Two stickers fit when left + right/2 + 2*spacing is at most half the screen: with 1080, 300,
     * 200 and 4 that is 408 against 540, so the target is 1080-300-8-200-8 = 564 over 225ms;
     * otherwise it is 1080-300-8 = 772 over 150ms.
     */
    private void animatePopToInitPosition() {
        this.tipContainer.setVisibility(View.GONE);
        ErrorLogger.log("popup", "match animatePopPositionInit");
        int screenWidth = ScreenUtils.getScreenWidth(AppContext.getInstance().getContext());
        long duration;
        if (!isEmojiBoardShown() && this.leftPopWidth + (this.rightPopWidth / 2) + (this.popSpacing * 2) <= screenWidth / 2) {
            this.displayContentLength = "2";
            this.popTargetX = (((screenWidth - this.leftPopWidth) - (this.popSpacing * 2)) - this.rightPopWidth) - (this.popSpacing * 2);
            duration = 225;
        } else {
            this.displayContentLength = "1";
            this.popTargetX = (screenWidth - this.leftPopWidth) - (this.popSpacing * 2);
            duration = 150;
        }
        // From any spot other than fully in or fully off-screen, such as after a drag, the move is
        // instant.
        if (this.popContainer.getTranslationX() != 0.0f && this.popContainer.getTranslationX() != ((float) ScreenUtils.getScreenWidth(AppContext.getInstance().getContext()))) {
            duration = 0;
        }
        ErrorLogger.log("popup", "match duration " + duration);
        this.popContainer.animate().translationX((float) this.popTargetX).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                FlashPopPanel.this.popAdapter.updateGiphyTracking();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Becomes visible only as the slide starts, because resetPopLayout left it
                // invisible.
                FlashPopPanel.this.popContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Logs only for plain popups with an empty panel flag; showType 0 counts as input and any
     * other value as send. logPopOpenEvent and logPopDragStart use the same split.
     */
    private void logPopShowType() {
        if (this.suggest != null && TextUtils.isEmpty(this.suggest.flashPopupGifPanel)) {
            if (this.suggest.showType == 0) {
                GifSearchReporter.reportLightningShowInput();
            } else {
                GifSearchReporter.reportLightningShowSend();
            }
        }
    }

    /**
     * searchMode takes precedence over the suggestion's flag; only a plain "popup" search looks at
     * showType.
     */
    final void logGifPanelOpen() {
        if ("lighting".equals(this.searchMode)) {
            GifSearchReporter.reportGifClickToolbar();
        } else if ("lighting_suggest".equals(this.searchMode)) {
            GifSearchReporter.reportGifClickWordbar();
        } else if (this.suggest != null) {
            if ("lighting".equals(this.suggest.flashPopupGifPanel)) {
                GifSearchReporter.reportGifClickToolbar();
            } else if ("lighting_suggest".equals(this.suggest.flashPopupGifPanel)) {
                GifSearchReporter.reportGifClickWordbar();
            } else if ("popup".equals(this.searchMode)) {
                if (this.suggest.showType == 0) {
                    GifSearchReporter.reportGifClickInput();
                } else {
                    GifSearchReporter.reportGifClickSend();
                }
            }
        }
    }

    private void logPopOpenEvent() {
        if (this.suggest != null && TextUtils.isEmpty(this.suggest.flashPopupGifPanel)) {
            if (this.suggest.showType == 0) {
                GifSearchReporter.reportShowInput();
            } else {
                GifSearchReporter.reportShowSend();
            }
        }
    }

    private void logPopDragStart() {
        if (this.suggest != null && TextUtils.isEmpty(this.suggest.flashPopupGifPanel)) {
            if (this.suggest.showType == 0) {
                GifSearchReporter.reportSlideAwayInput();
            } else {
                GifSearchReporter.reportSlideAwaySend();
            }
        }
    }

    private boolean isNotEmojiBoard() {
        return !BannerEventSender.isModuleShown(BoardModule.BOARD_EMOJI);
    }

    private void reportGifSearchClose() {
        EventParams params = createEventParams();
        params.put("gif_api_source", GifProvider.getInstance().getApiMode().name());
        EventLogger.reportEvent(AppContext.getInstance().getContext(), "sticker2_fpopup_gif_search", "gif_close", "click", params);
    }

    /**
     * Uses a bare EventParams, so unlike the other search reporters it carries no suggestion tag
     * or source.
     */
    private void reportSearchEvent() {
        EventParams params = new EventParams();
        params.put("current_text", this.searchText);
        params.put("from", "lighting".equals(this.searchMode) ? "flash_btn" :
                "lighting_suggest".equals(this.searchMode) ? "suggest" : "pop");
        params.put("gif_api_source", GifProvider.getInstance().getApiMode().name());
        EventLogger.reportEvent(AppContext.getInstance().getContext(), "sticker2_fpopup_gif_search", "search", "click", params);
    }

    /**
     * Called from StickerSendTask in search mode. The item's values overwrite "source" and "tag"
     * from buildStickerParams, and "position" is always written one-based.
     */
    final void reportStickerSend(int position, MultiRecommendPopupSticker item) {
        EventParams params = buildStickerParams(position);
        if (item != null) {
            params.put("id", item.getResId());
            params.put("source", item.getSourceText());
            params.put("type", item.getSourceText());
            params.put("tag", item.tag);
        }
        params.put("position", String.valueOf(position + 1));
        params.put("current_text", this.searchText);
        params.put("from", "lighting".equals(this.searchMode) ? "flash_btn" :
                "lighting_suggest".equals(this.searchMode) ? "suggest" : "pop");
        params.put("gif_api_source", GifProvider.getInstance().getApiMode().name());
        EventLogger.reportEvent(AppContext.getInstance().getContext(), "sticker2_fpopup_gif_search", "send", "click", params);
    }

    private void reportGifSearchShow(String tag) {
        EventParams params = createEventParams();
        params.put("tag", tag);
        String from = "lighting".equals(this.searchMode) ? "flash_btn" :
                "lighting_suggest".equals(this.searchMode) ? "suggest" : "pop";
        params.put("from", from);
        params.put("gif_api_source", GifProvider.getInstance().getApiMode().name());
        EventLogger.reportEvent(AppContext.getInstance().getContext(), "sticker2_fpopup_gif_search", "show", "show", params);
        if ("flash_btn".equals(from)) {
            GifSearchReporter.reportToolbarFlashClick();
        }
    }

    /**
     * click_position is zero-based while buildStickerParams writes a one-based position: tapping
     * the first sticker sends click_position 0 and position "1".
     */
    final void reportPopSend(int position) {
        EventParams params = buildStickerParams(position);
        params.put("pop_display_content_length", this.displayContentLength);
        params.put("click_position", String.valueOf(position));
        params.put("gif_api_source", GifProvider.getInstance().getApiMode().name());
        EventLogger.reportEvent(AppContext.getInstance().getContext(), "sticker2_fpopup", "send", "click", params);
        AnalyticsReporter.getInstance().logEventWithFlags("sticker2_fpopup_send", null, 2);
    }

    private void reportPopShow() {
        EventParams params = createEventParams();
        params.put("pop_display_content_length", this.displayContentLength);
        params.put("gif_api_source", GifProvider.getInstance().getApiMode().name());
        EventLogger.reportEvent(AppContext.getInstance().getContext(), "sticker2_fpopup", "pop_show", "show", params);
        AnalyticsReporter.getInstance().logEventWithFlags("sticker2_fpopup_pop_show", null, 2);
    }

    /**
     * Returns the panel to the sticker-row layout and parks it invisible off the right edge, ready
     * for animatePopToInitPosition.
     */
    private void resetPopLayout() {
        String str;
        Context context2 = AppContext.getInstance().getContext();
        Resources resources = context2.getResources();
        this.leftPopWidth = 0;
        this.rightPopWidth = 0;
        this.searchMode = "popup";
        // searchMode was set to "popup" just above, so str ends as "pop" and flashSearchFlag
        // becomes true.
        if ("lighting".equals("popup")) {
            str = "flash_btn";
        } else if ("lighting_suggest".equals(this.searchMode)) {
            str = "suggest";
        } else {
            str = "pop";
        }
        this.flashSearchFlag = "pop".equals(str);
        this.popContainer.setVisibility(View.INVISIBLE);
        // Only a container at translation 0 is moved off-screen; any other translation is kept as
        // it is.
        if (this.popContainer.getTranslationX() == 0.0f) {
            this.handler.removeCallbacks(this.hideTask);
            this.popContainer.setTranslationX((float) ScreenUtils.getScreenWidth(context2));
            ErrorLogger.log("popup", "match resetInitSettings to right side");
        }
        this.popContainer.setPadding(0, this.popContainer.getPaddingTop(), this.popContainer.getPaddingRight(),
                this.popContainer.getPaddingBottom());
        this.popContainer.setBackground(resources.getDrawable(R.drawable.fpopup_bg_popbox_2));
        this.popAdapter.setCallback(this);
        this.popAdapter.setSearchMode(this.searchMode);
        this.contentList.enableDraggable(true);
        this.contentList.setAdapter(this.popAdapter);
        this.tipArrow.setVisibility(View.GONE);
        this.tipContainer.setVisibility(View.GONE);
        // Tips start transparent and one tip height above their place, the state animatePopIn
        // animates back from.
        this.tipContainer.setAlpha(0.0f);
        this.tipContainer.setTranslationY((float) (-this.tipContainerHeight));
        this.tipContainer.setBackground(resources.getDrawable(R.drawable.fpopup_bg_open_list_kika_3));
        this.tipAdapter.setCallback(this);
        updateFunEntryOffset();
        GifSearchReporter.loadStats(context2);
    }

    @Override
    public void updateFunEntryOffset() {
        FunctionEntryView functionEntryView = null;
        BoardInputModule boardInput = (BoardInputModule) BannerEventSender.getBoard(BoardModule.BOARD_INPUT);
        if (boardInput != null && boardInput.getFunctionStrip() != null) {
            functionEntryView = boardInput.getFunctionStrip().getFunEntryView();
        }
        if (functionEntryView != null) {
            int index = functionEntryView.getEntryIndex(EntryModel.EntryType.ENTRY_FLASH_POP);
            if (index < 0) {
                index = 0;
            }
            int child = functionEntryView.getEntryContainerChildWidth();
            this.arrowMarginRight = (functionEntryView.getWidth() -
                    (child * index)) - (
                    DimenUtils.dpToPx(AppContext.getInstance().getContext(), 5.0f) +
                            ((child - AppContext.getInstance().getContext().getResources().getDimensionPixelOffset(
                                    R.dimen.fpopup_open_list_arrow_width)) / 2));
        }
    }

    /**
     * True only when the only-display-first switch is on and the emoji board is up; it forces the
     * one-sticker resting position.
     */
    private boolean isEmojiBoardShown() {
        return isOnlyDisplayFirst() && BannerEventSender.isModuleShown(BoardModule.BOARD_EMOJI);
    }

    @Override
    public void onTipSelected(String tip) {
        setSearchVisible(true);
        this.searchEditText.setText(tip);
        this.searchEditText.setSelection(this.searchText.length());
        SuggestionManager.getInstance().getCurrentInput().refresh(0, true);
    }

    /**
     * Does nothing unless the popup view is showing. The spinner and adapter reset appear only
     * when no recommendations are cached.
     */
    private void searchGifs(boolean flash) {
        if (PopupManager.getInstance().isShowing(FlashPopPanelView.class)) {
            reportSearchEvent();
            if (!this.popAdapter.hasFetchedPopRes()) {
                showLoadingAnimation();
                this.popAdapter.reset(true);
            }
            String lang = InputLocaleHolder.getInstance().getLocale().toString();
            GifRequestSource gifRequestSource = new KikaGifSource();
            String searchMode2 = this.searchMode;
            // The default source stays for a flash search when the host has flash enabled, and
            // whenever the API mode is neither Tenor nor GIPHY.
            if ((flash && FlashPopManager.getInstance().getHostCallback().isFlashEnabled()) || GifProvider.getInstance().getApiMode() == GifProvider.ApiMode.KIKA2) {
                gifRequestSource = new KikaGifSource();
            } else if (GifProvider.getInstance().getApiMode() == GifProvider.ApiMode.TENOR) {
                gifRequestSource = new TenorGifSource();
            } else if (GifProvider.getInstance().getApiMode() == GifProvider.ApiMode.GIPHY) {
                gifRequestSource = new GiphyGifSource();
            }
            // An empty query or "trending" in any case fetches the trending feed; both paths ask
            // for 20 items and route empty, filled and failed replies the same way.
            if (TextUtils.isEmpty(this.searchText) || "trending".equalsIgnoreCase(this.searchText)) {
                gifRequestSource.trending2(lang, 20, searchMode2, new PopupResultListener() {
                    @Override
                    public void onSuccess(List<MultiRecommendPopupSticker> data, String tag) {
                        if (data == null || data.size() < 1) {
                            FlashPopPanel.this.showNoResults();
                        } else {
                            FlashPopPanel.this.showSearchResults(data, !TextUtils.isEmpty(FlashPopPanel.this.searchText) ?
                                    FlashPopPanel.this.searchText : "");
                        }
                    }

                    @Override
                    public void onFailed() {
                        FlashPopPanel.this.showNetworkError();
                    }
                });
                return;
            }
            gifRequestSource.search2(this.searchText, lang, 20, searchMode2, new PopupResultListener() {
                @Override
                public void onSuccess(List<MultiRecommendPopupSticker> data, String tag) {
                    if (data == null || data.size() < 1) {
                        FlashPopPanel.this.showNoResults();
                    } else {
                        FlashPopPanel.this.showSearchResults(data, !TextUtils.isEmpty(FlashPopPanel.this.searchText) ?
                                FlashPopPanel.this.searchText : "");
                    }
                }

                @Override
                public void onFailed() {
                    FlashPopPanel.this.showNetworkError();
                }
            });
        }
    }

    /**
     * Posted to handler because it touches views; a running spinner is cancelled before a new
     * endless 500ms rotation starts.
     */
    private void showLoadingAnimation() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                FlashPopPanel.this.searchResTipsText.setVisibility(View.INVISIBLE);
                FlashPopPanel.this.searchResTipsImage.setVisibility(View.INVISIBLE);
                FlashPopPanel.this.contentList.setVisibility(View.INVISIBLE);
                FlashPopPanel.this.loadingView.setVisibility(View.VISIBLE);
                if (FlashPopPanel.this.loadingAnim != null) {
                    FlashPopPanel.this.loadingAnim.cancel();
                }
                FlashPopPanel.this.loadingAnim = ObjectAnimator.ofFloat(FlashPopPanel.this.loadingView, "rotation", 0.0f, 360.0f);
                FlashPopPanel.this.loadingAnim.setDuration(500);
                FlashPopPanel.this.loadingAnim.setRepeatCount(-1);
                FlashPopPanel.this.loadingAnim.start();
            }
        });
    }

    private void showResultList() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                FlashPopPanel.this.contentList.setVisibility(View.VISIBLE);
                FlashPopPanel.this.stopLoadingAnimation();
            }
        });
    }

    /**
     * Only reached from runnables posted on handler, so it runs on the handler's thread with the
     * views.
     */
    private void stopLoadingAnimation() {
        if (this.loadingAnim != null) {
            this.loadingAnim.cancel();
            this.loadingAnim = null;
        }
        this.loadingView.setVisibility(View.GONE);
    }

    private void showNoResults() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                FlashPopPanel.this.stopLoadingAnimation();
                FlashPopPanel.this.contentList.setVisibility(View.GONE);
                FlashPopPanel.this.searchResTipsImage.setVisibility(View.VISIBLE);
                FlashPopPanel.this.searchResTipsText.setVisibility(View.VISIBLE);
                FlashPopPanel.this.searchResTipsImage.setImageResource(R.drawable.newpopup_ic_no_found);
                FlashPopPanel.this.searchResTipsText.setText("No Gif's found");
            }
        });
    }

    private void showNetworkError() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                FlashPopPanel.this.stopLoadingAnimation();
                FlashPopPanel.this.contentList.setVisibility(View.GONE);
                FlashPopPanel.this.searchResTipsImage.setVisibility(View.VISIBLE);
                FlashPopPanel.this.searchResTipsText.setVisibility(View.VISIBLE);
                FlashPopPanel.this.searchResTipsImage.setImageResource(R.drawable.newpopup_ic_on_internet);
                FlashPopPanel.this.searchResTipsText.setText(FlashPopPanel.this.context.getResources().getString(R.string.error_internet));
            }
        });
    }

    /**
     * Debounce: each call removes both pending searches and posts one 500ms ahead, so typing "c",
     * "ca", "cat" quickly runs a single search for "cat".
     */
    private void scheduleSearch(boolean flash) {
        this.handler.removeCallbacks(this.openPopTask);
        this.handler.removeCallbacks(this.openSuggestTask);
        if (flash) {
            this.handler.postDelayed(this.openSuggestTask, 500);
        } else {
            this.handler.postDelayed(this.openPopTask, 500);
        }
        this.flashSearchFlag = false;
    }

    /**
     * Each sticker is tagged with the query before it is wrapped for the adapter.
     */
    private void showSearchResults(final List<MultiRecommendPopupSticker> data, final String tag) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                FlashPopPanel.this.contentList.setVisibility(View.VISIBLE);
                FlashPopPanel.this.searchResTipsImage.setVisibility(View.GONE);
                FlashPopPanel.this.searchResTipsText.setVisibility(View.GONE);
                List<FlashPopSearchResult> results = new ArrayList<>();
                for (MultiRecommendPopupSticker sticker : data) {
                    sticker.tag = tag;
                    results.add(new FlashPopSearchResult(ResultType.Sticker, sticker));
                }
                if (results.size() == 0) {
                    FlashPopPanel.this.showNoResults();
                } else {
                    FlashPopPanel.this.showResultList();
                    // The appender is posted after showResultList's runnable, so the list is
                    // visible and the spinner stopped before items are added.
                    FlashPopPanel.this.resultsAppender.setResults(results);
                    FlashPopPanel.this.handler.post(FlashPopPanel.this.resultsAppender);
                }
            }
        });
    }

    /**
     * Search box and icon are always shown opposite each other; nothing happens when both already
     * match. Showing the box focuses it 200ms later.
     */
    private void setSearchVisible(boolean visible) {
        int searchVisible = visible ? View.VISIBLE : View.GONE;
        int listVisible = visible ? View.GONE : View.VISIBLE;
        if (this.searchEditContainer.getVisibility() != searchVisible || this.searchIcon.getVisibility() != listVisible) {
            this.searchEditContainer.setVisibility(searchVisible);
            this.searchIcon.setVisibility(listVisible);
            if (searchVisible == View.VISIBLE) {
                this.searchEditText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FlashPopPanel.this.searchEditText.requestFocus();
                        FlashPopPanel.this.searchEditText.callOnClick();
                    }
                }, 200);
            }
        }
    }

    /**
     * Falls back to the suggestion's keyword when no query is set, focuses the box, and writes a
     * non-empty query into it, which fires the watcher's search. Returns true when the query is
     * still empty, so the caller must schedule the search itself.
     */
    private boolean prepareSearchInput() {
        if (TextUtils.isEmpty(this.searchText) && this.suggest != null && this.suggest.keyWord != null) {
            this.searchText = this.suggest.keyWord.trim();
        }
        focusSearchInput();
        boolean empty = TextUtils.isEmpty(this.searchText);
        if (!empty) {
            this.searchEditText.setText(this.searchText);
            this.searchEditText.setSelection(this.searchText.length());
            SuggestionManager.getInstance().getCurrentInput().refresh(0, true);
        }
        return empty;
    }

    /**
     * Rest state: slide to popTargetX, restart the 2.5-second guide timer and re-enable dragging;
     * the 5-second auto-dismiss starts only when there are no recommendations.
     */
    private void resetToNormal() {
        this.state = PopState.Normal;
        animatePopToInitPosition();
        this.handler.removeCallbacks(this.hideTask);
        this.handler.postDelayed(this.hideTask, 2500L);
        this.contentList.enableDraggable(true);
        if (this.popResult == null) {
            scheduleAutoDismiss(5000);
        }
    }

    private EventParams createEventParams() {
        return buildStickerParams(-1);
    }

    /**
     * position -1 means no particular sticker, and the tag is added whenever the group list is
     * non-empty. A real position such as 0 adds the tag and position "1"; a position past the list
     * adds neither. source defaults to "recommend".
     */
    private EventParams buildStickerParams(int position) {
        EventParams params = EventLogger.newParams();
        if (this.suggest == null) {
            return params;
        }
        MultiRecommendGroup group = this.suggest.multiGroup;
        String source = this.suggest.multiGroupSource;
        if (source == null) {
            source = "recommend";
        }
        if (group != null && group.popupList != null && position < group.popupList.size()) {
            for (int i = 0; i < group.popupList.size(); i++) {
                if (position == -1 || i == position) {
                    params.put("tag", group.tag);
                    if (position != -1) {
                        params.put("position", String.valueOf(position + 1));
                    }
                }
            }
            params.put("source", source);
        }
        return params;
    }

    /**
     * Runs on an IO worker from startGifSearch; returns the composing text, or "" when there is no
     * input or no composing text.
     */
    private static String getCurrentInputText(Class<Void> ignored) {
        CharSequence text;
        CurrentInput input = SuggestionManager.getInstance().getCurrentInput();
        String searchText2 = "";
        if (input == null || (text = input.getComposingText()) == null) {
            return searchText2;
        }
        return text.toString();
    }

    /**
     * Runs on the UI thread; a non-empty composing text replaces the query, and when the query is
     * still empty a trending search is scheduled here because no setText fires the watcher.
     */
    private Void applySearchText(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.searchText = text.trim();
        }
        if (prepareSearchInput()) {
            scheduleSearch(false);
        }
        return null;
    }

    /**
     * Restarts the input view, empties the search box and moves the host input's cursor to the end
     * of its text.
     */
    final void clearSearchInput() {
        InputViewState.getInstance().restartInputView();
        this.searchEditText.setText("");
        String text = SuggestionManager.getInstance().getCurrentInput().getText();
        if (text != null) {
            SuggestionManager.getInstance().setSelection(text.length(), text.length());
        }
    }

    /**
     * Routes keyboard input into the search box, then focuses it 200ms later.
     */
    private void focusSearchInput() {
        InputViewState.getInstance().switchToSearchEditText(this.searchEditText);
        this.searchEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                FlashPopPanel.this.searchEditText.requestFocus();
                FlashPopPanel.this.searchEditText.callOnClick();
            }
        }, 200);
    }

    /**
     * state is set first so the text watcher reacts to text written later. The list stays frozen
     * until the first result batch is appended. The composing text is read on an IO worker and
     * applied on the UI thread, so the tag reported at the end is searchText from before that read
     * finishes.
     */
    private void startGifSearch(boolean autoOpen, String mode) {
        this.state = PopState.GifSearch;
        this.searchMode = mode;
        this.popContainer.setPadding(0, this.popContainer.getPaddingTop(), this.popContainer.getPaddingRight(),
                this.popContainer.getPaddingBottom());
        this.popContainer.setBackground(AppContext.getInstance().getContext().getResources().getDrawable(R.drawable.fpopup_bg_popbox));
        animatePopIn();
        this.contentList.enableDraggable(false);
        this.contentList.setLayoutFrozen(true);
        this.popAdapter.setSearchMode(this.searchMode);
        // The auto-dismiss scheduled by onShow is removed one second from now.
        cancelAutoDismissAfter(1000);
        loadTenorTips();
        WorkMan.getInstance().obtain(void.class).next(WorkMode.IO(),
                input -> FlashPopPanel.getCurrentInputText(input))
                .submit(WorkMode.UI(), input -> this.applySearchText(input));
        Intent intent = new Intent();
        intent.putExtra("show_gif_search_with_contents", autoOpen);
        EventBus.getDefault().post(new PopEvent(PopEvent.PopEventType.Open, intent));
        reportGifSearchShow(!TextUtils.isEmpty(this.searchText) ? this.searchText : "");
    }
}
