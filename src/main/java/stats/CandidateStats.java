/*
 * Keeps process-wide static counters of candidate-bar events. It also keeps per-package counts in
 * TypeStats, keyed by the package name that InputViewState reports as current. The record methods
 * are called as events happen; recordTypedCandidate reads currentIndex, so callers set it before
 * calling. reportAndReset is meant to be called repeatedly. Once more than six hours have passed
 * since the last reset, it zeroes every counter and clears both index maps and the per-package
 * map.
 */
package stats;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.ime2.InputViewState;

public class CandidateStats {
    /**
     * Candidate slot used as the key by recordTypedCandidate; it is set from outside this class
     * before that call.
     */
    public static int currentIndex;
    public static int maxIndex;
    private static int suggestCount;
    private static int commitCount;
    private static int skipCount;
    private static int pauseCount;
    private static int clickCount;
    private static int selectCount;
    private static int shownCount;
    private static int dismissCount;
    private static HashMap<String, TypeStats> statsByType = new HashMap<>();

    private static long lastResetTime;
    private static SparseIntArray countsByIndex = new SparseIntArray();
    private static SparseIntArray clicksByIndex = new SparseIntArray();

    public static void recordShown() {
        ++shownCount;
    }

    public static void recordDismiss() {
        ++dismissCount;
    }

    public static void recordClick() {
        ++clickCount;
    }

    public static void recordTypedCandidate() {
        // SparseIntArray.get returns 0 for a missing key, so the first hit at an index stores 1,
        // and a second hit at index 2 leaves 2 there.
        Integer clickedCount = clicksByIndex.get(currentIndex);
        clicksByIndex.put(currentIndex, clickedCount+1);

        String typeName = InputViewState.getInstance().getCurrentPackageName();
        // A null or empty package name skips the per-package tally, but the global index count
        // above has already been updated.
        if (!TextUtils.isEmpty(typeName)) {
            TypeStats typeStats = statsByType.get(typeName);
            // A TypeStats entry is created on the first event for a package and lives until the
            // next six-hour reset.
            if (typeStats==null) {
                typeStats = new TypeStats();
                statsByType.put(typeName, typeStats);
            }
            int typedCount = typeStats.countsByIndex.get(currentIndex);
            typeStats.countsByIndex.put(currentIndex, typedCount+1);
        }


    }

    public static void recordSuggest() {
        ++suggestCount;

        String typeName = InputViewState.getInstance().getCurrentPackageName();
        if (!TextUtils.isEmpty(typeName)) {
            TypeStats typeStats = statsByType.get(typeName);
            if (typeStats==null) {
                typeStats = new TypeStats();
                statsByType.put(typeName, typeStats);
            }
            typeStats.suggestCount++;
        }
    }

    public static void recordCommit() {
        ++commitCount;

        String typeName = InputViewState.getInstance().getCurrentPackageName();
        if (!TextUtils.isEmpty(typeName)) {
            TypeStats typeStats = statsByType.get(typeName);
            if (typeStats==null) {
                typeStats = new TypeStats();
                statsByType.put(typeName, typeStats);
            }
            ++typeStats.commitCount;
        }
    }

    public static void recordSelect() {
        ++selectCount;
    }

    public static void recordSkip() {
        ++skipCount;
    }



    public static void reportAndReset(Context context) {
        long now = System.currentTimeMillis();
        // The first call only starts the clock: the difference is then 0, so nothing is cleared.
        if (lastResetTime == 0L) {
            lastResetTime = now;
        }
        // Strictly greater than 21,600,000 ms: a gap of six hours and one minute clears
        // everything, but exactly six hours does not.
        if ((now - lastResetTime) > TimeUnit.HOURS.toMillis(6)) {


            if (countsByIndex.size() > 0) {
                countsByIndex.clear();
            }
            if (clicksByIndex.size() > 0) {
                clicksByIndex.clear();
            }

            lastResetTime = now;
            suggestCount = 0;
            commitCount = 0;
            skipCount = 0;
            pauseCount = 0;
            clickCount = 0;
            selectCount = 0;
            shownCount = 0;
            dismissCount = 0;
            maxIndex = 0;
            statsByType.clear();
        }
    }

    /**
     * Per-package tallies; the code above writes commitCount, suggestCount and countsByIndex only.
     */
    private static class TypeStats {
        public int commitCount = 0;
        public int suggestCount=  0;
        private SparseIntArray clicksByIndex = new SparseIntArray();
        private SparseIntArray countsByIndex = new SparseIntArray();
    }
}
