/*
 * Plays one-shot particle effects built from a bitmap, either at a point in the container or on a
 * given view. Each effect has a private core method that sets up an EffectBuilder with a count,
 * the bitmap, a duration in the same units as the modifier timings, and its modifiers. The core
 * then fires the effect once with the same count. Each public At or On pair only chooses which
 * target form the core uses. Every core scales particles by a density-based factor that is
 * computed once and then cached.
 */
package app.effect;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.bralerix.application.AppContext;
import com.bralerix.effect.EffectBuilder;

import app.process.FloatUtils;
import effect.tween.FloatTweenEffect;
import effect.tween.IntTweenEffect;

class EffectAnimations {
    /**
     * Holds the cached density / 2, with 0 meaning not yet computed. Only getDensityScale writes
     * it, and only while it is 0. A later change in display density is therefore not picked up.
     */
    private static float densityScale = 0.0f;

    private static void playBurstCore(ViewGroup container, Bitmap swarm, int targetX, int targetY, View keyView) {
        float scale = getDensityScale();
        long duration = 500;

        // The count 1 given here must match the count given to oneShot and oneShotAt below; keep
        // them in step when changing either.
        EffectBuilder b = new EffectBuilder(container, 1, swarm, duration)
                .setRotationSpeed(150).setScaleRange(scale, scale)
                .addModifier(new IntTweenEffect(255, 0, 250, duration))
                .addModifier(new FloatTweenEffect(0.9f, 1.2f, 0, duration));
        // A null keyView picks the coordinate form. The On wrappers pass 0,0 as unused
        // coordinates, and the At wrappers pass null for the view.
        if (keyView == null) b.oneShotAt(targetX, targetY, 1);
        else b.oneShot(keyView, 1);
    }

    static void playBurstAt(ViewGroup container, Bitmap swarm, int targetX, int targetY) {
        playBurstCore(container, swarm, targetX, targetY, null);

    }

    static void playBurstOn(ViewGroup container, Bitmap swarm, View target) {
        playBurstCore(container, swarm, 0, 0, target);
    }

    private static void playSpiralCore(ViewGroup container, Bitmap swarm, int targetX, int targetY, View keyView) {
        float scale = getDensityScale();
        long duration = 600;

        // This effect and the twirl and pulse effects use a count of 3, passed both to the builder
        // and to oneShot or oneShotAt.
        EffectBuilder b = new EffectBuilder(container, 3, swarm, duration)
            .setSpeedModuloAndAngleRange(0.3f, 0.35f, 240, 300)
            .setInitialRotationRange(0, 360)
            .setScaleRange(scale, scale)
            .setAcceleration(0.001f, 90)
            .addModifier(new IntTweenEffect(255, 0, 300, duration, new AccelerateInterpolator()))
            .addModifier(new FloatTweenEffect(1f, 0.9f, 0, duration));
        if (keyView == null) b.oneShotAt(targetX, targetY, 3);
        else b.oneShot(keyView, 3);

    }

    static void playSpiralAt(ViewGroup container, Bitmap swarm, int targetX, int targetY) {
        playSpiralCore(container, swarm, targetX, targetY, null);
    }

    static void playSpiralOn(ViewGroup container, Bitmap swarm, View target) {
        playSpiralCore(container, swarm, 0, 0, target);
    }

    private static void playTwirlCore(ViewGroup container, Bitmap swarm, int targetX, int targetY, View keyView) {
        float scale = getDensityScale();
        long duration = 400;

        EffectBuilder b = new EffectBuilder(container, 3, swarm, duration)
            .setSpeedRange(0.09f, 0.1f)
            .setInitialRotationRange(0, 360)
            .setScaleRange(scale, scale)
            .setRotationSpeed(150)
            .addModifier(new IntTweenEffect(255, 0, 200, duration));
        if (keyView == null) b.oneShotAt(targetX, targetY, 3);
        else b.oneShot(keyView, 3);
    }

    static void playTwirlAt(ViewGroup container, Bitmap swarm, int targetX, int targetY) {
        playTwirlCore(container, swarm, targetX, targetY, null);
    }

    static void playTwirlOn(ViewGroup container, Bitmap swarm, View target) {
        playTwirlCore(container, swarm, 0, 0, target);
    }

    private static void playBlastCore(ViewGroup container, Bitmap swarm, int targetX, int targetY, View keyView) {
        float scale = getDensityScale();
        long duration = 800;

        // Two float tweens are chained over 150–300 and 300–duration, and their values meet at
        // 1.2. If either range changes, keep them contiguous.
        EffectBuilder b = new EffectBuilder(container, 1, swarm, duration)
                .setSpeedModuloAndAngleRange(0.3f, 0.4f, 265, 275)
                .setRotationSpeed(200)
                .setScaleRange(scale, scale)
                .setAcceleration(0.001f, 90)
                .addModifier(new FloatTweenEffect(0.9f, 1.2f, 150, 300))
                .addModifier(new FloatTweenEffect(1.2f, 0.5f, 300, duration))
                .addModifier(new IntTweenEffect(255, 0, 400, duration));
        if (keyView == null) b.oneShotAt(targetX, targetY, 1);
        else b.oneShot(keyView, 1);

    }

    static void playBlastAt(ViewGroup container, Bitmap swarm, int targetX, int targetY) {
        playBlastCore(container, swarm, targetX, targetY, null);
    }

    static void playBlastOn(ViewGroup container, Bitmap swarm, View target) {
        playBlastCore(container, swarm, 0, 0, target);
    }

    private static void playPulseCore(ViewGroup container, Bitmap swarm, int targetX, int targetY, View keyView) {
        float scale = getDensityScale();
        long duration = 800;

        EffectBuilder b = new EffectBuilder(container, 3, swarm, duration)
            .setRotationSpeed(100)
            .setSpeedModuloAndAngleRange(0.035f, 0.04f, 30, 150)
            .setFadeOut(200)
            .setScaleRange(scale * 0.3f, scale * 1f)
            .addModifier(new FloatTweenEffect(0.5f, 1.2f, 0, duration));
        if (keyView == null) b.oneShotAt(targetX, targetY, 3);
        else b.oneShot(keyView, 3);
    }

    static void playPulseAt(ViewGroup container, Bitmap swarm, int targetX, int targetY) {
        playPulseCore(container, swarm, targetX, targetY, null);
    }

    static void playPulseOn(ViewGroup container, Bitmap swarm, View target) {
        playPulseCore(container, swarm, 0, 0, target);
    }

    private static void playRippleCore(ViewGroup container, Bitmap swarm, int targetX, int targetY, View keyView) {
        float scale = getDensityScale();
        long duration = 500;
        EffectBuilder b = new EffectBuilder(container, 1, swarm, duration)
                .setSpeedModuloAndAngleRange(0.16f, 0.18f, 260, 280)
                .setScaleRange(scale, scale)
                .setAcceleration(0.0001f, 90)
                .addModifier(new IntTweenEffect(255, 0, 250, duration, new AccelerateInterpolator()));
        // Same target choice as the other cores: exact coordinates when no view is given, the view
        // otherwise.
        if(keyView == null) {
            b.oneShotAt(targetX, targetY, 1);
        } else {
            b.oneShot(keyView, 1);
        }
    }

    static void playRippleAt(ViewGroup container, Bitmap swarm, int targetX, int targetY) {
        playRippleCore(container, swarm, targetX, targetY, null);
    }

    static void playRippleOn(ViewGroup container, Bitmap swarm, View target) {
        playRippleCore(container, swarm, 0, 0, target);
    }

    /**
     * Reads the display density from the app context on the first call and halves it. For example,
     * density 2.0 gives 1.0 and density 3.0 gives 1.5. FloatUtils.isEqual is used to compare
     * against the 0 sentinel.
     */
    private static float getDensityScale() {
        if (FloatUtils.isEqual(densityScale , 0)) {
            DisplayMetrics metrics = AppContext.getInstance().getContext().getResources().getDisplayMetrics();
            densityScale = metrics.density / 2f;
        }
        return densityScale;
    }

}
