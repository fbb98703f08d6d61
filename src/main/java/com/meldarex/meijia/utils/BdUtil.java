/*
 * Forwards network and soft-keyboard calls to DeviceUtils and NetworkUtils, and ends an
 * XListView's refresh and load-more states together.
 */
package com.meldarex.meijia.utils;

import android.content.Context;
import android.view.View;

import com.meldarex.meijia.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 网络状态、软键盘、XListView 停止刷新等常用方法
 */
public class BdUtil {

    public static boolean isNetConnected(Context context) {
        return DeviceUtils.isNetworkConnected(context);
    }

    public static void hideSoftInput(Context context, View view) {
        NetworkUtils.hideSoftInput(context, view);
    }

    public static void showSoftInput(Context context, View view) {
        NetworkUtils.showSoftInput(context, view);
    }

    /**
     * 停止下拉刷新和加载更多，并记下刷新时间
     */
    public static void xListViewStopLoad(XListView listView) {
        listView.stopRefresh();
        listView.stopLoadMore();
        // The label shows month-day and hour:minute, formatted in the device's default locale and
        // time zone.
        listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
    }
}
