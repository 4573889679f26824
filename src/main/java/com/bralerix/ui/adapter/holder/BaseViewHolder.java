package com.bralerix.ui.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.LayoutItemEntry;
import com.bralerix.model.app.Item;
import com.bralerix.ui.ThemeContentActivity;

/** A store row that shows one layout entry; a tapped item opens its theme page. */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void setEntry(LayoutItemEntry entry);

    /** Opens item's theme page, telling it the tap came from source. */
    protected void clickContent(View view, LayoutItemEntry entry, Item item, String source) {
        view.getContext().startActivity(
                ThemeContentActivity.Companion.createItemIntent(view.getContext(), item, source, 0));
    }
}
