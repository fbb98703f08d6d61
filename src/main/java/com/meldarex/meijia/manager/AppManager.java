/*
 * Holds app-wide state in one lazily created shared instance: the application context, an info
 * map, the version, the login, enabled and debug flags, and a weakly held set of listener objects.
 * Callers set each value through its own setter.
 */
package com.meldarex.meijia.manager;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 应用全局性的信息：应用信息(版本、渠道等)、是否已登录、是否启用、调试模式，以及关心这些信息的页面
 */
public class AppManager {

    private static AppManager instance;

    private Context context;
    private HashMap<String, String> appInfo;
    private String appVersion;
    private boolean loggedIn;
    /**
     * Starts true, while loggedIn and debugMode start false until set.
     */
    private boolean enabled = true;
    private boolean debugMode;
    // Held weakly, so that a page that registers itself is not kept once it is gone.
    private final Set<Object> listeners = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

    private AppManager() {
    }

    /**
     * Synchronized so that two threads asking at once still create only one instance.
     */
    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context rather than the one passed in, so an activity given here
        // is not retained.
        this.context = context.getApplicationContext();
    }

    public void setAppInfo(HashMap<String, String> appInfo) {
        // The caller's map is stored as given, so later changes to it show here.
        this.appInfo = appInfo;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void addListener(Object listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
