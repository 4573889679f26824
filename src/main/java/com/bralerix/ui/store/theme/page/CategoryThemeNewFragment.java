/*
 * Shows a paged two-column grid of online keyboard themes, grouped into sections that each start
 * with a title header, inside an empty/loading/error layout. onViewCreated builds the views and
 * then calls fetch. fetch clears the adapter, goes back to page 1 and requests the first page with
 * the fragment arguments. While the grid is scrolled near its end, loadMore requests the page held
 * in mPage without those arguments. Each successful page is turned into headers and thumbnails,
 * and an empty page stops paging. An optional try-keyboard input and the liked state of themes are
 * kept in step across lifecycle and visibility changes.
 */
package com.bralerix.ui.store.theme.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.kika.kikaguide.moduleBussiness.theme.model.ThemeThumb;
import com.bralerix.application.AppContext;
import com.bralerix.model.app.Item;
import com.bralerix.model.app.LayoutItem;
import com.bralerix.model.LayoutList;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.BaseFragment;
import com.bralerix.ui.store.common.titleNav.model.TitleNav;
import com.bralerix.ui.store.home.adapter.HomeCategoryAdapter;
import com.bralerix.widget.EmptyLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import thumbs.ThemeThumbUtils;

import app.process.DimenUtils;
import app.process.PackageUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.theme.ThemeManager;

import retrofit2.Call;
import retrofit2.Response;

import keyboard.extras.SetupWizardManager;

import config.AppConfig;

import config.ConfigManager;

import drametec.ThemeLikeManager;

public class CategoryThemeNewFragment extends BaseFragment {

    /**
     * Holds headers and thumbnails in one list, and its view types choose the grid span in
     * initDataContainer.
     */
    private HomeCategoryAdapter mAdapter;
    private KeyboardHideReceiver mKeyboardHideReceiver;
    private RecyclerView mRecyclerView;
    private EditText mInput;
    private View mBackground;
    /**
     * Saved in onSaveInstanceState and read back in initKeyboard, so a recreated fragment restores
     * whether the try-keyboard input was showing.
     */
    private boolean mKeyboardIsShowing = false;
    private static final int DEFAULT_THEME_GUIDE_ANIM_INDEX = 3;
    private EmptyLayout mEmptyLayout;
    private TextView mEmptyTitleTV, mEmptyBtn;
    private RecyclerView.OnScrollListener mOnScrollListener;
    /**
     * Next page to request; fetch resets it to 1 and a successful non-empty page sets it to the
     * page it answered plus one.
     */
    private int mPage = 1;
    /**
     * Paging starts when this many items or fewer remain after the last visible one.
     */
    private int mOffset = 3;
    private static final int DEFAULT_PAGE_SIZE = 5;
    private static final String KEY_SHOW_TRY_KEYBOARD = "show_try_keyboard";
    /**
     * Config key whose integer value, default 0, is sent as assignNum with every page request.
     */
    private static final String AB_CONFIG_BANNER_SWITCH = "theme_store_banner";
    private boolean mShowTryKeyboard;

    /**
     * Stores the three values under the keys "theme_key", "position" and "count"; fetchThemeData
     * reads them back, and only the first-page request sends them.
     */
    public static CategoryThemeNewFragment newInstance(String mgspType, String reqId, int pos) {
        CategoryThemeNewFragment quoteFragment = new CategoryThemeNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("theme_key", mgspType);
        bundle.putString("position", reqId);
        bundle.putInt("count", pos);
        quoteFragment.setArguments(bundle);
        return quoteFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // newInstance never puts this key, so a fragment built through it gets false and skips
            // all try-keyboard setup.
            mShowTryKeyboard = getArguments().getBoolean(KEY_SHOW_TRY_KEYBOARD, false);
        } else {
            mShowTryKeyboard = false;
        }
        setHasOptionsMenu(true);

        // Registered only between onStart and onStop, and only when mShowTryKeyboard is true.
        mKeyboardHideReceiver = new KeyboardHideReceiver();
    }

    private class KeyboardHideReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only resets the flag and the views and does not ask the input method to hide,
            // because this runs on a broadcast sent when the keyboard has already hidden.
            hideKeyboardView();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The last argument is false because the fragment's container attaches the returned view
        // itself.
        return inflater.inflate(R.layout.category_fragment_home_new, container, false);
    }


    private void initEmptyLayout(View contentView) {
        mEmptyLayout = (EmptyLayout) contentView.findViewById(R.id.emptyLayout);
        mEmptyLayout.setEmptyLifeCycle(new EmptyLayout.EmptyLifeCycle() {
            @Override
            public void onShow() {
            }

            //创建empty布局时调用，一般是创建布局后进行view相关初始化
            @Override
            public void onViewReady(View view) {
                mEmptyTitleTV = (TextView) view.findViewById(R.id.empty_title);
                mEmptyBtn = (TextView) view.findViewById(R.id.empty_btn);
                // Retry puts the layout back into loading and refetches from page 1 through fetch.
                mEmptyBtn.setOnClickListener(view1 -> {
                    mEmptyLayout.setContentVisible(false);
                    mEmptyLayout.setErrorVisible(false);
                    mEmptyLayout.setLoadingVisible(true);
                    fetch();
                });
            }

            //隐藏时调用的方法
            @Override
            public void onReset() {

            }
        });
        // mEmptyTitleTV and mEmptyBtn are assigned only in onViewReady, and setEmptyMessage
        // depends on mEmptyTitleTV being set.
        mEmptyLayout.start();
    }

    private void initDataContainer(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.contentContainer);
        mAdapter = new HomeCategoryAdapter(getContext(), "theme_online");
        mRecyclerView.setAdapter(mAdapter);
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Types 0, 2 and 6 fill the whole row of 2 spans, while types 1 and 7 take one
                // span, so two thumbnails share a row.
                int viewType = mAdapter.getItemViewType(position);
                switch (viewType) {
                    case 0:
                    case 2:
                    case 6:
                        return 2;
                    case 1:
                    case 7:
                        return 1;
                    default:
                        return 0;
                }
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mPage = 1;
        mRecyclerView.addOnScrollListener(mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Skips the check while the adapter reports it is loading, so repeated scroll
                // events do not queue the same request again.
                if (mAdapter.isLoading()) {
                    return;
                }
                final int totalItemCount = mRecyclerView.getLayoutManager().getItemCount();
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    // For example, with 20 items and the last visible at position 17, 20 − 17 = 3
                    // ≤ mOffset, so the next page is requested.
                    if (totalItemCount - ((GridLayoutManager) recyclerView.getLayoutManager())
                            .findLastVisibleItemPosition() <= mOffset) {
                        // The indicator is posted so the adapter changes after this scroll
                        // callback instead of during it.
                        recyclerView.post(this::showLoadMoreIndicator);
                        loadMore();
                    }
                }
            }

            private void showLoadMoreIndicator() {
                if (mAdapter != null) {
                    mAdapter.showLoadMore();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty layout is set up first and the recycler second, because initData shows loading
        // on the one and fetch uses the adapter and recycler of the other.
        initEmptyLayout(view);
        initDataContainer(view);
        initKeyboard(view, savedInstanceState);
        initData();
    }

    private void initData() {
        mEmptyLayout.setContentVisible(false);
        mEmptyLayout.setErrorVisible(false);
        mEmptyLayout.setLoadingVisible(true);
        fetch();
    }

    private void initKeyboard(final View view, final Bundle savedInstanceState) {
        // mBackground and mInput are looked up only past this check, so hideKeyboard,
        // hideKeyboardView and showKeyboard need mShowTryKeyboard to be true.
        if (!mShowTryKeyboard) {
            return;
        }
        mBackground = view.findViewById(R.id.background);
        mInput = (EditText) view.findViewById(R.id.input);
        mInput.setHint(getResources().getString(R.string.text_try_keyboard,
                getString(R.string.english_ime_name_short)));

        mBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                hideKeyboard();
            }
        });
        // With no saved state, or a saved flag that is missing or true, the input is shown, as
        // long as SetupWizardManager does not report the input method as not ready; otherwise it
        // is hidden.
        if ((savedInstanceState == null || savedInstanceState.getBoolean("keyboard_is_showing", true))
                && !SetupWizardManager.isImeNotReady(getContext().getApplicationContext())) {
            showKeyboard();
        } else {
            hideKeyboard();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            // Unlike initData, a refresh clears the adapter without switching the empty layout to
            // loading.
            fetch();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("keyboard_is_showing", mKeyboardIsShowing);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mShowTryKeyboard) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.KEYBOARD_HIDDEN");
            // Registration matches the check in onStop, so the receiver is unregistered only when
            // it was registered.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mKeyboardHideReceiver,
                    filter);
        }
    }

    @Override
    public void onStop() {
        if (mShowTryKeyboard) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mKeyboardHideReceiver);
        }
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser);
        if (isVisibleToUser) {
            // refresh the liked state of the shown themes
            if (mAdapter != null && mRecyclerView != null) {
                List<Object> datas = mAdapter.getDatas();
                if (datas != null) {
                    int size = datas.size();
                    for (int i = 0; i < size; i++) {
                        Object data = datas.get(i);
                        if (data instanceof ThemeThumb) {
                            ThemeThumb t = (ThemeThumb) data;
                            boolean isLiked = ThemeLikeManager.getInstance().isLiked(t.getKey());
                            if (t.isLiked() != isLiked) {
                                t.setLiked(isLiked);
                                mAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        } else {
            // Leaving the screen asks ThemeLikeManager to flush.
            ThemeLikeManager.getInstance().flush();
        }
    }

    private void loadMore() {
        // Follow-up pages pass null type, null request id and position 0, so only the first page
        // sends the fragment arguments.
        fetchByPageAndSize(null, null, 0,
                ConfigManager.getInstance().getIntConfig(AB_CONFIG_BANNER_SWITCH, 0),
                mPage, DEFAULT_PAGE_SIZE);
    }

    private void fetch() {
        mAdapter.reset();
        mPage = 1;
        // An empty page removes this listener, and addOnScrollListener allows duplicates, so
        // removing before adding leaves exactly one listener attached.
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        fetchThemeData();
    }

    private void fetchThemeData() {
        Bundle bundle = getArguments();
        String mgspType = null;
        String reqId = null;
        int pos = 0;
        if (bundle != null) {
            mgspType = bundle.getString("theme_key");
            reqId = bundle.getString("position");
            pos = bundle.getInt("count");
        }
        fetchByPageAndSize(mgspType, reqId, pos,
                ConfigManager.getInstance().getIntConfig(AB_CONFIG_BANNER_SWITCH, 0),
                mPage, DEFAULT_PAGE_SIZE);
    }

    private void fetchByPageAndSize(String mgspType, String reqId, int pos, int assignNum, final int page, int pageSize) {
        // The request sends the current field mPage and DEFAULT_PAGE_SIZE, while the final page
        // parameter is what the callbacks compare against 1 to tell a first-page result from a
        // follow-up.
        Call<ResultData<LayoutList>> call = RequestManager.getInstance().getApi()
                .getThemePage(mgspType, reqId, pos, assignNum, mPage, DEFAULT_PAGE_SIZE);
        call.enqueue(new RequestManager.RequestCallback<ResultData<LayoutList>>() {

            @Override
            public void success(Response<ResultData<LayoutList>> call,
                                ResultData<LayoutList> result) {
                // The callback can arrive after the fragment has left its activity, so nothing
                // touches views unless the fragment is still added to a live activity.
                if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded()) {
                    return;
                }
                if (result == null || result.data == null || result.data.layoutList == null || result.data.layoutList.size() == 0) {
                    // Only an empty first page shows the error view; an empty later page just ends
                    // paging and keeps the themes already shown.
                    if (page == 1) {
                        setEmptyMessage(getString(R.string.empty_data));
                    }
                    mAdapter.disableLoadMore();
                    mAdapter.hideLoadMore();
                    if (mRecyclerView != null && mOnScrollListener != null) {
                        // Without the listener, further scrolling no longer calls loadMore until
                        // fetch attaches it again.
                        mRecyclerView.removeOnScrollListener(mOnScrollListener);
                    }
                    return;
                }
                mAdapter.setEnableLoadMore();
                // Results served from "local_storage" are flagged on every layout item.
                boolean isLocalData = !TextUtils.isEmpty(result.data.jsonSource) && result.data.jsonSource.equals("local_storage");
                for (LayoutItem layoutItem : result.data.layoutList) {
                    layoutItem.isLocalData = isLocalData;
                }
                // For example, a non-empty answer to page 1 sets mPage to 2, which the next
                // loadMore requests.
                mPage = page + 1;
                updateThemeUI(result.data);
            }

            @Override
            public void clientError(Response<ResultData<LayoutList>> call, RequestManager.Error error, String errorMsg) {
                super.clientError(call, error, errorMsg);
                // Errors on later pages leave the screen unchanged; only first-page failures
                // replace the grid with a message.
                if (page == 1) {
                    if (getContext() == null) {
                        return;
                    }
                    // Client errors show the message passed in by the callback instead of a fixed
                    // string.
                    setEmptyMessage(errorMsg);
                }
            }

            @Override
            public void serverError(Response<ResultData<LayoutList>> call,
                                    String message) {
                if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded()) {
                    return;
                }
                if (page == 1) {
                    if (getContext() == null) {
                        return;
                    }
                    setEmptyMessage(getString(R.string.empty_data));
                }
            }

            @Override
            public void networkError(IOException ex) {
                if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded()) {
                    return;
                }
                if (page == 1) {
                    if (getContext() == null) {
                        return;
                    }
                    // Network failures show the server-error text, while server and unexpected
                    // errors show the empty-data text.
                    setEmptyMessage(getString(R.string.server_error_text));
                }
            }

            @Override
            public void unexpectedError(Throwable error) {
                if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded()) {
                    return;
                }
                if (page == 1) {
                    if (getContext() == null) {
                        return;
                    }
                    setEmptyMessage(getString(R.string.empty_data));
                }
            }
        });
        // Hands the call to addRequest in BaseFragment.
        addRequest(call);
    }

    private void setEmptyMessage(String setEmptyMessage) {
        if (isDetached() || !isAdded()) {
            return;
        }
        // Switches the layout to its error view and puts the message in the title that onViewReady
        // looked up.
        mEmptyLayout.setContentVisible(false);
        mEmptyLayout.setErrorVisible(true);
        mEmptyLayout.setLoadingVisible(false);
        mEmptyTitleTV.setText(setEmptyMessage);
    }

    private void updateThemeUI(final LayoutList layoutList) {
        if (isDetached() || !isAdded()) {
            return;
        }
        mEmptyLayout.setContentVisible(true);
        mEmptyLayout.setErrorVisible(false);
        mEmptyLayout.setLoadingVisible(false);
        List<Object> mThumbs = new ArrayList<>();
        List<LayoutItem> layoutItems = layoutList.layoutList;
        int size = layoutItems.size();

        for (int i = 0; i < size; i++) {

            LayoutItem bannerData;
            bannerData = layoutItems.get(i);
            // Only layout items of type 4 produce output; any other type is skipped.
            if (bannerData.type == 4) {
                try {

                    if (bannerData.items == null || bannerData.items.isEmpty()) {
                        continue;
                    }
                    List<ThemeThumb> themeThumbs = new ArrayList<>();

                    int innerCount;

                    // A prefer of 0 means no limit; otherwise at most prefer thumbnails are taken,
                    // so prefer 4 with 10 items gives 4.
                    if (bannerData.prefer == 0) {
                        innerCount = bannerData.items.size();
                    } else {
                        innerCount = Math.min(bannerData.prefer, bannerData.items.size());
                    }

                    int length = bannerData.items.size();
                    for (int j = 0; j < length; j++) {
                        // innerCount caps positions in the list as it shrinks, so the section
                        // takes up to innerCount themes that are not installed, counted from the
                        // start.
                        if (j >= innerCount) {
                            break;
                        }
                        Item item = bannerData.items.get(j);
                        boolean installed = PackageUtils.isAppInstalled(AppContext.getInstance().getContext(), item.pkgName);
                        // Themes known to ThemeManager count as installed too when
                        // AppConfig.checkLocalThemes is set.
                        installed = installed || (AppConfig.checkLocalThemes && ThemeManager.getInstance().isThemeInstalled(item.pkgName));
                        if (installed) {
                            // drop themes that are already available on the device
                            bannerData.items.remove(j);
                            j--;
                            length--;
                            continue;
                        }

                        String thumbImage = item.image;
                        // The compressed image is preferred whenever it is not empty.
                        if (!TextUtils.isEmpty(item.imageCompress)) {
                            thumbImage = item.imageCompress;
                        }
                        String bannerTitle = bannerData.title;
                        String downloadUrl = item.downloadUrl;
                        String key = item.key;
                        String fileType = item.name;
                        String pkgName = item.pkgName;
                        // Installed items are removed before j moves on, so j is also this
                        // thumbnail's index in themeThumbs, and even indexes mark the first
                        // thumbnail of each pair.
                        boolean isFirst = j % 2 == 0;
                        boolean isLocalStorage = "local_storage".equals(layoutList.jsonSource);
                        boolean isLiked = ThemeLikeManager.getInstance().isLiked(item.key);
                        themeThumbs.add(new ThemeThumb(thumbImage, "GET",
                                "theme_online",
                                bannerTitle, downloadUrl, key, fileType, pkgName, isFirst, isLocalStorage, isLiked));
                    }
                    // keep an even number of thumbnails so that rows stay full
                    if (themeThumbs.size() > 0 && themeThumbs.size() % 2 == 1) {
                        // For example, 5 thumbnails become 4, and a single thumbnail becomes none,
                        // which leaves the section out.
                        themeThumbs.remove(themeThumbs.size() - 1);
                    }
                    if (themeThumbs.size() > 0 && themeThumbs.size() % 2 == 0) {
                        // Each kept section puts a TitleNav header with the section title, "more"
                        // text, key, url and type ahead of its thumbnails.
                        mThumbs.add(new TitleNav(bannerData.title, getString(R.string.title_more),
                                bannerData.key, bannerData.url,
                                bannerData.type));
                        ThemeThumbUtils.prepareList(themeThumbs);
                        mThumbs.addAll(themeThumbs);
                    }
                } catch (Exception e) {
                    // Exceptions are caught for each section, so one bad layout item does not stop
                    // the sections after it.
                    e.printStackTrace();
                }
            }
        }
        // Adds the new rows after the existing ones, then hides the load-more indicator that
        // onScrolled posted.
        mAdapter.addThemeData(mThumbs);
        mAdapter.hideLoadMore();
    }

    private void hideKeyboard() {
        hideKeyboardView();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // hideKeyboardView only changes views; this call also asks the input method to hide its
        // window for the input's token.
        imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0 /* flags */);
    }

    private void hideKeyboardView() {
        mKeyboardIsShowing = false;
        mInput.setVisibility(View.GONE);
        mBackground.setVisibility(View.GONE);
    }

    private void showKeyboard() {
        mKeyboardIsShowing = true;
        mInput.setVisibility(View.VISIBLE);
        mInput.requestFocus();
        // Raises the input 8dp so it is drawn above the grid while the background view is shown.
        ViewCompat.setElevation(mInput, DimenUtils.dp2px(getContext(), 8.0F));
        mBackground.setVisibility(View.VISIBLE);
        try {
            InputMethodManager imm = (InputMethodManager) AppContext.getInstance().getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Any exception from getting or using the input method service is printed and does not
            // stop the input from showing.
            imm.showSoftInput(mInput, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
