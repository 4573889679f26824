package com.kika.modulesystem;

import android.content.Context;

import com.bralerix.application.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * The services of the keyboard's modules, by name. "kika_sound" is the key-sound settings
 * (registered by app.sound.SoundServiceRegistry as the application starts).
 */
public class SystemContext {

    private static final SystemContext INSTANCE = new SystemContext();

    private final Map<String, Object> services = new HashMap<>();
    private final Map<String, Class<?>> serviceClasses = new HashMap<>();

    public static SystemContext getInstance() {
        return INSTANCE;
    }

    /** A module names the class of its service; it is made, with the app context, when first asked for. */
    public synchronized void registeService(String name, Class<?> serviceClass) {
        serviceClasses.put(name, serviceClass);
    }

    public synchronized Object getSystemService(String name) {
        Object service = services.get(name);
        Class<?> serviceClass = serviceClasses.get(name);
        if (service == null && serviceClass != null) {
            try {
                service = serviceClass.getConstructor(Context.class).newInstance(AppContext.getInstance().getContext());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot make service " + name, e);
            }
            services.put(name, service);
        }
        return service;
    }
}
