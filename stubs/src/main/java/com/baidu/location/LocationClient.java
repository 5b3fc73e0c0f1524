/* Stand-in for the Baidu map/location/search SDK (not served by any registry): a map that draws nothing, location from Android LocationManager, searches answered by Android Geocoder. */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Fixes come from Android's LocationManager; the address from Android's Geocoder when it has one. */
public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private LocationManager manager;
    private final LocationListener androidListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location last = null;
            for (String provider : manager.getProviders(true)) {
                // Updates come every 2000 ms from every enabled provider, whatever the option
                // says. Baidu's client takes its interval from the option, and a scan span of 0
                // there gives one fix.
                manager.requestLocationUpdates(provider, 2000, 0, androidListener, Looper.getMainLooper());
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
            // Without location permission, or with no provider, listeners hear nothing at all.
            // Baidu's client still calls onReceiveLocation, with a failure location type.
            if (last != null) {
                Location known = last;
                new Handler(Looper.getMainLooper()).post(() -> deliver(known));
            }
        } catch (SecurityException e) {
            // no location permission: no fixes
        }
    }

    public void stop() {
        if (manager != null) {
            manager.removeUpdates(androidListener);
        }
    }

    private void deliver(Location location) {
        Address address = null;
        if (option.isNeedAddress || option.isNeedLocationDescribe) {
            address = reverse(context, location.getLatitude(), location.getLongitude());
        }
        BDLocation bd = new BDLocation(location, address, option);
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(bd);
        }
    }

    private static Geocoder geocoder;

    /** The app's one Geocoder. */
    public static synchronized Geocoder geocoder(Context context) {
        if (geocoder == null) {
            geocoder = new Geocoder(context.getApplicationContext());
        }
        return geocoder;
    }

    /** The first address Android's Geocoder knows for the point, or null. */
    public static Address reverse(Context context, double latitude, double longitude) {
        try {
            // The address comes from Android's Geocoder and the coordinates are Android's raw fix.
            // Baidu's client gets both from its own location service.
            List<Address> list = geocoder(context).getFromLocation(latitude, longitude, 1);
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (Exception e) {
            return null;
        }
    }
}
