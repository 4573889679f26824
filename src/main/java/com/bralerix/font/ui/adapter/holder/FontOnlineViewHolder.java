package com.bralerix.font.ui.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.font.FontInfo;
import com.xinmei365.fontsdk.bean.Font;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * One online font row: the name, a preview (the SDK's picture, or a text drawn in a local font),
 * the mark of the font in use and the download button.
 */
public class FontOnlineViewHolder extends RecyclerView.ViewHolder {
    public final TextView textFontName;
    public final TextView textFontPreview;
    public final ImageView imageFontPreview;
    public final View imageFontSelect;
    public final View flAction;
    public final View actionDownload;
    /** The SDK font the row shows, null for a local font. */
    public Font font;

    private FontOnlineViewHolder(View itemView) {
        super(itemView);
        textFontName = itemView.findViewById(R.id.text_font_name);
        textFontPreview = itemView.findViewById(R.id.text_font_preview);
        imageFontPreview = itemView.findViewById(R.id.image_font_preview);
        imageFontSelect = itemView.findViewById(R.id.image_font_select);
        flAction = itemView.findViewById(R.id.fl_action);
        actionDownload = itemView.findViewById(R.id.action_download);
    }

    public static FontOnlineViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return new FontOnlineViewHolder(inflater.inflate(R.layout.item_font_online, parent, false));
    }

    /** Shows the name; the row's place among the font rows is kept as its tag. */
    public void bind(FontInfo.ViewItem item, int index) {
        textFontName.setText(item.name);
        itemView.setTag(index);
    }
}
