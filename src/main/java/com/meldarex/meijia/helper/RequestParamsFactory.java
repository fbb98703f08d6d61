package com.meldarex.meijia.helper;

import android.app.Activity;
import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BaseBeanLv;
import com.meldarex.meijia.module.base.MJBangApp;
import com.meldarex.meijia.utils.DeviceUtils;
import com.meldarex.meijia.utils.Tool;

/**
 * 生成带公共参数(user_token、app_type、phone_type、imei、app_version、app_channel、statistics_city_id)
 * 的请求参数，以及手机号校验、屏幕宽度、接口返回解析等常用方法
 */
public class RequestParamsFactory {

    private static RequestParamsFactory instance;

    /**
     * Keeps a strong reference to the last activity passed to init until the next init call
     * replaces it.
     */
    private Context context;
    private int screenWidth;
    private String appVersion;

    private RequestParamsFactory() {
    }

    public static synchronized RequestParamsFactory getInstance() {
        if (instance == null) {
            instance = new RequestParamsFactory();
        }
        return instance;
    }

    /**
     * 以当前界面初始化
     */
    public void init(Activity activity) {
        context = activity;
        // Every init measures the width again from the new activity, replacing any cached value.
        screenWidth = DeviceUtils.getScreenWidth(activity);
    }

    /**
     * 注册当前界面，之后可读取屏幕宽度
     */
    public void register(Activity activity) {
        init(activity);
    }

    public void addActivity(Activity activity) {
        init(activity);
    }

    /**
     * 读取版本号、屏幕宽度
     */
    public void initialize() {
        // If called before any init, both values are read through the application context.
        Context c = getContext();
        appVersion = DeviceUtils.getVersionName(c);
        screenWidth = DeviceUtils.getScreenWidth(c);
    }

    private Context getContext() {
        return context != null ? context : MJBangApp.getInstance();
    }

    public int getScreenWidth() {
        // 0 means not measured yet; if DeviceUtils itself returns 0, the width is measured again
        // on every call.
        if (screenWidth == 0) {
            screenWidth = DeviceUtils.getScreenWidth(getContext());
        }
        return screenWidth;
    }

    public String getAppVersion() {
        // Read once and then cached; init does not refresh it.
        if (appVersion == null) {
            appVersion = DeviceUtils.getVersionName(getContext());
        }
        return appVersion;
    }

    public String getVersion() {
        return getAppVersion();
    }

    /**
     * 公共请求参数
     */
    public RequestParams createParams() {
        // Every alias below ends here, so the common parameter set is decided entirely by
        // Tool.getCommonRequestParams.
        return Tool.getInstance().getCommonRequestParams(getContext());
    }

    public RequestParams getCommonParams() {
        return createParams();
    }

    public RequestParams getBaseParams() {
        return createParams();
    }

    public RequestParams getParams() {
        return createParams();
    }

    public RequestParams getDefaultParams() {
        return createParams();
    }

    public RequestParams getDefault() {
        return createParams();
    }

    public RequestParams create() {
        return createParams();
    }

    public RequestParams createBaseParams() {
        return createParams();
    }

    public RequestParams buildParams() {
        return createParams();
    }

    /**
     * 手机号码是否合法
     */
    public boolean isPhoneNumber(String mobile) {
        return Tool.getInstance().mobileNumIsCorrect(mobile);
    }

    public boolean isMobile(String mobile) {
        return isPhoneNumber(mobile);
    }

    public boolean isMobileValid(String mobile) {
        return isPhoneNumber(mobile);
    }

    /**
     * 解析 {"status":..,"message":..,"data":..} 形式的返回
     */
    public <T> BaseBeanLv<T> parseJson(Class<T> clazz, String json) {
        return BaseBeanLv.fromJson(json, clazz);
    }

    public <T> BaseBean<T> parseBean(Class<T> clazz, String json) {
        return BaseBean.fromJson(json, clazz);
    }

    /**
     * 返回成功(status 200)且带有数据
     */
    public boolean isBeanValid(BaseBean bean) {
        // Success means status exactly 200 and non-null data, so a 200 reply with no data counts
        // as invalid.
        return bean != null && bean.getStatus() == 200 && bean.getData() != null;
    }

    /**
     * 把小区列表存到本地数据库(CacheManager，长期保存)，键为 community_list
     */
    public void saveCommunityListToDb(java.util.List<com.meldarex.meijia.newbean.Communities> communities) {
        // The list is copied into a new ArrayList before caching, so later changes to the caller's
        // list do not reach the cache; a null list throws NullPointerException.
        com.meldarex.meijia.manager.CacheManager.getInstance().setCache("community_list",
                new java.util.ArrayList<com.meldarex.meijia.newbean.Communities>(communities),
                com.meldarex.meijia.manager.CacheManager.CACHE_FLAG_PERMANENT);
    }
}
