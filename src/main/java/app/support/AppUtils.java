/*
 * Two static checks: whether a package name equals the WhatsApp package, and whether remote config
 * key e_t_a_p reads "1".
 */
package app.support;

import config.ConfigManager;

/** 应用相关辅助类 */
public class AppUtils {

    public static boolean isWhatsApp(String editName) {
        return editName != null && editName.equals("com.whatsapp");
    }

    /** 获取云端开关状态，"1" 表示开，默认开 */
    public static boolean isEtapEnabled() {
        return "1".equals(ConfigManager.getInstance().getString("e_t_a_p", "1"));
    }
}
