/*
 * Glide target that takes the bitmap loaded for a PostImageRunnable and passes it, with that
 * runnable's message, pubId and notification, to PushNotifier.showNotifyWithBitmap.
 */
package app.push;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

class ImageTarget extends SimpleTarget<Bitmap> {

    final PostImageRunnable runnable;

    ImageTarget(PostImageRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        if (null != bitmap) {
            runnable.pushNotifier.showNotifyWithBitmap(runnable.msg, runnable.pubId, runnable.notification, bitmap);
        }
    }

    /**
     * On failure nothing is posted for this message; only Glide's default handling runs.
     */
    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
    }
}
