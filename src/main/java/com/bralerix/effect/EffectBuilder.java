package com.bralerix.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import effect.tween.EffectTween;

/**
 * Builds a one-shot burst of particles of one bitmap over a container: the setters choose the
 * ranges each particle draws its speed, angle, rotation and scale from, the modifiers tween them
 * over their life (timeToLive ms), and oneShot/oneShotAt add a drawing layer to the container
 * that removes itself when the particles die. Speeds are pixels per millisecond, angles degrees
 * (0 points right, 90 down), rotation speeds degrees per second.
 */
public class EffectBuilder {
    private final ViewGroup container;
    private final int maxParticles;
    private final Bitmap bitmap;
    private final long timeToLive;
    private final List<EffectTween> modifiers = new ArrayList<>();
    private final Random random = new Random();

    private float speedMin;
    private float speedMax;
    private int angleMin = 0;
    private int angleMax = 360;
    private float scaleMin = 1f;
    private float scaleMax = 1f;
    private float rotationSpeed;
    private int rotationMin;
    private int rotationMax;
    private float acceleration;
    private int accelerationAngle;
    private long fadeOut;

    public EffectBuilder(ViewGroup container, int maxParticles, Bitmap bitmap, long timeToLive) {
        this.container = container;
        this.maxParticles = maxParticles;
        this.bitmap = bitmap;
        this.timeToLive = timeToLive;
    }

    public EffectBuilder setSpeedRange(float min, float max) {
        return setSpeedModuloAndAngleRange(min, max, 0, 360);
    }

    public EffectBuilder setSpeedModuloAndAngleRange(float min, float max, int minAngle, int maxAngle) {
        speedMin = min;
        speedMax = max;
        angleMin = minAngle;
        angleMax = maxAngle;
        return this;
    }

    public EffectBuilder setInitialRotationRange(int min, int max) {
        rotationMin = min;
        rotationMax = max;
        return this;
    }

    public EffectBuilder setRotationSpeed(float degreesPerSecond) {
        rotationSpeed = degreesPerSecond;
        return this;
    }

    public EffectBuilder setScaleRange(float min, float max) {
        scaleMin = min;
        scaleMax = max;
        return this;
    }

    public EffectBuilder setAcceleration(float value, int angle) {
        acceleration = value;
        accelerationAngle = angle;
        return this;
    }

    /** The particles fade to transparent over the last `millis` of their life. */
    public EffectBuilder setFadeOut(long millis) {
        fadeOut = millis;
        return this;
    }

    public EffectBuilder addModifier(EffectTween modifier) {
        modifiers.add(modifier);
        return this;
    }

    /** Emits from the centre of view, in the container's coordinates. */
    public void oneShot(View view, int count) {
        int[] viewPos = new int[2];
        int[] containerPos = new int[2];
        view.getLocationInWindow(viewPos);
        container.getLocationInWindow(containerPos);
        oneShotAt(viewPos[0] - containerPos[0] + view.getWidth() / 2,
                viewPos[1] - containerPos[1] + view.getHeight() / 2, count);
    }

    public void oneShotAt(int x, int y, int count) {
        final List<Particle> particles = new ArrayList<>();
        for (int i = 0; i < Math.min(count, maxParticles); i++) {
            particles.add(newParticle(x, y));
        }
        final Layer layer = new Layer(container.getContext(), particles);
        container.addView(layer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ValueAnimator animator = ValueAnimator.ofInt(0, (int) timeToLive);
        animator.setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> layer.update((Integer) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                container.removeView(layer);
            }
        });
        animator.start();
    }

    private Particle newParticle(int x, int y) {
        Particle p = new Particle(bitmap);
        p.startX = x;
        p.startY = y;
        p.baseSize = scaleMin + random.nextFloat() * (scaleMax - scaleMin);
        p.initialRotation = rotationMin + random.nextInt(rotationMax - rotationMin + 1);
        p.rotationSpeed = rotationSpeed;
        float speed = speedMin + random.nextFloat() * (speedMax - speedMin);
        double angle = Math.toRadians(angleMin + random.nextInt(angleMax - angleMin + 1));
        p.speedX = (float) (speed * Math.cos(angle));
        p.speedY = (float) (speed * Math.sin(angle));
        double accelAngle = Math.toRadians(accelerationAngle);
        p.accelerationX = (float) (acceleration * Math.cos(accelAngle));
        p.accelerationY = (float) (acceleration * Math.sin(accelAngle));
        return p;
    }

    private class Layer extends View {
        private final List<Particle> particles;

        Layer(Context context, List<Particle> particles) {
            super(context);
            this.particles = particles;
        }

        void update(long age) {
            for (Particle p : particles) {
                p.update(age, modifiers);
                if (fadeOut > 0 && age > timeToLive - fadeOut) {
                    p.alpha = (int) (p.alpha * (timeToLive - age) / (float) fadeOut);
                }
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Particle p : particles) {
                p.draw(canvas);
            }
        }
    }
}
