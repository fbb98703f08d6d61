/*
 * Application class that starts the app-wide services in a fixed order in onCreate. It sets the
 * static instance, initialises SharedPreferMgr, copies the bundled city database once, and sets up
 * HTTP, image loading, the expired-login context, WeChat, Xiaomi push, Getui and NIM (the last
 * logged in with the saved account). It also keeps a list of open activities, which base
 * activities add to and remove from and which exit finishes in one pass, and it builds the JSON
 * statistics string sent in request headers.
 */
package com.meldarex.meijia.module.base;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.igexin.sdk.PushManager;
import com.meldarex.meijia.R;
import com.meldarex.meijia.constant.AppKeyConstant;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.chat.GlobalMessageObserver;
import com.meldarex.meijia.module.main.v.MJB_MainActivity;
import com.meldarex.meijia.service.GePushIntentService;
import com.meldarex.meijia.utils.FileUtils;
import com.meldarex.meijia.widget.ActivityUtil;
import com.meldarex.meijia.widget.HttpApi;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用程序类：保存全局实例、微信接口实例以及已打开的Activity列表（exit时统一关闭）。
 * The old activity/BaseActivity registers its screens here through addActivity as well.
 */
public class MJBangApp extends Application {

    /**
     * Null until onCreate runs; getInstance returns it as-is.
     */
    private static MJBangApp instance;

    /**
     * 微信接口，登录、分享前通过它判断是否安装了微信并发送请求
     */
    public static IWXAPI iwxapi;

    /**
     * 已打开的Activity，exit时逐个关闭
     */
    private List<Activity> mActivityList = new LinkedList<>();
    /**
     * Set by the private-letter screen while it is open and cleared when it closes, as the setter
     * comment below describes.
     */
    private Activity privateLetterActivity;
    private String chatGroupId;
    private Handler chatHandler;

    public static MJBangApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code run by the following initialisers can already reach the
        // application through getInstance.
        instance = this;
        // SharedPreferMgr must be initialised before any screen reads or saves a preference.
        SharedPreferMgr.getInstance().init(this);
        // 随包城市库(raw/express)首次运行时复制为 express.db：启动页定位后按城市名查城市 id
        File cityDb = getDatabasePath("express.db");
        // The copy happens only when the file is absent, so later launches reuse the existing
        // database.
        if (!cityDb.exists()) {
            FileUtils.copyFileFromResToPhone(cityDb.getParent(), cityDb.getName(), getResources().openRawResource(R.raw.express));
        }
        // The loopj client needs the application for its header, cookie store and offline cache
        // before its first request.
        HttpApi.getInstance().init(this);
        // Screens call ImageLoader.getInstance() directly, so it must be configured first.
        ImageLoaderMgr.getInstance().init(this);
        // Expired-login handling starts the login screen from this context.
        ActivityUtil.initContext(this);
        // After this call the static iwxapi is non-null, which is what WeiXinShare's null check
        // relies on.
        regToWx();
        // 小米推送：注册结果（regId）由 XiaoMiPushMessageReceiver 保存
        MiPushClient.registerPush(this, AppKeyConstant.APP_ID, AppKeyConstant.APP_KEY);
        // 个推：clientid 和透传消息交给 GePushIntentService
        PushManager.getInstance().initialize(this);
        // Must follow initialize so that Getui delivers client ids and messages to
        // GePushIntentService.
        PushManager.getInstance().registerPushIntentService(this, GePushIntentService.class);
        // 云信：以保存的账号登录，群消息中 @ 我的由 GlobalMessageObserver 记录
        NIMClient.init(this, SharedPreferMgr.getInstance().getLoginInfo(), nimOptions());
        // The second argument true registers the observer, so incoming messages reach
        // GlobalMessageObserver for the whole process lifetime.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(new GlobalMessageObserver(this), true);
    }

    /**
     * 云信通知栏消息：点击打开 MJB_MainActivity，onNewIntent 读取通知内容打开对应聊天
     */
    private SDKOptions nimOptions() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // Tapping a NIM status-bar notification opens this activity.
        config.notificationEntrance = MJB_MainActivity.class;
        config.notificationSmallIconId = R.mipmap.share_logo;
        SDKOptions options = new SDKOptions();
        options.statusBarNotificationConfig = config;
        return options;
    }

    /**
     * 注册到微信
     */
    private void regToWx() {
        String appId = getResources().getString(R.string.WX_APPID);
        // The third argument true asks the SDK to check the app signature; the same app id is then
        // registered.
        iwxapi = WXAPIFactory.createWXAPI(this, appId, true);
        iwxapi.registerApp(appId);
    }

    /**
     * 添加Activity到列表
     */
    public void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    /**
     * 从列表移除已销毁的Activity
     */
    public void removeActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    /**
     * 关闭列表中所有的Activity，退出程序
     */
    public void exit() {
        // A copy is walked, because a finished BaseActivity removes itself from the list.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            // Screens that are already finishing are skipped, so none gets finish() twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing covers screens that were finishing and so never removed themselves.
        mActivityList.clear();
    }

    /**
     * 私信页打开时登记自己、所在的会话和消息 Handler，关闭时清空
     */
    public void setPrivateLetterActivity(Activity activity) {
        privateLetterActivity = activity;
    }

    public void setChatGroupId(String groupId) {
        chatGroupId = groupId;
    }

    public void setChatHandler(Handler handler) {
        chatHandler = handler;
    }

    /**
     * 是否已定位到用户所在城市(启动页定位成功时保存)
     */
    public boolean hasLocation() {
        String city = SharedPreferMgr.getInstance().getBeanMemberCityName();
        // Both null and "" count as no location.
        return city != null && city.length() > 0;
    }

    /**
     * 网络请求Header中的统计信息：应用类型、系统、版本号和渠道，JSON格式
     */
    public String getStatisticsHeaderStr() {
        JSONObject statistics = new JSONObject();
        try {
            statistics.put("app_type", "Owner");
            statistics.put("phone_type", "Android");
            statistics.put("app_version", getVersionName());
            statistics.put("app_channel", getChannelValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For example, with no UMENG_CHANNEL meta-data the result is
        // {"app_type":"Owner","phone_type":"Android","app_version":<versionName>,"app_channel":""}.
        return statistics.toString();
    }

    private String getVersionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty version string is used if the package cannot be found.
            return "";
        }
    }

    /**
     * 渠道号取自AndroidManifest中的UMENG_CHANNEL
     */
    private String getChannelValue() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all, so it is checked
            // before reading the key.
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when the key is missing or the lookup fails, so the channel is never null.
        return "";
    }
}
