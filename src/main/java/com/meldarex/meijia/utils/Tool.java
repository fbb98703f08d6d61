/*
 * A stateless singleton that bundles request-parameter building, app and device info, phone-number
 * validation, JSON parsing into response beans, and an append-only response log. Methods without a
 * Context argument use the MJBangApp application instance. Most methods delegate to NetWorkUtils,
 * DeviceUtils or Tools and add only a conversion, such as copying the common parameters into a map
 * or into RequestParams.
 */
package com.meldarex.meijia.utils;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BaseBeanLv;
import com.meldarex.meijia.module.base.MJBangApp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 公共请求参数、版本号、跳转首页等常用方法
 */
public class Tool {

    private static Tool instance;

    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more digits; ^ and $ make the whole
     * string match.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private Tool() {
    }

    public static synchronized Tool getInstance() {
        if (instance == null) {
            instance = new Tool();
        }
        return instance;
    }

    /**
     * 公共请求参数(user_token、app_type、phone_type、imei、app_version、app_channel、statistics_city_id)
     */
    public HashMap<String, String> getCommonRequestMap(Context context) {
        // Wrapping in a new HashMap gives the caller its own map, so adding keys such as method
        // leaves the map from NetWorkUtils unchanged.
        return new HashMap<String, String>(NetWorkUtils.getCommonRequestParams(context));
    }

    /**
     * web-api 接口的请求参数：公共参数加上接口方法名 method
     */
    public HashMap<String, String> getXmlRequestMap(String method, Context context) {
        HashMap<String, String> map = getCommonRequestMap(context);
        // The put replaces any common parameter already named method.
        map.put("method", method);
        return map;
    }

    /**
     * 公共请求参数，loopj 的 RequestParams 形式
     */
    public RequestParams getCommonRequestParams(Context context) {
        RequestParams params = new RequestParams();
        // Each common parameter is copied into a new RequestParams, so the result carries the same
        // keys and values as getCommonRequestMap.
        for (Map.Entry<String, String> entry : getCommonRequestMap(context).entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        return params;
    }

    public RequestParams getCommonRequestParams() {
        return getCommonRequestParams(MJBangApp.getInstance());
    }

    /**
     * 版本名称
     */
    public String getVersion(Context context) {
        return DeviceUtils.getVersionName(context);
    }

    public String getVersion() {
        return getVersion(MJBangApp.getInstance());
    }

    /**
     * 渠道号(meta-data UMENG_CHANNEL)
     */
    public String getChannalValue() {
        return getApplicationMetaValue(MJBangApp.getInstance(), "UMENG_CHANNEL");
    }

    public String getIMEI() {
        return DeviceUtils.getDeviceId(MJBangApp.getInstance());
    }

    /**
     * 读取 AndroidManifest 中 application 的 meta-data
     */
    public String getApplicationMetaValue(Context context, String key) {
        return DeviceUtils.getMetaData(context, key);
    }

    public boolean hasSdcard() {
        return Tools.hasSdcard();
    }

    /**
     * 手机号码是否合法(11位，1开头)
     */
    public boolean mobileNumIsCorrect(String mobile) {
        // The number is trimmed first, so " 13900000000 " passes, "12900000000" fails on its
        // second digit, and null returns false.
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /**
     * 状态栏高度(px)
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, which leaves the height
        // at 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 回到首页
     */
    public static void toMainActivity(Activity activity) {
        Tools.toMainActivity(activity);
    }

    /**
     * 解析 {"status":..,"message":..,"data":{..}} 形式的返回
     */
    public <T> BaseBean<T> NewCreateJsonObject(Class<T> clazz, String json) {
        // Passing clazz to the anonymous TypeReference fills in T, so fastjson builds the data
        // part as clazz rather than as a generic map.
        return JSON.parseObject(json, new TypeReference<BaseBean<T>>(clazz) {
        });
    }

    public <T> BaseBeanLv<T> CreateJsonObject(Class<T> clazz, String json) {
        return JSON.parseObject(json, new TypeReference<BaseBeanLv<T>>(clazz) {
        });
    }

    /**
     * 返回是否带有数据
     */
    public <T> boolean IsTrue(BaseBeanLv<T> bean) {
        return bean != null && bean.GetBean() != null;
    }

    /**
     * 把接口返回的内容追加写入 SD 卡上的日志文件，便于排查
     */
    public void printfHttpsLogToFile(String content) {
        Context context = MJBangApp.getInstance();
        File dir = context.getExternalFilesDir(null);
        // When no external files directory is available, the log goes to internal app storage
        // instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File file = new File(dir, "https_log.txt");
        FileWriter writer = null;
        try {
            // The true flag opens the file for appending, so each call adds one timestamped line
            // and keeps the earlier lines.
            writer = new FileWriter(file, true);
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "  " + content + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
