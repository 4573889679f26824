// Stand-in for Firebase Cloud Messaging (firebase-messaging is not served to this build). There is no
// messaging backend: the token is the one last issued through issueToken, which hands it to the app's
// messaging service as the platform would; until then getToken fails.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private volatile String token;

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** The last issued token, or a failed task when none was issued yet. */
    public Task<String> getToken() {
        String t = token;
        return t == null ? Tasks.forException(new IllegalStateException("Firebase Messaging is not available"))
                : Tasks.forResult(t);
    }

    /** Platform side: a new token is issued and handed to the app's messaging service. */
    public static void issueToken(FirebaseMessagingService service, String token) {
        INSTANCE.token = token;
        service.onNewToken(token);
    }
}
