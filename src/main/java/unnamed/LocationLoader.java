/*
 * Wraps the platform LocationManager and the place search. requestCurrentLocation prefers the
 * freshest cached fix and otherwise waits for one new fix, reporting through LocationCallback;
 * requestLocation adapts that to OnLocationListener. loadLocations and its alias searchNearby hand
 * each page request to a new BaiduPoiSearcher. Positions reach callers as LocalLocation holding
 * only latitude and longitude.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.bramelix.yingsi.core.bo.publish.LocalLocation;
import com.bramelix.yingsi.ui.activitys.publish.adapter.LocationBo;

import java.util.List;

/**
 * The device's position (needs the location permission, which callers ask for first) and the
 * places around a position, found by the place search service (BaiduPoiSearcher).
 */
public class LocationLoader {

    public interface LocationCallback {

        void onLocationLoaded(LocalLocation location);
    }

    public interface OnLocationListener {

        void onLocation(LocalLocation location);
    }

    /**
     * The newest last-known position of any provider, at once; without one, the next fix of the
     * first enabled provider, on the main thread. Nothing is reported while no provider is
     * enabled.
     */
    @SuppressLint("MissingPermission")
    public static void requestCurrentLocation(Context context, final LocationCallback callback) {
        final LocationManager manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Only enabled providers are read, and the fix with the largest getTime wins; for example,
        // a fix at time 5000 beats one at 3000 from another provider.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best != null) {
            // Reported synchronously on the calling thread, before this method returns.
            callback.onLocationLoaded(toLocalLocation(best));
            return;
        }
        // Providers are listed again here; the first enabled one is asked, whatever its accuracy.
        List<String> enabled = manager.getProviders(true);
        if (enabled.isEmpty()) {
            // With no enabled provider the callback is never called, so callers must not wait on
            // it.
            return;
        }
        // requestSingleUpdate delivers at most one fix to onLocationChanged on the main thread and
        // then stops. No timeout is set, so if no fix arrives the callback never fires.
        manager.requestSingleUpdate(enabled.get(0), new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationLoaded(toLocalLocation(location));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        }, Looper.getMainLooper());
    }

    public static void requestLocation(Context context, final OnLocationListener listener) {
        // Adapter that gives callers using OnLocationListener the same single report.
        requestCurrentLocation(context, new LocationCallback() {
            @Override
            public void onLocationLoaded(LocalLocation location) {
                listener.onLocation(location);
            }
        });
    }

    /**
     * One page (counted from 1) of places within 3 km of location; an empty keyword means any
     * kind of place.
     */
    public static void loadLocations(LocalLocation location, String keyword, int pageSize, int page,
                                     ResultCallback2<List<LocationBo>> callback) {
        new BaiduPoiSearcher().searchPlaces(location, keyword, pageSize, page, callback);
    }

    public static void searchNearby(LocalLocation location, String keyword, int pageSize, int page,
                                    ResultCallback2<List<LocationBo>> callback) {
        loadLocations(location, keyword, pageSize, page, callback);
    }

    private static LocalLocation toLocalLocation(Location location) {
        // Only latitude and longitude are copied; accuracy, time and provider are dropped.
        LocalLocation local = new LocalLocation();
        local.lat = location.getLatitude();
        local.lng = location.getLongitude();
        return local;
    }
}
