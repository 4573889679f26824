/*
 * Tracks the emoji keyboard page. It counts tab switches and stamps the time whenever position 0
 * is switched to. On hide it records how long the page was shown, measured from the most recent
 * reportShow. Two extra methods each log a one-off show event, one for a style tip and one for an
 * apology popup.
 */
package app.stats.track;

import android.os.SystemClock;

import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;

import app.performance.TimeRecorder;

public class EmojiTracker extends ShowEventTracker {

    /**
     * Set in reportShow from elapsedRealtime, which keeps counting through deep sleep and ignores
     * wall-clock changes, so show durations stay monotonic.
     */
    private long showStartTime;

    @Override
    protected String getPageName() {
        return "keyboard_emoji";
    }

    @Override
    public void onTabSwitch(int position, String tag, boolean click) {
        eventCount++;

        // Only a switch to the first tab updates firstLoadTime; every switch, at any position,
        // increments eventCount.
        if (position == 0) {
            firstLoadTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void reportShow() {
        super.reportShow();

        showStartTime = SystemClock.elapsedRealtime();
        // The counters are reset after the base show event has been logged, so each showing starts
        // counting from zero.
        pageTime = 0;
        eventCount = 0;
    }

    private long firstLoadTime;
    private long pageTime;
    private int eventCount;

    @Override
    public void onHidden() {
        // Duration of the showing: for example, a show at 12000 and a hide at 15500 record 3500
        // ms.
        TimeRecorder.record(SystemClock.elapsedRealtime() - showStartTime);
    }

    public void reportStyleTipShow(){
        EventLogger.logEvent(AppContext.getInstance().getContext(), "keyboard_emoji", "emoji_style_tip", "show");
    }

    public void reportApologyShow() {
        EventLogger.logEvent(AppContext.getInstance().getContext(), "emoji_popup_compatible_apology", "show", "page");
    }
}
