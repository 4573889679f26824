package com.bralerix.inputmethod.keyboard.ui.model.fun;

import java.util.List;

import app.stats.track.ShowEventTracker;

/**
 * A fun panel page with content (gif, britenix...): it fetches its category tabs and the items of
 * each tab, and reports what is shown through its event sender. These models are made without a
 * bottom-bar type or icons.
 */
public abstract class FunContentModel extends FunModel {

    /** Called with the category tabs once fetched, or with the error. */
    public interface OnFetchCategoriesFinishListener {
        void onFetchCategoryFinish(List<FunCategoryModel> result);

        void onFetchCategoryError();
    }

    /** Called with the items of one category once fetched, when there are none, or on error. */
    public interface OnItemFetchedListener {
        void onFetchFinish(List<FunItemModel> result);

        void onResultEmpty();

        void onFetchError();
    }

    protected FunContentModel() {
        super(new FunModelBuilder(null));
    }

    /** A bottom-bar button of its own that shows this content page. */
    protected FunContentModel(FunModelBuilder builder) {
        super(builder);
    }

    public abstract void fetchCategories(OnFetchCategoriesFinishListener listener);

    public abstract void cancelFetchCategories();

    public abstract void fetchItems(FunCategoryModel categoryModel, OnItemFetchedListener listener);

    public abstract void cancelFetchItems();

    public abstract void fetchRecentData(FunCategoryModel categoryModel, OnItemFetchedListener listener);

    public abstract ShowEventTracker getEventSender();

    /** The first tab is the recent page, filled by fetchRecentData. */
    public boolean isSupportRecentPage() {
        return true;
    }

    /** Refreshes the items of a tab in place; false when the model does not (the page is fetched again). */
    public boolean refreshItems(FunCategoryModel categoryModel, OnItemFetchedListener listener) {
        return false;
    }

    public boolean isShowingSearchIcon() {
        return false;
    }
}
