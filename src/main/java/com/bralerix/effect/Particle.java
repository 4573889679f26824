package com.bralerix.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.List;

import effect.tween.EffectTween;

/**
 * One particle of a key press effect: it moves from its start point with its speed and
 * acceleration (pixels per millisecond), turns with its rotation speed (degrees per second), and
 * the builder's tweens then set its size (a multiplier of baseSize) and alpha for its age.
 */
public class Particle {
    public float baseSize = 1f;
    public float size = 1f;
    public int alpha = 255;

    float startX;
    float startY;
    float speedX;
    float speedY;
    float accelerationX;
    float accelerationY;
    float initialRotation;
    float rotationSpeed;

    private final Bitmap image;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private float x;
    private float y;
    private float rotation;

    Particle(Bitmap image) {
        this.image = image;
    }

    void update(long age, List<EffectTween> tweens) {
        x = startX + speedX * age + accelerationX * age * age;
        y = startY + speedY * age + accelerationY * age * age;
        rotation = initialRotation + rotationSpeed * age / 1000f;
        size = baseSize;
        alpha = 255;
        for (EffectTween tween : tweens) {
            tween.apply(this, age);
        }
    }

    void draw(Canvas canvas) {
        float half = image.getWidth() / 2f;
        float halfH = image.getHeight() / 2f;
        matrix.reset();
        matrix.postRotate(rotation, half, halfH);
        matrix.postScale(size, size, half, halfH);
        matrix.postTranslate(x - half, y - halfH);
        paint.setAlpha(alpha);
        canvas.drawBitmap(image, matrix, paint);
    }
}
