// Stand-in for Firebase Cloud Messaging (firebase-messaging is not served to this build); it has no messaging service, so no token is ever issued.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Always a failed task: this stand-in has no messaging service to issue a token. */
    public Task<String> getToken() {
        return Tasks.forException(new IllegalStateException("Firebase Messaging is not available"));
    }
}
