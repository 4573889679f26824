/*
 * Holds the text view of one detail row in an expandable RecyclerView list, looked up by id once
 * when the holder is created.
 */
package com.bralerix.emoticon.ui.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class EmoticonDetailHolder extends AbstractExpandableItemViewHolder {
    public AppCompatTextView tvEmocticon;

    public EmoticonDetailHolder(View view) {
        super(view);
        tvEmocticon = view.findViewById(R.id.tv_emocticon);
    }
}
