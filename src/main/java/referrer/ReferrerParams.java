package referrer;

/** Pieces of the install referrer the app sends when it opens another app's store page. */
public final class ReferrerParams {

    /** Appended to the source name, so the store page knows the install came from this app. */
    public static final String SUFFIX = "_inapp";

    private ReferrerParams() {
    }
}
