package support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * Finds where the device is (the last known GPS or network fix) and turns it into a one-line
 * address, off the main thread; the callback answers on the main thread. The caller has checked
 * the location permission.
 */
public class LocationFetcher {

    public interface LocationCallback {
        void onSuccess(String gpsAddress);

        void onFailure();
    }

    private final Context context;
    private final LocationCallback callback;

    public LocationFetcher(Context context, LocationCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public void start() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String address = findAddress();
            main.post(() -> {
                if (address != null) {
                    callback.onSuccess(address);
                } else {
                    callback.onFailure();
                }
            });
        }, "location-fetcher").start();
    }

    @SuppressLint("MissingPermission")
    private String findAddress() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location == null || !Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty() || addresses.get(0).getMaxAddressLineIndex() < 0) {
                return null;
            }
            return addresses.get(0).getAddressLine(0);
        } catch (Exception e) {
            return null;
        }
    }
}
