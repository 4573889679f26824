package floating;

import org.greenrobot.eventbus.EventBus;

import keyboard.event.KeyEventHolder;

/**
 * Whether the floating emoji (an emoji held up over the keyboard) is showing. A change is posted
 * as FLOATING_EMOJI_STATE_CHANGE, so the fun pages stop swiping while it shows.
 */
public final class FloatingEmojiManager {

    private static final FloatingEmojiManager INSTANCE = new FloatingEmojiManager();

    private volatile boolean showing;

    public static FloatingEmojiManager getInstance() {
        return INSTANCE;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        if (this.showing != showing) {
            this.showing = showing;
            EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FLOATING_EMOJI_STATE_CHANGE));
        }
    }
}
