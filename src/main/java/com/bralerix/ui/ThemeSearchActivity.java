/*
 * Runs a theme keyword search and shows the results in a two-column grid, fetching one page of 20
 * at a time and keeping up to ten recent keywords in preferences as one "#"-joined string. A
 * search starts from the keyboard's search action or a history tag tap: searchKeyword resets
 * paging and cancels the previous call, then fetchThemeSearch enqueues a request for mPage. A
 * non-empty success goes to updateThemeUI; empty data and every error go to setEmptyData. Each
 * callback first checks that its request is still mSearchCall, so replies to superseded searches
 * are dropped. Focusing the search box sets mEditState and clears the shown results, so a reply
 * that arrives while the user is editing is thrown away.
 */
package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.adapter.ThemeSearchAdapter;
import com.bralerix.ui.dialog.ConfirmDialogFragment;
import com.bralerix.widget.AutoMoreRecyclerView;
import com.bralerix.widget.TagGroup;

import app.effect.BannerEventSender;
import app.process.DeviceUtils;
import app.process.PrefsUtils;
import app.theme.ThemeInstallManager;
import board.BoardModule;
import keyboard.extras.AnalyticsReporter;
import keyboard.extras.SetupWizardManager;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import config.ConfigManager;

public class ThemeSearchActivity extends BaseActivity {
    /**
     * Preferences key for the recent keywords, stored joined with SEPARATOR and read back by
     * initData.
     */
    private final String SP_LOCAL_SEARCH_HISTORY = "theme_search_history";
    private AppCompatEditText mEtThemeSearch;
    private View mIvThemeSearchEditClear;
    private View mLlThemeSearchHistory;
    private View mIvThemeSearchClearHistory;
    private TagGroup mTgThemeSearchHistory;
    private View mTvThemeSearchNoResults;
    private AutoMoreRecyclerView mRecyclerView;
    private ProgressBar mPbThemeSearch;
    private FloatingActionButton mFabToDownload;
    private View downloadRedDotIV;
    /**
     * True only when remote config key "n_t_g" is "1"; it gates the red dot in
     * updateDownloadRetDotVisibility.
     */
    private boolean newDownloadGuide;

    /**
     * Last submitted keyword, reused by loadMore for later pages and by the keyword analytics
     * events.
     */
    private String mKeyword;
    /**
     * 1-based page to request next. It is reset to 1 by each new search and increases only after a
     * non-empty successful page. At page 1 the spinner and the full no-results state are used.
     */
    private int mPage = 1;
    private final int PAGE_SIZE = 20;
    private final String SEPARATOR = "#";
    /**
     * Cap on stored keywords; updateLocalHistory drops the oldest entry once the list grows past
     * it.
     */
    private final int HISTORY_SIZE = 10;
    /**
     * Minimum trimmed keyword length before the keyword itself is sent with the success or failure
     * events.
     */
    private final int THEME_SEARCH_LENGTH_LIMIT = 2;

    /**
     * True while a request is in flight, so repeated load-more triggers don't start a second
     * request for the same page.
     */
    private boolean mLoadingState = false;
    /**
     * Set when the search box gains focus and cleared by searchKeyword; while it is true,
     * successful replies are ignored.
     */
    private boolean mEditState = false;
    /**
     * Most recent request; callbacks compare against it by identity to drop stale replies.
     */
    private Call<ResultData<ThemeList>> mSearchCall;

    private ThemeSearchAdapter mThemeSearchAdapter;

    @Override
    public String getPageName() {
        return "theme_search";
    }

    public static Intent newInstance(@NonNull Context context) {
        return new Intent(context, ThemeSearchActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_search);
        initView();
        initActions();
        initData();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Opens with the input focused and the soft keyboard shown so the user can type straight
        // away.
        mEtThemeSearch.requestFocus();
        DeviceUtils.showKeyboard(this, mEtThemeSearch);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks the red dot on return, since the download button click stores the clicked flag
        // before opening the downloads screen.
        updateDownloadRetDotVisibility();
    }

    private void initView() {
        mEtThemeSearch = findViewById(R.id.et_theme_search);
        mIvThemeSearchEditClear = findViewById(R.id.iv_theme_search_edit_clear);
        mLlThemeSearchHistory = findViewById(R.id.ll_theme_search_history);
        mIvThemeSearchClearHistory = findViewById(R.id.iv_theme_search_clear_history);
        mTgThemeSearchHistory = findViewById(R.id.tg_theme_search_history);
        mTvThemeSearchNoResults = findViewById(R.id.tv_theme_search_no_results);
        mRecyclerView = findViewById(R.id.rv_theme_search);
        mPbThemeSearch = findViewById(R.id.pb_theme_search);
        mFabToDownload = findViewById(R.id.fab_to_download);
        downloadRedDotIV = findViewById(R.id.downloadRedDotIV);

        // Missing config falls back to "0", which leaves the guide off.
        newDownloadGuide = "1".equals(ConfigManager.getInstance().getString("n_t_g", "0"));

        mFabToDownload.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
                R.drawable.ic_fab_my_downloads_elapsed));
        mFabToDownload.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
    }

    private void initActions() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mEtThemeSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (mIvThemeSearchEditClear != null) {
                    // The clear button is shown only while the box has text.
                    mIvThemeSearchEditClear.setVisibility(TextUtils.isEmpty(charSequence) ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEtThemeSearch.setOnFocusChangeListener((View view, boolean hasFocus) -> {
            if (hasFocus) {
                // Set before the finishing check so any reply still in flight is discarded once
                // editing starts.
                mEditState = true;
                if (isFinishing()) {
                    return;
                }
                // Brings the history list back only if there is at least one stored tag.
                String[] tags = mTgThemeSearchHistory.getTags();
                if (tags != null && tags.length > 0) {
                    mLlThemeSearchHistory.setVisibility(View.VISIBLE);
                }
                // Leaving the results or no-results view clears the adapter and hides the grid,
                // download button and dot, so the next search starts from an empty list.
                if (mRecyclerView.getVisibility() == View.VISIBLE ||
                        mTvThemeSearchNoResults.getVisibility() == View.VISIBLE) {
                    if (mThemeSearchAdapter.getItemCount() > 0) {
                        mThemeSearchAdapter.reset();
                    }
                    mRecyclerView.setVisibility(View.GONE);
                    setFabDownloadVisibility(false);
                    downloadRedDotIV.setVisibility(View.GONE);
                    mTvThemeSearchNoResults.setVisibility(View.GONE);
                }
            }
        });
        mEtThemeSearch.setOnEditorActionListener((textView, action, keyEvent) -> {
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                CharSequence text = textView.getText();
                // Text is trimmed, and an empty result is ignored by searchKeyword; the search
                // click is still reported either way.
                if (text != null) {
                    searchKeyword(text.toString().trim());
                }
                reportSearchClick();
                // Returning true consumes the action so the keyboard does not apply its default
                // handling.
                return true;
            }
            return false;
        });
        mIvThemeSearchEditClear.setOnClickListener(v -> {
            // Emptying the text also hides this button through the text watcher above.
            mEtThemeSearch.setText("");
            mEtThemeSearch.requestFocus();
            DeviceUtils.showKeyboard(ThemeSearchActivity.this, mEtThemeSearch);
        });

        mThemeSearchAdapter = new ThemeSearchAdapter();
        mRecyclerView.setAdapter(mThemeSearchAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        // View types 10001 and 285212673 fill both columns, type 285212672 takes one column, and
        // any other type gets 0 spans.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemType = mThemeSearchAdapter.getItemViewType(position);
                return (itemType == 10001 ||
                        itemType == 285212673)
                        ? 2 : (itemType == 285212672) ? 1 : 0;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        // The page number passed by the widget is ignored; paging follows mPage.
        mRecyclerView.setOnLoadMoreListener((recyclerView, page) -> loadMore());
        mTgThemeSearchHistory.setOnTagClickListener(s -> {
            mEtThemeSearch.setText(s);
            // The tag text is searched as is; updateLocalHistory then moves it to the front of the
            // history.
            searchKeyword(s);
        });
        mIvThemeSearchClearHistory.setOnClickListener(v -> {
            ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
            // History is cleared only after the user confirms in the dialog.
            confirmDialogFragment.setConfirmListener(this::clearSearchHistory);
            confirmDialogFragment.show(getSupportFragmentManager(), "ConfirmDialogFragment");
        });
        mFabToDownload.setOnClickListener(v -> {
            startActivity(MyDownloadsActivity.newIntent(ThemeSearchActivity.this, "theme"));
            // This flag stays set, so the red dot stays hidden on later checks.
            PrefsUtils.putBoolean(getApplicationContext(), "store_download_entry_clicked", true);
            reportDownloadFloatBtnClick();
        });
    }

    private void loadMore() {
        // Asks for the page mPage already points to after the last success; the mLoadingState
        // check in fetchThemeSearch drops the call if a request is still running.
        fetchThemeSearch(mKeyword);
    }

    public void setFabDownloadVisibility(boolean show) {
        // Null-checked because this method is public and may run before initView.
        if (mFabToDownload != null) {
            if (show) {
                mFabToDownload.show();
            } else {
                mFabToDownload.hide();
            }
        }
    }

    private void clearSearchHistory() {
        mLlThemeSearchHistory.setVisibility(View.GONE);
        mTgThemeSearchHistory.setTags();
        // Storing an empty string makes initData keep the history hidden on the next launch.
        PrefsUtils.putString(ThemeSearchActivity.this, SP_LOCAL_SEARCH_HISTORY, "");
    }

    private void initData() {
        String recentlyHistory = PrefsUtils.getString(this, SP_LOCAL_SEARCH_HISTORY);
        if (!TextUtils.isEmpty(recentlyHistory)) {
            // Restores the saved keywords in the order they were stored, newest first.
            mTgThemeSearchHistory.setTags(string2Array(recentlyHistory));
            mLlThemeSearchHistory.setVisibility(View.VISIBLE);
        }
    }

    private void searchKeyword(CharSequence keyword) {
        // Empty input changes nothing: no reset, no request and no history entry.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Posted so that hiding the keyboard and clearing focus run after the current input event.
        // Clearing focus does not reset mEditState, because the focus listener acts only when
        // focus is gained.
        mEtThemeSearch.post(() -> {
            if (isFinishing()) {
                return;
            }
            DeviceUtils.hideKeyboard(ThemeSearchActivity.this);
            mEtThemeSearch.clearFocus();
            // If the keyboard setup is not finished, a banner event is sent to the board menu.
            if (SetupWizardManager.getInstance().checkImeNotReady(ThemeSearchActivity.this)) {
                BannerEventSender.send(BoardModule.BOARD_MENU, null);
            }
        });
        mLlThemeSearchHistory.setVisibility(View.GONE);
        mRecyclerView.scrollTo(0, 0);
        mRecyclerView.disableLoadMore();
        mThemeSearchAdapter.disableLoadMore();
        mTvThemeSearchNoResults.setVisibility(View.GONE);
        // Resets paging. For example, after two pages of "dog" mPage is 3; searching "cat" sets it
        // back to 1, and the cancelled "dog" call is ignored even if its callback still fires,
        // because it is no longer mSearchCall.
        mPage = 1;
        // Cleared before the request so the reply to this search is not discarded.
        mEditState = false;
        if (mSearchCall != null) {
            mSearchCall.cancel();
        }
        // Cleared after cancelling so the fetch below is not blocked by the old call's in-flight
        // flag.
        mLoadingState = false;
        mKeyword = keyword.toString();
        fetchThemeSearch(mKeyword);
        updateLocalHistory(mKeyword);
    }

    private void fetchThemeSearch(String keyword) {
        // The spinner is shown before the in-flight check. searchKeyword clears the flag, so a new
        // keyword always starts its own request.
        if (mPage == 1) {
            mPbThemeSearch.setVisibility(View.VISIBLE);
        }
        if (mLoadingState) {
            return;
        }
        mLoadingState = true;
        Call<ResultData<ThemeList>> request = RequestManager.getInstance().getApi().searchThemes(keyword, mPage, PAGE_SIZE);
        // Stored before enqueueing so each callback can tell whether it still belongs to the
        // latest search.
        mSearchCall = request;
        request.enqueue(new RequestManager.RequestCallback<ResultData<ThemeList>>() {
            @Override
            public void success(Response<ResultData<ThemeList>> response, ResultData<ThemeList> result) {
                if (request != mSearchCall) {
                    return;
                }
                // The flag is cleared even when the activity is finishing or the reply is
                // discarded for editing, so later loads are not blocked.
                mLoadingState = false;
                if (isFinishing()) {
                    return;
                }
                if (mPage == 1) {
                    // Posted to the progress bar's queue rather than hidden directly.
                    mPbThemeSearch.post(() -> hideProgressBar());
                }
                // A reply that arrives while editing is dropped without advancing mPage, so the
                // next search starts from page 1.
                if (mEditState) {
                    return;
                }
                if (result != null && result.data != null
                        && result.data.themeList != null && result.data.themeList.size() != 0) {
                    // Advancing only on data means an empty page is never skipped: after a first
                    // page of 20 items mPage becomes 2, and loadMore then asks for page 2.
                    mPage++;
                    updateThemeUI(result.data);
                    reportSearchSuccess();
                } else {
                    // An empty reply on page 1 shows the no-results text; on a later page it only
                    // stops paging.
                    setEmptyData();
                    mRecyclerView.disableLoadMore();
                    mThemeSearchAdapter.disableLoadMore();
                    reportSearchFailed();
                }
            }

            @Override
            public void unexpectedError(Throwable t) {
                if (request != mSearchCall) {
                    return;
                }
                setEmptyData();
            }

            @Override
            public void serverError(Response<ResultData<ThemeList>> response, String errorMsg) {
                if (request != mSearchCall) {
                    return;
                }
                setEmptyData();
            }

            @Override
            public void networkError(IOException e) {
                if (request != mSearchCall) {
                    return;
                }
                setEmptyData();
            }

            @Override
            public void clientError(Response<ResultData<ThemeList>> response, RequestManager.Error error, String errMsg) {
                if (request != mSearchCall) {
                    return;
                }
                // The base callback's client-error handling runs first, then the empty state is
                // shown.
                super.clientError(response, error, errMsg);
                setEmptyData();
            }
        });
        // Hands the call to the base activity.
        addRequest(request);
    }

    private void updateThemeUI(ThemeList result) {
        if (isFinishing()) {
            return;
        }
        List<Theme> themeList = result.themeList;
        if (themeList == null || themeList.size() == 0) {
            setEmptyData();
        } else {
            if (mRecyclerView.getVisibility() != View.VISIBLE) {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            // The download button is shown, and its show event is logged, only when it is hidden,
            // so later pages of the same search do not log again.
            if (mFabToDownload.getVisibility() != View.VISIBLE) {
                setFabDownloadVisibility(true);
                updateDownloadRetDotVisibility();
                reportDownloadFloatShow();
            }
            // Guess-like results are added as their own list and end paging at once.
            if (result.isThemeGuessLike()) {
                mThemeSearchAdapter.addGuessLikeThemeData(themeList);
                mRecyclerView.disableLoadMore();
                mThemeSearchAdapter.disableLoadMore();
                reportGuessLikeShow();
            } else {
                mThemeSearchAdapter.addThemeData(themeList);
                // A page shorter than PAGE_SIZE is treated as the last one: 13 items stops
                // loading, while exactly 20 keeps it on, and an empty next page then stops it
                // through setEmptyData.
                if (themeList.size() < PAGE_SIZE) {
                    mRecyclerView.disableLoadMore();
                    mThemeSearchAdapter.disableLoadMore();
                } else {
                    mRecyclerView.enableLoadMore();
                    mThemeSearchAdapter.setEnableLoadMore();
                }
            }
        }
    }

    private void setEmptyData() {
        // Cleared before the finishing check so a failed request never leaves loading stuck on.
        mLoadingState = false;
        if (isFinishing()) {
            return;
        }
        // On the first page a failure replaces everything with the no-results text; on later pages
        // the items already shown stay and only paging stops.
        if (mPage == 1) {
            mPbThemeSearch.setVisibility(View.GONE);
            mThemeSearchAdapter.reset();
            mRecyclerView.setVisibility(View.GONE);
            setFabDownloadVisibility(false);
            downloadRedDotIV.setVisibility(View.GONE);
            mTvThemeSearchNoResults.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.disableLoadMore();
            mThemeSearchAdapter.disableLoadMore();
        }
    }

    private void hideProgressBar() {
        if (mPbThemeSearch != null) {
            mPbThemeSearch.setVisibility(View.GONE);
        }
    }

    private void updateLocalHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // The current tags are the source of truth, not the stored string.
        String[] historyList = mTgThemeSearchHistory.getTags();
        String trimKeyword = keyword.trim();
        if (historyList != null) {
            LinkedList<String> historyLinkedList = new LinkedList<>();
            Collections.addAll(historyLinkedList, historyList);
            // Moves a repeated keyword to the front instead of adding a duplicate. For example,
            // with [a, b, c], searching "b" gives [b, a, c], while searching "k" with ten tags
            // a..j gives [k, a..i] and drops j.
            int index = historyLinkedList.indexOf(trimKeyword);
            if (index >= 0) {
                historyLinkedList.remove(index);
            }
            historyLinkedList.add(0, trimKeyword);
            if (historyLinkedList.size() > HISTORY_SIZE) {
                historyLinkedList.removeLast();
            }
            String[] historyNewList = historyLinkedList.toArray(new String[historyLinkedList.size()]);
            mTgThemeSearchHistory.setTags(historyNewList);
            PrefsUtils.putString(ThemeSearchActivity.this, SP_LOCAL_SEARCH_HISTORY,
                    array2String(historyNewList));
        } else {
            // No tags yet, so the history starts with just this keyword.
            String[] history = new String[]{trimKeyword};
            PrefsUtils.putString(ThemeSearchActivity.this, SP_LOCAL_SEARCH_HISTORY,
                    array2String(history));
            mTgThemeSearchHistory.setTags(history);
        }
    }

    private String array2String(String[] list) {
        // Returns null, not an empty string, for a null or empty array.
        if (list == null || list.length <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String item : list) {
            // Empty entries are skipped so no separator is doubled: ["a", "", "b"] becomes "a#b".
            if (!TextUtils.isEmpty(item)) {
                if (sb.length() != 0) {
                    sb.append(SEPARATOR);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

    private String[] string2Array(String originString) {
        // split takes a regex, and "#" has no special meaning in one; trailing empty pieces are
        // dropped, so "a#b" gives ["a", "b"].
        return originString.split(SEPARATOR);
    }

    private void reportGuessLikeShow() {
        AnalyticsReporter.getInstance().logEvent("theme_search_guess_you_like_show", 2);
    }

    private void reportSearchFailed() {
        AnalyticsReporter.getInstance().logEvent("theme_search_failed", 2);
        reportSearchFailedWord();
    }

    private void reportSearchSuccess() {
        AnalyticsReporter.getInstance().logEvent("theme_search_success", 2);
        reportSearchSuccessWord();
    }

    private void reportSearchFailedWord() {
        // Only keywords of two or more characters after trimming are sent: "a" is skipped, "ab" is
        // sent.
        if (!TextUtils.isEmpty(mKeyword) && mKeyword.trim().length() >= THEME_SEARCH_LENGTH_LIMIT) {
            EventLogger.EventParams params = EventLogger.newParams();
            params.put("keyword", mKeyword);
            AnalyticsReporter.getInstance().logEventWithFlags("theme_search_failed_word", params.build(), 2);
        }
    }

    private void reportSearchSuccessWord() {
        if (!TextUtils.isEmpty(mKeyword) && mKeyword.trim().length() >= THEME_SEARCH_LENGTH_LIMIT) {
            EventLogger.EventParams params = EventLogger.newParams();
            params.put("keyword", mKeyword);
            AnalyticsReporter.getInstance().logEventWithFlags("theme_search_success_word", params.build(), 2);
        }
    }

    private void reportSearchClick() {
        AnalyticsReporter.getInstance().logEvent("theme_search_action", 2);
    }

    private void reportDownloadFloatShow() {
        EventLogger.EventParams params = EventLogger.newParams();
        // The same show event goes to both EventLogger and AnalyticsReporter, under the combined
        // name "search_download_float_new_show" in the latter.
        EventLogger.logEventWithParams(AppContext.getInstance().getContext(), "search_download_float", "new_show", "show", params);
        AnalyticsReporter.getInstance().logEventWithFlags("search_download_float" + "_" + "new_show", params.build(), 2);
    }

    private void reportDownloadFloatBtnClick() {
        EventLogger.logEvent(AppContext.getInstance().getContext(), "search_download_float", "new_click", "click");
        AnalyticsReporter.getInstance().logEvent("search_download_float" + "_" + "new_click", 2);
    }

    private void updateDownloadRetDotVisibility() {
        boolean fromThemeApkInstall = ThemeInstallManager.INSTANCE.isFromInstallFromThemeApk();
        boolean hasClickInHome = PrefsUtils.getBoolean(getApplicationContext(), "store_download_entry_clicked", false);
        boolean isDownloadButtonShow = mFabToDownload != null && mFabToDownload.getVisibility() == View.VISIBLE;
        // The dot shows only when all four hold: the guide flag, an install from a theme APK, no
        // earlier download button click and a visible download button.
        if (newDownloadGuide && fromThemeApkInstall && !hasClickInHome && isDownloadButtonShow) {
            downloadRedDotIV.setVisibility(View.VISIBLE);
        } else {
            downloadRedDotIV.setVisibility(View.GONE);
        }
    }
}
