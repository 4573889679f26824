package com.bralerix.inputmethod.keyboard.ui.model.fun;

import app.push.PushRedDots;

/**
 * One button of the fun panel's bottom bar: its type, its icons (a theme attribute, or a dark and
 * a light drawable) and the red dot it shows.
 */
public class FunModel {

    public enum FunType {
        FUN_TYPE_ALPHA,
        FUN_TYPE_EMOJI,
        FUN_TYPE_STICKER,
        FUN_TYPE_GIF,
        FUN_TYPE_EMOTICON,
        FUN_TYPE_BRITENIX,
        FUN_TYPE_TEXT_ART,
        FUN_TYPE_QUOTE,
        FUN_TYPE_DELETE
    }

    private final FunType funType;
    private final int darkIconResId;
    private final int lightIconResId;
    private final String iconThemeAttr;
    private final PushRedDots.RedDotType redDotsType;

    protected FunModel(FunModelBuilder builder) {
        this.funType = builder.funType;
        this.darkIconResId = builder.darkIconResId;
        this.lightIconResId = builder.lightIconResId;
        this.iconThemeAttr = builder.iconThemeAttr;
        this.redDotsType = builder.redDotsType;
    }

    public FunType getFunType() {
        return funType;
    }

    public int getDarkIconResId() {
        return darkIconResId;
    }

    public int getLightIconResId() {
        return lightIconResId;
    }

    public String getIconThemeAttr() {
        return iconThemeAttr;
    }

    public PushRedDots.RedDotType getRedDotsType() {
        return redDotsType;
    }

    public static class FunModelBuilder {
        private final FunType funType;
        private int darkIconResId;
        private int lightIconResId;
        private String iconThemeAttr;
        private PushRedDots.RedDotType redDotsType;

        public FunModelBuilder(FunType funType) {
            this.funType = funType;
        }

        public FunModelBuilder setIconDarkResId(int resId) {
            this.darkIconResId = resId;
            return this;
        }

        public FunModelBuilder setIconLightResId(int resId) {
            this.lightIconResId = resId;
            return this;
        }

        public FunModelBuilder setIconThemeAttr(String attr) {
            this.iconThemeAttr = attr;
            return this;
        }

        public FunModelBuilder setRedDot(PushRedDots.RedDotType type) {
            this.redDotsType = type;
            return this;
        }

        /** The emoji and GIF buttons are their pages' content models; the others are plain buttons. */
        public FunModel build() {
            if (funType == FunType.FUN_TYPE_EMOJI) {
                return new EmojiModel(this);
            }
            if (funType == FunType.FUN_TYPE_GIF) {
                return new GifModel(this);
            }
            return new FunModel(this);
        }
    }
}
