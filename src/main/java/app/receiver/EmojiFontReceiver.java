/*
 * Handles one broadcast action by resetting the keyboard's emoji style to "System" and forcing the
 * emoji loader to reload. Any other action is ignored once the app context is set up.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.keyboard.emoji.EmojiLoader;
import app.keyboard.emoji.KeyboardSettings;
import app.service.ServiceRouter;
import app.service.ServiceType;

import com.bralerix.application.AppContext;

public class EmojiFontReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || context.getResources() == null) {
            return;
        }
        // Keeps the application context so that the long-lived AppContext never holds a
        // short-lived receiver context.
        context = context.getApplicationContext();
        AppContext.getInstance().init(context);

        String action = intent.getAction();
        if ("android.intent.qisi.action.EMOJI_FONT_SETTING".equals(action)) {
            // ServiceRouter creates the service on this thread if it is not loaded yet.
            KeyboardSettings settings = ServiceRouter.get(ServiceType.SERVICE_SETTING);
            settings.setEmojiStyle("System");

            EmojiLoader loader = ServiceRouter.get(ServiceType.SERVICE_EMOJI);
            loader.reload(true);
        }
    }
}
