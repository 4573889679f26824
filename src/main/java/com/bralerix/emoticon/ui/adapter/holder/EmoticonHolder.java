/*
 * Caches the title, add label, icon and delete icon views of one emoticon row, each found by id
 * once when the holder is created.
 */
package com.bralerix.emoticon.ui.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

public class EmoticonHolder extends AbstractExpandableItemViewHolder {
    public AppCompatTextView title;
    /**
     * EmoticonManagementAdapter hides this view on every bind.
     */
    public AppCompatTextView add;
    public AppCompatImageView icon;
    public AppCompatImageView ivDel;

    public EmoticonHolder(View view) {
        super(view);
        title = view.findViewById(R.id.title);
        icon = view.findViewById(R.id.icon);
        add = view.findViewById(R.id.add);
        ivDel = view.findViewById(R.id.iv_del);
    }
}
