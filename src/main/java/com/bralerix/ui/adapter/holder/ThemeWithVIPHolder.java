/*
 * Binds a theme into a grid item and sets its side margins, cover image and VIP tag. Views are
 * looked up once in the constructor, which can only be reached through holder(). On each bind,
 * setTheme mirrors the container's margins by position parity, loads theme.icon through Glide with
 * a centre crop and 4dp rounded corners, and shows or hides the VIP tag. The ad tag is set apart
 * from the theme through setAdTagRes, where a resource id of 0 hides it.
 */
package com.bralerix.ui.adapter.holder;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.application.AppContext;
import com.bralerix.glide.ImeGlideModule;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.Target;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;


import transform.RoundedCornersTransformation;

import app.support.RtlUtils;

import app.process.DimenUtils;



public class ThemeWithVIPHolder extends RecyclerView.ViewHolder {

    private static final int LAYOUT = R.layout.item_vip_thumb;
    /**
     * Computed once when the class loads, from the application context rather than any item's
     * context.
     */
    private static final int sCoverRadius = DimenUtils.dpToPx(AppContext.getInstance().getContext(), 4.0f);
    private View mContainer;
    private ImageView mCoverIV;
    private TextView mActionTV;
    private AppCompatImageView mAdTagIV;
    /**
     * Pixel values of 8dp, 15dp and 5dp. The 8dp margin is used only until the first setTheme call
     * replaces it with the parity margins.
     */
    private int mMargin;
    private int mMarginMax;
    private int mMarginMin;
    private ImageView mVipTagIV;

    private ThemeWithVIPHolder(View view) {
        super(view);
        mMargin = DimenUtils.dpToPx(AppContext.getInstance().getContext(), 8.0f);
        mMarginMax = DimenUtils.dpToPx(itemView.getContext(), 15f);
        mMarginMin = DimenUtils.dpToPx(itemView.getContext(), 5f);
        mCoverIV = view.findViewById(R.id.cover);
        mActionTV = view.findViewById(R.id.action);
        mContainer = view.findViewById(R.id.theme_container);
        mVipTagIV = view.findViewById(R.id.vip_tag);
        // Hidden until setTheme reads theme.vip.
        mVipTagIV.setVisibility(View.GONE);
        mActionTV.setText("GET");
        mAdTagIV = view.findViewById(R.id.iv_theme_ad_tag);
        // The slice drawable is chosen once per holder, so a layout-direction change only shows up
        // in newly created holders.
        mVipTagIV.setImageResource(RtlUtils.isRtlLayout(view.getContext())
                ? R.drawable.ic_vip_theme_slice_rtl : R.drawable.ic_vip_theme_slice);
        //设置外间距
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
        // The cast requires theme_container's parent to be a RelativeLayout. Params are only
        // written when they differ, which avoids asking for a layout pass that is not needed.
        if (params.rightMargin != mMargin || params.leftMargin != mMargin) {
            params.rightMargin = mMargin;
            params.leftMargin = mMargin;
            mContainer.setLayoutParams(params);
        }
    }

    public static ThemeWithVIPHolder holder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(LAYOUT, viewGroup, false);
        return new ThemeWithVIPHolder(view);
    }

    /**
     * A recycled holder keeps the previous tag, so this has to be called on every bind, with 0
     * meaning no tag.
     */
    public void setAdTagRes(int resId) {
        if (resId == 0) {
            mAdTagIV.setVisibility(View.GONE);
        } else {
            mAdTagIV.setImageResource(resId);
            mAdTagIV.setVisibility(View.VISIBLE);
        }
    }

    public void setTheme(Theme theme, int pos) {
        RelativeLayout.LayoutParams params;
        // Even positions get a wide left and narrow right margin, and odd positions get the mirror
        // image. For example, pos 2 gives left 15dp and right 5dp, while pos 3 gives left 5dp and
        // right 15dp. A negative odd pos gives -1 here and takes the odd branch.
        if (pos % 2 == 0) {
            //如果Left的值与max不等，或者right的值不等于min，重新给两边赋值
            params = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
            if (params.leftMargin != mMarginMax || params.rightMargin != mMarginMin) {
                params.leftMargin = mMarginMax;
                params.rightMargin = mMarginMin;
                mContainer.setLayoutParams(params);
            }
        } else {
            //如果right不等于max，或者left不等于min
            params = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
            if (params.rightMargin != mMarginMax || params.leftMargin != mMarginMin) {
                params.rightMargin = mMarginMax;
                params.leftMargin = mMarginMin;
                mContainer.setLayoutParams(params);
            }
        }
        // The placeholder and the error drawable are the same background colour. CenterCrop runs
        // before rounding, so the corners are cut from the cropped image.
        Glide.with(itemView.getContext()).load(theme.icon)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .error(R.color.item_default_background)
                        .placeholder(R.color.item_default_background)
                        .transform(new CenterCrop(), new RoundedCornersTransformation(itemView.getContext(), sCoverRadius, 0))
                )
                .listener(new ImeGlideModule.ImageLoadListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return super.onLoadFailed(e, model, target, isFirstResource);
                    }
                })
                .into(mCoverIV);
        // Both branches set visibility so that a recycled holder never keeps the previous theme's
        // tag.
        if (theme.vip) {
            mVipTagIV.setVisibility(View.VISIBLE);
        } else {
            mVipTagIV.setVisibility(View.GONE);
        }
    }
}
