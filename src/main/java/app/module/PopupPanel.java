package app.module;

/**
 * A panel shown over the keyboard rather than in place of it. While one reports isAvailable,
 * KeyboardViewManager.hasActivePanel is true.
 */
public abstract class PopupPanel extends Panel {
}
