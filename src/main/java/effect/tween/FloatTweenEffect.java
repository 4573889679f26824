/*
 * Tweens a float from startValue to endValue between two timestamps and writes the result,
 * multiplied by the particle's base size, to the particle's size. Timestamps before the window
 * give the start value and timestamps after it give the end value. Inside the window the
 * interpolator shapes the linear fraction of elapsed time.
 */
package effect.tween;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.bralerix.effect.Particle;

/**
 * Float value tween effect
 */
public class FloatTweenEffect implements EffectTween {

    private float startValue;
    private float endValue;
    private long startTime;
    private long endTime;
    /**
     * Precomputed, like delta, so each apply call only has to divide and multiply.
     */
    private long duration;
    private float delta;
    private Interpolator interpolator;

    public FloatTweenEffect(float startValue, float endValue, long startTime, long endTime) {
        this(startValue, endValue, startTime, endTime, new LinearInterpolator());
    }

    public FloatTweenEffect(float startValue, float endValue, long startTime, long endTime, Interpolator interpolator) {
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
        float value;

        if (timestamp < startTime) {
            value = startValue;
        } else if (timestamp > endTime) {
            value = endValue;
        } else {
            // For example, 0 to 2 over 100..300 with the linear interpolator: at 200 the fraction
            // is 100 / 200 = 0.5, so the value is 1 and the size equals baseSize.
            float ratio = interpolator.getInterpolation((timestamp - startTime) * 1.0f / duration);
            value = startValue + delta * ratio;
        }

        // Scale by the particle's base size
        particle.size = value * particle.baseSize;
    }
}
