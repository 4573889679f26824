package com.kika.modulesound;

import android.content.Context;

import com.kika.kikaguide.moduleBussiness.sound.SoundService;

/**
 * The sound module's key-sound settings service, registered as "kika_sound" by
 * app.sound.SoundServiceRegistry.
 */
public class SoundServiceIMPL extends SoundService {

    public SoundServiceIMPL(Context context) {
        super(context);
    }
}
