package com.bralerix.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bralerix.ui.adapter.holder.BaseLocalGroupHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Base of the management pages' expandable lists. {@code group} holds the titles by real group
 * index; {@code realGroupIndexList} maps each shown group position to its real index, so an empty
 * group is simply left out of it. Subclasses give the children.
 */
public abstract class BaseExpandableItemAdapter<GVH extends BaseLocalGroupHolder, CVH extends AbstractExpandableItemViewHolder>
        extends AbstractExpandableItemAdapter<GVH, CVH> {

    protected String[] group;
    protected final List<Integer> realGroupIndexList = new ArrayList<>();

    public BaseExpandableItemAdapter(String[] group) {
        this.group = group;
    }

    /** The real index of a shown group position, or -1 past the shown groups. */
    public int getRealGroupIndex(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= realGroupIndexList.size()) {
            return -1;
        }
        return realGroupIndexList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return realGroupIndexList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return getRealGroupIndex(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @SuppressWarnings("unchecked")
    @Override
    public GVH onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return (GVH) new BaseLocalGroupHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.theme_local_lits_group_item, parent, false));
    }

    /** Shows the group's title and turns its arrow to the expanded state. */
    @Override
    public void onBindGroupViewHolder(GVH holder, int groupPosition, int viewType) {
        int realIndex = getRealGroupIndex(groupPosition);
        if (group != null && realIndex >= 0 && realIndex < group.length) {
            holder.mGroupName.setText(group[realIndex]);
        }
        int flags = holder.getExpandStateFlags();
        if ((flags & Integer.MIN_VALUE) != 0 && holder.mIndicator != null) {
            holder.mIndicator.setExpandedState((flags & 4) != 0, (flags & 8) != 0);
        }
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(GVH holder, int groupPosition, int x, int y, boolean expand) {
        return true;
    }
}
