package app.support;

import android.content.Context;

import app.process.PackageUtils;

/** The sticker maker, a separate app the sticker store offers. */
public final class StickerMakerUtils {

    public static final String PACKAGE_NAME = "com.image.fun.stickers.create.maker";

    private StickerMakerUtils() {
    }

    public static boolean isInstalled(Context context) {
        return PackageUtils.isInstalled(context, PACKAGE_NAME);
    }
}
