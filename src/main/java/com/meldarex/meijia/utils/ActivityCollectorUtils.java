/*
 * Keeps a process-wide list of activities, newest first, so screens can be finished all at once or
 * back to the main screen. addActivity inserts at the front, so every loop here walks from the
 * most recent activity to the oldest, and removeNotIncludeMain depends on that order to know where
 * to stop.
 */
package com.meldarex.meijia.utils;

import android.app.Activity;

import com.meldarex.meijia.module.main.v.MJB_MainActivity;

import java.util.ArrayList;

public class ActivityCollectorUtils {

    private static final ArrayList<Activity> list = new ArrayList<>();

    public static ArrayList<Activity> getAllActivity() {
        return list;
    }

    //添加Activity
    public static void addActivity(Activity activity) {
        if (activity != null) {
            list.add(0, activity);
        }

    }

    //移除Activity
    public static void removeActivity(Activity activity) {
        if (activity != null) {
            list.remove(activity);
        }

    }

    //结束所有Activity
    public static void removeAllActivity() {
        // Activities already finishing are skipped so finish() is not called twice on them.
        for (Activity activity : list) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    //结束主页之前加入的Activity
    public static void removeNotIncludeMain() {
        for (Activity activity : list) {
            if (activity.getClass().getName().equals(MJB_MainActivity.class.getName())) {
                // Returns at the first main-screen activity met from the newest end, so it and
                // every older activity stay open.
                return;
            }
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void fun() {
    }


}
