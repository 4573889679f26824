package effect.tween;

import com.bralerix.effect.Particle;

/**
 * Interface for particle tween effects
 */
public interface EffectTween {
    /**
     * Updates the particle for a timestamp in the tween's own time units.
     */
    void apply(Particle particle, long timestamp);
}
