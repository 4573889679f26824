package app.listener;

import androidx.annotation.NonNull;

/**
 * The interface String listener.
 */
public interface StringListener {

    /**
     * On string received.
     */
    void onStringReceived(@NonNull String imageURL);
}
