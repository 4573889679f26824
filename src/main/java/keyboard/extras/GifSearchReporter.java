/*
 * Collects GIF flash-panel telemetry: load timing statistics and popup lifecycle events. Load
 * counters and running average times live in static fields. loadStats restores them, saveStats
 * persists them, and reportLoadStatsIfDue sends the persisted values at most every four hours
 * before zeroing them. Loads are tracked by id from markLoadStart until onLoadSuccess, onLoadFail
 * or onLoadFinished removes them. A small popup state records when the bubble opened and from
 * which trigger, so later duration reports can be timed and routed. Most event methods send
 * nothing unless remote config enables reporting.
 */
package keyboard.extras;

import android.content.Context;
import android.util.SparseArray;

import config.ConfigManager;
import app.talriza.GifProvider;
import app.process.PrefsUtils;

import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.event.app.EventLogger.EventParams;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GifSearchReporter {

    // 加载成功次数
    private static int successCount;

    // 加载失败次数
    private static int failCount;

    // 载入过程中关闭界面数
    private static int closeCount;

    // 成功请求的平均耗时
    private static int successAvgTime;

    // 载入过程中关闭界面的平均耗时
    private static int closeAvgTime;

    /**
     * Maps a load id to its start time in milliseconds. Entries still here when stats are saved
     * are treated as loads abandoned by closing the panel.
     */
    private static android.util.SparseArray<Long> pendingStartTimes = new android.util.SparseArray<>();

    // 气泡状态， 0 未打开气泡或气泡已经关闭，1 input，2 send
    private static int popupState = 0;

    // 气泡最后打开时间
    private static long popupShowStartTime = 0;

    private static String lastTag = null;

    /**
     * Off unless the remote value is exactly "1"; the default is "0".
     */
    private static boolean isReportEnabled() {
        return "1".equals(ConfigManager.getInstance().getString("report_popup_enable", "0"));
    }

    private static void reportPopupShowTime(long showTime) {
        if (!isReportEnabled()) {
            return;
        }
        EventParams event = EventLogger.newParams();
        event.put("time", String.valueOf(showTime));
        // Sends the open duration measured by reportPopupDuration, with the same flag value as the
        // other events here.
        AnalyticsReporter.getInstance().logEventWithFlags("popup_show_time", event.build(), 2);
    }

    /**
     * 保存 gif 加载统计数据
     */
    public static void saveStats() {
        // All pending loads together count as a single close, timed from the earliest start.
        // Example: pending starts at 1000 and 1500, saved at 3000, record one close of 2000 ms.
        if (pendingStartTimes.size() > 0) {
            long earliestStartTime = Long.MAX_VALUE;
            for (int i = 0; i < pendingStartTimes.size(); i++) {
                int key = pendingStartTimes.keyAt(i);
                Long startTime = pendingStartTimes.get(key);
                if (startTime != null && startTime < earliestStartTime) {
                    earliestStartTime = startTime;
                }
            }
            long closeCostTime = System.currentTimeMillis() - earliestStartTime;
            recordCloseAvgTime(closeCostTime);
            pendingStartTimes.clear();
        }
        // Only the in-memory counters are written; the last report time key is left unchanged.
        Map<String, Object> map = new HashMap<>(5);
        map.put("gifsearch_item_load_success_count", successCount);
        map.put("gifsearch_item_load_fail_count", failCount);
        map.put("gifsearch_item_load_close_count", closeCount);
        map.put("gifsearch_item_load_success_avg_time", successAvgTime);
        map.put("gifsearch_item_load_close_avg_time", closeAvgTime);
        PrefsUtils.putAll(AppContext.getInstance().getContext().getApplicationContext(), map);
    }

    public static void loadStats(Context context) {
        // Pending ids from before this call are dropped, so a load that finishes afterwards is not
        // timed.
        pendingStartTimes.clear();
        successCount = PrefsUtils.getInt(context.getApplicationContext(), "gifsearch_item_load_success_count", 0);
        failCount = PrefsUtils.getInt(context.getApplicationContext(), "gifsearch_item_load_fail_count", 0);
        closeCount = PrefsUtils.getInt(context.getApplicationContext(), "gifsearch_item_load_close_count", 0);
        successAvgTime = PrefsUtils.getInt(context.getApplicationContext(), "gifsearch_item_load_success_avg_time", 0);
        closeAvgTime = PrefsUtils.getInt(context.getApplicationContext(), "gifsearch_item_load_close_avg_time", 0);
    }

    public static void onLoadFinished(int id) {
        // A missing id is ignored. Finished loads of 200 ms or less add no close sample, and
        // longer ones update the close average and count.
        Long startTime = pendingStartTimes.get(id);
        if (startTime != null) {
            pendingStartTimes.remove(id);
            long closeCostTime = System.currentTimeMillis() - startTime;
            if (closeCostTime > 200L) {
                recordCloseAvgTime(closeCostTime);
            }
        }
    }

    public static void recordCloseAvgTime(long closeCostTime) {
        // Running mean in integer arithmetic: an average of 300 over 2 closes plus a 600 ms sample
        // gives (600 + 600) / 3 = 400, and the count becomes 3. The cast applies to the numerator
        // before the division.
        closeAvgTime = (int) (closeAvgTime * closeCount + closeCostTime) / (closeCount + 1);
        closeCount += 1;
    }

    public static void onLoadFail(int id) {
        // The failed load is no longer pending and adds no time sample.
        pendingStartTimes.remove(id);
        failCount += 1;
    }

    public static void markLoadStart(int id, long startTime) {
        // A repeated id overwrites the earlier start time.
        pendingStartTimes.put(id, startTime);
    }

    public static void onLoadSuccess(int id) {
        // A success with no recorded start changes nothing, not even the count.
        Long startTime = pendingStartTimes.get(id);
        if (startTime != null) {
            pendingStartTimes.remove(id);
            long costTime = System.currentTimeMillis() - startTime;
            recordSuccessAvgTime(costTime);
        }
    }

    public static void recordSuccessAvgTime(long costTime) {
        // Same running mean as for closes: an average of 100 over 3 plus a 500 ms sample gives
        // (300 + 500) / 4 = 200.
        successAvgTime = (int) (successAvgTime * successCount + costTime) / (successCount + 1);
        successCount += 1;
    }

    // 每隔4小时上报GIF搜索统计
    public static void reportLoadStatsIfDue() {
        long now = System.currentTimeMillis();

        // 读取存储的状态
        long lastReportTime = PrefsUtils.getLong(AppContext.getInstance().getContext().getApplicationContext(), "gifsearch_item_load_last_report_time", 0L);
        long intervalMs = TimeUnit.HOURS.toMillis(4);

        if (now - lastReportTime > intervalMs) {
            // Values come from preferences, not the static fields, so only counts saved by
            // saveStats are reported. Unsaved in-memory counts are then zeroed along with them.
            int sCount = PrefsUtils.getInt(AppContext.getInstance().getContext().getApplicationContext(), "gifsearch_item_load_success_count", 0);
            int fCount = PrefsUtils.getInt(AppContext.getInstance().getContext().getApplicationContext(), "gifsearch_item_load_fail_count", 0);
            int cCount = PrefsUtils.getInt(AppContext.getInstance().getContext().getApplicationContext(), "gifsearch_item_load_close_count", 0);
            int sTime = PrefsUtils.getInt(AppContext.getInstance().getContext().getApplicationContext(), "gifsearch_item_load_success_avg_time", 0);
            int cTime = PrefsUtils.getInt(AppContext.getInstance().getContext().getApplicationContext(), "gifsearch_item_load_close_avg_time", 0);
            // success_count、fail_count、close_count、success_avg_time、close_avg_time、gif_api_source
            EventParams params = new EventParams();
            params.put("success_count", String.valueOf(sCount));
            params.put("fail_count", String.valueOf(fCount));
            params.put("close_count", String.valueOf(cCount));
            params.put("success_avg_time", String.valueOf(sTime));
            params.put("close_avg_time", String.valueOf(cTime));
            // Also records the name of the GIF provider's current API mode.
            params.put("gif_api_source", GifProvider.getInstance().getApiMode().name());
            EventLogger.logEvent(AppContext.getInstance().getContext(), "sticker2_fpopup_gif_search", "gifsearch_item_load", "show", params);
            // Stores the report time and zeroes the persisted counters in one batch, then clears
            // the static copies to match.
            Map<String, Object> map3 = new HashMap<>(6);
            map3.put("gifsearch_item_load_last_report_time", now);
            map3.put("gifsearch_item_load_success_count", 0);
            map3.put("gifsearch_item_load_fail_count", 0);
            map3.put("gifsearch_item_load_close_count", 0);
            map3.put("gifsearch_item_load_success_avg_time", 0);
            map3.put("gifsearch_item_load_close_avg_time", 0);
            PrefsUtils.putAll(AppContext.getInstance().getContext().getApplicationContext(), map3);
            successCount = 0;
            failCount = 0;
            closeCount = 0;
            successAvgTime = 0;
            closeAvgTime = 0;
        }
    }

    /**
     * gifclick_lightning_send
     */
    public static void reportGifClickSend() {
        // Like every click and show event here, this is skipped entirely while reporting is
        // disabled.
        if (!isReportEnabled()) {
            return;
        }
        AnalyticsReporter.getInstance().logEvent("gifclick_lightning_send", 2);
    }

    /**
     * gifclick_lightning_input
     */
    public static void reportGifClickInput() {
        if (!isReportEnabled()) {
            return;
        }
        AnalyticsReporter.getInstance().logEvent("gifclick_lightning_input", 2);
    }

    /**
     * gifclick_lightning_toolbar
     */
    public static void reportGifClickToolbar() {
        if (!isReportEnabled()) {
            return;
        }
        AnalyticsReporter.getInstance().logEvent("gifclick_lightning_toolbar", 2);
    }

    /**
     * gifclick_lightning_wordbar
     */
    public static void reportGifClickWordbar() {
        if (!isReportEnabled()) {
            return;
        }
        AnalyticsReporter.getInstance().logEvent("gifclick_lightning_wordbar", 2);
    }

    /**
     * lightning_guide
     */
    public static void reportLightningGuide() {
        if (!isReportEnabled()) {
            return;
        }
        AnalyticsReporter.getInstance().logEvent("lightning_guide", 2);
    }

    /**
     * lightning_guide_slide
     */
    public static void reportLightningGuideSlide() {
        if (!isReportEnabled()) {
            return;
        }
        AnalyticsReporter.getInstance().logEvent("lightning_guide_slide", 2);
    }

    /**
     * lightning_show_send
     */
    public static void reportLightningShowSend() {
        if (!isReportEnabled()) {
            return;
        }
        AnalyticsReporter.getInstance().logEvent("lightning_show_send", 2);
    }

    /**
     * lightning_show_input
     */
    public static void reportLightningShowInput() {
        if (!isReportEnabled()) {
            return;
        }
        AnalyticsReporter.getInstance().logEvent("lightning_show_input", 2);
    }

    /**
     * popupshow_input
     */
    public static void reportShowInput() {
        if (!isReportEnabled()) {
            return;
        }
        // The popup timer and state start only when reporting is enabled, so with it off the
        // duration methods below return early.
        popupShowStartTime = System.currentTimeMillis();
        popupState = 1;
        AnalyticsReporter.getInstance().logEvent("popupshow_input", 2);
    }

    /**
     * popupshow_send
     */
    public static void reportShowSend() {
        if (!isReportEnabled()) {
            return;
        }
        popupShowStartTime = System.currentTimeMillis();
        // State 2 routes a later away report to the send event.
        popupState = 2;
        AnalyticsReporter.getInstance().logEvent("popupshow_send", 2);
    }

    /**
     * popupshow_time
     */
    public static void reportPopupDuration() {
        // Timed only while a bubble is open. Spans of 5500 ms or more close the state without
        // reporting. Shorter spans are reported but leave the state open, so an away report can
        // still follow.
        if (popupState == 0) {
            return;
        }
        long deltaTime = System.currentTimeMillis() - popupShowStartTime;
        if (deltaTime >= 5500) {
            popupState = 0;
            return;
        }
        // The reporting switch is checked inside reportPopupShowTime.
        reportPopupShowTime(deltaTime);
    }

    private static void reportPopupAwayInput(long deltaTime) {
        if (!isReportEnabled()) {
            return;
        }
        EventParams event = EventLogger.newParams();
        event.put("time", String.valueOf(deltaTime));
        AnalyticsReporter.getInstance().logEventWithFlags("popupaway_time_input", event.build(), 2);
    }

    private static void reportPopupAwaySend(long deltaTime) {
        if (!isReportEnabled()) {
            return;
        }
        // Clears the state only when reporting is on; reportPopupAwayDuration clears it afterwards
        // in either case.
        popupState = 0;
        EventParams event = EventLogger.newParams();
        event.put("time", String.valueOf(deltaTime));
        AnalyticsReporter.getInstance().logEventWithFlags("popupaway_time_send", event.build(), 2);
    }

    /**
     * popupaway_slide_send
     */
    public static void reportSlideAwaySend() {
        if (!isReportEnabled()) {
            return;
        }
        AnalyticsReporter.getInstance().logEvent("popupaway_slide_send", 2);
    }

    /**
     * popupaway_slide_input
     */
    public static void reportSlideAwayInput() {
        if (!isReportEnabled()) {
            return;
        }
        // Clearing the state stops any later duration report for this bubble.
        popupState = 0;
        AnalyticsReporter.getInstance().logEvent("popupaway_slide_input", 2);
    }

    /**
     * 按气泡状态上报 popupaway_time_send / popupaway_time_input
     */
    public static void reportPopupAwayDuration() {
        // Example: opened by reportShowSend at 1000 and called at 3000, this sends
        // popupaway_time_send with time 2000 and resets the state to 0.
        if (popupState == 0) {
            return;
        }
        long deltaTime = System.currentTimeMillis() - popupShowStartTime;
        if (deltaTime >= 5500) {
            popupState = 0;
            return;
        }

        if (popupState == 2) {
            reportPopupAwaySend(deltaTime);
        } else if (popupState == 1) {
            reportPopupAwayInput(deltaTime);
        }

        popupState = 0;
    }

    /** The strip was scrolled: how often up and down, and how long it stayed. */
    public static void reportScroll(int scrollCount, long stayMillis) {
        if (!isReportEnabled()) {
            return;
        }
        EventParams event = EventLogger.newParams();
        event.put("count", String.valueOf(scrollCount));
        event.put("time", String.valueOf(stayMillis));
        AnalyticsReporter.getInstance().logEventWithFlags("popup_scroll", event.build(), 2);
    }

    /** How many stickers the settled strip shows. */
    public static void reportItemShown(int count) {
        if (!isReportEnabled()) {
            return;
        }
        EventParams event = EventLogger.newParams();
        event.put("count", String.valueOf(count));
        AnalyticsReporter.getInstance().logEventWithFlags("popup_item_show", event.build(), 2);
    }

    /** How many stickers the strip held when it went. */
    public static void reportItemHidden(int count) {
        if (!isReportEnabled()) {
            return;
        }
        EventParams event = EventLogger.newParams();
        event.put("count", String.valueOf(count));
        AnalyticsReporter.getInstance().logEventWithFlags("popup_item_hide", event.build(), 2);
    }

    public static void reportSuggestFlashClick() {
        if (!isReportEnabled()) {
            return;
        }
        AnalyticsReporter.getInstance().logEvent("suggest_word_flash_pop_click", 2);
    }

    public static void reportToolbarFlashClick() {
        if (!isReportEnabled()) {
            return;
        }
        AnalyticsReporter.getInstance().logEvent("toolbar_flash_click", 2);
    }

    public static void reportTagMatched(String tag, MultiRecommendGroup group, int type) {
        EventParams params = EventLogger.newParams();
        // first_key is added only when the group has at least one entry and its first entry is
        // non-null.
        if (group != null && group.popupList != null && group.popupList.size() > 0) {
            MultiRecommendPopupSticker mrPopupSticker = group.popupList.get(0);
            if (mrPopupSticker != null) {
                params.put("first_key", mrPopupSticker.getTag()); // 第一个表情的tag
            }
        }
        params.put("tag", tag); //完整输入的词
        // Types 0 and 1 choose between the typing and after-send events; other types build the
        // parameters but log nothing. Unlike most events here, this one is not gated by
        // isReportEnabled.
        switch (type) {
            case 0:
                EventLogger.logItemEvent(AppContext.getInstance().getContext(), "sticker2_manager", "sticker2_tag_matched", "item", params);
                break;
            case 1:
                EventLogger.logItemEvent(AppContext.getInstance().getContext(), "sticker2_manager", "sticker2_after_send_tag_matched", "item", params);
                break;
        }
    }

    public static void reportStickerTag(String tag, int type) {
        EventParams params = EventLogger.newParams();
        params.put("tag", tag); //完整输入的词
        switch (type) {
            case 0:
                EventLogger.logItemEvent(AppContext.getInstance().getContext(), "sticker2_manager", "sticker2_tag_matched_all", "item", params);
                // Only typing-time matches update lastTag.
                lastTag = tag;
                break;
            case 1:
                EventLogger.logItemEvent(AppContext.getInstance().getContext(), "sticker2_manager", "sticker2_after_send_tag_matched_all", "item", params);
                break;
        }
    }
}
