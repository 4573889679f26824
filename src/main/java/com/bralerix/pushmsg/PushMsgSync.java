package com.bralerix.pushmsg;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import app.process.ErrorLogger;
import app.process.PrefsUtils;
import app.push.PushManager;
import app.talriza.AppApi;
import com.bralerix.request.RequestManager;
import config.AppConfig;
import net.ellazo.DeviceInfo;
import retrofit2.Response;

/**
 * Pulls the day's notification messages from the server and keeps the records of which pubIds
 * were pulled and which were notified, so a message arriving both by pull and by push is shown
 * once. The records live in memory and are written to the preferences on refresh.
 */
public class PushMsgSync {
    private static final String KEY_PULLED = "push_pulled_ids";
    private static final String KEY_NOTIFIED = "push_notified_ids";
    /** Only the latest ids are kept in each record. */
    private static final int MAX_IDS = 100;

    private static PushMsgSync instance;

    private Set<String> pulled;
    private Set<String> notified;

    public static synchronized PushMsgSync getInstance() {
        if (instance == null) {
            instance = new PushMsgSync();
        }
        return instance;
    }

    /** Asks the server for today's messages off the main thread and hands them to PushManager. */
    public void pullMessages(final Context context) {
        new Thread(() -> {
            try {
                String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                Response<PullMsgData> response = RequestManager.getInstance().create(AppApi.class)
                        .pullNotifications(date, Locale.getDefault().getLanguage(), DeviceInfo.INSTANCE.getAppKey(), AppConfig.DEBUG)
                        .execute();
                PullMsgData body = response.body();
                if (response.isSuccessful() && body != null && body.data != null && !body.data.isEmpty()) {
                    PushManager.getInstance().saveMsgs(body.data);
                }
            } catch (Exception e) {
                ErrorLogger.logException(e, false);
            }
        }, "push-pull").start();
    }

    public synchronized boolean isPulled(Context context, int pubId) {
        return pulled(context).contains(String.valueOf(pubId));
    }

    public synchronized void markPulled(Context context, int pubId) {
        add(pulled(context), pubId);
    }

    /** A message counts as handled once it was notified. */
    public synchronized boolean isHandled(Context context, int pubId) {
        return notified(context).contains(String.valueOf(pubId));
    }

    public synchronized void markNotified(Context context, int pubId) {
        add(notified(context), pubId);
    }

    /** Writes both records to the preferences. */
    public synchronized void refresh(Context context) {
        PrefsUtils.putString(context, KEY_PULLED, TextUtils.join(",", pulled(context)));
        PrefsUtils.putString(context, KEY_NOTIFIED, TextUtils.join(",", notified(context)));
    }

    private Set<String> pulled(Context context) {
        if (pulled == null) {
            pulled = read(context, KEY_PULLED);
        }
        return pulled;
    }

    private Set<String> notified(Context context) {
        if (notified == null) {
            notified = read(context, KEY_NOTIFIED);
        }
        return notified;
    }

    private static Set<String> read(Context context, String key) {
        Set<String> ids = new LinkedHashSet<>();
        String stored = PrefsUtils.getString(context, key);
        if (!TextUtils.isEmpty(stored)) {
            for (String id : stored.split(",")) {
                ids.add(id);
            }
        }
        return ids;
    }

    private static void add(Set<String> ids, int pubId) {
        ids.remove(String.valueOf(pubId));
        ids.add(String.valueOf(pubId));
        while (ids.size() > MAX_IDS) {
            ids.remove(ids.iterator().next());
        }
    }
}
