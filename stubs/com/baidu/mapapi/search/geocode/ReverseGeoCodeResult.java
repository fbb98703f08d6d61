// Stand-in for the Baidu Map SDK (com.baidu.mapapi): the answer of a reverse geocoding request.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    public ReverseGeoCodeResult(ERRORNO error) {
        super(error);
    }
}
