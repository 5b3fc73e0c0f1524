/* Stand-in for the Baidu map/location/search SDK (not served by any registry): a map that draws nothing, location from Android LocationManager, searches answered by Android Geocoder. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

public class PoiDetailInfo {
    private final PoiInfo info;

    PoiDetailInfo(PoiInfo info) {
        this.info = info;
    }

    public LatLng getLocation() {
        return info.location;
    }

    public String getAddress() {
        return info.address;
    }

    public String getName() {
        return info.name;
    }
}
