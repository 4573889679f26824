// Stand-in for Firebase Auth (not served): the user's account was disabled or deleted.
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends Exception {

    public FirebaseAuthInvalidUserException(String message) {
        super(message);
    }
}
