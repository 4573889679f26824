/*
 * Collects keyboard startup and interaction timings and reports them through EventLogger. Each
 * reportPerformance call first runs reportMetrics. On the first call, or once eight hours have
 * passed since the last send, reportMetrics sends the startup metrics as a priority event and
 * resets them. Otherwise it saves a snapshot to the "key_metrics" file, which the first send of a
 * later run replays. Then, at most once per two hours, reportPerformance turns the eight latency
 * lists and the lifecycle timing lists into distribution events and clears them. The static lists
 * are shared through lock, and clearStats must run once before any timing is added, because it
 * creates the eight list objects.
 */
package app.performance;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.process.ErrorLogger;
import app.process.FileUtils;
import app.process.ScreenUtils;
import app.support.TaskExecutor;
import app.keyboard.emoji.KeyboardSettings;
import app.theme.ThemeManager;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import config.AppConfig;
import text.unicode.CodePointRanges;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public class PerformanceInfo {

    /**
     * Slots start as null and are filled by clearStats. In order, the indexes become the report
     * names key_click_ns, key_click_es, key_click_s, keyboard_draw, update_preview, preview_draw,
     * get_suggestions and update_suggestions.
     */
    private static final List<Integer>[] keyTimings = new ArrayList[8];

    private static List<Integer> onCreateTimes = new ArrayList<>();
    private static List<Integer> inputViewCreateTimes = new ArrayList<>();
    private static List<Integer> startInputViewTimes = new ArrayList<>();

    public static int characterClickCount = 0;
    public static int deleteClickCount = 0;
    private static long onCreateTime = 0;
    private static long lazyInitTime = 0;
    /**
     * The single shared instance. All the timing and flag fields below belong to it.
     */
    private static volatile PerformanceInfo instance = new PerformanceInfo();

    /**
     * The elapsedRealtime of the last priority send. A value of 0 means no send has happened in
     * this process yet.
     */
    private long lastSaveTime = 0L;
    /**
     * The elapsedRealtime of the last full report, used to run the two-hour throttle in
     * reportPerformance.
     */
    private long lastReportTime;
    private Executor executor = TaskExecutor.executor;
    /**
     * Only these names are read back from the saved file by KeyMetricsReporter. Any other key
     * written to the file is skipped during replay.
     */
    private String[] metricKeys = {"kb_create_1st", "app_create", "emoji_time",
            "menu_time", "suggestions_time", "kb_createview_startup_1st",
            "kb_createview_startup", "kb_warm_startup", "slide_suggestions_time"};


    private PerformanceInfo() {
    }

    public static PerformanceInfo getInstance() {
        return instance;
    }

    /**
     * which must be 0 to 7, and clearStats must already have created the list at that index.
     */
    public void addKeyTiming(int which, int time) {
        synchronized (lock) {
            keyTimings[which].add(time);
        }
    }

    // App应用创建耗时
    private long appCreateTime = 0L;

    /**
     * The reported flags are set only in resetCounters, so a one-shot value goes out with every
     * metrics event until a priority send marks it done.
     */
    private boolean appCreateReported = false;

    // Keyboard应用创建耗时--第一次
    private long kbCreateFirstTime = 0L;

    private boolean kbCreateFirstReported = false;

    // 键盘首次启动耗时
    private long createViewStart = 0L;
    /**
     * Time from the first markCreateViewStart to the next markKeyboardShown. It is measured once
     * per process.
     */
    private long createViewFirstTime = 0L;
    private boolean createViewFirstReported = false;

    // 键盘启动耗时
    private long inputViewStart = 0L;
    /**
     * A value of 0 means the measurement started by a repeat markCreateViewStart is still waiting
     * for a markKeyboardShown.
     */
    private long inputViewDuration = 0L;
    private long createViewTotal = 0L;
    private long createViewMax = 0;
    private long createViewCount = 0L;

    // 键盘关闭到打开输入框的耗时
    private long warmStartBegin = 0L;
    /**
     * Elapsed warm-start time, not a timestamp. While it is non-zero, another warm-start sample is
     * blocked until resetWarmStart runs.
     */
    private long warmStartEnd = 0L;
    public long warmStartTotal = 0L;
    public long warmStartMax = 0L;
    public long warmStartCount = 0L;

    // 候选词加载耗时
    private long suggestionsTotal = 0L;
    private long suggestionsCount = 0L;

    // 滑动输入候选词加载耗时
    private long slideSuggestionsTotal = 0L;
    private long slideSuggestionsCount = 0L;

    // 表情转盘加载
    private long emojiStart = 0L;
    private long emojiTime = 0L;
    private boolean emojiReported = false;

    // 功能菜单加载
    private long menuStart = 0L;
    private long menuTime = 0L;
    private boolean menuReported = false;

    // 主词典加载失败次数
    private long mainDictFailures = 0L;

    /**
     * Builds the startup metrics from the current fields, then either sends them or saves them,
     * depending on how long ago the last send was. A null context skips everything, including the
     * save.
     */
    private void reportMetrics(Context context) {
        if (context == null) {
            return;
        }

        long now = SystemClock.elapsedRealtime();

        EventLogger.EventParams params = EventLogger.newParams();
        // One-shot values need a non-zero measurement and no earlier send.
        if (!kbCreateFirstReported && kbCreateFirstTime > 0) {
            params.put("kb_create_1st", String.valueOf(kbCreateFirstTime));
        }
        if (!appCreateReported && appCreateTime > 0L) {
            params.put("app_create", String.valueOf(appCreateTime));
        }
        if (!emojiReported && emojiTime > 0) {
            params.put("emoji_time", String.valueOf(emojiTime));
        }
        if (!menuReported && menuTime > 0) {
            params.put("menu_time", String.valueOf(menuTime));
        }

        if (!createViewFirstReported && createViewFirstTime > 0L) {
            params.put("kb_createview_startup_1st", String.valueOf(createViewFirstTime));
        }

        // Averages use integer division: 3 samples totalling 901 ms give 300. The max is sent
        // alongside the average.
        if (createViewTotal > 0 && createViewCount > 0L) {
            params.put("kb_createview_startup", String.valueOf(createViewTotal / createViewCount));
            params.put("kb_createview_startup_max", String.valueOf(createViewMax));
        }

        if (warmStartTotal > 0L && warmStartCount > 0L) {
            params.put("kb_warm_startup", String.valueOf(warmStartTotal / warmStartCount));
            params.put("kb_warm_startup_max", String.valueOf(warmStartMax));
        }

        if (suggestionsCount > 0L && suggestionsTotal > 0L) {
            params.put("suggestions_time", String.valueOf(suggestionsTotal / suggestionsCount));
        }
        if (slideSuggestionsCount > 0L && slideSuggestionsTotal > 0) {
            params.put("slide_suggestions_time", String.valueOf(slideSuggestionsTotal / slideSuggestionsCount));
        }

        if (mainDictFailures > 0L) {
            params.put("main_dict_failure", String.valueOf(mainDictFailures));
        }
        String themeId = "null";
        if (ThemeManager.getInstance().getCurrentTheme() != null) {
            themeId = ThemeManager.getInstance().getCurrentTheme().getTitle();
        }
        params.put("current_theme", themeId);

        // Eight hours is 28,800,000 ms of elapsedRealtime. The first send in a process also queues
        // KeyMetricsReporter, which replays the snapshot saved by an earlier run.
        if (lastSaveTime == 0L || now - lastSaveTime >= AlarmManager.INTERVAL_HOUR * 8L) {
            if (lastSaveTime == 0L) {
                executor.execute(new KeyMetricsReporter(context));
            }
            logKeyMetrics(params);
        } else {
            // Between sends, the current snapshot goes to disk on the executor. Counters are not
            // reset here, so they keep adding up toward the next send.
            executor.execute(new KeyMetricsSaver(context, params.toBundle()));
        }
    }

    /**
     * 指标获取后进行计数器归位，结束某些过程的代表计时
     */
    private void resetCounters() {
        // Running totals, maxima and counts go back to zero so each send covers only its own
        // interval. The one-shot values keep their numbers, but their flags now keep them out of
        // later events.
        createViewTotal = 0;
        createViewMax = 0;
        createViewCount = 0;

        mainDictFailures = 0L;
        warmStartTotal = 0L;
        warmStartMax = 0L;
        warmStartCount = 0L;
        slideSuggestionsCount = 0L;
        slideSuggestionsTotal = 0L;
        suggestionsTotal = 0L;
        suggestionsCount = 0L;

        if (appCreateTime > 0L) {
            appCreateReported = true;
        }
        if (kbCreateFirstTime > 0) {
            kbCreateFirstReported = true;
        }
        if (emojiTime > 0L) {
            emojiReported = true;
        }
        if (menuTime > 0L) {
            menuReported = true;
        }
        if (createViewFirstTime > 0L) {
            createViewFirstReported = true;
        }
    }

    /**
     * Logs the params, stamps lastSaveTime and sends them as a priority event. Counters are reset
     * only after the send, since params was already built from their values.
     */
    private void logKeyMetrics(final EventLogger.EventParams params) {
        ErrorLogger.log(TAG, new ErrorLogger.MessageSupplier() {
            @Override
            public String message() {
                return params.toString();
            }
        });

        lastSaveTime = SystemClock.elapsedRealtime();
        EventLogger.logPriorityEvent(AppContext.getInstance().getContext(), "performance", "key_metrics", "tech", params);
        resetCounters();
    }

    /**
     * Latency is the current elapsedRealtime minus touchDownTime, so touchDownTime must come from
     * the same clock. For example, a press at 1000 measured at 1015 adds 15 to list 0, or to list
     * 1 if keyCode is an emoji or symbol. Calls with isPressed false go to list 2.
     */
    public void recordKeyLatency(boolean isPressed, int keyCode, long touchDownTime) {
        synchronized (lock) {
            if (isPressed) {
                if (CodePointRanges.isEmojiOrSymbol(keyCode)) {
                    keyTimings[1].add((int) (SystemClock.elapsedRealtime() - touchDownTime));
                } else {
                    keyTimings[0].add((int) (SystemClock.elapsedRealtime() - touchDownTime));
                }
            } else {
                keyTimings[2].add((int) (SystemClock.elapsedRealtime() - touchDownTime));
            }
        }
    }

    /**
     * When set to false, the next reportPerformance call that gets past the throttle logs one
     * language_judger_result event and sets this back to true.
     */
    private boolean languageJudgerReady = true;

    public void reportPerformance(Context context) {

        // Report key metrics
        reportMetrics(context);

        long now = SystemClock.elapsedRealtime();
        // Two hours is 7,200,000 ms. reportMetrics has already run above this check, so it runs on
        // every call, even throttled ones.
        if (lastReportTime != 0
                && now - lastReportTime < AlarmManager.INTERVAL_HOUR * 2L) {
            return;
        }

        lastReportTime = now;

        // report for "language judger is not ready" before the performance stats check
        if(!languageJudgerReady) {
            EventLogger.logSimpleEvent(AppContext.getInstance().getContext(), "keyboard", "language_judger_result", "tech");
            languageJudgerReady = true;
        }

        // With stats disabled, the lists are not summarised and not cleared on this path.
        if (!AppConfig.performanceStatsEnabled) {
            return;
        }

        // Min Max Aver Median Median+1/4 Median-1/4 total-cnt
        int[][] keyCount = new int[8][8];
        // Each keyCount row holds min, max, mean, median, the share at or above 1.25 times the
        // median, the share at or below 0.75 times the median, the count, and the mean of the top
        // fifth. An empty list leaves its row all zeros.
        synchronized (lock) {
            for (int i = 0; i < keyTimings.length; i++) {
                List<Integer> list = keyTimings[i];
                if (list.isEmpty()) {
                    continue;
                }
                int len = list.size();
                long total = 0L;
                int up25 = 0;
                int down25 = 0;
                long biggest5total = 0L;
                // The list is sorted in place so that min, max, median and the top fifth can be
                // read by index. Example: [10,12,14,20,40] gives min 10, max 40, median 14, up 17,
                // down 10.
                Collections.sort(list);
                keyCount[i][0] = list.get(0);
                keyCount[i][1] = list.get(len - 1);
                // For an even count this takes the upper middle value; a list of 4 uses index 2.
                keyCount[i][3] = list.get(len / 2);
                int up = (int) ((double) keyCount[i][3] * 1.25d);
                int down = (int) ((double) keyCount[i][3] * 0.75d);

                for (int j : list) {
                    total += j;
                    if (j >= up) {
                        up25 += 1;
                    }
                    if (j <= down) {
                        down25 += 1;
                    }
                }

                // With the example, len/5 is 1, so the top-fifth mean is 40. Fewer than 5 samples
                // give 0 here, and the row reports -1.
                int number = len / 5;
                if (number > 0) {
                    for (int m = 0; m < number; m++) {
                        biggest5total += list.get(len - 1 - m);
                    }
                }
                keyCount[i][2] = (int) (total / len);
                // Shares are in units of 1/10000. In the example, 2 of 5 values are at or above
                // 17, giving 4000, and 1 of 5 is at or below 10, giving 2000. The mean is 96/5,
                // which is 19.
                keyCount[i][4] = (int) (up25 / (float) len * 10000.0F);
                keyCount[i][5] = (int) (down25 / (float) len * 10000.0F);
                keyCount[i][6] = len;
                if (number > 0) {
                    keyCount[i][7] = (int) (biggest5total / number);
                } else {
                    keyCount[i][7] = -1;
                }
            }
        }

        String themeId = "null";
        if (ThemeManager.getInstance().getCurrentTheme() != null) {
            themeId = ThemeManager.getInstance().getCurrentTheme().getTitle();
        }
        // params carries only the theme and is attached to each threshold event below. data
        // carries the full numbers.
        EventLogger.EventParams params = EventLogger.newParams().put("current_theme", themeId);

        EventLogger.EventParams data = EventLogger.newParams();
        // Every row is written in the same semicolon-separated format, in the keyCount column
        // order.
        data.put("key_click_ns", String.format("Min:%1$s;Max:%2$s;Aver:%3$s;Median:%4$s;Median+25:%5$s;Median-25:%6$s;cnt:%7$s;biggest5:%8$s",
                String.valueOf(keyCount[0][0]),  //Min
                String.valueOf(keyCount[0][1]),  //Max
                String.valueOf(keyCount[0][2]),  //Aver
                String.valueOf(keyCount[0][3]),  //Median
                String.valueOf(keyCount[0][4]),  //Median+25
                String.valueOf(keyCount[0][5]),  //Median-25
                String.valueOf(keyCount[0][6]),  //cnt
                String.valueOf(keyCount[0][7])  //biggest5

        ));

        data.put("key_click_es", String.format("Min:%1$s;Max:%2$s;Aver:%3$s;Median:%4$s;Median+25:%5$s;Median-25:%6$s;cnt:%7$s;biggest5:%8$s",
                String.valueOf(keyCount[1][0]),  //Min
                String.valueOf(keyCount[1][1]),  //Max
                String.valueOf(keyCount[1][2]),  //Aver
                String.valueOf(keyCount[1][3]),  //Median
                String.valueOf(keyCount[1][4]),  //Median+25
                String.valueOf(keyCount[1][5]),  //Median-25
                String.valueOf(keyCount[1][6]),  //cnt
                String.valueOf(keyCount[1][7])  //biggest5
        ));

        data.put("key_click_s", String.format("Min:%1$s;Max:%2$s;Aver:%3$s;Median:%4$s;Median+25:%5$s;Median-25:%6$s;cnt:%7$s;biggest5:%8$s",
                String.valueOf(keyCount[2][0]),
                String.valueOf(keyCount[2][1]),
                String.valueOf(keyCount[2][2]),
                String.valueOf(keyCount[2][3]),
                String.valueOf(keyCount[2][4]),
                String.valueOf(keyCount[2][5]),
                String.valueOf(keyCount[2][6]),   //cnt
                String.valueOf(keyCount[2][7])
        ));

        data.put("keyboard_draw", String.format("Min:%1$s;Max:%2$s;Aver:%3$s;Median:%4$s;Median+25:%5$s;Median-25:%6$s;cnt:%7$s;biggest5:%8$s",
                String.valueOf(keyCount[3][0]),
                String.valueOf(keyCount[3][1]),
                String.valueOf(keyCount[3][2]),
                String.valueOf(keyCount[3][3]),
                String.valueOf(keyCount[3][4]),
                String.valueOf(keyCount[3][5]),
                String.valueOf(keyCount[3][6]),   //cnt
                String.valueOf(keyCount[3][7])
        ));

        data.put("update_preview", String.format("Min:%1$s;Max:%2$s;Aver:%3$s;Median:%4$s;Median+25:%5$s;Median-25:%6$s;cnt:%7$s;biggest5:%8$s",
                String.valueOf(keyCount[4][0]),
                String.valueOf(keyCount[4][1]),
                String.valueOf(keyCount[4][2]),
                String.valueOf(keyCount[4][3]),
                String.valueOf(keyCount[4][4]),
                String.valueOf(keyCount[4][5]),
                String.valueOf(keyCount[4][6]),   //cnt
                String.valueOf(keyCount[4][7])
        ));

        data.put("preview_draw", String.format("Min:%1$s;Max:%2$s;Aver:%3$s;Median:%4$s;Median+25:%5$s;Median-25:%6$s;cnt:%7$s;biggest5:%8$s",
                String.valueOf(keyCount[5][0]),
                String.valueOf(keyCount[5][1]),
                String.valueOf(keyCount[5][2]),
                String.valueOf(keyCount[5][3]),
                String.valueOf(keyCount[5][4]),
                String.valueOf(keyCount[5][5]),
                String.valueOf(keyCount[5][6]),   //cnt
                String.valueOf(keyCount[5][7])
        ));

        data.put("get_suggestions", String.format("Min:%1$s;Max:%2$s;Aver:%3$s;Median:%4$s;Median+25:%5$s;Median-25:%6$s;cnt:%7$s;biggest5:%8$s",
                String.valueOf(keyCount[6][0]),
                String.valueOf(keyCount[6][1]),
                String.valueOf(keyCount[6][2]),
                String.valueOf(keyCount[6][3]),
                String.valueOf(keyCount[6][4]),
                String.valueOf(keyCount[6][5]),
                String.valueOf(keyCount[6][6]),   //cnt
                String.valueOf(keyCount[6][7])
        ));

        data.put("update_suggestions", String.format("Min:%1$s;Max:%2$s;Aver:%3$s;Median:%4$s;Median+25:%5$s;Median-25:%6$s;cnt:%7$s;biggest5:%8$s",
                String.valueOf(keyCount[7][0]),
                String.valueOf(keyCount[7][1]),
                String.valueOf(keyCount[7][2]),
                String.valueOf(keyCount[7][3]),
                String.valueOf(keyCount[7][4]),
                String.valueOf(keyCount[7][5]),
                String.valueOf(keyCount[7][6]),   //cnt
                String.valueOf(keyCount[7][7])
        ));
        data.put("current_theme", themeId);

        EventLogger.logEvent(AppContext.getInstance().getContext(), "keyboard", "performance", "tech", data);

        // A "long" event fires when a row's mean passes its limit: 20 ms for most rows and 100 ms
        // for get_suggestions. Empty rows have a mean of 0 and never fire.
        if (keyCount[0][2] > 20) { //aver > 20ms
            EventLogger.logEvent(AppContext.getInstance().getContext(), "keyboard", "key_click_ns_long", "tech", params);
        }

        if (keyCount[1][2] > 20) { //aver > 20ms
            EventLogger.logEvent(AppContext.getInstance().getContext(), "keyboard", "key_click_es_long", "tech", params);
        }

        if (keyCount[2][2] > 20) {//aver > 20ms
            EventLogger.logEvent(AppContext.getInstance().getContext(), "keyboard", "key_click_s_long", "tech", params);
        }

        if (keyCount[3][2] > 20) {//aver > 20ms
            EventLogger.logEvent(AppContext.getInstance().getContext(), "keyboard", "keyboard_draw_long", "tech", params);
        }

        if (keyCount[4][2] > 20) {//aver > 20ms
            EventLogger.logEvent(AppContext.getInstance().getContext(), "keyboard", "update_preview_long", "tech", params);
        }

        if (keyCount[5][2] > 20) {//aver > 20ms
            EventLogger.logEvent(AppContext.getInstance().getContext(), "keyboard", "preview_draw_long", "tech", params);
        }

        if (keyCount[6][2] > 100) {//aver > 100ms
            EventLogger.logEvent(AppContext.getInstance().getContext(), "keyboard", "get_suggestions_long", "tech", params);
        }

        if (keyCount[7][2] > 20) {//aver > 20ms
            EventLogger.logEvent(AppContext.getInstance().getContext(), "keyboard", "update_suggestions_long", "tech", params);
        }

        // The same data object is cleared and refilled for each event that follows.
        data.clear();
        // onCreateTime comes from setOnCreateTime. Its "long" limit is 1000 ms, while
        // lazyInitTime's limit is 500 ms.
        data.put("time", String.valueOf(onCreateTime));
        data.put("current_theme", themeId);
        EventLogger.logEvent(AppContext.getInstance().getContext(), "app", "on_create_time", "tech", data);
        if (onCreateTime > 1000L) {
            EventLogger.logEvent(AppContext.getInstance().getContext(), "app", "on_create_time_long", "tech", params);
        }

        data.clear();
        data.put("time", String.valueOf(lazyInitTime));
        data.put("current_theme", themeId);
        EventLogger.logEvent(AppContext.getInstance().getContext(), "app", "lazy_init_time", "tech", data);
        if (lazyInitTime > 500L) {
            EventLogger.logEvent(AppContext.getInstance().getContext(), "app", "lazy_init_time_long", "tech", params);
        }

        // For the three keyboard lifecycle lists, only the largest sample is reported, or 0 when a
        // list is empty. The "long" limit for each is 1000.
        synchronized (lock) {
            int maxValue = 0;
            for (int t : onCreateTimes) {
                if (t > maxValue) {
                    maxValue = t;
                }
            }
            data.clear();
            data.put("time", String.valueOf(maxValue));
            data.put("current_theme", themeId);
            EventLogger.logEvent(AppContext.getInstance().getContext(), "keyboard", "on_create_time", "tech", data);
            if (maxValue > 1000) {
                EventLogger.logEvent(AppContext.getInstance().getContext(), "keyboard", "on_create_time_long", "tech", params);
            }

            maxValue = 0;
            for (int t : inputViewCreateTimes) {
                if (t > maxValue) {
                    maxValue = t;
                }
            }
            data.clear();
            data.put("time", String.valueOf(maxValue));
            data.put("current_theme", themeId);
            EventLogger.logEvent(AppContext.getInstance().getContext(), "keyboard", "on_create_input_view_time", "tech", data);
            if (maxValue > 1000) {
                EventLogger.logEvent(AppContext.getInstance().getContext(), "keyboard", "on_create_input_view_time_long", "tech", params);
            }

            maxValue = 0;
            for (int t : startInputViewTimes) {
                if (t > maxValue) {
                    maxValue = t;
                }
            }
            data.clear();
            data.put("time", String.valueOf(maxValue));
            data.put("current_theme", themeId);
            EventLogger.logEvent(AppContext.getInstance().getContext(), "keyboard", "on_start_input_view_time", "tech", data);
            if (maxValue > 1000) {
                EventLogger.logEvent(AppContext.getInstance().getContext(), "keyboard", "on_start_input_view_time_long", "tech", params);
            }
        }

        data.clear();
        // A device and process resource snapshot taken at report time.
        data.put("system_total_mem", String.valueOf(ScreenUtils.getTotalMemory()));
        data.put("system_avail_mem", String.valueOf(ScreenUtils.getSystemAvailMem()));
        data.put("app_total_mem", String.valueOf(ScreenUtils.getAppTotalMem()));
        data.put("app_used_mem", String.valueOf(ScreenUtils.getAppUsedMem()));
        data.put("app_free_mem", String.valueOf(ScreenUtils.getAppFreeMem()));
        data.put("cpu_name", String.valueOf(ScreenUtils.getCpuName()));
        data.put("cpu_max_freq", String.valueOf(ScreenUtils.getCpuMaxFreq()));
        data.put("cpu_min_freq", String.valueOf(ScreenUtils.getCpuMinFreq()));
        data.put("cpu_cur_freq", String.valueOf(ScreenUtils.getCpuCurFreq()));
        data.put("total_cpu_rate", String.valueOf(ScreenUtils.getTotalCpuRate()));
        data.put("app_cpu_rate", String.valueOf(ScreenUtils.getAppCpuRate()));
        EventLogger.logEvent(AppContext.getInstance().getContext(), "keyboard", "phone_status", "tech", data);

        data.clear();
        // These click counters are public statics that other code increments. clearStats zeroes
        // them at the end of this report.
        data.put("character_click_count", String.valueOf(characterClickCount));
        data.put("delete_click_count", String.valueOf(deleteClickCount));
        data.put("adjust_key_position", String.valueOf(KeyboardSettings.getKeyPosAdjustType()));
        data.put("current_theme", ThemeManager.getInstance().getCurrentTheme() != null ? ThemeManager.getInstance().getCurrentTheme().getTitle() : "null");
        EventLogger.logEvent(AppContext.getInstance().getContext(), "keyboard", "character_click_status", "tech", data);

        // Clearing here starts a fresh window for the next report.
        clearStats();
    }

    /**
     * Creates each of the eight lists on the first call and empties them on later calls. The click
     * counters are reset outside the lock.
     */
    public void clearStats() {
        synchronized (lock) {
            for (int i = 0; i < 8; i++) {
                if (keyTimings[i] == null) {
                    keyTimings[i] = new ArrayList<>();
                } else {
                    keyTimings[i].clear();
                }
            }
            onCreateTimes.clear();
            inputViewCreateTimes.clear();
            startInputViewTimes.clear();
        }
        characterClickCount = 0;
        deleteClickCount = 0;
    }

    /**
     * A null argument leaves the current value unchanged.
     */
    public void setLanguageJudgerReady(Boolean v) {
        if (v != null) {
            languageJudgerReady = v;
        }
    }

    public void setLazyInitTime(long t) {
        lazyInitTime = t;
    }

    /**
     * The same value also feeds the one-shot app_create metric.
     */
    public void setOnCreateTime(long t) {
        onCreateTime = t;

        // Feature: EventLogger - app创建耗时
        appCreateTime = t;
    }

    /**
     * The start is stamped only once per process, so markEmojiEnd measures only the first load.
     */
    public void markEmojiStart() {
        if (emojiStart == 0L) {
            // 最初
            emojiStart = SystemClock.elapsedRealtime();
        }
    }

    public void markEmojiEnd() {
        if (emojiTime == 0L && emojiStart > 0L) {
            emojiTime = SystemClock.elapsedRealtime() - emojiStart;
        }
    }

    public void addInputViewCreateTime(long t) {
        synchronized (lock) {
            inputViewCreateTimes.add((int) t);
        }
    }

    /**
     * Only the first value becomes kb_create_1st. Every value still goes into onCreateTimes for
     * the periodic maximum.
     */
    public void addOnCreateTime(long t) {
        // Feature: EventLogger - kb_create_1st
        if (kbCreateFirstTime == 0L) {
            kbCreateFirstTime = t;
        }

        synchronized (lock) {
            onCreateTimes.add((int) t);
        }
    }

    /**
     * The first call stamps createViewStart for the first-launch measurement. Later calls stamp
     * inputViewStart and clear inputViewDuration, so the next markKeyboardShown measures that
     * repeat.
     */
    public void markCreateViewStart() {
        ErrorLogger.log(TAG, new ErrorLogger.MessageSupplier() {
            @Override
            public String message() {
                return "traceKeyboardOnCreateView";
            }
        });

        long _start = createViewStart;
        long _current = SystemClock.elapsedRealtime();

        if (_start == 0L) {
            // 首次 OnCreateInputView: 首次启动: LatinIME -> OnCreateInputView
            createViewStart = _current;
        } else {
            // 二次 OnCreateInputView
            inputViewStart = _current;
            inputViewDuration = 0L;
        }
    }

    /**
     * This handles two independent measurements. The warm-start path fires once per markWarmStart
     * and resetWarmStart cycle; for example, a start at 5000 and a show at 5120 add 120 to the
     * total and increase the count by one.
     */
    public void markKeyboardShown() {
        if (warmStartBegin > 0L && warmStartEnd == 0L) {
            // 首次KeyboardShown: 输入框出现耗时
            warmStartEnd = SystemClock.elapsedRealtime() - warmStartBegin;
            // A zero elapsed time is not counted, so it cannot lower the average.
            if (warmStartEnd > 0) {
                warmStartTotal += warmStartEnd;
                if (warmStartEnd > warmStartMax) {
                    warmStartMax = warmStartEnd;
                }
                warmStartCount += 1L;
            }
        }

        // While no repeat create has happened, the first show after the first create sets
        // createViewFirstTime. After a repeat create, each show measures from inputViewStart at
        // most once.
        if (inputViewStart == 0L) { // 首次OnCreateInputView
            // Feature: EventLogger - 首次启动-键盘启动耗时
            if (createViewStart > 0L && createViewFirstTime == 0L) {
                createViewFirstTime = SystemClock.elapsedRealtime() - createViewStart;
            }
        } else if (inputViewStart > 0L && inputViewDuration == 0L) {
            // 二次OnCreateInputView
            // Feature: EventLogger - 键盘启动耗时
            inputViewDuration = SystemClock.elapsedRealtime() - inputViewStart;
            if (inputViewDuration > 0) {
                createViewTotal += inputViewDuration;
                if (inputViewDuration > createViewMax) {
                    createViewMax = inputViewDuration;
                }
                createViewCount += 1L;
            }
        }
    }

    /**
     * True once the first-launch time is known and any repeat create has also been measured.
     */
    private boolean isStartupMeasured() {
        return (createViewStart > 0 && createViewFirstTime > 0)
                && (inputViewStart == 0 ||
                (inputViewStart > 0 && inputViewDuration > 0)
        );
    }

    /**
     * Must run between warm starts, because markKeyboardShown only samples while warmStartEnd is
     * 0.
     */
    public void resetWarmStart() {
        warmStartBegin = 0L;
        warmStartEnd = 0L;
    }

    public void markWarmStart() {
        // Warm-start timing is armed only when no create-view measurement is pending, so the two
        // do not overlap.
        if (warmStartBegin == 0 && isStartupMeasured()) {
            warmStartBegin = SystemClock.elapsedRealtime();
        }
    }

    public void addStartInputViewTime(long t) {
        synchronized (lock) {
            startInputViewTimes.add((int) t);
        }
    }

    /**
     * Works like the emoji timing: the first start and the first matching end give the one-shot
     * menu_time.
     */
    public void markMenuStart() {
        if (menuStart == 0L) {
            menuStart = SystemClock.elapsedRealtime();
        }
    }

    public void markMenuEnd() {
        if (menuTime == 0L && menuStart > 0L) {
            menuTime = SystemClock.elapsedRealtime() - menuStart;
        }
    }

    /**
     * The count goes out as main_dict_failure and is zeroed at the next priority send.
     */
    public void incrementMainDictFailures() {
        mainDictFailures++;
    }

    /**
     * Replays a snapshot saved by an earlier run as a priority event, then deletes the file. If
     * reading or parsing throws, the delete is skipped and the file stays.
     */
    private class KeyMetricsReporter implements Runnable {
        private Context appContext;

        public KeyMetricsReporter(Context context) {
            this.appContext = context.getApplicationContext();
        }

        @Override
        public void run() {
            try {
                String keyMetricsJson = FileUtils.readString(appContext, "key_metrics");
                if (!TextUtils.isEmpty(keyMetricsJson)) {
                    JSONObject json = new JSONObject(keyMetricsJson.trim());
                    EventLogger.EventParams params = EventLogger.newParams();
                    for (String key : metricKeys) {
                        String value = json.optString(key);
                        if (!TextUtils.isEmpty(value)) {
                            params.put(key, value);
                        }
                    }

                    // No event is sent if none of the listed names had a non-empty value.
                    if (params.toBundle().keySet().size() > 0) {
                        EventLogger.logPriorityEvent(AppContext.getInstance().getContext(), "performance", "key_metrics", "tech", params);
                    }
                }
                FileUtils.delete(appContext, "key_metrics");
            } catch (Exception e) {
                Log.e(TAG, "KeyMetricsReporter", e);
            }
        }
    }

    /**
     * Writes the non-empty string values of a metrics snapshot to the "key_metrics" file as one
     * JSON object.
     */
    private class KeyMetricsSaver implements Runnable {
        private Context appContext;
        private Bundle bundle;

        public KeyMetricsSaver(Context context, Bundle bundle) {
            this.bundle = bundle;
            this.appContext = context.getApplicationContext();
        }

        @Override
        public void run() {
            try {
                JSONObject jsonObject = new JSONObject();
                for (String key : bundle.keySet()) {
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }

                    // Bundle.getString returns null for a missing key or a non-string value, so
                    // such entries are left out.
                    if (!TextUtils.isEmpty(bundle.getString(key))) {
                        jsonObject.put(key, bundle.getString(key));
                    }
                }

                FileUtils.writeString(appContext, "key_metrics", jsonObject.toString());
            } catch (Exception e) {
                Log.e(TAG, "KeyMetricsSaver", e);
            }
        }
    }

    /**
     * Guards the static timing lists. There is one instance, so all callers share this one lock.
     */
    private final Object lock = new Object();
    private static final String TAG = "PerformanceInfo";
}
