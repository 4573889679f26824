/*
 * View holder for a group row in an expandable list. The constructor looks up the container,
 * title, expand indicator, sync label and icon, divider and inner container once, and binding code
 * then reaches them through public fields.
 */
package com.bralerix.ui.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.bralerix.widget.ExpandableItemIndicator;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class BaseLocalGroupHolder extends AbstractExpandableItemViewHolder {
    public LinearLayout mContainer;
    public AppCompatTextView mGroupName;
    public ExpandableItemIndicator mIndicator;

    public TextView mTvSync;
    public View mIvSync;
    public View mViewDivider;
    public View mLlContainer;

    public BaseLocalGroupHolder(View itemView) {
        super(itemView);
        // Every lookup runs against this row's layout: a missing id leaves its field null, and a
        // view of a different class makes the cast fail here at construction.
        mContainer = (LinearLayout) itemView.findViewById(R.id.container);
        mGroupName = (AppCompatTextView) itemView.findViewById(R.id.text_title);
        mIndicator = (ExpandableItemIndicator) itemView.findViewById(R.id.indicator);
        mTvSync = (TextView) itemView.findViewById(R.id.tv_sync);
        mIvSync = itemView.findViewById(R.id.iv_sync);
        mViewDivider = itemView.findViewById(R.id.view_divider);
        mLlContainer = itemView.findViewById(R.id.ll_container);
    }
}
