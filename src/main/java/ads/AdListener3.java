package ads;

public interface AdListener3 {
    /** Called when an ad is clicked. */
    void onAdClicked();

    /** Called when an ad is closed. */
    void onAdClosed();

    /** Called when an ad is opened. */
    void onAdOpened();

    /**
     * Called when an ad failed to show.
     * @param reason the error.
     */
    void onAdFailedToShow(String reason);
}
