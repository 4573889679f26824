/*
 * Wraps a SingleThemeView in a RecyclerView holder and hands the theme and ad tag to it, so all
 * drawing is left to that view.
 */
package com.bralerix.ui.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.widget.SingleThemeView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class SingleThemeViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT = R.layout.item_theme_single;
    public SingleThemeView themeView;

    public SingleThemeViewHolder(View view) {
        super(view);
        // The view with id item must be a SingleThemeView, or the cast throws when the holder is
        // built.
        themeView = (SingleThemeView) view.findViewById(R.id.item);
    }

    public static SingleThemeViewHolder holder(LayoutInflater inflater, ViewGroup parent) {
        return new SingleThemeViewHolder(inflater.inflate(LAYOUT, parent, false));
    }

    public void setAdTagRes(int res) {
        themeView.setAdTagRes(res);
    }

    public void setTheme(Theme theme) {
        themeView.setTheme(theme);
    }
}
