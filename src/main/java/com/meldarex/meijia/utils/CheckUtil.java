/*
 * Null-or-empty checks for strings, collections, maps, list adapters and RecyclerView adapters,
 * plus a check that an activity can still be used for UI work. Each check treats null as empty or
 * inactive.
 */
package com.meldarex.meijia.utils;

import android.support.v7.widget.RecyclerView;
import android.app.Activity;
import android.widget.Adapter;

import java.util.Collection;
import java.util.Map;

/**
 * 判空检查工具类
 */
public class CheckUtil {

    public static boolean isStringEmpty(String str) {
        // The string is trimmed before the length test, so a string of only whitespace counts as
        // empty.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmptyAdapter(Adapter adapter) {
        return adapter == null || adapter.getCount() == 0;
    }

    public static boolean isEmptyAdapter(RecyclerView.Adapter adapter) {
        // RecyclerView adapters report their size through getItemCount, not getCount, which is why
        // there is a second overload.
        return adapter == null || adapter.getItemCount() == 0;
    }

    /**
     * activity 是否还在前台可用(未结束、未销毁)
     */
    public static boolean activityIsActive(Activity activity) {
        // A null, finishing or destroyed activity all count as not active.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
