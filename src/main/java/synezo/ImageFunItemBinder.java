/*
 * Loads an emoji picture from its URL into the cell's image view, with a theme-tinted placeholder
 * for loading and errors. An emoji with skin tones gets a variant background. When the stored mask
 * for its name is above 127994, it also loads the matching variant URL. unBind cancels the Glide
 * request so a recycled cell does not receive a late image.
 */
package synezo;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;

import app.keyboard.emoji.KeyboardSettings;
import app.process.BitmapUtils;
import app.process.DeviceUtils;
import app.theme.ThemeManager;
import emoji.Emoji2;

/**
 * Loads an emoji image by URL, picking the skin-tone variant when the emoji has one.
 */
public class ImageFunItemBinder extends FunItemBinder {


    /**
     * Kept from the last bind so unBind can clear its request.
     */
    private ImageView imageView;
    /**
     * Tinted on the first bind with the theme color of that moment, and reused by later binds.
     */
    private Drawable placeholder;


    @Override
    protected void bindItem(FunItemModel o) {
        Emoji2 emoji2 = (Emoji2) o.dataItem;
        imageView = (ImageView) aQuery.id(R.id.image_view).getView();
        if (imageView == null || emoji2 == null) {
            return;
        }
        int color = ThemeManager.getInstance().getColor("emojiBaseContainerColor", 0);
        if (placeholder == null) {
            placeholder = BitmapUtils.getTintedDrawable(aQuery.getContext(),
                    coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.drawable.keyboard_sticker_default, color);
        }
        boolean hasSkinTone = emoji2.hasSkinTone();
        // Resource 0 removes the background, so a cell without skin tones drops one that a
        // previous bind may have set.
        aQuery.getView().setBackgroundResource(hasSkinTone
                ? coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.drawable.more_emoji_background : 0);
        if (hasSkinTone) {
            int codePoint = KeyboardSettings.getEmojiMaskKeysByName(emoji2.getMaskName());
            if (codePoint > 127994) {
                // The offset picks the variant: codePoint 127995 gives index 1 and loads urls[0],
                // and 127996 loads urls[1].
                int index = codePoint - 127994;
                final String[] urls = emoji2.getVariantImageUrls();

                Glide.with(aQuery.getContext()).load(index <= 0 ? emoji2.getImageUrl() : urls[index - 1])
                        .apply(new RequestOptions()
                                .placeholder(placeholder)
                                .error(placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.DATA))
                        .into(imageView);

            } else {
                Glide.with(aQuery.getContext()).load(emoji2.getImageUrl())
                        .apply(new RequestOptions()
                                .placeholder(placeholder)
                                .error(placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.DATA))
                        .into(imageView);
            }
        } else {
            Glide.with(aQuery.getContext()).load(emoji2.getImageUrl())
                    .apply(new RequestOptions()
                            .placeholder(placeholder)
                            .error(placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.DATA))
                    .into(imageView);
        }
    }


    @Override
    protected void unBind() {
        if (aQuery != null) {
            // Glide.with throws for a destroyed Activity, so the clear is skipped when the context
            // is no longer valid.
            if (DeviceUtils.isContextValid(aQuery.getContext())) {
                Glide.with(aQuery.getContext()).clear(imageView);
            }
        }
    }
}
