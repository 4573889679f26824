package com.bralerix.ui.store.threedimen.page;

import com.bralerix.ui.store.branded.page.CategoryBrandedNewFragment;

/** The store's 3D page: the themes of the "3d" category, in the branded page's grid. */
public class CategoryThreeDimensionFragment extends CategoryBrandedNewFragment {

    public CategoryThreeDimensionFragment() {
        setArguments(CategoryBrandedNewFragment.newInstance("3d").getArguments());
    }
}
