package com.meldarex.meijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.meldarex.meijia.activity.FreeAppointmentActivity;
import com.meldarex.meijia.activity.user.GiftTicketActivity;
import com.meldarex.meijia.activity.user.GiftWebActivity;
import com.meldarex.meijia.activity.user.QcodeCashierActivity;
import com.meldarex.meijia.activity.user.UserCashierActivity;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.CityBean;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.Bean.UserFileBean;
import com.meldarex.meijia.module.home.v.AppointmentSuccessActivity;
import com.meldarex.meijia.module.home.v.ComplaintActivity;
import com.meldarex.meijia.module.home.v.DecorationLiveActivity;
import com.meldarex.meijia.module.home.v.DecorationLoanActivity;
import com.meldarex.meijia.module.home.v.DecorationProgressActivity;
import com.meldarex.meijia.module.home.v.DesignCaseMatchActivity;
import com.meldarex.meijia.module.home.v.ExternalWebActivity;
import com.meldarex.meijia.module.home.v.FreeDesignActivity;
import com.meldarex.meijia.module.home.v.HomeFragment;
import com.meldarex.meijia.module.home.v.MaterialDetailActivity;
import com.meldarex.meijia.module.home.v.MyOrderActivity;
import com.meldarex.meijia.module.home.v.PerfecInforActivity;
import com.meldarex.meijia.module.home.v.ProductLabelPageActivity;
import com.meldarex.meijia.module.home.v.SearchCommunityActivity;
import com.meldarex.meijia.module.home.v.SiteActivity;
import com.meldarex.meijia.module.home.v.TenBrandActivity;
import com.meldarex.meijia.module.home.v.WebHomeSubBrandItemActivity;
import com.meldarex.meijia.module.home.v.WebHomeSubItemActivity;
import com.meldarex.meijia.module.home.v.SoftOutfitDesignOrderActivity;
import com.meldarex.meijia.module.main.v.FragmentFactory;
import com.meldarex.meijia.module.main.v.MJB_MainActivity;
import com.meldarex.meijia.module.mine.v.NewCollectionActivity;
import com.meldarex.meijia.module.mine.v.NewMyOrderActivity;
import com.meldarex.meijia.module.mine.v.NewMyShoppingCartActivity;
import com.meldarex.meijia.module.mine.v.QcodeActivity;
import com.meldarex.meijia.module.mine.v.RenovationOrderActivity;
import com.meldarex.meijia.module.mine.v.ShareAwardActivity;
import com.meldarex.meijia.module.mine.v.PrivilegeWebActivity;
import com.meldarex.meijia.module.mine.v.WebCommonActivity;
import com.meldarex.meijia.module.mine.v.WebHomeSubInclusiveActivity;
import com.meldarex.meijia.widget.mjbRefreshLayout.other.BGARefreshLayout;
import com.meldarex.meijia.wxapi.WXPayEntryActivity;
import androidx.test.platform.app.InstrumentationRegistry;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.StubServer;

/**
 * Home tab jobs: the home feed, choosing the city, free design booking,
 * packages, their materials and booking them, the Q code, the
 * decoration loan calculator and booking,
 * brands, complaints, live shows, community search, banner web pages.
 * Each starts from the home tab of the main screen or from the intent the app builds.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private static final long WAIT = 15000;
    /** The known user of the server stand-in's data.json (has order 5001 under construction). */
    private static final String MOBILE = "13800000001";
    private static final String TOKEN = "6b1f3c2a9d8e4f70a1b2c3d4e5f60718";
    private static int nextMobile = (int) (System.nanoTime() % 9000000);

    private SharedPreferMgr prefs;

    @Before
    public void setUp() throws Exception {
        System.clearProperty("baidu.location");
        StubServer.start();
        prefs = AppRunner.freshPreferences();
        // The main screen keeps its tab fragments in a static map, empty at process start.
        FragmentFactory.map = new HashMap<>();
    }

    /** Banners, live shows, packages and my order's current step come from the server. */
    @Test
    public void homeFeedShowsBannersLiveShowsPackagesAndOrderStep() throws Exception {
        saveLogin(AppRunner.knownUser());
        final Activity main = openMain();
        final View banner = header(main, 0);
        final View body = header(main, 1);
        final ViewPager pager = (ViewPager) banner.findViewById(R.id.vp_banner);
        final AdapterView<?> live = (AdapterView<?>) body.findViewById(R.id.gv_live);
        final ViewGroup packages = (ViewGroup) body.findViewById(R.id.list_setmeal);
        final View phase = banner.findViewById(R.id.ll_phase);
        AppRunner.until(() -> pager.getAdapter() != null, WAIT);
        AppRunner.until(() -> live.getAdapter() != null, WAIT);
        AppRunner.until(() -> packages.getChildCount() > 0, WAIT);
        AppRunner.until(() -> phase.getVisibility() == View.VISIBLE, WAIT);

        // City 成都: both seeded banners and both live sites; tab 0 shows series 242.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, live.getAdapter().getCount());
        View site = live.getAdapter().getView(0, null, (ViewGroup) live);
        assertEquals("成都·麓湖生态城", ((TextView) site.findViewById(R.id.tv_address)).getText().toString());
        assertEquals(1, packages.getChildCount());
        View pack = packages.getChildAt(0);
        assertEquals("拎包美家666", ((TextView) pack.findViewById(R.id.stylename)).getText().toString());
        assertEquals("60天工期", ((TextView) pack.findViewById(R.id.gongqi)).getText().toString());
        // The order strip of order 5001 (under construction) with the server's button text.
        TextView button = (TextView) banner.findViewById(R.id.tv_looperview);
        assertEquals("查看进度", button.getText().toString());

        AppRunner.tap(button);
        Intent intent = AppRunner.waitForIntent(main, WAIT);
        assertEquals(NewMyOrderActivity.class.getName(), intent.getComponent().getClassName());

        // The other two package tabs: 硬装全包 (series 309) and 局部换新 (series 310), scrolled to.
        ((ListView) homeFragment(main).getView().findViewById(R.id.listView_newHome)).setSelection(1);
        AppRunner.run(100);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) body.findViewById(R.id.tab_setmeal)).getChildAt(0);
        AppRunner.tap(tabs.getChildAt(1));
        // Back to 拎包美家 before 硬装全包's packages come: they are kept for their own tab.
        tabs.getChildAt(0).performClick();
        AppRunner.until(() -> prefs.getBeanSeriesArray("309系列") != null, WAIT);
        assertEquals("[拎包美家666]", packageNames(packages));
        AppRunner.tap(tabs.getChildAt(1));
        AppRunner.until(() -> "[硬装全包十天系列]".equals(packageNames(packages)), WAIT);
        AppRunner.run(100); // drawn from the tab's keep: laid out on the next frame
        // Each opens with its own pictures.
        AppRunner.tap(packages.getChildAt(0));
        final TextView hard = (TextView) AppRunner.next(main, WAIT).findViewById(R.id.tv_plp_title_name);
        AppRunner.until(() -> "客厅·简约白".equals(hard.getText().toString()), WAIT);
        AppRunner.tap(tabs.getChildAt(2));
        AppRunner.until(() -> "[局部换新·厨卫]".equals(packageNames(packages)), WAIT);
        AppRunner.tap(packages.getChildAt(0));
        final TextView part = (TextView) AppRunner.next(main, WAIT).findViewById(R.id.tv_plp_title_name);
        AppRunner.until(() -> "厨房·U型橱柜".equals(part.getText().toString()), WAIT);
    }

    /** A package on the home tab opens its picture gallery from api/package/getinfo. */
    @Test
    public void packageFromHomeShowsItsPictures() throws Exception {
        saveLogin(AppRunner.knownUser());
        // My favourites, opened and left before: it takes no part in what the package page posts.
        Activity favourites = AppRunner.start(NewCollectionActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewCollectionActivity.class));
        AppRunner.tap(favourites.findViewById(R.id.iv_base_title_back));
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(favourites);
        Activity page = openPackage();
        final TextView title = (TextView) page.findViewById(R.id.tv_plp_title_name);
        AppRunner.until(() -> "客厅·暖木北欧".equals(title.getText().toString()), WAIT);
        ViewPager pictures = (ViewPager) page.findViewById(R.id.productlabelpage);
        assertEquals(2, pictures.getAdapter().getCount());
        pictures.setCurrentItem(1); // the second picture posts code 11 on the bus
        AppRunner.run(100);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, String.valueOf(item.msg).contains("Activity has been destroyed"));
        }
        // "更多": the series' own page.
        AppRunner.tap(page.findViewById(R.id.plp_more));
        Intent more = AppRunner.waitForIntent(page, WAIT);
        assertEquals(ShareAwardActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("http://m.homebuild.example/series/242?channel=app_mjb", more.getStringExtra("url"));
    }

    /** A material's label on a package picture opens the material and its buy page; the picture's voice plays. */
    @Test
    public void materialOfPackageOpensItsBuyPage() throws Exception {
        saveLogin(AppRunner.knownUser());
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)); // the labels turn with the phone
        Activity page = openPackage();
        // The picture's page joins the pager when the package has loaded.
        AppRunner.until(() -> page.findViewById(R.id.rl_img_detail) != null
                && ((ViewGroup) page.findViewById(R.id.rl_img_detail)).getChildCount() > 1, WAIT); // the picture and its label
        final ViewGroup labels = (ViewGroup) page.findViewById(R.id.rl_img_detail);

        AppRunner.tap(labels.getChildAt(labels.getChildCount() - 1));
        Intent intent = AppRunner.waitForIntent(page, WAIT);
        assertEquals(MaterialDetailActivity.class.getName(), intent.getComponent().getClassName());
        final Activity material = AppRunner.start(MaterialDetailActivity.class, intent);
        AppRunner.until(() -> AppRunner.texts(material).contains("布艺三人沙发"), WAIT);
        assertTrue(AppRunner.texts(material).contains("燕麦色"));

        AppRunner.tap(material.findViewById(R.id.tv_materiialBuy));
        intent = AppRunner.waitForIntent(material, WAIT);
        assertEquals(NewMyShoppingCartActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://h5.youzan.example/v2/goods/8801", intent.getStringExtra("MALL_URL"));

        // The picture's voice, when it cannot be loaded: nothing plays and the play icon stays.
        DataSource voice = DataSource.toDataSource("http://v5.owner.homebuild.example/static/series_242_1.mp3");
        ShadowMediaPlayer.addException(voice, new java.io.IOException("unreachable"));
        Fragment picture = ((FragmentActivity) page).getSupportFragmentManager().getFragments().get(0);
        AppRunner.tap(picture.getView().findViewById(R.id.rl_playVoice));
        AppRunner.run(100);
        assertEquals(View.VISIBLE, picture.getView().findViewById(R.id.iv_start).getVisibility());
        assertEquals(View.GONE, picture.getView().findViewById(R.id.iv_stop).getVisibility());
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf((MediaPlayer) ReflectionHelpers.getField(picture, "mediaPlayer")).getState());
        ShadowMediaPlayer.resetStaticState();
        Thread.sleep(1000); // the play view takes one tap a second

        // The picture's voice, played once buffered (2 s) without holding the screen meanwhile:
        // the player it replaces is freed, and so is the playing one when the page goes.
        ShadowMediaPlayer.addMediaInfo(voice, new ShadowMediaPlayer.MediaInfo(60000, 2000));
        MediaPlayer idle = ReflectionHelpers.getField(picture, "mediaPlayer");
        long tapped = android.os.SystemClock.uptimeMillis();
        AppRunner.tap(picture.getView().findViewById(R.id.rl_playVoice));
        assertTrue(android.os.SystemClock.uptimeMillis() - tapped < 2000);
        AppRunner.run(2100);
        MediaPlayer playing = ReflectionHelpers.getField(picture, "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(playing).getState());
        assertEquals(View.VISIBLE, picture.getView().findViewById(R.id.iv_stop).getVisibility());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(idle).getState());

        // Back on the package page, then leaving it: its labels no longer follow the phone's turning.
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
        AppRunner.tap(page.findViewById(R.id.iv_plp_title_back));
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(page);
        assertTrue(shadowOf(sensors).getListeners().toString(), shadowOf(sensors).getListeners().isEmpty());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }

    /**
     * "申请" on a 硬装全包 package books its series; the booking router opens the deposit
     * page for a new booking, then, the deposit paid with WeChat, the house-info form, which leads
     * to the order card and the order's stages; an order with a house address opens the order card.
     */
    @Test
    public void bookingPackageRoutesByOrderState() throws Exception {
        String token = saveLogin(newUser());
        int reserved = AppRunner.http("GET", "api/package/getinfo?id=310").getJSONObject("data").getIntValue("reserve_num");
        Intent intent = applyForPackage(openPackage(1));
        assertEquals(AppointmentSuccessActivity.class.getName(), intent.getComponent().getClassName());
        JSONObject order = AppRunner.http("GET", "api/sup-order/order-detail-list?user_token=" + token)
                .getJSONObject("data").getJSONObject("order");
        assertEquals(order.getString("id"), intent.getStringExtra("orderId"));
        assertEquals("硬装全包十天系列", order.getJSONObject("goods_package").getString("name"));
        assertEquals(String.valueOf(reserved + 1), intent.getStringExtra("num"));
        assertEquals("10系美家", intent.getStringExtra("source"));
        // The deposit page: the branches of the user's city; the booking's source is recorded.
        Activity deposit = AppRunner.start(AppointmentSuccessActivity.class, intent);
        final AdapterView<?> branches = (AdapterView<?>) deposit.findViewById(R.id.listView_branch);
        AppRunner.until(() -> branches.getAdapter().getCount() == 2, WAIT);
        AppRunner.until(() -> !records("booking_source", null).isEmpty(), WAIT);
        List<Map<String, String>> sources = records("booking_source", null);
        assertEquals("index_service_10s", sources.get(sources.size() - 1).get("source_page"));
        // "支付定金" with WeChat: WeChat pays, and its notify gives the server the deposit. The
        // house-info form, whose date is chosen before any field is touched.
        AppRunner.installWeChat();
        AppRunner.tap(deposit.findViewById(R.id.tv_btn_myOrder));
        AppRunner.start(WXPayEntryActivity.class, weChatAnswers(0));
        // The home, refreshed, shows the order's step after the deposit and the next one.
        Activity main = openMain();
        final View strip = header(main, 0).findViewById(R.id.home_looperview);
        ((BGARefreshLayout) homeFragment(main).getView().findViewById(R.id.bga_newHomeRefreshLayout)).beginRefreshing();
        AppRunner.until(() -> textsOf(strip).containsAll(java.util.Arrays.asList("装修进度：量房", "下一阶段：装修方案")), WAIT);
        intent = applyForPackage(openPackage(1));
        assertEquals(PerfecInforActivity.class.getName(), intent.getComponent().getClassName());
        Activity form = AppRunner.start(PerfecInforActivity.class, intent);
        AppRunner.tap(form.findViewById(R.id.tv_select_date));
        android.widget.PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppRunner.tap(AppRunner.find(picker.getContentView(), "确定"));
        assertEquals("2016-12-14", ((TextView) form.findViewById(R.id.tv_select_date)).getText().toString());
        // Saved: the order card with the deposit paid, its lucky draw and the order's stages.
        ((EditText) form.findViewById(R.id.et_address)).setText("麓湖生态城");
        ((EditText) form.findViewById(R.id.et_detailAddress)).setText("2栋101");
        AppRunner.tap(form.findViewById(R.id.tv_sumbitPerfecInfor));
        Activity card = AppRunner.start(MyOrderActivity.class, AppRunner.waitForIntent(form, WAIT));
        AppRunner.until(() -> AppRunner.texts(card).contains("已支付定金¥99"), WAIT);
        AppRunner.until(() -> card.findViewById(R.id.ll_myorderLuck) != null, WAIT);
        ListView rows = (ListView) card.findViewById(R.id.listView_myOrder);
        rows.setSelection(rows.getCount() - 1); // scrolled down to the buttons
        AppRunner.tap(card.findViewById(R.id.tv_btn_myOrder));
        intent = AppRunner.waitForIntent(card, WAIT);
        assertEquals(NewMyOrderActivity.class.getName(), intent.getComponent().getClassName());
        Activity stages = AppRunner.start(NewMyOrderActivity.class, intent);
        // Its order steps come before the stages; the deposit step, tapped, shows the deposit paid.
        final android.widget.ExpandableListView steps = (android.widget.ExpandableListView) stages.findViewById(R.id.expandablelist);
        AppRunner.until(() -> steps.getCount() > 10, WAIT);
        steps.setSelectedGroup(2);
        AppRunner.run(100);
        int flat = steps.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForGroup(2));
        steps.performItemClick(steps.getChildAt(flat - steps.getFirstVisiblePosition()), flat, 0);
        AppRunner.until(() -> AppRunner.texts(stages).contains("已支付装修定金：99"), WAIT);
        // Mine "装修订单": the order's payment stages.
        final Activity payments = AppRunner.start(RenovationOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), RenovationOrderActivity.class));
        AppRunner.until(() -> AppRunner.texts(payments).contains("定金"), WAIT);
        // No contract yet: the amounts are 0 and only the deposit is paid.
        AppRunner.until(() -> AppRunner.texts(payments).contains("尾款（合同总额0）"), WAIT);
        assertEquals(1, java.util.Collections.frequency(AppRunner.texts(payments), "已支付"));

        // The known user's order 5001 has its deposit paid and the house address filled in.
        saveLogin(AppRunner.knownUser());
        intent = applyForPackage(openPackage(1));
        assertEquals(MyOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5001", intent.getStringExtra("orderId"));
        assertEquals("成都市高新区麓湖生态城", intent.getStringExtra("address"));
        assertEquals("3栋2单元1201", intent.getStringExtra("detail_address"));
        assertEquals("2024-04-12", ((TextView) AppRunner.start(MyOrderActivity.class, intent).findViewById(R.id.tv_time)).getText().toString());
    }

    /**
     * After a soft-outfit design booking the Q code page opens (its city switch and the
     * server's setting on); "立即购买" reaches the cashier, whose Alipay payment the stand-in fails;
     * a WeChat payment cancelled buys nothing; paid by WeChat, the Q code's coupon row opens its page.
     */
    @Test
    public void qcodeAfterSoftOutfitBookingReachesCashier() throws Exception {
        saveLogin(AppRunner.login(newUserMobile()));
        openMain();
        AppRunner.until(() -> prefs.isQcodeOpen(), WAIT);
        // The free soft-outfit design form, without a designer.
        Activity form = AppRunner.start(FreeDesignActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FreeDesignActivity.class));
        ((EditText) form.findViewById(R.id.et_name)).setText("麓湖生态城");
        ((EditText) form.findViewById(R.id.et_area)).setText("120");
        AppRunner.tap(form.findViewById(R.id.btn_applyDesign));
        Intent intent = AppRunner.waitForIntent(form, WAIT);
        assertEquals(QcodeActivity.class.getName(), intent.getComponent().getClassName());

        final int bought = AppRunner.http("POST", "api/q-code/q-code-city-list").getJSONArray("data").getJSONObject(0).getIntValue("buy_count");
        final Activity qcode = AppRunner.start(QcodeActivity.class, intent);
        AppRunner.until(() -> AppRunner.texts(qcode).contains("已有" + bought + "人购买"), WAIT);
        assertTrue(AppRunner.texts(qcode).contains("99"));
        AppRunner.tap(qcode.findViewById(R.id.top_buy_layout).findViewById(R.id.btn_pay_qcode));
        intent = AppRunner.waitForIntent(qcode, WAIT);
        assertEquals(QcodeCashierActivity.class.getName(), intent.getComponent().getClassName());

        Activity cashier = AppRunner.start(QcodeCashierActivity.class, intent);
        assertEquals("99元", ((TextView) cashier.findViewById(R.id.tv_fact)).getText().toString());
        AppRunner.tap(cashier.findViewById(R.id.view_byAli));
        AppRunner.tap(cashier.findViewById(R.id.btn_submitevaluation));
        AppRunner.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), WAIT);
        // WeChat cancelled, then paid: its result page leads to the user's coupons, the Q code
        // among them, and the Q code page counts the one purchase.
        AppRunner.installWeChat();
        AppRunner.tap(cashier.findViewById(R.id.view_byWeixin));
        AppRunner.tap(cashier.findViewById(R.id.btn_submitevaluation));
        AppRunner.start(WXPayEntryActivity.class, weChatAnswers(-2));
        AppRunner.tap(cashier.findViewById(R.id.btn_submitevaluation));
        Activity result = AppRunner.start(WXPayEntryActivity.class, weChatAnswers(0));
        AppRunner.tap(result.findViewById(R.id.btn_confir));
        intent = AppRunner.waitForIntent(result, WAIT);
        assertEquals(GiftTicketActivity.class.getName(), intent.getComponent().getClassName());
        final Activity coupons = AppRunner.start(GiftTicketActivity.class, intent);
        AppRunner.until(() -> AppRunner.texts(coupons).contains("Q码"), WAIT);
        // Its row opens the coupon's page.
        tapItem((AdapterView<?>) coupons.findViewById(R.id.xListView), 1);
        Activity page = AppRunner.next(coupons, WAIT);
        assertEquals(GiftWebActivity.class, page.getClass());
        assertTrue(shadowOf((WebView) page.findViewById(R.id.wv_banner)).getLastLoadedUrl()
                .startsWith("http://m.homebuild.example/activity/coupon?activity_id="));
        final Activity again = AppRunner.start(QcodeActivity.class, new Intent(RuntimeEnvironment.getApplication(), QcodeActivity.class));
        AppRunner.until(() -> AppRunner.texts(again).contains("已有" + (bought + 1) + "人购买"), WAIT);
    }

    /**
     * WeChat's answer (errCode) to the app's payment request, sent to the app as WeChat sends it;
     * paid (0), WeChat's server first notifies the app's server of the trade (the prepayid).
     */
    static Intent weChatAnswers(int errCode) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AppRunner.until(() -> shadowOf(app).peekNextStartedActivity() != null, WAIT);
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        PayReq req = new PayReq();
        req.fromBundle(request.getExtras());
        if (errCode == 0) {
            AppRunner.http("POST", "api/pay/wechat-notify?out_trade_no=" + req.prepayId);
        }
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = req.prepayId;
        resp.extData = req.extData;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + app.getString(R.string.WX_APPID);
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The home banners of 重庆: an H5 page signed with the user's token, a pay banner whose
     * page hands its payment to the cashier (the amount of its type; Alipay asked, never pays),
     * and an outside link. The H5 page hands links to outside sites to the browser; its own WeChat
     * payment opens 幸运大转盘 from that page alone, over https, as its link carries the user's token.
     */
    @Test
    public void bannersOpenTheirPages() throws Exception {
        UserBean user = AppRunner.knownUser();
        user.getCity().setId(2);
        user.getCity().setName("重庆");
        saveLogin(user);
        Activity main = openMain();
        final ViewPager pager = (ViewPager) header(main, 0).findViewById(R.id.vp_banner);
        AppRunner.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, WAIT);

        AppRunner.tap(bannerPage(pager, 0));
        Intent intent = AppRunner.waitForIntent(main, WAIT);
        assertEquals(WebCommonActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://m.homebuild.example/package/666?user_token=" + TOKEN + "&is_app=1",
                intent.getStringExtra("getUrl"));
        assertEquals("拎包美家套餐", intent.getStringExtra("gettitle"));
        assertTrue(intent.getBooleanExtra("isshare", false));
        Intent firstBanner = intent;

        AppRunner.tap(bannerPage(pager, 1));
        intent = AppRunner.waitForIntent(main, WAIT);
        assertEquals(PrivilegeWebActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = AppRunner.start(PrivilegeWebActivity.class, intent);
        WebView web = (WebView) page.findViewById(R.id.wv_banner);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://m.homebuild.example/activity/privilege-card?user_token=" + TOKEN));
        // The page's pay button.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "acmehome://pay/privilege_card/%E7%BE%8E%E5%AE%B6%E7%89%B9%E6%9D%83%E5%8D%A1");
        intent = AppRunner.waitForIntent(page, WAIT);
        assertEquals(UserCashierActivity.class.getName(), intent.getComponent().getClassName());
        Activity cashier = AppRunner.start(UserCashierActivity.class, intent);
        final TextView amount = (TextView) cashier.findViewById(R.id.tv_fact);
        AppRunner.until(() -> "99.00".equals(amount.getText().toString()), WAIT);
        assertEquals("美家特权卡", ((TextView) cashier.findViewById(R.id.tv_typeMoney)).getText().toString());
        AppRunner.tap(cashier.findViewById(R.id.view_byAli));
        AppRunner.tap(cashier.findViewById(R.id.btn_submitevaluation));
        AppRunner.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), WAIT);
        List<Map<String, String>> asked = records("global_pay", null);
        assertEquals("privilege_card", asked.get(asked.size() - 1).get("type"));

        AppRunner.tap(bannerPage(pager, 2));
        intent = AppRunner.waitForIntent(main, WAIT);
        assertEquals(ExternalWebActivity.class.getName(), intent.getComponent().getClassName());
        page = AppRunner.start(ExternalWebActivity.class, intent);
        assertEquals("http://m.homebuild.example/zhuanti/new-member.html",
                shadowOf((WebView) page.findViewById(R.id.wv_banner)).getLastLoadedUrl());

        // The first banner's page pays by WeChat (its pay.pay()): cancelled, and the page left;
        // then paid on the page opened again. One 幸运大转盘 opens, with the user's token.
        UserBean payer = AppRunner.login(newUserMobile());
        saveLogin(payer);
        Activity left = AppRunner.start(WebCommonActivity.class, firstBanner);
        payInPage(left); // without WeChat: it asks for it and leaves no loading box up
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        AppRunner.installWeChat();
        payInPage(left);
        AppRunner.start(WXPayEntryActivity.class, weChatAnswers(-2));
        AppRunner.tap(left.findViewById(R.id.btnBack_webcommon));
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(left);
        Activity paying = AppRunner.start(WebCommonActivity.class, firstBanner);
        // The page, with its pay and share bridges, loads another page of the app in place and
        // hands an outside site (the JD loan page) to the browser.
        WebView bridged = (WebView) paying.findViewById(R.id.wv_webcommon);
        org.junit.Assert.assertFalse(shadowOf(bridged).getWebViewClient().shouldOverrideUrlLoading(bridged, "http://m.homebuild.example/package/667"));
        assertNull(shadowOf(paying).getNextStartedActivity());
        String outside = "http://m.jr.jd.com/whitenotechannel/homedeco.html";
        assertTrue(shadowOf(bridged).getWebViewClient().shouldOverrideUrlLoading(bridged, outside));
        Intent browser = shadowOf(paying).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(outside, browser.getDataString());
        payInPage(paying);
        Activity result = AppRunner.start(WXPayEntryActivity.class, weChatAnswers(0));
        AppRunner.tap(result.findViewById(R.id.btn_confir));
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(result);
        intent = AppRunner.waitForIntent(paying, WAIT);
        assertEquals("https://m.homesite.example/zhuanti/luckdraw.html?type=znq&user_token=" + payer.getUser_token(),
                intent.getStringExtra("getUrl"));
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    /** The web page's pay button: its script calls the page's "pay" bridge. */
    private static void payInPage(Activity page) throws Exception {
        AppRunner.fromPage((WebView) page.findViewById(R.id.wv_webcommon), "pay", "pay");
    }


    /**
     * A live site on the home tab opens its live page; "更多" lists the city's sites, whose live
     * page shares; the live-show banner opens the site's native live screen with its stages, a
     * stage's 验收标准 its acceptance standards.
     */
    @Test
    public void liveShowOpensItsLivePage() throws Exception {
        saveLogin(AppRunner.knownUser());
        Activity main = openMain();
        final ViewPager pager = (ViewPager) header(main, 0).findViewById(R.id.vp_banner);
        AppRunner.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2, WAIT);
        AppRunner.tap(bannerPage(pager, 1));
        Intent intent = AppRunner.waitForIntent(main, WAIT);
        assertEquals(DecorationLiveActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5001", intent.getStringExtra("order_id"));
        Activity site = AppRunner.start(DecorationLiveActivity.class, intent);
        final ListView stages = (ListView) site.findViewById(R.id.pinnedListView);
        AppRunner.until(() -> stages.getAdapter() != null, WAIT);
        AppRunner.run(100);
        List<String> shown = textsOf(stages);
        assertTrue(shown.toString(), shown.contains("王女士家") && shown.contains("拆改阶段"));
        // The house picture, and a stage's second thumbnail, open the photo browser on that photo.
        AppRunner.tap(site.findViewById(R.id.img_house_type));
        Activity photos = AppRunner.next(site, WAIT);
        AppRunner.run(100);
        assertEquals("1/1", ((TextView) photos.findViewById(R.id.indicator)).getText().toString());
        assertEquals(1, ((ViewGroup) photos.findViewById(R.id.vp_browsephoto)).getChildCount());
        View thumb = null;
        for (int i = 0; thumb == null && i < stages.getCount(); i++) {
            stages.setSelection(i); // scrolled down to the stages
            AppRunner.run(50);
            thumb = stages.getChildAt(0).findViewById(R.id.iv_show2);
        }
        AppRunner.tap(thumb);
        photos = AppRunner.next(site, WAIT);
        AppRunner.run(100);
        assertEquals("2/2", ((TextView) photos.findViewById(R.id.indicator)).getText().toString());
        AppRunner.tap(site.findViewById(R.id.btn_open_leftDraw));
        AppRunner.run(500);
        List<String> drawer = textsOf(site.findViewById(R.id.left_drawer));
        assertTrue(drawer.toString(), drawer.containsAll(java.util.Arrays.asList("拆改阶段", "水电阶段", "泥水阶段", "油漆阶段")));
        // Scrolled down until 水电阶段's 验收标准 is whole on screen, it shows that stage's acceptance standards.
        View standard = null;
        for (int n = 0; !wholeOnScreen(standard) && n < 40; n++) {
            stages.scrollListBy(stages.getHeight() / 6);
            AppRunner.run(100);
            for (int i = 0; standard == null && i + 1 < stages.getChildCount(); i++) {
                standard = AppRunner.find(stages.getChildAt(i), "水电阶段") != null
                        ? stages.getChildAt(i + 1).findViewById(R.id.acceptance_standard) : null;
            }
        }
        // 水电阶段 has acceptance photos but no evaluation yet: its header says 施工中.
        TextView building = null;
        for (int i = 0; building == null && i < stages.getAdapter().getCount(); i++) {
            View row = stages.getAdapter().getView(i, null, stages);
            building = AppRunner.find(row, "水电阶段") != null ? (TextView) row.findViewById(R.id.tv_progress) : null;
        }
        assertEquals("施工中", building.getText().toString());
        AppRunner.tap(standard);
        Activity schedule = AppRunner.next(site, WAIT);
        AppRunner.until(() -> AppRunner.texts(schedule).contains("给水管敷设"), WAIT);
        assertTrue(AppRunner.describe(schedule), AppRunner.texts(schedule).contains("冷热水管左热右冷，间距不小于150mm。")
                && !AppRunner.texts(schedule).contains("拆除范围核对"));

        final AdapterView<?> live = (AdapterView<?>) header(main, 1).findViewById(R.id.gv_live);
        AppRunner.until(() -> live.getAdapter() != null && live.getAdapter().getCount() > 0, WAIT);

        AppRunner.tap(live.getChildAt(1).findViewById(R.id.img_backphoto));

        intent = AppRunner.waitForIntent(main, WAIT);
        assertEquals(WebCommonActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://m.decor-app.example/live/5002.html?user_id=1001&is_app=1", intent.getStringExtra("getUrl"));
        assertEquals("装修直播", intent.getStringExtra("gettitle"));

        // "更多": all live sites of the user's city.
        AppRunner.tap(header(main, 1).findViewById(R.id.loadmore));
        intent = AppRunner.waitForIntent(main, WAIT);
        assertEquals(DecorationProgressActivity.class.getName(), intent.getComponent().getClassName());
        Activity progress = AppRunner.start(DecorationProgressActivity.class, intent);
        final AdapterView<?> sites = (AdapterView<?>) progress.findViewById(R.id.gridView_decorationProgress);
        AppRunner.until(() -> sites.getAdapter().getCount() == 2, WAIT);
        View first = sites.getAdapter().getView(0, null, (ViewGroup) sites);
        assertTrue(textsOf(first).toString(), textsOf(first).contains("成都·麓湖生态城"));
        // A site of the grid opens its live page.
        AppRunner.run(100);
        AppRunner.tap(sites.getChildAt(0).findViewById(R.id.img_backphoto));
        intent = AppRunner.waitForIntent(progress, WAIT);
        assertEquals(WebCommonActivity.class.getName(), intent.getComponent().getClassName());
        // Its share: the live page hands the site's title to the share bridge, which shows the share box.
        Activity livePage = AppRunner.start(WebCommonActivity.class, intent);
        AppRunner.tap(livePage.findViewById(R.id.btnShare_webcommon));
        AppRunner.fromPage((WebView) livePage.findViewById(R.id.wv_webcommon), "bridge", "getWebInfo",
                "http://m.decor-app.example/live/head.png", "王女士家");
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.meldarex.meijia.widget.UMengShareDialog
                && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The city picker from the home tab saves the chosen city; the home keeps it after a refresh. */
    @Test
    public void chooseCityFromHomeSavesAndShowsIt() throws Exception {
        UserBean user = newUser();
        saveLogin(user);
        Activity main = openMain();
        HomeFragment home = homeFragment(main);
        TextView location = (TextView) home.getView().findViewById(R.id.tv_location);
        assertEquals("成都", location.getText().toString());

        AppRunner.tap(location);
        Intent intent = AppRunner.waitForIntent(main, WAIT);
        assertEquals(SiteActivity.class.getName(), intent.getComponent().getClassName());
        final Activity site = AppRunner.start(SiteActivity.class, intent);
        final AdapterView<?> hot = (AdapterView<?>) site.findViewById(R.id.gv_hotCity);
        AppRunner.until(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 2, WAIT);
        View chongqing = hot.getAdapter().getView(1, null, (ViewGroup) hot);
        assertTrue(AppRunner.describe(site), textsOf(chongqing).contains("重庆"));

        tapItem(hot, 1);

        assertTrue(site.isFinishing());
        assertEquals(2, prefs.getBeanMemberCityId());
        assertEquals("重庆", prefs.getBeanMemberCityName());
        assertEquals("重庆", location.getText().toString());
        // The server keeps the new city, so a refresh of the home shows it again.
        AppRunner.until(() -> StubServer.data().userById(user.getId()).getIntValue("city_id") == 2, WAIT);
        ((BGARefreshLayout) home.getView().findViewById(R.id.bga_newHomeRefreshLayout)).beginRefreshing();
        AppRunner.run(2000);
        assertEquals(2, prefs.getBeanMemberCityId());
        assertEquals("重庆", location.getText().toString());
    }

    /** The free design form (from a case's "预约") books the service on the server. */
    @Test
    public void freeDesignFormBooksTheService() throws Exception {
        String mobile = newUserMobile();
        saveLogin(AppRunner.login(mobile));
        // The intent HotRenderingAdapter/NoSearchResultAdapter build for a case's "预约".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeDesignActivity.class);
        intent.putExtra("fromActivity", 1);
        intent.putExtra("caseId", 9001L);
        intent.putExtra("designerId", 301L);
        Activity form = AppRunner.start(FreeDesignActivity.class, intent);

        // Without a name, or without an area, nothing is sent and the user is told which.
        AppRunner.tap(form.findViewById(R.id.btn_applyDesign));
        AppRunner.run(500);
        assertEquals(form.getString(R.string.nameNull), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_name)).setText("高新区天府三街");
        AppRunner.tap(form.findViewById(R.id.btn_applyDesign));
        AppRunner.run(500);
        assertEquals("请输入面积", ShadowToast.getTextOfLatestToast());
        assertTrue(records("reservation", mobile).isEmpty());

        ((EditText) form.findViewById(R.id.et_area)).setText("96");
        AppRunner.tap(form.findViewById(R.id.btn_applyDesign));

        Intent next = AppRunner.waitForIntent(form, WAIT);
        assertEquals(SoftOutfitDesignOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> booked = records("reservation", mobile);
        assertEquals(1, booked.size());
        assertEquals("SoftLoadingDesign", booked.get(0).get("type"));
        assertEquals("高新区天府三街", booked.get(0).get("address"));
        assertEquals("96", booked.get(0).get("mianji"));
        assertEquals("9001", booked.get(0).get("design_case_id"));
        assertEquals("301", booked.get(0).get("designer_id"));
        // The booking slip lists the booked case.
        Activity slip = AppRunner.start(SoftOutfitDesignOrderActivity.class, next);
        AppRunner.until(() -> AppRunner.texts(slip).contains("原木北欧三居"), WAIT);

        // Booking again: the server refuses, the user is told and still sees the booking slip.
        Activity again = AppRunner.start(FreeDesignActivity.class, intent);
        ((EditText) again.findViewById(R.id.et_name)).setText("高新区天府三街");
        ((EditText) again.findViewById(R.id.et_area)).setText("96");
        AppRunner.tap(again.findViewById(R.id.btn_applyDesign));
        next = AppRunner.waitForIntent(again, WAIT);
        assertEquals(SoftOutfitDesignOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("您已预约过该服务", ShadowToast.getTextOfLatestToast());
        assertEquals(1, records("reservation", mobile).size());
    }

    /**
     * In the form's city picker a tap on the "定位城市" row above the cities leaves the picker
     * open; a city row then closes it with that city as its result.
     */
    @Test
    public void freeDesignCityPickerHeaderRowKeepsThePickerOpen() throws Exception {
        saveLogin(newUser());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeDesignActivity.class);
        intent.putExtra("fromActivity", 1);
        intent.putExtra("caseId", 9001L);
        Activity form = AppRunner.start(FreeDesignActivity.class, intent);
        AppRunner.tap(form.findViewById(R.id.ll_address));
        Activity picker = AppRunner.next(form, WAIT);
        ListView cities = (ListView) picker.findViewById(R.id.listView);
        assertTrue(textsOf(cities.getChildAt(0)).contains("定位城市"));

        tapItem(cities, 0);
        assertTrue("the picker closed on the label row", !picker.isFinishing());
        tapItem(cities, 1);
        String name = ((TextView) cities.getChildAt(1 - cities.getFirstVisiblePosition())
                .findViewById(R.id.tv_city_name)).getText().toString();
        assertTrue(picker.isFinishing());
        assertEquals(name, shadowOf(picker).getResultIntent().getStringExtra("cityName"));
    }

    /** The loan tile opens the calculator; amounts follow the choices; booking is recorded. */
    @Test
    public void loanCalculatorAndBooking() throws Exception {
        String mobile = newUserMobile();
        saveLogin(AppRunner.login(mobile));
        Activity main = openMain();
        AppRunner.tap(header(main, 1).findViewById(R.id.img_freeloan));
        Intent intent = AppRunner.waitForIntent(main, WAIT);
        assertEquals(DecorationLoanActivity.class.getName(), intent.getComponent().getClassName());
        // On a device whose locale writes decimals with a comma the screen opens and shows the
        // same amounts.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        Activity loan;
        try {
            loan = AppRunner.start(DecorationLoanActivity.class, intent);
        } finally {
            Locale.setDefault(locale);
        }
        TextView month = (TextView) loan.findViewById(R.id.tv_month_repay);
        TextView total = (TextView) loan.findViewById(R.id.tv_total_repay);

        // 100000 over 12 periods: 100000 + 100000 / 300 * 12.
        assertEquals("8666.67", month.getText().toString());
        assertEquals("104000.0", total.getText().toString());
        AppRunner.tap(loan.findViewById(R.id.rg_principal_3));
        AppRunner.tap(loan.findViewById(R.id.rg_period_2));
        assertEquals("13500.0", month.getText().toString());
        assertEquals("324000.0", total.getText().toString());

        AppRunner.tap(loan.findViewById(R.id.btn_bottomOrder));
        AppRunner.until(() -> !records("reservation", mobile).isEmpty(), WAIT);
        AppRunner.until(() -> "报名成功！稍后小美会跟您联系，请保持电话畅通哦~".equals(ShadowToast.getTextOfLatestToast()), WAIT);
        assertEquals("RenovationLoans", records("reservation", mobile).get(0).get("type"));
        assertEquals("web_renovation_loans", records("reservation", mobile).get(0).get("source_page"));
        // Booking again is answered 402 (already booked): the same toast, and no progress dialog left.
        ShadowToast.reset();
        AppRunner.tap(loan.findViewById(R.id.btn_bottomOrder));
        AppRunner.until(() -> "报名成功！稍后小美会跟您联系，请保持电话畅通哦~".equals(ShadowToast.getTextOfLatestToast()), WAIT);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        // Logged out, the booking form takes a phone number and submits it.
        prefs.setIsLogin(false);
        AppRunner.tap(loan.findViewById(R.id.btn_bottomOrder));
        intent = AppRunner.waitForIntent(loan, WAIT);
        assertEquals(FreeAppointmentActivity.class.getName(), intent.getComponent().getClassName());
        Activity form = AppRunner.start(FreeAppointmentActivity.class, intent);
        String other = newUserMobile();
        ((EditText) form.findViewById(R.id.et_phone)).setText(other);
        AppRunner.tap(form.findViewById(R.id.btn_next));
        AppRunner.until(() -> !records("reservation", other).isEmpty(), WAIT);
        assertEquals("RenovationLoans", records("reservation", other).get(0).get("type"));
    }

    /**
     * The home tab's brand link lists the brands; a brand opens its page. A tile page's
     * booking with no order, and a booking on its 查看更多特色服务 page, leave no box behind; the
     * latter's "查看特权" opens the deposit page at the booking's deposit.
     */
    @Test
    public void brandsFromHomeOpenTheirPages() throws Exception {
        saveLogin(AppRunner.knownUser());
        Activity main = openMain();
        AppRunner.tap(header(main, 1).findViewById(R.id.ll_brand));
        Intent intent = AppRunner.waitForIntent(main, WAIT);
        assertEquals(TenBrandActivity.class.getName(), intent.getComponent().getClassName());
        Activity brands = AppRunner.start(TenBrandActivity.class, intent);
        AdapterView<?> list = (AdapterView<?>) brands.findViewById(R.id.nsl_brand);
        assertEquals(8, list.getAdapter().getCount());

        list.performItemClick(list.getChildAt(2), 2, 2);
        intent = AppRunner.waitForIntent(brands, WAIT);
        assertEquals(WebHomeSubBrandItemActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = AppRunner.start(WebHomeSubBrandItemActivity.class, intent);
        WebView web = (WebView) page.findViewById(R.id.wv_customerEva);
        assertEquals("https://m.decor-app.example/api/package/principal#nine", shadowOf(web).getLastLoadedUrl());

        // A tile page, for a user with no order: 预约 ends at 暂无订单, its booking animation gone.
        saveLogin(AppRunner.newUser());
        AppRunner.tap(header(main, 1).findViewById(R.id.ll_technology));
        Activity tile = AppRunner.start(WebHomeSubItemActivity.class, AppRunner.waitForIntent(main, WAIT));
        AppRunner.tap(tile.findViewById(R.id.tv_appointmentAction));
        AppRunner.until(() -> "暂无订单".equals(ShadowToast.getTextOfLatestToast()), WAIT);
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            assertTrue(d.findViewById(R.id.mouse) == null || !d.isShowing());
        }
        // 查看更多特色服务 → 我要装修 books there; back, the tile and brands pages show no box of theirs.
        AppRunner.tap(tile.findViewById(R.id.btn_service));
        Activity more = AppRunner.start(WebHomeSubInclusiveActivity.class, AppRunner.waitForIntent(tile, WAIT));
        // Its questions (the page's script asks for them): the answer on the price names the question's price.
        AppRunner.fromPage((WebView) more.findViewById(R.id.wv_customerEva), "umevent", "setvalue", "HardcoverNewHome_Click_Problem");
        Activity questions = AppRunner.start(com.meldarex.meijia.module.mine.v.QuestionActivity.class, AppRunner.waitForIntent(more, WAIT));
        ListView answers = (ListView) questions.findViewById(R.id.lv_question);
        View price = answers.getAdapter().getView(3, null, answers);
        assertEquals("精装888元/㎡套餐是一口价吗，后期会不会有增加的项目？", ((TextView) price.findViewById(R.id.tv_question)).getText().toString());
        assertTrue(((TextView) price.findViewById(R.id.tv_answer)).getText().toString().startsWith("精装888元/㎡一口价；"));
        AppRunner.tap(more.findViewById(R.id.btn_appointment));
        AppRunner.until(() -> shownBox(more) != null, WAIT);
        AppRunner.tap(shownBox(more).findViewById(R.id.tv_leftbtn));
        // Booked again, "查看特权" opens the deposit page at the deposit the booking answered.
        AppRunner.tap(more.findViewById(R.id.btn_appointment));
        AppRunner.until(() -> shownBox(more) != null, WAIT);
        AppRunner.tap(shownBox(more).findViewById(R.id.tv_rightbtn));
        intent = AppRunner.waitForIntent(more, WAIT);
        assertEquals(AppointmentSuccessActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("99", intent.getStringExtra("money"));
        AppRunner.tap(more.findViewById(R.id.btnBack));
        AppRunner.run(3000);
        assertEquals(null, shownBox(tile));
        assertEquals(null, shownBox(brands));
    }

    /** The home tab's complaint link; an empty complaint is refused, a written one is saved. */
    @Test
    public void complaintFromHomeIsSaved() throws Exception {
        String mobile = newUserMobile();
        saveLogin(AppRunner.login(mobile));
        Activity main = openMain();
        AppRunner.tap(homeFragment(main).getView().findViewById(R.id.tv_complaint));
        Intent intent = AppRunner.waitForIntent(main, WAIT);
        assertEquals(ComplaintActivity.class.getName(), intent.getComponent().getClassName());
        Activity complaint = AppRunner.start(ComplaintActivity.class, intent);
        assertEquals(mobile, ((EditText) complaint.findViewById(R.id.et_complaint_contact)).getText().toString());

        AppRunner.tap(complaint.findViewById(R.id.btn_complaint_commit));
        AppRunner.run(500);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) complaint.findViewById(R.id.et_complaint_content)).setText("工人周末施工噪音太大");
        AppRunner.tap(complaint.findViewById(R.id.btn_complaint_commit));
        AppRunner.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), WAIT);

        List<Map<String, String>> saved = records("complaint", null);
        Map<String, String> last = saved.get(saved.size() - 1);
        assertEquals("工人周末施工噪音太大", last.get("content"));
        assertEquals(mobile, last.get("contact"));
        assertTrue(complaint.isFinishing());
    }

    /**
     * Hot communities of the user's city; a tag searches its house types, a house type shows
     * the matching cases; no match says so.
     */
    @Test
    public void searchCommunityFindsHouseTypes() throws Exception {
        saveLogin(AppRunner.knownUser());
        // No present screen starts it: created with a plain intent.
        Activity search = AppRunner.start(SearchCommunityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchCommunityActivity.class));
        final ViewGroup tags = (ViewGroup) search.findViewById(R.id.fl_community);
        AppRunner.until(() -> tags.getChildCount() == 2, WAIT);
        assertEquals("[麓湖生态城]", textsOf(tags.getChildAt(0)).toString());

        AppRunner.tap(tags.getChildAt(0).findViewById(R.id.tv_gridview_community));
        final TextView count = (TextView) search.findViewById(R.id.tv_resultNum);
        final TextView tip = (TextView) search.findViewById(R.id.tv_tip);
        AppRunner.until(() -> "个搜索结果".equals(tip.getText().toString()), WAIT);
        assertEquals("1", count.getText().toString());
        assertEquals("麓湖生态城", ((EditText) search.findViewById(R.id.cet_community)).getText().toString());
        AppRunner.run(100);
        AppRunner.tap(search.findViewById(R.id.xlv_searchResult).findViewById(R.id.img_searchResult));
        Intent intent = AppRunner.waitForIntent(search, WAIT);
        assertEquals(DesignCaseMatchActivity.class.getName(), intent.getComponent().getClassName());
        Activity match = AppRunner.start(DesignCaseMatchActivity.class, intent);
        final ListView cases = (ListView) match.findViewById(R.id.list_case);
        AppRunner.until(() -> textsOf(cases).contains("原木北欧三居"), WAIT);
        assertTrue(textsOf(cases).toString(), textsOf(cases).contains("相似度100%"));

        ((EditText) search.findViewById(R.id.cet_community)).setText("不存在的小区");
        AppRunner.tap(search.findViewById(R.id.tv_search));
        AppRunner.until(() -> tip.getText().toString().startsWith("没有搜索到相关户型"), WAIT);
        assertEquals(View.GONE, count.getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /** The first package of the home tab's package list, opened as the app opens it. */
    private static Activity openPackage() throws Exception {
        return openPackage(0);
    }

    /** The first package of a package tab of the home tab (0 拎包美家, 1 硬装全包, 2 局部换新), opened. */
    private static Activity openPackage(int tab) throws Exception {
        Activity main = openMain();
        final View body = header(main, 1);
        final ViewGroup packages = (ViewGroup) body.findViewById(R.id.list_setmeal);
        AppRunner.until(() -> packages.getChildCount() > 0, WAIT);
        android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) body.findViewById(R.id.tab_setmeal);
        if (tabs.getSelectedTabPosition() != tab) { // the main screen's home tab is kept from an earlier opening
            ((ListView) homeFragment(main).getView().findViewById(R.id.listView_newHome)).setSelection(1);
            AppRunner.run(100);
            final String shown = packageNames(packages);
            AppRunner.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(tab));
            AppRunner.until(() -> !shown.equals(packageNames(packages)), WAIT);
        }
        AppRunner.tap(packages.getChildAt(0));
        Intent intent = AppRunner.waitForIntent(main, WAIT);
        assertEquals(ProductLabelPageActivity.class.getName(), intent.getComponent().getClassName());
        return AppRunner.start(ProductLabelPageActivity.class, intent);
    }

    /** "申请" on a package page, then "查看特权" in the dialog: the intent it starts. */
    private static Intent applyForPackage(Activity page) throws Exception {
        AppRunner.tap(page.findViewById(R.id.tv_applyplp));
        AppRunner.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_rightbtn) != null, WAIT);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("恭喜,您已预约成功", ((TextView) dialog.findViewById(R.id.tv_dialogTitle)).getText().toString());
        AppRunner.tap(dialog.findViewById(R.id.tv_rightbtn));
        return AppRunner.waitForIntent(page, WAIT);
    }

    /** The 恭喜 box (BdDialogUtil's common dialog) the screen shows, or null. */
    private static android.app.Dialog shownBox(Activity owner) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_rightbtn) != null
                    && ((android.content.ContextWrapper) d.getContext()).getBaseContext() == owner) return d;
        }
        return null;
    }

    /** The names of the packages the home tab lists. */
    private static String packageNames(ViewGroup packages) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < packages.getChildCount(); i++) {
            names.add(((TextView) packages.getChildAt(i).findViewById(R.id.stylename)).getText().toString());
        }
        return names.toString();
    }

    /** A user's tap on an item of a list or grid: the item is on screen, then the list's item click. */
    private static void tapItem(AdapterView<?> list, int position) throws Exception {
        list.setSelection(position);
        AppRunner.run(100);
        View item = list.getChildAt(position - list.getFirstVisiblePosition());
        android.graphics.Rect r = new android.graphics.Rect();
        assertTrue("item " + position + " is not on screen", item != null && item.getGlobalVisibleRect(r) && !r.isEmpty());
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
    }

    /** Whether the view is shown whole on screen. */
    private static boolean wholeOnScreen(View view) {
        android.graphics.Rect r = new android.graphics.Rect();
        return view != null && view.isShown() && view.getGlobalVisibleRect(r) && r.height() == view.getHeight();
    }

    /** The banner page a user sees after swiping the pager to the position. */
    private static View bannerPage(ViewPager pager, int position) throws Exception {
        for (int tries = 0; tries < 5; tries++) {
            pager.setCurrentItem(position, false);
            AppRunner.run(20);
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (pager.getCurrentItem() == position && page.getLeft() == pager.getScrollX()) {
                    return page;
                }
            }
        }
        throw new AssertionError("banner " + position + " is not shown");
    }

    /** The main screen, as the splash screen opens it for a saved login. */
    private static Activity openMain() {
        return AppRunner.start(MJB_MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MJB_MainActivity.class));
    }

    private static HomeFragment homeFragment(Activity main) {
        for (Fragment f : ((MJB_MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no home tab: " + AppRunner.describe(main));
    }

    /** The home list's header: 0 = banner and order strip, 1 = tiles, live shows and packages. */
    private static View header(Activity main, int index) {
        ListView list = (ListView) homeFragment(main).getView().findViewById(R.id.listView_newHome);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        return adapter.getView(index, null, list);
    }

    private static List<String> textsOf(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(textsOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** What the server stand-in recorded of a kind, for the mobile (null: all). */
    private static List<Map<String, String>> records(String kind, String mobile) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> r : StubServer.data().statistics()) {
            if (kind.equals(r.get("kind")) && (mobile == null || mobile.equals(r.get("mobile")))) {
                list.add(r);
            }
        }
        return list;
    }

    private static String newUserMobile() {
        return "139" + String.format("%08d", nextMobile++ % 100000000);
    }

    /** A new account of this test (its own server state): logged in through the server's API. */
    private static UserBean newUser() throws Exception {
        return AppRunner.login(newUserMobile());
    }

    /** Saved the way the login screens save a login; returns the token. */
    private String saveLogin(UserBean user) {
        prefs.setUserBeanInfo(user);
        prefs.setIsLogin(true);
        return user.getUser_token();
    }

    /**
     * The gift page shows the coupons ten at a time: the next page, asked from the list's end,
     * joins the rows in the same list, which stays where the user had scrolled it.
     */
    @Test
    public void giftTicketsNextPageJoinsTheRowsShown() throws Exception {
        String token = saveLogin(newUser());
        // Eleven Q codes paid with WeChat: with no order to pay, each is given as a coupon.
        for (int i = 0; i < 11; i++) {
            String link = AppRunner.http("POST", "api/q-code/q-code-wechatpay?user_token=" + token)
                    .getJSONObject("data").getString("link");
            AppRunner.http("POST", "api/pay/wechat-notify?out_trade_no=" + JSONObject.parseObject(link).getString("prepayid"));
        }
        Activity coupons = AppRunner.start(GiftTicketActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GiftTicketActivity.class));
        final ListView list = (ListView) coupons.findViewById(R.id.xListView);
        AppRunner.until(() -> list.getAdapter() != null
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 10, WAIT);
        android.widget.Adapter first = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        list.setSelection(list.getCount() - 1);
        AppRunner.run(100);
        int top = list.getFirstVisiblePosition();
        assertTrue(top > 0);
        // 查看更多, the list's last row, asks for the next page.
        AppRunner.tap((View) AppRunner.find(list, "查看更多").getParent().getParent());
        AppRunner.until(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 11, WAIT);
        AppRunner.run(100);
        assertEquals(top, list.getFirstVisiblePosition());
        assertTrue(first == ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter());
    }
}
