/*
 * Grid cell for an emoji style list. bindNormalView alternates the card's side margins by position
 * parity. It marks the cell selected when the item's package name ends with the emoji style from
 * the settings service, outside edit mode. It then shows either a text sample of system emoji, for
 * system entries, or a drawable taken from this app or from the item's own package, for type 3
 * items. For a type 3 item with an empty name, it fills the name in from that package's
 * application label.
 */
package com.bralerix.ui.adapter.holder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.bralerix.application.AppContext;
import com.bralerix.model.app.Emoji;
import com.bralerix.widget.LayoutSensitiveTextView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import image.ImageResources;

import app.keyboard.emoji.KeyboardSettings;

import app.service.ServiceRouter;

import app.service.ServiceType;

import app.process.DimenUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class EmojiManagementViewHolder extends AbstractExpandableItemViewHolder {
    /**
     * Drawable names looked up inside an external package, the banner name first and the plain
     * name as the fallback.
     */
    public static final String EMOJI_PREVIEW_ICON_DRAWABLE = "keyboard_preview_banner";
    public static final String EMOJI_PREVIEW_ICON_DRAWABLE_COPY = "keyboard_preview";
    /**
     * The first row of the four-column sample; its measured width decides which of the two samples
     * fits.
     */
    public static final String SYSTEM_EMOJI_4COLUMNS_LINE1 = "\uD83D\uDE00 \uD83D\uDE03 \uD83D\uDE0A \u263A";
    /**
     * Both samples contain the same twelve symbols in the same order: this one as three rows of
     * four, the next as four rows of three.
     */
    public static final String SYSTEM_EMOJI_4COLUMNS_PREVIEW = "\uD83D\uDE00 \uD83D\uDE03 \uD83D\uDE0A \u263A\n\uD83D\uDE1A \uD83D\uDE1C \uD83D\uDE1D \uD83D\uDE33\n\uD83D\uDE12 \uD83D\uDE1E \uD83D\uDE23 \uD83D\uDE02";
    public static final String SYSTEM_EMOJI_3COLUMNS_PREVIEW = "\uD83D\uDE00 \uD83D\uDE03 \uD83D\uDE0A\n\u263A \uD83D\uDE1A \uD83D\uDE1C\n\uD83D\uDE1D \uD83D\uDE33 \uD83D\uDE12\n\uD83D\uDE1E \uD83D\uDE23 \uD83D\uDE02";
    public View container;

    public ImageView imageView;
    public LayoutSensitiveTextView systemPreView;

    public AppCompatImageButton buttonAction;

    public View selected;

    /**
     * Both margins are converted from dp to pixels once per holder, using the application context.
     */
    private int mMarginMin = DimenUtils.dpToPx(AppContext.getInstance().getContext(), 3);
    private int mMarginMax = DimenUtils.dpToPx(AppContext.getInstance().getContext(), 5);

    public EmojiManagementViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.card_view);
        imageView = (ImageView) itemView.findViewById(R.id.image_view);
        buttonAction = (AppCompatImageButton) itemView.findViewById(R.id.button_action);
        systemPreView = (LayoutSensitiveTextView) itemView.findViewById(R.id.text_preview);
        systemPreView.setOnLayoutCallback(
                new LayoutSensitiveTextView.OnLayoutCallback() {
                    @Override
                    public void onLayout(int newWidth, int newHeight) {
                        // The four-column sample is used only when its first row measures strictly
                        // narrower than the new width: a row of 280 px in a 300 px view gets four
                        // columns, while equal widths get three.
                        float paint3 = systemPreView.getPaint().measureText(SYSTEM_EMOJI_4COLUMNS_LINE1);
                        if (Float.compare(paint3, newWidth) < 0) {
                            systemPreView.setText(SYSTEM_EMOJI_4COLUMNS_PREVIEW);
                        } else {
                            systemPreView.setText(SYSTEM_EMOJI_3COLUMNS_PREVIEW);
                        }
                    }
                }
        );
        selected = itemView.findViewById(R.id.selected);
    }

    public void bindNormalView(Emoji item, boolean isEditModel, int position) {
        if (item == null) {
            return;
        }
        // Even positions get the smaller margin on the left and the larger on the right, and odd
        // positions get the reverse; the layout params are reassigned only when they differ, which
        // avoids requesting a layout on every rebind.
        if (position % 2 == 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
            if (layoutParams.leftMargin != mMarginMin || layoutParams.rightMargin != mMarginMax) {
                layoutParams.leftMargin = mMarginMin;
                layoutParams.rightMargin = mMarginMax;
                container.setLayoutParams(layoutParams);
            }
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
            if (layoutParams.leftMargin != mMarginMax || layoutParams.rightMargin != mMarginMin) {
                layoutParams.leftMargin = mMarginMax;
                layoutParams.rightMargin = mMarginMin;
                container.setLayoutParams(layoutParams);
            }
        }

        boolean isSelected = false;
        // The settings service is looked up on every bind, and selection is always hidden in edit
        // mode.
        KeyboardSettings mKeyboardSettings = (KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING);
        if (item.pkgName.endsWith(mKeyboardSettings.getEmojiStyle()) && !isEditModel) {
            isSelected = true;
        }
        selected.setVisibility(isSelected ? View.VISIBLE : View.GONE);

        boolean showSystemPreview = false;
        // Only type 1 entries whose name KeyboardSettings treats as a system value get the text
        // preview instead of the image.
        if (item.type == 1 && KeyboardSettings.isSystemValue(item.name)) {
            showSystemPreview = true;
        }
        if (showSystemPreview) {
            imageView.setVisibility(View.GONE);
            systemPreView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            systemPreView.setVisibility(View.GONE);
        }

        // The action button appears only for type 3 items, and only in edit mode.
        buttonAction.setVisibility((isEditModel && item.type == 3) ? View.VISIBLE : View.GONE);

        // The label is written back onto the item, so later binds skip this lookup; if the package
        // cannot be found, the exception is printed and the name stays empty.
        if (TextUtils.isEmpty(item.name) && item.type == 3) {
            PackageManager packageManager = imageView.getContext().getPackageManager();
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(item.pkgName, 0);
                item.name = (String) packageManager.getApplicationLabel(applicationInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Resources iconResource = imageView.getContext().getResources();
        int iconId = 0;
        if (item.type == 3) {
            try {
                // Tries to read drawables from the item's own package, looking for the banner name
                // first and then the plain name.
                Context context = imageView.getContext().createPackageContext(item.pkgName, Context.CONTEXT_IGNORE_SECURITY);
                iconResource = context.getResources();
                iconId = iconResource.getIdentifier(EMOJI_PREVIEW_ICON_DRAWABLE, "drawable", item.pkgName);
                if (iconId == 0) {
                    try {
                        iconId = iconResource.getIdentifier(EMOJI_PREVIEW_ICON_DRAWABLE_COPY, "drawable", item.pkgName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If the package context could not be created, iconResource is still this app's
                // Resources, so the fallback name is looked up there under the item's package
                // name.
                try {
                    iconId = iconResource.getIdentifier(EMOJI_PREVIEW_ICON_DRAWABLE_COPY, "drawable", item.pkgName);
                } catch (Exception ex) {
                    e.printStackTrace();
                }
            }
        } else if (!showSystemPreview) {
            // Items that are neither type 3 nor system entries name their drawable in item.icon,
            // looked up in this app's package.
            iconId = iconResource.getIdentifier(item.icon, "drawable", imageView.getContext().getPackageName());
        }

        // Any path that leaves the id at 0, including the system preview, falls back to this app's
        // transparent drawable; iconResource is reset at the same time so that the id and the
        // resources match.
        if (iconId == 0) {
            iconResource = imageView.getContext().getResources();
            iconId = R.drawable.transparent;
        }
        // Resources and id are wrapped together so the image comes from whichever package's
        // resources were chosen above; the disk cache is turned off for it.
        ImageResources.DrawableModel drawableModel = new ImageResources.DrawableModel(iconResource, iconId);
        Glide.with(imageView.getContext())
                .load(drawableModel)
                .apply(new RequestOptions()
                        .placeholder(R.color.image_place_holder)
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }

}
