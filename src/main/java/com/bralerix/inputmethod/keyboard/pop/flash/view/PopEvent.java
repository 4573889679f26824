package com.bralerix.inputmethod.keyboard.pop.flash.view;

import android.content.Intent;

/**
 * Posted on the EventBus as the flash-pop panel opens its search, closes it, is dismissed, or its
 * entry is tapped; Show, BtnVisible and BtnGone show or hide the toolbar's flash entry.
 */
public class PopEvent {

    public enum PopEventType {
        Open, Close, Dismiss, ClickFlash, Show, BtnVisible, BtnGone
    }

    public final PopEventType type;
    public final Intent intent;

    public PopEvent(PopEventType type) {
        this(type, null);
    }

    public PopEvent(PopEventType type, Intent intent) {
        this.type = type;
        this.intent = intent;
    }
}
