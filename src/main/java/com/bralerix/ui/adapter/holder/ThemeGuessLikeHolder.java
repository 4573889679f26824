package com.bralerix.ui.adapter.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** The "guess you like" title row above the themes a search offers when it found none. */
public class ThemeGuessLikeHolder extends RecyclerView.ViewHolder {

    private ThemeGuessLikeHolder(android.view.View view) {
        super(view);
    }

    public static ThemeGuessLikeHolder holder(LayoutInflater inflater, ViewGroup parent) {
        return new ThemeGuessLikeHolder(inflater.inflate(R.layout.item_theme_guess_like, parent, false));
    }
}
