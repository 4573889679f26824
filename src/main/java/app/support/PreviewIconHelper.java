/*
 * Picks the preview click icon from the preview_click_style remote value: "1" gives ic_get, and
 * any other value, including the default "0", gives the store download icon.
 */
package app.support;

import androidx.annotation.DrawableRes;

import config.ConfigManager;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class PreviewIconHelper {

    /**
     * 获取 Preview 点击图标
     * @return ic_get 图标或 ic_generic_store_download 图标
     */
    @DrawableRes
    public static int getPreviewClickIcon() {
        if ("1".equals(ConfigManager.getInstance().getString("preview_click_style", "0"))) {
            return R.drawable.ic_get;
        } else {
            return R.drawable.ic_generic_store_download;
        }
    }
}
