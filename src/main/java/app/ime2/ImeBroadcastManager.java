/*
 * Turns broadcasts and event-bus messages into keyboard actions. register2 sets up three
 * receivers: a local one for hide and refresh requests, one for connectivity, ringer, screen-off
 * and dictionary-pack actions, and one for pending input text. It also subscribes to the event
 * bus, and unregister2 removes all of these. register2 must run before any system broadcast
 * arrives, because the system receiver forwards every intent to the dictionary receiver that
 * register2 creates. Bus events announcing a new main dictionary trigger a dictionary reload.
 */
package app.ime2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.inputmethod.core.dictionary.internal.DictionaryPackInstallBroadcastReceiver;
import com.android.inputmethod.latin.InputController;
import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.InputLocaleHolder;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.inputmethod.keyboard.KeyboardUtils;

import app.keyboard.emoji.KeyboardSettings;

import dictionary.DictionaryEvent;

import keyboard.event.KeyEventHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.service.ServiceRouter;
import app.service.ServiceType;

public class ImeBroadcastManager {
    /**
     * Created in register2. The system receiver hands every intent it gets to this one, so it is
     * null until register2 has run.
     */
    private BroadcastReceiver dictionaryReceiver;
    private BroadcastReceiver localBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            // The action is matched exactly as spelled, both here and in the filter, so senders
            // must use the identical string.
            if ("action_hide_keybaord".equals(action)) {
                LatinIME.getInstance().getInputMethodImpl().hideSoftInput(0, null);
            } else if ("action_refresh_keyboard".equals(action)) {
                // Without resources there is no configuration to replay, so the refresh request is
                // dropped.
                if (LatinIME.getInstance().getResources() == null) {
                    return;
                }
                // Portrait and landscape orientation values are non-zero, so storing 0 makes the
                // following configuration check see a change;
                // ImeEventListener.onConfigurationChanged then refreshes suggestions.
                InputSessionState.getInstance().setOrientation(0);
                LatinIME.getInstance().onConfigurationChanged(LatinIME.getInstance().getResources().getConfiguration());
                boolean inKeyboard = intent.getBooleanExtra("in_keyboard", false);
                KeyboardSettings setting = (KeyboardSettings) ServiceRouter.get(
                        ServiceType.SERVICE_SETTING);
                // On Android 12 and later the layout is flagged as changed, and the keyboard
                // reloads only when the request came from inside the keyboard. Older versions just
                // clear the flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    setting.setLayoutChanged(true);
                    if (inKeyboard) {
                        LatinIME.getInstance().reloadKeyboard(false);
                    }
                } else {
                    setting.setLayoutChanged(false);
                }
            }
        }
    };

    private BroadcastReceiver systemBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each branch handles one action. After the branches, every intent, including these
            // three kinds, also reaches the dictionary receiver.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                InputLocaleHolder.getInstance().onConnectivityChanged(intent);
            } else if (action.equals(
                    AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                // The ringer-mode change is applied in the done callback of a job submitted in IO
                // mode rather than directly in onReceive.
                WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(),
                        new WorkMan.WorkSubmitCallback<Class<Void>>() {
                            @Override
                            public void done(Class<Void> aClass) {
                                InputController.getInstance().onRingerModeChanged();
                            }
                        });
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                LatinIME.getInstance().onScreenOff();
            }

            // Called for every action in the filter, not only the two dictionary-pack actions.
            dictionaryReceiver.onReceive(context, intent);
        }
    };

    private BroadcastReceiver pendingInputReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_UPDATE_PENDING_INPUT_TEXT".equals(intent.getAction())) {
                String pendingInputText = intent.getStringExtra("PENDING_INPUT_TEXT");
                LatinIME.getInstance().setPendingInputText(pendingInputText);
            }
        }
    };

    /**
     * Must be paired with unregister2, and called only once per pairing, since the event bus
     * rejects a second registration of the same subscriber.
     */
    public void register2(Context context) {
        // register local broadcast
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("action_hide_keybaord");
        localIntentFilter.addAction("action_refresh_keyboard");
        localBroadcastManager.registerReceiver(localBroadcastReceiver, localIntentFilter);

        // register system broadcast
        dictionaryReceiver = new DictionaryPackInstallBroadcastReceiver();
        IntentFilter systemIntentFilter = new IntentFilter();
        systemIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        systemIntentFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        systemIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        systemIntentFilter.addAction("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.dictionarypack.aosp.newdict");
        systemIntentFilter.addAction("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.dictionarypack.aosp.newfeaturedict");
        context.registerReceiver(systemBroadcastReceiver, systemIntentFilter);

        // register app-internal broadcast
        IntentFilter pendingInputFilter = new IntentFilter("ACTION_UPDATE_PENDING_INPUT_TEXT");
        // From Android 13, RECEIVER_NOT_EXPORTED limits this receiver to broadcasts sent by the
        // app itself. Older versions register without the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(pendingInputReceiver, pendingInputFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(pendingInputReceiver, pendingInputFilter);
        }

        // Subscribing here lets onMessageEvent receive KeyEventHolder events on the main thread.
        EventBus.getDefault().register(this);
    }

    public void unregister2() {
        // Unregistering goes through the LatinIME instance rather than the context given to
        // register2. The receivers must have been registered on that same context, or
        // unregisterReceiver throws IllegalArgumentException.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(LatinIME.getInstance());
        localBroadcastManager.unregisterReceiver(localBroadcastReceiver);

        LatinIME.getInstance().unregisterReceiver(systemBroadcastReceiver);
        LatinIME.getInstance().unregisterReceiver(pendingInputReceiver);

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeyEventHolder event) {
        // Only DICTIONARY_AVAILABLE events that carry a DictionaryEvent for the main dictionary
        // cause a reload. Other event types and dictionary kinds are ignored.
        if (event.type == KeyEventHolder.EventType.DICTIONARY_AVAILABLE) {
            if (event.payload instanceof DictionaryEvent) {
                DictionaryEvent dictionaryEvent = (DictionaryEvent) event.payload;
                if ("main".equals(dictionaryEvent.dictType)) {
                    KeyboardUtils.reloadDictionary(dictionaryEvent.dictPath);
                }
            }
        }
    }
}
