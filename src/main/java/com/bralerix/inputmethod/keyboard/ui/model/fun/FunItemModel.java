package com.bralerix.inputmethod.keyboard.ui.model.fun;

import android.view.View;

/**
 * One item of a fun panel page (an emoji, a gif, a britenix text...): the tab it belongs to, its
 * data, the data type that picks how it is shown, and who handles a tap on it.
 */
public class FunItemModel {

    /** An item's data read as text: a string, or a string resource id (0 or -1 when none). */
    public interface DataItem {
        int getInt();

        String getString();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, FunItemModel model);

        boolean onItemLongClick(View view, int position, FunItemModel model);
    }

    public final FunCategoryModel categoryModel;
    public final DataItem dataItem;
    public final int dataType;
    private OnItemClickListener onItemClickListener;

    public FunItemModel(FunCategoryModel categoryModel, DataItem dataItem, int dataType) {
        this.categoryModel = categoryModel;
        this.dataItem = dataItem;
        this.dataType = dataType;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
