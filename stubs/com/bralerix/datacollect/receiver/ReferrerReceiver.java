// Stand-in for the data-collection SDK's install-referrer receiver (not served): it keeps the
// referrer the store hands over, as the SDK does before reporting it.
package com.bralerix.datacollect.receiver;

import android.content.Context;
import android.content.Intent;

public class ReferrerReceiver {

    public void onReceive(Context context, Intent intent) {
        String referrer = intent == null ? null : intent.getStringExtra("referrer");
        if (referrer != null) {
            context.getSharedPreferences("datacollect", Context.MODE_PRIVATE).edit().putString("referrer", referrer).apply();
        }
    }
}
