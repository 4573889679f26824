/*
 * Builds the views and presenters for the fun panel's bottom bar and its category tabs.
 * buildFunModels produces the ordered bar models and records the content-type models in a shared
 * static map. createCard wraps each model's button in a weighted card, with an optional red dot.
 * createButton picks either a theme icon tinted by multiply or a tinted two-state bitmap drawable
 * with a ripple background. Icon and pressed colours are read from ThemeManager with fixed
 * fallbacks, and only the functional colour is cached.
 */
package app.effect;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunContentModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel.FunType;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.EntryPresenter;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.push.PushRedDots;
import app.process.BitmapUtils;
import app.process.DimenUtils;
import app.process.DrawableUtils;
import app.theme.ThemeManager;
import category.CategoryItemView;
import category.EmojiImageCategoryView;
import category.ResImageCategoryView;
import category.TextCategoryView;
import category.UrlImageCategoryView;
import evtefen.DeleteKeyPresenter;
import evtefen.EmojiTabPresenter;
import evtefen.FunBottomBarPresenter;
import evtefen.FunPresenter;
import config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FunPanelViews {

    /**
     * Filled by buildFunModels with each model that is a FunContentModel, keyed by type. Later
     * builds replace entries of the same type, and the map is never cleared. getContentByType
     * exposes it directly.
     */
    private static Map<FunModel.FunType, FunContentModel> contentByType = new HashMap<>();
    /**
     * Caches the theme's functional colour, with 0 meaning not yet loaded. It stays cached once a
     * non-zero value is read.
     */
    private static int functionalColor = 0;
    /**
     * Rewritten on every getBottomIconColor call, so it only holds the last result. pressedBgColor
     * below works the same way.
     */
    private static int bottomIconColor = 0;
    private static int pressedBgColor = 0;

    /**
     * Create a {@link EntryPresenter} instance for the given fun panel item type.
     */
    public static EntryPresenter createPresenter(View itemView, FunModel model) {
        EntryPresenter presenter = new EntryPresenter(itemView);
        FunPresenter p = null;
        switch (model.getFunType()) {
            case FUN_TYPE_DELETE:
                p = new DeleteKeyPresenter();
                break;
            case FUN_TYPE_ALPHA:
                p = new EmojiTabPresenter();
                break;
            case FUN_TYPE_EMOJI:
            case FUN_TYPE_STICKER:
            case FUN_TYPE_GIF:
            case FUN_TYPE_EMOTICON:
            case FUN_TYPE_BRITENIX:
            case FUN_TYPE_TEXT_ART:
            case FUN_TYPE_QUOTE:
                p = new FunBottomBarPresenter(model.getFunType());
                break;
            default:
                break;
        }

        // A type outside the switch gets an EntryPresenter with nothing added and no bind.
        if (p != null) {
            presenter.add(p).bind(model);
        }
        return presenter;
    }

    public static View createCard(FunModel funModel, Context context) {

        // Weight 1 with MATCH_PARENT lets the cards in a horizontal LinearLayout share its space
        // equally. Margins are 4dp on the sides and 3dp on top and bottom.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        int horMargin = DimenUtils.dpToPx(context, 4);
        int verMargin = DimenUtils.dpToPx(context, 3);
        lp.setMargins(horMargin, verMargin, horMargin, verMargin);
        lp.weight = 1;

        CardView card = new CardView(context);
        card.setLayoutParams(lp);
        card.setCardBackgroundColor(Color.TRANSPARENT);
        card.setRadius(DimenUtils.dpToPx(context, 10));
        card.setPreventCornerOverlap(true);
        card.setElevation(0);

        View btn = createButton(funModel, context);
        // The button is added before the red dot, so the dot, a later FrameLayout child, is drawn
        // on top of it.
        card.addView(btn);

        // Among the models from buildFunModels, only sticker and gif set a red dot type.
        if (funModel.getRedDotsType() != null) {
            // Add red dot
            ImageView dot = new ImageView(context);
            FrameLayout.LayoutParams dotLp = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            // The dot sits at the top centre, shifted by the uneven margins (20dp left, 10dp
            // right). Its id lets other code find it inside the card.
            dotLp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            dotLp.leftMargin = DimenUtils.dpToPx(context, 20);
            dotLp.rightMargin = DimenUtils.dpToPx(context, 10);
            dotLp.topMargin =  DimenUtils.dpToPx(context, 10);

            dot.setLayoutParams(dotLp);
            dot.setImageResource(R.drawable.red_dot);
            dot.setId(R.id.fun_bottom_red_dot);
            card.addView(dot);
        }

        return card;
    }

    /**
     * @return a button for the given fun panel item type.
     */
    private static View createButton(FunModel model, Context context) {
        ImageButton button = new ImageButton(context);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        button.setLayoutParams(lp);

        styleButton(model, button, context);
        // This default background stays only in the theme-icon branch. applyButtonDrawables
        // replaces it with a ripple background.
        button.setBackgroundResource(R.drawable.keyboard_btn_default_background);
        button.setId(R.id.fun_bottom_image);

        // The delete model from buildFunModels is the only one with a theme attribute, so it takes
        // this branch. All the others use their dark and light resource ids.
        if (!TextUtils.isEmpty(model.getIconThemeAttr())) {
            // Tint theme icons, except the delete key
            if (!FunType.FUN_TYPE_DELETE.equals(model.getFunType())) {
                // The theme icon is multiplied by the bottom icon colour. The delete key skips the
                // tint and shows the theme drawable's own colours.
                button.setColorFilter(getBottomIconColor(), PorterDuff.Mode.MULTIPLY);
            }
            button.setImageDrawable(ThemeManager.getInstance().getDrawable(model.getIconThemeAttr()));
        } else {
            applyButtonDrawables(context, button, model.getDarkIconResId(), model.getLightIconResId());
        }

        return button;
    }

    /**
     * Sets the scale type and the padding of a bottom bar button.
     */
    private static void styleButton(FunModel model, ImageButton button, Context context) {
        // Only the listed types get FIT_CENTER. Sticker, gif, emoticon and delete keep the
        // ImageButton's default scale type. Every type gets 4dp padding on all sides.
        switch (model.getFunType()) {
            case FUN_TYPE_ALPHA:
            case FUN_TYPE_EMOJI:
            case FUN_TYPE_BRITENIX:
            case FUN_TYPE_TEXT_ART:
            case FUN_TYPE_QUOTE:
                button.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            default:
                break;
        }
        int pad = DimenUtils.dpToPx(context, 4);
        button.setPadding(pad, pad, pad, pad);
    }

    private static void applyButtonDrawables(Context context, ImageButton button, int darkDrawableId,
                                             int lightDrawableId) {
        // Both bitmaps are tinted with the same colour, so the normal and selected states differ
        // only in the source image.
        Resources r = context.getResources();
        //get current color
        int color = getBottomIconColor();
        // This local shadows the static field of the same name.
        int pressedBgColor = getPressedBgColor();

        BitmapDrawable normalDrawable = new BitmapDrawable(r, BitmapUtils.tintBitmap(r, darkDrawableId, color));
        BitmapDrawable selectedDrawable = new BitmapDrawable(r, BitmapUtils.tintBitmap(r, lightDrawableId, color));

        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        drawable.addState(new int[]{android.R.attr.state_pressed}, selectedDrawable);
        // StateListDrawable uses the first state set that matches, so the empty set must come last
        // as the fallback. Selected and pressed both show the light icon.
        drawable.addState(new int[]{}, normalDrawable);

        button.setImageDrawable(drawable);

        //ripple color
        Drawable background = DrawableUtils.createRippleBackground(Color.TRANSPARENT,
                pressedBgColor, r.getColor(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.color.ripple), -1);

        button.setBackground(background);
    }

    /**
     * Returns null for a null model or an unhandled present type. Otherwise it returns a
     * FrameLayout, WRAP_CONTENT wide and 40dp high, bound through an EntryPresenter to the
     * matching category item view. funType is not read here.
     */
    public static View createCategoryView(Context context, FunCategoryModel categoryModel, boolean isHot, FunType funType) {
        if (categoryModel == null) {
            return null;
        }

        boolean hasColor = false;
        // Tabs with key recent or 0, or flagged isNeedColored, are drawn coloured. Only the
        // RES_IMAGE and EMOJI_IMAGE views use this flag.
        if ("recent".equals(categoryModel.getKey())
                || "0".equals(categoryModel.getKey())
                || categoryModel.isNeedColored()) {
            hasColor = true;
        }

        EntryPresenter tabContainer;
        CategoryItemView categoryItemView;
        View categoryView;
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(WRAP_CONTENT, DimenUtils.dpToPx(context, 40));
        switch (categoryModel.presentType) {
            case TEXT:
            case TEXT_BRITENIX_ONLINE: {
                categoryView = new FrameLayout(context);
                categoryView.setLayoutParams(lp);
                TextCategoryView textView = new TextCategoryView();
                categoryItemView = textView;
                textView.setHot(isHot);
                tabContainer = new EntryPresenter(categoryView);
                break;
            }
            case TEXT_WITH_RED_DOT: {
                categoryView = new FrameLayout(context);
                categoryView.setLayoutParams(lp);
                // Same as the TEXT case except that the text view is built with the red dot flag
                // set.
                TextCategoryView textView = new TextCategoryView(true);
                categoryItemView = textView;
                textView.setHot(isHot);
                tabContainer = new EntryPresenter(categoryView);
                break;
            }
            case URL_IMAGE: {
                categoryView = new FrameLayout(context);
                categoryView.setLayoutParams(lp);
                UrlImageCategoryView urlView = new UrlImageCategoryView();
                categoryItemView = urlView;
                urlView.setHot(isHot);
                tabContainer = new EntryPresenter(categoryView);
                break;
            }
            case RES_IMAGE: {
                categoryView = new FrameLayout(context);
                categoryView.setLayoutParams(lp);
                ResImageCategoryView resView = new ResImageCategoryView();
                categoryItemView = resView;
                resView.setHot(isHot);
                resView.setColored(hasColor);
                tabContainer = new EntryPresenter(categoryView);
                break;
            }
            case EMOJI_IMAGE: {
                categoryView = new FrameLayout(context);
                categoryView.setLayoutParams(lp);
                EmojiImageCategoryView emojiView = new EmojiImageCategoryView();
                categoryItemView = emojiView;
                emojiView.setHot(isHot);
                emojiView.setColored(hasColor);
                tabContainer = new EntryPresenter(categoryView);
                break;
            }
            default:
                return null;
        }

        // The item view is added to the presenter first and then bound with the model. Without the
        // bind, the tab shows no category content.
        tabContainer.add(categoryItemView).bind(categoryModel);
        return categoryView;
    }

    /**
     * List order is the bar order: alpha, emoji, sticker and gif when enabled, britenix, text art,
     * quote, and delete last.
     */
    public static List<FunModel> buildFunModels(Context context) {
        List<FunModel> models = new ArrayList<>();
        models.add(new FunModel.FunModelBuilder(FunType.FUN_TYPE_ALPHA)
                .setIconDarkResId(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.drawable.ic_keyboard_symbol_emoji_back)
                .setIconLightResId(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.drawable.ic_keyboard_symbol_emoji_back)
                .build());
        models.add(new FunModel.FunModelBuilder(FunType.FUN_TYPE_EMOJI)
                .setIconDarkResId(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.drawable.ic_keyboard_symbol_emoji_dark)
                .setIconLightResId(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.drawable.ic_keyboard_symbol_emoji_light)
                .build());
        // Sticker and gif appear only when their AppConfig flags are on. When they are included,
        // each carries its own red dot type.
        if (AppConfig.stickerEnabled) {
            models.add(new FunModel.FunModelBuilder(FunType.FUN_TYPE_STICKER)
                    .setIconDarkResId(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.drawable.ic_keyboard_symbol_sticker_dark)
                    .setIconLightResId(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.drawable.ic_keyboard_symbol_sticker_light)
                    .setRedDot(PushRedDots.RedDotType.RD_KB_STICKER).build());
        }
        if (AppConfig.gifEnabled) {
            models.add(new FunModel.FunModelBuilder(FunType.FUN_TYPE_GIF)
                    .setIconDarkResId(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.drawable.ic_keyboard_symbol_gif_dark)
                    .setIconLightResId(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.drawable.ic_keyboard_symbol_gif_light)
                    .setRedDot(PushRedDots.RedDotType.RD_KB_GIF).build());
        }
        models.add(new FunModel.FunModelBuilder(FunType.FUN_TYPE_BRITENIX)
                .setIconDarkResId(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.drawable.ic_keyboard_symbol_britenix_dark)
                .setIconLightResId(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.drawable.ic_keyboard_symbol_britenix_light)
                .build());
        models.add(new FunModel.FunModelBuilder(FunType.FUN_TYPE_TEXT_ART)
                .setIconDarkResId(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.drawable.ic_keyboard_symbol_textart_dark)
                .setIconLightResId(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.drawable.ic_keyboard_symbol_textart_light)
                .build());
        models.add(new FunModel.FunModelBuilder(FunType.FUN_TYPE_QUOTE)
                .setIconDarkResId(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.drawable.ic_keyboard_symbol_quote_dark)
                .setIconLightResId(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.drawable.ic_keyboard_symbol_quote_light)
                .build());
        // Delete is built from the theme attribute emojiDeleteKeyIcon instead of resource ids, so
        // createButton draws it from the theme without a tint.
        models.add(new FunModel.FunModelBuilder(FunType.FUN_TYPE_DELETE).setIconThemeAttr("emojiDeleteKeyIcon").build());

        // Only models whose built class is a FunContentModel enter contentByType. The returned
        // list still holds every model.
        for (FunModel model : models) {
            if (model instanceof FunContentModel) {
                contentByType.put(model.getFunType(), (FunContentModel) model);
            }
        }
        return models;
    }

    public static Map<FunType, FunContentModel> getContentByType() {
        return contentByType;
    }

    /**
     * Reads the theme on every call. When the theme gives 0, including its default for a missing
     * key, the cached functional colour is used instead.
     */
    public static int getBottomIconColor() {
        bottomIconColor = ThemeManager.getInstance().getColor("emojiBottomIconNormalColor", 0);
        if (bottomIconColor == 0) {
            bottomIconColor = loadFunctionalColor();
        }
        return bottomIconColor;
    }

    private static int loadFunctionalColor() {
        // The default 0xFFFFFF applies when the theme has no emojiFunctionalColor. A theme value
        // of 0 is not cached, so it is read again on the next call.
        if (functionalColor == 0) {
            functionalColor = ThemeManager.getInstance().getColor("emojiFunctionalColor", 0xFFFFFF);
        }
        return functionalColor;
    }

    public static int getPressedBgColor() {
        // Read fresh on every call. A theme value of 0 falls back to 0xdd333333.
        pressedBgColor = ThemeManager.getInstance().getColor("emojiBottomBtnPressedBgColor", 0);
        if (pressedBgColor == 0) {
            pressedBgColor = 0xdd333333;
        }
        return pressedBgColor;
    }
}
