package referrer;

/** Pieces of the install referrer the app sends when it opens another app's store page. */
public final class ReferrerParams {

    /** Appended to the source name, so the store page knows the install came from this app. */
    public static final String SUFFIX = "_inapp";

    /** The referrer of the theme detail page's store links; the others add where the user came from. */
    public static final String BASE = "utm_source%3Dtheme_detail";
    public static final String DETAIL_POP = BASE + "%26utm_medium%3Ddetail_pop";
    public static final String MORE_THEME = BASE + "%26utm_medium%3Dmore_theme";
    public static final String IN_APP_SEARCH = BASE + "%26utm_medium%3Dinappsearch";
    public static final String IN_APP_SEARCH_GUESS_YOU_LIKE = BASE + "%26utm_medium%3Dinappsearch_guess_you_like";
    /** A store list's card that downloads the theme without its detail page. */
    public static final String DIRECT_DOWNLOAD = BASE + "%26utm_medium%3Ddirect_download";

    private ReferrerParams() {
    }
}
