/*
 * Plays the current keyboard theme's click sound for every key when the theme supplies one, and
 * otherwise uses the inherited per-key playback. The first constructor sets audioManager after
 * loading, so for instances built that way the fallback plays system key effects. Stream ID and
 * retry count are static, so all instances share one playing click and one retry budget.
 */
package app.sound2;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import app.theme.KeyboardTheme;
import app.theme.ThemeManager;

import com.bralerix.inputmethod.keyboard.Keyboard;

public class PlaybackSound extends KeySound {
    public PlaybackSound(SoundPool soundPool, Context context, String name, AudioManager audioManager) {
        super(soundPool, context, name);
        this.audioManager = audioManager;
    }

    public PlaybackSound(String name) {
        super(name);
    }

    public PlaybackSound(KeySound ks, Context context, SoundPool soundPool, AudioManager audioManager) {
        super(ks, context, soundPool, audioManager);
    }

    /**
     * Last started stream, stopped before the next click starts.
     */
    private static int streamId;
    private static int retryCount;

    /**
     * SoundPool.play returns 0 when a stream fails to start, and then the click is retried up to
     * twice more, 200 ms apart, on a Handler for the calling thread's looper. The count resets
     * only on a successful start, so after two failed retries later failures are not retried until
     * one succeeds.
     */
    private void playWithRetry(final int clickSound) {
        if (streamId != 0) {
            soundPool.stop(streamId);
        }
        streamId = soundPool.play(clickSound, volume, volume, 0, 0, 1.0f);
        if (streamId == 0) {
            if (retryCount < 2) {
                retryCount += 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playWithRetry(clickSound);
                    }
                }, 200);
            }
        } else {
            retryCount = 0;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only to itself, unlike the name-based equality of KeySound.
        if (!(obj instanceof PlaybackSound)) return false;
        return this == obj;
    }

    /**
     * A clickId above 0 plays the theme click. -1, which also covers having no theme, counts as
     * handled and stays silent. 0, other negative values or a missing pool fall back to the
     * per-key sound.
     */
    public void playKey(KeyType type, Keyboard keyboard) {
        boolean success = false;
        if (soundPool != null) {
            KeyboardTheme theme = ThemeManager.getInstance().getCurrentTheme();
            int clickId = -1;
            if (theme != null) {
                clickId = theme.getClickSound(keyboard, soundPool);
            }
            if (clickId > 0) {
                playWithRetry(clickId);
                success = true;
            } else if (clickId == -1) {
                success = true;
            }
        }
        if (!success) {
            super.play(type);
        }
    }
}
