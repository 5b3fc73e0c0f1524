/* Stand-in for the Baidu map/location/search SDK (not served by any registry): a map that draws nothing, location from Android LocationManager, searches answered by Android Geocoder. */
package com.baidu.mapapi.search.core;

import android.location.Address;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String uid;
    public String name;
    public String address;
    public LatLng location;
    public String province;
    public String city;
    public String area;

    /** A place as Android's Geocoder gives it. */
    public static PoiInfo of(Address a) {
        PoiInfo info = new PoiInfo();
        info.uid = a.getLatitude() + "," + a.getLongitude();
        info.name = a.getFeatureName();
        info.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : a.getFeatureName();
        info.location = new LatLng(a.getLatitude(), a.getLongitude());
        info.province = a.getAdminArea();
        info.city = a.getLocality();
        info.area = a.getSubLocality();
        return info;
    }
}
