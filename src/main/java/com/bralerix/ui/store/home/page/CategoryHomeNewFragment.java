/*
 * Shows a store home page as a two-column grid: a category strip from one server call, then theme
 * cards fetched in pages from a second call, plus an optional "try the keyboard" input field over
 * a dimmed background. fetch() sends both requests, and each callback writes its half of the
 * shared pair homeDataRequestResult. tryUpdateUI() draws nothing until both halves are non-null;
 * it then adds categories once per fetch and adds each theme page as it arrives. Scrolling near
 * the end requests the next page, and an empty page stops paging by removing the scroll listener
 * until the next fetch. The keyboard-shown flag survives recreation through the saved state, and a
 * local broadcast hides the field.
 */
package com.bralerix.ui.store.home.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kika.kikaguide.moduleBussiness.theme.model.ThemeDiyBanner;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeThumb;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.model.app.Item;
import com.bralerix.model.app.LayoutItem;
import com.bralerix.model.LayoutList;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.BaseFragment;
import com.bralerix.ui.store.category.model.CategoryThumb;
import com.bralerix.ui.store.common.titleNav.model.TitleNav;
import com.bralerix.ui.store.home.adapter.HomeCategoryAdapter;
import com.bralerix.ui.store.home.model.CategoryHorizontalContainer;
import com.bralerix.widget.EmptyLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.process.DimenUtils;
import app.process.PackageUtils;

import app.theme.ThemeManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import keyboard.extras.SetupWizardManager;
import keyboard.extras.AnalyticsReporter;

import config.ConfigManager;

import config.AppConfig;

import drametec.ThemeLikeManager;

import thumbs.ThemeThumbUtils;

public class CategoryHomeNewFragment extends BaseFragment {
    /**
     * Argument key read in onCreate; when true, the input field, the background view and the hide
     * receiver are used.
     */
    private static final String KEY_SHOW_TRY_KEYBOARD = "show_try_keyboard";
    /**
     * Page size sent with every home page request, so each request asks for 5 layout entries.
     */
    private static final int DEFAULT_PAGE_SIZE = 5;
    /**
     * Config key; the category request is sent when this is "1" or when AppConfig.isOffline is
     * false.
     */
    private final String CATEGORY_FEAT = "home_show_category";
    private EditText mInput;
    private View mBackground;
    private boolean mShowTryKeyboard;
    private EmptyLayout mEmptyLayout;
    private TextView mEmptyTitleTV;
    private TextView mEmptyBtn;
    private RecyclerView mRecyclerView;
    private HomeCategoryAdapter mAdapter;
    private KeyboardHideReceiver mKeyboardHideReceiver;
    /**
     * Set once in onCreate; when true, tryUpdateUI adds a DIY banner once before the first theme
     * rows of each fetch.
     */
    private boolean newCustom;
    private boolean mKeyboardIsShowing = false;
    private RecyclerView.OnScrollListener mOnScrollListener;
    /**
     * Next page to request: reset to 1 by fetch and raised to page + 1 after each non-empty page.
     */
    private int mPage = 1;
    /**
     * Items left below the last visible position that start a load; e.g. 20 items with last
     * visible position 17 leaves 3, which is <= 3, so the next page loads.
     */
    private int mOffset = 3;
    private boolean categoryAdded = false;
    /**
     * first holds the category layout and second the current theme page; null means "no answer
     * yet" and an empty LayoutList means "answered with nothing". After a page is drawn, second
     * becomes an empty list so the same page is not added twice.
     */
    private Pair<LayoutList, LayoutList> homeDataRequestResult = new Pair<>(null, null);
    private boolean themeDiyBannerAdded = false;

    /**
     * Config key whose int value (default 0) goes to every home page request as showBanner.
     */
    private static final String AB_CONFIG_BANNER_SWITCH = "theme_store_banner";

    /**
     * onCreate reads the show flag, and fetchThemeData reads theme_key, position and count for the
     * first page only.
     */
    public static CategoryHomeNewFragment newInstance(boolean showTryKeyboard, String themeKey, String position, int count) {
        CategoryHomeNewFragment fragment = new CategoryHomeNewFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_TRY_KEYBOARD, showTryKeyboard);
        args.putString("theme_key", themeKey);
        args.putString("position", position);
        args.putInt("count", count);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The banner is enabled when config "custom_new" is "1" or, regardless of that value,
        // whenever the app is not offline.
        newCustom = "1".equals(ConfigManager.getInstance().getString("custom_new", "0")) || !AppConfig.isOffline;
        if (getArguments() != null) {
            mShowTryKeyboard = getArguments().getBoolean(KEY_SHOW_TRY_KEYBOARD, false);
        } else {
            mShowTryKeyboard = false;
        }
        // Adds the menu from onCreateOptionsMenu, whose refresh action reruns fetch.
        setHasOptionsMenu(true);
        // Created once here, but registered in onStart and unregistered in onStop only when the
        // try-keyboard flag is set.
        mKeyboardHideReceiver = new KeyboardHideReceiver();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_main_fragment, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            // Refresh clears the adapter and starts both requests again, without showing the
            // loading panel that initData shows.
            fetch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.category_fragment_home_new, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come first: initData and every request callback show or hide panels through
        // mEmptyLayout.
        initEmptyLayout(view);

        // The adapter and RecyclerView must exist before initData, because fetch resets the
        // adapter and re-attaches the scroll listener.
        initDataContainer(view);

        initKeyboard(view, savedInstanceState);

        initData();
    }

    private void initKeyboard(View view, Bundle savedInstanceState) {
        // mBackground and mInput are looked up only in this case, so the show and hide helpers are
        // reached only when the flag is set.
        if (mShowTryKeyboard) {
            mBackground = view.findViewById(R.id.background);
            mInput = view.findViewById(R.id.input);
            mInput.setHint(getResources().getString(R.string.text_try_keyboard, getString(R.string.english_ime_name_short)));

            // Tapping the dimmed background closes both the field and the soft keyboard.
            mBackground.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    hideKeyboard();
                }

            });

            // On first creation the keyboard opens by default; after recreation it follows the
            // flag saved in onSaveInstanceState.
            boolean showKeyboard = true;
            if (savedInstanceState != null) {
                showKeyboard = savedInstanceState.getBoolean("keyboard_is_showing", true);
            }
            // Never opens while SetupWizardManager reports the IME as not ready, even if it was
            // showing before recreation.
            showKeyboard = showKeyboard && !SetupWizardManager.isImeNotReady(getContext().getApplicationContext());
            if (showKeyboard) {
                showKeyboard();
            } else {
                hideKeyboard();
            }
        }
    }

    private void showKeyboard() {
        // The flag is set first, so a state save that follows records the field as showing.
        mKeyboardIsShowing = true;
        mInput.setVisibility(View.VISIBLE);
        mInput.requestFocus();
        // Raises the field by 8 dp, converted to pixels, so it draws above the dimmed background.
        ViewCompat.setElevation(mInput, DimenUtils.toPx(getContext(), 8.0f));

        mBackground.setVisibility(View.VISIBLE);
        // Any failure from the input method service is printed and ignored, and the field stays
        // visible.
        try {
            InputMethodManager imm = (InputMethodManager) AppContext.getInstance().getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED asks for the soft keyboard even though the focus came from code rather
            // than a user tap.
            imm.showSoftInput(mInput, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideKeyboard() {
        // The views are hidden first; the window token of the field then tells the input method
        // service which window to close the keyboard for.
        hideKeyboardView();
        InputMethodManager imm = (InputMethodManager) AppContext.getInstance().getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
    }

    /**
     * Changes only the views and the flag, for cases where the soft keyboard is already gone, as
     * when the hide broadcast arrives.
     */
    private void hideKeyboardView() {
        mKeyboardIsShowing = false;
        mInput.setVisibility(View.GONE);
        mBackground.setVisibility(View.GONE);
    }

    private void initEmptyLayout(View view) {
        mEmptyLayout = view.findViewById(R.id.emptyLayout);
        // onViewReady binds the error title and the retry button; retry goes through initData so
        // the loading panel appears before the fetch.
        mEmptyLayout.setEmptyLifeCycle(new EmptyLayout.EmptyLifeCycle() {
            @Override
            public void onViewReady(View empty) {
                mEmptyTitleTV = empty.findViewById(R.id.empty_title);
                mEmptyBtn = empty.findViewById(R.id.empty_btn);
                mEmptyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initData();
                    }
                });
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onReset() {
            }
        });
        // Starts the layout so it calls back into the lifecycle listener set above.
        mEmptyLayout.start();
    }

    private void initData() {
        // Shows only the loading panel until a callback switches to content or error.
        mEmptyLayout.setContentVisible(false);
        mEmptyLayout.setErrorVisible(false);
        mEmptyLayout.setLoadingVisible(true);

        // fetch is posted to the UI thread queue, so it runs after the current pass and the
        // loading panel can draw first.
        mEmptyLayout.post(new Runnable() {
            @Override
            public void run() {
                fetch();
            }
        });
    }

    private void initDataContainer(View view) {
        mRecyclerView = view.findViewById(R.id.contentContainer);

        // The adapter is created with the tag "home_online"; all category, banner, theme and
        // load-more rows go through it.
        mAdapter = new HomeCategoryAdapter(getContext(), "home_online");
        mRecyclerView.setAdapter(mAdapter);

        // Two spans per row, in a vertical list that is not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),
                2, RecyclerView.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types 0, 2, 6 and 7 take the whole row, type 1 takes one of two columns,
                // and any other type gets a span of 0.
                switch (mAdapter.getItemViewType(position)) {
                    case 0:
                        return 2;
                    case 1:
                        return 1;
                    case 2:
                    case 6:
                    case 7:
                        return 2;
                    default:
                        return 0;
                }
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mPage = 1;
        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Skips the check while the adapter reports a load in progress, so one page is not
                // requested many times during a scroll.
                if (!mAdapter.isLoading()) {
                    int totalItemCount = mRecyclerView.getLayoutManager().getItemCount();
                    if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                        GridLayoutManager glm = (GridLayoutManager) recyclerView.getLayoutManager();
                        // how many items left for scrolling
                        int remainItemCount = totalItemCount - glm.findLastVisibleItemPosition();
                        // Checked on every scroll event, so a page loads before the user reaches
                        // the last row.
                        if (remainItemCount <= mOffset) {
                            // The footer change is posted to run after this scroll callback
                            // returns, while loadMore below starts the request right away.
                            recyclerView.post(() -> showAdapterLoadMore());
                            loadMore();
                        }
                    }
                }
            }

            private void showAdapterLoadMore() {
                if (mAdapter != null) {
                    mAdapter.showLoadMore();
                }
            }
        };
        // The same listener instance is removed and added again by fetch and removed on an empty
        // page, so it is kept in a field.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Read back in initKeyboard to decide whether the field opens again after recreation.
            outState.putBoolean("keyboard_is_showing", mKeyboardIsShowing);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mShowTryKeyboard) {
            // The hide action is a local broadcast, received only while the fragment is started
            // and the try-keyboard flag is set.
            IntentFilter filter = new IntentFilter();
            filter.addAction("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.KEYBOARD_HIDDEN");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mKeyboardHideReceiver,
                    filter);
        }
    }

    @Override
    public void onStop() {
        if (mShowTryKeyboard) {
            // Unregisters under the same flag as onStart, so the receiver is unregistered only if
            // it was registered.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mKeyboardHideReceiver);
        }
        super.onStop();
    }

    private void fetch() {
        // Clears every row, and the flags below let the categories and the banner be added again
        // for the new data.
        mAdapter.reset();
        categoryAdded = false;
        themeDiyBannerAdded = false;
        mPage = 1;
        // Removing before adding leaves exactly one copy attached, whether or not an earlier empty
        // page had removed it.
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        if (ConfigManager.getInstance().getString(CATEGORY_FEAT, "0").equals("1")
                || !AppConfig.isOffline) {
            fetchCategoryData();
        } else {
            // With categories off, the first half is filled with an empty list at once, so
            // tryUpdateUI waits only for the theme page.
            homeDataRequestResult = new Pair<LayoutList, LayoutList>(new LayoutList(), homeDataRequestResult.second);
        }
        // The theme request is always sent, and the two requests can finish in either order.
        fetchThemeData();
    }

    private void fetchCategoryData() {
        Call<ResultData<LayoutList>> call = RequestManager.getInstance().getApi().getHomeLayout();
        call.enqueue(new RequestManager.RequestCallback<ResultData<LayoutList>>() {
            @Override
            public void clientError(Response<ResultData<LayoutList>> response, RequestManager.Error error, String errorMsg) {
                super.clientError(response, error, errorMsg);
                // An error puts the error text on screen, but the first half is still filled with
                // an empty list so theme rows can still be drawn.
                setEmptyMessage(errorMsg);
                homeDataRequestResult = new Pair<LayoutList, LayoutList>(new LayoutList(), homeDataRequestResult.second);
                tryUpdateUI();
            }

            @Override
            public void networkError(IOException e) {
                // The result is dropped if the fragment has left its activity, and the pair is
                // left unchanged.
                if (isDetached() || !isAdded()) {
                    return;
                }
                if (getContext() != null) {
                    setEmptyMessage(getString(R.string.server_error_text));
                }
                homeDataRequestResult = new Pair<LayoutList, LayoutList>(new LayoutList(), homeDataRequestResult.second);
                tryUpdateUI();
            }

            @Override
            public void success(Response<ResultData<LayoutList>> response, ResultData<LayoutList> resultData) {
                // Stores the layout as it came, and tryUpdateUI draws it once the theme half is
                // also present.
                homeDataRequestResult = new Pair<LayoutList, LayoutList>(resultData.data, homeDataRequestResult.second);
                tryUpdateUI();
            }
        });
        // Registers the call with addRequest from the base fragment.
        addRequest(call);
    }

    private void fetchThemeData() {
        String theme_key = null;
        String position = null;
        int count = 0;
        // The arguments from newInstance are used only here, for the first page; loadMore sends
        // nulls and 0 instead.
        final Bundle arguments = getArguments();
        if (arguments != null) {
            theme_key = arguments.getString("theme_key");
            position = arguments.getString("position");
            count = arguments.getInt("count");
        }
        fetchByPageAndSize(theme_key, position, count, ConfigManager.getInstance().getInt(AB_CONFIG_BANNER_SWITCH, 0), mPage, DEFAULT_PAGE_SIZE);
    }

    private void fetchByPageAndSize(String theme_key, String position, int count, int showBanner, int page, int pageSize) {
        // The request itself uses the fields mPage and DEFAULT_PAGE_SIZE, while page is kept so
        // the callbacks can treat page 1 in a special way.
        Call<ResultData<LayoutList>> call = RequestManager.getInstance().getApi().getHomePage(theme_key, position, count, showBanner, mPage, DEFAULT_PAGE_SIZE);
        call.enqueue(new RequestManager.RequestCallback<ResultData<LayoutList>>() {
            @Override
            public void clientError(Response<ResultData<LayoutList>> response, RequestManager.Error error, String errorMsg) {
                super.clientError(response, error, errorMsg);
                // Only a page-1 failure clears the theme half and shows an error; a failure on a
                // later page leaves the rows already shown.
                if (page == 1) {
                    homeDataRequestResult = new Pair<LayoutList, LayoutList>(homeDataRequestResult.first, new LayoutList());
                    if (getContext() != null) {
                        setEmptyMessage(errorMsg);
                    }
                }
                tryUpdateUI();
            }

            @Override
            public void serverError(Response<ResultData<LayoutList>> response, String errorMsg) {
                // Returns without touching the UI once the activity is finishing or the fragment
                // has been removed.
                if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded()) {
                    return;
                }
                if (page == 1) {
                    if (getContext() != null) {
                        setEmptyMessage(getString(R.string.empty_data));
                    }
                    homeDataRequestResult = new Pair<LayoutList, LayoutList>(homeDataRequestResult.first, new LayoutList());
                }
                tryUpdateUI();
            }

            @Override
            public void networkError(IOException e) {
                if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded()) {
                    return;
                }
                if (page == 1) {
                    homeDataRequestResult = new Pair<LayoutList, LayoutList>(homeDataRequestResult.first, new LayoutList());
                    if (getContext() != null) {
                        setEmptyMessage(getString(R.string.server_error_text));
                    }
                }
                tryUpdateUI();
            }

            @Override
            public void unexpectedError(Throwable t) {
                if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded()) {
                    return;
                }
                if (page == 1) {
                    if (getContext() != null) {
                        setEmptyMessage(getString(R.string.empty_data));
                    }
                    homeDataRequestResult = new Pair<LayoutList, LayoutList>(homeDataRequestResult.first, new LayoutList());
                }
                tryUpdateUI();
            }

            @Override
            public void success(Response<ResultData<LayoutList>> response, ResultData<LayoutList> resultData) {
                // A page counts only if it has at least one layout entry; anything else is handled
                // as the end of the data.
                if (resultData != null && resultData.data != null && resultData.data.layoutList != null && resultData.data.layoutList.size() != 0) {
                    mAdapter.setEnableLoadMore();
                    // Every entry is marked as local when jsonSource equals "local_storage", and
                    // the flag is later passed into each ThemeThumb.
                    boolean isLocalData = !TextUtils.isEmpty(resultData.data.jsonSource) && resultData.data.jsonSource.equals("local_storage");
                    for (LayoutItem item : resultData.data.layoutList) {
                        item.isLocalData = isLocalData;
                    }
                    homeDataRequestResult = new Pair<LayoutList, LayoutList>(homeDataRequestResult.first, resultData.data);
                    // Advances from the page this callback was created for; e.g. a non-empty page
                    // 1 sets mPage to 2, which the next loadMore requests.
                    mPage = page + 1;
                    tryUpdateUI();
                } else {
                    if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded()) {
                        return;
                    }
                    // An empty first page shows the empty message; an empty later page just ends
                    // paging quietly.
                    if (page == 1) {
                        setEmptyMessage(getString(R.string.empty_data));
                    }
                    // Turns off load more, hides the footer and detaches the scroll listener, so
                    // no more requests are sent until fetch attaches it again.
                    mAdapter.disableLoadMore();
                    mAdapter.hideLoadMore();
                    if (mRecyclerView != null && mOnScrollListener != null) {
                        mRecyclerView.removeOnScrollListener(mOnScrollListener);
                    }
                }
            }
        });
        addRequest(call);
    }

    private void loadMore() {
        // Later pages send a null key, a null position and a count of 0, but the same banner
        // switch and the current mPage.
        fetchByPageAndSize(null, null, 0, ConfigManager.getInstance().getInt(AB_CONFIG_BANNER_SWITCH, 0), mPage, DEFAULT_PAGE_SIZE);
    }

    private void tryUpdateUI() {
        if (isDetached() || !isAdded()) {
            return;
        }
        // Waits until both requests have answered; whichever callback comes second does the
        // drawing.
        if (homeDataRequestResult == null || homeDataRequestResult.first == null || homeDataRequestResult.second == null) {
            return;
        }
        // Empty or missing category layouts draw nothing, and updateCategoryUI adds them at most
        // once per fetch.
        if (homeDataRequestResult.first.layoutList != null && homeDataRequestResult.first.layoutList.size() > 0) {
            updateCategoryUI(homeDataRequestResult.first);
        }
        if (homeDataRequestResult.second.layoutList != null && homeDataRequestResult.second.layoutList.size() > 0) {
            // The banner comes before the first theme rows, and its own flag keeps it from being
            // added again.
            if (newCustom) {
                updateThemeDiyBanner();
            }
            updateThemeUI(homeDataRequestResult.second);
            // Keeps the categories and empties the theme half, so a later call does not add the
            // same page again.
            homeDataRequestResult = new Pair<LayoutList, LayoutList>(homeDataRequestResult.first, new LayoutList());
        }
    }

    private void updateCategoryUI(LayoutList data) {
        if (categoryAdded) {
            return;
        }
        mEmptyLayout.setContentVisible(true);
        mEmptyLayout.setErrorVisible(false);
        mEmptyLayout.setLoadingVisible(false);
        List<Object> addData = new ArrayList<>();
        List<LayoutItem> layoutItems = data.layoutList;
        int size = layoutItems.size();
        for (int i = 0; i < size; i++) {
            LayoutItem layoutItem = layoutItems.get(i);
            List<CategoryThumb> list2 = new ArrayList<>();
            // Only layout entries of type 18 become a category title row followed by a horizontal
            // container of their category thumbs.
            if (layoutItem.type == 18) {
                TitleNav titleNav = new TitleNav(getString(R.string.title_category),
                        getString(R.string.title_action_all), layoutItem.key, layoutItem.url, layoutItem.type);
                addData.add(titleNav);
                int categorySize = layoutItem.items.size();
                for (int j = 0; j < categorySize; j++) {
                    Item item = layoutItem.items.get(j);
                    list2.add(new CategoryThumb(item.key, item.name, item.image, item.url));
                }
                addData.add(new CategoryHorizontalContainer(list2));
            }
        }
        mAdapter.addCategoryData(addData);
        // Set even when no type-18 entry was found, so the category data is processed only once
        // per fetch.
        categoryAdded = true;
    }

    private void updateThemeDiyBanner() {
        if (themeDiyBannerAdded) {
            return;
        }
        EventLogger.logEvent(getActivity(), "custom_new", "show", "show");
        AnalyticsReporter.getInstance().logEvent("custom_new" + "_" + "show", 2);
        // The adapter is told whether the categories are already in, so it can place the banner
        // relative to them.
        mAdapter.addThemeDiyBanner(new ThemeDiyBanner(), categoryAdded);
        themeDiyBannerAdded = true;
    }

    private void updateThemeUI(LayoutList data) {
        mEmptyLayout.setContentVisible(true);
        mEmptyLayout.setErrorVisible(false);
        mEmptyLayout.setLoadingVisible(false);

        List<Object> tempData = new ArrayList<Object>();
        List<LayoutItem> layoutList = data.layoutList;
        for (LayoutItem layoutItem : layoutList) {
            // Only entries of type 4 become theme sections, and empty entries are skipped.
            if (layoutItem.type == 4) {
                try {
                    if (layoutItem.items == null || layoutItem.items.isEmpty()) {
                        continue;
                    }
                    List<ThemeThumb> list2 = new ArrayList<>();

                    // limit to the preferred count, if any
                    int end = 0;
                    // A prefer value of 0 means no limit; e.g. prefer 6 with 10 items gives end 6,
                    // and prefer 12 with 10 items gives end 10.
                    if (layoutItem.prefer == 0) {
                        end = layoutItem.items.size();
                    } else {
                        end = Math.min(layoutItem.prefer, layoutItem.items.size());
                    }

                    // remove installed
                    int size = layoutItem.items.size();
                    // A removed item is not counted: i and size both go down, so the next item
                    // moves into the same index and at most end items are kept. E.g. end 4 with
                    // items A (installed), B, C, D, E keeps B, C, D and E.
                    for (int i = 0; i < size && i < end; i++) {
                        Item item = layoutItem.items.get(i);
                        boolean hasInstalled = PackageUtils.isInstalled(AppContext.getInstance().getContext(), item.pkgName);
                        boolean toBeRemoved = hasInstalled
                                || (AppConfig.isDiyEnabled && ThemeManager.getInstance().isThemeInstalled(item.pkgName));
                        if (toBeRemoved) {

                            // This removes from the layout item itself, so the installed items
                            // also drop out of the stored page.
                            layoutItem.items.remove(i);
                            size--;
                            i--;
                        } else {
                            String imageUrl = item.image;
                            if (!TextUtils.isEmpty(item.imageCompress)) {
                                imageUrl = item.imageCompress;
                            }
                            String sortName = layoutItem.title;
                            String downloadUrl = item.downloadUrl;
                            String key = item.key;
                            String name = item.name;
                            String pkg = item.pkgName;
                            // Alternates by position in the list after removals, so the first kept
                            // card gets true, the second false, and so on.
                            boolean isImageToLeftResId = (i % 2 == 0);
                            boolean isLocalData = "local_storage".equals(data.jsonSource);
                            boolean isLiked = ThemeLikeManager.getInstance().isLiked(item.key);
                            list2.add(new ThemeThumb(imageUrl, "GET", "home", sortName, downloadUrl, key, name, pkg, isImageToLeftResId, isLocalData, isLiked));
                        }
                    }

                    // An odd count is cut to even, e.g. 5 cards become 4, and a single card
                    // becomes 0, which drops the whole section.
                    if (list2.size() > 0 && list2.size() % 2 == 1) {
                        list2.remove(list2.size() - 1);
                    }

                    // A section is added, with its title row first, only when at least two cards
                    // are left.
                    if (list2.size() > 0 && list2.size() % 2 == 0) {
                        TitleNav titleNav = new TitleNav(layoutItem.title, getString(R.string.title_more),
                                layoutItem.key, layoutItem.url, layoutItem.type);
                        tempData.add(titleNav);
                        ThemeThumbUtils.prepareList(list2);
                        tempData.addAll(list2);
                    }
                } catch (Exception e) {
                    // A failure in one section is printed and that section is skipped, while the
                    // other sections are still added.
                    e.printStackTrace();
                }
            }
        }
        mAdapter.addThemeData(tempData);
        // Every drawn page hides the footer that the scroll listener showed.
        mAdapter.hideLoadMore();
    }

    private void setEmptyMessage(String errorMsg) {
        // Skipped once the fragment has left its activity, since the empty layout views may no
        // longer be shown.
        if (isDetached() || !isAdded()) {
            return;
        }
        mEmptyLayout.setContentVisible(false);
        mEmptyLayout.setErrorVisible(true);
        mEmptyLayout.setLoadingVisible(false);
        // mEmptyTitleTV is set in the onViewReady callback of the empty layout.
        mEmptyTitleTV.setText(errorMsg);
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisible) {
        super.onUserVisibleChanged(isVisible);
        // When the page becomes visible, the liked state of each card is read again from
        // ThemeLikeManager, and only changed rows are redrawn.
        if (isVisible) {
            if (mAdapter == null || mRecyclerView == null) {
                return;
            }
            List<Object> datas = mAdapter.getDatas();
            if (datas == null) {
                return;
            }
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                Object item = datas.get(i);
                if (item instanceof ThemeThumb) {
                    ThemeThumb thumb = (ThemeThumb) item;
                    boolean newIsLiked = ThemeLikeManager.getInstance().isLiked(thumb.getKey());
                    boolean oldIsLiked = thumb.isLiked();
                    if (oldIsLiked != newIsLiked) {
                        thumb.setLiked(newIsLiked);
                        mAdapter.notifyItemChanged(i);
                    }
                }
            }
        } else {
            // When the page is hidden, the like manager is flushed.
            ThemeLikeManager.getInstance().flush();
        }
    }

    /**
     * Closes only the views, because the broadcast arrives after the soft keyboard has already
     * been hidden.
     */
    private class KeyboardHideReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            hideKeyboardView();
        }
    }

}
