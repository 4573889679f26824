package com.bralerix.inputmethod.keyboard.ui.view.fun.top;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bralerix.inputmethod.keyboard.ui.view.fun.FunTopView;

/**
 * A page of the fun panel's top bar. It builds its views as it is made, and tells the bar the
 * height it takes each time the bar shows it.
 */
public abstract class FunTopBaseSubView extends FrameLayout {

    protected FunTopView funTopView;

    public FunTopBaseSubView(Context context) {
        super(context);
        initView();
    }

    public FunTopBaseSubView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setFunTopView(FunTopView funTopView) {
        this.funTopView = funTopView;
    }

    public abstract void initView();

    /** Sizes the page for showing and returns its height in pixels (0: as tall as its content). */
    public abstract int updateLayoutHeight();
}
