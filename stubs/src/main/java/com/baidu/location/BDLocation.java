/* Stand-in for the Baidu map/location/search SDK (not served by any registry): a map that draws nothing, location from Android LocationManager, searches answered by Android Geocoder. */
package com.baidu.location;

import android.location.Address;
import android.location.Location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final Location location;
    private final Address address;

    public BDLocation(Location location, Address address) {
        this.location = location;
        this.address = address;
    }

    /** Every fix here is a real one: from the GPS provider, else from the network. */
    public int getLocType() {
        return android.location.LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public float getRadius() {
        return location.getAccuracy();
    }

    public String getCountry() {
        return address == null ? null : address.getCountryName();
    }

    public String getProvince() {
        return address == null ? null : address.getAdminArea();
    }

    public String getCity() {
        return address == null ? null : address.getLocality();
    }

    public String getDistrict() {
        return address == null ? null : address.getSubLocality();
    }

    public String getLocationDescribe() {
        return address == null ? null : address.getFeatureName();
    }
}
