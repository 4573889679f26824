package app.stats.track;

/**
 * Tracker that ignores tab switches and hides and reports an empty page name.
 */
public final class NoneTracker extends ShowEventTracker {

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    public void onTabSwitch(int position, String tag, boolean click) {

    }

    @Override
    public void onHidden() {

    }
}
