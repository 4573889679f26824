package com.bralerix.font.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * One local font row: a preview text drawn in the font, the delete button shown while editing and
 * the mark of the font in use.
 */
public class FontViewHolder extends AbstractExpandableItemViewHolder {
    public final TextView textFontPreview;
    public final View actionDelete;
    public final View selected;

    public FontViewHolder(View itemView) {
        super(itemView);
        textFontPreview = itemView.findViewById(R.id.text_font_preview);
        actionDelete = itemView.findViewById(R.id.action_delete);
        selected = itemView.findViewById(R.id.image_font_select);
    }

    /** Keeps the row's place in its group as the row's tag. */
    public void bind(int position) {
        itemView.setTag(position);
    }
}
