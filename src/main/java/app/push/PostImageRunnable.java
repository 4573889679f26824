/*
 * Holds one image-notification request. run() starts a Glide bitmap load of url into an
 * ImageTarget, which reads these fields back to show the notification. PushNotifier posts it to
 * its main-looper handler.
 */
package app.push;

import android.app.Notification;

import com.bumptech.glide.Glide;

class PostImageRunnable implements Runnable {

    final PushNotifier pushNotifier;
    final String url;
    final PushMessage msg;
    final int pubId;
    final Notification notification;

    PostImageRunnable(PushNotifier pushNotifier, String url, PushMessage msg, int pubId, Notification notification) {
        this.pushNotifier = pushNotifier;
        this.url = url;
        this.msg = msg;
        this.pubId = pubId;
        this.notification = notification;
    }

    @Override
    public void run() {
        Glide.with(pushNotifier.context).asBitmap().load(url).into(new ImageTarget(this));
    }
}
