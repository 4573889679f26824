/*
 * Shows dictionary download status in two system notifications, one for progress and one for
 * results, driven by the download callbacks this class overrides. Each instance is tied to one
 * language. The constructor marks that language as pending and builds the shared notification
 * builders once. The callbacks then move the language from pending into the completed or failed
 * set. All bookkeeping is static, so every instance works on the same batch: when the last pending
 * language ends, progress is cancelled, a summary may be posted, and the sets are emptied for the
 * next batch.
 */
package com.bralerix.subtype;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bralerix.application.AppContext;
import com.bralerix.model.app.DictDownloadData;
import com.bralerix.ui.LanguageChooserActivity;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.LinkedHashSet;

import download.DownloadResult;
import app.download2.DownloadTask;

public class DictDownloadNotification extends DictDownloadTask {

    /**
     * Built once from the application context when the class loads, so AppContext must already
     * hold a context by then.
     */
    private static final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(AppContext.getInstance().getContext());


    /**
     * Fixed ID, so each notify replaces the one progress notification and cancel removes it.
     */
    private static final int NT_ID_PROGRESS = 20021;

    /**
     * Fixed ID, so per-language messages and the batch summary overwrite one another in a single
     * result notification.
     */
    private static final int NT_ID_RESULT = 20022;

    /**
     * Created by the first constructor call and reused by all later instances; each update only
     * swaps the content text before rebuilding.
     */
    private static NotificationCompat.Builder progressNotification;

    private static NotificationCompat.Builder resultNotification;

    //languages which haven't completed yet
    private static LinkedHashSet<String> pendingLanguages = new LinkedHashSet<>();
    //the languages which are downloading
    private static LinkedHashSet<String> downloadingLanguages = new LinkedHashSet<>();
    /**
     * Languages that succeeded in the current batch; read and emptied when the batch summary is
     * posted.
     */
    private static LinkedHashSet<String> completedLanguages = new LinkedHashSet<>();
    /**
     * Languages that failed in the current batch; a non-empty set switches the final success
     * message to the mixed summary.
     */
    private static LinkedHashSet<String> failedLanguages = new LinkedHashSet<>();
    //whether more than one language was pending when the last task was created
    private static boolean hasMultipleTasks;

    //the language associate with the dict file
    private String language;

    public DictDownloadNotification(DictDownloadData data, String language) {
        super(data);
        this.language = language;
        pendingLanguages.add(language);
        // Recomputed on every construction from the current pending count: queuing "en" and then
        // "fr" before "en" finishes makes it true.
        hasMultipleTasks = pendingLanguages.size() > 1;
        if (progressNotification == null) {
            Intent intent = new Intent();
            intent.setClass(AppContext.getInstance().getContext(), LanguageChooserActivity.class);
            PendingIntent contentIntent;
            // FLAG_IMMUTABLE exists only from API 23, so older releases get the mutable form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 1001 differs from the result notification's 0, so the two
                // PendingIntents for the same activity intent stay distinct.
                contentIntent = PendingIntent.getActivity(
                        AppContext.getInstance().getContext(), 1001, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                contentIntent = PendingIntent.getActivity(
                        AppContext.getInstance().getContext(), 1001, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
            progressNotification = new NotificationCompat.Builder(AppContext.getInstance().getContext(), CHANNEL_ID)
                    .setContentTitle(AppContext.getInstance().getContext().getString(R.string.dict_download_notify_title))
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(AppContext.getInstance().getContext().getResources(), R.mipmap.ic_launcher_keyboard));
        }
        if (resultNotification == null) {
            Intent intent = new Intent();
            intent.setClass(AppContext.getInstance().getContext(), LanguageChooserActivity.class);
            PendingIntent contentIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                contentIntent = PendingIntent.getActivity(
                        AppContext.getInstance().getContext(), 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                contentIntent = PendingIntent.getActivity(
                        AppContext.getInstance().getContext(), 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
            resultNotification = new NotificationCompat.Builder(AppContext.getInstance().getContext(), CHANNEL_ID)
                    .setContentTitle(AppContext.getInstance().getContext().getString(R.string.dict_download_notify_title))
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(AppContext.getInstance().getContext().getResources(), R.mipmap.ic_launcher_keyboard));
        }
    }

    @Override
    public void onCancel(DownloadTask task, DownloadResult result) {
        // Superclass handling runs first; the notification bookkeeping comes after it.
        super.onCancel(task, result);
        pendingLanguages.remove(language);
        downloadingLanguages.remove(language);
        // A cancel posts no result, and if it ends the batch, any recorded completions and
        // failures are dropped without a summary.
        if (pendingLanguages.size() == 0) {
            notificationManager.cancel(NT_ID_PROGRESS);
            downloadingLanguages.clear();
            completedLanguages.clear();
            failedLanguages.clear();
        }
    }

    @Override
    public void onError(DownloadTask task, DownloadResult result, int reason) {
        super.onError(task, result, reason);
        // The per-language failure is shown at once; if this was the last pending language, the
        // summary below overwrites it.
        if (resultNotification != null) {
            resultNotification.setContentText(
                    AppContext.getInstance().getContext().getString(R.string.dict_download_notify_failed, language));
            notificationManager.notify(NT_ID_RESULT, resultNotification.build());
        }

        pendingLanguages.remove(language);
        downloadingLanguages.remove(language);
        failedLanguages.add(language);
        // Only the last language to finish builds the batch summary.
        if (pendingLanguages.size() == 0) {
            notificationManager.cancel(NT_ID_PROGRESS);
            downloadingLanguages.clear();
            if (resultNotification != null) {
                StringBuilder completed = new StringBuilder();
                StringBuilder failed = new StringBuilder();
                String notificationText;
                for (String language : completedLanguages) {
                    completed.append(language).append(",");
                }
                // Trims the trailing comma; with no completions the text reads "0", e.g. failed
                // {de, fr} and no completions give "de,fr" and "0".
                int completedLength = completed.length();
                if (completedLength > 0) {
                    completed.deleteCharAt(completedLength - 1);
                } else {
                    completed.append("0");
                }
                for (String language : failedLanguages) {
                    failed.append(language).append(",");
                }
                int failedLength = failed.length();
                // The failed set holds at least this task's language, so there is always a
                // trailing comma to remove.
                failed.deleteCharAt(failedLength - 1);
                notificationText = AppContext.getInstance().getContext().getString(R.string.dict_download_all_complete_failed, failed.toString(), completed.toString());
                resultNotification.setContentText(notificationText);
                notificationManager.notify(NT_ID_RESULT, resultNotification.build());
                completedLanguages.clear();
                failedLanguages.clear();
            }
        }
    }

    @Override
    public void onSuccess(DownloadTask task, DownloadResult result) {
        super.onSuccess(task, result);
        // Also serves as the final text when the batch had one task and no failures.
        String notificationText = AppContext.getInstance().getContext().getString(R.string.dict_download_complete, language);
        if (resultNotification != null) {
            resultNotification.setContentText(notificationText);
            notificationManager.notify(NT_ID_RESULT, resultNotification.build());
        }

        pendingLanguages.remove(language);
        downloadingLanguages.remove(language);
        completedLanguages.add(language);
        if (pendingLanguages.size() == 0) {
            // The batch is over, so the progress notification goes and the downloading set is
            // reset.
            notificationManager.cancel(NT_ID_PROGRESS);
            downloadingLanguages.clear();
            if (resultNotification != null) {
                if (failedLanguages.size() == 0) {
                    // With several tasks and no failures, the single-language message is replaced
                    // by an all-added message; with one task, the text from above stays.
                    if (hasMultipleTasks) {
                        notificationText = AppContext.getInstance().getContext().getString(R.string.dict_download_all_added);
                    }
                } else {
                    StringBuilder completed = new StringBuilder();
                    StringBuilder failed = new StringBuilder();
                    for (String language : completedLanguages) {
                        completed.append(language).append(",");
                    }

                    // The completed set always holds this task's language here, so the trim has a
                    // comma to remove.
                    completed.deleteCharAt(completed.length() - 1);

                    for (String language : failedLanguages) {
                        failed.append(language).append(",");
                    }
                    failed.deleteCharAt(failed.length() - 1);
                    // Example: completed {en, fr} and failed {de} give "de" and "en,fr".
                    notificationText = AppContext.getInstance().getContext().getString(R.string.dict_download_all_complete_failed, failed.toString(), completed.toString());
                }
                resultNotification.setContentText(notificationText);
                notificationManager.notify(NT_ID_RESULT, resultNotification.build());
                completedLanguages.clear();
                failedLanguages.clear();
            }
        }
    }

    @Override
    public void onProgress(DownloadResult result) {
        super.onProgress(result);
        String notificationText = "";
        if (progressNotification != null) {
            // A progress event can arrive after the batch has emptied; the stale progress
            // notification is then removed instead of being updated.
            if (pendingLanguages.size() == 0) {
                notificationManager.cancel(NT_ID_PROGRESS);
                downloadingLanguages.clear();
            } else {
                // Languages are added to the downloading set on their first progress event.
                downloadingLanguages.add(language);
                // Takes the smaller of the two sets, with ties going to the downloading set.
                // Example: 3 pending and 1 downloading give 1 and 3 - 1 = 2 for the message.
                LinkedHashSet<String> chosenCollection = pendingLanguages.size() < downloadingLanguages.size() ? pendingLanguages : downloadingLanguages;
                int chosenCollectionSize = chosenCollection.size();
                // A single pending language is named directly; otherwise the message shows counts.
                if (pendingLanguages.size() == 1) {
                    notificationText = AppContext.getInstance().getContext().getString(R.string.dict_download_downloading, language);
                } else if (pendingLanguages.size() > 1) {
                    int downloadCompleted = chosenCollectionSize;
                    notificationText = AppContext.getInstance().getContext().getString(R.string.dict_download_downloading_pending, downloadCompleted, pendingLanguages.size() - downloadCompleted);
                }
                progressNotification.setContentText(notificationText);
                Notification notification = progressNotification.build();
                // Assignment replaces all flags set by the builder, including auto-cancel, so the
                // progress notification cannot be swiped away and stays until cancelled by ID.
                notification.flags = Notification.FLAG_NO_CLEAR;
                notificationManager.notify(NT_ID_PROGRESS, notification);
            }
        }
    }

}
