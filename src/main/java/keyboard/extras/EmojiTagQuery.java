/*
 * Looks up emojis for a tag by passing it to the emoji loader service's splitEmojis; it keeps no
 * state of its own.
 */
package keyboard.extras;

import app.keyboard.emoji.EmojiLoader;
import app.service.ServiceRouter;
import app.service.ServiceType;

import java.util.List;

/**
 * Emoji Tag Query Info.
 */

public class EmojiTagQuery {

    /**
     * 根据Tag检索表情
     *
     * @return 一个emoji的列表
     */
    public static List<String> queryEmojiTags(String tag) {
        EmojiLoader emojiLoader = ServiceRouter.get(ServiceType.SERVICE_EMOJI);
        return emojiLoader.splitEmojis(tag);
    }
}
