/*
 * Shows the emoticon management list in a vertical RecyclerView backed by
 * EmoticonManagementAdapter, which loads its rows from EmoticonStorage when onViewCreated creates
 * it. Edit mode set on the fragment is passed on to the adapter. isShowMenu reads the same storage
 * lists to decide whether a menu should be shown.
 */
package com.bralerix.emoticon.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.emoticon.ui.adapter.EmoticonManagementAdapter;
import com.bralerix.ui.BaseFragment;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;

import storage.EmoticonStorage;

public class EmoticonManagementFragment extends BaseFragment {
    /**
     * Downloaded-name count at which isShowMenu stops counting the custom option as available.
     */
    public final int maxCount = 5;
    private RecyclerView mRecyclerView;
    private EmoticonManagementAdapter adapter;

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * True when fewer than maxCount names are downloaded or any custom name exists. Example: five
     * downloaded names and no custom names give false, while four downloaded names give true.
     */
    public boolean isShowMenu() {
        ArrayList<String> customName = EmoticonStorage.getCustomNames();
        ArrayList<String> downloadName = EmoticonStorage.getDownloadedNames(true);
        boolean showCustom = false;
        if (downloadName != null && !downloadName.isEmpty()) {
            if (downloadName.size() < maxCount)
                showCustom = true;
        } else {
            showCustom = true;
        }
        boolean showDownload = false;
        if (customName != null && !customName.isEmpty())
            showDownload = true;
        return showCustom || showDownload;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_local_recycler_view, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        adapter = new EmoticonManagementAdapter(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setEditing(boolean edit) {
        super.setEditing(edit);
        if (adapter != null)
            adapter.setEditing(edit);
    }
}
