/*
 * Shows one theme category as a two-column grid of branded cards, fetched from the server by the
 * key passed to newInstance. onViewCreated sets up the empty layout, then the grid, then starts
 * the load, because each later step uses what the earlier ones made. The Retrofit callback either
 * fills the adapter with themes not already installed or shows an error page whose retry button
 * repeats the same request. When the page becomes visible, like flags are re-read from
 * ThemeLikeManager; when it hides, the manager is flushed.
 */
package com.bralerix.ui.store.branded.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;
import com.bralerix.application.AppContext;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.BaseFragment;
import com.bralerix.ui.adapter.decoration.ItemSpan2Decoration;
import com.bralerix.ui.store.branded.adapter.BrandedCategoryAdapter;
import com.bralerix.ui.store.branded.model.BrandedThumb;
import com.bralerix.widget.EmptyLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.process.PackageUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.theme.ThemeManager;

import retrofit2.Call;
import retrofit2.Response;

import drametec.ThemeLikeManager;

import config.AppConfig;

public class CategoryBrandedNewFragment extends BaseFragment {

    private BrandedCategoryAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;
    private TextView mEmptyTitleTV;
    private TextView mEmptyBtn;
    private static final String KEY_THEME_KEY = "theme_key";
    /**
     * Replaced from the arguments in initData before any request is made.
     */
    private String mThemeKey = "w1fvm7pEoT";

    /**
     * initData reads the key from the arguments bundle set here, so the fragment is expected to be
     * created through this factory.
     */
    public static CategoryBrandedNewFragment newInstance(String key) {
        CategoryBrandedNewFragment fragment = new CategoryBrandedNewFragment();
        Bundle b = new Bundle();
        b.putString(KEY_THEME_KEY, key);
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.category_fragment_branded_new, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initData shows the loading state through mEmptyLayout, and a response
        // writes into mAdapter, so both must exist first.
        initEmptyLayout(view);
        initContainer(view);
        initData();
    }

    private void initContainer(View view) {
        mRecyclerView = view.findViewById(R.id.contentContainer);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new ItemSpan2Decoration(view.getContext()));
        mAdapter = new BrandedCategoryAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        mThemeKey = getArguments().getString(KEY_THEME_KEY);
        // Starts in the loading state, with content and error hidden, until a callback switches to
        // the content or the error page.
        mEmptyLayout.setContentVisible(false);
        mEmptyLayout.setErrorVisible(false);
        mEmptyLayout.setLoadingVisible(true);
        fetchInternal(mThemeKey);
    }

    private void initEmptyLayout(View view) {
        mEmptyLayout = view.findViewById(R.id.emptyLayout);
        // The title and retry views exist only once onViewReady fires, so mEmptyTitleTV is set
        // there and used later by showEmptyMessage.
        mEmptyLayout.setEmptyLifeCycle(new EmptyLayout.EmptyLifeCycle() {
            @Override
            public void onReset() {
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onViewReady(View emptyLayout) {
                mEmptyTitleTV = emptyLayout.findViewById(R.id.empty_title);
                mEmptyBtn = emptyLayout.findViewById(R.id.empty_btn);
                mEmptyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry resets to the loading state and repeats the request with the key
                        // already read from the arguments.
                        mEmptyLayout.setContentVisible(false);
                        mEmptyLayout.setErrorVisible(false);
                        mEmptyLayout.setLoadingVisible(true);
                        fetchInternal(mThemeKey);
                    }
                });
            }
        });
        mEmptyLayout.start();
    }

    private void fetchInternal(String category) {
        // The call is enqueued, so callbacks arrive later, possibly after the fragment has left
        // its activity; each path checks this before touching views.
        Call<ResultData<ThemeList>> requestCall =
                RequestManager.getInstance().getApi().getCategoryThemes(category);
        requestCall.enqueue(new RequestManager.RequestCallback<ResultData<ThemeList>>() {
            @Override
            public void networkError(IOException e) {
                super.networkError(e);
                // Shows the error only while the activity exists and is not finishing and the
                // fragment is attached; getString also needs a context, hence the extra check.
                if ((null != CategoryBrandedNewFragment.this.getActivity() &&
                        !CategoryBrandedNewFragment.this.getActivity().isFinishing())
                        && !CategoryBrandedNewFragment.this.isDetached() && CategoryBrandedNewFragment.this.isAdded()) {
                    if (CategoryBrandedNewFragment.this.getContext() == null) {
                        return;
                    }
                    showEmptyMessage(getString(R.string.server_error_text));
                }
            }

            @Override
            public void serverError(Response<ResultData<ThemeList>> response,
                                    String message) {
                super.serverError(response, message);
                // showEmptyMessage itself returns early when the fragment is detached or not
                // added.
                showEmptyMessage(message);
            }


            @Override
            public void clientError(Response<ResultData<ThemeList>> response,
                                    RequestManager.Error error, String message) {
                super.clientError(response, error, message);
                showEmptyMessage(message);
            }

            @Override
            public void success(Response<ResultData<ThemeList>> response,
                                ResultData<ThemeList> data) {
                if ((null != CategoryBrandedNewFragment.this.getActivity() &&
                        !CategoryBrandedNewFragment.this.getActivity().isFinishing())
                        && !CategoryBrandedNewFragment.this.isDetached() && CategoryBrandedNewFragment.this.isAdded()) {
                    // A missing body, data or list each shows the empty-data message. An empty
                    // list still goes to updateUI and leaves an empty grid.
                    if (response == null || response.body() == null) {
                        showEmptyMessage(getContext().getString(R.string.empty_data));
                        return;
                    }
                    ThemeList themeList = response.body().data;
                    if (themeList == null) {
                        showEmptyMessage(getContext().getString(R.string.empty_data));
                        return;
                    }
                    if (themeList.themeList == null) {
                        showEmptyMessage(getContext().getString(R.string.empty_data));
                        return;
                    }
                    updateUI(themeList);
                }
            }
        });
        // Handed to the base fragment's addRequest after being enqueued.
        addRequest(requestCall);
    }

    private void updateUI(ThemeList themeList) {
        if (isDetached() || !isAdded()) return;
        mEmptyLayout.setContentVisible(true);
        mEmptyLayout.setErrorVisible(false);
        mEmptyLayout.setLoadingVisible(false);
        List<Theme> themeList1 = themeList.themeList;
        List<BrandedThumb> thumbList = new ArrayList<>();
        int pos = 0;
        for (int i = 0; i < themeList1.size(); i++) {
            Theme theme = themeList1.get(i);
            String pkgName = theme.pkg_name;
            // themes already present on the device are not listed
            boolean isInstalled =
                    PackageUtils.isInstalled(AppContext.getInstance().getContext(), pkgName) ||
                            AppConfig.filterLocalThemes &&
                                    ThemeManager.getInstance().isThemeInstalled(pkgName);
            // Because && binds tighter than ||, a package installed on the device is skipped in
            // every case, while ThemeManager is consulted only when AppConfig.filterLocalThemes is
            // set.
            if (!isInstalled) {
                String cover = theme.preview;
                // The compressed preview is used as the cover when present; otherwise the full
                // preview is used.
                if (!TextUtils.isEmpty(theme.previewCompress)) {
                    cover = theme.previewCompress;
                }
                // pos counts only listed themes, so the alternating flag follows grid order. For
                // example, with themes A, B and C where B is installed, A gets true and C gets
                // false. The liked flag comes from ThemeLikeManager by key.
                BrandedThumb item = new BrandedThumb(cover, "GET",
                        theme.pkg_name,
                        theme.download_url,
                        theme.key,
                        theme.name,
                        pos % 2 == 0,
                        ThemeLikeManager.getInstance().isLiked(theme.key));
                pos++;
                thumbList.add(item);
            }
        }
        // Replaces the adapter's whole list, even when every theme was filtered out.
        mAdapter.setThumbs(thumbList);
    }

    @Override
    protected void onUserVisibleChanged(boolean visible) {
        super.onUserVisibleChanged(visible);
        // On becoming visible, each card's liked flag is compared with ThemeLikeManager, and only
        // rows whose flag differs are updated and redrawn.
        if (visible) {
            // Both are null before onViewCreated, so the sync is skipped if visibility changes
            // first.
            BrandedCategoryAdapter adapter = mAdapter;
            RecyclerView view = mRecyclerView;
            if (adapter != null && view != null) {
                List<BrandedThumb> thumbs = adapter.getThumbs();
                if (thumbs != null) {
                    int count = thumbs.size();
                    for (int i = 0; i < count; i++) {
                        BrandedThumb theme = thumbs.get(i);
                        boolean isLiked = ThemeLikeManager.getInstance().isLiked(theme.getKey());
                        if (theme.isLiked() != isLiked) {
                            theme.setLiked(isLiked);
                            mAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        } else {
            // Likes toggled on this page go to ThemeLikeManager by key, and the manager is flushed
            // when the page hides.
            ThemeLikeManager.getInstance().flush();
        }
    }

    private void showEmptyMessage(String message) {
        // Returns early when detached or not added. Otherwise it hides the content and spinner and
        // shows the error page with the message, which for server and client errors is the
        // callback's own text.
        if (isDetached() || !isAdded()) return;
        mEmptyLayout.setContentVisible(false);
        mEmptyLayout.setErrorVisible(true);
        mEmptyLayout.setLoadingVisible(false);
        mEmptyTitleTV.setText(message);
    }
}
