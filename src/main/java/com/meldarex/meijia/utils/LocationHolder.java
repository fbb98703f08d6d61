/*
 * A lazily created single instance. The share title and text are read from app resources once, and
 * the community coordinates are re-read from SharedPreferMgr on every getInstance call.
 */
package com.meldarex.meijia.utils;

import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.base.MJBangApp;

/**
 * 邻里圈分享用的文案，以及用户所在小区的经纬度
 */
public class LocationHolder {

    private static LocationHolder instance;

    /** 分享应用的标题与内容 */
    public String shareTitle;
    public String shareContent;
    /** 用户所在小区的纬度、经度 */
    public String latitude;
    public String longitude;

    private LocationHolder() {
        // Needs MJBangApp.getInstance() to be available when the first instance is created.
        shareTitle = MJBangApp.getInstance().getString(R.string.app_name);
        shareContent = MJBangApp.getInstance().getString(R.string.InvitationConstactContent);
    }

    public static synchronized LocationHolder getInstance() {
        if (instance == null) {
            instance = new LocationHolder();
        }
        // Refreshed on each call, so a holder fetched earlier sees new coordinates only after
        // getInstance is called again. The values stay as the stored strings.
        instance.latitude = SharedPreferMgr.getInstance().getString("latitude");
        instance.longitude = SharedPreferMgr.getInstance().getString("longitude");
        return instance;
    }
}
