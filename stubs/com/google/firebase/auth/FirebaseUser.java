// Stand-in for Firebase Auth (not served): the signed-in user's profile.
package com.google.firebase.auth;

public abstract class FirebaseUser {

    public abstract String getDisplayName();

    public abstract String getEmail();

    /** The user's ID token (the cached one unless forceRefresh or expired). */
    public abstract com.google.android.gms.tasks.Task<GetTokenResult> getIdToken(boolean forceRefresh);
}
