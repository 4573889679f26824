/*
 * Holds the single image view of a theme share item, which create inflates from its own layout
 * without attaching it to the parent.
 */
package com.bralerix.ui.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class ThemeShareViewHolder extends RecyclerView.ViewHolder {
    public AppCompatImageView imageView;

    public ThemeShareViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.iv);
    }

    public static ThemeShareViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_theme_share, parent, false);
        return new ThemeShareViewHolder(view);
    }
}
