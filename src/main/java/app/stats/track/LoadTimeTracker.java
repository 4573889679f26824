/*
 * Times how long each tab of a page takes to load, and how long the page's session runs between
 * show and hide. onLoadStart opens a LoadSession for a tab position. onMessageEvent fills it from
 * FUN_GIF_LOAD_UPDATE events posted on the EventBus. onLoadEnd turns the session into a load_time
 * timing event and drops it. reportShow registers with the EventBus and stamps the session start,
 * and onHidden logs the session length if setSessionEndTime was called, then clears both times and
 * unregisters.
 */
package app.stats.track;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import keyboard.event.KeyEventHolder;
import app.talriza.GifProvider;

 public abstract class LoadTimeTracker extends ShowEventTracker {

    /**
     * Payload of a FUN_GIF_LOAD_UPDATE event: index selects the tab session, tag identifies one
     * loading item, and state is that item's status, with 2 counted as success and 3 as failure.
     */
    public static class LoadEvent {
        public int index;
        public Object tag;
        public int state;

        public LoadEvent(int index, Object tag, int state) {
            this.index = index;
            this.tag = tag;
            this.state = state;
        }
    }

    /**
     * Per-tab state held from onLoadStart until onLoadEnd removes it.
     */
    private class LoadSession {
        long startTime = 0;
        long loadedTime = 0;
        /**
         * Keyed by item tag, so repeated updates for the same item overwrite its state and the
         * item is counted only once.
         */
        Map<Object, Integer> statusCounts = new HashMap<>();
        EventLogger.EventParams stats;
    }

    protected long sessionStartTime = 0;
    protected long sessionEndTime = 0;
    /**
     * Keyed by tab position; calling onLoadStart again for a position that still has a session
     * replaces that session and its counts.
     */
    private SparseArray<LoadSession> sessions = new SparseArray<>();

    @Override
    public void onLoadStart(int position, String tag) {
        // The tag is put into stats at once, so stats is never empty and onLoadEnd logs an event
        // even when no item updates arrived.
        LoadSession session = new LoadSession();
        (session.stats = new EventLogger.EventParams()).put("tag", tag);
        session.startTime = SystemClock.elapsedRealtime();
        sessions.put(position, session);
    }

    @Override
    public void onLoadEnd(int position) {
        LoadSession session = sessions.get(position);
        // An onLoadEnd with no matching onLoadStart, or a second call for the same position, does
        // nothing.
        if (session == null) {
            return;
        }
        EventLogger.EventParams stats = session.stats;
        long startTime = session.startTime;
        if (stats != null) {
            long loadedTime = session.loadedTime;

            // Both times must be set. For example, a start at 1000 and the first success at 1350
            // give SessionTime_first_loaded of 350 ms.
            if (loadedTime > 0 && startTime > 0) {
                stats.put("SessionTime_first_loaded"
                        , String.valueOf(loadedTime - startTime));
            }

            Map<Object, Integer> statusCounts = session.statusCounts;
            if (statusCounts != null && statusCounts.size() > 0) {
                // load_count is the number of distinct tags in any state, so items in states other
                // than 2 or 3 count toward it but toward neither tally. For example, states {a:2,
                // b:3, c:2, d:1} give 4 loaded, 2 succeeded and 1 failed.
                int loadCount = statusCounts.size();

                int successCount = 0;
                int failureCount = 0;
                for (Integer value : statusCounts.values()) {
                    if (value == 2) {
                        ++successCount;
                    } else if (value == 3) {
                        ++failureCount;
                    }
                }

                stats.put("load_count", String.valueOf(loadCount))
                        .put("load_success_count", String.valueOf(successCount))
                        .put("load_failed_count", String.valueOf(failureCount));

            }
        }
        // An empty page name suppresses the event entirely.
        if (stats != null && stats.getData().size() > 0 && !TextUtils.isEmpty(getPageName())) {
            if ("keyboard_gif".equals(getPageName())) {
                stats.put("gif_api_source", GifProvider.getInstance().getApiMode().name());
            }
            EventLogger.logTimingEvent(AppContext.getInstance().getContext(), getPageName()
                    , "load_time", "page"
                    , stats);
        }

        // Once the session is removed, later updates for this position are ignored until a new
        // onLoadStart.
        sessions.remove(position);
    }

    @Override
    public void reportShow() {
        super.reportShow();

        sessionStartTime = SystemClock.elapsedRealtime();

        // The guard is needed because registering an already registered subscriber makes EventBus
        // throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onHidden() {
        // Logged only when both ends were set during this showing; for example, a start at 5000
        // and an end at 5800 log 800.
        if (sessionStartTime > 0 && sessionEndTime > 0) {
            EventLogger.logEventWithParam(AppContext.getInstance().getContext()
                    , getPageName()
                    , "load_tagname", "page"
                    , "SessionTime_tagname"
                    , String.valueOf(sessionEndTime - sessionStartTime));
        }

        sessionStartTime = 0;
        sessionEndTime = 0;

        EventBus.getDefault().unregister(this);
    }

    public void setSessionEndTime(long endTime) {
        sessionEndTime = endTime;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeyEventHolder eventHolder) {
        // Other event types are ignored; the payload is cast to LoadEvent, so this event type must
        // carry one.
        if (eventHolder.type == KeyEventHolder.EventType.FUN_GIF_LOAD_UPDATE) {
            LoadEvent event = (LoadEvent) eventHolder.payload;

            LoadSession session = sessions.get(event.index);
            if (session == null) {
                return;
            }
            session.statusCounts.put(event.tag, event.state);

            // Only the first loaded state sets the loaded time
            if (event.state == 2 && session.loadedTime == 0) {
                session.loadedTime = SystemClock.elapsedRealtime();
            }
        }
    }
}
