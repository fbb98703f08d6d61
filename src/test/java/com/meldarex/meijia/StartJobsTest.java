package com.meldarex.meijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.meldarex.meijia.activity.LoginAndRegisterActivity;
import com.meldarex.meijia.activity.SplashActivity;
import com.meldarex.meijia.activity.user.GiftTicketActivity;
import com.meldarex.meijia.activity.user.QcodeCashierActivity;
import com.meldarex.meijia.interfaces.LoginOrPasswordlistener;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.CityBean;
import com.meldarex.meijia.module.Bean.SplashAdBean;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.Bean.UserFileBean;
import com.meldarex.meijia.module.login.v.MJB_LoginAndRegisterActivity;
import com.meldarex.meijia.module.login.v.NewLoginActivity;
import com.meldarex.meijia.module.main.v.MJB_MainActivity;
import com.meldarex.meijia.module.mine.v.SettingsActivity;
import com.meldarex.meijia.module.mine.v.WebCommonActivity;
import com.meldarex.meijia.module.splash.v.MJB_SplashActivity;
import com.meldarex.meijia.module.splash.v.MJB_SplashAdWebActivity;
import com.meldarex.meijia.network.Api;
import com.meldarex.meijia.network.HttpApi;
import com.meldarex.meijia.utils.NIMAuthUtil;
import com.meldarex.meijia.wxapi.WXEntryActivity;
import com.meldarex.meijia.wxapi.WXPayEntryActivity;
import androidx.test.platform.app.InstrumentationRegistry;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.umeng.socialize.controller.UMServiceFactory;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/**
 * Start and account jobs: opening the app from the launcher, the splash ad's
 * landing page, WeChat login and binding a phone to it, phone + SMS code login,
 * log out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private static final long WAIT = 15000;
    /** The known user of the server stand-in's data.json. */
    private static final String MOBILE = "13800000001";
    private static final String TOKEN = "6b1f3c2a9d8e4f70a1b2c3d4e5f60718";

    private SharedPreferMgr prefs;

    @Before
    public void setUp() throws Exception {
        System.clearProperty("baidu.location");
        forgetPreferences();
        prefs = SharedPreferMgr.getInstance();
        prefs.init(RuntimeEnvironment.getApplication());
        com.meldarex.meijia.module.main.v.FragmentFactory.map = new java.util.HashMap<>(); // as at process start
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("baidu.location");
        // The next test's application binds its own preferences, as at process start.
        forgetPreferences();
    }

    @Test
    public void freshInstallReachesLoginScreen() throws Exception {
        Activity splash = AppRunner.launch();
        assertTrue(splash instanceof MJB_SplashActivity);

        Activity next = AppRunner.next(splash, WAIT);

        assertTrue(AppRunner.describe(next), next instanceof MJB_LoginAndRegisterActivity);
        assertFalse(prefs.isLogin());
    }

    @Test
    public void savedLoginReachesMainScreen() throws Exception {
        saveLogin();

        Activity splash = AppRunner.launch();
        Activity next = AppRunner.next(splash, WAIT);

        assertTrue(AppRunner.describe(next), next instanceof MJB_MainActivity);
    }

    /** The located city is stored and the splash ad served for the user's city is shown. */
    @Test
    public void openAppStoresLocatedCityAndShowsSplashAd() throws Exception {
        System.setProperty("baidu.location", "30.67,104.06,成都市");
        saveLogin();

        final MJB_SplashActivity splash = (MJB_SplashActivity) AppRunner.launch();
        final ImageView ad = (ImageView) splash.findViewById(R.id.imgv_splash_ad);
        final TextView skip = (TextView) splash.findViewById(R.id.btn_skip);
        // The skip button counts down the seconds: "3 跳过>".
        AppRunner.until(() -> ad.getDrawable() != null && skip.getText().toString().matches("[1-4] 跳过>"), WAIT);

        assertEquals("成都", prefs.getBeanMemberCityName());
        // The id of the city in the bundled city table (res/raw/express), as the server knows it.
        assertEquals(1, prefs.getBeanMemberCityId());
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(View.VISIBLE, skip.getVisibility());

        // The ad's countdown ends on the main screen.
        Activity next = AppRunner.next(splash, WAIT);
        assertTrue(next instanceof MJB_MainActivity);
    }

    /** Tapping the ad opens its landing page, on the app's own H5 host, over https with the user's token and mobile. */
    @Test
    public void tapSplashAdOpensItsLandingPage() throws Exception {
        saveLogin();
        final MJB_SplashActivity splash = (MJB_SplashActivity) AppRunner.launch();
        final ImageView ad = (ImageView) splash.findViewById(R.id.imgv_splash_ad);
        AppRunner.until(() -> ad.getDrawable() != null, WAIT);

        AppRunner.tap(ad);

        Intent intent = AppRunner.waitForIntent(splash, WAIT);
        assertEquals(MJB_SplashAdWebActivity.class.getName(), intent.getComponent().getClassName());
        SplashAdBean bean = (SplashAdBean) intent.getSerializableExtra("SplashAdBean");
        assertEquals("http://m.homebuild.example/activity/spring-sale", bean.url);
        assertTrue(splash.isFinishing());

        Activity page = AppRunner.start(MJB_SplashAdWebActivity.class, intent);
        WebView web = (WebView) page.findViewById(R.id.wv_banner);
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(bean.url.replace("http:", "https:") + "?user_token=" + TOKEN + "&app_version="));
        assertTrue(loaded, loaded.contains("&mobile=" + MOBILE));
        // Its share buttons share the ad to WeChat and Moments (the stand-in cancels each share).
        ShadowToast.reset();
        AppRunner.tap(page.findViewById(R.id.img_shareWeiXin));
        AppRunner.tap(page.findViewById(R.id.img_shareFriend));
        AppRunner.run(100);
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // What they share is the ad's title, text and link.
        Object service = UMServiceFactory.getUMSocialService("com.umeng.share");
        Field shared = service.getClass().getDeclaredField("shareContent");
        shared.setAccessible(true);
        assertEquals(bean.share_title + "\n" + bean.share_content + "\n" + bean.url, shared.get(service));
    }

    /** An ad with an in-app link (mjbang://my_model) opens the main screen at that tab (我的). */
    @Test
    public void tapSplashAdWithInAppLinkOpensMainScreenTab() throws Exception {
        StubServer.start();
        StubServer.data().putSplashAd("31", 3, "mjbang://my_model",
                "http://v5.owner.homebuild.example/static/splash_xian.png");
        saveLogin(3, "西安");
        final MJB_SplashActivity splash = (MJB_SplashActivity) AppRunner.launch();
        final ImageView ad = (ImageView) splash.findViewById(R.id.imgv_splash_ad);
        AppRunner.until(() -> ad.getDrawable() != null, WAIT);

        AppRunner.tap(ad);

        Intent intent = AppRunner.waitForIntent(splash, WAIT);
        assertEquals(MJB_MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Activity main = AppRunner.start(MJB_MainActivity.class, intent);
        assertEquals(4, ((ViewPager) main.findViewById(R.id.id_viewpager)).getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.radio_button_user)).isChecked());

        // An in-app link to a page that has no tab of its own (free design) opens the main screen.
        StubServer.data().putSplashAd("32", 4, "mjbang://free_design_view",
                "http://v5.owner.homebuild.example/static/splash_xian.png");
        saveLogin(4, "北京");
        final MJB_SplashActivity again = (MJB_SplashActivity) AppRunner.launch();
        final ImageView againAd = (ImageView) again.findViewById(R.id.imgv_splash_ad);
        AppRunner.until(() -> againAd.getDrawable() != null, WAIT);
        AppRunner.tap(againAd);
        Intent other = AppRunner.waitForIntent(again, WAIT);
        assertNotNull(other.getComponent());
        assertEquals(MJB_MainActivity.class.getName(), other.getComponent().getClassName());
    }

    /**
     * 微信登录 without WeChat says so; with WeChat, its reply for the known user's account
     * signs the user in and opens the main screen.
     */
    @Test
    public void weChatLoginReachesMainScreen() throws Exception {
        Activity login = AppRunner.next(AppRunner.launch(), WAIT);
        AppRunner.tap(login.findViewById(R.id.btn_register));
        AppRunner.run(500);
        assertEquals("您尚未安装微信", ShadowToast.getTextOfLatestToast());

        AppRunner.installWeChat();
        Thread.sleep(1000); // the button takes one tap a second
        AppRunner.tap(login.findViewById(R.id.btn_register));
        Activity entry = AppRunner.start(WXEntryActivity.class, weChatReply("1001"));

        Activity main = AppRunner.next(entry, WAIT);
        assertTrue(AppRunner.describe(main), main instanceof MJB_MainActivity);
        assertTrue(prefs.isLogin());
        assertEquals(1001, prefs.getUserBeanInfo().getId().intValue());
    }

    /** A WeChat account that no user has is bound to a new number, then the main screen. */
    @Test
    public void weChatLoginOfNewAccountBindsPhone() throws Exception {
        AppRunner.installWeChat();
        Activity login = AppRunner.next(AppRunner.launch(), WAIT);
        AppRunner.tap(login.findViewById(R.id.btn_register));
        String code = String.valueOf(System.nanoTime());
        Activity entry = AppRunner.start(WXEntryActivity.class, weChatReply(code));

        Intent intent = AppRunner.waitForIntent(entry, WAIT);
        assertEquals(NewLoginActivity.class.getName(), intent.getComponent().getClassName());
        // The bind page gets the WeChat nickname and avatar and sends them with the binding.
        String avatar = "http://v5.owner.homebuild.example/static/wx_" + code + ".png";
        assertEquals("微信用户" + code, intent.getStringExtra("key_name"));
        assertEquals(avatar, intent.getStringExtra("key_avatar"));
        Activity bind = AppRunner.start(NewLoginActivity.class, intent);
        String mobile = String.format("137%08d", Math.abs(System.nanoTime() % 100000000L));
        // A wrong code: the page says the binding failed and takes a code again.
        askCode(bind, mobile);
        final EditText codeBox = (EditText) bind.findViewById(R.id.et_code);
        AppRunner.type(codeBox, StubServer.data().lastSmsCode().equals("0000") ? "1111" : "0000");
        AppRunner.until(() -> codeBox.getText().length() == 0, WAIT);
        assertEquals("绑定失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_Verification)).getText().toString());
        assertNull(shadowOf(bind).getNextStartedActivity());
        AppRunner.type(codeBox, StubServer.data().lastSmsCode());

        Activity main = AppRunner.next(bind, WAIT);
        assertTrue(AppRunner.describe(main), main instanceof MJB_MainActivity);
        assertEquals(mobile, prefs.getUserBeanInfo().getMobile());
        assertEquals("微信用户" + code, prefs.getUserBeanInfo().getNickname());
        assertEquals(avatar, prefs.getUserBeanInfo().getAvatar().getUrl());
    }

    /** Phone number, SMS code from the server, then the main screen with the user saved. */
    @Test
    public void phoneAndSmsCodeLoginReachesMainScreen() throws Exception {
        Activity login = AppRunner.next(AppRunner.launch(), WAIT);
        AppRunner.tap(login.findViewById(R.id.btn_login));
        final Activity phone = AppRunner.next(login, WAIT);
        assertTrue(phone instanceof NewLoginActivity);
        assertEquals("登录", ((TextView) phone.findViewById(R.id.indicator)).getText().toString());

        enterPhoneAndCode(phone, MOBILE);

        Activity main = AppRunner.next(phone, WAIT);
        assertTrue(AppRunner.describe(main), main instanceof MJB_MainActivity);
        assertTrue(prefs.isLogin());
        assertEquals(MOBILE, prefs.getUserBeanInfo().getMobile());
        assertEquals(1001, prefs.getUserBeanInfo().getId().intValue());
        assertFalse(prefs.getUserBeanInfo().getUser_token().isEmpty());
    }

    /** A wrong code keeps the user on the code page and logs nobody in. */
    @Test
    public void wrongSmsCodeKeepsUserOnCodePage() throws Exception {
        Activity login = AppRunner.next(AppRunner.launch(), WAIT);
        AppRunner.tap(login.findViewById(R.id.btn_login));
        final Activity phone = AppRunner.next(login, WAIT);
        final String before = StubServer.data().lastSmsCode();
        ((EditText) phone.findViewById(R.id.cet_phone)).setText(MOBILE);
        AppRunner.tap(phone.findViewById(R.id.btn_next));
        AppRunner.until(() -> StubServer.data().lastSmsCode() != null
                && !StubServer.data().lastSmsCode().equals(before), WAIT);
        String code = StubServer.data().lastSmsCode();
        String wrong = code.equals("0000") ? "1111" : "0000";

        final EditText codeBox = (EditText) phone.findViewById(R.id.et_code);
        AppRunner.type(codeBox, wrong);
        // A refused code clears the code boxes.
        AppRunner.until(() -> codeBox.getText().length() == 0, WAIT);

        AppRunner.run(1000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(phone).getNextStartedActivity());
        assertFalse(prefs.isLogin());

        // A number that is not a phone number is refused with a word.
        AppRunner.tap(phone.findViewById(R.id.rl_close));
        askCode(phone, "12345678901");
        AppRunner.type(codeBox, StubServer.data().lastSmsCode());
        AppRunner.until(() -> "手机号码不正确".equals(ShadowToast.getTextOfLatestToast()), WAIT);
        assertFalse(prefs.isLogin());
    }

    /**
     * Settings, "log out", confirm: the user is forgotten and the login page opens. The next
     * user to log in on the device sees none of the chats of the one before, and gets push again.
     */
    @Test
    public void logoutForgetsUserAndOpensLogin() throws Exception {
        StubServer.start();
        saveLogin();
        String token = serverLogin();
        assertTrue(serverKnows(token));
        // The user has an unread chat and turns push off.
        new NIMAuthUtil().nimLogin(MOBILE);
        AppRunner.until(() -> MOBILE.equals(prefs.getAccount()) && NIMClient.getStatus() == StatusCode.LOGINED, WAIT);
        String staff = "staff" + System.nanoTime();
        NimCore.addUser(staff, "李工长", "http://v5.owner.homebuild.example/static/staff.png", null);
        IMMessage chat = new IMMessage(staff, SessionTypeEnum.P2P, MsgTypeEnum.text, staff, System.currentTimeMillis());
        chat.setContent("可以，明早十点到");
        NimCore.deliver(chat);
        Activity settings = AppRunner.start(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        AppRunner.tap(settings.findViewById(R.id.cb_umengPush));

        AppRunner.tap(settings.findViewById(R.id.logoutLayout));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("确定要退出吗？", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        AppRunner.tap(dialog.findViewById(R.id.btn_dialogConfir));

        Intent intent = AppRunner.waitForIntent(settings, WAIT);
        assertEquals(NewLoginActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(prefs.isLogin());
        assertEquals(0, prefs.getUserBeanInfo().getId().intValue());
        assertEquals("", prefs.getUserBeanInfo().getUser_token());
        // api/user/logout went out with the user's token: the server forgot it.
        AppRunner.until(() -> !serverKnows(token), WAIT);

        // Another user logs in on the device.
        String other = "136" + String.format("%08d", System.nanoTime() % 100000000);
        AppRunner.login(other); // the first-login questionnaire behind
        Activity phone = AppRunner.start(NewLoginActivity.class, intent);
        enterPhoneAndCode(phone, other);
        Activity main = AppRunner.next(phone, WAIT);
        AppRunner.until(() -> other.equals(prefs.getAccount()), WAIT);
        AppRunner.tap(main.findViewById(R.id.radio_button_user));
        assertFalse(main.findViewById(R.id.iv_mine_message_dot).isShown());
        AppRunner.tap(main.findViewById(R.id.rl_mine_message));
        Activity list = AppRunner.next(main, WAIT);
        AppRunner.until(() -> AppRunner.texts(list).contains("通知消息"), WAIT);
        assertFalse(AppRunner.texts(list).contains("李工长"));
        settings = AppRunner.start(SettingsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        assertTrue(((CheckBox) settings.findViewById(R.id.cb_umengPush)).isChecked());
        // Both push services deliver: a Getui message reaches its service, a clicked Xiaomi one opens the app.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        shadowOf(app).clearNextStartedActivities();
        PushManager.getInstance().sendMessage(app, "{}".getBytes(StandardCharsets.UTF_8));
        assertNotNull(shadowOf(app).getNextStartedService());
        MiPushMessage clicked = new MiPushMessage("", null, null);
        clicked.setNotified(true);
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.KEY_MESSAGE, clicked));
        AppRunner.run(200);
        assertEquals(MJB_MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * WeChat login after log out: started logged in, 我的 → 设置 → 退出登录, then 微信 on the login page with a new
     * WeChat account reaches the bind page (this process never showed the login-and-register page).
     */
    @Test
    public void weChatAfterLogoutReachesBindPage() throws Exception {
        StubServer.start();
        saveLogin();
        serverLogin(); // a login of its own, which the logout below ends
        // As at process start: no login-and-register page shown, no tab pages made.
        MJB_LoginAndRegisterActivity.instance = null;
        com.meldarex.meijia.module.main.v.FragmentFactory.map = new java.util.HashMap<>();
        Activity main = AppRunner.next(AppRunner.launch(), WAIT);
        AppRunner.tap(main.findViewById(R.id.radio_button_user));
        AppRunner.tap(main.findViewById(R.id.iv_mine_settings));
        Activity settings = AppRunner.next(main, WAIT);
        AppRunner.tap(settings.findViewById(R.id.logoutLayout));
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialogConfir));
        Activity login = AppRunner.next(settings, WAIT);

        AppRunner.installWeChat();
        AppRunner.tap(login.findViewById(R.id.img_weixin));
        Activity entry = AppRunner.start(WXEntryActivity.class, weChatReply(String.valueOf(System.nanoTime())));
        Activity bind = AppRunner.next(entry, WAIT);
        assertTrue(AppRunner.describe(bind), bind instanceof NewLoginActivity);
        assertEquals(1, bind.getIntent().getIntExtra("pager_state", 0));
        assertTrue(entry.isFinishing()); // WeChat's entry page closed behind it
    }

    // ------------------------------------------------------------------ helpers

    /** Phone number, SMS code from the server, code typed in: the login / bind page's steps. */
    private static void enterPhoneAndCode(Activity page, String mobile) throws Exception {
        askCode(page, mobile);
        AppRunner.type(page.findViewById(R.id.et_code), StubServer.data().lastSmsCode());
    }

    /** Phone number, then 下一步: the server sends a code and the page shows the code boxes. */
    private static void askCode(Activity page, String mobile) throws Exception {
        final String before = StubServer.data().lastSmsCode();
        ((EditText) page.findViewById(R.id.cet_phone)).setText(mobile);
        AppRunner.tap(page.findViewById(R.id.btn_next));
        AppRunner.until(() -> StubServer.data().lastSmsCode() != null
                && !StubServer.data().lastSmsCode().equals(before), WAIT);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_Verification).getVisibility());
        assertEquals(mobile, ((TextView) page.findViewById(R.id.tv_phone)).getText().toString());
    }

    /**
     * WeChat's answer to the app's sign-in request (a SendAuth reply carrying the code), sent to
     * the app as the WeChat app sends it; the request it answers must have reached WeChat.
     */
    private static Intent weChatReply(String code) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "diandi_wx_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + app.getString(R.string.WX_APPID);
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Logs the known user in on the server, as the login page does; the new token. */
    private static String serverLogin() throws Exception {
        final String[] token = new String[1];
        new HttpApi().postUserLoginUsePassword(MOBILE, "mj123456", new LoginOrPasswordlistener() {
            @Override
            public void loginOrPasswordSuccess(UserBean user) {
                token[0] = user.getUser_token();
                SharedPreferMgr.getInstance().setUserBeanInfo(user);
            }

            @Override
            public void loginOrPasswordFail(int errCode, String errMsg) {
                token[0] = "";
            }
        });
        AppRunner.until(() -> token[0] != null, WAIT);
        return token[0];
    }

    /** Whether the server takes the token as a login (api/user/info answers status 200). */
    private static boolean serverKnows(String token) throws Exception {
        URL url = new URL(Api.BASE_MJBANG_URL + "/api/user/info?user_token=" + token);
        try (java.io.InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"status\":200");
        }
    }

    /**
     * The known user saved the way the login screens save a login: setUserBeanInfo with the
     * user as api/user/login returns it, then setIsLogin(true).
     */
    private void saveLogin() {
        saveLogin(1, "成都");
    }

    private void saveLogin(int cityId, String cityName) {
        UserBean user = AppRunner.knownUser();
        CityBean city = new CityBean();
        city.setId(cityId);
        city.setName(cityName);
        user.setCity(city);
        prefs.setUserBeanInfo(user);
        prefs.setIsLogin(true);
    }

    /**
     * SharedPreferMgr keeps its preferences and user in static fields, which outlive a test in
     * Robolectric's sandbox (one per JVM): drop them so that they are bound afresh.
     */
    private static void forgetPreferences() throws Exception {
        for (String name : new String[]{"sInstance", "mPreferences", "mEditor"}) {
            Field f = SharedPreferMgr.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /**
     * An ad whose page is outside the app's own H5 host opens without the user's token and
     * mobile; the own host's page gets them over https, and the ad's source follows them with '&'.
     */
    @Test
    public void splashAdSendsTokenOnlyToOwnPages() throws Exception {
        StubServer.start();
        StubServer.data().putSplashAd("35", 5, "https://shop.partner.example/spring-sale",
                "http://v5.owner.homebuild.example/static/splash_xian.png");
        saveLogin(5, "上海");
        assertEquals("https://shop.partner.example/spring-sale?source=app_banner", adPageUrl());

        saveLogin();
        String own = adPageUrl();
        assertTrue(own, own.startsWith("https://m.homebuild.example/activity/spring-sale?user_token=" + TOKEN + "&app_version="));
        assertTrue(own, own.endsWith("&mobile=" + MOBILE + "&source=app_banner"));
    }

    /**
     * Paid for on the ad's page (its buy link, then WeChat), the lucky draw opens over https with
     * the user's token.
     */
    @Test
    public void splashAdPagePaymentOpensLuckDrawOverHttps() throws Exception {
        StubServer.start();
        UserBean payer = AppRunner.login(String.format("136%08d", Math.abs(System.nanoTime() % 100000000L)));
        CityBean city = new CityBean();
        city.setId(1);
        city.setName("成都");
        payer.setCity(city);
        prefs.setUserBeanInfo(payer);
        prefs.setIsLogin(true);
        Activity page = adPage();
        WebView web = (WebView) page.findViewById(R.id.wv_banner);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mjbang://buy_Q");
        Intent intent = AppRunner.waitForIntent(page, WAIT);
        assertEquals(QcodeCashierActivity.class.getName(), intent.getComponent().getClassName());
        Activity cashier = AppRunner.start(QcodeCashierActivity.class, intent);
        AppRunner.installWeChat();
        AppRunner.tap(cashier.findViewById(R.id.view_byWeixin));
        AppRunner.tap(cashier.findViewById(R.id.btn_submitevaluation));
        Activity result = AppRunner.start(WXPayEntryActivity.class, HomeJobsTest.weChatAnswers(0));
        AppRunner.tap(result.findViewById(R.id.btn_confir));
        assertEquals(GiftTicketActivity.class.getName(), AppRunner.waitForIntent(result, WAIT).getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(result);

        intent = AppRunner.waitForIntent(page, WAIT);
        assertEquals(WebCommonActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://m.shop.example/zhuanti/luckdraw.html?type=znq&user_token=" + payer.getUser_token(),
                intent.getStringExtra("getUrl"));
    }

    /** The address that the splash ad's landing page loads, opened by tapping the ad. */
    private static String adPageUrl() throws Exception {
        return shadowOf((WebView) adPage().findViewById(R.id.wv_banner)).getLastLoadedUrl();
    }

    /** The splash ad's landing page, opened by tapping the ad. */
    private static Activity adPage() throws Exception {
        final MJB_SplashActivity splash = (MJB_SplashActivity) AppRunner.launch();
        final ImageView ad = (ImageView) splash.findViewById(R.id.imgv_splash_ad);
        AppRunner.until(() -> ad.getDrawable() != null, WAIT);
        AppRunner.tap(ad);
        return AppRunner.start(MJB_SplashAdWebActivity.class, AppRunner.waitForIntent(splash, WAIT));
    }

    /** The old splash page (activity/SplashActivity): 跳过 before its three seconds opens the next page once. */
    @Test
    public void oldSplashSkipOpensNextPageOnce() throws Exception {
        StubServer.start();
        Activity splash = AppRunner.start(SplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));

        AppRunner.tap(splash.findViewById(R.id.btn_skip));

        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginAndRegisterActivity.class.getName(), intent.getComponent().getClassName());
        AppRunner.run(4000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** The old splash page: a countdown ad answered after its three seconds opened the next page opens no second one. */
    @Test
    public void oldSplashLateAdOpensNoSecondPage() throws Exception {
        StubServer.start();
        StubServer.data().putSplashAd("36", 6, "http://m.homebuild.example/activity/spring-sale",
                "http://v5.owner.homebuild.example/static/splash_spring.png");
        com.alibaba.fastjson.JSONArray ads = StubServer.data().array("splash_ads");
        ads.getJSONObject(ads.size() - 1).put("type", "time");
        saveLogin(6, "广州");
        Activity splash;
        synchronized (StubServer.data()) { // the server, its data held, answers the ad after the three seconds
            splash = AppRunner.start(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            assertNotNull(shadowOf(splash).getNextStartedActivity());
        }
        long answered = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < answered) {
            AppRunner.run(100);
        }
        AppRunner.run(4000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** The old splash page: back before its three seconds closes it, and no next page opens afterwards. */
    @Test
    public void oldSplashBackOpensNoNextPage() throws Exception {
        StubServer.start();
        Activity splash = AppRunner.start(SplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));

        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(splash);

        AppRunner.run(4000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
