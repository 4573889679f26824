/*
 * Parallax is on only when the remote value is exactly "1".
 */
package keyboard.extras;

import app.process.RemoteConfig;

public class ParallaxConfig {
    public static boolean isParallaxEnabled() {
        return "1".equals(RemoteConfig.getInstance().getValue("parallax_enable"));
    }
}
