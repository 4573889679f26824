package keyboardlayout;

/**
 * Layout settings a theme package carries. GravityItem is one image that falls with the device's
 * tilt over the keyboard.
 */
public class KeyboardLayoutConfig {

    public static class GravityItem {
        /** The drawable's name in the theme. */
        public String name;
        /** True when the image rolls as a circle, false for a box. */
        public boolean circle;
        /** How heavy the image is. */
        public float density;
    }
}
