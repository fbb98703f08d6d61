package com.meldarex.meijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarex.meijia.activity.orders.OrderCashierActivity;
import com.meldarex.meijia.activity.user.ExchangeCodeActivity;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.CityBean;
import com.meldarex.meijia.module.Bean.NBeanSegmentInfo;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.Bean.UserFileBean;
import com.meldarex.meijia.module.giftticket.v.NewGiftTicketActivity;
import com.meldarex.meijia.module.giftticket.v.NewGiftTicketFragment;
import com.meldarex.meijia.module.main.v.FragmentFactory;
import com.meldarex.meijia.module.main.v.MJB_MainActivity;
import com.meldarex.meijia.module.mine.v.AcceptanceActivity;
import com.meldarex.meijia.module.mine.v.MyMaterialActivity;
import com.meldarex.meijia.module.mine.v.MyWalletActivity;
import com.meldarex.meijia.module.mine.v.NewMyOrderActivity;
import com.meldarex.meijia.module.mine.v.NewTJYJActivity;
import com.meldarex.meijia.module.mine.v.OrderListActivity;
import com.meldarex.meijia.module.mine.v.PhaseEvaluationActivity;
import com.meldarex.meijia.module.mine.v.PhaseEvaluationResultActivity;
import com.meldarex.meijia.module.mine.v.ProjectTotalEvaluateActivity;
import com.meldarex.meijia.module.mine.v.TextEnterActivity;
import com.meldarex.meijia.module.mine.v.UserInfoActivity;
import com.meldarex.meijia.module.mine.v.WebCommonActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The Mine tab's order and account jobs (jobs.md H, J38-J53) for the known user with the seeded
 * order 5001, each started from the Mine tab or with the intent the app builds for the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MineOrderJobsTest {

    private static final long WAIT = 15000;
    private static final int USER_ID = 1001;
    private static final String MOBILE = "13800000001";
    private static final String TOKEN = "6b1f3c2a9d8e4f70a1b2c3d4e5f60718";
    private static final String NICKNAME = "王女士";

    private SharedPreferMgr prefs;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        System.clearProperty("baidu.location");
        FragmentFactory.map = new HashMap<>();
        prefs = freshPreferences();
        saveLogin();
    }

    /** J38: the order screen shows the order's construction stages as the server holds them. */
    @Test
    public void myOrderShowsStagesFromServer() throws Exception {
        final NewMyOrderActivity order = myOrder();
        // The segment under construction heads the list with its progress: 3 of 4 items done.
        List<String> texts = AppRunner.texts(order);
        assertTrue(texts.toString(), texts.contains("水电阶段") && texts.contains("(75%)") && texts.contains("当前阶段"));
        assertEquals("75%", segment(order, "水电阶段").percent);
        assertEquals("Acceptance", segment(order, "拆改阶段").complete);
        assertEquals("No_Acceptance", segment(order, "泥水阶段").complete);
    }

    /**
     * J41: ticking an item on the acceptance screen is stored by the server (a new screen shows
     * it ticked), and ticking it again unticks it.
     */
    @Test
    public void acceptanceItemTickIsStored() throws Exception {
        NBeanSegmentInfo water = segment(myOrder(), "水电阶段");
        final AcceptanceActivity first = acceptance(water);
        assertEquals("4", text(first, R.id.allacceptnum));
        assertEquals("0", text(first, R.id.acceptednum));
        assertEquals("验收", text(first, R.id.btn_acceptance));

        tapItem(first, 0);
        AppRunner.until(() -> "1".equals(text(first, R.id.acceptednum)), WAIT);

        final AcceptanceActivity second = acceptance(water);
        assertEquals("1", text(second, R.id.acceptednum));
        tapItem(second, 0);
        AppRunner.until(() -> "0".equals(text(second, R.id.acceptednum)), WAIT);
        assertEquals("0", text(acceptance(water), R.id.acceptednum));
    }

    /**
     * J41 → J42: accepting a segment with items left unticked asks first, then the server accepts
     * it; the evaluation screen sends stars, comment and a tip, and the result page shows what the
     * server stored. The order then shows the segment as evaluated.
     */
    @Test
    public void acceptSegmentThenEvaluateWithTip() throws Exception {
        NBeanSegmentInfo paint = segment(myOrder(), "油漆阶段");
        AcceptanceActivity acceptance = acceptance(paint);
        acceptance.findViewById(R.id.btn_acceptance).performClick();
        AppRunner.run(100);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("本阶段还有子项没有打钩\n确认要全部验收吗？"));
        ask.getWindow().getDecorView().findViewById(R.id.tv_rightbtn).performClick();
        final Activity evaluation = AppRunner.next(acceptance, WAIT);
        assertEquals(PhaseEvaluationActivity.class, evaluation.getClass());
        assertTrue(acceptance.isFinishing());

        final GridView amounts = (GridView) evaluation.findViewById(R.id.gridView_money);
        AppRunner.until(() -> amounts.getAdapter() != null && amounts.getAdapter().getCount() == 3, WAIT);
        evaluation.findViewById(R.id.ll_exceptional).performClick();
        AppRunner.run(200);
        // The second amount (50) of the tip grid, as the grid shows it.
        View fifty = amounts.getAdapter().getView(1, null, amounts);
        assertEquals("50", ((TextView) fifty.findViewById(R.id.tv_item_money)).getText().toString());
        fifty.findViewById(R.id.ll_item_money).performClick();
        AppRunner.run(300);
        ((EditText) evaluation.findViewById(R.id.et_phaseEvaluation)).setText("墙面刷得很平整");
        evaluation.findViewById(R.id.tv_sumbt_phashEvaluation).performClick();

        final Activity result = AppRunner.next(evaluation, WAIT);
        assertEquals(PhaseEvaluationResultActivity.class, result.getClass());
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        AppRunner.until(() -> textContaining(result, "50.0元小费"), WAIT);

        assertEquals("Acceptance", segment(myOrder(), "油漆阶段").complete);
    }

    /**
     * J45: the cashier asks the server for the order's payment; the pay service never pays, so
     * the app shows the failure and reports no payment.
     */
    @Test
    public void payFirstPaymentFailsWithoutPayment() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCashierActivity.class);
        intent.putExtra(OrderCashierActivity.EXTRA_ORDER_ID, "5001");
        intent.putExtra(OrderCashierActivity.EXTRA_WHERE_FROM, OrderCashierActivity.FROM_DOWN_PAYMENT);
        final Activity cashier = AppRunner.start(OrderCashierActivity.class, intent);
        int asked = payInfoRequests();
        cashier.findViewById(R.id.view_byAli).performClick();
        cashier.findViewById(R.id.btn_submitevaluation).performClick();

        AppRunner.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), WAIT);
        assertEquals(asked + 1, payInfoRequests());
        assertFalse(cashier.isFinishing());
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertFalse("broadcast_order_pay".equals(sent.getAction()));
        }
    }

    private static int payInfoRequests() {
        int n = 0;
        for (Map<String, String> s : StubServer.data().statistics()) {
            if ("pay_info".equals(s.get("kind")) && "5001".equals(s.get("id")) && TOKEN.equals(s.get("user_token"))) {
                n++;
            }
        }
        return n;
    }

    /** J44: Mine "电子合同" lists the user's signed contract. */
    @Test
    public void contractsListFromMineTab() throws Exception {
        MJB_MainActivity main = mineTab();
        final Activity list = open(main, "电子合同", OrderListActivity.class);
        final ListView contracts = (ListView) list.findViewById(R.id.listview_orders);
        try {
            AppRunner.until(() -> contracts.getVisibility() == View.VISIBLE && contracts.getAdapter().getCount() == 1, WAIT);
        } catch (AssertionError e) {
            throw new AssertionError(AppRunner.describe(list), e);
        }
        List<String> texts = texts(contracts.getAdapter().getView(0, null, contracts));
        assertTrue(texts.toString(), texts.contains("合同编号：C5001"));
        assertTrue(texts.contains("已签约"));
        assertTrue(texts.contains("装修合同"));
        assertTrue(texts.contains("双方已签订合同，如有疑问，请联系设计师"));
    }

    /** J48: Mine "我的钱包" shows the balance, the unused coupons and the city's activities. */
    @Test
    public void walletFromMineTab() throws Exception {
        final Activity wallet = open(mineTab(), "我的钱包", MyWalletActivity.class);
        final View head = walletHead(wallet);
        AppRunner.until(() -> "128.50".equals(((TextView) head.findViewById(R.id.tv_money)).getText().toString()), WAIT);
        AppRunner.until(() -> "2张".equals(((TextView) head.findViewById(R.id.tv_ticketnum)).getText().toString()), WAIT);
        // The city's activities, listed below.
        ListView list = (ListView) wallet.findViewById(R.id.listView_wallet);
        final ListView activities = (ListView) list.getAdapter().getView(1, null, list).findViewById(R.id.listview_activity);
        AppRunner.until(() -> activities.getAdapter() != null && activities.getAdapter().getCount() == 2, WAIT);
        assertTrue(texts(activities.getAdapter().getView(0, null, activities)).contains("免费设计季"));
    }

    /** J49: Mine "我的钱包" → "美家券" shows the coupons of each state in its tabs. */
    @Test
    public void couponsTabsFromWallet() throws Exception {
        Activity wallet = open(mineTab(), "我的钱包", MyWalletActivity.class);
        AppRunner.tap(walletHead(wallet).findViewById(R.id.item_ticket));
        final Activity tickets = AppRunner.next(wallet, WAIT);
        assertEquals(NewGiftTicketActivity.class, tickets.getClass());
        List<String> tabs = AppRunner.texts(tickets);
        assertTrue(tabs.toString(), tabs.containsAll(java.util.Arrays.asList("未使用", "已使用", "已过期")));
        AppRunner.until(() -> couponNames(tickets, 0).size() == 2 && couponNames(tickets, 1).size() == 1
                && couponNames(tickets, 2).size() == 1, WAIT);
        assertEquals(java.util.Arrays.asList("开工红包", "软装券"), couponNames(tickets, 0));
        assertEquals(java.util.Arrays.asList("量房礼券"), couponNames(tickets, 1));
        assertEquals(java.util.Arrays.asList("春节红包"), couponNames(tickets, 2));
    }

    /**
     * J50: Mine "我的钱包" → "兑换": no code can't be sent; an unknown code shows the server's
     * refusal and keeps the screen; the seeded code gives the user its coupon, closes the screen and
     * raises the wallet's count; the same code again is refused.
     */
    @Test
    public void redeemCodeFromWallet() throws Exception {
        Activity wallet = open(mineTab(), "我的钱包", MyWalletActivity.class);
        final TextView count = (TextView) walletHead(wallet).findViewById(R.id.tv_ticketnum);
        AppRunner.until(() -> "2张".equals(count.getText().toString()), WAIT);
        AppRunner.tap(walletHead(wallet).findViewById(R.id.item_exchange));
        final Activity exchange = AppRunner.next(wallet, WAIT);
        assertEquals(ExchangeCodeActivity.class, exchange.getClass());

        ((EditText) exchange.findViewById(R.id.cet_exchangeCode)).setText(" ");
        assertFalse(exchange.findViewById(R.id.btn_request).isEnabled());
        ((EditText) exchange.findViewById(R.id.cet_exchangeCode)).setText("NOSUCHCODE");
        AppRunner.tap(exchange.findViewById(R.id.btn_request));
        AppRunner.until(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()), WAIT);
        assertFalse(exchange.isFinishing());

        ((EditText) exchange.findViewById(R.id.cet_exchangeCode)).setText("MJB2024GIFT");
        AppRunner.tap(exchange.findViewById(R.id.btn_request));
        AppRunner.until(exchange::isFinishing, WAIT);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(exchange).getResultCode());
        boolean given = false;
        for (com.alibaba.fastjson.JSONObject c : StubServer.data().coupons(USER_ID, "unused")) {
            given |= "兑换礼券".equals(c.getString("name"));
        }
        assertTrue(given);
        AppRunner.until(() -> "3张".equals(count.getText().toString()), WAIT);

        Thread.sleep(1000); // the wallet takes one tap a second
        AppRunner.tap(walletHead(wallet).findViewById(R.id.item_exchange));
        Activity again = AppRunner.next(wallet, WAIT);
        ((EditText) again.findViewById(R.id.cet_exchangeCode)).setText("MJB2024GIFT");
        AppRunner.tap(again.findViewById(R.id.btn_request));
        AppRunner.until(() -> "兑换码已被使用".equals(ShadowToast.getTextOfLatestToast()), WAIT);
        assertFalse(again.isFinishing());
    }

    /**
     * J51: Mine header → profile → nickname, then a new avatar from the gallery: the server stores
     * both and keeps the nickname when the avatar is saved.
     */
    @Test
    public void editNicknameFromMineTab() throws Exception {
        MJB_MainActivity main = mineTab();
        AppRunner.tap(main.findViewById(R.id.rl_mine_userinfo));
        final Activity info = AppRunner.next(main, WAIT);
        assertEquals(UserInfoActivity.class, info.getClass());
        try {
            AppRunner.tap(info.findViewById(R.id.updateNickLayout));
            Intent ask = shadowOf(info).getNextStartedActivityForResult().intent;
            assertEquals(TextEnterActivity.class.getName(), ask.getComponent().getClassName());
            Activity enter = AppRunner.start(TextEnterActivity.class, ask);
            ((EditText) enter.findViewById(R.id.et_value)).setText("王芳芳");
            AppRunner.tap(enter.findViewById(R.id.btn_save));
            assertTrue(enter.isFinishing());
            shadowOf(info).receiveResult(ask, shadowOf(enter).getResultCode(), shadowOf(enter).getResultIntent());

            AppRunner.until(() -> "王芳芳".equals(StubServer.data().userById(USER_ID).getString("nickname")), WAIT);
            AppRunner.until(() -> "王芳芳".equals(prefs.getUserBeanInfo().getNickname()), WAIT);
            assertTrue(AppRunner.texts(info).contains("王芳芳"));

            // The avatar: gallery, then the crop screen's 200x200 bitmap, uploaded and saved.
            AppRunner.tap(info.findViewById(R.id.updateHeadLayout));
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            AppRunner.tap(popup.findViewById(R.id.item_popupwindows_Photo));
            Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));
            Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
            shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data",
                    android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888)));
            AppRunner.until(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()), WAIT);
            String avatar = StubServer.data().userById(USER_ID).getString("avatar");
            assertTrue(avatar, avatar.contains("/static/file_"));
            assertEquals(avatar, prefs.getUserBeanInfo().getAvatar().getUrl());
            assertEquals("王芳芳", StubServer.data().userById(USER_ID).getString("nickname"));
        } finally {
            StubServer.data().userById(USER_ID).put("nickname", NICKNAME);
        }
    }

    /**
     * J52: the Mine share-and-earn item "我的奖励" opens its page for this user, and the page's
     * JS bridge turns the share button on.
     */
    @Test
    public void shareAndEarnPageForUser() throws Exception {
        Activity page = open(mineTab(), "我的奖励", NewTJYJActivity.class);
        WebView web = webViews(page).get(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertNotNull(url);
        assertTrue(url, url.startsWith("http://m.homebuild.example/partner/reward?city_id=1&user_token=" + TOKEN));
        assertTrue(url, url.contains("&tgid=" + USER_ID));

        View share = page.findViewById(R.id.btnShare_caseDetail);
        assertEquals(View.GONE, share.getVisibility());
        Object bridge = shadowOf(web).getJavascriptInterface("tjyjBridge");
        java.lang.reflect.Method isShare = bridge.getClass().getMethod("isShare", String.class);
        isShare.setAccessible(true);
        isShare.invoke(bridge, "yes");
        AppRunner.run(100);
        assertEquals(View.VISIBLE, share.getVisibility());
    }

    /** J53: Mine "我的选材" opens the order's material selection and DIY pages for this user. */
    @Test
    public void materialSelectionPagesForOrder() throws Exception {
        final Activity page = open(mineTab(), "我的选材", MyMaterialActivity.class);
        AppRunner.until(() -> !webViews(page).isEmpty(), WAIT);
        String url = shadowOf(webViews(page).get(0)).getLastLoadedUrl();
        assertNotNull(url);
        assertTrue(url, url.startsWith("https://m.mjbang.cn/order_room/detailNew?city_id=1&user_token=" + TOKEN));
        assertTrue(url, url.contains("order_id=5001"));
    }

    /** Mine "系统消息" opens the system notices' page for this user. */
    @Test
    public void systemMessagesFromMineMenu() throws Exception {
        Activity page = open(mineTab(), "系统消息", WebCommonActivity.class);
        String url = page.getIntent().getStringExtra("getUrl");
        assertTrue(url, url.startsWith("http://m.homebuild.example/message/system-list?city_id=1&user_token=" + TOKEN));
    }

    // ------------------------------------------------------------------ helpers

    /** The order screen as the live page's "预约" button starts it, after its stages arrived. */
    private NewMyOrderActivity myOrder() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMyOrderActivity.class);
        intent.putExtra("from_live_show", false);
        final NewMyOrderActivity order = (NewMyOrderActivity) AppRunner.start(NewMyOrderActivity.class, intent);
        AppRunner.until(() -> segments(order).size() == 4, WAIT);
        AppRunner.run(200);
        return order;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, NBeanSegmentInfo> segments(NewMyOrderActivity order) throws Exception {
        Field f = NewMyOrderActivity.class.getDeclaredField("mSegmentMap");
        f.setAccessible(true);
        return (Map<String, NBeanSegmentInfo>) f.get(order);
    }

    private static NBeanSegmentInfo segment(NewMyOrderActivity order, String title) throws Exception {
        NBeanSegmentInfo s = segments(order).get(title);
        assertNotNull(title, s);
        return s;
    }

    /** The acceptance screen as the order list's stage button starts it, after its list arrived. */
    private static AcceptanceActivity acceptance(NBeanSegmentInfo segment) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcceptanceActivity.class);
        intent.putExtra("orderId", "5001");
        intent.putExtra("segment", segment);
        final AcceptanceActivity a = (AcceptanceActivity) AppRunner.start(AcceptanceActivity.class, intent);
        AppRunner.until(() -> ((ListView) a.findViewById(R.id.lv_acceptance)).getAdapter() != null, WAIT);
        AppRunner.run(100);
        return a;
    }

    private static void tapItem(Activity a, int position) throws Exception {
        ListView list = (ListView) a.findViewById(R.id.lv_acceptance);
        // The screen ignores taps within 500 ms of the previous one.
        AppRunner.run(600);
        list.performItemClick(list.getChildAt(position), position, list.getAdapter().getItemId(position));
    }

    /** The main screen for the saved login, on its Mine tab once the menu arrived. */
    private MJB_MainActivity mineTab() throws Exception {
        Activity splash = AppRunner.launch();
        final MJB_MainActivity main = (MJB_MainActivity) AppRunner.next(splash, WAIT);
        main.findViewById(R.id.radio_button_user).performClick();
        final ListView menu = (ListView) main.findViewById(R.id.lv_mine_items);
        try {
            AppRunner.until(() -> menu.getAdapter() != null && menu.getAdapter().getCount() == 2, WAIT);
        } catch (AssertionError e) {
            throw new AssertionError(AppRunner.describe(main), e);
        }
        return main;
    }

    /** Taps the Mine menu item with this title and starts the screen it opens. */
    private static Activity open(Activity main, String title, Class<?> expected) throws Exception {
        ListView menu = (ListView) main.findViewById(R.id.lv_mine_items);
        View label = find(main.getWindow().getDecorView(), title);
        for (int group = 0; label == null && group < menu.getAdapter().getCount(); group++) {
            menu.setSelection(group);
            AppRunner.run(200);
            label = find(main.getWindow().getDecorView(), title);
        }
        assertNotNull(title, label);
        View cell = label;
        while (!(cell.getParent() instanceof android.widget.AdapterView)) {
            cell = (View) cell.getParent();
        }
        AppRunner.tap(cell);
        Activity next = AppRunner.next(main, WAIT);
        assertEquals(expected, next.getClass());
        return next;
    }

    /** The coupon names that the coupon screen's tab of this type (0 unused, 1 used, 2 expired) lists. */
    private static List<String> couponNames(Activity tickets, int type) {
        List<String> names = new ArrayList<>();
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) tickets).getSupportFragmentManager().getFragments()) {
            if (f instanceof NewGiftTicketFragment && f.getView() != null
                    && f.getArguments().getInt(NewGiftTicketFragment.TICKET_TYPE) == type) {
                ListView list = (ListView) f.getView().findViewById(R.id.base_listView);
                android.widget.ListAdapter adapter = list.getAdapter();
                if (adapter instanceof android.widget.HeaderViewListAdapter) {
                    adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
                }
                for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                    View row = adapter.getView(i, null, list);
                    names.add(((TextView) row.findViewById(R.id.txt_gift_ticket_title)).getText().toString());
                }
            }
        }
        return names;
    }

    /** The wallet's head (balance, "兑换", "美家券"): the first header of its list. */
    private static View walletHead(Activity wallet) {
        ListView list = (ListView) wallet.findViewById(R.id.listView_wallet);
        return list.getAdapter().getView(0, null, list);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    private static boolean textContaining(Activity a, String part) {
        for (String t : AppRunner.texts(a)) {
            if (t.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<WebView> webViews(Activity a) {
        List<WebView> out = new ArrayList<>();
        collectWebViews(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collectWebViews(View v, List<WebView> out) {
        if (v instanceof WebView) {
            out.add((WebView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectWebViews(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * The known user saved the way the login screens save a login: setUserBeanInfo with the
     * user as api/user/login returns it, then setIsLogin(true).
     */
    private void saveLogin() {
        UserBean user = new UserBean();
        user.setId(USER_ID);
        user.setMobile(MOBILE);
        user.setNickname(NICKNAME);
        user.setUser_token(TOKEN);
        user.setShopToken("");
        user.setUserPartner("No");
        user.setOrdered("Yes");
        UserFileBean avatar = new UserFileBean();
        avatar.setUrl("http://v5.owner.homebuild.example/static/avatar_1001.png");
        user.setAvatar(avatar);
        CityBean city = new CityBean();
        city.setId(1);
        city.setName("成都");
        user.setCity(city);
        prefs.setUserBeanInfo(user);
        prefs.setIsLogin(true);
    }

    /**
     * SharedPreferMgr keeps its preferences and user in static fields, which outlive a test in
     * Robolectric's sandbox: bind a new one to this test's application, as at process start.
     */
    private static SharedPreferMgr freshPreferences() throws Exception {
        for (String name : new String[]{"sInstance", "mPreferences", "mEditor"}) {
            Field f = SharedPreferMgr.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        SharedPreferMgr prefs = SharedPreferMgr.getInstance();
        prefs.init(RuntimeEnvironment.getApplication());
        return prefs;
    }
}
