/*
 * Creates each ServiceType's service lazily, caches it and runs its lifecycle on the thread the
 * type asks for. requestLoad queues a load on that thread. get returns the cached service, or
 * drops any queued load and creates the service on the caller's thread. Every new service is
 * started at once and is sent stop ten seconds later while it stays in the cache.
 */
package app.service;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import app.keyboard.emoji.Lifecycle2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceRouter {

    private class ServiceHandler extends android.os.Handler {

        ServiceHandler(android.os.Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            int code = msg.what;
            // 2000 + ordinal loads that service; 3000 is posted 10 s after a service was started
            if (code >= 2000 && code <= 2999) {
                loadService((ServiceType) msg.obj);
            } else if (code == 3000) {
                Lifecycle2 service = (Lifecycle2) msg.obj;
                service.stop();
            }
        }
    }

    private ServiceHandler workHandler;
    private ServiceHandler mainHandler;
    /**
     * A concurrent map lets get read without locking; loadService serializes creation.
     */
    private Map<ServiceType, Lifecycle2> services = new ConcurrentHashMap<>();
    /**
     * Eager singleton, so the work thread starts as soon as the class loads.
     */
    private static ServiceRouter INSTANCE = new ServiceRouter();

    private ServiceRouter() {
        // One shared background thread runs the loads and stops for every WORK_THREAD service.
        HandlerThread workThread = new HandlerThread("work_thread");
        workThread.start();
        workHandler = new ServiceHandler(workThread.getLooper());
        mainHandler = new ServiceHandler(android.os.Looper.getMainLooper());
    }

    public static ServiceRouter getInstance() {
        return INSTANCE;
    }

    private android.os.Message obtainMessage(ServiceType type, int base) {
        android.os.Message message = new android.os.Message();
        // Load codes stay below 3000 only while there are fewer than 1000 service types.
        message.what = base + type.ordinal();
        message.obj = type;
        return message;
    }

    public static <T extends Lifecycle2> T get(ServiceType service) {
        return getInstance().getService(service);
    }

    private <T extends Lifecycle2> T getService(ServiceType service) {
        Lifecycle2 services = this.services.get(service);
        if (services != null) {
            return (T) services;
        }

        ServiceHandler handler = service.threadMode() == Lifecycle2.ThreadType.MAIN_THREAD ? mainHandler : workHandler;
        // The queued load is dropped because the service is created right here instead.
        handler.removeMessages(2000 + service.ordinal());
        return (T) loadService(service);
    }

    public void requestLoad(ServiceType service) {
        ServiceHandler handler = service.threadMode() == Lifecycle2.ThreadType.MAIN_THREAD ? mainHandler : workHandler;
        handler.sendMessage(obtainMessage(service, 2000));
    }
    /**
     * Synchronized and re-checking the map, so two threads asking at once still create only one
     * instance.
     */
    private synchronized Lifecycle2 loadService(ServiceType service) {
        Lifecycle2 instance = services.get(service);
        if (instance == null) {
            instance = createService(service);
            services.put(service, instance);

            android.os.Message message = new android.os.Message();
            message.what = 3000;
            message.obj = instance;
            ServiceHandler handler = service.threadMode() == Lifecycle2.ThreadType.MAIN_THREAD ? mainHandler : workHandler;
            // The stop goes to the service's own thread, the same one requestLoad loads it on.
            handler.sendMessageDelayed(message, 10 * 1000);
            return instance;
        }
        return services.get(service);
    }

    private Lifecycle2 createService(ServiceType service) {
        long beginTime = SystemClock.elapsedRealtime();
        Lifecycle2 instance = service.create();
        instance.start();
        long endTime = SystemClock.elapsedRealtime();

        return instance;
    }

    /**
     * Lets callers post work to the same thread their service uses.
     */
    public Handler getHandler(ServiceType service) {
        if (service.threadMode() == Lifecycle2.ThreadType.MAIN_THREAD) {
            return mainHandler;
        }
        return workHandler;
    }
}
