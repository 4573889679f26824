/*
 * Maps remote config strings to the popup switches that FlashMatchConfig exposes, reading
 * ConfigManager on every call so nothing is cached. The input and send switches are on only for
 * the exact string "1", which is also their default.
 */
package app.popup;

import com.bralerix.inputmethod.keyboard.pop.flash.model.MatchMethod;

import config.AppConfig;
import config.ConfigManager;

import ui.FlashMatchConfig;

public class PopupSettings implements FlashMatchConfig {
    @Override
    public boolean isFlashEnabled() {
        boolean stickerFlag = "1".equals(ConfigManager.getInstance().getString("kika_gif_test","0"));
        // With remote config turned off, the flash feature is always on, whatever the flag says.
        stickerFlag = stickerFlag || !AppConfig.USE_REMOTE_CONFIG;
        return stickerFlag;
    }

    @Override
    public boolean isShowInputEnabled() {
        return "1".equals(ConfigManager.getInstance().getString("popup_show_input", "1"));
    }

    @Override
    public boolean isShowSendEnabled() {
        return "1".equals(ConfigManager.getInstance().getString("popup_show_send", "1"));
    }

    @Override
    public MatchMethod getMatchMethod() {
        // Without remote config the method is fixed at FIRST_4_REVERSE_MAX. With it, the default
        // "0" and unknown codes such as "7" both give NORMAL.
        String matchMethod = "3";
        if(AppConfig.USE_REMOTE_CONFIG){
            matchMethod = ConfigManager.getInstance().getString("pop_m_m", "0");
        }
        switch(matchMethod){
            case "0":
                return MatchMethod.NORMAL;
            case "1":
                return MatchMethod.REVERSE_MAX;
            case "2":
                return MatchMethod.ALL_MATCH;
            case "3":
                return MatchMethod.FIRST_4_REVERSE_MAX;
            default:
                return MatchMethod.NORMAL;
        }
    }
}
