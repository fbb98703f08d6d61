package com.meldarex.meijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarex.meijia.adapter.NewNeighborCycleAdapter;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BeanNeightborCycle;
import com.meldarex.meijia.module.Bean.CityBean;
import com.meldarex.meijia.module.Bean.NBeanCommentList;
import com.meldarex.meijia.module.Bean.NBeanPraiseList;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.Bean.UserFileBean;
import com.meldarex.meijia.module.home.v.MyOrderActivity;
import com.meldarex.meijia.module.home.v.SiteActivity;
import com.meldarex.meijia.module.main.v.FragmentFactory;
import com.meldarex.meijia.module.mine.v.NewCollectionActivity;
import com.meldarex.meijia.module.renderings.v.CaseDetailActivity;
import com.meldarex.meijia.module.renderings.v.DesignerActivity;
import com.meldarex.meijia.module.renderings.v.DesignerFragment;
import com.meldarex.meijia.module.renderings.v.HotRenderingFragment;
import com.meldarex.meijia.module.renderings.v.ModelHomeActivity;
import com.meldarex.meijia.module.renderings.v.NewDesignerDetailsActivity;
import com.meldarex.meijia.module.renderings.v.NewExperienceHomeFragment;
import com.meldarex.meijia.module.renderings.v.NewRenderingFragment;
import com.meldarex.meijia.module.renderings.v.OldCaseDetailActivity;
import com.meldarex.meijia.module.main.v.MJB_MainActivity;
import com.meldarex.meijia.module.mine.v.NewMyShoppingCartActivity;
import com.meldarex.meijia.module.mine.v.WebDirectSeedingActivity;
import com.meldarex.meijia.widget.UMengShareDialog;
import com.meldarex.meijia.widget.mjbRefreshLayout.other.BGARefreshLayout;
import com.youzan.sdk.web.plugin.YouzanBrowser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/**
 * Renderings, mall and neighbour-circle jobs for a logged-in user, each
 * started from the main screen's tab.
 */
@RunWith(RobolectricTestRunner.class)
public class RenderingsMallCircleJobsTest {

    private static final long WAIT = 15000;
    private static final String MOBILE = "13800000001";
    private static final String TOKEN = "6b1f3c2a9d8e4f70a1b2c3d4e5f60718";
    private static final String NICKNAME = "王女士";

    @Before
    public void setUp() throws Exception {
        System.clearProperty("baidu.location");
        AppRunner.saveKnownUser(AppRunner.freshPreferences());
        // The tab pages are kept in a static map that only the main screen's onDestroy clears;
        // start as a new process does.
        FragmentFactory.map = new HashMap<>();
    }

    /**
     * The renderings tab lists the newest cases; a case opens its designer's case page; the
     * hot cases filter by a style, and a case's room picture opens the photo browser.
     */
    @Test
    public void renderingsTabListsCasesAndOpensCaseDetail() throws Exception {
        MJB_MainActivity main = mainScreen();
        NewRenderingFragment cases = renderingsPage(main, 0, NewRenderingFragment.class);
        final ListView list = (ListView) cases.getView().findViewById(R.id.base_listView);
        AppRunner.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, WAIT);
        // Newest first: 9002, by designer 302.
        View row = row(list, 0);
        assertEquals("轻奢现代两居", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("刘设计", ((TextView) row.findViewById(R.id.txt_name_title)).getText().toString());

        AppRunner.tap(row);
        Intent intent = AppRunner.waitForIntent(main, WAIT);
        assertEquals(CaseDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity detail = AppRunner.start(CaseDetailActivity.class, intent);
        WebView web = (WebView) detail.findViewById(R.id.web_case_detail);
        assertEquals("https://m.zhumengju.example/activity/design/designList?id=302&user_id=1001",
                shadowOf(web).getLastLoadedUrl());
        // The page's designer share calls its bridge on the web view's own thread: the share box opens.
        AppRunner.fromPage(web, "bridgeDesigner", "getWebInfo", "", "刘设计");
        AppRunner.until(() -> ShadowDialog.getLatestDialog() instanceof UMengShareDialog
                && ShadowDialog.getLatestDialog().isShowing(), WAIT);
        ShadowDialog.getLatestDialog().dismiss();
        // The designer's link opens the designer page; it shares the same way, and back after a
        // link in it goes back in the page, then leaves it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.zhumengju.example/activity/design/302"));
        Activity designer = AppRunner.start(DesignerActivity.class, AppRunner.waitForIntent(detail, WAIT));
        WebView page = (WebView) designer.findViewById(R.id.wv_designer);
        AppRunner.fromPage(page, "bridgeDesigner", "getWebInfo", "", "刘设计");
        AppRunner.until(() -> ShadowDialog.getLatestDialog() instanceof UMengShareDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((android.content.ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext() == designer, WAIT);
        ShadowDialog.getLatestDialog().dismiss();
        String home = shadowOf(page).getLastLoadedUrl();
        shadowOf(page).pushEntryToHistory(home);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://m.designer-app.example/activity/design/case/9002");
        shadowOf(page).pushEntryToHistory(shadowOf(page).getLastLoadedUrl());
        designer.onBackPressed();
        assertFalse(designer.isFinishing());
        assertEquals(home, page.getOriginalUrl());
        designer.onBackPressed();
        assertTrue(designer.isFinishing());

        // 热门: the style 现代简约 leaves the modern case only.
        View hot = renderingsPage(main, 1, HotRenderingFragment.class).getView();
        AppRunner.tap(hot.findViewById(R.id.rl_houseStyle));
        final ViewGroup styles = (ViewGroup) hot.findViewById(R.id.gv_houseStyle);
        AppRunner.until(() -> withText(styles, "现代简约") != null, WAIT);
        AppRunner.tap(withText(styles, "现代简约"));
        final ListView cases2 = (ListView) hot.findViewById(R.id.list_hot_rendering);
        AppRunner.until(() -> cases2.getCount() - cases2.getHeaderViewsCount() - cases2.getFooterViewsCount() == 1, WAIT);
        assertEquals("轻奢现代两居", ((TextView) row(cases2, firstRow(cases2)).findViewById(R.id.tv_name)).getText().toString());

        // The case's native page lists its rooms; a room's picture opens the photo browser.
        AppRunner.tap(row(cases2, firstRow(cases2)).findViewById(R.id.img_SearchNone));
        Activity native_ = AppRunner.next(main, WAIT);
        final ListView rooms = (ListView) native_.findViewById(R.id.lv_roomdetail);
        AppRunner.until(() -> rooms.getAdapter() != null && rooms.getCount() == 3, WAIT);
        AppRunner.tap(row(rooms, rooms.getHeaderViewsCount()).findViewById(R.id.img_casedetail));
        Activity photos = AppRunner.next(native_, WAIT);
        assertEquals("2/2", ((TextView) photos.findViewById(R.id.indicator)).getText().toString());
        assertEquals("客厅", ((TextView) photos.findViewById(R.id.tv_room)).getText().toString());
    }

    /** A hot case saved as favourite is kept by the server and listed among my favourites. */
    @Test
    public void saveFavouriteCaseAndSeeItInMyFavourites() throws Exception {
        MJB_MainActivity main = mainScreen();
        tapFirstHotCase(main);
        Intent intent = AppRunner.waitForIntent(main, WAIT);
        assertEquals(OldCaseDetailActivity.class.getName(), intent.getComponent().getClassName());

        Activity detail = AppRunner.start(OldCaseDetailActivity.class, intent);
        final TextView title = (TextView) detail.findViewById(R.id.indicator_oldCaseDetail);
        AppRunner.until(() -> "原木北欧三居".equals(title.getText().toString()), WAIT);
        final TextView count = (TextView) detail.findViewById(R.id.tv_colletcionNum);
        assertEquals("56", count.getText().toString());
        AppRunner.tap(detail.findViewById(R.id.img_collection));
        AppRunner.until(() -> "57".equals(count.getText().toString()), WAIT);
        assertEquals("已加入收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(java.util.Collections.singletonList(9001L), StubServer.data().favourites(1001));

        Activity favourites = AppRunner.start(NewCollectionActivity.class,
                new Intent(main, NewCollectionActivity.class));
        final ListView saved = (ListView) favourites.findViewById(R.id.base_listView);
        AppRunner.until(() -> saved.getAdapter() != null && saved.getAdapter().getCount() == 1, WAIT);
        View item = saved.getAdapter().getView(0, null, saved);
        assertEquals("原木北欧三居", ((TextView) item.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("57", ((TextView) item.findViewById(R.id.collectionNum)).getText().toString());

        // The saved case → 预约: one success dialog; 查看特权 opens the privileges page once.
        AppRunner.tap(row(saved, 0));
        Activity saved1 = AppRunner.next(favourites, WAIT);
        AppRunner.tap(saved1.findViewById(R.id.tv_appointmentAction));
        AppRunner.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_rightbtn) != null, WAIT);
        AppRunner.run(3000);
        java.util.List<android.app.Dialog> shown = new java.util.ArrayList<>();
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            Object owner = ((android.content.ContextWrapper) d.getContext()).getBaseContext();
            if (d.isShowing() && (owner == favourites || owner == saved1)) shown.add(d);
        }
        assertEquals(1, shown.size());
        AppRunner.tap(shown.get(0).findViewById(R.id.tv_rightbtn));
        assertEquals(MyOrderActivity.class.getName(), AppRunner.waitForIntent(saved1, WAIT).getComponent().getClassName());
        assertEquals(null, shadowOf(favourites).getNextStartedActivity());
    }

    /**
     * A "猜你喜欢" case opens its own case page; booking there shows the success box on that
     * page only, and the first case page, which booked nothing, is left without one.
     */
    @Test
    public void bookingFromASuggestedCaseLeavesTheFirstCasePageAlone() throws Exception {
        MJB_MainActivity main = mainScreen();
        tapFirstHotCase(main);
        Activity first = AppRunner.next(main, WAIT);
        final ListView rooms = (ListView) first.findViewById(R.id.lv_roomdetail);
        AppRunner.until(() -> rooms.getAdapter() != null && ((ViewGroup) row(rooms, rooms.getCount() - 1)
                .findViewById(R.id.gv_guessyoulike)).getChildCount() > 0, WAIT);
        ViewGroup guess = (ViewGroup) row(rooms, rooms.getCount() - 1).findViewById(R.id.gv_guessyoulike);
        String picked = ((TextView) guess.getChildAt(0).findViewById(R.id.tv_style)).getText().toString();
        AppRunner.tap(guess.getChildAt(0).findViewById(R.id.img_effect));
        Activity second = AppRunner.next(first, WAIT);
        final TextView title = (TextView) second.findViewById(R.id.indicator_oldCaseDetail);
        AppRunner.until(() -> title.getText().length() > 0, WAIT);
        assertEquals("the second page shows the tapped suggestion", picked, title.getText().toString());

        AppRunner.tap(second.findViewById(R.id.tv_appointmentAction));
        AppRunner.until(() -> shownBox(second) != null, WAIT);
        AppRunner.run(3000);
        assertEquals("the first case page, which booked nothing, shows the success box", null, shownBox(first));
        AppRunner.tap(shownBox(second).findViewById(R.id.tv_rightbtn));
        assertEquals(MyOrderActivity.class.getName(), AppRunner.waitForIntent(second, WAIT).getComponent().getClassName());
    }

    /** The designers page opens a designer's profile; "+关注" follows on the server. */
    @Test
    public void designerProfileFollow() throws Exception {
        MJB_MainActivity main = mainScreen();
        DesignerFragment designers = renderingsPage(main, 3, DesignerFragment.class);
        final RecyclerView list = (RecyclerView) designers.getView().findViewById(R.id.recyclerview);
        AppRunner.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(0) != null, WAIT);
        View holder = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("张设计", ((TextView) holder.findViewById(R.id.tv_name)).getText().toString());
        AppRunner.tap(holder.findViewById(R.id.img_background));
        Intent intent = AppRunner.waitForIntent(main, WAIT);
        assertEquals(NewDesignerDetailsActivity.class.getName(), intent.getComponent().getClassName());

        Activity profile = AppRunner.start(NewDesignerDetailsActivity.class, intent);
        // The header, with the name and "+关注", joins the list when the profile has loaded.
        AppRunner.until(() -> profile.findViewById(R.id.tv_nickname) != null
                && "张设计".equals(((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString()), WAIT);
        final TextView follow = (TextView) profile.findViewById(R.id.tv_follow);
        assertEquals("+关注", follow.getText().toString());
        AppRunner.tap(follow);
        AppRunner.until(() -> "已关注".equals(follow.getText().toString()), WAIT);
        assertEquals(java.util.Collections.singletonList(301), StubServer.data().follows(1001));

        // Tapped again, it unfollows.
        AppRunner.tap(follow);
        AppRunner.until(() -> "+关注".equals(follow.getText().toString()), WAIT);
        assertTrue(StubServer.data().follows(1001).isEmpty());
    }

    /** An experience home opens its page; "预约体验" books a visit on the server. */
    @Test
    public void experienceHomeBookVisit() throws Exception {
        MJB_MainActivity main = mainScreen();
        NewExperienceHomeFragment homes = renderingsPage(main, 2, NewExperienceHomeFragment.class);
        final ListView list = (ListView) homes.getView().findViewById(R.id.base_listView);
        // The banner row comes first.
        AppRunner.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, WAIT);
        View row = row(list, 1);
        assertEquals("王女士的家", ((TextView) row.findViewById(R.id.tv_peoplehouse)).getText().toString());
        assertEquals("98㎡,三室两厅,北欧,12.8万", ((TextView) row.findViewById(R.id.tv_house_details)).getText().toString());
        AppRunner.tap(row.findViewById(R.id.tv_experience));
        Intent intent = AppRunner.waitForIntent(main, WAIT);
        assertEquals(ModelHomeActivity.class.getName(), intent.getComponent().getClassName());

        Activity home = AppRunner.start(ModelHomeActivity.class, intent);
        WebView web = (WebView) home.findViewById(R.id.wv_webcommon);
        assertEquals("http://i.decor-app.example/xm/usershow/7001.html?channel=app_mjb", shadowOf(web).getLastLoadedUrl());
        AppRunner.tap(home.findViewById(R.id.tv_appointmentAction));
        AppRunner.until(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()), WAIT);
        // A second tap books nothing more; the server's answer is shown.
        AppRunner.tap(home.findViewById(R.id.tv_appointmentAction));
        AppRunner.until(() -> "您已预约过".equals(ShadowToast.getTextOfLatestToast()), WAIT);
        Map<String, String> booking = null;
        int bookings = 0;
        for (Map<String, String> s : StubServer.data().statistics()) {
            if ("reserve".equals(s.get("kind"))) {
                booking = s;
                bookings++;
            }
        }
        assertEquals(1, bookings);
        assertEquals("预约体验家", booking.get("type"));
        assertEquals("7001", booking.get("usershow_id"));
        assertEquals(MOBILE, booking.get("mobile"));
        assertEquals(TOKEN, booking.get("user_token"));
    }

    /** The mall tab opens the store home; "我的订单" opens the store's user centre. */
    @Test
    public void mallTabOpensStoreAndMyOrders() throws Exception {
        MJB_MainActivity main = mainScreen();
        AppRunner.tap(main.findViewById(R.id.radio_button_shopping_mall));
        final View mall = tab(main, 2);
        final YouzanBrowser store = (YouzanBrowser) mall.findViewById(R.id.wv_mall);
        AppRunner.until(() -> shadowOf(store).getLastLoadedUrl() != null, WAIT);
        assertEquals("https://wap.koudaitong.com/v2/showcase/homepage?alias=11hg8m2u2",
                shadowOf(store).getLastLoadedUrl());

        AppRunner.tap(mall.findViewById(R.id.rl_order));
        Intent intent = AppRunner.waitForIntent(main, WAIT);
        assertEquals(NewMyShoppingCartActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("CLICKTYPE"));

        Activity orders = AppRunner.start(NewMyShoppingCartActivity.class, intent);
        final YouzanBrowser center = (YouzanBrowser) orders.findViewById(R.id.wv_order);
        AppRunner.until(() -> shadowOf(center).getLastLoadedUrl() != null, WAIT);
        assertTrue(shadowOf(center).getLastLoadedUrl(),
                shadowOf(center).getLastLoadedUrl().startsWith("https://wap.koudaitong.com/v2/showcase/usercenter?kdt_id=17008607"));
        // Two pages further in, the back key steps back one page, whose title it shows.
        String[][] pages = {{shadowOf(center).getLastLoadedUrl(), "会员中心"},
                {"https://wap.koudaitong.com/v2/trade/order/list?kdt_id=17008607", "我的订单"},
                {"https://wap.koudaitong.com/v2/trade/order/detail?order_no=E1", "订单详情"}};
        for (String[] page : pages) {
            shadowOf(center).pushEntryToHistory(page[0]);
            shadowOf(center).getWebChromeClient().onReceivedTitle(center, page[1]);
        }
        orders.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals(pages[1][0], center.getOriginalUrl());
        assertEquals("我的订单", ((TextView) orders.findViewById(R.id.tv_base_title_name)).getText().toString());
    }

    /**
     * Like and comment a site post; the server keeps both and the refreshed feed shows them; the
     * post's live page shares.
     */
    @Test
    public void neighbourCircleLikeAndComment() throws Exception {
        MJB_MainActivity main = mainScreen();
        // The user has liked 5001 too, after 李先生: its row shows the user's like.
        AppRunner.http("POST", "api/live-shows/save-live-praise?user_token=" + TOKEN
                + "&order_id=5001&stage_standard_id=61&status=Normal");
        AppRunner.tap(main.findViewById(R.id.radio_button_neighborcycle));
        final View circle = tab(main, 3);
        final ListView list = (ListView) circle.findViewById(R.id.base_listView);
        final NewNeighborCycleAdapter adapter = circleAdapter(list);
        AppRunner.until(() -> adapter.getCount() == 2, WAIT);
        View liked = row(list, indexOf(adapter, "5001") + list.getHeaderViewsCount());
        assertEquals("取消", ((TextView) liked.findViewById(R.id.img_praise)).getText().toString());
        final int index = indexOf(adapter, "5002");
        final BeanNeightborCycle before = (BeanNeightborCycle) adapter.getItem(index);
        assertTrue(before.getPraise_list().isEmpty());

        final int at = index + list.getHeaderViewsCount();
        AppRunner.tap(row(list, at).findViewById(R.id.fabulous));
        AppRunner.until(() -> "取消".equals(((TextView) row(list, at).findViewById(R.id.img_praise)).getText().toString()), WAIT);
        assertEquals(NICKNAME, ((TextView) row(list, at).findViewById(R.id.tv_praiseList)).getText().toString().trim());

        AppRunner.tap(row(list, at).findViewById(R.id.comment));
        ((EditText) circle.findViewById(R.id.edit)).setText("闭水做得很仔细");
        AppRunner.tap(circle.findViewById(R.id.sendout));
        AppRunner.until(() -> circle.findViewById(R.id.evaluate).getVisibility() == View.GONE, WAIT);
        // 评论 again opens the box again.
        AppRunner.run(1000);
        AppRunner.tap(row(list, at).findViewById(R.id.comment));
        assertEquals(View.VISIBLE, circle.findViewById(R.id.evaluate).getVisibility());
        // 表情 shows a whole page of 16 emoji; the main screen's id for its tab bar stays the tab bar's.
        AppRunner.tap(circle.findViewById(R.id.smille));
        final ViewPager emoji = (ViewPager) circle.findViewById(R.id.viewpager);
        AppRunner.until(() -> emoji.getChildCount() > 0 && ((ViewGroup) emoji.getChildAt(0)).getChildCount() == 16, WAIT);
        assertSame(main.findViewById(R.id.radio_group).getParent(), main.findViewById(R.id.mjbbottom));

        // Pull to refresh: the feed comes again from the server.
        ((BGARefreshLayout) circle.findViewById(R.id.base_bgaListView)).beginRefreshing();
        AppRunner.until(() -> adapter.getCount() == 2 && adapter.getItem(indexOf(adapter, "5002")) != before, WAIT);
        BeanNeightborCycle after = (BeanNeightborCycle) adapter.getItem(indexOf(adapter, "5002"));
        assertNotSame(before, after);
        assertEquals(1, after.getPraise_list().size());
        NBeanPraiseList liker = after.getPraise_list().get(0);
        assertEquals(NICKNAME, liker.getNickname());
        assertEquals(1, after.getComment_list().size());
        NBeanCommentList comment = after.getComment_list().get(0);
        assertEquals("闭水做得很仔细", comment.getContent());
        assertEquals(NICKNAME, comment.getNickname());
        // The refreshed row shows the user as liker.
        View fresh = row(list, indexOf(adapter, "5002") + list.getHeaderViewsCount());
        assertEquals("取消", ((TextView) fresh.findViewById(R.id.img_praise)).getText().toString());

        // 装修直播 opens the site's live page; the page hands its title to the share bridge, which
        // shows the share box.
        AppRunner.tap(fresh.findViewById(R.id.tv_renovation_details));
        Activity live = AppRunner.start(WebDirectSeedingActivity.class, AppRunner.waitForIntent(main, WAIT));
        AppRunner.fromPage((WebView) live.findViewById(R.id.wv_material), "bridge", "getWebInfo",
                "https://web-api.decor-live.example/html/live/head.png", "王女士家");
        assertTrue(ShadowDialog.getLatestDialog() instanceof UMengShareDialog && ShadowDialog.getLatestDialog().isShowing());

        // 城市 → 西安, which has no posts: the old city's rows leave the list.
        AppRunner.tap(circle.findViewById(R.id.tv_location1));
        Activity site = AppRunner.start(SiteActivity.class, AppRunner.waitForIntent(main, WAIT));
        ListView cities = (ListView) site.findViewById(R.id.listView);
        int xian = cities.getHeaderViewsCount();
        while (withText((ViewGroup) row(cities, xian), "西安") == null) {
            xian++;
        }
        cities.performItemClick(row(cities, xian), xian, cities.getItemIdAtPosition(xian));
        AppRunner.until(() -> list.getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount(), WAIT);
    }

    // ------------------------------------------------------------------ helpers

    /** The main screen, reached from the launcher with the saved login. */
    private static MJB_MainActivity mainScreen() throws Exception {
        Activity next = AppRunner.next(AppRunner.launch(), WAIT);
        assertTrue(AppRunner.describe(next), next instanceof MJB_MainActivity);
        return (MJB_MainActivity) next;
    }

    /** The view of the main screen's tab page, once the pager has built it. */
    private static View tab(MJB_MainActivity main, final int position) throws Exception {
        AppRunner.until(() -> FragmentFactory.getFragment(position) != null
                && onScreen(FragmentFactory.getFragment(position).getView()), WAIT);
        Fragment fragment = FragmentFactory.getFragment(position);
        return fragment.getView();
    }

    /**
     * Opens the renderings tab and its sub-page (0 效果图, 1 热门, 2 体验馆, 3 设计师) the way a tap
     * on its tab does; the page's fragment once its view exists.
     */
    private static <T extends Fragment> T renderingsPage(MJB_MainActivity main, int page, final Class<T> type)
            throws Exception {
        AppRunner.tap(main.findViewById(R.id.radio_button_renderings));
        final View tab = tab(main, 1);
        final TabLayout tabs = (TabLayout) tab.findViewById(R.id.tab_renderings);
        AppRunner.until(() -> tabs.getTabCount() == 4, WAIT);
        AppRunner.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(page));
        final Fragment renderings = FragmentFactory.getFragment(1);
        // Robolectric draws no frames, and a pager moves on to its page as it draws.
        final ViewPager pager = (ViewPager) tab.findViewById(R.id.vp_renderings);
        AppRunner.until(() -> {
            pager.computeScroll();
            return child(renderings, type) != null && onScreen(child(renderings, type).getView());
        }, WAIT);
        return child(renderings, type);
    }

    /** Opens the 热门 page and taps its first case, as a user does to open a case page. */
    private static void tapFirstHotCase(MJB_MainActivity main) throws Exception {
        HotRenderingFragment hot = renderingsPage(main, 1, HotRenderingFragment.class);
        final ListView list = (ListView) hot.getView().findViewById(R.id.list_hot_rendering);
        AppRunner.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, WAIT);
        AppRunner.tap(row(list, firstRow(list)).findViewById(R.id.img_SearchNone));
    }

    /** Whether the view is shown whole on screen (a pager has settled on its page). */
    private static boolean onScreen(View view) {
        Rect r = new Rect();
        return view != null && view.getGlobalVisibleRect(r) && r.width() == view.getWidth();
    }

    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The row that the list shows for the adapter position, scrolled to as a user scrolls. */
    private static View row(final ListView list, final int position) throws Exception {
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
        }
        AppRunner.until(() -> list.getChildCount() > position - list.getFirstVisiblePosition(), WAIT);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The 恭喜 box (BdDialogUtil's common dialog) the screen shows, or null. */
    private static android.app.Dialog shownBox(Activity owner) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_rightbtn) != null
                    && ((android.content.ContextWrapper) d.getContext()).getBaseContext() == owner) return d;
        }
        return null;
    }


    /** The view in the group (or below it) that shows the text. */
    private static View withText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
            View found = v instanceof ViewGroup ? withText((ViewGroup) v, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The adapter position of the first data row (after any header rows). */
    private static int firstRow(ListView list) {
        return list.getHeaderViewsCount();
    }

    private static NewNeighborCycleAdapter circleAdapter(ListView list) {
        ListAdapter a = list.getAdapter();
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        return (NewNeighborCycleAdapter) a;
    }

    private static int indexOf(NewNeighborCycleAdapter adapter, String orderId) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (orderId.equals(((BeanNeightborCycle) adapter.getItem(i)).getOrder_id())) {
                return i;
            }
        }
        throw new AssertionError("no post for order " + orderId);
    }

    /**
     * An experience home's page, which carries the pay bridge, loads a link to another home's
     * page in place, and hands a link to an outside site (the JD loan page) to the browser instead;
     * the page's share and pay calls reach the screen.
     */
    @Test
    public void experienceHomeOpensOutsideLinksInBrowser() throws Exception {
        MJB_MainActivity main = mainScreen();
        NewExperienceHomeFragment homes = renderingsPage(main, 2, NewExperienceHomeFragment.class);
        final ListView list = (ListView) homes.getView().findViewById(R.id.base_listView);
        AppRunner.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, WAIT);
        AppRunner.tap(row(list, 1).findViewById(R.id.tv_experience));
        Activity home = AppRunner.start(ModelHomeActivity.class, AppRunner.waitForIntent(main, WAIT));
        WebView web = (WebView) home.findViewById(R.id.wv_webcommon);

        org.junit.Assert.assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://i.decor-app.example/xm/usershow/7002.html"));
        org.junit.Assert.assertNull(shadowOf(home).getNextStartedActivity());

        String outside = "http://m.jr.jd.com/whitenotechannel/mjbang.html";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, outside));
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(outside, browser.getDataString());

        // The page's share bridge shows the share box; its pay bridge, without WeChat, asks for it
        // and leaves no loading box up.
        AppRunner.fromPage(web, "bridge", "getWebInfo", "http://i.decor-app.example/xm/head.png", "王女士的家");
        assertTrue(ShadowDialog.getLatestDialog() instanceof UMengShareDialog && ShadowDialog.getLatestDialog().isShowing());
        AppRunner.fromPage(web, "pay", "pay");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
