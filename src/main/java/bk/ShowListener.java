package bk;

/**
 * A pager page that wants to know when it is shown; the host calls it as the page is selected. The
 * same thing as Showable (the stores' hosts check for that name), so such a page is one.
 */
public interface ShowListener extends Showable {
}
