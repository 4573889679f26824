package com.bralerix.inputmethod.keyboard.ui.model.fun;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.inputmethod.keyboard.ui.view.fun.content.FunContentAdapter;

import java.util.List;

/**
 * One tab of the fun panel: how its items are shown, its place, key and category id, and how
 * many columns its grid has.
 */
public class FunCategoryModel {

    public enum PresentType {
        EMOJI_IMAGE,
        RES_IMAGE,
        URL_IMAGE,
        TEXT,
        TEXT_WITH_RED_DOT,
        TEXT_BRITENIX_ONLINE
    }

    public final PresentType presentType;
    public final int index;
    public final String key;
    public final int categoryId;
    public final int column;
    private boolean needColored;
    /** The tab's title, for tabs listed by key and title. */
    public String title;
    /** Space kept at the end of the tab's item list. */
    public int itemListPageEdge;
    private FunContentAdapter adapter;

    public FunCategoryModel(PresentType presentType, int index, String key, int categoryId, int column) {
        this.presentType = presentType;
        this.index = index;
        this.key = key;
        this.categoryId = categoryId;
        this.column = column;
    }

    /** A tab at its place among the page's tabs, listed by key and title. */
    public FunCategoryModel(PresentType presentType, int index, String key, String title, int column) {
        this(presentType, index, key, 0, column);
        this.title = title;
    }

    /** A tab listed by key and title (text and britenix tabs). */
    public FunCategoryModel(PresentType presentType, String key, String title, int column) {
        this(presentType, 0, key, 0, column);
        this.title = title;
    }

    /** The tab's place among its page's tabs. */
    public int getPosition() {
        return index;
    }

    public String getKey() {
        return key;
    }

    /** Whether the tab icon takes the theme's colour. */
    public void setNeedColored(boolean needColored) {
        this.needColored = needColored;
    }

    public boolean isNeedColored() {
        return needColored;
    }

    public PresentType getCategoryType() {
        return presentType;
    }

    public int getItemListPageEdge() {
        return itemListPageEdge;
    }

    /** The adapter of the tab's items, made once per tab. */
    public FunContentAdapter getAdapter() {
        if (adapter == null) {
            adapter = new FunContentAdapter();
        }
        return adapter;
    }

    /** The tab's items in a grid of its columns (at least one). */
    public RecyclerView.LayoutManager getLayoutManager(Context context, List<FunItemModel> items) {
        return new GridLayoutManager(context, Math.max(1, column));
    }
}
