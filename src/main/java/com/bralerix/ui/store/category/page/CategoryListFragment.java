package com.bralerix.ui.store.category.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.LayoutList;
import com.bralerix.model.app.Item;
import com.bralerix.model.app.LayoutItem;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.BaseFragment;
import com.bralerix.ui.store.category.model.CategoryThumb;
import com.bralerix.ui.store.common.titleNav.model.TitleNav;
import com.bralerix.ui.store.home.adapter.HomeCategoryAdapter;
import com.bralerix.ui.store.home.model.CategoryHorizontalContainer;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The store's category page: each category section of the server's category layout (type 18) as
 * its title over its categories. The "source" argument names the page for the list's cells.
 */
public class CategoryListFragment extends BaseFragment {

    private HomeCategoryAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.category_fragment_branded_new, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.contentContainer);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new HomeCategoryAdapter(getContext(),
                getArguments() == null ? null : getArguments().getString("source"));
        list.setAdapter(mAdapter);

        Call<ResultData<LayoutList>> call = RequestManager.getInstance().getApi().getHomeLayout();
        call.enqueue(new RequestManager.RequestCallback<ResultData<LayoutList>>() {
            @Override
            public void success(Response<ResultData<LayoutList>> response, ResultData<LayoutList> result) {
                if (!isAdded() || result == null || result.data == null) {
                    return;
                }
                List<Object> rows = new ArrayList<>();
                for (LayoutItem section : result.data.layoutList) {
                    if (section.type != 18 || section.items == null) {
                        continue;
                    }
                    List<CategoryThumb> thumbs = new ArrayList<>();
                    for (Item item : section.items) {
                        thumbs.add(new CategoryThumb(item.key, item.name, item.image, item.url));
                    }
                    rows.add(new TitleNav(section.title, null, section.key, section.url, section.type));
                    rows.add(new CategoryHorizontalContainer(thumbs));
                }
                mAdapter.addCategoryData(rows);
            }
        });
        addRequest(call);
    }
}
