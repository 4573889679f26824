/*
 * Public entry point for keyboard particle effects. It checks platform support and null inputs,
 * then maps an effect code to one of the EffectAnimations pairs. For a keyboard key it first
 * converts the key's bounds plus the container offsets into a centre point and plays the
 * coordinate form. For a view it plays the view form. Unknown codes and failed checks return
 * silently.
 */
package app.effect;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.inputmethod.keyboard.Keyboard;

import config.AppConfig;
import helpers.KeyboardOffsetUtils;

public class EffectLauncher {
    /**
     * Does nothing if effects are unsupported or if the bitmap, key or container is null.
     * targetKeyPos is passed straight to the offset helpers without a null check.
     */
    public static void showOnKey(ViewGroup container, int effectType, Bitmap swarm, int[] targetKeyPos, Keyboard targetKey) {
        if(!isSupported()) {
            return;
        }

        if (swarm == null || targetKey == null  || container == null) {
            return;
        }

        Pair<Integer, Integer> position = computeKeyPosition(targetKeyPos, targetKey);
        // position holds the key's centre in container coordinates, as computed by
        // computeKeyPosition.
        dispatchAtPosition(container, effectType, swarm, position.first, position.second);
    }

    public static void showOnView(ViewGroup container, int effectType, Bitmap swarm, View target) {
        if(!isSupported()) {
            return;
        }

        if (swarm == null || target == null || container == null) {
            return;
        }

        dispatchOnView(container, effectType, swarm, target);
    }

    private static void dispatchOnView(ViewGroup container, int effectType, Bitmap swarm, View target) {
        // Codes map as 1 twirl, 2 pulse, 3 ripple, 4 spiral, 5 burst, 6 blast. dispatchAtPosition
        // uses the same mapping, so change both together.
        switch (effectType) {
            case 1:
                EffectAnimations.playTwirlOn(container, swarm, target);
                break;
            case 2:
                EffectAnimations.playPulseOn(container, swarm, target);
                break;
            case 3:
                EffectAnimations.playRippleOn(container, swarm, target);
                break;
            case 4:
                EffectAnimations.playSpiralOn(container, swarm, target);
                break;
            case 5:
                EffectAnimations.playBurstOn(container, swarm, target);
                break;
            case 6:
                EffectAnimations.playBlastOn(container, swarm, target);
                break;
            // Any other code plays nothing.
            default:
                break;
        }
    }

    private static void dispatchAtPosition(ViewGroup container, int effectType, Bitmap swarm, int targetX, int targetY) {
        switch (effectType) {
            case 1:
                EffectAnimations.playTwirlAt(container, swarm, targetX, targetY);
                break;
            case 2:
                EffectAnimations.playPulseAt(container, swarm, targetX, targetY);
                break;
            case 3:
                EffectAnimations.playRippleAt(container, swarm, targetX, targetY);
                break;
            case 4:
                EffectAnimations.playSpiralAt(container, swarm, targetX, targetY);
                break;
            case 5:
                EffectAnimations.playBurstAt(container, swarm, targetX, targetY);
                break;
            case 6:
                EffectAnimations.playBlastAt(container, swarm, targetX, targetY);
                break;
            default:
                break;
        }
    }

    /**
     * Adds the container offsets to the key origin, plus half the key size. For example, a key at
     * x 100 with width 40 and an x offset of 10 gives 100 + 10 + 20 = 130. Integer division drops
     * the half pixel on odd sizes.
     */
    private static Pair<Integer, Integer> computeKeyPosition(int[] keyboardContainerPos, Keyboard targetKey) {
        int w = targetKey.getWidth();
        int h = targetKey.getHeight();

        int x = targetKey.getX() + KeyboardOffsetUtils.getXOffset(keyboardContainerPos) + w / 2;
        int y = targetKey.getY() + KeyboardOffsetUtils.getYOffset(keyboardContainerPos) + h / 2;

        return new Pair<> (x, y);
    }

    /**
     * Returns true on API 24 (Nougat) and above, and on any API level when
     * AppConfig.effectsRequireNougat is false.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N || !AppConfig.effectsRequireNougat;
    }

}
