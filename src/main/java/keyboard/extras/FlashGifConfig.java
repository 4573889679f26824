/*
 * GIF auto-open is on only when this config value is exactly "1".
 */
package keyboard.extras;

import config.ConfigManager;

public class FlashGifConfig {
    public static boolean isGifAutoOpenEnabled() {
        return "1".equals(ConfigManager.getInstance().getString("g_i_a_o", "0"));
    }
}
