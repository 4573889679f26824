package com.bralerix.ui.store.foryou.page;

import com.bralerix.ui.store.branded.page.CategoryBrandedNewFragment;

import drametec.ThemeLikeStatus;

/**
 * The store's for-you page: the themes of the "foryou" category, in the branded page's grid, whose
 * hearts the like guide points at.
 */
public class CategoryForyouFragment extends CategoryBrandedNewFragment {

    private boolean mShowThemeLikeGuide;

    public CategoryForyouFragment() {
        setArguments(CategoryBrandedNewFragment.newInstance("foryou").getArguments());
    }

    public void setShowThemeLikeGuide(boolean show) {
        mShowThemeLikeGuide = show;
    }

    /** The like guide is due while the user has neither been shown it nor tapped a heart. */
    public boolean checkThemeLikeGuideCondition() {
        mShowThemeLikeGuide = !ThemeLikeStatus.isHeartGuided() && !ThemeLikeStatus.isHeartClicked();
        return mShowThemeLikeGuide;
    }
}
