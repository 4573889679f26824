package com.bralerix.ui.store.daily.page;

import com.bralerix.ui.store.branded.page.CategoryBrandedNewFragment;

/** The store's daily page: the themes of the "daily" category, in the branded page's grid. */
public class CategoryDailyFragment extends CategoryBrandedNewFragment {

    public CategoryDailyFragment() {
        setArguments(CategoryBrandedNewFragment.newInstance("daily").getArguments());
    }
}
