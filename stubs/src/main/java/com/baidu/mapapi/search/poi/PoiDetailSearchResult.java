/* Stand-in for the Baidu map/location/search SDK (not served by any registry): a map that draws nothing, location from Android LocationManager, searches answered by Android Geocoder. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiDetailSearchResult extends SearchResult {
    final List<PoiDetailInfo> infos = new ArrayList<>();

    public List<PoiDetailInfo> getPoiDetailInfoList() {
        return infos;
    }
}
