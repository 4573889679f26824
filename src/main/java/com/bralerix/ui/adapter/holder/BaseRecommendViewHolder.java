package com.bralerix.ui.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A recommended theme card: its "selected" check and its ad badge, set by the card holders. */
public class BaseRecommendViewHolder extends RecyclerView.ViewHolder {
    public View selected;
    public View adImg;

    public BaseRecommendViewHolder(View itemView) {
        super(itemView);
    }
}
