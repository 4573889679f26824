package com.bralerix.event.app;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.TreeSet;

/**
 * The app's own event log. An event is a layout (the page or panel, e.g. "settings"), an item
 * (what happened, e.g. "vibrate_on") and a name (its kind: "item", "click", "event", "tech"...),
 * with optional string params. Events are written to logcat under {@link #TAG}; Firebase events
 * are sent by the callers themselves through AnalyticsReporter.
 * <p>
 * The many log methods are spellings of the same call: all of them take the context first and
 * differ only in how the params are given.
 */
public final class EventLogger {

    public static final String TAG = "EventLogger";

    /** Value of the "p" param that marks an event of a promoted page. */
    public static final String P_VALUE = "1";

    /** Package of the app the keyboard is typing into; set on every input start. */
    public static volatile String currentPackage = "";

    /** Name of the keyboard tab last opened, sent with GIF clicks. */
    public static volatile String tabName = "";

    private static final EventLogger INSTANCE = new EventLogger();

    private EventLogger() {
    }

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    /** New params holding the single pair key=value. */
    public EventParams createEvent(String key, String value) {
        return newParams().put(key, value);
    }

    public static EventParams newParams() {
        return new EventParams();
    }

    public static EventParams createParams() {
        return new EventParams();
    }

    public static EventParams create() {
        return new EventParams();
    }

    public static Extra newExtra() {
        return new Extra();
    }

    // ---- events without params

    public static void logEvent(Context context, String layout, String item, String name) {
        send(layout, item, name, null, false);
    }

    public static void reportEvent(Context context, String layout, String item, String name) {
        send(layout, item, name, null, false);
    }

    public static void logItemEvent(Context context, String layout, String item, String name) {
        send(layout, item, name, null, false);
    }

    public static void trackEvent(Context context, String layout, String item, String name) {
        send(layout, item, name, null, false);
    }

    public static void logEventSimple(Context context, String layout, String item, String name) {
        send(layout, item, name, null, false);
    }

    public static void logSimpleEvent(Context context, String layout, String item, String name) {
        send(layout, item, name, null, false);
    }

    public static void logEventNoParams(Context context, String layout, String item, String name) {
        send(layout, item, name, null, false);
    }

    public static void logAppEvent(Context context, String layout, String item, String name) {
        send(layout, item, name, null, false);
    }

    public static void log(Context context, String layout, String item, String name) {
        send(layout, item, name, null, false);
    }

    public static void logEventAction(Context context, String layout, String item, String name) {
        send(layout, item, name, null, false);
    }

    public static void logClick(Context context, String layout, String item, String name) {
        send(layout, item, name, null, false);
    }

    public static void logClickEvent(Context context, String layout, String item, String name) {
        send(layout, item, name, null, false);
    }

    public static void logRealtime(Context context, String layout, String item, String name) {
        send(layout, item, name, null, true);
    }

    // ---- events with params (null params are allowed)

    public static void logEvent(Context context, String layout, String item, String name, @Nullable Params params) {
        send(layout, item, name, params, false);
    }

    public static void logEventWithParams(Context context, String layout, String item, String name, @Nullable Params params) {
        send(layout, item, name, params, false);
    }

    public static void reportEvent(Context context, String layout, String item, String name, @Nullable Params params) {
        send(layout, item, name, params, false);
    }

    public static void report(Context context, String layout, String item, String name, @Nullable Params params) {
        send(layout, item, name, params, false);
    }

    public static void log(Context context, String layout, String item, String name, @Nullable Params params) {
        send(layout, item, name, params, false);
    }

    public static void logItemEvent(Context context, String layout, String item, String name, @Nullable Params params) {
        send(layout, item, name, params, false);
    }

    public static void trackEvent(Context context, String layout, String item, String name, @Nullable Params params) {
        send(layout, item, name, params, false);
    }

    public static void logWithExtra(Context context, String layout, String item, String name, @Nullable Params params) {
        send(layout, item, name, params, false);
    }

    public static void logEventWithExtra(Context context, String layout, String item, String name, @Nullable Params params) {
        send(layout, item, name, params, false);
    }

    public static void logEventWithExtras(Context context, String layout, String item, String name, @Nullable Params params) {
        send(layout, item, name, params, false);
    }

    public static void logTimingEvent(Context context, String layout, String item, String name, @Nullable Params params) {
        send(layout, item, name, params, false);
    }

    /** Sent at once, like {@link #logPriorityEvent}. */
    public static void logRealtime(Context context, String layout, String item, String name, @Nullable Params params) {
        send(layout, item, name, params, true);
    }

    public static void logPriorityEvent(Context context, String layout, String item, String name, @Nullable Params params) {
        send(layout, item, name, params, true);
    }

    // ---- events with a single key=value param

    public static void logEventWithKey(Context context, String layout, String item, String name, String key, String value) {
        send(layout, item, name, newParams().put(key, value), false);
    }

    public static void logEventWithParam(Context context, String layout, String item, String name, String key, String value) {
        send(layout, item, name, newParams().put(key, value), false);
    }

    public static void logItemEvent(Context context, String layout, String item, String name, String key, String value) {
        send(layout, item, name, newParams().put(key, value), false);
    }

    public static void logKeyValueEvent(Context context, String layout, String item, String name, String key, String value) {
        send(layout, item, name, newParams().put(key, value), false);
    }

    public static void logEventWithExtra(Context context, String layout, String item, String name, String key, String value) {
        send(layout, item, name, newParams().put(key, value), false);
    }

    public static void logClickWithPush(Context context, String layout, String item, String name, String key, String value) {
        send(layout, item, name, newParams().put(key, value), false);
    }

    /**
     * The line written for one event: "layout/item/name" followed by the params sorted by key,
     * e.g. "settings/sound_on/item {n=1}". Empty parts stay empty: "a//b".
     */
    @NonNull
    public static String format(String layout, String item, String name, @Nullable Params params) {
        StringBuilder sb = new StringBuilder();
        sb.append(layout).append('/').append(item).append('/').append(name);
        if (params != null && !params.isEmpty()) {
            sb.append(' ').append(params);
        }
        return sb.toString();
    }

    private static void send(String layout, String item, String name, @Nullable Params params, boolean realtime) {
        String line = format(layout, item, name, params);
        Log.i(TAG, realtime ? "[rt] " + line : line);
    }

    /**
     * String params of one event. put returns the params, so calls chain; a null key or value is
     * not stored. The Bundle getters return copies, so a receiver that adds keys to them does
     * not change these params.
     */
    public static class Params {
        protected final Bundle values;

        public Params() {
            values = new Bundle();
        }

        public Params(@Nullable Bundle bundle) {
            values = bundle == null ? new Bundle() : new Bundle(bundle);
        }

        public Params put(String key, Object value) {
            if (key != null && value != null) {
                values.putString(key, String.valueOf(value));
            }
            return this;
        }

        @Nullable
        public String get(String key) {
            Object value = values.get(key);
            return value == null ? null : String.valueOf(value);
        }

        public void clear() {
            values.clear();
        }

        public boolean isEmpty() {
            return values.isEmpty();
        }

        public int size() {
            return values.size();
        }

        public Bundle toBundle() {
            return new Bundle(values);
        }

        public Bundle build() {
            return toBundle();
        }

        public Bundle getValues() {
            return toBundle();
        }

        public Bundle getParams() {
            return toBundle();
        }

        public Bundle getData() {
            return toBundle();
        }

        public Bundle toMap() {
            return toBundle();
        }

        /** "{a=1, b=2}", keys sorted. */
        @NonNull
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("{");
            for (String key : new TreeSet<>(values.keySet())) {
                if (sb.length() > 1) {
                    sb.append(", ");
                }
                sb.append(key).append('=').append(values.get(key));
            }
            return sb.append('}').toString();
        }
    }

    public static class EventParams extends Params {
        public EventParams() {
        }

        public EventParams(@Nullable Bundle bundle) {
            super(bundle);
        }

        @Override
        public EventParams put(String key, Object value) {
            super.put(key, value);
            return this;
        }
    }

    /** Params built from the extras of a spec or another event. */
    public static class Extra extends EventParams {
        public Extra() {
        }

        public Extra(@Nullable Bundle bundle) {
            super(bundle);
        }

        @Override
        public Extra put(String key, Object value) {
            super.put(key, value);
            return this;
        }
    }
}
