/*
 * Turns incoming push payloads into system notifications: each message is parsed, checked for
 * duplicates, logged and validated, then either handled as built-in data, scheduled to show now,
 * or stored with a serialized tap intent in PushMsgDao for a later trigger check.
 * handleMessageMaps and onCheckRequest work on the shared executor. scheduleNotify posts doNotify2
 * to the main-looper handler, which rechecks settings, time window and device preconditions and
 * then builds a plain, single-image or multi-image notification. The pubId is the notification id,
 * so later posts for it replace the earlier one. The singleton holds the recent-pubId list and the
 * bitmap references shared by the Glide callbacks.
 */
package app.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.event.app.EventLogger.EventParams;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.modularization.Font;
import com.bralerix.pushmsg.PushMsgSync;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.Sticker2StoreActivity;
import com.bralerix.ui.WebPageActivity;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.support.NotificationBuilder;
import app.support.TaskExecutor;

import app.process.BitmapUtils;
import app.process.DeviceUtils;
import app.process.ErrorLogger;
import app.process.FileUtils;
import app.process.PrefsUtils;
import app.process.ScreenUtils;

import app.keyboard.emoji.AnalyticsManager;
import app.keyboard.emoji.KeyboardSettings;
import app.service.ServiceRouter;
import app.service.ServiceType;

import inpututil.ImeStatusChecker;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import keyboard.extras.AnalyticsReporter;
import keyboard.extras.StickerGroupTasks;

import log.rnn.RnnTraceLogger;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class PushNotifier {
    /**
     * Every Log call in this class is gated by ErrorLogger.isDebug with this tag.
     */
    private static final String TAG = ErrorLogger.makeTag("FCM");
    /**
     * Created lazily by the synchronized getInstance, so only one instance exists.
     */
    private static PushNotifier instance;

    /**
     * Application context taken from AppContext; package-private because PostImageRunnable passes
     * it to Glide.with.
     */
    Context context;
    /**
     * Bound to the main looper: doNotify2 and PostImageRunnable run through it, so notification
     * building and Glide loads start on the main thread.
     */
    private Handler handler;
    /**
     * Shared TaskExecutor executor used to parse incoming maps, to run saved-message checks and to
     * download images for msgType 7.
     */
    private Executor executor;

    /**
     * Bitmap state for the latest plain notification with Glide-loaded images. doNotify2 sets the
     * references and has-flags for each such notification, the Glide callbacks set the loaded
     * flags and store their bitmaps, and releaseBitmaps clears the references once every expected
     * load has reported.
     */
    private SoftReference<Bitmap> iconRef;
    private SoftReference<Bitmap> bigPictureRef;
    private boolean hasIcon;
    private boolean iconLoaded;
    private boolean hasBigPicture;
    private boolean bigPictureLoaded;

    /**
     * The last 10 pubIds that passed deduplication in handleMessage, oldest first; checked
     * together with PushMsgSync.isHandled.
     */
    private List<Integer> recentPubIds = new ArrayList<>();


    /**
     * Reached only through getInstance; captures the app context, a main-thread handler and the
     * shared executor.
     */
    private PushNotifier() {
        context = AppContext.getInstance().getContext();
        handler = new Handler(Looper.getMainLooper());
        executor = TaskExecutor.executor;
    }

    /**
     * Parses and handles each map on the executor thread, treating every one as a pulled message
     * with an empty message id. Each map has its own try, so a map that fails to parse or handle
     * is printed and the remaining maps still run.
     */
    public void handleMessageMaps(final List<HashMap> msgMaps) {
        executor.execute(() -> {
            PushMessage pushMessage;
            for (HashMap map : msgMaps) {
                try {
                    // parseMessage returns null only for a null object, and handleMessage returns
                    // at once on null.
                    pushMessage = parseMessage(new JSONObject(map));
                    handleMessage(pushMessage, true,"");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs checkByTrigger with the given value as the trigger condition. Any exception is reported
     * with its message suffixed, so a failing check does not escape into the executor.
     */
    private void checkSavedMessage(int pubId) {
        try {
            checkByTrigger(pubId);
        } catch (Exception e) {
            ErrorLogger.reportError(new Exception(e.getMessage() + ", check saved msg error.", e));
        }
    }

    /**
     * Posts the builder's notification with pubId as its id, so a later call for the same pubId
     * replaces what is on screen; the Glide callbacks rely on this to upgrade the default icon. A
     * null bitmap leaves that part of the builder as it was, so an earlier large icon or style
     * stays.
     */
    private void showNotification(final int pubId, NotificationBuilder builder, Bitmap largeBitmap, Bitmap bigPicture) {
        if (largeBitmap != null) {
            builder.setLargeIcon(largeBitmap);
        }
        if (bigPicture != null) {
            // The big-picture style repeats the builder's title and text so the expanded view
            // still shows them.
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.setBigContentTitle(builder.getTitle());
            bigPictureStyle.setSummaryText(builder.getText());
            bigPictureStyle.bigPicture(bigPicture);
            builder.setStyle(bigPictureStyle);
        }
        NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(pubId, builder.build(context));
        PushMsgSync.getInstance().refresh(context);
    }

    /**
     * Replaces the notification's content view with the single-image layout and posts it through
     * postNotification, which also logs the notify event. ImageTarget calls this once Glide
     * delivers the bitmap.
     */
    final void showNotifyWithBitmap(PushMessage pushMessage, final int pubId, final Notification notification, final Bitmap bitmap) {
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.layout_notify_type_2);
        contentView.setImageViewBitmap(R.id.notify_img, bitmap);
        notification.contentView = contentView;
        postNotification(pushMessage, pubId, notification);
        PushMsgSync.getInstance().refresh(context);
    }

    /**
     * Fills the multi-image layout: the title always, and each image view only when its downloaded
     * file exists, so a failed or skipped download leaves that view as the layout defines it. Runs
     * on the executor thread that did the downloads.
     */
    private void showNotifyWithImages(PushMessage pushMessage, final int pubId, final Notification notification, final String title, final File icon, final File image1, final File image2, final File image3, final File image4, final File image5) {
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.layout_notify_type_3);
        contentView.setTextViewText(R.id.notify_title, title);
        if (FileUtils.isExist(icon)) {
            contentView.setImageViewUri(R.id.notify_icon, Uri.parse(icon.getAbsolutePath()));
        }
        if (FileUtils.isExist(image1)) {
            contentView.setImageViewUri(R.id.notify_img1, Uri.parse(image1.getAbsolutePath()));
        }
        if (FileUtils.isExist(image2)) {
            contentView.setImageViewUri(R.id.notify_img2, Uri.parse(image2.getAbsolutePath()));
        }
        if (FileUtils.isExist(image3)) {
            contentView.setImageViewUri(R.id.notify_img3, Uri.parse(image3.getAbsolutePath()));
        }
        if (FileUtils.isExist(image4)) {
            contentView.setImageViewUri(R.id.notify_img4, Uri.parse(image4.getAbsolutePath()));
        }
        if (FileUtils.isExist(image5)) {
            contentView.setImageViewUri(R.id.notify_img5, Uri.parse(image5.getAbsolutePath()));
        }
        notification.contentView = contentView;
        postNotification(pushMessage, pubId, notification);
        PushMsgSync.getInstance().refresh(context);
    }

    /**
     * Posts a prepared notification under pubId and logs notify events for valid pubIds; news_id
     * is added only when newsId is not 0. Any exception from posting or logging is caught and
     * recorded as a notify_fail event carrying its message.
     */
    private void postNotification(PushMessage pushMessage, final int pubId, final Notification notification) {
        try {
            NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(pubId, notification);
            if (isValidPubId(pubId)) {
                EventParams params = EventLogger.newParams();
                params.put("push_id", String.valueOf(pubId));
                params.put("is_pull", String.valueOf(pushMessage.isPull));
                int newsId = pushMessage.newsId;
                if (0 != newsId) {
                    params.put("news_id", String.valueOf(newsId));
                }
                EventLogger.logEvent(context, "push", "notify", "tech", params);
                EventLogger.logRealtime(context, "push", "notify_rt", "tech", params);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, false);
            // Report push show failure.
            EventParams params = EventLogger.newParams();
            params.put("push_id", String.valueOf(pubId));
            params.put("err_msg", e.getMessage());
            EventLogger.logEvent(context, "push", "notify_fail", "tech", params);
        }
    }

    /**
     * Drops the cached bitmap references once every image doNotify2 expected has reported, loaded
     * or failed. With both icon and big picture expected it waits for both loaded flags, so the
     * second callback can still read the first one's bitmap. With one expected it clears only that
     * reference; with neither nothing happens.
     */
    private void releaseBitmaps() {
        if (hasIcon && hasBigPicture) {
            if (!iconLoaded || !bigPictureLoaded) {
                return;
            }
            if (null != iconRef) {
                iconRef.clear();
                iconRef = null;
            }
            if (null != bigPictureRef) {
                bigPictureRef.clear();
                bigPictureRef = null;
            }
        } else if (hasIcon) {
            if (iconLoaded && null != iconRef) {
                iconRef.clear();
                iconRef = null;
            }
        } else if (hasBigPicture) {
            if (bigPictureLoaded && null != bigPictureRef) {
                bigPictureRef.clear();
                bigPictureRef = null;
            }
        }
    }


    /**
     * Handles one parsed message. Removal messages (msgType 4) skip the validity logging and
     * deduplication and go straight to checkRegister, which deletes the stored copy. Other
     * messages are dropped if already seen, then logged, validated and either handled as built-in
     * data, scheduled now for trigCondition 101, or stored for a later trigger check.
     */
    private void handleMessage(PushMessage pushMessage, boolean isPullMsg,String messageId) {
        if (null == pushMessage) {
            return;
        }

        if (4 != pushMessage.msgType) {

            // The validity-window event is logged only for pushed messages; pulled ones skip it.
            if (!isPullMsg) {

                // For a pushed message whose pubId was pulled before, this only logs whether it
                // arrived inside its window; handling continues either way.
                boolean isPull = PushMsgSync.getInstance().isPulled(AppContext.getInstance().getContext(),pushMessage.pubId);
                long startTime = DateUtils.parseToMillis(pushMessage.startTime);
                long endTime = DateUtils.parseToMillis(pushMessage.endTime);
                long currentTime = System.currentTimeMillis();
                if (isPull){//判断，如果拉过，查有效期
                    // Both bounds are inclusive here: with startTime 1000 and endTime 2000, a
                    // current time of exactly 2000 still counts as inside.
                    if (currentTime >= startTime && currentTime <= endTime) {
                        //在有效期接受到
                        EventParams eventParams = new EventParams();
                        eventParams.put("pubId","" + pushMessage.pubId);
                        AnalyticsReporter.getInstance().logEventWithFlags(
                                "p_m_v_p_r_p", eventParams.toBundle(), 2);
                        EventLogger.logEvent(AppContext.getInstance().getContext(), "pull_msg", "validity_period_receive_push", "event",eventParams);
                    }
                }
            }

            //增加判断：1.缓存列表 2.日志保存列表
            if (recentPubIds.contains(pushMessage.pubId) || PushMsgSync.getInstance().isHandled(AppContext.getInstance().getContext(),pushMessage.pubId)) {
                // A pubId in the recent list or already marked handled by PushMsgSync is dropped
                // without any logging or storing.
                return;
            }
            //record pull msg
            if (isPullMsg) {
                // Pulled messages are marked pulled before checkRegister runs, so a message it
                // later rejects still counts as pulled.
                PushMsgSync.getInstance().markPulled(AppContext.getInstance().getContext(),pushMessage.pubId);
                AnalyticsReporter.getInstance().logEvent("pull_msg_get", 2);

                EventLogger.logEventSimple(
                    AppContext.getInstance().getContext(), 
                    "push_pull_msg", 
                    "pull", 
                    "notify"
                );

            }else {
                AnalyticsReporter.getInstance().logEvent("push_msg_get", 2);

                EventLogger.logEventSimple(
                    AppContext.getInstance().getContext(), 
                    "push_pull_msg", 
                    "push", 
                    "notify"
                );
            }

            // Keeps only the last 10 pubIds: adding an 11th removes index 0, the oldest. The loop
            // would trim more than one entry if the list were ever longer.
            recentPubIds.add(pushMessage.pubId);
            while (recentPubIds.size() > 10) {
                recentPubIds.remove(0);
            }

            // Report message receive.
        }
        // Receive events are logged for every message that gets here, removal messages included,
        // but only for pubIds that isValidPubId accepts.
        EventParams eventParams = EventLogger.newParams();
            if (isValidPubId(pushMessage.pubId)) {
            eventParams.put("push_id", String.valueOf(pushMessage.pubId));
            eventParams.put("message_id", messageId);
            eventParams.put("pub_id", pushMessage.pubId + "");
            if (!TextUtils.isEmpty(pushMessage.newsType)) {
                eventParams.put("news_type", pushMessage.newsType);
            }
            eventParams.put("is_pull", String.valueOf(pushMessage.isPull));
            int newsId = pushMessage.newsId;
            if (0 != newsId) {
                eventParams.put("news_id", String.valueOf(newsId));
            }
            EventLogger.logEvent(context, "push", "receive", "tech", eventParams);
            EventLogger.logRealtime(context, "push", "receive_rt", "tech", eventParams);

            RnnTraceLogger.recordEventName(context, "core_count_push_receive");

        }
        try {
            // checkRegister returns 0 when the message may go on, 1003 after a removal, and the
            // code of the first failed check otherwise.
            int errorCode = checkRegister(pushMessage);
            if (0 == errorCode) {
                if (isValidPubId(pushMessage.pubId)) {
                    // Report validate message.
                    eventParams.clear();
                    eventParams.put("push_id", String.valueOf(pushMessage.pubId));
                    eventParams.put("message_id", messageId);
                    eventParams.put("pub_id", pushMessage.pubId + "");

                    EventLogger.logEvent(context, "push", "receive_valid", "tech", eventParams);
                }
                // msgType 3 reaches this branch only with builtinType 2 or 4, because
                // checkRegister returns 0 early for those and a nonzero code for any other msgType
                // 3.
                if (3 == pushMessage.msgType) {
                    // builtinType 4 only pauses the log service and ends handling; nothing is
                    // stored or shown.
                    if (4 == pushMessage.builtinType) {
                        ((AnalyticsManager) ServiceRouter.get(ServiceType.SERVICE_LOG)).pause();
                        return;
                    }
                    // Deal with RedDots push message data
                    if (2 == pushMessage.builtinType) {
                        if (null != pushMessage.redDots) {
                            if (ErrorLogger.isDebug(TAG)) {
                                Log.d(TAG, "ed dot data is received!!");
                            }
                            // Concatenates the 14 red-dot ints in this fixed order into one string
                            // and stores it, with pub_id, in prefs and in the keyboard settings.
                            // If every value is 0 or 1 the string has 14 characters; kbTheme 1
                            // with the rest 0 gives 10000000000000. Each position's meaning
                            // follows this append order.
                            Map<String, Object> pushMsgContent = new HashMap<>();
                            pushMsgContent.put("pub_id", pushMessage.pubId);
                            PushRedDots pushRedDots = pushMessage.redDots;
                            StringBuilder builder = new StringBuilder();
                            builder.append(pushRedDots.kbTheme);
                            builder.append(pushRedDots.kbEmojiFont);
                            builder.append(pushRedDots.apTheme);
                            builder.append(pushRedDots.apFont);
                            builder.append(pushRedDots.apSound);
                            builder.append(pushRedDots.apEmoji);
                            builder.append(pushRedDots.apSticker);
                            builder.append(pushRedDots.kbGif);
                            builder.append(pushRedDots.kbSticker);
                            builder.append(pushRedDots.kbEmojiArt);
                            builder.append(pushRedDots.kbEmotion);
                            builder.append(pushRedDots.menuCoolfont);
                            builder.append(pushRedDots.menuStyle);
                            builder.append(pushRedDots.stickerRight);
                            pushMsgContent.put("msg", builder.toString());
                            PrefsUtils.putAll(context, pushMsgContent);
                            ((KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING)).setMsg(builder.toString());
                            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
                            Intent intent = new Intent("rd_action");
                            // The local broadcast with action rd_action is sent only after the new
                            // string has been stored in prefs and settings.
                            localBroadcastManager.sendBroadcast(intent);
                        }

                        // Add the pushed count once for each newer pub id.
                        if (StickerGroupTasks.getInstance().isActive()){
                            // Adds msgCount to the running sticker-group count only for a pubId
                            // above the last one counted, so a repeated or older pubId is not
                            // counted twice. Example: last pubId 5, stored count 3, new pubId 7
                            // with count 2 gives count 5 and last pubId 7; pubId 5 again changes
                            // nothing.
                            int count = pushMessage.msgCount;
                            if (count > 0) {
                                int pubId = pushMessage.pubId;
                                int lastPubId = StickerGroupTasks.getInstance().getLastPubId();
                                if (pubId > lastPubId){
                                    count += StickerGroupTasks.getInstance().getCount();
                                    StickerGroupTasks.getInstance().setCount(count);
                                    StickerGroupTasks.getInstance().setLastPubId(pubId);
                                }
                            }
                        }
                        // Red-dot messages end here whether or not redDots was present and whether
                        // or not the sticker tasks were active.
                        return;
                    }
                }
                // trigCondition 101 means show now: the message is never stored and goes to
                // scheduleNotify with immediately true, so trigDelay is ignored. Only msgType 1, 6
                // or 7 is scheduled.
                if (pushMessage.trigCondition == 101) {
                    if (needsTrigger(pushMessage)) {
                        if (isPullMsg) {
                            PushMsgSync.getInstance().markPulled(AppContext.getInstance().getContext(),pushMessage.pubId);
                        }
                        scheduleNotify(pushMessage, true);
                    }
                } else {
                    // Any other trigger stores the message for a later check. A null intent
                    // (unknown targetType, or a type 8 update that is not newer) drops the message
                    // without storing it or logging save_to_db.
                    Intent intent = buildIntent(pushMessage);
                    if (null == intent) {
                        return;
                    }
                    // The intent is serialized with toUri(0) and saved with the message; doNotify2
                    // rebuilds it with Intent.parseUri, so the stored row carries its own tap
                    // target.
                    pushMessage.intentUri = intent.toUri(0);
                    boolean isSuccess = PushMsgDao.getInstance().insertMsg(pushMessage);

                    if (ErrorLogger.isDebug(TAG)) {
                        Log.d(TAG, "PubId: " + pushMessage.pubId + ", save to db, result: " + isSuccess);
                    }

                    // A pulled message is marked pulled here only if the insert succeeded.
                    if (isSuccess && isPullMsg) {
                        PushMsgSync.getInstance().markPulled(AppContext.getInstance().getContext(),pushMessage.pubId);
                    }

                    if (isValidPubId(pushMessage.pubId)) {
                        eventParams.clear();
                        eventParams.put("push_id", String.valueOf(pushMessage.pubId));
                        eventParams.put("result", String.valueOf(isSuccess ? 1 : 0));
                        EventLogger.logEvent(context, "push", "save_to_db", "tech", eventParams);
                    }
                }
            } else if (1003 == errorCode) {
                // nothing to do.
            } else {
                // Codes other than 0 and 1003 are reported as reg_msg_fail with the code, for
                // example 1006 for a pubId already in the database.
                if (isValidPubId(pushMessage.pubId)) {
                    eventParams.clear();
                    eventParams.put("push_id", String.valueOf(pushMessage.pubId));
                    eventParams.put("check_err_code", String.valueOf(errorCode));
                    // Report reg message result.
                    eventParams.put("pub_id", pushMessage.pubId + "");
                    EventLogger.logEvent(context, "push", "reg_msg_fail", 
                        "tech", eventParams
                    );
                }
            }
        } catch (Exception e) {
            // Exceptions from validation, intent building or storage are reported and logged as
            // reg_msg with the error text; the message is then dropped.
            ErrorLogger.reportError(new Exception("Register message error, ", e));
            if (isValidPubId(pushMessage.pubId)) {
                eventParams.clear();
                eventParams.put("err_msg", e.getMessage());
                eventParams.put("push_id", String.valueOf(pushMessage.pubId));
                // If occur exception, report it.
                EventLogger.logEvent(context, "push", "reg_msg",
                        "tech", eventParams);
            }
        }
    }

    /**
     * Every pubId except 99999999 counts as valid; most event logging in this class is skipped for
     * that one value.
     */
    private boolean isValidPubId(int pubId) {
        return (99999999 != pubId);
    }

    /**
     * Maps targetType to the intent a tap should open, or null when the message should not be
     * shown. It starts from a NavigationActivity intent with NEW_TASK and CLEAR_TASK flags and an
     * is_pull_msg extra of 2 if PushMsgSync already marks the pubId pulled, else 1. Cases that
     * create a new Intent drop those flags and extras unless they add their own.
     */
    private Intent buildIntent(PushMessage message) {
        Intent intent = NavigationActivity.newIntent(context, "push_notif");
        intent.putExtra("is_pull_msg",
                PushMsgSync.getInstance().isPulled(AppContext.getInstance().getContext(),message.pubId) ? 2 : 1);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("is_pull", message.isPull);

        // Cases that target NavigationActivity set open_page to the same number as the case, e.g.
        // 21 for the sticker module.
        switch (message.targetType) {
            case 1: // open_app
                intent.setClass(context, NavigationActivity.class);
                intent.putExtra("pub_id", message.pubId);
                intent.putExtra("open_page", 1);
                intent.putExtra("theme_key", message.targetValue);
                intent.putExtra("position", message.position);
                intent.putExtra("count", message.count);
                break;
            case 2: //to_theme_base
                intent.setClass(context, NavigationActivity.class);
                intent.putExtra("currentFragment", "theme");
                intent.putExtra("pub_id", message.pubId);
                intent.putExtra("open_page", 2);
                intent.putExtra("theme_key", message.targetValue);
                intent.putExtra("position", message.position);
                intent.putExtra("count", message.count);
                break;
            case 3: // to_emoji
                intent.setClass(context, NavigationActivity.class);
                intent.putExtra("currentFragment", "emoji");
                intent.putExtra("pub_id", message.pubId);
                intent.putExtra("open_page", 3);
                break;
            case 4: // to_font
                // Without font support the base intent is returned, so a tap opens
                // NavigationActivity with no page or pub_id extras.
                if (!Font.isSupport()) {
                    return intent;
                }
                intent.setClass(context, NavigationActivity.class);
                intent.putExtra("currentFragment", "fonts");
                intent.putExtra("pub_id", message.pubId);
                intent.putExtra("open_page", 4);
                break;
            case 5: //to_theme
                intent.setClass(context, NavigationActivity.class);
                intent.putExtra("currentFragment", "theme");
                intent.putExtra("pub_id", message.pubId);
                intent.putExtra("open_page", 5);
                intent.putExtra("push_type", PushTarget.to_theme.ordinal());
                intent.putExtra("theme_key", message.themeKey);
                break;
            case 6: // open_web
                String url = message.targetValue;
                    // open_web builds a fresh ACTION_VIEW intent for the URL, so the base extras
                    // and task flags are not carried over.
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    return intent;
            case 7: // to_app_store
                String packageName = message.targetValue;
                // This case keeps the base intent's extras and flags and points the view action at
                // the store app's component by explicit class name.
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + packageName));
                intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                return intent;

            case 8: // 8.当服务器的版本号比本地的大，跳转应用市场更新
                try {
                    String packName = context.getPackageName();
                    // In handleMessage this runs only after checkRegister returned 0, and
                    // checkRegister rejects a non-integer targetValue with 1011, so parseInt does
                    // not fail on that path.
                    int serverVersionCode = Integer.parseInt(message.targetValue);
                    int localVersionCode = context.getPackageManager().getPackageInfo(packName, 0).versionCode;
                    if (ErrorLogger.isDebug(TAG)) {
                        Log.d(TAG, "serverVersionCode: " + serverVersionCode + ", localVersionCode:" + localVersionCode);
                    }
                    // Example: server 120 against installed 118 opens the store page for this
                    // package; 118 or lower returns null, so handleMessage drops the message.
                    if (serverVersionCode > localVersionCode) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + packName));
                        intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                        return intent;
                    } else {
                        return null;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    ErrorLogger.logException(e, false);
                }
                // If the package lookup fails, the break returns the unmodified base intent.
                break;

            case 21: //open sticker module
                intent.setClass(context, NavigationActivity.class);
                intent.putExtra("currentFragment", "sticker");
                intent.putExtra("pub_id", message.pubId);
                intent.putExtra("open_page", 21);
                break;

            case 22:
                intent.setClass(context, NavigationActivity.class);
                intent.putExtra("pub_id", message.pubId);
                intent.putExtra("open_page", 22);
                break;
            case 23:
                intent.setClass(context, NavigationActivity.class);
                intent.putExtra("pub_id", message.pubId);
                intent.putExtra("open_page", 23);
                intent.putExtra("key", message.targetValue);
                break;
            case 24: //to url
                // Opens the web page activity with a source parameter appended to the URL and
                // img2Url passed along; the base intent is not used.
                return WebPageActivity.newIntent(context, message.pubId, 
                    DeviceUtils.appendSource(message.targetValue, "clavier"), 
                    message.img2Url
                );
            case 28:
                intent.setClass(context, NavigationActivity.class);
                intent.putExtra("pub_id", message.pubId);
                intent.putExtra("open_page", 28);
                intent.putExtra("title", message.targetValue);
                intent.putExtra("theme_key", message.themeKey);
                return intent;
            case 29:
                // The store activity intent replaces the base one; the task flags are added again
                // but the base extras, pub_id included, are not carried over.
                intent = Sticker2StoreActivity.newIntent(context, 29);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            case 30:
                intent = Sticker2StoreActivity.newIntent(context, 30);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            case 31:
                intent = Sticker2StoreActivity.newIntent(context, 31);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            case 54:
                intent.setClass(context, NavigationActivity.class);
                intent.putExtra("pub_id", message.pubId);
                intent.putExtra("open_page", 54);
                return intent;
                default:
                // An unknown targetType returns null, so handleMessage never stores the message.
                return null;
        }

        return intent;
    }

    /**
     * Recheck done just before showing: push must be enabled unless force is 1, a non-101 message
     * must be inside its time window (checkTimeRange may delete it if expired), and
     * checkPreCondition2 must pass. Any failure makes doNotify2 skip the message.
     */
    private boolean checkBeforeExec2(PushMessage pushMessage) {
        boolean isCanPush = KeyboardSettings.isPushEnabled();
        int force = pushMessage.force;
        if (!isCanPush && 1 != force) {
            return false;
        }

        // Check time out
        if (pushMessage.trigCondition != 101
                && !checkTimeRange(pushMessage, pushMessage.startTime, pushMessage.endTime)) {
            if (ErrorLogger.isDebug(TAG)) {
                Log.d(TAG, "checkBeforeExec() time is not among [startTime, endTime].");
            }
            return false;
        }

        // Check preCondition
        if (!checkPreCondition2(pushMessage)) {
            if (ErrorLogger.isDebug(TAG)) {
                Log.d(TAG, "checkBeforeExec() check preCondition FALSE.");
            }
            return false;
        }

        return true;
    }

    /**
     * Returns the first failing check's code, so the order matters: a removal (msgType 4) always
     * wins, built-in red-dot and pause messages skip every later check, and time validity is
     * tested last.
     */
    private int checkRegister(PushMessage pushMessage) {
        int pubId = pushMessage.pubId;
        // Check the msg whether has been removed
        if (4 == pushMessage.msgType) {
            // Removal logs remove_msg with status 1 if a stored row was deleted and 2 otherwise,
            // then returns 1003 either way.
            if (PushMsgDao.getInstance().deleteByPubId(pubId)) {
                EventParams params = EventLogger.newParams();
                params.put("push_id", String.valueOf(pubId));
                params.put("remove_msg_status", String.valueOf(1));
                EventLogger.logEvent(context, "push", "remove_msg", "tech", params);
            } else {
                EventParams params = EventLogger.newParams();
                params.put("push_id", String.valueOf(pubId));
                params.put("remove_msg_status", String.valueOf(2));
                EventLogger.logEvent(context, "push", "remove_msg", "tech", params);
            }
            return 1003;
        }

        if (3 == pushMessage.msgType
                && (2 == pushMessage.builtinType || 4 == pushMessage.builtinType)) {
            return 0;
        }

        // Messages stored for a later trigger must be new, so an existing row with this pubId
        // gives 1006. Show-now messages (101) are never stored and skip this.
        if (pushMessage.trigCondition != 101) {
            if (null != PushMsgDao.getInstance().queryByPubId(pubId)) {
                if (ErrorLogger.isDebug(TAG)) {
                    Log.e(TAG, "Message is exist, and pubId: " + pubId);
                }
                return 1006;
            }
        }

        // Check unvalid trigCondition
        if (pushMessage.trigCondition == 0) {
            if (ErrorLogger.isDebug(TAG)) {
                Log.e(TAG, "Trigger condition is invalid!!");
            }
            return 1007;
        }

        // Only msgType 1, 6 and 7 are notifications; needsTrigger uses the same set.
        if (pushMessage.msgType != 1
                && pushMessage.msgType != 6
                && pushMessage.msgType != 7
        ) {
            return 1014;
        }

        // open_web and store targets need a non-empty targetValue (1010); the version-update
        // target needs an integer one (1011).
        if (pushMessage.targetType == 6 || pushMessage.targetType == 7) {
            if (TextUtils.isEmpty(pushMessage.targetValue)) {
                if (ErrorLogger.isDebug(TAG)) {
                    Log.e(TAG, "TargetValue is empty for notification msg!!");
                }
                return 1010;
            }
        } else if (pushMessage.targetType == 8) {
            try {
                Integer.parseInt(pushMessage.targetValue);
            } catch (Exception e) {
                if (ErrorLogger.isDebug(TAG)) {
                    Log.e(TAG, "TargetValue is not int for notification msg!!");
                }
                return 1011;
            }

        }

        // Image types need at least one image URL (1015), and every non-empty URL must pass
        // isValidUrl (1016); empty ones are skipped.
        if (pushMessage.msgType == 6
                || pushMessage.msgType == 7
        ) {
            String iconUrl = pushMessage.iconUrl;
            String img1Url = pushMessage.img1Url;
            String img2Url = pushMessage.img2Url;
            String img3Url = pushMessage.img3Url;
            String img4Url = pushMessage.img4Url;
            String img5Url = pushMessage.img5Url;
            final String[] arr = {iconUrl, img1Url, img2Url, img3Url, img4Url, img5Url};
            boolean isAllEmpty = true;
            for (String url : arr) {
                if (!TextUtils.isEmpty(url)) {
                    isAllEmpty = false;
                    break;
                }
            }
            if (isAllEmpty) {
                if (ErrorLogger.isDebug(TAG)) {
                    Log.e(TAG, "There is no image!!");
                }
                return 1015;
            }

            for (String url : arr) {
                if (!TextUtils.isEmpty(url)) {
                    if (!isValidUrl(url)) {
                        if (ErrorLogger.isDebug(TAG)) {
                            Log.e(TAG, "Some url is invalid!!");
                        }
                        return 1016;
                    }
                }
            }
        }

        // Checked only when both times are present. An endTime already past, or earlier than
        // startTime, gives 1017; a start in the future passes here and is enforced later by
        // checkTimeRange.
        if (!TextUtils.isEmpty(pushMessage.startTime) && !TextUtils.isEmpty(pushMessage.endTime)) {
            long currentTime = System.currentTimeMillis();
            long startTime = DateUtils.parseToMillis(pushMessage.startTime);
            long endTime = DateUtils.parseToMillis(pushMessage.endTime);
            if (currentTime > endTime || endTime < startTime) {
                if (ErrorLogger.isDebug(TAG)) {
                    Log.e(TAG, "startTime, endTime is invalid!!");
                }
                return 1017;
            }
        }

        return 0;
    }

    /**
     * The keyboard and the network condition must both hold; 0 in either field means no
     * requirement.
     */
    private boolean checkPreCondition2(PushMessage pushMessage) {
        boolean isKbConditionOK = true;
        boolean isNetConditionOK = true;

        if (0 != pushMessage.kbActive) {
            InputMethodManager imeManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
            boolean isCurrent = ImeStatusChecker.isImeCurrent(context,imeManager);
            if (ErrorLogger.isDebug(TAG)) {
                Log.d(TAG, "checkPreCondition() " + 
                    "isKBCurrent:" + isCurrent + ", KbActive(DB):" + pushMessage.kbActive);
            }
            // kbActive 1 needs this IME to be current, 2 needs it not current, 3 accepts either;
            // any other nonzero value fails.
            if (3 == pushMessage.kbActive ||
                    (1 == pushMessage.kbActive && isCurrent)
                    || (2 == pushMessage.kbActive && !isCurrent)) {
                isKbConditionOK = true;
            } else {
                if (ErrorLogger.isDebug(TAG)) {
                    Log.e(TAG, "Keyboard status don't meet condition.");
                }
                isKbConditionOK = false;
            }
        }

        // network 1 requires the value from ScreenUtils.getNetworkType to equal TRANSPORT_WIFI, 2
        // requires TRANSPORT_CELLULAR, 3 only a connection; any other nonzero value leaves the
        // condition met.
        if (0 != pushMessage.network) {
            boolean isNetworkConnected = ScreenUtils.isNetworkConnected(context);
            int networkType = ScreenUtils.getNetworkType(context);
            if (ErrorLogger.isDebug(TAG)) {
                Log.d(TAG, "checkPreCondition() isNetworkConn: " + isNetworkConnected +
                    ", network type: " + networkType +
                        ", condition(DB)" + pushMessage.network
                );
            }
            if (1 == pushMessage.network) {
                if (NetworkCapabilities.TRANSPORT_WIFI != networkType) {
                    isNetConditionOK = false;
                    if (ErrorLogger.isDebug(TAG)) {
                        Log.e(TAG, "Network is not wifi.");
                    }
                }
            } else if (2 == pushMessage.network) {
                if (NetworkCapabilities.TRANSPORT_CELLULAR != networkType) {
                    isNetConditionOK = false;
                    if (ErrorLogger.isDebug(TAG)) {
                        Log.e(TAG, "Network is not mobile.");
                    }
                }
            } else if (3 == pushMessage.network) {
                if (!isNetworkConnected) {
                    isNetConditionOK = false;
                    if (ErrorLogger.isDebug(TAG)) {
                        Log.e(TAG, "Network is not connected.");
                    }
                }
            }
        }
            return isKbConditionOK && isNetConditionOK;
        }

            /**
             * Returns true only when both times parse to positive values and now lies strictly
             * between them. An expired or inverted range logs delete_invalid_msg (plus
             * pull_msg_expired for pulled messages), deletes the stored row and returns false; a
             * future start also returns false.
             */
            private boolean checkTimeRange(PushMessage message, String s, String e) {
                long currentTime = System.currentTimeMillis();
                long startTime = DateUtils.parseToMillis(s);
                long endTime = DateUtils.parseToMillis(e);

                if (startTime > 0 && endTime > 0) {
                    if (currentTime > endTime || endTime < startTime) {
                        if (ErrorLogger.isDebug(TAG)) {
                            Log.e(TAG, "checkStartEndTime() delete invalid data, endTime: " + e);
                        }
                        boolean isPull = PushMsgSync.getInstance().isPulled(AppContext.getInstance().getContext(), message.pubId);
                        EventParams params = EventLogger.newParams();
                        params.put("push_id", String.valueOf(message.pubId));
                        params.put("push_type", isPull ? "pull" : "push");
                        EventLogger.logEvent(context, "push", "delete_invalid_msg", "tech", params);
                        if (isPull) {
                            AnalyticsReporter.getInstance().logEventWithFlags("pull_msg_expired", params.toBundle(), 2);
                        }
                        PushMsgDao.getInstance().deleteByPubId(message.pubId);
                    } else if (startTime > currentTime) {
                        return false;
                    } else {
                        // Example: start 1000, end 2000: now 1500 gives true; now exactly 1000 or
                        // 2000 gives false, since both bounds are excluded here.
                        if (currentTime > startTime && currentTime < endTime) {
                            return true;
                        }
                    }
                }
                return false;
            }

            /**
             * Loads stored messages with the given trigger condition and schedules only the first
             * with a notification msgType, so each check shows at most one message; the rest stay
             * stored for later checks.
             */
            private void checkByTrigger(int triggerType) {
                List<PushMessage> datas = PushMsgDao.getInstance().queryByTrigCondition(triggerType);
                if (datas == null) {
                    return;
                }
                if (ErrorLogger.isDebug(TAG)) {
                    Log.d(TAG, "doCheckByTrigCondition() msg list size: " + datas.size());
                }
                for (PushMessage msg : datas) {
                    if (needsTrigger(msg)) {
                        scheduleNotify(msg, false);
                        break;
                    }
                }
            }

            private void scheduleNotify(final PushMessage pushMessage, boolean immediately) {
                // With immediately false and a nonzero trigDelay, the show waits trigDelay
                // seconds: 5 gives postDelayed of 5000 ms. The product is int arithmetic, correct
                // up to 2147483 seconds.
                if (immediately || 0 == pushMessage.trigDelay) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            doNotify2(pushMessage);
                        }
                    });
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doNotify2(pushMessage);
                        }
                    }, pushMessage.trigDelay * 1000);
                }
            }

            /**
             * Shows one message on the main thread. Target types 21 and 23 are never shown from
             * here. Once checkBeforeExec2 passes, the pubId is marked notified and the tap intent
             * is built for 101 or restored from the stored URI. msgType 6 gets a single Glide
             * image, 7 up to six downloaded images, and any other type a plain notification whose
             * icon and big picture Glide fills in later.
             */
            @SuppressLint("PrivateResource")
            private void doNotify2(PushMessage pushMessage) {
                if (null == pushMessage) {
                    return;
                }
                if (23 == pushMessage.targetType || 21 == pushMessage.targetType) {
                    return;
                }
                if (!checkBeforeExec2(pushMessage)) {
                    if (ErrorLogger.isDebug(TAG)) {
                        Log.d(TAG, "doNotify() check preCondition FALSE.");
                    }
                    return;
                }
                if (ErrorLogger.isDebug(TAG)) {
                    Log.d(TAG, "Send message to notification bar, PubId: " + pushMessage.pubId);
                }

                Intent intent;
                try {
                    // Marked notified before anything is built, so a failure below still leaves
                    // the pubId marked.
                    PushMsgSync.getInstance().markNotified(AppContext.getInstance().getContext(), pushMessage.pubId);
                    if (pushMessage.trigCondition == 101) {
                        intent = buildIntent(pushMessage);
                    } else {
                        // The stored row is removed before the intent is parsed, so a message
                        // without an intent URI is discarded unshown.
                        PushMsgDao.getInstance().deleteByPubId(pushMessage.pubId);
                        String intentUri = pushMessage.intentUri;
                        if (!TextUtils.isEmpty(intentUri)) {
                            intent = Intent.parseUri(intentUri, 0);
                        } else {
                            return;
                        }
                    }

                    PendingIntent pendingIntent = null;
                    int apiVersion = Build.VERSION.SDK_INT;
                    // The pubId is the request code, so each message gets its own PendingIntent
                    // and FLAG_UPDATE_CURRENT only refreshes extras for the same pubId. From API
                    // 23 the immutable flag is added; Android 12 and later require a mutability
                    // flag.
                    if (apiVersion >= Build.VERSION_CODES.M) {
                        pendingIntent = PendingIntent.getActivity(
                                context, pushMessage.pubId,
                                intent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        pendingIntent = PendingIntent.getActivity(
                                context, pushMessage.pubId,
                                intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                    if (null == pendingIntent) {
                        return;
                    }
                    // Starts with a big-text style for the subtitle; showNotification replaces it
                    // with a big-picture style when a big picture arrives.
                    final NotificationBuilder notificationBuilder = new NotificationBuilder()
                            .setSmallIcon(R.drawable.ic_notification)
                            .setTitle(pushMessage.title)
                            .setText(pushMessage.subTitle)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(pushMessage.subTitle));

                    notificationBuilder.setContentIntent(pendingIntent);
                    notificationBuilder.setAutoCancel(true);

                    if (apiVersion >= Build.VERSION_CODES.O) {
                        notificationBuilder.setPriority(NotificationManager.IMPORTANCE_HIGH);
                    } else {
                        notificationBuilder.setPriority(Notification.PRIORITY_MAX);
                    }

                    // Sound and vibration are set only when the field is exactly 1.
                    if (pushMessage.remindRing == 1) {
                        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                    }
                    if (pushMessage.remindShock == 1) {
                        notificationBuilder.setVibrate(500L);
                    }

                    // Single-image messages post a custom layout once Glide has the bitmap; no
                    // default notification is shown first, and a failed load posts nothing.
                    if (pushMessage.msgType == 6) {
                        postImageLoad(pushMessage, pushMessage.pubId,
                                notificationBuilder.build(context), pushMessage.img1Url);
                        return;
                    } else if (pushMessage.msgType == 7) {
                        // Multi-image downloads run on the executor. Each non-empty URL is fetched
                        // to a file in the image dir named pubId plus _icon or _imgN, e.g.
                        // 42_img3, and the notification is posted from that thread afterwards.
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                File imageDir = FileUtils.getImageDir(context);
                                FileUtils.ensureDir(imageDir);

                                RequestManager requestManager = RequestManager.getInstance();
                                File icon = null;
                                if (!TextUtils.isEmpty(pushMessage.iconUrl)) {
                                    icon = new File(FileUtils.getImageDir(context),
                                            pushMessage.pubId + "_icon");
                                    requestManager.download(new Request.Builder().url(pushMessage.iconUrl).build()
                                            , icon.getAbsolutePath());
                                }
                                File image1 = null;
                                if (!TextUtils.isEmpty(pushMessage.img1Url)) {
                                    image1 = new File(FileUtils.getImageDir(context),
                                            pushMessage.pubId + "_img1");
                                    requestManager.download(new Request.Builder().url(pushMessage.img1Url).build()
                                            , image1.getAbsolutePath());
                                }
                                File image2 = null;
                                if (!TextUtils.isEmpty(pushMessage.img2Url)) {
                                    image2 = new File(FileUtils.getImageDir(context),
                                            pushMessage.pubId + "_img2");
                                    requestManager.download(new Request.Builder().url(pushMessage.img2Url).build()
                                            , image2.getAbsolutePath());
                                }
                                File image3 = null;
                                if (!TextUtils.isEmpty(pushMessage.img3Url)) {
                                    image3 = new File(FileUtils.getImageDir(context),
                                            pushMessage.pubId + "_img3");
                                    requestManager.download(new Request.Builder().url(pushMessage.img3Url).build()
                                            , image3.getAbsolutePath());
                                }
                                File image4 = null;
                                if (!TextUtils.isEmpty(pushMessage.img4Url)) {
                                    image4 = new File(FileUtils.getImageDir(context),
                                            pushMessage.pubId + "_img4");
                                    requestManager.download(new Request.Builder().url(pushMessage.img4Url).build()
                                            , image4.getAbsolutePath());
                                }
                                File image5 = null;
                                if (!TextUtils.isEmpty(pushMessage.img5Url)) {
                                    image5 = new File(FileUtils.getImageDir(context),
                                            pushMessage.pubId + "_img5");
                                    requestManager.download(new Request.Builder().url(pushMessage.img5Url).build()
                                            , image5.getAbsolutePath());
                                }
                                showNotifyWithImages(pushMessage, pushMessage.pubId,
                                        notificationBuilder.build(context), pushMessage.title, icon,
                                        image1, image2, image3, image4, image5);
                            }
                        });
                        return;
                    }

                    // Large-icon pixel size; it scales the default icon and is the Glide override
                    // for the downloaded icon.
                    int width = context.getResources().getDimensionPixelSize(androidx.loader.R.dimen.notification_large_icon_width);
                    int height = context.getResources().getDimensionPixelSize(androidx.core.R.dimen.notification_large_icon_height);

                    String iconPath = pushMessage.iconUrl;
                    // The bundled default image is shown at once, before any download, so the
                    // notification appears even if both loads fail.
                    Bitmap largeBitmap = BitmapUtils.decodeResource(
                            context.getResources(), R.drawable.notification_default);

                    if (null != largeBitmap) {
                        // Scales to the exact large-icon size; filter false means no bilinear
                        // filtering.
                        largeBitmap = Bitmap.createScaledBitmap(largeBitmap, width, height, false);
                    }
                    showNotification(pushMessage.pubId, notificationBuilder, largeBitmap, null);

                    // The plain path logs notify here; the image paths log it through
                    // postNotification instead.
                    if (isValidPubId(pushMessage.pubId)) {
                        EventParams params = EventLogger.newParams();
                        params.put("push_id", String.valueOf(pushMessage.pubId));
                        if (!TextUtils.isEmpty(pushMessage.newsType)) {
                            params.put("news_type", pushMessage.newsType);
                        }
                        params.put("is_pull", String.valueOf(pushMessage.isPull));
                        int newsId = pushMessage.newsId;
                        if (0 != newsId) {
                            params.put("news_id", String.valueOf(newsId));
                        }
                        EventLogger.logEvent(context, "push", "notify", "tech", params);
                        EventLogger.logRealtime(context, "push", "notify_rt",
                                "tech", params);
                    }

                    // Keeps the default icon so a big picture that loads first can be shown next
                    // to it. Each Glide callback reads the other one's reference, so the second to
                    // finish posts both images under the same pubId.
                    iconRef = new SoftReference<>(largeBitmap);
                    // Cleared for each new notification so the icon callback cannot pair a new
                    // icon with an earlier message's picture.
                    bigPictureRef = null;
                    // hasIcon tells releaseBitmaps to wait for the icon callback.
                    hasIcon = !TextUtils.isEmpty(iconPath);
                    if (hasIcon) {
                        if (ErrorLogger.isDebug(TAG)) {
                            Log.d(TAG, "Use download image. imgPath: " + iconPath);
                        }
                        // The icon load is resized to the large-icon size; the big-picture load
                        // below keeps the image's own size.
                        Glide.with(context).asBitmap().load(iconPath).apply(new RequestOptions().override(width, height)).
                                into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        if (null != resource) {
                                            // Reposts the same pubId with the downloaded icon and,
                                            // if it already arrived, the big picture, replacing
                                            // the default-icon version.
                                            showNotification(pushMessage.pubId, notificationBuilder, resource,
                                                    bigPictureRef != null ? bigPictureRef.get() : null);
                                            iconRef = new SoftReference<>(resource);
                                        }
                                        // Set even for a null resource, so releaseBitmaps is not
                                        // left waiting.
                                        iconLoaded = true;
                                        releaseBitmaps();
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        // A failed icon still counts as reported; the default icon
                                        // stays on screen.
                                        iconLoaded = true;
                                        releaseBitmaps();
                                    }
                                });
                    }

                    // img1Url serves as the big picture here, while msgType 6 uses the same field
                    // as its single image.
                    String bigPicturePath = pushMessage.img1Url;
                    hasBigPicture = !TextUtils.isEmpty(bigPicturePath);
                    if (hasBigPicture) {
                        if (ErrorLogger.isDebug(TAG)) {
                            Log.d(TAG, "Use download bigPicturePath. bigPicturePath: " + bigPicturePath);
                        }
                        Glide.with(context).asBitmap().load(bigPicturePath).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (null != resource) {
                                    // iconRef holds the default icon until the downloaded one
                                    // arrives. If the soft reference was cleared, null is passed
                                    // and the builder keeps the large icon it already has.
                                    showNotification(pushMessage.pubId, notificationBuilder, iconRef != null ? iconRef.get() : null, resource);
                                    bigPictureRef = new SoftReference<>(resource);
                                }
                                bigPictureLoaded = true;
                                releaseBitmaps();
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                bigPictureLoaded = true;
                                releaseBitmaps();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure is logged and, for valid pubIds, reported as notify_internal; if
                    // it came after markNotified, the pubId stays marked notified.
                    ErrorLogger.logException(e, false);

                    // Report push show failure.
                    if (isValidPubId(pushMessage.pubId)) {
                        EventParams params = EventLogger.newParams();
                        params.put("push_id", String.valueOf(pushMessage.pubId));
                        params.put("err_msg", e.getMessage());
                        EventLogger.logEvent(context, "push", "notify_internal", "tech", params);
                    }
                }
            }

            /**
             * Starts the Glide load from a runnable on the main-looper handler, because Glide's
             * into() must be called on the main thread.
             */
            private void postImageLoad(final PushMessage pushMessage, final int pubId, 
            final Notification notification, final String path) {
                PostImageRunnable runnable = new PostImageRunnable(this,path,pushMessage,pubId,notification);
                handler.post(runnable);
            }

            /**
             * Synchronized lazy singleton; the first call captures AppContext's context for the
             * life of the instance.
             */
            public static synchronized PushNotifier getInstance() {
                if (null == instance) {
                    instance = new PushNotifier();
                }
                return instance;
            }

            /**
             * Requires an http or https URL that HttpUrl.parse parses without throwing and without
             * returning null.
             */
            private boolean isValidUrl(final String url) {
                // A parse exception is logged and counts as invalid.
                if (!URLUtil.isNetworkUrl(url)) {
                    return false;
                }
                HttpUrl httpUrl = null;
                try {
                    httpUrl = HttpUrl.parse(url);
                } catch (Exception e) {
                    ErrorLogger.logException(e, false);
                    return false;
                }
                return !(null == httpUrl);
            }

            /**
             * Notification msgTypes 1, 6 and 7, the same set checkRegister accepts before
             * returning 1014.
             */
            public boolean needsTrigger(final PushMessage pushMessage){
                return pushMessage.msgType == 1
                    || pushMessage.msgType == 6
                    || pushMessage.msgType == 7;
            }

            /**
             * Copies fields from the push JSON into a PushMessage. opt getters give 0 or an empty
             * string for missing keys, so absent fields read as 0 or empty and the later checks
             * treat them that way. Returns null only for null input.
             */
            public PushMessage parseMessage(JSONObject data) throws Exception {
                if (null == data) {
                    return null;
                }
                PushMessage pushMessage = new PushMessage();
			/*搜集固有字段*/
                pushMessage.pubId = data.optInt("pubId");
                pushMessage.msgType = data.optInt("msgType");
                pushMessage.trigCondition = data.optInt("trigCondition");

                JSONObject triggerConditionExtra = data.optJSONObject(
                    "trigConditionExtra");
                if (null != triggerConditionExtra) {
                    // packName entries are joined with commas and the trailing comma dropped:
                    // ["a", "b"] becomes "a,b". A missing or empty array leaves packName
                    // untouched.
                    JSONArray packName = triggerConditionExtra.optJSONArray("packName");
                    if (null != packName && packName.length() > 0) {
                        pushMessage.packName = "";
                        int len = packName.length();
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < len; i++) {
                            sb.append(packName.get(i));
                            sb.append(",");
                        }
                        String pack = sb.substring(0, sb.length() - 1);
                        pushMessage.packName = pack;
                    }
                }

                JSONObject preCondition = data.optJSONObject("preCondition");
                if (null != preCondition) {
                    pushMessage.kbActive = preCondition.optInt("kbActive");
                    pushMessage.network = preCondition.optInt("network");
                }

                pushMessage.startTime = data
                        .optString("startTime");

                pushMessage.endTime = data
                        .optString("endTime");

                pushMessage.trigDelay = data
                        .optInt("trigDelay");
                // isPull comes from the payload and goes only into events and intent extras;
                // deduplication and markPulled use the isPullMsg argument instead.
                pushMessage.isPull = data.optInt("isPull");
			/*搜集自定义字段*/
                JSONObject content = data.optJSONObject("content");
                if (null != content) {
                    JSONObject notify = content.optJSONObject("notification");
                    if (null != notify) {
                        pushMessage.title = notify.optString("title");

                        pushMessage.subTitle = notify
                                .optString("subTitle");

                        pushMessage.iconUrl = notify.optString("icon");
                        pushMessage.img1Url = notify.optString("img1");
                        pushMessage.img2Url = notify.optString("img2");
                        pushMessage.img3Url = notify.optString("img3");
                        pushMessage.img4Url = notify.optString("img4");
                        pushMessage.img5Url = notify.optString("img5");

                        pushMessage.remindShock = notify
                                .optInt("remindShock");

                        pushMessage.remindRing = notify
                                .optInt("remindRing");
                        pushMessage.force = notify.optInt("force");
                        pushMessage.newsType = notify.optString("newsType");
                        pushMessage.newsId = notify.optInt("newsId");

                        JSONObject targetInfo = notify
                                .optJSONObject("targetInfo");
                        if (null != targetInfo) {
                            pushMessage.targetType = targetInfo
                                    .optInt("targetType");

                            pushMessage.targetValue = targetInfo
                                    .optString("targetValue");

                            JSONObject targetThemeInfo = targetInfo
                                .optJSONObject("targetThemeInfo");
                            if (null != targetThemeInfo) {
                                pushMessage.themeKey = targetThemeInfo
                                        .optString("themeKey");
                            }

                            // targetInfo count and position feed the open_app and to_theme_base
                            // intent extras; content count below is the separate msgCount used for
                            // the sticker-group total.
                            pushMessage.count = targetInfo
                                    .optInt("count");

                            pushMessage.position = targetInfo
                                    .optString("position");

                        }
                    }
                    pushMessage.msgCount = content.optInt("count");

                    JSONObject builtin = content
                            .optJSONObject("builtin");
                    if (null != builtin) {
                        pushMessage.builtinType = builtin
                                .optInt("type");

                        // Red-dot values missing from the JSON read as 0, and 0 is still appended,
                        // so each value keeps its place in the concatenated string.
                        JSONObject jsonRedDots = builtin
                                .optJSONObject("redDots");
                        if (null != jsonRedDots) {
                            pushMessage.redDots = new PushRedDots();
                            pushMessage.redDots.kbTheme = jsonRedDots
                                    .optInt("kbTheme");
                            pushMessage.redDots.kbEmojiFont = jsonRedDots
                                    .optInt("kbEmojiFont");
                            pushMessage.redDots.apTheme = jsonRedDots
                                    .optInt("apTheme");
                            pushMessage.redDots.apFont = jsonRedDots
                                    .optInt("apFont");
                            pushMessage.redDots.apSound = jsonRedDots
                                    .optInt("apSound"); //声音
                            pushMessage.redDots.apEmoji = jsonRedDots
                                    .optInt("apEmoji");
                            pushMessage.redDots.apSticker = jsonRedDots
                                    .optInt("apSticker");
                            pushMessage.redDots.kbGif = jsonRedDots
                                    .optInt("kbGif");
                            pushMessage.redDots.kbSticker = jsonRedDots
                                    .optInt("kbSticker");
                            pushMessage.redDots.kbEmojiArt = jsonRedDots
                                    .optInt("kbEmojiArt");
                            pushMessage.redDots.kbEmotion = jsonRedDots
                                    .optInt("kbEmotion");

                            pushMessage.redDots.menuCoolfont = jsonRedDots
                                .optInt("menuCoolfont");
                            pushMessage.redDots.menuStyle = jsonRedDots
                                .optInt("menuStyle");
                            pushMessage.redDots.stickerRight = jsonRedDots
                                    .optInt("stickerRight");
                        }
                    }

                }
                return pushMessage;
            }

            /**
             * Starts a saved-message check on the executor; checkByTrigger uses the request's
             * pubId as the trigger condition to query. A null request is ignored.
             */
            public void onCheckRequest(CheckRequest request) {
            if (null == request) {
                 return;
            }
                 final int pubId = request.pubId;
                 executor.execute(()->checkSavedMessage(pubId));
        }

            /**
             * Only to_theme is read, through ordinal() as the push_type extra, where its position
             * gives 4; reordering the constants changes that value.
             */
            private enum PushTarget {
                open_app, to_theme_base, to_emoji, to_font, to_theme, open_web, to_app_store
            }

            /**
             * Request passed to onCheckRequest, which reads only pubId.
             */
            public static class CheckRequest{

                public String text;
                public int pubId;
            }
        }
