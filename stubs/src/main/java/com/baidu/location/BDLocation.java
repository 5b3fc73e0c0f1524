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
    private final boolean withAddress;
    private final boolean withDescribe;

    /** The address parts and the description come only where the option asked for them. */
    public BDLocation(Location location, Address address, LocationClientOption option) {
        this.location = location;
        this.address = address;
        withAddress = address != null && option.isNeedAddress;
        withDescribe = address != null && option.isNeedLocationDescribe;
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
        return withAddress ? address.getCountryName() : null;
    }

    public String getProvince() {
        return withAddress ? address.getAdminArea() : null;
    }

    public String getCity() {
        return withAddress ? address.getLocality() : null;
    }

    public String getDistrict() {
        return withAddress ? address.getSubLocality() : null;
    }

    public String getLocationDescribe() {
        return withDescribe ? address.getFeatureName() : null;
    }
}
