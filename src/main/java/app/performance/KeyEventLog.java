/*
 * Tallies entries as matched or mismatched and keeps bracketed text logs of the early ones,
 * through one shared instance. The caller sets a pending verdict first with setMatchState or
 * markMatched, and recordEntry then uses it and clears it, so each verdict applies to exactly one
 * entry. resetIfExpired wipes the counts and logs at most once every six hours of wall-clock time.
 */
package app.performance;

import android.app.AlarmManager;

public class KeyEventLog {
    private static KeyEventLog instance = new KeyEventLog();

    public int matchCount;
    public StringBuilder matchLog = new StringBuilder();
    public int mismatchCount;
    public StringBuilder mismatchLog = new StringBuilder();

    private int entryCount;
    private boolean pendingMatch;
    private long lastResetTime;

    private KeyEventLog() {
    }

    public static KeyEventLog getInstance() {
        return instance;
    }

    public void setMatchState(String match, String frequency, String associate) {
        // The pending flag becomes true only when match differs from frequency and equals
        // associate; for example, "ab", "ac", "ab" gives true. match must be non-null, since
        // equals is called on it.
        pendingMatch = !match.equals(frequency) && match.equals(associate);
    }

    public void markMatched() {
        pendingMatch = true;
    }

    /**
     * Counts the entry as matched or mismatched; only the first entries are written to the logs.
     */
    public void recordEntry(String match, String expected, String recent) {
        if(match == null) {
            match = "";
        }
        if(expected == null) {
            expected = "";
        }
        if(recent == null) {
            recent = "";
        }

        if(pendingMatch) {
            matchCount += 1;
            // entryCount counts entries of both kinds since the last reset, so the entries
            // numbered 0 through 100 (the first 101) are logged.
            if(entryCount <= 100) {
                matchLog.append("[").append(match).append(",").append(expected).append(",").append(recent).append("]");
            }
        } else {
            mismatchCount += 1;
            if(entryCount <= 100) {
                mismatchLog.append("[").append(match).append(",").append(expected).append(",").append(recent).append("]");
            }
        }

        entryCount += 1;
        pendingMatch = false;
    }

    public void resetIfExpired() {
        long currentTime = System.currentTimeMillis();
        // A lastResetTime of 0 forces a reset on the first call. Math.abs also triggers a reset if
        // the clock moves back six hours or more.
        if(lastResetTime == 0 || Math.abs(currentTime - lastResetTime) >= AlarmManager.INTERVAL_HOUR * 6) {
            lastResetTime = currentTime;
            reset();
        }
    }

    public void reset() {
        entryCount = 0;
        matchCount = 0;
        mismatchCount = 0;
        matchLog = new StringBuilder();
        mismatchLog = new StringBuilder();
    }
}
