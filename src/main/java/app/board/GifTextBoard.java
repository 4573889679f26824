/*
 * Shows styled-text GIFs fetched for a keyword taken from the intent passed to onNewIntent, and
 * sends a chosen one into the app being typed in. createView builds the views and starts a search.
 * The response is posted back to the main thread and fills either a two-column grid or, when the
 * first group carries a non-default tag, a tabbed pager with one page per group. Tapping a GIF
 * renders a styled copy using the keyword into the cache directory, shares that file with the
 * current editor's package, and logs the click and the send. Scrolling the grid logs each newly
 * visible item, using two position sets that trade roles on every pass.
 */
package app.board;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.android.inputmethod.latin.LatinIME;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGif;
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaTif;
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaTifsList;
import com.bralerix.inputmethod.keyboard.ui.adapter.GifTextAdapter;
import com.bralerix.inputmethod.keyboard.ui.adapter.GifTextPagerAdapter;
import com.bralerix.inputmethod.keyboard.ui.adapter.GifTextListener;
import com.bralerix.inputmethod.keyboard.ui.presenter.board.BoardBgPresenter;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.EntryPresenter;
import com.bralerix.inputmethod.keyboard.views.ErrorView;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.application.AppContext;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import board.BoardModule;

import app.process.FileUtils;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.effect.BannerEventSender;

import app.module.Panel;

import app.gif.GifCallback;
import app.gif.GifUtils;

import app.stats.GifTextStats;

import gif.share.GifShareUtils;

import keyboard.extras.KikaGifActionCache;

import app.ime.SuggestionManager;

import app.ime2.InputViewState;

/**
 * Both the grid adapter and the pager adapter are constructed with this board as their listener.
 */
public class GifTextBoard extends Panel implements GifTextListener {

    private final int defaultState = 1;
    /**
     * Marks selectedPage as having no page waiting to be reported; any value above it is a page
     * the pager has settled on.
     */
    private final int invalidIndex = -1;

    private View rootView;
    private BoardBgPresenter presenter;
    private EntryPresenter presenterBase;
    private View loadingView;
    private View textPagerContainer;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private GifTextPagerAdapter pagerAdapter;
    private RecyclerView gifRecyclerView;
    private GifTextAdapter gifAdapter;
    private ErrorView errorView;

    /**
     * Search keyword, upper-cased by onNewIntent. It stays null until an intent supplies a
     * non-empty value, and it is reused by every load, log call and GIF render.
     */
    private String keyword = null;
    private int selectedPage;

    /**
     * Assigned only on the single-grid path of a load; in tabbed mode it is not set, so
     * reportVisibleGifs returns without doing anything.
     */
    private List<KikaGif> gifList;

    /**
     * The two position sets that reportVisibleGifs alternates between; see the comments there.
     */
    private Set<Integer> shownPositions;
    private Set<Integer> pendingPositions;
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * These are reused on every scroll callback, so visibility checks allocate no new Rect.
     */
    private Rect visibleRect = new Rect();
    private Rect childRect = new Rect();

    public GifTextBoard() {
        selectedPage = invalidIndex;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        BannerEventSender.closeBoard(BoardModule.BOARD_GIF_TEXT);
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String keyword = intent.getStringExtra("key_gif_text");
        // A missing or empty extra keeps the previous keyword rather than clearing it.
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword.toUpperCase();
        }
    }

    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        // The theme is set on the parent's context before inflating, so the layout's theme
        // attributes resolve against it.
        context.setTheme(R.style.AppTheme);
        rootView = View.inflate(context, R.layout.layout_gif_text, null);
        // initViews must run first, because loadGifTexts shows loadingView and its callbacks fill
        // gifAdapter and errorView, all of which are created there.
        initViews();
        loadGifTexts();
        return rootView;
    }

    @Override
    public void onShow() {
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(null);
        }
        pagerAdapter = null;
        gifRecyclerView.removeOnScrollListener(scrollListener);
        presenterBase.unbind();
    }

    @Override
    public void onHide() {
        // A visible loading overlay while the board is still active means a styled GIF is still
        // being rendered or shared, so a toast tells the user about the unfinished send.
        if (BannerEventSender.isModuleActive(BoardModule.BOARD_GIF_TEXT) && loadingView.getVisibility() == View.VISIBLE) {
            BannerEventSender.showToast(R.string.gif_text_undo_send, Toast.LENGTH_SHORT);
        }
        super.onHide();
    }

    @Override
    public void onClose() {
        super.onClose();
        presenter.switchToBlur();
    }

    private void loadGifTexts() {
        showLoading();
        // Asks for page 1 with 30 results for the current keyword. The retry button calls this
        // again, which shows the loading overlay each time.
        RequestManager.getInstance().kikaApi().searchCustomGifs(keyword, 1, 30, "2")
                .enqueue(new RequestManager.RequestCallback<ResultData<KikaTifsList>>() {

            private void handleEmpty() {
                hideLoading();
                showEmpty();
            }

            private void handleError() {
                hideLoading();
                showError();
            }

            private void handleData(ResultData<KikaTifsList> response) {
                List<KikaTif> data = response.data.tifList;
                // Only the first group's tag decides the layout: an empty or "default" tag shows
                // that group's GIFs in the grid, and any other tag shows every group as a tab in
                // the pager.
                String tag = data.get(0).tag;
                if (TextUtils.isEmpty(tag) || "default".equals(tag)) {
                    // Only the first group is used here; any other groups in the response are not
                    // shown in grid mode.
                    gifList = response.data.tifList.get(0).gifList;
                    gifAdapter.setData(gifList, keyword, "default");
                    gifRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    showTextPager(data);
                }
                hideLoading();
                errorView.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                super.onError();
                // Callbacks may arrive off the main thread, so all view work is posted to the main
                // looper. A failed request ends in handleEmpty, which shows the retry prompt.
                new Handler(Looper.getMainLooper())
                        .post(this::handleEmpty);
            }

            @Override
            public void success(retrofit2.Response<ResultData<KikaTifsList>> response, ResultData<KikaTifsList> data) {
                // A missing or empty list ends in handleError, which shows the error view's empty
                // state. This check also lets handleData index element 0 without checking the
                // size.
                if (data == null || data.data == null || data.data.tifList == null || data.data.tifList.size() < 1) {
                    new Handler(Looper.getMainLooper())
                            .post(this::handleError);
                    return;
                }
                new Handler(Looper.getMainLooper())
                        .post(() -> handleData(data));
            }
        });
    }

    private void showTextPager(List<KikaTif> tifList) {
        if (tifList == null || tifList.isEmpty()) {
            return;
        }
        // The pager layout sits in a ViewStub and is inflated only when a tagged response arrives.
        // In grid mode textPagerContainer therefore stays null, which showEmpty checks.
        ViewStub stub = rootView.findViewById(R.id.view_stub_gif_text_pager);
        View pagerView = stub.inflate();
        textPagerContainer = pagerView.findViewById(R.id.ll_gif_text_pager);
        tabLayout = pagerView.findViewById(R.id.tab_layout);
        viewPager = pagerView.findViewById(R.id.rvp_gif_text);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                selectedPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // onPageSelected only records the page. The report is sent once scrolling settles
                // to idle, and selectedPage is then reset to -1, so one swipe produces one report
                // even if several selections fire during it.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (selectedPage > invalidIndex) {
                        if (pagerAdapter != null) {
                            pagerAdapter.reportCurrentPageItems(selectedPage);
                        }
                        selectedPage = invalidIndex;
                    }
                }
            }
        });
        pagerAdapter = new GifTextPagerAdapter(this);
        // Keeps up to three pages on each side of the current one alive, so neighbouring tabs keep
        // their content while swiping.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter.setData(tifList, keyword);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // setupWithViewPager builds one tab per adapter page, so the tabs can only be customised
        // after that call; each tab gets its index as id and a custom layout.
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setId(i);
                tab.setCustomView(R.layout.layout_gif_text_pager_tab);
            }
        }
    }

    private void initViews() {
        shownPositions = new HashSet<>();
        pendingPositions = new HashSet<>();
        // The root and the loading overlay get no-op click listeners. A clickable view consumes
        // touches, so taps on them do not fall through to the views beneath.
        rootView.setOnClickListener(GifTextBoard::onRootClick);
        presenter = new BoardBgPresenter();
        presenterBase = new EntryPresenter(rootView);
        presenterBase.add(presenter).bind(null);
        ImageView ivLine = rootView.findViewById(R.id.iv_gif_text_line);
        ImageView ivClose = rootView.findViewById(R.id.iv_gif_text_close);
        // Both icons are tinted by multiplying with the title colour resource.
        int gifTextLineColor = ivLine.getContext().getResources().getColor(R.color.gif_text_title_color);
        ivLine.setColorFilter(gifTextLineColor, PorterDuff.Mode.MULTIPLY);
        ivClose.setColorFilter(gifTextLineColor, PorterDuff.Mode.MULTIPLY);
        ivClose.setOnClickListener(GifTextBoard::onCloseClick);
        loadingView = rootView.findViewById(R.id.fl_gif_text_loading);
        loadingView.setOnClickListener(GifTextBoard::onLoadingClick);
        gifRecyclerView = rootView.findViewById(R.id.rv_gif_text);
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gifRecyclerView.setLayoutManager(layoutManager);
        gifAdapter = new GifTextAdapter(this);
        gifRecyclerView.setAdapter(gifAdapter);
        // Every scroll event reports the newly visible grid items. The listener is kept in a field
        // so that onShow can remove it.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                reportVisibleGifs();
            }
        };
        gifRecyclerView.addOnScrollListener(scrollListener);
        errorView = rootView.findViewById(R.id.ev_gif_text);
        // Both stay hidden until a load result decides which one to show.
        gifRecyclerView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    private static void onRootClick(View view) {
    }

    private static void onCloseClick(View view) {
        // Cancels any styled-GIF work still under way before closing the board.
        GifUtils.cancel();
        BannerEventSender.closeBoard(BoardModule.BOARD_GIF_TEXT);
    }

    private static void onLoadingClick(View view) {
    }

    private void onRetryClick(ErrorView view) {
        loadGifTexts();
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    private void reportVisibleGifs() {
        // Only the grid list is tracked; nothing is reported before a grid-mode load has
        // completed.
        if (gifList == null || gifList.isEmpty()) {
            return;
        }
        gifRecyclerView.getGlobalVisibleRect(visibleRect);
        int visibleItemCount = gifRecyclerView.getChildCount();
        // The two sets swap roles on each pass: one holds the positions already reported, the other collects the current ones.
        Set<Integer> reportSet;
        Set<Integer> collectSet;
        // Worked example: the first pass sees positions 0 to 3 while shownPositions is empty, so
        // all four are logged and go into shownPositions, and pendingPositions is cleared. The
        // next pass sees 2 to 5; only 4 and 5 are logged, pendingPositions becomes 2 to 5, and
        // shownPositions is cleared, so the roles flip again.
        if (shownPositions.size() == 0) {
            reportSet = pendingPositions;
        } else {
            reportSet = shownPositions;
        }
        if (shownPositions.size() == 0) {
            collectSet = shownPositions;
        } else {
            collectSet = pendingPositions;
        }
        for (int i = 0; i < visibleItemCount; i++) {
            View child = gifRecyclerView.getChildAt(i);
            // Only children with some part on screen count.
            if (child.getGlobalVisibleRect(childRect)) {
                int position = gifRecyclerView.getChildAdapterPosition(child);
                if (!reportSet.contains(position)) {
                    // A child with no adapter position, or an index outside gifList, makes get
                    // throw. The exception is dropped so the remaining children are still
                    // processed.
                    try {
                        GifTextStats.logItemShow();
                        KikaGifActionCache.getInstance().addTextAction("SHOW", gifList.get(position).gifId, 0, keyword, "default");
                    } catch (Exception e) {
                    }
                }
                collectSet.add(position);
            }
        }
        // Clearing the old set lets it collect on the next pass. If no child was visible on this
        // pass, both sets end up empty and the next pass logs every visible item again.
        reportSet.clear();
    }

    private void showError() {
        errorView.setVisibility(View.VISIBLE);
        errorView.showEmpty();
    }

    private void showEmpty() {
        // In tabbed mode the grid's visibility is left unchanged; the error view is shown with a
        // retry button wired to onRetryClick.
        if (textPagerContainer == null) {
            gifRecyclerView.setVisibility(View.GONE);
        }
        errorView.setVisibility(View.VISIBLE);
        errorView.showRetry(this::onRetryClick);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGifSelected(KikaGif gif, final String tag) {
        if (gif == null) {
            return;
        }
        // The loading overlay stays up until a render callback hides it; onHide uses its
        // visibility to detect a send still in progress.
        showLoading();
        String url = gif.gifUrl;
        String filePath = AppContext.getInstance().getContext().getCacheDir().getAbsolutePath();
        Uri uri = Uri.parse(url);
        FileUtils.ensureDir(new File(filePath));
        // The output goes into the cache directory, named after the URL's last path segment. Any
        // earlier file with that name is deleted first, so the render writes a fresh copy.
        final String styleGifPath = new File(filePath, "gif_text_share-" + uri.getLastPathSegment()).getAbsolutePath();
        final long startTime = System.currentTimeMillis();
        FileUtils.delete(new File(styleGifPath));
        GifUtils.saveStyledGif(AppContext.getInstance().getContext(), url, styleGifPath, keyword, new GifCallback() {
            @Override
            public void onError(String e) {
                // Each callback does nothing if the board was closed in the meantime, so no view
                // of a closed board is touched.
                if (!BannerEventSender.isModuleActive(BoardModule.BOARD_GIF_TEXT)) {
                    return;
                }
                hideLoading();
            }

            @Override
            public void onSuccess(String gifPath) {
                if (!BannerEventSender.isModuleActive(BoardModule.BOARD_GIF_TEXT)) {
                    return;
                }
                // Milliseconds from just before the render was started until it succeeded.
                long costTime = System.currentTimeMillis() - startTime;
                GifTextStats.logSendDuration(costTime);
                hideLoading();
                String pkgName = InputViewState.getInstance().getCurrentPackageName();
                // Suggestions are reset for every host app except one specific package.
                if (!"com.whatsapp".equals(pkgName)) {
                    SuggestionManager.getInstance().resetSuggestions();
                }
                // The rendered file is shared into the package of the editor currently bound to
                // the input method.
                GifShareUtils.shareMediaSimple(AppContext.getInstance().getContext(), gifPath, LatinIME.getInstance().getCurrentInputEditorInfo().packageName, "", "", false);
                KikaGifActionCache.getInstance().addTextAction("SENT", gif.gifId, 0, keyword,  tag);
            }
        }, Glide.get(AppContext.getInstance().getContext()).getBitmapPool(), gif.gifStyle);
        // The click is logged once the render has been started, whatever its outcome.
        GifTextStats.logClick("default".equals(tag));
        KikaGifActionCache.getInstance().addTextAction("CLICK", gif.gifId, 0, keyword, tag);
    }
}
