package bk;

/** A store page told when its tab is selected. */
public interface Showable {
    void onShow();
}
