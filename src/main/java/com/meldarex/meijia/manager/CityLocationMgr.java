/*
 * A lazily created singleton that starts the location manager as soon as it is built and keeps the
 * last city reported, starting from DEFAULT_CITY. Once a real city arrives the locator is stopped,
 * so from then on the same city is returned for the rest of the process. The hot-city JSON is only
 * read and written through SharedPreferMgr.
 */
package com.meldarex.meijia.manager;

import android.content.Context;

/**
 * 定位所在城市(百度定位，取到一次城市后停止)以及热门城市数据的缓存
 */
public class CityLocationMgr {

    /** 尚未定位到城市时的城市名 */
    public static final String DEFAULT_CITY = "全国";

    private static CityLocationMgr instance;

    /** 本次启动是否已提示过切换到定位城市 */
    public boolean locationChecked = false;
    /** 是否按定位城市自动切换 */
    public boolean autoLocation = false;

    private String locationCity = DEFAULT_CITY;
    private BDLocationMgr locationMgr;

    private CityLocationMgr(Context context) {
        locationMgr = new BDLocationMgr(context.getApplicationContext());
        // The listener is registered before start(), so it is in place for the first result.
        locationMgr.setCustomLocationListener(new BDLocationMgr.CustomLocationListener() {
            @Override
            public void getLocation(String city) {
                // 定位失败时保留原来的城市
                if (!"定位失败".equals(city)) {
                    // Set from the locator callback; until then getLocationCity returns
                    // DEFAULT_CITY.
                    locationCity = city;
                    // Stopped only on success, so after a failure the locator keeps running and
                    // can still report later.
                    locationMgr.stop();
                }
            }
        });
        locationMgr.start();
    }

    /**
     * Only the first caller's context is used; creating the instance also starts locating.
     */
    public static synchronized CityLocationMgr getInstance(Context context) {
        if (instance == null) {
            instance = new CityLocationMgr(context);
        }
        return instance;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public String getHotCityJson() {
        return SharedPreferMgr.getInstance().getHotCityJson();
    }

    public void saveHotCityJson(String json) {
        SharedPreferMgr.getInstance().setHotCityJson(json);
    }
}
