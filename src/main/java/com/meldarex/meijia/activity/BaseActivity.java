/*
 * Base class for the app's screens: onCreate registers the activity with the MJBangApp application
 * object, caches shared singletons in fields that subclasses read, and initialises the
 * request-parameter factory with this activity. onResume and onPause report page start, page end,
 * pause and resume to the analytics and push SDKs, and onResume also hands this activity to the
 * shared ApiConfig. Subclasses must call super.onCreate before touching mSp, mHttpApi or the other
 * manager fields, because they stay null until it runs. isDestroy is false from onCreate and
 * becomes true once onDestroy has run.
 */
package com.meldarex.meijia.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.jpush.android.api.JPushInterface;

import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.module.base.MJBangApp;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.manager.CityLocationMgr;
import com.meldarex.meijia.manager.SessionManager;
import com.meldarex.meijia.manager.UserManager;
import com.meldarex.meijia.util.ConfigUtil;
import com.meldarex.meijia.utils.NetworkUtils;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * mActivity and context both end up holding this same activity, assigned in onCreate.
     */
    public Activity mActivity;
    public ApiConfig mHttpApi;
    public UserManager mSp;
    public boolean isDestroy;
    public RequestParamsFactory tool = null;
    protected MJBangApp mApp;
    private ActivityManager mActivityManager;
    public Context context;
    /**
     * userManager, requestManager, dataManager and apiService are set in onCreate to the same
     * objects as mSp and mHttpApi, and locationManager and cityManager share one CityLocationMgr.
     */
    public UserManager userManager;
    public ApiConfig requestManager;
    public ApiConfig dataManager;
    public ApiConfig apiService;
    public CityLocationMgr locationManager;
    public CityLocationMgr cityManager;
    /**
     * These two are filled when the object is built, so unlike the fields above they already hold
     * their instances before onCreate runs.
     */
    public ApiClient apiClient = ApiClient.getInstance();
    public SessionManager userSession = SessionManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isDestroy = false;
        mActivity = this;
        // Result code 100 is set first, so a caller that started this activity for a result
        // receives 100 unless the subclass sets another code.
        this.setResult(100);
        super.onCreate(savedInstanceState);
        // The cast requires the application class to be MJBangApp, otherwise onCreate throws
        // ClassCastException.
        mApp = (MJBangApp) getApplication();
        mApp.addActivity(this);
        mSp = UserManager.getInstance();
        mHttpApi = ApiConfig.getInstance();
        context = this;
        userManager = mSp;
        requestManager = mHttpApi;
        dataManager = mHttpApi;
        apiService = mHttpApi;
        locationManager = CityLocationMgr.getInstance(this);
        cityManager = locationManager;
        tool = RequestParamsFactory.getInstance();
        // init is called with the new activity on every onCreate.
        tool.init(this);
        // Kept for onPause and onResume, which use it to look up the top activity's name for page
        // tracking.
        mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        StatService.trackCustomEvent(mActivity, "onCreate", "");
    }

    @Override
    public void onPause() {
        // Page end is reported under the name of the current top activity taken from
        // ActivityManager, before super.onPause runs.
        MobclickAgent.onPageEnd(NetworkUtils.getTopActivityName(mActivityManager));
        MobclickAgent.onPause(this);
        super.onPause();
        StatService.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        JPushInterface.onResume(this);

        // Page start uses the same top-activity lookup as onPause, so start and end events are
        // paired under one name.
        MobclickAgent.onPageStart(NetworkUtils.getTopActivityName(mActivityManager));
        MobclickAgent.onResume(this);
        mHttpApi.setCurrentActivity(this);
        StatService.onResume(this);
    }

    /**
     * Returns the user manager's login state, and when the user is not logged in it also sets the
     * show-login flag in ConfigUtil to false as a side effect.
     */
    public boolean isLogin() {
        if (!mSp.isLogin()) {
            ConfigUtil.getInstance(this).setShowLogin(false);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }

}
