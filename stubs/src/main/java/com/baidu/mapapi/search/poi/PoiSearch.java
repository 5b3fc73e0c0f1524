/* Stand-in for the Baidu map/location/search SDK (not served by any registry): a map that draws nothing, location from Android LocationManager, searches answered by Android Geocoder. */
package com.baidu.mapapi.search.poi;

import android.location.Address;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Places by keyword from Android's Geocoder, kept within the radius; details of places it has answered. */
public class PoiSearch {
    static final Map<String, PoiInfo> known = new HashMap<>();
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        PoiResult result = new PoiResult();
        for (Address a : find(option.keyword, 50)) {
            PoiInfo info = PoiInfo.of(a);
            if (distance(option, info) <= option.radius) {
                result.pois.add(remember(info));
            }
        }
        // Results are always ordered nearest first and option.sortType is ignored, while the Baidu
        // SDK also offers a comprehensive ranking.
        Collections.sort(result.pois, (x, y) -> Float.compare(distance(option, x), distance(option, y)));
        int from = Math.min(option.pageNum * option.pageCapacity, result.pois.size());
        List<PoiInfo> page = new java.util.ArrayList<>(result.pois.subList(from, Math.min(from + option.pageCapacity, result.pois.size())));
        result.pois.clear();
        result.pois.addAll(page);
        if (page.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        post(() -> listener.onGetPoiResult(result));
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        PoiDetailSearchResult result = new PoiDetailSearchResult();
        // Details are found only for uids this process has already handed out through searchNearby
        // or SuggestionSearch, via the static known map, whereas the Baidu SDK looks up any place
        // uid on its service.
        PoiInfo info = known.get(option.uid);
        if (info == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.infos.add(new PoiDetailInfo(info));
        }
        post(() -> listener.onGetPoiDetailResult(result));
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                r.run();
            }
        });
    }

    public static PoiInfo remember(PoiInfo info) {
        known.put(info.uid, info);
        return info;
    }

    public static List<Address> find(String keyword, int max) {
        try {
            List<Address> list = LocationClient.geocoder(SDKInitializer.getContext()).getFromLocationName(keyword, max);
            return list == null ? Collections.emptyList() : list;
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    private static float distance(PoiNearbySearchOption option, PoiInfo info) {
        float[] d = new float[1];
        Location.distanceBetween(option.location.latitude, option.location.longitude, info.location.latitude, info.location.longitude, d);
        return d[0];
    }
}
