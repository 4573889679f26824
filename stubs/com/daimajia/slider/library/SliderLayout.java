// Stand-in for com.daimajia.slider:library's SliderLayout (the library is served by no registry
// here): shows one slide at a time and, while auto-cycling, moves to the next every 4 seconds
// (the library's default duration). Only the members the app uses.
package com.daimajia.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends FrameLayout {

    private static final long DURATION = 4000;

    private final List<View> mSlides = new ArrayList<>();
    private int mCurrent;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (!mSlides.isEmpty()) {
                show((mCurrent + 1) % mSlides.size());
            }
            postDelayed(this, DURATION);
        }
    };

    public SliderLayout(Context context) {
        super(context);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T extends BaseSliderView> void addSlider(T slider) {
        View view = slider.getView();
        mSlides.add(view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.setVisibility(mSlides.size() - 1 == mCurrent ? VISIBLE : GONE);
    }

    public void removeAllSliders() {
        mSlides.clear();
        removeAllViews();
        mCurrent = 0;
    }

    public void startAutoCycle() {
        stopAutoCycle();
        postDelayed(mNext, DURATION);
    }

    public void stopAutoCycle() {
        removeCallbacks(mNext);
    }

    private void show(int index) {
        mSlides.get(mCurrent).setVisibility(GONE);
        mCurrent = index;
        mSlides.get(mCurrent).setVisibility(VISIBLE);
    }
}
