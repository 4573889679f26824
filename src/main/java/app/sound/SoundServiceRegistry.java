/*
 * Registers the SoundServiceIMPL class with the SystemContext singleton under a fixed
 * sound-service key.
 */
package app.sound;

import com.kika.modulesound.SoundServiceIMPL;
import com.kika.modulesystem.SystemContext;

public class SoundServiceRegistry {
    public static void registerSoundService() {
        SystemContext.getInstance().registeService("kika_sound", SoundServiceIMPL.class);
    }
}
