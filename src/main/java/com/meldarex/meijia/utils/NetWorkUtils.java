/*
 * Reports which network is connected through ConnectivityManager, and builds the shared pieces of
 * server traffic: a response-envelope parser and the common request parameters. The three
 * connectivity checks each query the system service on their own, and hasNet combines the per-type
 * mobile and Wi-Fi checks. createJsonObject fills a BaseBean from a JSON string with "data",
 * "message" and "status" keys, and isTrue treats status 200 as success. getCommonRequestParams
 * reads the stored user from SharedPreferMgr and device details from DeviceUtils.
 */
package com.meldarex.meijia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.CityBean;

import java.util.HashMap;
import java.util.Map;

public class NetWorkUtils {
    private static final String TAG = NetWorkUtils.class.getSimpleName();

    /**
     * 当前网络不是wifi（或无网络）时返回true
     */
    public static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, activeNetInfo is null, so the method falls through and returns
        // true.
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return false;
        }
        return true;
    }

    /**
     * 判断网络是否连接
     */
    public static boolean hasNet(Context ctx) {
        boolean mobileNetWork = NetWorkUtils.mobileNetWorkIsAvaliable(ctx);
        boolean wifiNetWork = NetWorkUtils.wifiIsAvaliable(ctx);
        // Only the two connection types are checked, so any other transport counts as no
        // connection.
        if (!mobileNetWork && !wifiNetWork) {
            Log.i(TAG, "无网络连接");
            return false;
        }
        return true;
    }

    /**
     * 判断手机网络是否可用
     */
    public static boolean mobileNetWorkIsAvaliable(Context ctx) {
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // getNetworkInfo returns null on a device without this network type, which is treated as
        // not connected.
        boolean mobileNetWorkIsAvaliable = info != null ? info.isConnected() : false;
        return mobileNetWorkIsAvaliable;
    }

    /**
     * 判断wifi是否可用
     */
    public static boolean wifiIsAvaliable(Context ctx) {
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean wifiNetWorkAvaliable = info != null ? info.isConnected() : false;
        return wifiNetWorkAvaliable;
    }

    public static boolean isTrue(BaseBean info) {
        // The info argument must not be null. A missing "status" key leaves the bean at its
        // default status, which fails this check.
        return info.getStatus() == 200;
    }

    @SuppressWarnings({"unused", "unchecked"})
    public static <T> BaseBean<T> createJsonObject(Class<T> pService, String strRe) {
        BaseBean<T> someObject = null;
        try {

            // pService must be a BaseBean subclass with an accessible no-arg constructor, or the
            // cast or newInstance fails. If instantiation fails, the method returns null.
            someObject = (BaseBean<T>) pService.newInstance();
            JSONObject jsonObject = JSON.parseObject(strRe);

            if (jsonObject.containsKey("data")) {
                // The "data" value is deserialized into the same class pService as the envelope.
                someObject.setData(jsonObject.getObject("data", pService));
            }

            if (jsonObject.containsKey("message")) {
                someObject.setMessage(jsonObject.getString("message"));
            }

            if (jsonObject.containsKey("status")) {
                someObject.setStatus(jsonObject.getIntValue("status"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.i("JSONException", e.toString());
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return someObject;
    }

    public static Map<String, String> getCommonRequestParams(Context mContext) {
        Map<String, String> maps = new HashMap<String, String>();

        SharedPreferMgr sharedPreferMgr = SharedPreferMgr.getInstance();
        // This assumes getUserBeanInfo never returns null. An empty token is not sent.
        String userToken = sharedPreferMgr.getUserBeanInfo().getUser_token();
        CityBean cityBean = sharedPreferMgr.getUserBeanInfo().getCity();

        String channalValue = DeviceUtils.getMetaData(mContext, "UMENG_CHANNEL");
        String version = DeviceUtils.getVersionName(mContext);
        String imei = DeviceUtils.getDeviceId(mContext);

        if (!StringUtils.isEmpty(userToken)) {
            maps.put("user_token", userToken);
        }
        maps.put("app_type", "Owner");
        maps.put("phone_type", "Android");
        maps.put("imei", imei);
        maps.put("app_version", version);
        maps.put("app_channel", channalValue);
        // Without a stored city, statistics_city_id is omitted. Otherwise the id is sent as a
        // string, for example 5 becomes "5".
        if (cityBean != null) {
            maps.put("statistics_city_id", "" + cityBean.getId());
        }
        return maps;
    }
}
