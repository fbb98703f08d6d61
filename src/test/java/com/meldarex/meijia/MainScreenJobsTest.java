package com.meldarex.meijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.meldarex.meijia.interfaces.LoginOrPasswordlistener;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BeanHotActivity;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.activity.v.HotActivityFragmentDialog;
import com.meldarex.meijia.module.home.v.WebPreferenceChoiceActivity;
import com.meldarex.meijia.module.main.v.FragmentFactory;
import com.meldarex.meijia.module.login.v.NewLoginActivity;
import com.meldarex.meijia.module.main.v.MJB_MainActivity;
import com.meldarex.meijia.module.mine.v.RenovationOrderActivity;
import com.meldarex.meijia.module.mine.v.SettingsActivity;
import com.meldarex.meijia.module.web.HotWebActivity;
import com.meldarex.meijia.module.web.NewLiveShowActivity;
import com.meldarex.meijia.network.Api;
import com.meldarex.meijia.network.HttpApi;
import com.meldarex.meijia.widget.MJB_updateApkDialog;
import com.meldarex.meijia.widget.photoview.MainDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

/**
 * What the main screen does for a logged-in user: the tabs show what
 * the server served, the update offer, the hot-activity popup, the first-login
 * questionnaire and the red dots.
 */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so that the lists lay out all the served items.
@Config(qualifiers = "w411dp-h2400dp")
public class MainScreenJobsTest {

    private static final long WAIT = 15000;
    /** The known user of the server stand-in's data.json. */
    private static final int USER_ID = 1001;
    private static final String MOBILE = "13800000001";
    private static final String PASSWORD = "mj123456";

    private SharedPreferMgr prefs;
    private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        prefs = AppRunner.freshPreferences();
        // Tab fragments are cached in a static map that only the main screen's onDestroy clears.
        FragmentFactory.map = new HashMap<>();
    }

    @After
    public void tearDown() {
        // Destroying the screens unregisters their RxBus subscribers (red-dot deletes) and clears
        // the tab cache, as leaving the app does.
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
    }

    /** The five tabs, switched with their buttons, each show what the server served. */
    @Test
    public void tabsShowWhatTheServerServed() throws Exception {
        saveLogin(MOBILE, PASSWORD);
        final MJB_MainActivity main = mainFromLauncher();
        ViewPager pages = (ViewPager) main.findViewById(R.id.id_viewpager);

        // Home: the order's progress, the package series and two banners for the user's city.
        assertEquals(0, pages.getCurrentItem());
        untilShows(0, "装修进度：水电阶段");
        untilShows(0, "拎包美家666");
        final ViewPager banner = (ViewPager) FragmentFactory.getFragment(0).getView().findViewById(R.id.vp_banner);
        AppRunner.until(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2, WAIT);

        // Renderings: the newest design cases.
        AppRunner.tap(main.findViewById(R.id.radio_button_renderings));
        assertEquals(1, pages.getCurrentItem());
        untilShows(1, "轻奢现代两居");
        untilShows(1, "原木北欧三居");

        // Mall: the Youzan shop page.
        AppRunner.tap(main.findViewById(R.id.radio_button_shopping_mall));
        assertEquals(2, pages.getCurrentItem());
        untilShows(2, "软装商城");
        final WebView mall = (WebView) FragmentFactory.getFragment(2).getView().findViewById(R.id.wv_mall);
        AppRunner.until(() -> "https://wap.koudaitong.com/v2/showcase/homepage?alias=11hg8m2u2"
                .equals(shadowOf(mall).getLastLoadedUrl()), WAIT);

        // Neighbour circle: the posts of the user's city with their supervisors.
        AppRunner.tap(main.findViewById(R.id.radio_button_neighborcycle));
        assertEquals(3, pages.getCurrentItem());
        untilShows(3, "陈监理");
        // The next post is below the fold: the user scrolls the list.
        final android.widget.ListView posts = (android.widget.ListView) FragmentFactory.getFragment(3).getView()
                .findViewById(R.id.base_listView);
        AppRunner.until(() -> {
            posts.scrollListBy(posts.getHeight() / 2);
            return texts(posts).contains("周监理");
        }, WAIT);
        assertTrue(texts(FragmentFactory.getFragment(3).getView()).contains("成都·中海国际"));
        assertFalse(texts(FragmentFactory.getFragment(3).getView()).contains("何监理"));

        // Mine: the user's nickname and the served menu groups.
        AppRunner.tap(main.findViewById(R.id.radio_button_user));
        assertEquals(4, pages.getCurrentItem());
        untilShows(4, "王女士");
        untilShows(4, "我的装修");
        untilShows(4, "我的服务");
    }

    /** A version newer than the installed build (183) is offered; 立即更新 downloads it. */
    @Test
    public void newerVersionOnServerIsOffered() throws Exception {
        StubServer.data().putVersion(BuildConfig.VERSION_CODE + 1, "5.8.4", "新增装修日记，修复支付问题",
                "http://v5.api.example/static/mjb-184.apk");
        try {
            saveLogin(MOBILE, PASSWORD);
            mainFromLauncher();

            AppRunner.until(() -> updateDialog() != null, WAIT);
            final Dialog dialog = updateDialog();
            AppRunner.until(() -> texts(dialog.getWindow().getDecorView()).contains("新增装修日记，修复支付问题"), WAIT);
            assertTrue(texts(dialog.getWindow().getDecorView()).contains("5.8.4"));
            // The offered version is remembered, so the next start does not offer it again.
            assertEquals(BuildConfig.VERSION_CODE + 1, prefs.getNewstCode(RuntimeEnvironment.getApplication()));
            // The user leaves the app and comes back.
            started.get(0).pause().stop().restart().resume();

            // 立即更新 starts the download of the offered file.
            AppRunner.tap(dialog.findViewById(R.id.updatenow));
            DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = shadowOf(downloads).getRequest(prefs.getLongPreferences());
            assertEquals("http://v5.api.example/static/mjb-184.apk", shadowOf(request).getUri().toString());
            // The screen watches the download, to show its progress.
            assertFalse(shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .getContentObservers(com.meldarex.meijia.utils.DownloadManagerPro.CONTENT_URI).isEmpty());
        } finally {
            StubServer.data().removeVersion(BuildConfig.VERSION_CODE + 1);
        }
    }

    /** With the installed version the newest on the server, no update is offered. */
    @Test
    public void noUpdateOfferedWithoutNewerVersion() throws Exception {
        saveLogin(MOBILE, PASSWORD);
        MJB_MainActivity main = mainFromLauncher();

        // The hot-activity popup answers after the start's other requests; give the version
        // check (a local request) ample time after that.
        AppRunner.until(() -> hotActivityDialog(main) != null, WAIT);
        AppRunner.run(3000);
        assertNull(updateDialog());
        assertEquals(BuildConfig.VERSION_CODE, prefs.getNewstCode(RuntimeEnvironment.getApplication()));
    }

    /** The served activity pops up on the main screen; tapping it opens its page. */
    @Test
    public void hotActivityPopupOpensActivityPage() throws Exception {
        saveLogin(MOBILE, PASSWORD);
        final MJB_MainActivity main = mainFromLauncher();

        AppRunner.until(() -> hotActivityDialog(main) != null && hotActivityDialog(main).getView() != null, WAIT);
        HotActivityFragmentDialog popup = hotActivityDialog(main);
        assertTrue(popup.getDialog().isShowing());
        BeanHotActivity served = (BeanHotActivity) popup.getArguments().getSerializable("hot_activity");
        assertEquals(21, served.getId());

        AppRunner.tap(popup.getView().findViewById(R.id.img_hot_activity));

        Intent intent = AppRunner.waitForIntent(main, WAIT);
        assertEquals(HotWebActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = start(HotWebActivity.class, intent);
        WebView web = (WebView) page.findViewById(R.id.wv_web_content);
        assertEquals("http://m.homebuild.example/activity/free-design?channel=app_mjb&is_app=1",
                shadowOf(web).getLastLoadedUrl());
        AppRunner.run(500);
        assertFalse(popup.isAdded());

        // The list: Mine "热门活动" lists the running activity and, on its own tab, the ended one.
        AppRunner.tap(main.findViewById(R.id.radio_button_user));
        AppRunner.until(() -> AppRunner.texts(main).contains("热门活动"), WAIT);
        drainStartedActivities(main);
        AppRunner.tap(item(main, "热门活动"));
        final Activity hot = start(com.meldarex.meijia.module.activity.v.HotActivity.class, AppRunner.waitForIntent(main, WAIT));
        AppRunner.until(() -> hotActivityRows(hot, 1) == 1 && hotActivityRows(hot, 5) == 1, WAIT);
        assertTrue(AppRunner.texts(hot).containsAll(java.util.Arrays.asList("进行中", "已结束")));
        AppRunner.tap(hotActivityList(hot, 1).getChildAt(0));
        Intent running = AppRunner.waitForIntent(hot, WAIT);
        assertEquals(21, ((BeanHotActivity) running.getSerializableExtra("hot_activity")).getId());
        AppRunner.tap((View) AppRunner.find(hot.getWindow().getDecorView(), "已结束").getParent());
        final ViewPager tabs = (ViewPager) hot.findViewById(R.id.vp_hot_activity);
        AppRunner.until(() -> tabs.getCurrentItem() == 1, WAIT);
        AppRunner.run(1000);
        tabs.computeScroll(); // the pager's page turn moves on when drawn, which Robolectric doesn't do
        AppRunner.tap(hotActivityList(hot, 5).getChildAt(0));
        assertNull(shadowOf(hot).getNextStartedActivity());
    }

    /** The list of the hot-activity screen's tab that asks for this type, or null. */
    private static android.widget.ListView hotActivityList(Activity hot, int type) {
        for (Fragment f : ((android.support.v4.app.FragmentActivity) hot).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getArguments().getInt("type") == type) {
                return (android.widget.ListView) ((com.meldarex.meijia.utils.BaseRefreshLayout)
                        f.getView().findViewById(R.id.list_hot_activity)).getListView();
            }
        }
        return null;
    }

    private static int hotActivityRows(Activity hot, int type) {
        android.widget.ListView list = hotActivityList(hot, type);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /**
     * A first login (is_firstLogin 1 in the login answer) opens the preference questionnaire
     * on the main screen; the next start does not.
     */
    @Test
    public void firstLoginOpensPreferenceQuestionnaireOnce() throws Exception {
        String mobile = String.format("139%08d", Math.abs(System.nanoTime() % 100000000L));
        requestVoiceCode(mobile);
        UserBean user = saveLogin(mobile, StubServer.data().lastSmsCode());
        assertEquals(1, user.getIs_firstLogin());
        // The app started anew rebuilds the saved user from disk: still a first login.
        prefs = AppRunner.freshPreferences();
        assertEquals(1, prefs.getUserBeanInfo().getIs_firstLogin());

        MJB_MainActivity main = mainFromLauncher();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(WebPreferenceChoiceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("装修偏好", intent.getStringExtra("gettitle"));
        assertEquals(Api.BASE_HTML + "/activity/information-collection/home?id=" + user.getId(),
                intent.getStringExtra("getUrl"));
        boolean intro = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            intro |= d instanceof MainDialog;
        }
        assertTrue(intro);
        drainStartedActivities(main);
        started.remove(started.size() - 1).pause().stop().destroy();

        MJB_MainActivity again = mainFromLauncher();
        for (Intent next = shadowOf(again).getNextStartedActivity(); next != null;
             next = shadowOf(again).getNextStartedActivity()) {
            assertFalse(WebPreferenceChoiceActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    /**
     * The user's red dots show on the Mine tab and its items; opening the live item deletes
     * its dot on the server and the next list lacks it.
     */
    @Test
    public void redDotsShowAndOpeningItemDeletesIt() throws Exception {
        StubServer.data().putRedDot(USER_ID, "xtxx", "11");
        StubServer.data().putRedDot(USER_ID, "xtxx", "12");
        StubServer.data().putRedDot(USER_ID, "zxzb", "7");
        StubServer.data().putRedDot(USER_ID, "sjfa", "5");
        StubServer.data().putRedDot(USER_ID, "zxdd", "5001");
        try {
            saveLogin(MOBILE, PASSWORD);
            final MJB_MainActivity main = mainFromLauncher();

            final View tabDot = main.findViewById(R.id.iv_mine);
            AppRunner.until(() -> tabDot.getVisibility() == View.VISIBLE, WAIT);
            assertTrue(prefs.getBoolean("zxzb", false));

            AppRunner.tap(main.findViewById(R.id.radio_button_user));
            AppRunner.until(() -> AppRunner.texts(main).contains("系统消息"), WAIT);
            View live = item(main, "装修直播");
            assertEquals(View.VISIBLE, live.findViewById(R.id.tv_redpoint).getVisibility());
            assertEquals(View.VISIBLE, item(main, "设计方案").findViewById(R.id.tv_redpoint).getVisibility());
            assertEquals(View.GONE, item(main, "电子合同").findViewById(R.id.tv_redpoint).getVisibility());
            TextView messages = (TextView) item(main, "系统消息").findViewById(R.id.tv_redpoint);
            assertEquals(View.VISIBLE, messages.getVisibility());
            assertEquals("2", messages.getText().toString());

            AppRunner.tap(live);

            Intent intent = AppRunner.waitForIntent(main, WAIT);
            assertEquals(NewLiveShowActivity.class.getName(), intent.getComponent().getClassName());
            AppRunner.until(() -> !StubServer.data().redDots(USER_ID).containsKey("zxzb"), WAIT);
            // The app asks for the list again and applies it: the live dot is gone, the others stay.
            AppRunner.until(() -> !prefs.getBoolean("zxzb", true), WAIT);
            assertTrue(prefs.getBoolean("xtxx", false));
            assertTrue(prefs.getBoolean("sjfa", false));
            assertEquals(View.VISIBLE, tabDot.getVisibility());

            // Opening 装修订单 and 设计方案 shows the order and the scheme: their dots go on the server.
            final View orderItem = item(main, "装修订单");
            assertEquals(View.VISIBLE, orderItem.findViewById(R.id.tv_redpoint).getVisibility());
            AppRunner.tap(orderItem);
            start(RenovationOrderActivity.class, AppRunner.waitForIntent(main, WAIT));
            AppRunner.until(() -> !StubServer.data().redDots(USER_ID).containsKey("zxdd"), WAIT);
            // Back: the Mine tab reloads its menu, then 装修订单 closes and asks for the dots again; its dot goes.
            started.get(started.size() - 1).pause();
            started.get(0).pause().resume();
            AppRunner.until(() -> item(main, "装修订单") != orderItem, WAIT);
            started.remove(started.size() - 1).stop().destroy();
            AppRunner.until(() -> item(main, "装修订单").findViewById(R.id.tv_redpoint).getVisibility() == View.GONE, WAIT);
            AppRunner.tap(item(main, "设计方案"));
            WebView scheme = (WebView) AppRunner.next(main, WAIT).findViewById(R.id.wv_webcommon);
            new URL(shadowOf(scheme).getLastLoadedUrl()).openStream().close(); // the page, as a WebView loads it
            assertFalse(StubServer.data().redDots(USER_ID).containsKey("sjfa"));

            // Reading every system message (消息 → 通知消息 → each message) clears their dots.
            new com.meldarex.meijia.utils.NIMAuthUtil().nimLogin(MOBILE); // as the login screen does
            AppRunner.until(() -> MOBILE.equals(prefs.getAccount()) && com.netease.nimlib.sdk.NIMClient.getStatus() == com.netease.nimlib.sdk.StatusCode.LOGINED, WAIT);
            AppRunner.tap(main.findViewById(R.id.rl_mine_message));
            final Activity chats = AppRunner.next(main, WAIT);
            AppRunner.until(() -> AppRunner.find(chats.findViewById(R.id.rl_chat), "通知消息") != null, WAIT);
            View notices = AppRunner.find(chats.findViewById(R.id.rl_chat), "通知消息");
            while (!(notices.getParent() instanceof android.support.v7.widget.RecyclerView)) {
                notices = (View) notices.getParent();
            }
            AppRunner.tap(notices);
            android.widget.ListView read = (android.widget.ListView) AppRunner.next(chats, WAIT).findViewById(R.id.lv_message_center);
            assertEquals(2, read.getChildCount());
            AppRunner.tap(read.getChildAt(0));
            AppRunner.tap(read.getChildAt(1));
            AppRunner.until(() -> !StubServer.data().redDots(USER_ID).containsKey("xtxx") && !prefs.getBoolean("xtxx", true), WAIT);
            // Back on the Mine tab, 系统消息 no longer counts them.
            started.get(0).pause().resume();
            AppRunner.until(() -> item(main, "系统消息").findViewById(R.id.tv_redpoint).getVisibility() == View.GONE, WAIT);
        } finally {
            // Other classes may count on the seeded dots.
            StubServer.data().putRedDot(USER_ID, "zxzb", "7");
            StubServer.data().putRedDot(USER_ID, "xtxx", "11");
            StubServer.data().putRedDot(USER_ID, "xtxx", "12");
            StubServer.data().putRedDot(USER_ID, "sjfa", "5");
        }
    }

    /** Log out from the Mine tab, then back to it: no user, no menu; its header and 消息 lead to login. */
    @Test
    public void mineTabAfterLogoutLeadsToLogin() throws Exception {
        saveLogin(MOBILE, PASSWORD);
        final MJB_MainActivity main = mainFromLauncher();
        ActivityController<?> mainScreen = started.get(0);
        AppRunner.tap(main.findViewById(R.id.radio_button_user));
        untilShows(4, "我的装修");
        drainStartedActivities(main);
        AppRunner.tap(main.findViewById(R.id.iv_mine_settings));
        Activity settings = start(SettingsActivity.class, AppRunner.waitForIntent(main, WAIT));
        AppRunner.tap(settings.findViewById(R.id.logoutLayout));
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialogConfir));
        assertEquals(NewLoginActivity.class.getName(), AppRunner.waitForIntent(settings, WAIT).getComponent().getClassName());

        mainScreen.pause().resume();
        AppRunner.run(100);
        List<String> mine = texts(FragmentFactory.getFragment(4).getView());
        assertFalse(mine.toString(), mine.contains("我的装修") || mine.contains("王女士"));
        // A pull-down asks for no user's menu: the spinner stops, no 登录超时 comes. (Robolectric runs
        // no spinner animation, whose end calls the refresh listener: the test calls it.)
        ShadowToast.reset();
        final SwipeRefreshLayout pull = main.findViewById(R.id.srl_mine);
        pull.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        AppRunner.until(() -> !pull.isRefreshing(), WAIT);
        assertNull(ShadowToast.getTextOfLatestToast());
        AppRunner.tap(main.findViewById(R.id.rl_mine_userinfo));
        assertEquals(NewLoginActivity.class.getName(), AppRunner.waitForIntent(main, WAIT).getComponent().getClassName());
        AppRunner.tap(main.findViewById(R.id.rl_mine_message));
        assertEquals(NewLoginActivity.class.getName(), AppRunner.waitForIntent(main, WAIT).getComponent().getClassName());
    }

    /** A push notification opened without a payload opens the main screen. */
    @Test
    public void pushOpenedWithoutPayloadOpensMainScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1));
        AppRunner.run(100);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.meldarex.meijia.activity.MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Logs in the way the login screen does (HttpApi.postUserLoginUsePassword) and saves the
     * answer the way its success path does: setUserBeanInfo, then setIsLogin(true).
     */
    private UserBean saveLogin(String mobile, String code) throws Exception {
        final UserBean[] user = new UserBean[1];
        final String[] error = new String[1];
        new HttpApi().postUserLoginUsePassword(mobile, code, new LoginOrPasswordlistener() {
            @Override
            public void loginOrPasswordSuccess(UserBean userBean) {
                user[0] = userBean;
            }

            @Override
            public void loginOrPasswordFail(int errCode, String errMsg) {
                error[0] = errCode + " " + errMsg;
            }
        });
        AppRunner.until(() -> user[0] != null || error[0] != null, WAIT);
        assertNull(error[0]);
        prefs.setUserBeanInfo(user[0]);
        prefs.setIsLogin(true);
        return user[0];
    }

    /** The launcher, then the main screen it starts for a saved login. */
    private MJB_MainActivity mainFromLauncher() throws Exception {
        Activity splash = AppRunner.launch();
        Intent intent = AppRunner.waitForIntent(splash, WAIT);
        assertEquals(MJB_MainActivity.class.getName(), intent.getComponent().getClassName());
        return (MJB_MainActivity) start(MJB_MainActivity.class, intent);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Waits until the cached tab fragment at the position shows the text. */
    private static void untilShows(int tab, final String text) throws Exception {
        final Fragment f = FragmentFactory.getFragment(tab);
        assertNotNull(f);
        try {
            AppRunner.until(() -> f.getView() != null && texts(f.getView()).contains(text), WAIT);
        } catch (AssertionError e) {
            throw new AssertionError("tab " + tab + " lacks " + text + ": "
                    + (f.getView() == null ? "no view" : texts(f.getView())), e);
        }
    }

    /** The update offer among the dialogs shown so far, or null. */
    private static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MJB_updateApkDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    private static HotActivityFragmentDialog hotActivityDialog(MJB_MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HotActivityFragmentDialog && f.isAdded()) {
                return (HotActivityFragmentDialog) f;
            }
        }
        return null;
    }

    /** The clickable grid cell of the Mine menu item with this title. */
    private static View item(Activity activity, String title) {
        View label = AppRunner.find(activity.findViewById(R.id.lv_mine_items), title);
        assertNotNull(title, label);
        View cell = label;
        while (!(cell.getParent() instanceof android.widget.AdapterView)) {
            cell = (View) cell.getParent();
        }
        return cell;
    }

    private static void drainStartedActivities(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // consumed
        }
    }

    /** Asks the server for a voice code for the number, as the login screen's voice option does. */
    private static void requestVoiceCode(String mobile) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Api.BASE_MJBANG_URL + "/captcha/voice-sms").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(("mobile=" + mobile + "&smscode_version=1").getBytes(StandardCharsets.UTF_8));
        out.close();
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /** Texts of the visible text views under the view. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

}
