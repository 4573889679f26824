/*
 * Keeps red-dot states as single digits in a settings string, one character per RedDotType in
 * ordinal order. Reads and writes of that string go through the keyboard settings service. The
 * public int fields are only printed by toString here.
 */
package app.push;

import android.text.TextUtils;

import app.keyboard.emoji.KeyboardSettings;
import app.process.PrefsUtils;
import app.service.ServiceRouter;
import app.service.ServiceType;
import com.bralerix.application.AppContext;

public class PushRedDots {
    /**
     * Each constant's ordinal is its character position, so reordering or inserting constants
     * shifts which dot reads which character.
     */
    public enum RedDotType {
        RD_KB_THEME,             //键盘主题
        RD_KB_EMOJIFONT,            //键盘表情字体
        RD_AP_THEME,             //主题商店
        RD_AP_FONT,              //字体商店
        RD_AP_SOUND,             //音效商店
        RD_AP_EMOJI,             //表情商店
        RD_AP_STICKER,           //贴纸商店
        RD_KB_GIF,               //GIF
        RD_KB_STICKER,           //贴纸
        RD_KB_EMOJIART,            //字画
        RD_KB_EMOTION,             //表情
        RD_MENU_COOLFONT,           //酷炫
        RD_MENU_SOUND_STORE,             //音效面板+商店
        RD_MENU_STYLE,             //样式面板
        RD_STICKER_RIGHT,             //贴纸面板+商店
        RD_KB_MAGIC_TEXT,           //花式字
    }

    public int kbTheme;
    public int kbEmojiFont;
    public int apTheme;
    public int apFont;
    public int apSound;
    public int apEmoji;
    public int apSticker;
    public int kbGif;
    public int kbSticker;
    public int kbEmojiArt;
    public int kbEmotion;
    public int menuCoolfont;
    public int menuStyle;
    public int stickerRight;

    public static int getRedDotValue(RedDotType type) {
        return getSettingValue(type.ordinal());
    }

    /**
     * Both 1 and 2 count as shown; 0, and the -1 returned for a missing position, do not.
     */
    public static boolean isDotShown(int flag) {
        return (flag == 2) || (flag == 1);
    }

    public static int getSettingValue(int pos){
        KeyboardSettings settings = (KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING);
        String msg = settings.getMsg();
        // A position past the end of the string, or an empty string, returns -1; for example, with
        // "0120", position 2 gives 2 and position 4 gives -1.
        if (!TextUtils.isEmpty(msg) && msg.length() > pos) {
            return Integer.parseInt(String.valueOf(msg.charAt(pos)));
        }
        return -1;
    }

    public static void setRedDot(RedDotType type, int flag) {
        saveRedDot(type.ordinal(), flag);
    }

    /**
     * 0000-0-关闭 1-显示 2-显示后消失,新为N
     *
     * @param pos      字段顺序
     * @param showType 0-关闭 1-显示 2-显示后消失,新为N(当有页面打点时)
     */
    public static void saveRedDot(int pos, int showType) {
        KeyboardSettings settings = (KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING);
        String flag = settings.getMsg();
        if (TextUtils.isEmpty(flag)) {
            return;
        }
        // Only a showType of 1 or 2 is written; any other showType, and any position outside the
        // string, leaves the string unchanged.
        if (isDotShown(showType)) {
            // 修改之
            if (pos >= 0 && pos < flag.length()) {
                StringBuilder sb = new StringBuilder(flag);
                sb.deleteCharAt(pos);
                // Replacing one character with one digit keeps the length, so every other position
                // keeps its value; for example, "0000" with pos 2 and showType 1 becomes "0010".
                sb.insert(pos, showType);
                // The same new string goes both to the preference named "msg" and to the settings
                // object.
                PrefsUtils.putString(AppContext.getInstance().getContext(), "msg", sb.toString());
                settings.setMsg(sb.toString());
            } else {
                return;
            }
        }
    }

    @Override
    public String toString() {
        return "PushMsgRedDots{" +
                "kbTheme=" + kbTheme +
                ", kbEmojiFont=" + kbEmojiFont +
                ", apTheme=" + apTheme +
                ", apFont=" + apFont +
                ", apSound=" + apSound +
                ", apEmoji=" + apEmoji +
                ", apSticker=" + apSticker +
                ", kbGif=" + kbGif +
                ", kbSticker=" + kbSticker +
                ", kbEmojiArt=" + kbEmojiArt +
                ", kbEmotion=" + kbEmotion +
                ", menuCoolfont=" + menuCoolfont +
                ", menuStyle=" + menuStyle +
                ", stickerRight=" + stickerRight +
                '}';
    }
}
