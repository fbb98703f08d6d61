package com.meldarex.meijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarex.meijia.activity.InvitationActivity;
import com.meldarex.meijia.activity.user.ExchangeCodeActivity;
import com.meldarex.meijia.invitation.ConfirmSendMessage;
import com.meldarex.meijia.invitation.InvitationMessageActivity;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.meldarex.meijia.module.Bean.CityBean;
import com.meldarex.meijia.module.Bean.NBeanOrder;
import com.meldarex.meijia.module.Bean.NBeanPicture;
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
import com.meldarex.meijia.module.mine.v.NewMyShoppingCartActivity;
import com.meldarex.meijia.module.mine.v.NewMyOrderActivity;
import com.meldarex.meijia.module.mine.v.NewTJYJActivity;
import com.meldarex.meijia.module.mine.v.OrderDataChangeActivity;
import com.meldarex.meijia.module.mine.v.OrderListActivity;
import com.meldarex.meijia.module.mine.v.PhaseEvaluationActivity;
import com.meldarex.meijia.module.mine.v.PhaseEvaluationResultActivity;
import com.meldarex.meijia.module.mine.v.ProjectTotalEvaluateActivity;
import com.meldarex.meijia.module.mine.v.RenovationOrderActivity;
import com.meldarex.meijia.module.mine.v.RewardDetailsActivity;
import com.meldarex.meijia.module.mine.v.RewardsActivity;
import com.meldarex.meijia.module.mine.v.TextEnterActivity;
import com.meldarex.meijia.module.mine.v.UserInfoActivity;
import com.meldarex.meijia.module.mine.v.WebCommonActivity;
import com.meldarex.meijia.module.mine.v.WebContractDetailActivity;
import com.meldarex.meijia.module.web.NewLiveShowActivity;
import com.meldarex.meijia.wxapi.WXPayEntryActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The Mine tab's order and account jobs for the known user with the seeded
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
    private String seededOrder;
    private ActivityController<MJB_MainActivity> mainScreen;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        System.clearProperty("baidu.location");
        FragmentFactory.map = new HashMap<>();
        prefs = AppRunner.freshPreferences();
        AppRunner.saveKnownUser(prefs);
        seededOrder = JSON.toJSONString(order5001(), SerializerFeature.DisableCircularReferenceDetect);
    }

    /** Puts order 5001 back as seeded, and drops the 尾款 coupon of the payment test: the jobs above change them on the server. */
    @After
    public void restoreOrder() {
        JSONObject order = order5001();
        synchronized (StubServer.data()) {
            order.clear();
            order.putAll(JSON.parseObject(seededOrder, Feature.OrderedField));
            StubServer.data().array("coupons").removeIf(c -> ((JSONObject) c).getIntValue("id") == 8099);
        }
    }

    /**
     * Mine "装修直播" → "装修阶段验收与评价" shows the order's stages as the server holds them,
     * each with its acceptance button: the result of the accepted one, 验收 for the one 100% done.
     */
    @Test
    public void myOrderShowsStagesFromServer() throws Exception {
        final NewMyOrderActivity order = myOrder();
        assertEquals("100%", segment(order, "水电阶段").percent);
        assertEquals("No_Acceptance", segment(order, "水电阶段").complete);
        assertNotNull(onOrderList(order, "查看拆改阶段验收结果"));
        assertNotNull(onOrderList(order, "水电阶段验收"));
        assertNotNull(onOrderList(order, "查看泥水阶段验收标准"));
        assertNotNull(onOrderList(order, "当前阶段"));
        // The nine order steps before the stages count no items and claim none done.
        ExpandableListView list = (ExpandableListView) order.findViewById(R.id.expandablelist);
        for (int group = 1; group <= 9; group++) {
            list.setSelectedGroup(group);
            AppRunner.run(100);
            int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
            assertEquals(null, shown(list.getChildAt(flat - list.getFirstVisiblePosition()), "已完成"));
        }
    }

    /**
     * The 订单详情 card opened after the scheme card offers no 确认方案; "确认方案" → "满意"
     * while the deposit is due is refused (no scheme yet); at the scheme step it confirms it.
     */
    @Test
    public void confirmSchemeFromOrder() throws Exception {
        order5001().put("new_step", "NewDownPayment");
        NewMyOrderActivity order = myOrder();
        tapGroup(order, 4);
        tapGroup(order, 1);
        ExpandableListView list = (ExpandableListView) order.findViewById(R.id.expandablelist);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        assertEquals(null, shown(list.getChildAt(flat - list.getFirstVisiblePosition()), "确认方案"));
        AppRunner.tap(onOrderList(order, "确认方案"));
        AppRunner.run(100);
        AppRunner.tap(AppRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "满意"));
        AppRunner.until(() -> "设计师还未出方案".equals(ShadowToast.getTextOfLatestToast()), WAIT);
        assertEquals("NewDownPayment", order5001().getString("new_step"));

        order5001().put("new_step", "NewDecorationPlan");
        AppRunner.tap(onOrderList(order, "确认方案"));
        AppRunner.run(100);
        AppRunner.tap(AppRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "满意"));
        AppRunner.until(() -> "NewDigitalContract".equals(order5001().getString("new_step")), WAIT);
        AppRunner.until(() -> "方案确认成功".equals(ShadowToast.getTextOfLatestToast()), WAIT);
    }

    /**
     * While the deposit is due, "修改信息" → 套餐 局部换新·厨卫 (确定) → 产权面积 120 → 提交
     * changes the package and the area on the server.
     */
    @Test
    public void editOrderAreaFromOrder() throws Exception {
        order5001().put("new_step", "NewDownPayment");
        NewMyOrderActivity order = myOrder();
        tapGroup(order, 1);
        AppRunner.tap(onOrderList(order, "修改信息"));
        Activity change = AppRunner.next(order, WAIT);
        assertEquals(OrderDataChangeActivity.class, change.getClass());
        AppRunner.tap(change.findViewById(R.id.lly_style));
        Intent pick = shadowOf(change).getNextStartedActivityForResult().intent;
        Activity style = AppRunner.start(Class.forName(pick.getComponent().getClassName()), pick);
        final GridView types = (GridView) style.findViewById(R.id.gv_type);
        AppRunner.until(() -> types.getCount() == 3, WAIT);
        assertShown(types.getChildAt(2));
        types.performItemClick(types.getChildAt(2), 2, 0);
        // The chosen package is white on orange, the others grey on light grey.
        AppRunner.until(() -> background(types, 2) == 0xFFFF6A3C, WAIT);
        assertEquals(0xFFEEEEEE, background(types, 0));
        AppRunner.tap(style.findViewById(R.id.btn_submit));
        shadowOf(change).receiveResult(pick, shadowOf(style).getResultCode(), shadowOf(style).getResultIntent());
        assertEquals("局部换新·厨卫", text(change, R.id.tv_style));
        AppRunner.tap(change.findViewById(R.id.fly_acreage));
        Intent ask = shadowOf(change).getNextStartedActivityForResult().intent;
        Activity enter = AppRunner.start(TextEnterActivity.class, ask);
        ((EditText) enter.findViewById(R.id.et_value)).setText("120");
        AppRunner.tap(enter.findViewById(R.id.btn_save));
        shadowOf(change).receiveResult(ask, shadowOf(enter).getResultCode(), shadowOf(enter).getResultIntent());
        AppRunner.tap(change.findViewById(R.id.btn_submit));
        AppRunner.until(() -> "120.00".equals(order5001().getString("acreage_property")), WAIT);
        assertEquals("局部换新·厨卫", order5001().getJSONObject("goods_package").getString("name"));
        AppRunner.until(change::isFinishing, WAIT);
    }

    /** "水电阶段验收": each item ticked is stored, then "评价" accepts the stage on the server. */
    @Test
    public void acceptanceItemTickIsStored() throws Exception {
        final Activity first = acceptance(myOrder());
        assertEquals("4", text(first, R.id.allacceptnum));
        for (int i = 0; i < 4; i++) {
            tapItem(first, i);
            final String n = String.valueOf(i + 1);
            AppRunner.until(() -> n.equals(text(first, R.id.acceptednum)), WAIT);
        }
        assertEquals("评价", text(first, R.id.btn_acceptance));
        AppRunner.tap(first.findViewById(R.id.btn_acceptance));
        assertEquals(PhaseEvaluationActivity.class, AppRunner.next(first, WAIT).getClass());
        assertTrue(segment5001(3).getBooleanValue("checked"));
    }

    /**
     * Accepting with items left unticked asks first; on the evaluation screen the rules
     * button shows 打赏说明 (choosing 已解决 fades 未解决), and the tip sent is the last amount tapped
     * (20, then 100), as the result page shows.
     */
    @Test
    public void acceptSegmentThenEvaluateWithTip() throws Exception {
        Activity acceptance = acceptance(myOrder());
        AppRunner.tap(acceptance.findViewById(R.id.btn_acceptance));
        AppRunner.run(100);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("本阶段还有子项没有打钩\n确认要全部验收吗？"));
        AppRunner.tap(ask.getWindow().getDecorView().findViewById(R.id.tv_rightbtn));
        final Activity evaluation = AppRunner.next(acceptance, WAIT);
        assertEquals(PhaseEvaluationActivity.class, evaluation.getClass());

        final GridView amounts = (GridView) evaluation.findViewById(R.id.gridView_money);
        AppRunner.until(() -> amounts.getAdapter() != null && amounts.getAdapter().getCount() == 3, WAIT);
        // The rules button: 打赏说明 shows its rows and closes its loading box.
        AppRunner.tap(evaluation.findViewById(R.id.iv_base_share));
        final Activity rules = AppRunner.next(evaluation, WAIT);
        AppRunner.until(() -> AppRunner.texts(rules).contains("打赏的钱给了谁？"), WAIT);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // 已解决 chosen: it keeps its full image, 未解决's worded image fades.
        AppRunner.tap(rules.findViewById(R.id.img_btn_resolved));
        AppRunner.run(200);
        ImageButton unresolved = (ImageButton) rules.findViewById(R.id.img_btn_unresolved);
        assertNotNull(unresolved.getDrawable());
        assertEquals(128, unresolved.getImageAlpha());
        assertEquals(255, ((ImageButton) rules.findViewById(R.id.img_btn_resolved)).getImageAlpha());
        AppRunner.tap(evaluation.findViewById(R.id.ll_exceptional));
        AppRunner.run(200);
        AppRunner.tap(amounts.getChildAt(0).findViewById(R.id.ll_item_money));
        AppRunner.run(200);
        AppRunner.tap(amounts.getChildAt(2).findViewById(R.id.ll_item_money));
        AppRunner.run(200);
        ((EditText) evaluation.findViewById(R.id.et_phaseEvaluation)).setText("墙面刷得很平整");
        AppRunner.tap(evaluation.findViewById(R.id.tv_sumbt_phashEvaluation));

        final Activity result = AppRunner.next(evaluation, WAIT);
        assertEquals(PhaseEvaluationResultActivity.class, result.getClass());
        AppRunner.until(() -> textContaining(result, "100.0元小费"), WAIT);
        assertEquals(100.0, segment5001(3).getJSONObject("member_comment").getDoubleValue("money"), 0);
    }

    /** A completed order's "评价项目" stores the rating, sent as JSON in the query string. */
    @Test
    public void rateProjectFromOrder() throws Exception {
        order5001().put("status", "Completed");
        NewMyOrderActivity order = myOrder();
        AppRunner.tap(order.findViewById(R.id.btn_bottomOrder));
        Activity rate = AppRunner.next(order, WAIT);
        assertEquals(ProjectTotalEvaluateActivity.class, rate.getClass());
        AppRunner.run(500);
        // The order's supervisor is rated in the 项目管家 row, beside the designer and the manager.
        assertTrue(AppRunner.texts(rate).toString(), AppRunner.texts(rate).containsAll(Arrays.asList("张设计", "赵经理", "陈监理")));
        ((EditText) rate.findViewById(R.id.et_totalEvaluate)).setText("整体满意，按期完工");
        AppRunner.tap(rate.findViewById(R.id.btn_totalprojectEvaluate));
        AppRunner.until(() -> "Yes".equals(order5001().getString("evaluation")), WAIT);
        assertEquals("整体满意，按期完工", order5001().getJSONObject("comment").getJSONObject("comment").getString("content"));
        assertEquals("801", order5001().getJSONObject("comment").getJSONObject("foreman").getString("relate_id"));
    }

    /**
     * Mine "装修订单" lists the payments under 支付记录; the paid 首款 offers no coupon;
     * the unpaid 尾款 opens the cashier with its amount; the Alipay service never pays, so the app
     * shows the failure; 银行转账 shows the company's account. WeChat cancelled leaves 尾款 unpaid;
     * WeChat paid, the open page reloads: 尾款 reads 已支付, offers no coupon, and 支付记录 lists it. A new booking's
     * 首款 and 尾款, with no amount yet, offer nothing to pay.
     */
    @Test
    public void payFinalPaymentFromOrder() throws Exception {
        StubServer.data().array("coupons").add(JSON.parseObject("{\"member_id\": 1001, \"id\": 8099, \"money\": \"30\", "
                + "\"name\": \"尾款红包\", \"use_to\": \"装修尾款抵扣\", \"state\": \"unused\"}"));
        Activity orders = open(mineTab(), "装修订单", RenovationOrderActivity.class);
        AppRunner.until(() -> AppRunner.find(orders.getWindow().getDecorView(), "尾款") != null, WAIT);
        AppRunner.tap(orders.findViewById(R.id.tv_base_left));
        final Activity records = AppRunner.next(orders, WAIT);
        final ListView list = (ListView) records.findViewById(R.id.activity_base_listView);
        AppRunner.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, WAIT);
        List<String> first = texts(list.getAdapter().getView(0, null, list));
        assertTrue(first.toString(), first.contains("¥65268"));
        AppRunner.tap((View) shown(orders.getWindow().getDecorView(), "首款").getParent());
        AppRunner.run(300);
        assertNull(shown(orders.getWindow().getDecorView(), "开工红包  ¥500"));

        AppRunner.tap((View) shown(orders.getWindow().getDecorView(), "尾款").getParent());
        AppRunner.run(300);
        assertNotNull(shown(orders.getWindow().getDecorView(), "尾款红包  ¥30"));
        AppRunner.tap(shown(orders.getWindow().getDecorView(), "支付"));
        AppRunner.run(100);
        AppRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.rl_rOrderWeiChat));
        final Activity cashier = AppRunner.next(orders, WAIT);
        assertTrue(AppRunner.texts(cashier).toString(), AppRunner.texts(cashier).contains("共21756元"));
        int asked = payInfoRequests();
        AppRunner.tap(cashier.findViewById(R.id.view_byAli));
        AppRunner.tap(cashier.findViewById(R.id.btn_submitevaluation));

        AppRunner.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), WAIT);
        assertEquals(asked + 1, payInfoRequests());
        assertFalse(cashier.isFinishing());
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertFalse("broadcast_order_pay".equals(sent.getAction()));
        }
        // 银行转账 shows the payee, the bank and the account, each under its label.
        AppRunner.tap(shown(orders.getWindow().getDecorView(), "支付"));
        AppRunner.run(100);
        AppRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.rl_rOrderBank));
        final Activity bank = AppRunner.next(orders, WAIT);
        AppRunner.until(() -> AppRunner.texts(bank).contains("成都美家装饰工程有限公司"), WAIT);
        assertTrue(AppRunner.texts(bank).containsAll(Arrays.asList("收款人：", "开户行：", "账号：")));
        assertEquals("招商银行成都高新支行", text(bank, R.id.tv_receiveBankName));
        // WeChat: cancelled, nothing is paid; paid, its notify pays 尾款.
        AppRunner.installWeChat();
        AppRunner.tap(cashier.findViewById(R.id.view_byWeixin));
        AppRunner.tap(cashier.findViewById(R.id.btn_submitevaluation));
        AppRunner.start(WXPayEntryActivity.class, HomeJobsTest.weChatAnswers(-2));
        assertEquals(2, order5001().getJSONArray("payments").size());
        AppRunner.tap(cashier.findViewById(R.id.btn_submitevaluation));
        Activity result = AppRunner.start(WXPayEntryActivity.class, HomeJobsTest.weChatAnswers(0));
        AppRunner.tap(result.findViewById(R.id.btn_confir));
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(result);
        // The 装修订单 page still open reloads its order.
        AppRunner.until(() -> Collections.frequency(AppRunner.texts(orders), "已支付") == 3, WAIT);
        assertFalse(AppRunner.texts(orders).contains("支付"));
        assertNull(shown(orders.getWindow().getDecorView(), "尾款红包  ¥30"));
        Thread.sleep(1000); // the page takes one tap a second
        AppRunner.tap(orders.findViewById(R.id.tv_base_left));
        final ListView paidList = (ListView) AppRunner.next(orders, WAIT).findViewById(R.id.activity_base_listView);
        AppRunner.until(() -> paidList.getAdapter() != null && paidList.getAdapter().getCount() == 3, WAIT);
        assertTrue(texts(paidList.getAdapter().getView(0, null, paidList)).contains("¥21756"));
        // A new booking: 首款 and 尾款 have no amount yet.
        UserBean user = AppRunner.newUser();
        prefs.setUserBeanInfo(user);
        AppRunner.http("POST", "api/mainpackage/reservation?user_token=" + user.getUser_token());
        final Activity fresh = AppRunner.start(RenovationOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), RenovationOrderActivity.class));
        AppRunner.until(() -> Collections.frequency(AppRunner.texts(fresh), "暂无金额") == 2, WAIT);
        assertEquals(1, Collections.frequency(AppRunner.texts(fresh), "支付")); // the deposit's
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

    /**
     * Mine "电子合同": the contract the company signed is 核实合同; the owner checks the
     * contract, confirms name and ID card, enters the SMS code (验证 without it is refused), and
     * the contract is signed; "查看合同" goes back to the contract, which no longer offers 确认签署.
     */
    @Test
    public void contractsListFromMineTab() throws Exception {
        order5001().put("signature_step", "Single");
        final Activity list = open(mineTab(), "电子合同", OrderListActivity.class);
        final ListView contracts = (ListView) list.findViewById(R.id.listview_orders);
        AppRunner.until(() -> contracts.getVisibility() == View.VISIBLE && contracts.getAdapter().getCount() == 1, WAIT);
        assertTrue(texts(contracts).contains("合同编号：C5001"));
        AppRunner.tap(AppRunner.find(contracts, "核实合同"));
        final Activity contract = AppRunner.next(list, WAIT);
        AppRunner.tap(contract.findViewById(R.id.btn_download_file));
        Activity person = AppRunner.next(contract, WAIT);
        ((EditText) person.findViewById(R.id.et_name)).setText("王芳");
        ((EditText) person.findViewById(R.id.et_user_id)).setText("510107199001012026");
        AppRunner.tap(person.findViewById(R.id.btn_to_next));
        final Activity validate = AppRunner.next(person, WAIT);
        AppRunner.until(() -> text(validate, R.id.btn_code).endsWith("秒后重发") && !ShadowDialog.getLatestDialog().isShowing(), WAIT);
        // 验证 before the code is typed says it is missing and leaves no loading dialog up.
        AppRunner.tap(validate.findViewById(R.id.btn_validate));
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        AppRunner.type(validate.findViewById(R.id.et_code), StubServer.data().lastSmsCode());
        AppRunner.tap(validate.findViewById(R.id.btn_validate));
        AppRunner.until(() -> "Both".equals(order5001().getString("signature_step")), WAIT);
        AppRunner.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_view_contract) != null, WAIT);
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_view_contract));
        assertTrue(validate.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(contract);
        AppRunner.until(() -> !AppRunner.texts(contract).contains("确认签署"), WAIT);
        // Back on the list, the contract reads signed.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(list);
        AppRunner.until(() -> texts(contracts).contains("查看合同") && !texts(contracts).contains("核实合同"), WAIT);
    }

    /** Mine "装修直播" opens the live page of the user's order with the user's token. */
    @Test
    public void liveShowFromMineTab() throws Exception {
        Activity live = open(mineTab(), "装修直播", NewLiveShowActivity.class);
        assertEquals("https://web-api.homedecor.example/html/live/?order_id=5001&mjb_token=" + TOKEN + "&is_app=1",
                shadowOf(webViews(live).get(0)).getLastLoadedUrl());
    }

    /**
     * The rewards screen, as RewardsActivity.actionStart opens it for a live-album photo
     * (no current screen reaches it): the balance shows, a 50 tip is taken from it.
     */
    @Test
    public void tipFromLiveAlbum() throws Exception {
        Activity main = mineTab();
        NBeanOrder order = new NBeanOrder();
        order.id = "5001";
        NBeanPicture photo = new NBeanPicture();
        photo.stage_standard_id = "61";
        RewardsActivity.actionStart(main, order, photo);
        final Activity rewards = AppRunner.next(main, WAIT);
        AppRunner.until(() -> "200.00元".equals(text(rewards, R.id.tv_money_rest)), WAIT);
        AppRunner.until(() -> "50".equals(text(rewards, R.id.tv_rmb2)), WAIT);
        AppRunner.tap(rewards.findViewById(R.id.btn_amount2));
        AppRunner.tap(rewards.findViewById(R.id.btn_commit));
        AppRunner.run(100);
        AppRunner.tap(AppRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        final Activity details = AppRunner.next(rewards, WAIT);
        assertTrue(AppRunner.texts(details).contains("一个红包，共50元"));
        assertEquals(150.0, order5001().getDoubleValue("reward_balance"), 0);
        // The process killed in the background, the details are made again from their intent.
        Field list = RewardDetailsActivity.class.getDeclaredField("mList");
        list.setAccessible(true);
        list.set(null, new ArrayList<>());
        Field total = RewardDetailsActivity.class.getDeclaredField("totalMoney");
        total.setAccessible(true);
        total.set(null, null);
        Activity again = AppRunner.start(RewardDetailsActivity.class, details.getIntent());
        assertTrue(AppRunner.texts(again).contains("一个红包，共50元"));
        ListView shares = (ListView) again.findViewById(R.id.xListView);
        assertEquals(3, shares.getAdapter().getCount()); // the header and the two shares
    }

    /**
     * Mine "我的钱包" shows the balance, the unused coupons (软装券 ended on 2024-12-31) and the
     * city's activities, each with its line under the title.
     */
    @Test
    public void walletFromMineTab() throws Exception {
        final Activity wallet = open(mineTab(), "我的钱包", MyWalletActivity.class);
        final View head = walletHead(wallet);
        AppRunner.until(() -> "128.50".equals(((TextView) head.findViewById(R.id.tv_money)).getText().toString()), WAIT);
        AppRunner.until(() -> "1张".equals(((TextView) head.findViewById(R.id.tv_ticketnum)).getText().toString()), WAIT);
        // The city's activities, listed below.
        ListView list = (ListView) wallet.findViewById(R.id.listView_wallet);
        final ListView activities = (ListView) list.getAdapter().getView(1, null, list).findViewById(R.id.listview_activity);
        AppRunner.until(() -> activities.getAdapter() != null && activities.getAdapter().getCount() == 2, WAIT);
        assertEquals(Arrays.asList("免费设计季", "上门量房+效果图全免费"), texts(activities.getAdapter().getView(0, null, activities)));
        // 老房翻新补贴 ended on 2024-10-31: its row is marked as over.
        View ended = activities.getAdapter().getView(1, null, activities);
        assertTrue(texts(ended).contains("老房翻新补贴"));
        assertEquals(R.mipmap.icon_activity_overdue, shadowOf(ended.findViewById(R.id.item_ll_wallet_Bg).getBackground()).getCreatedFromResId());
    }

    /** Mine "我的钱包" → "美家券" shows the coupons of each state in its tabs; one past its end date is expired. */
    @Test
    public void couponsTabsFromWallet() throws Exception {
        Activity wallet = open(mineTab(), "我的钱包", MyWalletActivity.class);
        AppRunner.tap(walletHead(wallet).findViewById(R.id.item_ticket));
        final Activity tickets = AppRunner.next(wallet, WAIT);
        assertEquals(NewGiftTicketActivity.class, tickets.getClass());
        List<String> tabs = AppRunner.texts(tickets);
        assertTrue(tabs.toString(), tabs.containsAll(java.util.Arrays.asList("未使用", "已使用", "已过期")));
        AppRunner.until(() -> couponNames(tickets, 0).size() == 1 && couponNames(tickets, 1).size() == 1
                && couponNames(tickets, 2).size() == 2, WAIT);
        assertEquals(java.util.Arrays.asList("开工红包"), couponNames(tickets, 0));
        assertEquals(java.util.Arrays.asList("量房礼券"), couponNames(tickets, 1));
        assertEquals(java.util.Arrays.asList("软装券", "春节红包"), couponNames(tickets, 2));
    }

    /**
     * Mine "我的钱包" → "兑换": no code can't be sent; an unknown code shows the server's
     * refusal and keeps the screen; the seeded code gives the user its coupon, closes the screen and
     * raises the wallet's count; the same code again is refused.
     */
    @Test
    public void redeemCodeFromWallet() throws Exception {
        Activity wallet = open(mineTab(), "我的钱包", MyWalletActivity.class);
        final TextView count = (TextView) walletHead(wallet).findViewById(R.id.tv_ticketnum);
        AppRunner.until(() -> "1张".equals(count.getText().toString()), WAIT);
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
        AppRunner.until(() -> "2张".equals(count.getText().toString()), WAIT);

        Thread.sleep(1000); // the wallet takes one tap a second
        AppRunner.tap(walletHead(wallet).findViewById(R.id.item_exchange));
        Activity again = AppRunner.next(wallet, WAIT);
        ((EditText) again.findViewById(R.id.cet_exchangeCode)).setText("MJB2024GIFT");
        AppRunner.tap(again.findViewById(R.id.btn_request));
        AppRunner.until(() -> "兑换码已被使用".equals(ShadowToast.getTextOfLatestToast()), WAIT);
        assertFalse(again.isFinishing());
    }

    /**
     * Mine header → profile → nickname, then a new avatar from the gallery: the server stores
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
            android.graphics.Bitmap chosen = android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888);
            chosen.eraseColor(android.graphics.Color.BLUE);
            shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", chosen));
            AppRunner.until(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()), WAIT);
            String avatar = StubServer.data().userById(USER_ID).getString("avatar");
            assertTrue(avatar, avatar.contains("/static/file_"));
            assertEquals(avatar, prefs.getUserBeanInfo().getAvatar().getUrl());
            assertEquals("王芳芳", StubServer.data().userById(USER_ID).getString("nickname"));
            // The profile then shows the picture at that url, which is the chosen one (200x200, blue).
            final android.widget.ImageView head = (android.widget.ImageView) info.findViewById(R.id.img_head);
            AppRunner.until(() -> head.getDrawable() instanceof android.support.v4.graphics.drawable.RoundedBitmapDrawable, WAIT);
            java.awt.image.BufferedImage served = javax.imageio.ImageIO.read(new java.net.URL(avatar));
            assertEquals(200, served.getWidth());
            int centre = served.getRGB(100, 100);
            assertTrue(Integer.toHexString(centre), (centre & 0xff) > 200 && (centre >> 16 & 0xff) < 40);
        } finally {
            StubServer.data().userById(USER_ID).put("nickname", NICKNAME);
        }
    }

    /**
     * The Mine share-and-earn item "我的奖励" opens its page for this user, and the page's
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

    /** Mine "我的选材" opens the order's material selection and DIY pages for this user. */
    @Test
    public void materialSelectionPagesForOrder() throws Exception {
        final Activity page = open(mineTab(), "我的选材", MyMaterialActivity.class);
        AppRunner.until(() -> !webViews(page).isEmpty(), WAIT);
        String url = shadowOf(webViews(page).get(0)).getLastLoadedUrl();
        assertNotNull(url);
        assertTrue(url, url.startsWith("https://m.mjbang.cn/order_room/detailNew?city_id=1&user_token=" + TOKEN));
        assertTrue(url, url.contains("order_id=5001"));

        // The screen turned (made anew, its pages restored): both pages still show the order; back leaves.
        ActivityController<MyMaterialActivity> screen = Robolectric.buildActivity(MyMaterialActivity.class, page.getIntent()).setup();
        final Activity turned = screen.recreate().get();
        AppRunner.until(() -> webViews(turned).size() == 2, WAIT);
        for (WebView web : webViews(turned)) {
            assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("order_id=5001"));
        }
        // The first screen, freed while the turned one is shown: its own pages go, the turned one's stay.
        AppRunner.until(() -> webViews(page).size() == 2, WAIT);
        List<WebView> first = webViews(page);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(page);
        for (WebView web : first) {
            assertTrue(shadowOf(web).wasDestroyCalled());
        }
        for (WebView web : webViews(turned)) {
            assertFalse(shadowOf(web).wasDestroyCalled());
        }
        turned.onBackPressed();
        assertTrue(turned.isFinishing());
    }

    /**
     * A new user, with no order, is shown no other user's order by 装修直播 and 我的选材;
     * once he has booked, back on Mine, 我的选材 shows his order; 消息 → 通知消息 has none of the
     * known user's notices.
     */
    @Test
    public void newUserSeesNoOtherUsersOrder() throws Exception {
        UserBean user = AppRunner.newUser();
        prefs.setUserBeanInfo(user);
        final Activity main = mineTab();
        String live = shadowOf(webViews(open(main, "装修直播", NewLiveShowActivity.class)).get(0)).getLastLoadedUrl();
        assertFalse(live, live.contains("order_id=5001"));
        final Activity page = open(main, "我的选材", MyMaterialActivity.class);
        AppRunner.until(() -> !webViews(page).isEmpty(), WAIT);
        String url = shadowOf(webViews(page).get(0)).getLastLoadedUrl();
        assertFalse(url, url.contains("order_id=5001"));

        // He books a package (the request the booking screens send), then comes back to Mine.
        String order = AppRunner.http("POST", "api/mainpackage/reservation?user_token=" + user.getUser_token())
                .getJSONObject("data").getString("order_id");
        final Object menu = ((ListView) main.findViewById(R.id.lv_mine_items)).getAdapter();
        mainScreen.pause().resume();
        AppRunner.until(() -> ((ListView) main.findViewById(R.id.lv_mine_items)).getAdapter() != menu, WAIT);
        final Activity mine = open(main, "我的选材", MyMaterialActivity.class);
        AppRunner.until(() -> !webViews(mine).isEmpty(), WAIT);
        url = shadowOf(webViews(mine).get(0)).getLastLoadedUrl();
        assertTrue(url, url.contains("order_id=" + order));

        final String mobile = prefs.getUserBeanInfo().getMobile();
        new com.meldarex.meijia.utils.NIMAuthUtil().nimLogin(mobile); // as the login screen does
        AppRunner.until(() -> mobile.equals(prefs.getAccount()) && com.netease.nimlib.sdk.NIMClient.getStatus() == com.netease.nimlib.sdk.StatusCode.LOGINED, WAIT);
        AppRunner.tap(main.findViewById(R.id.rl_mine_message));
        final Activity chats = AppRunner.next(main, WAIT);
        AppRunner.until(() -> AppRunner.find(chats.findViewById(R.id.rl_chat), "通知消息") != null, WAIT);
        assertFalse(texts(chats.findViewById(R.id.rl_chat)).contains("五一装修节优惠券已发放到您的账户"));
    }

    /**
     * Mine "系统消息" opens the system notices' page for this user; "我的软装" opens the shop's user
     * centre, and no item without a link (我的合同) fills the 我的装修 row.
     */
    @Test
    public void systemMessagesFromMineMenu() throws Exception {
        Activity main = mineTab();
        open(main, "我的软装", NewMyShoppingCartActivity.class);
        assertNull(AppRunner.find(main.findViewById(R.id.lv_mine_items), "我的合同"));
        Activity page = open(main, "系统消息", WebCommonActivity.class);
        String url = page.getIntent().getStringExtra("getUrl");
        assertTrue(url, url.startsWith("http://m.homebuild.example/message/system-list?city_id=1&user_token=" + TOKEN));
        // Neither sharing nor booking is offered on this page.
        assertFalse(page.findViewById(R.id.btn_weixin).isShown());
        assertFalse(page.findViewById(R.id.tv_appointmentAction).isShown());
    }

    // ------------------------------------------------------------------ helpers

    /** The order screen as Mine "装修直播" → "装修阶段验收与评价" opens it, after its stages arrived. */
    private NewMyOrderActivity myOrder() throws Exception {
        Activity live = open(mineTab(), "装修直播", NewLiveShowActivity.class);
        AppRunner.tap(live.findViewById(R.id.tv_appointmentAction));
        final NewMyOrderActivity order = (NewMyOrderActivity) AppRunner.next(live, WAIT);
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

    /** Scrolls the order screen's list, as a user would, until a view with this text shows. */
    private static View onOrderList(NewMyOrderActivity order, String text) throws Exception {
        ExpandableListView list = (ExpandableListView) order.findViewById(R.id.expandablelist);
        View found = shown(list, text);
        for (int i = 0; found == null && i < list.getCount(); i++) {
            list.setSelection(i);
            AppRunner.run(100);
            found = shown(list, text);
        }
        assertNotNull(text, found);
        return found;
    }

    /** Taps an order step row of the order screen's list, which opens its card. */
    private static void tapGroup(NewMyOrderActivity order, int group) throws Exception {
        ExpandableListView list = (ExpandableListView) order.findViewById(R.id.expandablelist);
        list.setSelectedGroup(group);
        AppRunner.run(100);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        View row = list.getChildAt(flat - list.getFirstVisiblePosition());
        assertShown(row);
        list.performItemClick(row, flat, 0);
        AppRunner.run(100);
    }

    /** The acceptance screen as the order list's "水电阶段验收" opens it, after its list arrived. */
    private static Activity acceptance(NewMyOrderActivity order) throws Exception {
        AppRunner.tap(onOrderList(order, "水电阶段验收"));
        final Activity a = AppRunner.next(order, WAIT);
        assertEquals(AcceptanceActivity.class, a.getClass());
        AppRunner.until(() -> ((ListView) a.findViewById(R.id.lv_acceptance)).getAdapter() != null, WAIT);
        AppRunner.run(100);
        return a;
    }

    private static void tapItem(Activity a, int position) throws Exception {
        ListView list = (ListView) a.findViewById(R.id.lv_acceptance);
        // The screen ignores taps within 500 ms of the previous one.
        Thread.sleep(600);
        list.setSelection(position);
        AppRunner.run(100);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertShown(row);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    /** The colour behind the name in the grid's cell. */
    private static int background(GridView grid, int position) {
        return ((GradientDrawable) grid.getChildAt(position).findViewById(R.id.radioButton1).getBackground()).getColor().getDefaultColor();
    }

    private static void assertShown(View v) {
        Rect r = new Rect();
        assertTrue("no area on screen", v != null && v.isShown() && v.getGlobalVisibleRect(r) && !r.isEmpty());
    }

    /** Order 5001 and its segments as the server stand-in holds them. */
    private static JSONObject order5001() {
        return StubServer.data().ordersOf(StubServer.data().userById(USER_ID)).get(0);
    }

    private static JSONObject segment5001(int segmentId) {
        for (Object s : order5001().getJSONArray("segments")) {
            if (((JSONObject) s).getIntValue("segment_id") == segmentId) {
                return (JSONObject) s;
            }
        }
        return null;
    }

    /** The main screen for the saved login, on its Mine tab once the menu arrived. */
    private MJB_MainActivity mineTab() throws Exception {
        Activity splash = AppRunner.launch();
        mainScreen = Robolectric.buildActivity(MJB_MainActivity.class, AppRunner.waitForIntent(splash, WAIT)).setup();
        final MJB_MainActivity main = mainScreen.get();
        AppRunner.tap(main.findViewById(R.id.radio_button_user));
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
        View label = AppRunner.find(menu, title);
        for (int group = 0; label == null && group < menu.getAdapter().getCount(); group++) {
            menu.setSelection(group);
            AppRunner.run(200);
            label = AppRunner.find(menu, title);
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

    /** The shown text view with this text, or null. */
    private static View shown(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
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
     * The contract page that "查看合同" opens after signing, started as OrderValidateMobileActivity
     * starts it: it opens on Android 14 and above, which ask each receiver it registers for an
     * export flag (Robolectric checks it only under robolectric.validateReceiverExportFlags), and
     * 下载 opens the contract's PDF link.
     */
    @Test
    public void contractPageOpensOnAndroid14() throws Exception {
        Activity main = mineTab();
        String pdf = "https://m.homebuild.example/contract/C5001.pdf";
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        try {
            WebContractDetailActivity.actionStart(main, pdf);
            Activity contract = AppRunner.next(main, WAIT);
            AppRunner.tap(contract.findViewById(R.id.btn_download_file));
            Intent download = shadowOf(contract).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(pdf, download.getDataString());
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
    }

    /**
     * The old Mine page's 邀请好友 (InvitationActivity, for a logged-in user) → 短信邀请: 全选 tapped
     * while the phone's contacts still load leaves the page as it is; 确定 with no one chosen
     * asks to confirm sending to 0 contacts, and 发送 there brings the user back to the page.
     */
    @Test
    public void smsInviteWhileContactsLoad() throws Exception {
        PausedExecutorService contactLoad = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(contactLoad);
        Activity invitation = AppRunner.start(InvitationActivity.class, new Intent());
        AppRunner.tap(invitation.findViewById(R.id.ll_message));
        Activity contacts = AppRunner.next(invitation, WAIT);
        AppRunner.tap(contacts.findViewById(R.id.img_selectAll));
        assertFalse(contacts.isFinishing());
        AppRunner.tap(contacts.findViewById(R.id.btn_invitationFriend));
        Intent confirm = AppRunner.waitForIntent(contacts, WAIT);
        assertEquals(ConfirmSendMessage.class.getName(), confirm.getComponent().getClassName());
        assertEquals(0, confirm.getIntExtra(InvitationMessageActivity.SELECTED_NUM_KEY, -1));
        Activity send = AppRunner.start(ConfirmSendMessage.class, confirm);
        AppRunner.tap(send.findViewById(R.id.btn_sendMessage));
        shadowOf(contacts).receiveResult(confirm, shadowOf(send).getResultCode(), null);
        assertFalse(contacts.isFinishing());
    }
}
