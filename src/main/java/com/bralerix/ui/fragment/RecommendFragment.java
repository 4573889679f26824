package com.bralerix.ui.fragment;

import android.os.Bundle;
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
import com.bralerix.ui.adapter.RecommendAdapter;
import com.bralerix.widget.EmptyLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.process.PackageUtils;
import app.process.PrefsUtils;

import config.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.theme.ThemeManager;

import retrofit2.Call;
import retrofit2.Response;

import drametec.ThemeLikeManager;

/**
 * Shows a two-column grid of recommended themes fetched from the server, leaving out themes
 * already on the device.
 */
public class RecommendFragment extends BaseFragment {

    private EmptyLayout mEmptyLayout;
    private RecyclerView mRecyclerView;
    private RecommendAdapter mAdapter;
    private TextView mEmptyTitleTV;
    private TextView mEmptyBtn;
    private ThemeList themeList = null;
    /**
     * Last seen value of the "pref_recommend_more" preference; a change triggers a re-filter in
     * onResume.
     */
    private long index;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recommend, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        long k = PrefsUtils.getLong(AppContext.getInstance().getContext(), "pref_recommend_more", 0);
        // On a changed preference the cached list is re-filtered without a new request; before the
        // first response themeList is null and nothing is added.
        if (index != k) {
            index = k;
            updateData(themeList);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEmptyLayout(view);
        initContainer(view);
        initData();
        // Read after setup, so the first onResume sees the same value and does not re-filter.
        index = PrefsUtils.getLong(AppContext.getInstance().getContext(), "pref_recommend_more", 0);

    }

    private void initContainer(View v) {
        mRecyclerView = (RecyclerView) v.findViewById(R.id.contentContainer);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mAdapter = new RecommendAdapter(getContext(), getActivity().getIntent().getBooleanExtra("isGp", false));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        if (mEmptyLayout == null) {
            return;
        }
        mEmptyLayout.setContentVisible(false);
        mEmptyLayout.setErrorVisible(false);
        mEmptyLayout.setLoadingVisible(true);
        // The request starts from the view's message queue, after the loading state has been set.
        mEmptyLayout.post(new Runnable() {
            @Override
            public void run() {
                fetch();
            }
        });
    }

    private void fetch() {
        Call<ResultData<ThemeList>> category = RequestManager.getInstance().getApi()
                .getCategoryThemes("xHgXAu89Rr");
        category.enqueue(new RequestManager.RequestCallback<ResultData<ThemeList>>() {

            @Override
            public void clientError(Response<ResultData<ThemeList>> response, RequestManager.Error e, String msg) {
                // showEmptyMessage itself returns when the fragment is detached or not added.
                super.clientError(response, e, msg);
                showEmptyMessage(msg);
            }

            @Override
            public void serverError(Response<ResultData<ThemeList>> response, String msg) {
                super.serverError(response, msg);
                showEmptyMessage(msg);
            }

            @Override
            public void networkError(IOException exception) {
                super.networkError(exception);
                // Callbacks may run after the fragment has left its activity; the UI is not
                // touched then.
                if (getActivity() == null || getActivity().isFinishing() || isDetached()
                        || !isAdded()) {
                    return;
                }
                showEmptyMessage(getString(R.string.server_error_text));
            }

            @Override
            public void success(Response<ResultData<ThemeList>> response, ResultData<ThemeList> result) {
                if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded()) {
                    return;
                }
                // A missing body or missing data is shown as an empty result.
                if (response != null && response.body() != null && response.body().data != null) {
                    // Cached so onResume can rebuild the list without another request.
                    themeList = response.body().data;
                    updateData(themeList);
                } else {
                    showEmptyMessage(getString(R.string.empty_data));
                }
            }
        });
        addRequest(category);
    }

    private void initEmptyLayout(View v) {
        mEmptyLayout = (EmptyLayout) v.findViewById(R.id.emptyLayout);
        mEmptyLayout.setEmptyLifeCycle(new EmptyLayout.EmptyLifeCycle() {
            @Override
            public void onShow() {

            }

            @Override
            public void onViewReady(View emptyView) {
                // The error title and retry button exist only from this callback; showEmptyMessage
                // depends on mEmptyTitleTV being set here.
                mEmptyTitleTV = emptyView.findViewById(R.id.empty_title);
                mEmptyBtn = emptyView.findViewById(R.id.empty_btn);
                mEmptyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry switches back to the loading state before fetching again.
                        mEmptyLayout.setContentVisible(false);
                        mEmptyLayout.setErrorVisible(false);
                        mEmptyLayout.setLoadingVisible(true);
                        fetch();
                    }
                });
            }

            @Override
            public void onReset() {

            }
        });
        mEmptyLayout.start();
    }

    private void showEmptyMessage(String msg) {
        if (isDetached() || !isAdded()) {
            return;
        }
        mEmptyLayout.setContentVisible(false);
        mEmptyLayout.setErrorVisible(true);
        mEmptyLayout.setLoadingVisible(false);
        mEmptyTitleTV.setText(msg);
    }

    private void updateData(ThemeList themeList) {
        // Content is shown first; if filtering leaves nothing, the empty message replaces it,
        // while a null or empty server list leaves the adapter unchanged.
        mEmptyLayout.setContentVisible(true);
        mEmptyLayout.setErrorVisible(false);
        mEmptyLayout.setLoadingVisible(false);
        List<Theme> list = new ArrayList<>();
        if (themeList != null && themeList.themeList != null && themeList.themeList.size() > 0) {
            for (Theme theme : themeList.themeList) {
                // themes already present on the device are left out
                if (PackageUtils.isInstalled(AppContext.getInstance().getContext(), theme.pkg_name) || (AppConfig.filterEnabled && ThemeManager.getInstance().isThemeInstalled(theme.pkg_name))) {
                } else {
                    // The liked flag is refreshed on every rebuild.
                    theme.setIsLiked(ThemeLikeManager.getInstance().isLiked(theme.key));
                    list.add(theme);
                }
            }
            if (list.size() > 0) {
                mAdapter.setDatas(list);
                // After new data arrives the grid returns to the top.
                mRecyclerView.scrollToPosition(0);
            } else {
                showEmptyMessage(getString(R.string.empty_data));
            }
        }

    }
}
