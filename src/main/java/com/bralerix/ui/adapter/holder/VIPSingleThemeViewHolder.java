/*
 * Binds one VIP theme into a card with a cover image, VIP tag and like controls. Position parity
 * decides which of two spacer views is shown. setTheme loads the compressed preview when there is
 * one and falls back to the icon, then sets the like icons, hides the action text and shows the
 * like layout. startLikeAnim and updateLikeStatus both act on the same pair of like and unlike
 * images. mLikeLayout is public so code outside the holder can reach it.
 */
package com.bralerix.ui.adapter.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.application.AppContext;
import com.bralerix.glide.ImeGlideModule;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import transform.RoundedCornersTransformation;

import app.process.DimenUtils;
import app.support.RtlUtils;

import com.bumptech.glide.request.target.Target;

import app.anim.LikeAnimationHelper;

public class VIPSingleThemeViewHolder extends RecyclerView.ViewHolder {
    /**
     * Public so that outside code can refer to the layout id.
     */
    public static final int LAYOUT = R.layout.item_vip_theme_single;
    private static final int sCoverRadius = DimenUtils.dpToPx(AppContext.getInstance().getContext(), 4.0f);
    /**
     * Final because it is assigned once in the constructor.
     */
    public final View mLikeLayout;
    private ImageView vipTag;
    private TextView mActionTV;
    private View spaceStart;
    private View spaceEnd;
    private ImageView imageView;
    private ImageView mLikeIV;
    private ImageView mUnlikeIV;

    private VIPSingleThemeViewHolder(View view) {
        super(view);
        spaceStart = view.findViewById(R.id.view_space_start);
        spaceEnd = view.findViewById(R.id.view_space_end);
        imageView = view.findViewById(R.id.image_view);
        mActionTV = view.findViewById(R.id.action);
        vipTag = view.findViewById(R.id.vip_tag);
        mLikeLayout = view.findViewById(R.id.likeLayout);
        mLikeIV = view.findViewById(R.id.likeIV);
        mUnlikeIV = view.findViewById(R.id.unlikeIV);
        // The RTL slice is decided once per holder, at construction.
        vipTag.setImageResource(RtlUtils.isRtlLayout(view.getContext())
                ? R.drawable.ic_vip_theme_slice_rtl : R.drawable.ic_vip_theme_slice);
    }

    public static VIPSingleThemeViewHolder holder(LayoutInflater inflater, ViewGroup group) {
        View v = inflater.inflate(LAYOUT, group, false);
        return new VIPSingleThemeViewHolder(v);
    }

    /**
     * Exactly one spacer is visible, which offsets alternate cards. For example, position 4 shows
     * spaceStart and position 5 shows spaceEnd. Call this on every bind, because recycled holders
     * keep the last state.
     */
    public void setHolderPosition(int position) {
        if (position % 2 == 0) {
            spaceStart.setVisibility(View.VISIBLE);
            spaceEnd.setVisibility(View.GONE);

        } else {
            spaceStart.setVisibility(View.GONE);
            spaceEnd.setVisibility(View.VISIBLE);
        }
    }

    public void setTheme(Theme theme) {
        String icon = theme.icon;
        // TextUtils.isEmpty treats both null and "" as empty, so in either case the icon URL is
        // used.
        if (!TextUtils.isEmpty(theme.previewCompress)) {
            icon = theme.previewCompress;
        }

        // A failed load leaves the background colour in place instead of an old image from a
        // recycled holder.
        Glide.with(itemView.getContext()).load(icon)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.item_default_background)
                        .error(R.color.item_default_background)
                        .transform(new CenterCrop(), new RoundedCornersTransformation(itemView.getContext(), sCoverRadius, 0))
                )
                .listener(new ImeGlideModule.ImageLoadListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return super.onLoadFailed(e, model, target, isFirstResource);
                    }
                })
                .into(imageView);
        // This sets the icons straight away without animation. mActionTV is hidden on every bind,
        // so this layout never shows the action text.
        updateLikeStatus(theme.isLiked());
        mActionTV.setVisibility(View.GONE);
        mLikeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Passes both icons, three timing values and the callback to the helper. This method does not
     * call updateLikeStatus itself.
     */
    public void startLikeAnim(LikeAnimationHelper.Listener callback) {
        LikeAnimationHelper.playLikeAnimation(mLikeIV, mUnlikeIV, 250, 300, 250, callback);
    }

    public void updateLikeStatus(boolean liked) {
        // When liked is true, mUnlikeIV is shown and mLikeIV is hidden, and the reverse when it is
        // false. Exactly one of the two is visible after each call.
        if (liked) {
            mLikeIV.setVisibility(View.GONE);
            mUnlikeIV.setVisibility(View.VISIBLE);
        } else {
            mLikeIV.setVisibility(View.VISIBLE);
            mUnlikeIV.setVisibility(View.GONE);
        }
    }
}
