package com.bralerix.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.ui.BaseFragment;
import com.bralerix.ui.adapter.DiyManagementExpandableAdapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import app.theme.ThemeManager;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The downloads page's DIY tab: the theme creator entry and the user's own themes, two a row;
 * while editing they can be deleted or opened in the editor.
 */
public class DiyManagementFragment extends BaseFragment {

    private RecyclerViewExpandableItemManager mItemManager;
    private RecyclerView.Adapter mWrappedAdapter;
    private DiyManagementExpandableAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_local_recycler_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),
                getResources().getInteger(R.integer.recycler_view_grid_layout_manager_span_count));
        mItemManager = new RecyclerViewExpandableItemManager(null);
        mAdapter = new DiyManagementExpandableAdapter(
                new String[]{getString(R.string.group_name_custom)}, mItemManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the group header takes the whole row
                return RecyclerViewExpandableItemManager.getPackedPositionChild(
                        mItemManager.getExpandablePosition(position)) == -1 ? layoutManager.getSpanCount() : 1;
            }
        });
        mWrappedAdapter = mItemManager.createWrappedAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mWrappedAdapter);
        mItemManager.attachRecyclerView(recyclerView);
        mAdapter.updateUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdapter.updateUI();
    }

    @Override
    public void onDestroyView() {
        mItemManager.release();
        WrapperAdapterUtils.releaseAll(mWrappedAdapter);
        super.onDestroyView();
    }

    @Override
    public boolean isShowMenu() {
        return !ThemeManager.getInstance().getCustomThemes().isEmpty();
    }

    @Override
    public void setEditing(boolean edit) {
        super.setEditing(edit);
        if (mAdapter != null) {
            mAdapter.setEditing(edit);
            mAdapter.notifyDataSetChanged();
        }
    }
}
