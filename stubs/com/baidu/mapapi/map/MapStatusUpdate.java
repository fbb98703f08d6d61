// Stand-in for the Baidu Map SDK (com.baidu.mapapi): a change of the map camera; a null target
// or NaN zoom leaves that part unchanged.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    final LatLng target;
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
