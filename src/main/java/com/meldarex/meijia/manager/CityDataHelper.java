/*
 * A lazily created singleton that wraps one CityListMgr and forwards every method to it, several
 * under duplicate names. The ID and name lists come back in the same order, so index i of
 * getCityIds and of getCityNames describes the same city.
 */
package com.meldarex.meijia.manager;

import android.content.Context;
import android.database.Cursor;

import java.util.List;

/**
 * 旧版选城市页面用的城市数据：取自 CityListMgr(随包城市库)，城市ID与名称两个列表按同一顺序一一对应
 */
public class CityDataHelper {

    private static CityDataHelper instance;

    private CityListMgr cityListMgr;

    private CityDataHelper(Context context) {
        // Built on the application context, so the long-lived singleton does not hold an activity.
        cityListMgr = new CityListMgr(context.getApplicationContext());
    }

    /**
     * The context is used only on the first call; later calls ignore it.
     */
    public static synchronized CityDataHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CityDataHelper(context);
        }
        return instance;
    }

    /**
     * getIds and getCityCodes return this same list.
     */
    public List<Integer> getCityIds() {
        return cityListMgr.getCityIdList();
    }

    public List<Integer> getIds() {
        return getCityIds();
    }

    /**
     * 城市编码，即城市ID
     */
    public List<Integer> getCityCodes() {
        return cityListMgr.getCityIdList();
    }

    /**
     * getNames returns this same list.
     */
    public List<String> getCityNames() {
        return cityListMgr.getCityNameList();
    }

    public List<String> getNames() {
        return getCityNames();
    }

    /**
     * 按首字母排序的城市列表(含 initial 列)，用完由调用者关闭
     */
    public Cursor getCityCursor(Context context) {
        return cityListMgr.getCursor(context);
    }

    public Cursor getCursor(Context context) {
        return getCityCursor(context);
    }

    /**
     * Another alias of getCityCursor; the caller still owns the cursor and must close it.
     */
    public Cursor queryCities(Context context) {
        return getCityCursor(context);
    }
}
