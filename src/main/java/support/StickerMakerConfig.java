package support;

import android.content.Context;

import app.support.StickerMakerUtils;
import config.ConfigManager;

/**
 * Whether the sticker store shows its "get the sticker maker" card: never once the maker is
 * installed, otherwise as the remote config says for the app's store and the keyboard's store
 * (on by default).
 */
public final class StickerMakerConfig {

    private StickerMakerConfig() {
    }

    public static boolean isCardEnabledInApp(Context context) {
        return !StickerMakerUtils.isInstalled(context)
                && ConfigManager.getInstance().getInt("sticker_maker_card_in_app", 1) == 1;
    }

    public static boolean isCardEnabledInKeyboard(Context context) {
        return !StickerMakerUtils.isInstalled(context)
                && ConfigManager.getInstance().getInt("sticker_maker_card_in_keyboard", 1) == 1;
    }
}
