/*
 * Holds the views of a theme card: a preview image, a loading spinner, a manage area and a
 * more-content label, plus the selected marker and ad image fields taken from
 * BaseRecommendViewHolder. The constructor only looks up views and tints the spinner; the caller
 * fills in the content.
 */
package com.bralerix.ui.adapter.holder;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.inputmethod.latin.LatinIME;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.process.BitmapUtils;

public class RecommendImgViewHolder extends BaseRecommendViewHolder {
    public AppCompatImageView preViewImg;
    public ProgressBar progressBae;
    public View llManageTheme;
    public AppCompatTextView moreContentText;

    public RecommendImgViewHolder(View view) {
        super(view);
        llManageTheme = view.findViewById(R.id.llManageTheme);
        preViewImg = view.findViewById(R.id.card_image);
        progressBae = view.findViewById(R.id.card_progress);
        BitmapUtils.isDarkMode(view.getContext());
        // mutate gives this spinner its own drawable state, so the accent colour filter doesn't
        // spread to other views that share the same drawable.
        progressBae.getIndeterminateDrawable().mutate().setColorFilter(LatinIME.getInstance().getResources().getColor(R.color.accent_color), PorterDuff.Mode.SRC_ATOP);
        moreContentText = view.findViewById(R.id.more_content_text);
        selected = view.findViewById(R.id.selected);
        adImg = view.findViewById(R.id.card_ad);
    }

    public static RecommendImgViewHolder holder(LayoutInflater inflater, ViewGroup parent) {
        return new RecommendImgViewHolder(inflater.inflate(R.layout.menu_theme_card, parent, false));
    }
}
