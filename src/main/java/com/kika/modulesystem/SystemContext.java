package com.kika.modulesystem;

import com.bralerix.application.AppContext;
import com.kika.kikaguide.moduleBussiness.sound.SoundService;

import java.util.HashMap;
import java.util.Map;

/**
 * The services of the keyboard's modules, by name. "kika_sound" is the key-sound settings.
 */
public class SystemContext {

    private static final SystemContext INSTANCE = new SystemContext();

    private final Map<String, Object> services = new HashMap<>();

    public static SystemContext getInstance() {
        return INSTANCE;
    }

    public synchronized Object getSystemService(String name) {
        Object service = services.get(name);
        if (service == null && "kika_sound".equals(name)) {
            service = new SoundService(AppContext.getInstance().getContext());
            services.put(name, service);
        }
        return service;
    }
}
