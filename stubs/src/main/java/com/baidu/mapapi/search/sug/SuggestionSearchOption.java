/* Stand-in for the Baidu map/location/search SDK (not served by any registry): a map that draws nothing, location from Android LocationManager, searches answered by Android Geocoder. */
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
    String city;
    String keyword;

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
