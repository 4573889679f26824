package com.bralerix.inputmethod.keyboard;

import app.keyboard.emoji.KeyboardSettings;
import app.service.ServiceRouter;
import app.service.ServiceType;

/** The emoji key of the letter layouts: after its setting changes the keyboard lays its keys out again. */
public final class EmojiKeyboardHelper {

    private EmojiKeyboardHelper() {
    }

    public static void reset() {
        KeyboardSettings settings = ServiceRouter.get(ServiceType.SERVICE_SETTING);
        settings.setLayoutChanged(true);
    }
}
