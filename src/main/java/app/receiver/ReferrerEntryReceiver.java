/*
 * Receives the referrer broadcast, sets up AppContext, then passes the same context and intent
 * first to ReferrerReceiver and then to InstallReferrerHandler.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bralerix.datacollect.receiver.ReferrerReceiver;

import com.bralerix.application.AppContext;

public class ReferrerEntryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || context.getResources() == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        AppContext.getInstance().init(applicationContext);

        // Both handlers get the original receiver context, not the application context.
        new ReferrerReceiver().onReceive(context, intent);
        new InstallReferrerHandler().onInstallReferrer(context, intent);
    }
}
