/*
 * Tweens an integer alpha from startValue to endValue between two timestamps and stores it on the
 * particle. Values are clamped to the end points outside the window and shaped by the interpolator
 * inside it.
 */
package effect.tween;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.bralerix.effect.Particle;

/**
 * Integer value tween effect
 */
public class IntTweenEffect implements EffectTween {

    private int startValue;
    private int endValue;
    private long startTime;
    private long endTime;
    /**
     * Kept as a float so the elapsed-time fraction uses float division.
     */
    private float duration;
    private float delta;
    private Interpolator interpolator;

    public IntTweenEffect(int startValue, int endValue, long startTime, long endTime) {
        this(startValue, endValue, startTime, endTime, new LinearInterpolator());
    }

    public IntTweenEffect(int startValue, int endValue, long startTime, long endTime, Interpolator interpolator) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = endTime - startTime;
        this.delta = endValue - startValue;
        this.interpolator = interpolator;
    }

    @Override
    public void apply(Particle particle, long timestamp) {
        int value;

        if (timestamp < startTime) {
            value = startValue;
        } else if (timestamp > endTime) {
            value = endValue;
        } else {
            float ratio = interpolator.getInterpolation((timestamp - startTime) * 1.0f / duration);
            // The cast truncates toward zero; for example, 255 to 0 over 0..1000 at t = 250 gives
            // 255 - 63.75 = 191.25, which becomes 191.
            value = (int) (startValue + delta * ratio);
        }

        // Written to alpha unchanged, with no range check against the start and end values.
        particle.alpha = value;
    }
}
