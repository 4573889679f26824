package bk;

/** A pager page that wants to know when it is shown; the host calls it as the page is selected. */
public interface ShowListener {

    void onShow();
}
