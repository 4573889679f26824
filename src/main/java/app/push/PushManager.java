package app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.application.AppContext;
import com.bralerix.pushmsg.PushMsgSync;

import app.process.ErrorLogger;
import config.ConfigManager;
import log.LogUtils;

import java.util.List;

/**
 * @Description: Passes new push messages on and checks saved ones against trigger conditions.
 */
public class PushManager {

    /**
     * PushManager 实例
     */
    private static PushManager instance;

    /**
     * debug tag
     */
    private static final String TAG = ErrorLogger.makeTag("PushManager");

    /**
     * Context
     */
    private Context appContext;



    /**
     * Registers a receiver for the user-present broadcast.
     *
     * @param context the context
     */
    private void registerReceivers(final Context context) {
        IntentFilter intentFilter = new IntentFilter();
        // Listen for the user unlocking the device
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        // Registered once with the application context, because the constructor only runs through
        // the singleton.
        context.registerReceiver(new ScreenReceiver(), intentFilter);
    }

    /**
     * Gets instance.
     *
     * @return the instance of PushManager
     */
    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }

        return instance;
    }

    /**
     * Instantiates the push manager.
     */
    private PushManager() {
        // Creating the singleton registers the unlock receiver and opens the message store, so the
        // first getInstance call starts listening.
        appContext = AppContext.getInstance().getContext();
        registerReceivers(appContext);
        PushMsgDao.getInstance().init(appContext);
    }

    public void start() {
    }

    /**
     * Handle the onUserPresent
     */
    private void onUserPresent() {
        // Trigger code 7 is used on unlock and carries no package name.
        checkSavedMsgs(7, null);
    }

    /**
     * Check saved message for show
     *
     * @param trigCon     the conditon to show the message
     * @param packageName the current open application
     */
    private void checkSavedMsgs(int trigCon, String packageName) {
        if (ErrorLogger.isLoggable(TAG)) {
            Log.v(TAG, "checkSavedMsgByTrigCon() trigCon: " + trigCon + ", packageName: " + packageName);
        }
        PushNotifier.CheckRequest checkRequest = new PushNotifier.CheckRequest();
        // The trigger code travels in the pubId field and the package name in text.
        checkRequest.pubId = trigCon;
        checkRequest.text = packageName;
        PushNotifier.getInstance().onCheckRequest(checkRequest);
    }

    /**
     * 拉取消息
     *
     * @param context Context
     */
    public void pullMsg(final Context context) {
        // The "feat_pull_msg" config defaults to "0", which disables pulling. Any other value
        // enables it.
        String feat_wechat_sticker = ConfigManager.getInstance().getString("feat_pull_msg", "0");
        if ("0".equals(feat_wechat_sticker)) {
            return;
        }
        PushMsgSync.getInstance().pullMessages(context);
    }


    /**
     * Save the received messages.
     *
     * @param msgs the new msgs
     */
    public void saveMsgs(List msgs) {
        PushNotifier.getInstance().handleMessageMaps(msgs);
    }

    public void checkForPackage(String packageName) {
        // Trigger code 3. checkForPackageOpen uses 4 and checkCurrentInput uses 1 for the same
        // kind of check.
        checkSavedMsgs(3, packageName);
    }

    public void checkCurrentInput() {
        LatinIME ime = LatinIME.getInstance();
        EditorInfo editorInfo = ime.getCurrentInputEditorInfo();
        // No check runs when there is no current editor.
        if (editorInfo != null) {
            checkSavedMsgs(1, editorInfo.packageName);
        }
    }

    public void checkForPackageOpen(String packageName) {
        checkSavedMsgs(4, packageName);
    }

    /**
     * The type Screen receiver
     */
    private class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                LogUtils.logDebug("PushMsgManager::onReceive() ACTION_SCREEN_ON");
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                LogUtils.logDebug("PushMsgManager::onReceive() ACTION_SCREEN_OFF");
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                // USER_PRESENT
                if (ErrorLogger.isLoggable(TAG)) {
                    Log.v(TAG, "onReceive() ACTION_USER_PRESENT");
                }
                onUserPresent();
            }
        }
    }
}
