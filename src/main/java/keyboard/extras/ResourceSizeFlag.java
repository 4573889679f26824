/*
 * Reports the category resource size switch as on only when its config value is exactly "1"; a
 * missing value defaults to "0".
 */
package keyboard.extras;

import config.ConfigManager;

public class ResourceSizeFlag {
    private static String categoryResourceSizeKey = "ab_category_resource_size";

    public static boolean isCategoryResourceSizeEnabled() {
        return "1".equals(ConfigManager.getInstance()
                .getString(categoryResourceSizeKey, "0"));
    }
}
