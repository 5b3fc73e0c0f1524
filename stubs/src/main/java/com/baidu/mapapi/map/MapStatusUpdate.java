/* Stand-in for the Baidu map/location/search SDK (not served by any registry): a map that draws nothing, location from Android LocationManager, searches answered by Android Geocoder. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    final LatLng target;
    final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
