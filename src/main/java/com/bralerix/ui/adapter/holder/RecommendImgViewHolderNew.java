/*
 * Holds the views of the newer theme card layout (a preview image, an action icon, a selected
 * marker and an ad image), looked up once so an adapter can set them on each bind without
 * searching again.
 */
package com.bralerix.ui.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class RecommendImgViewHolderNew extends RecyclerView.ViewHolder {
    public ImageView preViewImg;
    public ImageView actionIV;
    public View selected;
    public View adImg;

    public RecommendImgViewHolderNew(View view) {
        super(view);
        preViewImg = view.findViewById(R.id.card_image);
        actionIV = view.findViewById(R.id.action_iv);
        selected = view.findViewById(R.id.selected);
        adImg = view.findViewById(R.id.card_ad);
    }

    /**
     * Inflates without attaching and leaves adding the view to the RecyclerView.
     */
    public static RecommendImgViewHolderNew holder(LayoutInflater inflater, ViewGroup parent) {
        return new RecommendImgViewHolderNew(inflater.inflate(R.layout.menu_theme_card_new, parent, false));
    }
}
