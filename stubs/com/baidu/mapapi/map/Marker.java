// Stand-in for the Baidu Map SDK (com.baidu.mapapi): a marker on a map.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private LatLng position;
    private BitmapDescriptor icon;
    private final String title;
    private final Bundle extraInfo;

    Marker(BaiduMap map, MarkerOptions options) {
        super(map);
        this.position = options.position;
        this.icon = options.icon;
        this.title = options.title;
        this.extraInfo = options.extraInfo;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    /**
     * Only stores the icon; this stub redraws nothing.
     */
    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
