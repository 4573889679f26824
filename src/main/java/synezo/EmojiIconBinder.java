/*
 * Shows an emoji as an image, in the current emoji style where the platform allows it. The default
 * style below API 24, or a missing context or resources, uses the emoji's own icon id. Otherwise
 * an emoji with a variant index may swap to a skin-tone drawable found by name, and falls back to
 * the icon id when no such drawable exists.
 */
package synezo;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;

import app.service.ServiceRouter;
import app.service.ServiceType;
import app.keyboard.emoji.KeyboardSettings;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import emoji.Emoji2;
import emoji.EmojiData;

/**
 * Shows an emoji as a drawable, using the drawable of the current emoji style when there is one.
 */
public class EmojiIconBinder extends FunItemBinder {

    // 当前版本的表情键盘是否是系统表情 true：是系统自带的 false: 是第三方主题的
    private Boolean isSystemFontCache = null;
    /**
     * Filled alongside isSystemFontCache on the first bind; the platform version cannot change
     * while the process runs, so caching it is enough.
     */
    private boolean useLegacyEmojiFont = false;

    @Override
    protected void bindItem(FunItemModel o) {
        Emoji2 emoji2 = (Emoji2) o.dataItem;
        // The item view must be a FrameLayout whose first child is the ImageView; other layouts
        // fail the cast.
        FrameLayout layout = (FrameLayout) aQuery.getView();
        ImageView imageView = (ImageView) layout.getChildAt(0);
        if (emoji2 == null || imageView == null) {
            return;
        }
        // Code 0 hides the cell while keeping its layout space.
        if (emoji2.getCode() == 0) {
            aQuery.getView().setVisibility(View.INVISIBLE);
            return;
        }
        aQuery.getView().setVisibility(View.VISIBLE);
        KeyboardSettings keyboardSettings = (KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING);
        // Both cached flags are set together, on the first bind only.
        if (isSystemFontCache == null) {
            isSystemFontCache = keyboardSettings.getDefaultEmojiStyle().equals(keyboardSettings.getEmojiStyle());
            useLegacyEmojiFont = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
        }
        if ((isSystemFontCache && useLegacyEmojiFont)
                || keyboardSettings.getContext() == null
                || keyboardSettings.getContext().getResources() == null) {
            // 低版本只有系统自带风格
            imageView.setImageResource(emoji2.getIconResId());
        } else {
            imageView.setBackground(null);
            int resId = emoji2.getIconResId();
            final int codePoint;
            int index = emoji2.getVariantIndex();
            // Any non-negative index takes this path, including 0.
            if (index >= 0) {
                // An index below the codes array length reads codes; a larger one reads names at
                // the index minus 10000.
                if (index < EmojiData.getInstance().getEmojiCodes().length) {
                    codePoint = KeyboardSettings.getEmojiMaskKeys(
                            EmojiData.getInstance().getEmojiCodes()[index]);
                } else {
                    codePoint = KeyboardSettings.getEmojiMaskKeysByName(
                            EmojiData.getInstance().getEmojiNames()[index - 10000]);
                }
                // values above 127994 carry a skin-tone modifier
                if (codePoint > 127994) {
                    String drawableName;
                    if (index < EmojiData.getInstance().getEmojiCodes().length) {
                        // For example, a code-array emoji with codePoint 127995 looks up its style
                        // drawable name plus "_1f3fb", the suffix coming from Integer.toHexString.
                        drawableName = com.android.inputmethod.latin.EmojiDrawableNames.getDrawableName(emoji2.getCode(),
                                keyboardSettings.getEmojiStyle()) + "_" + Integer.toHexString(codePoint);
                    } else {
                        drawableName = com.android.inputmethod.latin.EmojiDrawableNames.getVariantDrawableName(emoji2.getKeyName(),
                                keyboardSettings.getEmojiStyle(), codePoint, 1);
                    }

                    // getIdentifier returns 0 when no drawable has that name, and in that case the
                    // plain icon id is kept.
                    int id = keyboardSettings.getContext().getResources().getIdentifier(drawableName, "drawable",
                            keyboardSettings.getContext().getPackageName());
                    if (id != 0) {
                        resId = id;
                    }
                }

                // Applied for every non-negative index, whether or not a skin-tone drawable was
                // found.
                imageView.setBackgroundResource(R.drawable.more_emoji_background);
            }
            Drawable drawable = ContextCompat.getDrawable(keyboardSettings.getContext(), resId);
            imageView.setImageDrawable(drawable);
        }

    }

}
