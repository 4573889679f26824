/*
 * Holds the child views of one sound item and fills them from a Sound model. The constructor looks
 * up each child view once. bindNormalView then picks the preview image by sound.type: another
 * installed package, the current keyboard theme, a remote address loaded by Glide, or a drawable
 * named in this app, with sound_item_img as the fallback. For type 3 it also overwrites sound.name
 * with the installed app's label, so binding changes the model. The preview-hint and VIP setters
 * toggle overlay views separately from binding.
 */
package com.bralerix.sound.ui.adapter.holder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.theme.KeyboardTheme;
import app.theme.ThemeManager;

public class SoundItemViewHolder extends AbstractExpandableItemViewHolder {


    public View mContainer;
    public ImageView mImageView;
    public AppCompatImageView mSoundSuperThemeIcon;
    public AppCompatImageButton mDeleteButtonAction;
    public View mSelected;
    public AppCompatImageView btnUpdate;
    public ProgressBar progressBar;

    /**
     * bindNormalView uses mImageView and mSoundSuperThemeIcon without null checks, so the inflated
     * layout must contain those ids; only the preview hint and VIP views are checked later.
     */
    public SoundItemViewHolder(View itemView) {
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

    public void bindNormalView(Sound sound) {
        // type 3: sound pack shipped as a separately installed app
        if (sound.type == 3) {
            PackageManager pm = mImageView.getContext().getPackageManager();
            try {
                // Any failure is caught and leaves sound.name as it was, whether the package is
                // missing or its label is not a String.
                ApplicationInfo ai = pm.getApplicationInfo(sound.pkgName, 0);
                String applicationName = (String) pm.getApplicationLabel(ai);
                // This writes to the model object itself, so anything reading sound.name
                // afterwards sees the app label.
                sound.name = applicationName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // type 4: sound bundled with the current theme, type 5: remote preview image
        if (sound.type == 4) {
            Drawable icon = null;
            // The image comes from the current theme, not from the sound; with no theme or no
            // icon, the launcher mipmap is used.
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
        } else if (sound.type == 5) {
            // A white placeholder shows while loading and white also shows on error, so the row
            // never keeps a stale picture from a recycled item.
            Glide.with(mImageView.getContext()).load(sound.preview).placeholder(R.color.white)
                    .error(R.color.white).into(mImageView);
            mSoundSuperThemeIcon.setVisibility(View.GONE);
        } else {
            Context context = mImageView.getContext();
            Resources res = context.getResources();
            int resourceId = 0;
            if (sound.type == 3) {

                try {
                    // The other package's own context and Resources are needed because its
                    // ic_preview id only resolves there; if the package is not found, resourceId
                    // stays 0.
                    context = mImageView.getContext().createPackageContext(
                            sound.pkgName, Context.CONTEXT_IGNORE_SECURITY);
                    res = context.getResources();
                    resourceId = res
                            .getIdentifier("ic_preview", "drawable", sound.pkgName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            } else {
                // sound.icon is looked up as a drawable name inside this app; an unknown name
                // yields 0.
                resourceId = res.getIdentifier(sound.icon, "drawable", context.getPackageName());
            }

            // The context must be reset here: after a type 3 lookup that found no ic_preview,
            // context still points at the other package, where this app's sound_item_img id would
            // not resolve.
            if (resourceId == 0) {
                context = mImageView.getContext();
                resourceId = R.drawable.sound_item_img;
            }

            try {
                // If loading the drawable throws, the default image is set straight from this
                // view's own resources.
                mImageView.setImageDrawable(ContextCompat.getDrawable(context, resourceId));
            } catch (Exception e) {
                e.printStackTrace();
                mImageView.setImageResource(R.drawable.sound_item_img);
            }
            mSoundSuperThemeIcon.setVisibility(View.GONE);
        }
    }

    public void bindNormalView(Sound sound, int position) {
        bindNormalView(sound);
    }

    private ImageView mImagePreviewHint;

    /**
     * An id of 0 hides the hint and any other id shows that image. Nothing happens when the layout
     * has no image_preview_hint view.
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
     * Does nothing when the layout lacks image_vip.
     */
    public void setVIPFlag(boolean isVip) {
        if (mImageVip == null) {
            return;
        }
        mImageVip.setVisibility(isVip ? View.VISIBLE : View.GONE);
    }
}
