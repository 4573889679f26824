// Stand-in for Firebase Cloud Messaging's service base class (firebase-messaging is not served to this
// build); FirebaseMessaging.issueToken hands it new tokens.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
