/*
 * Holds the child views of one sound item, fills them from a Sound, and also sets the card's
 * horizontal margins. bindMenuView and the position-taking bindNormalView first adjust
 * mContainer's left and right margins, then both call bindNormalView(Sound). That method chooses
 * the preview image by sound.type and, for type 3, overwrites sound.name with the installed app's
 * label. The two margin sizes are computed in pixels when the holder is created and shared by
 * every binding call. The preview-hint and VIP setters toggle optional overlay views
 * independently.
 */
package com.bralerix.sound.ui.adapter.holder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.bralerix.application.AppContext;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.process.DimenUtils;

import app.theme.KeyboardTheme;
import app.theme.ThemeManager;

public class SoundManagementViewHolder extends AbstractExpandableItemViewHolder {


    public View mContainer;
    public ImageView mImageView;
    public AppCompatImageView mSoundSuperThemeIcon;
    public AppCompatImageButton mDeleteButtonAction;
    public View mSelected;
    public AppCompatImageView btnUpdate;
    public ProgressBar progressBar;

    public SoundManagementViewHolder(View itemView) {
        super(itemView);
        mContainer = itemView.findViewById(R.id.card_view);
        mImageView = itemView.findViewById(R.id.image_view);
        mSoundSuperThemeIcon = itemView.findViewById(R.id.sound_super_theme_icon);
        mDeleteButtonAction = itemView.findViewById(R.id.delete_button_action);
        mSelected = itemView.findViewById(R.id.selected);
        mImagePreviewHint = itemView.findViewById(R.id.image_preview_hint);
        mImageVip = itemView.findViewById(R.id.image_vip);
        btnUpdate = itemView.findViewById(R.id.btn_update);
        progressBar = itemView.findViewById(R.id.progress);
    }

    /**
     * Field initializers run after super(itemView) and before the constructor body. They convert
     * 5dp and 3dp to pixels once per holder, using the application context.
     */
    private int mMarginMax = DimenUtils.dpToPx(AppContext.getInstance().getContext(), 5F);
    private int mMarginMin = DimenUtils.dpToPx(AppContext.getInstance().getContext(), 3F);

    /**
     * The menu entry gets equal 5dp margins on both sides, then its image is bound like any other
     * item.
     */
    public void bindMenuView(Sound sound) {
        // The cast assumes card_view sits directly in a FrameLayout; any other parent's layout
        // params would throw ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
        // The params are reassigned only when the margins differ, because setLayoutParams requests
        // a new layout pass.
        if (params.leftMargin != mMarginMax || params.rightMargin != mMarginMax) {
            params.leftMargin = mMarginMax;
            params.rightMargin = mMarginMax;
            mContainer.setLayoutParams(params);
        }
        bindNormalView(sound);
    }

    public void bindNormalView(Sound sound) {
        // type 3: sound pack shipped as a separately installed app
        if (sound.type == 3) {
            PackageManager pm = mImageView.getContext().getPackageManager();
            try {
                // A missing package or a label that is not a String is caught here, and sound.name
                // keeps its old value.
                ApplicationInfo ai = pm.getApplicationInfo(sound.pkgName, 0);
                String applicationName = (String) pm.getApplicationLabel(ai);
                sound.name = applicationName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // type 4: sound bundled with the current theme, type 5: remote preview image
        if (sound.type == 4) {
            Drawable icon = null;
            // The image comes from the current keyboard theme; with no theme or no icon, the
            // launcher mipmap is used.
            KeyboardTheme keyboardTheme = ThemeManager.getInstance().getCurrentTheme();
            if (keyboardTheme != null) {
                icon = keyboardTheme.getIcon();
            }
            if (icon == null) {
                mImageView.setImageResource(R.mipmap.ic_launcher_keyboard);
            } else {
                mImageView.setImageDrawable(icon);
            }
            mSoundSuperThemeIcon.setVisibility(View.VISIBLE);
        } else {
            // The badge is hidden before both remaining branches, so a recycled holder that last
            // showed a type 4 item loses it.
            mSoundSuperThemeIcon.setVisibility(View.GONE);
            if (sound.type == 5) {
                // Both callbacks return false, so Glide keeps its default handling and puts the
                // result or error into mImageView itself. No placeholder or error drawable is set
                // on this request.
                Glide.with(mImageView.getContext()).load(sound.preview).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(mImageView);
            } else {
                Context context = mImageView.getContext();
                Resources res = context.getResources();
                int resourceId = 0;
                if (sound.type == 3) {

                    try {
                        // The other package's context is required because its ic_preview id only
                        // resolves in its own Resources. If the package is not found, resourceId
                        // stays 0 and the fallback below applies.
                        context = mImageView.getContext().createPackageContext(
                                sound.pkgName, Context.CONTEXT_IGNORE_SECURITY);
                        res = context.getResources();
                        resourceId = res
                                .getIdentifier("ic_preview", "drawable", sound.pkgName);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                } else {
                    // sound.icon is looked up as a drawable name in this app; an unknown name
                    // gives 0.
                    resourceId = res.getIdentifier(sound.icon, "drawable", context.getPackageName());
                }

                // The context must be reset: when a type 3 package existed but had no ic_preview,
                // context still belongs to that package, and this app's sound_item_img id would
                // not resolve there.
                if (resourceId == 0) {
                    context = mImageView.getContext();
                    resourceId = R.drawable.sound_item_img;
                }

                try {
                    // If getDrawable throws, the default image is set directly from this view's
                    // resources.
                    mImageView.setImageDrawable(ContextCompat.getDrawable(context, resourceId));
                } catch (Exception e) {
                    e.printStackTrace();
                    mImageView.setImageResource(R.drawable.sound_item_img);
                }
            }
        }
    }

    public void bindNormalView(Sound sound, int position) {
        // Even positions get 3dp left and 5dp right, odd positions the reverse. For example,
        // position 4 gives left 3dp and right 5dp, while position 7 gives left 5dp and right 3dp.
        if (position % 2 == 0) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
            if (params.leftMargin != mMarginMin || params.rightMargin != mMarginMax) {
                params.leftMargin = mMarginMin;
                params.rightMargin = mMarginMax;
                mContainer.setLayoutParams(params);
            }
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
            if (params.leftMargin != mMarginMax || params.rightMargin != mMarginMin) {
                params.leftMargin = mMarginMax;
                params.rightMargin = mMarginMin;
                mContainer.setLayoutParams(params);
            }
        }
        bindNormalView(sound);
    }

    private ImageView mImagePreviewHint;

    /**
     * An id of 0 hides the hint and any other id shows that image; there is no effect when the
     * layout has no image_preview_hint.
     */
    public void setPreviewHintImageRes(@DrawableRes int imageRes) {
        if (mImagePreviewHint == null) {
            return;
        }
        if (imageRes == 0) {
            mImagePreviewHint.setVisibility(View.GONE);
        } else {
            mImagePreviewHint.setImageResource(imageRes);
            mImagePreviewHint.setVisibility(View.VISIBLE);
        }
    }

    private View mImageVip;

    /**
     * There is no effect when the layout lacks image_vip; otherwise the VIP view is shown or
     * removed from layout.
     */
    public void setVIPFlag(boolean isVip) {
        if (mImageVip == null) {
            return;
        }
        mImageVip.setVisibility(isVip ? View.VISIBLE : View.GONE);
    }
}
