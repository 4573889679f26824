// Stand-in for com.daimajia.slider:library's BaseSliderView (the library is served by no registry
// here): one slide, whose view SliderLayout shows. Only the members the app uses.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;

public abstract class BaseSliderView {

    protected Context mContext;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /** The slide's view; SliderLayout adds it once per addSlider. */
    public abstract View getView();
}
