package popup;

/**
 * A popup shown over the fun panel (emoji, stickers, GIF); it goes when the panel leaves the front.
 */
public class FunPopup {
}
