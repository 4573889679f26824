/*
 * Counts suggestion, completion, correction, association, emoji and separator events in static
 * fields, and tallies which dictionary type supplied a word. Each commit-type record method stores
 * its kind in lastAction, so that recordDelete can charge a following backspace to that kind.
 * suggestShown decides whether an association click counts as a plain or a pre-association click.
 * Every record writes a verbose log line, gated by ErrorLogger.m("InputCommit"). About every six
 * hours, reportAndReset sends one "suggest_click" count through AnalyticsReporter and then zeroes
 * the counters.
 */
package stats;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.process.ErrorLogger;

import com.android.inputmethod.core.dictionary.internal.Dictionary;

import java.util.concurrent.TimeUnit;

import keyboard.extras.AnalyticsReporter;

public class InputCommitStats {
    public static int totalCount;
    /**
     * Set true by recordCandidateCount; nothing in this class sets it back to false, and
     * reportAndReset leaves it as it is.
     */
    public static boolean suggestShown;

    private static int perfectClickCount;
    private static int perfectDeleteCount;
    private static int completeCount;
    private static int completeClickCount;
    private static int correctCount;
    private static int correctSpaceCount;
    private static int correctClickCount;
    private static int correctSymbolCount;
    private static int separatorCompleteCount;
    private static int spaceCompleteCount;
    private static int candidateCount;

    private static int deleteCompleteCount;
    private static int deleteCompleteSymbolCount;
    private static int deleteSeparatorCount;
    private static int deleteCorrectClickCount;
    private static int deleteCorrectSpaceCount;
    private static int deleteCorrectSymbolCount;
    private static int associateClickCount;
    private static int preAssociateClickCount;
    private static int separatorClickCount;
    private static int emojiClickCount;
    private static int deleteAssociateCount;
    private static int deletePreAssociateCount;

    private static int dlCount;
    private static int ngramCount;
    private static int userCount;
    private static int historyCount;
    private static int hotCount;

    /**
     * Distinct codes for the kind of the last commit; lastAction holds one of them, or -1 when no
     * kind is recorded.
     */
    private static final int ACTION_COMPLETE = 0;
    private static final int ACTION_SPACE = 1;
    private static final int ACTION_SEPARATOR = 2;
    private static final int ACTION_CORRACT = 3;
    private static final int ACTION_CORRACT_SPACE = 4;
    private static final int ACTION_CORRACT_SYMBOL = 5;
    private static final int ACTION_SUGGEST_CLICK = 6;
    private static final int ACTION_PRESUGGEST_CLICK = 7;
    private static int lastAction = -1;
    private static long lastReportTime;


    /**
     * Strict prefix test: ("he", "hello") gives true, while ("hello", "hello") gives false because
     * the lengths are equal. A null or empty argument also gives false.
     */
    public static boolean isPrefix(String a, String b) {
        if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) return false;
        if (a.length() >= b.length()) return false;
        return b.startsWith(a);
    }

    /**
     * Counts completion offers only and does not touch lastAction, unlike recordCompleteClick
     * below.
     */
    public static void recordCompleteCount() {
        completeCount++;
        log("补全--次数: " + completeCount);
    }

    public static void recordCompleteClick() {
        completeClickCount++;
        lastAction = ACTION_COMPLETE;
        log("补全--点击--上屏: " + completeClickCount);
    }

    public static void recordSeparatorComplete() {
        separatorCompleteCount++;
        lastAction = ACTION_SEPARATOR;
        log("分隔符--补全---上屏: " + separatorCompleteCount);
    }

    public static void recordSpaceComplete() {
        spaceCompleteCount++;
        lastAction = ACTION_SPACE;
        log("空格--补全---上屏: " + spaceCompleteCount);
    }

    /**
     * Counts correction offers only and leaves lastAction unchanged.
     */
    public static void recordCorrectCount() {
        correctCount++;
        log("纠错--次数: " + correctCount);
    }

    public static void recordCorrectClick() {
        correctClickCount++;
        lastAction = ACTION_CORRACT;
        log("纠错--点击--上屏: " + correctClickCount);
    }

    public static void recordCorrectSymbol() {
        correctSymbolCount++;
        lastAction = ACTION_CORRACT_SYMBOL;
        log("纠错--符号--上屏: " + correctSymbolCount);
    }

    public static void recordCorrectSpace() {
        correctSpaceCount++;
        lastAction = ACTION_CORRACT_SPACE;
        log("纠错--空格--上屏: " + correctSpaceCount);
    }

    /**
     * lastAction is not cleared after a match, so two backspaces after one completion click add 2
     * to deleteCompleteCount. A space completion is charged to deleteCompleteSymbolCount, and a
     * separator completion to deleteSeparatorCount.
     */
    public static void recordDelete() {
        switch (lastAction) {
            case ACTION_COMPLETE:
                deleteCompleteCount++;
                log("回删--补全: " + deleteCompleteCount);
                break;
            case ACTION_SPACE:
                deleteCompleteSymbolCount++;
                log("回删--补全--符号: " + deleteCompleteSymbolCount);
                break;
            case ACTION_SEPARATOR:
                deleteSeparatorCount++;
                log("回删--补全--符号: " + deleteSeparatorCount);
                break;
            case ACTION_CORRACT:
                deleteCorrectClickCount++;
                log("回删--纠错--点击: " + deleteCorrectClickCount);
                break;
            case ACTION_CORRACT_SPACE:
                deleteCorrectSpaceCount++;
                log("回删--纠错--空格: " + deleteCorrectSpaceCount);
                break;
            case ACTION_CORRACT_SYMBOL:
                deleteCorrectSymbolCount++;
                log("回删--纠错--符号: " + deleteCorrectSymbolCount);
                break;
            case ACTION_SUGGEST_CLICK:
                deleteAssociateCount++;
                log("回删--联想词: " + deleteAssociateCount);
                break;
            case ACTION_PRESUGGEST_CLICK:
                deletePreAssociateCount++;
                log("回删--前-联想词: " + deletePreAssociateCount);
                break;
            // Any unknown code, including the initial -1, is stored as -1 again, so the delete is
            // not counted anywhere.
            default:
                lastAction = -1;
        }
    }

    /**
     * Switches on the dictionary's mDictType string. "main" is split into dl or ngram by the isDl
     * flag. Any other type is only logged and has no counter, and a null dictionary logs one line.
     */
    public static void recordDictType(Dictionary dictType, boolean isDl) {
        if (dictType != null) {
            switch (dictType.mDictType) {
                case "user":
                    userCount++;
                    log("dict type user: " + userCount);
                    break;
                case "main":
                    if (isDl) {
                        dlCount++;
                        log("dict type dl: " + dlCount);
                    } else {
                        ngramCount++;
                        log("dict type ngram: " + ngramCount);
                    }
                    break;
                case "hot":
                    hotCount++;
                    log("dict type hot: " + hotCount);
                    break;
                case "history":
                    historyCount++;
                    log("dict type history: " + historyCount);
                    break;
                default:
                    String type = "dict type other: " + dictType.mDictType;
                    log(type);
                    break;
            }
            return;
        }
        log("dict type null");
    }

    /**
     * Emoji, perfect and separator clicks below do not set lastAction, so a backspace after them
     * is charged to the previous commit kind.
     */
    public static void recordEmojiClick() {
        emojiClickCount++;
        log("Emoji--点击: " + emojiClickCount);
    }

    public static void recordPerfectClick() {
        perfectClickCount++;
        log("完美--点击---上屏: " + perfectClickCount);
    }

    public static void recordPerfectDelete() {
        perfectDeleteCount++;
        log("完美--回删： " + perfectDeleteCount);
    }


    public static void recordSeparatorClick() {
        separatorClickCount++;
        log("分隔符--点击: " + separatorClickCount);
    }

    /**
     * Also marks suggestions as shown, which makes later association clicks count as regular
     * rather than pre-association.
     */
    public static void recordCandidateCount() {
        candidateCount++;
        suggestShown = true;
        log("候选词--次数: " + candidateCount);
    }

    /**
     * The click is charged by suggestShown: true counts an association click, false counts a
     * pre-association click, and each sets its own lastAction code for recordDelete.
     */
    public static void recordAssociateClick() {
        if (suggestShown) {
            associateClickCount++;
            lastAction = ACTION_SUGGEST_CLICK;
            log("联想--点击--上屏: " + associateClickCount);
        } else {
            preAssociateClickCount++;
            lastAction = ACTION_PRESUGGEST_CLICK;
            log("前联想--点击--上屏: " + preAssociateClickCount);
        }
    }

    /**
     * Writes at verbose level under the "InputCommit" tag, and only when ErrorLogger.m for that
     * tag returns true.
     */
    public static void log(String inputCommit) {
        if (ErrorLogger.m("InputCommit")) {
            Log.v("InputCommit", inputCommit);
        }
    }

    /**
     * The first call only sets the clock. After more than six hours, the summed click count is
     * sent and the counters are zeroed. For example, with 3 completion, 1 pre-association, 4
     * association and 2 correction clicks, counts is 10.
     */
    public static void reportAndReset(Context context) {
        long now = System.currentTimeMillis();
        if (lastReportTime == 0L) {
            lastReportTime = now;
        }
        if ((now - lastReportTime) > TimeUnit.HOURS.toMillis(6L)) {
            lastReportTime = now;

            Bundle bundle = new Bundle();
            // Only these four click counters go into the report; the other counters are zeroed
            // below without being sent.
            bundle.putInt("counts", completeClickCount + preAssociateClickCount + associateClickCount + correctClickCount);
            // Logged with flag value 2 through the AnalyticsReporter singleton.
            AnalyticsReporter.getInstance().logEventWithFlags("suggest_click", bundle, 2);

            // lastAction and suggestShown are not reset, so a backspace right after a report can
            // still be charged to a commit made before it.
            totalCount = 0;
            perfectClickCount = 0;
            perfectDeleteCount = 0;

            completeClickCount = 0;
            separatorCompleteCount = 0;
            spaceCompleteCount = 0;

            correctSpaceCount = 0;
            correctSymbolCount = 0;
            correctClickCount = 0;

            associateClickCount = 0;

            deleteCompleteSymbolCount = 0;
            deleteCompleteCount = 0;
            deleteCorrectSpaceCount = 0;
            deleteCorrectClickCount = 0;
            deleteCorrectSymbolCount = 0;
            deleteSeparatorCount = 0;

            correctCount = 0;
            candidateCount = 0;
            completeCount = 0;
            separatorClickCount = 0;
            emojiClickCount = 0;
            preAssociateClickCount = 0;
            deleteAssociateCount = 0;
            deletePreAssociateCount = 0;

            dlCount = 0;
            ngramCount = 0;
            userCount = 0;
            hotCount = 0;
            historyCount = 0;
        }
    }

}
