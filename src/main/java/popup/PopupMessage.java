package popup;

/**
 * The popup that tells about the keyboard's new emoticons, queued when their tab's "new" mark is
 * tapped. It takes no arguments.
 */
public class PopupMessage {
}
