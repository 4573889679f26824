package app.anim;

import android.view.View;

/**
 * The heart's like animation: the empty heart shrinks away, the full one grows past its size and
 * settles back, then the listener is told.
 */
public final class LikeAnimationHelper {

    public interface Listener {
        void onAnimEnd();
    }

    private LikeAnimationHelper() {
    }

    public static void playLikeAnimation(View likeView, View unlikeView, long shrinkMs, long growMs,
                                         long settleMs, Listener listener) {
        likeView.animate().scaleX(0f).scaleY(0f).setDuration(shrinkMs).withEndAction(() -> {
            likeView.setVisibility(View.GONE);
            likeView.setScaleX(1f);
            likeView.setScaleY(1f);
            unlikeView.setScaleX(0f);
            unlikeView.setScaleY(0f);
            unlikeView.setVisibility(View.VISIBLE);
            unlikeView.animate().scaleX(1.2f).scaleY(1.2f).setDuration(growMs).withEndAction(() ->
                    unlikeView.animate().scaleX(1f).scaleY(1f).setDuration(settleMs)
                            .withEndAction(listener::onAnimEnd)).start();
        }).start();
    }
}
