/*
 * Runs the app's home screen: a pull-to-refresh list whose two header views hold an auto-rotating
 * banner pager, an order-progress ticker, a live-show grid, a three-tab package section and a row
 * of shortcut buttons that open other screens. All loading goes through a presenter
 * (NewHomePresenterImpl). The fragment sends requests from initData, from pull-to-refresh and from
 * the city-change event, and the presenter answers through the NewHomeView callbacks such as
 * bannerSuccess, liveSuccess, onSuccessSeriesList and orderDataSuccess. Series replies are cached
 * per tab, so switching tabs redraws from the cache and asks the presenter only when that tab's
 * cache is empty. A Handler advances the banner every PHOTO_CHANGE_TIME milliseconds and pauses
 * while the user drags it. initView must run before initData, because it creates the presenter and
 * the views and sets isPrepared.
 */
package com.meldarex.meijia.module.home.v;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.HomeHotGoodAdapter;
import com.meldarex.meijia.adapter.HomePageLiveAdapter;
import com.meldarex.meijia.adapter.NoAdapter;
import com.meldarex.meijia.adapter.SeriesBuild;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanSeries;
import com.meldarex.meijia.module.Bean.BeanShareCash;
import com.meldarex.meijia.module.Bean.NBeanAppBanner;
import com.meldarex.meijia.module.Bean.NBeanLiveShowData;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.base.BaseFragment;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.home.p.NewHomePresenterImpl;
import com.meldarex.meijia.module.mine.v.NewMyOrderActivity;
import com.meldarex.meijia.module.mine.v.ShareAwardActivity;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import com.meldarex.meijia.widget.ActivityUtil;
import com.meldarex.meijia.widget.HomePageListView;
import com.meldarex.meijia.widget.HttpApi;
import com.meldarex.meijia.widget.LooperTextView;
import com.meldarex.meijia.widget.NoScrollGridView;
import com.meldarex.meijia.widget.mjbRefreshLayout.other.BGANormalRefreshViewHolder;
import com.meldarex.meijia.widget.mjbRefreshLayout.other.BGARefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own tab listener, click listener, refresh delegate and presenter view, so every
 * callback reads and writes the same fields on the main thread.
 */
public class NewHomeFragment extends BaseFragment implements TabLayout.OnTabSelectedListener,
        View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, com.meldarex.meijia.module.base.BaseView.NewHomeView {
    /**
     * 自动切换图片的时间
     */
    private static final int PHOTO_CHANGE_TIME = 3000;
    /**
     * 改变图片
     */
    protected static final int MSG_CHANGE_PHOTO = 1;
    /**
     * onsLient状态
     */
    protected static final int MSG_SLINET = 2;
    /**
     * SIX, TEN and SEVEN are the series ids sent to getSeriesList for tabs 0, 1 and 2.
     * onSuccessSeriesList switches on the same strings to choose which cache a reply fills, so a
     * reply tagged with any other id is dropped.
     */
    private static final String SIX = "242";
    /**
     * 309
     */
    private static final String TEN = "309";
    /**
     * 310
     */
    private static final String SEVEN = "310";

    /**
     * Request code passed to startActivityForResult when the city label is tapped.
     */
    private static final int CITY_CODE = 5;

    /**
     * Root view, inflated once. Later calls to initView return this same instance, so the layout,
     * lookups and listeners are set up only the first time.
     */
    private View view;
    private TabLayout tabSetMeal;
    private List<String> titles;
    private BGARefreshLayout bga_newHomeRefreshLayout;
    /**
     * Holds no rows of its own. The page content is its two header views. setDispatch(true) is set
     * while a refresh runs and cleared again by the success and failure callbacks.
     */
    private HomePageListView listView_newHome;
    private TextView tv_location;
    private TextView tv_complaint;
    /***
     * viewPager
     */
    private ViewPager mViewPager;
    /**
     * Banner data shown by the pager, replaced in full by bannerSuccess. Its size sets the number
     * of pages and indicator dots, and the last index is where autoplay wraps back to page 0.
     */
    private ArrayList<NBeanAppBanner> listBanner = new ArrayList<>();

    private GlideLoaderImgUtil glideLoaderImgUtil;
    /**
     * 图片滚动索引
     */
    private LinearLayout mIndicator;
    /**
     * 图片滚动数组
     */
    private ImageView[] mIndicators;
    /**
     * 图片轮播banner
     */
    private ImageView[] mHotgoosImageViews;
    /**
     * Created in initView together with the views. Every request method here calls it, so none of
     * them may run before initView.
     */
    private BasePresenter.NewHomePresenter newHomePresenter;

    /**
     * loading图片
     */
    private ImageView mImgAct;
    /**
     * gridView
     */
    private NoScrollGridView mGvLive;
    /**
     * adapter
     */
    private HomePageLiveAdapter mLiveAdapter;
    /**
     * 直播初始化
     */
    private ArrayList<NBeanLiveShowData> mList = new ArrayList<>();
    /**
     * 套餐
     */
    private List<BeanSeries> mResultSeries = new ArrayList<>();

    /**
     * Per-tab caches: mSeriesListNew for tab 0 (SIX), mSeriesList for tab 1 (TEN) and
     * mSeriesListOld for tab 2 (SEVEN). An empty cache makes onTabSelected fetch from the
     * presenter. A filled one is copied into mResultSeries and drawn without a request.
     */
    private List<BeanSeries> mSeriesList = new ArrayList<>();
    private List<BeanSeries> mSeriesListOld = new ArrayList<>();
    private List<BeanSeries> mSeriesListNew = new ArrayList<>();

    private boolean isTen = true;
    private boolean isType = true;
    /**
     * Position of the tab on screen, set in onTabSelected. onSuccessSeriesList draws a reply only
     * when the reply's tab equals this value.
     */
    private int mTabType = 0;
    private LinearLayout scrollListView;

    private int mTabChangeCount = 0;

    /**
     * Red dot on the second package tab. It stays visible until tab 1 is first selected, which
     * stores a preference flag so later builds of the view keep it hidden.
     */
    private LinearLayout redpiontlayout;
    /**
     * Row holding the order-progress ticker and its button. orderDataSuccess shows it only when
     * both progress tips are present.
     */
    private LinearLayout ll_phase;
    private LooperTextView home_looperview;
    private TextView tv_looperview;
    /**
     * Set by the city-change event so that the next locationInfoSuccess calls initView once and
     * then clears the flag.
     */
    boolean dataByAddress;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView. After this the fragment receives no more
        // city-change events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * @param str 改变城市回调
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(String str) {
        // Events arrive as plain strings and only "updateCity" is acted on. Any other string is
        // ignored, and a null event would throw here because equals is called on it.
        if (str.equals("updateCity")) {
            // Shows the newly stored city name, re-sends the location info and reloads the live
            // grid. dataByAddress makes the location reply call initView.
            tv_location.setText(mSharedPreferMgr.getBeanMemberCityName());
            newHomePresenter.postLocationInfo();
            dataByAddress = true;
            newHomePresenter.liveMsg("1");
        }
    }

    @Override
    protected View initView() {
        // initView can run more than once because locationInfoSuccess calls it, and EventBus
        // rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        glideLoaderImgUtil = new GlideLoaderImgUtil(getActivity());
        // Builds the views only on the first call. On later calls this block is skipped and the
        // cached view is returned unchanged.
        if (null == view) {
            newHomePresenter = new NewHomePresenterImpl(this, getActivity());
            view = View.inflate(getActivity(), R.layout.fragment_newhome, null);
            listView_newHome = (HomePageListView) view.findViewById(R.id.listView_newHome);
            bga_newHomeRefreshLayout = (BGARefreshLayout) view.findViewById(R.id.bga_newHomeRefreshLayout);
            tv_location = (TextView) view.findViewById(R.id.tv_location);
            tv_location.setOnClickListener(this);
            tv_complaint = (TextView) view.findViewById(R.id.tv_complaint);
            tv_complaint.setOnClickListener(this);
            // head
            View bannerView = View.inflate(getActivity(), R.layout.fragment_new_home_banner, null);
            mImgAct = (ImageView) bannerView.findViewById(R.id.img_loading);
            mViewPager = (ViewPager) bannerView.findViewById(R.id.vp_banner);
            mIndicator = (LinearLayout) bannerView.findViewById(R.id.banner_indicator);
            home_looperview = (LooperTextView)bannerView.findViewById(R.id.home_looperview);
            tv_looperview = (TextView)bannerView.findViewById(R.id.tv_looperview);
            ll_phase = (LinearLayout)bannerView.findViewById(R.id.ll_phase);
            //body
            View bodyView = View.inflate(getActivity(), R.layout.fragment_new_home_body, null);
            mGvLive = (NoScrollGridView) bodyView.findViewById(R.id.gv_live);
            tabSetMeal = (TabLayout) bodyView.findViewById(R.id.tab_setmeal);
            scrollListView = (LinearLayout) bodyView.findViewById(R.id.list_setmeal);
            redpiontlayout = (LinearLayout) bodyView.findViewById(R.id.redpiontlayout);
            // The stored flag becomes true once tab 1 has been opened, so the dot appears only for
            // users who have never selected that tab.
            if(!mSharedPreferMgr.getRedPointShow()){
                redpiontlayout.setVisibility(View.VISIBLE);
            }else{
                redpiontlayout.setVisibility(View.GONE);
            }
            bodyView.findViewById(R.id.ll_listed).setOnClickListener(this);
            bodyView.findViewById(R.id.ll_tencent).setOnClickListener(this);
            bodyView.findViewById(R.id.ll_worker).setOnClickListener(this);
            bodyView.findViewById(R.id.ll_technology).setOnClickListener(this);
            bodyView.findViewById(R.id.ll_brand).setOnClickListener(this);
            bodyView.findViewById(R.id.img_freeCheck).setOnClickListener(this);
            bodyView.findViewById(R.id.img_freeDesign).setOnClickListener(this);
            bodyView.findViewById(R.id.img_freeMeasure).setOnClickListener(this);
            bodyView.findViewById(R.id.img_freeloan).setOnClickListener(this);
            bodyView.findViewById(R.id.loadmore).setOnClickListener(this);
            bodyView.findViewById(R.id.old_house).setOnClickListener(this);
            bodyView.findViewById(R.id.new_house).setOnClickListener(this);
            bodyView.findViewById(R.id.iv_handbag).setOnClickListener(this);
            bodyView.findViewById(R.id.iv_ten).setOnClickListener(this);
            // Headers are added before setAdapter because older Android ListView versions refuse
            // headers added after an adapter is set.
            bga_newHomeRefreshLayout.setDelegate(this);
            bga_newHomeRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), false));
            listView_newHome.addHeaderView(bannerView);
            listView_newHome.addHeaderView(bodyView);
            listView_newHome.setAdapter(new NoAdapter());
            // isPrepared lets the lazy-load guard in initData pass. postLocation then shows the
            // stored city and, when a city id exists, posts it.
            isPrepared = true;
            postLocation();
        }
        return view;
    }

    /**
     * 创建指定高度的布局参数（未应用到任何视图）
     *
     * @param height 高度
     */
    public void updateViewPagerHeight(int height) {
        new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    /**
     * Rebuilds the banner pager and its dots from listBanner, then restarts the autoplay timer. It
     * is called from bannerSuccess, so a reload replaces the old pages and dots instead of adding
     * to them.
     */
    private void initBanner() {
        mImgAct.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        // Old dots are removed first. Without this, each banner reload would append another row of
        // dots.
        mIndicator.removeAllViews();
        mIndicators = new ImageView[listBanner.size()];
        // With zero or one banner the dot row is hidden, since one dot shows no position.
        if (listBanner.size() <= 1) {
            mIndicator.setVisibility(View.GONE);
        }
        for (int i = 0; i < mIndicators.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, giving 10 px between neighbouring dots.
            params.leftMargin = 5;
            params.rightMargin = 5;
            imageView.setLayoutParams(params);
            mIndicators[i] = imageView;
            // Dot 0 starts as the selected one, matching the first page shown.
            if (i == 0) {
                Glide.with(getActivity()).load(R.drawable.hot_item_selected_red).into(mIndicators[i]);
            } else {
                Glide.with(getActivity()).load(R.drawable.hot_item_normal).into(mIndicators[i]);
            }
            mIndicator.addView(imageView);
        }

        // One full-width FIT_XY image view per banner. The adapter receives these views together
        // with listBanner.
        mHotgoosImageViews = new ImageView[listBanner.size()];

        for (int i = 0; i < mHotgoosImageViews.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            mHotgoosImageViews[i] = imageView;
        }
        mViewPager.setCurrentItem(0);
        mViewPager.setAdapter(new HomeHotGoodAdapter(getActivity(), mHotgoosImageViews, mViewPager, listBanner));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Moves the highlighted dot to the newly selected page.
                setImageBackground(arg0);// 设置各个页面的选中效果
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // arg0==0
                // 1:正在滑动
                // 2:滑动完毕>又回到了0状态
                switch (arg0) {
                    // When the pager comes to rest, after a drag or after an automatic page change
                    // settles, the next change is queued. This is how autoplay keeps going,
                    // because the handler does not reschedule itself.
                    case 0:// 空闲
                        mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
                        break;
                    // A drag starts: any message reaching the handler clears the pending
                    // MSG_CHANGE_PHOTO, so this empty MSG_SLINET pauses autoplay until the pager
                    // is idle again.
                    case 1:// 正在滑动
                        MobclickAgent.onEvent(getActivity(), "bannerScroll");// 友盟统计次数
                        mHandler.sendEmptyMessage(MSG_SLINET);
                        break;
                    default:
                        break;
                }
            }
        });
        // 初始化图片自动切换
        mHandler.removeMessages(MSG_CHANGE_PHOTO);
        // The pending change was removed just before this send, so reloading banners keeps a
        // single timer instead of stacking several.
        mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
        String[] imgUrls = new String[listBanner.size()];
        for (int i = 0; i < listBanner.size(); i++) {
            imgUrls[i] = listBanner.get(i).picture.url;
        }
    }

    /**
     * 设置滚动条的按钮切换
     *
     * @param selectItemsIndex
     */
    private void setImageBackground(int selectItemsIndex) {
        // Highlights the dot at selectItemsIndex and resets all the others. The index must be
        // within mIndicators, which has one entry per banner.
        for (int i = 0; i < mIndicators.length; i++) {
            if (i == selectItemsIndex) {
                mIndicators[i].setBackgroundResource(R.drawable.hot_item_selected_red);
            } else {
                mIndicators[i].setBackgroundResource(R.drawable.hot_item_normal);
            }
        }
    }

    /**
     * Drives banner autoplay on the main thread. Every message first clears any queued
     * MSG_CHANGE_PHOTO, so at most one page change is pending at a time.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the fragment has no activity, messages are dropped without rescheduling, which
            // ends the autoplay chain.
            if (getActivity() == null) {
                return;
            }
            if (mHandler.hasMessages(MSG_CHANGE_PHOTO)) {
                mHandler.removeMessages(MSG_CHANGE_PHOTO);
            }
            switch (msg.what) {
                case MSG_CHANGE_PHOTO:
                    // Wraps at the end. With 3 banners on page 2, currentItem becomes -1 and the
                    // pager moves to page 0; on page 1 it moves to page 2.
                    int currentItem = mViewPager.getCurrentItem();
                    if (currentItem == listBanner.size() - 1) {
                        currentItem = -1;
                    }
                    mViewPager.setCurrentItem(currentItem + 1);
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Share-reward entries from shareCashSuccess, searched by alias in chooseAlias. It stays empty
     * until the presenter's getShareCash reply arrives.
     */
    private List<BeanShareCash> shareCashs = new ArrayList<>();

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Marks the list as refreshing until a live, series or failure callback calls
        // endRefreshing and clears the flag again.
        listView_newHome.setDispatch(true);
        newHomePresenter.getShareCash();
        // Re-requests every section: share cash, the series of the selected tab, live shows,
        // location, banners and order progress.
        ShowSetMeal();
        newHomePresenter.liveMsg("1");
        postLocation();
        newHomePresenter.getBannerMsg();
        newHomePresenter.orderDetailInfo();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false turns off load-more, so only pull-down refresh is offered.
        return false;
    }

    @Override
    protected void initData() {
        // Lazy-load guard using BaseFragment flags. It runs once, only after initView has set
        // isPrepared and while the fragment is visible.
        if (isPrepared && isVisible && !isLoad) {
            isLoad = true;
            titles = new ArrayList<>(3);
            titles.add("拎包美家");
            titles.add("硬装全包");
            titles.add("局部换新");
            // The adapter only supplies the three titles, so the tab strip gets three tabs in the
            // same order as the series ids.
            tabSetMeal.setTabsFromPagerAdapter(new MyPageAdapter());

            tabSetMeal.setOnTabSelectedListener(this);
            newHomePresenter.getShareCash();
            ShowSetMeal();
            // Selects the first tab explicitly. Whether onTabSelected fires depends on whether
            // TabLayout had already selected it when the tabs were added.
            tabSetMeal.getTabAt(0).select();
            newHomePresenter.liveMsg("1");
            newHomePresenter.getBannerMsg();
            newHomePresenter.orderDetailInfo();
            postLocation();
        }

    }


    /**
     * Requests the series for the selected tab: position 0 uses the same id as SIX, 1 uses TEN and
     * 2 uses SEVEN. Any other position, such as -1 with nothing selected, sends no request.
     */
    public void ShowSetMeal() {
        switch (tabSetMeal.getSelectedTabPosition()) {
            case 0:
                newHomePresenter.getSeriesList("242");
                break;
            case 1:
                newHomePresenter.getSeriesList(TEN);
                break;
            case 2:
                newHomePresenter.getSeriesList(SEVEN);
                break;
        }
    }


    /**
     * Asks the presenter for one series; the reply comes back through onSuccessSeriesList tagged
     * with the same type.
     */
    public void showSetMeal(String type) {
        newHomePresenter.getSeriesList(type);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Records the tab shown. onSuccessSeriesList files a reply into the cache of the tab whose
        // series it asked for, and draws it only while that tab is shown.
        mTabType = tab.getPosition();
        // Each case draws from its tab's cache when it has entries. Otherwise it fetches, and the
        // reply is drawn when it arrives if this tab is still shown.
        switch (tab.getPosition()) {
            case 0:
                if (mSeriesListNew != null && mSeriesListNew.size() > 0) {
                    mResultSeries.clear();
                    mResultSeries.addAll(mSeriesListNew);
                    buildSeries("666Package");
                } else {
                    showSetMeal(SIX);
                }
                break;
            case 1:
                // Hides the red dot and stores the flag, so initView keeps it hidden on later
                // builds.
                redpiontlayout.setVisibility(View.GONE);
                mSharedPreferMgr.setRedPointShow(true);
                if (mSeriesList != null && mSeriesList.size() > 0) {
                    mResultSeries.clear();
                    mResultSeries.addAll(mSeriesList);
                    buildSeries("硬装全包");
                } else {
                    showSetMeal(TEN);
                }
                break;
            case 2:
                if (mSeriesListOld != null && mSeriesListOld.size() > 0) {
                    mTabType = tab.getPosition();
                    mResultSeries.clear();
                    mResultSeries.addAll(mSeriesListOld);
                    buildSeries("局部换新");
                } else {
                    showSetMeal(SEVEN);
                }
                break;

        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Exists only to give TabLayout a count and page titles. No pages are instantiated, so
     * isViewFromObject always answers false.
     */
    class MyPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return false;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    public void onClick(View v) {
        // One intent is shared by every case; each case sets its own target class and extras
        // before starting it.
        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.tv_complaint:
                MobclickAgent.onEvent(getActivity(),"NewIndexTabActivity_Top_Complaint");
                intent.setClass(getActivity(), ComplaintActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_location:
                intent.setClass(getActivity(), SiteActivity.class);
                intent.putExtra("SHOW_ALL", false);
                intent.putExtra("updateAddress", true);
                // The city picker opens with request code CITY_CODE, asked to hide its "all"
                // option and to update the stored address.
                startActivityForResult(intent, CITY_CODE);
                break;
            case R.id.tv_looperview:
                Intent intentOrder = new Intent(getActivity(), NewMyOrderActivity.class);
                startActivity(intentOrder);
                break;
            //拎包美家
            case R.id.iv_handbag:
                Intent activityIntentHandbag = new Intent(getActivity(), ShareAwardActivity.class);
                activityIntentHandbag.putExtra("TAG", "ten");
                // Opens a fixed web page in ShareAwardActivity, with the page address plus the
                // title and subtitle used when the user shares it.
                activityIntentHandbag.putExtra("url", "https://i.decor.example/zhuanti/easy-home.html?channel=app_mjb");
                activityIntentHandbag.putExtra("title", "拎包美家");
                activityIntentHandbag.putExtra("shareurl", "http://i.decor.example/zhuanti/easy-home.html");
                activityIntentHandbag.putExtra("sharetitle", "【拿大礼，过大年】乐居坊送你贺岁10000元装修大礼包。");
                activityIntentHandbag.putExtra("sharesubtitle", "限时钜献，错过哭一年！");
                startActivity(activityIntentHandbag);
                break;
            //11系美家
            case R.id.iv_ten:
                Intent activityIntent11 = new Intent(getActivity(), ShareAwardActivity.class);
                activityIntent11.putExtra("TAG", "ten");
                activityIntent11.putExtra("url", "https://i.decor.example/zhuanti/series.html?channel=app_mjb");
                activityIntent11.putExtra("title", "11系美家");
                activityIntent11.putExtra("shareurl", "http://i.decor.example/zhuanti/series.html");
                activityIntent11.putExtra("sharetitle", "【11系美家】史上最人性化的互联网智能家装！");
                activityIntent11.putExtra("sharesubtitle", "1188元/m²一站式全包，45天科学工期，妥妥地住新家。");
                startActivity(activityIntent11);
                break;

            case R.id.new_house:
                MobclickAgent.onEvent(getActivity(),"NewIndexHeadView_Decoration");
                intent.setClass(getActivity(), ShareAwardActivity.class);
                intent.putExtra("pagerStyle", 2);
                intent.putExtra("TAG", "newhouse");
                intent.putExtra("url", "https://m.decor.example/h5/zhuanti/allin.html?is_app=1");
                intent.putExtra("title", "新房装修");
                // The share link carries the stored user's id, read from preferences at click
                // time.
                intent.putExtra("shareurl", "http://i.decor.example/zhuanti/new-house.html?tgid=" + mSharedPreferMgr.getUserBeanInfo().getId());
                intent.putExtra("sharetitle", "上乐居坊才知道原来装修可以如此轻松！");
                intent.putExtra("sharesubtitle", "从毛坯到精装一站式全包，只管放心玩乐，坐等住新家。");
                // Adds alias, cash and isshare extras only when the share-cash list has an entry
                // named "newHouse"; before that reply arrives, none are added.
                chooseAlias(intent, "newHouse");
                intent.putExtra("source", "777预约");
                intent.putExtra("source_page", "index_service_777");
                startActivity(intent);
                break;
            case R.id.old_house:
                MobclickAgent.onEvent(getActivity(),"NewIndexHeadView_Renovation");
                intent.setClass(getActivity(), ShareAwardActivity.class);
                intent.putExtra("pagerStyle", 2);
                intent.putExtra("TAG", "oldhouse");
                intent.putExtra("url", "https://m.decor.example/api/package/old-house?is_app=1");
                intent.putExtra("title", "二手房精装");
                intent.putExtra("shareurl", "http://i.decor.example/zhuanti/old-house.html?tgid=" + mSharedPreferMgr.getUserBeanInfo().getId());
                intent.putExtra("sharetitle", "【乐居坊】旧房焕新颜，想变就变，如你所愿！");
                intent.putExtra("sharesubtitle", "全屋拆改，随心自选硬装包，你定我制，开启生活新体验。");
                chooseAlias(intent, "oldHouse");
                intent.putExtra("source", "二手房装修");
                intent.putExtra("source_page", "index_service_old");
                startActivity(intent);
                break;
            case R.id.loadmore:
                // The progress screen gets the stored city id, so it lists entries for the chosen
                // city.
                intent.putExtra("cityid", mSharedPreferMgr.getBeanMemberCityId());
                intent.setClass(getActivity(), DecorationProgressActivity.class);
                startActivity(intent);
                break;


            case R.id.img_freeloan:
                MobclickAgent.onEvent(getActivity(),"LoanActivity_CCB_Loan");
                intent.setClass(getActivity(), DecorationLoanActivity.class);
                startActivity(intent);
                break;
            case R.id.img_freeMeasure:
                MobclickAgent.onEvent(getActivity(),"NewIndexHeadView_FreeMeasure");
                intent.setClass(getActivity(), ShareAwardActivity.class);
                intent.putExtra("TAG", "free_measurehouse");
                // The page address is built from HttpApi.New_Html_BaseUrl plus the user id and a
                // source tag that names this entry point.
                intent.putExtra("url", HttpApi.New_Html_BaseUrl + "/activity/free-service/design?id="
                        + mSharedPreferMgr.getUserBeanInfo().getId() + "&is_app=1&source=0_design_app");
                intent.putExtra("pagerStyle", 2);
                intent.putExtra("title", "免费量房/设计/报价");
                intent.putExtra("shareurl", "https://i.decor.example/zhuanti/sheji.html?tgid="
                        + mSharedPreferMgr.getUserBeanInfo().getId());
                intent.putExtra("sharetitle", "【乐居坊】量房设计出方案，未来房子今天见！");
                intent.putExtra("sharesubtitle", "专业设计师免费上门量房，定制整装3D效果图，多套方案任君选择。");
                chooseAlias(intent, "design");
                intent.putExtra("source", "0元服务");
                intent.putExtra("source_page", "index_free_design");
                startActivity(intent);
                break;

            case R.id.img_freeCheck:
                MobclickAgent.onEvent(getActivity(),"NewIndexHeadView_FreeCheck");
                intent.setClass(getActivity(), ShareAwardActivity.class);
                intent.putExtra("pagerStyle", 2);
                intent.putExtra("TAG", "free_lookhouse");
                intent.putExtra("url", HttpApi.New_Html_BaseUrl + "/activity/free-service/checkDesign?id="
                        + mSharedPreferMgr.getUserBeanInfo().getId() + "&is_app=1&source=0_check_app");
                intent.putExtra("title", "免费验房");
                intent.putExtra("shareurl", "https://i.decor.example/zhuanti/check.html?tgid="
                        + mSharedPreferMgr.getUserBeanInfo().getId());
                intent.putExtra("sharetitle", "【乐居坊】免费上门验房，专业验收住得更放心！");
                intent.putExtra("sharesubtitle", "全屋检测，为您规避入住风险，免去不必要的经济损失。");
                chooseAlias(intent, "checkDesign");
                intent.putExtra("source", "0元服务");
                intent.putExtra("source_page", "index_free_check");
                startActivity(intent);

                break;
            case R.id.img_freeDesign:
                MobclickAgent.onEvent(getActivity(),"NewIndexHeadView_FreeDesign");
                intent.setClass(getActivity(), ShareAwardActivity.class);
                intent.putExtra("TAG", "softDesign");
                intent.putExtra("url", HttpApi.New_Html_BaseUrl + "/activity/free-service/soft-design?id="
                        + mSharedPreferMgr.getUserBeanInfo().getId() + "&is_app=1&source=0_soft_design_app");
                intent.putExtra("pagerStyle", 2);
                intent.putExtra("title", "免费全屋软装设计");
                intent.putExtra("shareurl", "https://i.decor.example/zhuanti/sheji-soft.html?tgid="
                        + mSharedPreferMgr.getUserBeanInfo().getId());
                intent.putExtra("sharetitle", "【乐居坊】免费全屋软装设计，提前入住、幸福靠前！");
                intent.putExtra("sharesubtitle", "无缝对接新家硬装，一步到位，省时、省空间、更省钱。");
                chooseAlias(intent, "softDesign");
                intent.putExtra("source", "0元服务");
                intent.putExtra("source_page", "index_free_softdesign");
                startActivity(intent);
                break;


            case R.id.ll_brand:
                MobclickAgent.onEvent(getActivity(),"NewIndexHeadView_Brand");
                intent.putExtra("TAG", "oldhouse");
                intent.setClass(getActivity(), TenBrandActivity.class);
                intent.putExtra("isAppointment", true);
                intent.putExtra("source", "免费设计");
                intent.putExtra("source_page","index_botm_trust");
                startActivity(intent);
                break;
            case R.id.ll_technology:
                MobclickAgent.onEvent(getActivity(),"NewIndexHeadView_Technology");
                // ll_technology, ll_worker, ll_tencent and ll_listed all open
                // WebHomeSubItemActivity. They differ only in ItemId (1 to 4), the page address
                // and the analytics event.
                intent.setClass(getActivity(), WebHomeSubItemActivity.class);
                intent.putExtra("ItemId", 1);
                intent.putExtra("TAG", "oldhouse");
                intent.putExtra("isAppointment", true);
                intent.putExtra("getUrl", "https://m.decor.example/api/package/process-bak");
                intent.putExtra("source", "免费设计");
                intent.putExtra("source_page","index_botm_trust");
                startActivity(intent);

                break;
            case R.id.ll_worker:
                MobclickAgent.onEvent(getActivity(),"NewIndexHeadView_Worker");
                intent.setClass(getActivity(), WebHomeSubItemActivity.class);
                intent.putExtra("ItemId", 2);
                intent.putExtra("TAG", "oldhouse");
                intent.putExtra("isAppointment", true);
                intent.putExtra("getUrl", "https://m.decor.example/api/package/worker");
                intent.putExtra("source", "免费设计");
                intent.putExtra("source_page","index_botm_trust");
                startActivity(intent);

                break;
            case R.id.ll_tencent:
                MobclickAgent.onEvent(getActivity(),"NewIndexHeadView_Tencent");
                intent.setClass(getActivity(), WebHomeSubItemActivity.class);
                intent.putExtra("ItemId", 3);
                intent.putExtra("isAppointment", true);
                intent.putExtra("TAG", "oldhouse");
                intent.putExtra("getUrl", "https://m.decor.example/api/package/as");
                intent.putExtra("source", "免费设计");
                intent.putExtra("source_page","index_botm_trust");
                startActivity(intent);

                break;
            case R.id.ll_listed:
                intent.putExtra("isAppointment", true);
                MobclickAgent.onEvent(getActivity(),"NewIndexHeadView_Listed");
                intent.setClass(getActivity(), WebHomeSubItemActivity.class);
                intent.putExtra("ItemId", 4);
                intent.putExtra("TAG", "oldhouse");
                intent.putExtra("getUrl", "http://m.decor.example/api/package/company");
                intent.putExtra("source", "免费设计");
                intent.putExtra("source_page","index_botm_trust");
                startActivity(intent);
                break;

        }
    }

    /**
     * Shows the stored city name and posts location info, but skips the request when the stored
     * city id is 0.
     */
    private void postLocation() {
        // Re-reads the preference manager singleton into the inherited field before it is used.
        mSharedPreferMgr = SharedPreferMgr.getInstance();
        tv_location.setText(mSharedPreferMgr.getBeanMemberCityName());
        if (mSharedPreferMgr.getBeanMemberCityId() != 0) {
            newHomePresenter.postLocationInfo();
        }

    }
    /**
     * Copies the share-reward fields of the entry whose alias matches into the intent as strings.
     * With no match nothing is added. With duplicates each match overwrites the extras, so the
     * last one wins; for example, two "design" entries leave the second one's cash.
     */
    public void chooseAlias(Intent intent, String alias) {
        if (shareCashs != null) {
            for (int i = 0; i < shareCashs.size(); i++) {
                if (shareCashs.get(i).alias.equals(alias)) {
                    intent.putExtra("alias", "" + shareCashs.get(i).alias);
                    intent.putExtra("cash", "" + shareCashs.get(i).cash);
                    intent.putExtra("isshare", "" + shareCashs.get(i).isShare);
                }
            }
        }
    }

    @Override
    public void bannerSuccess(ArrayList<NBeanAppBanner> bannerSuccess) {
        // Copies the reply into listBanner, then rebuilds the pager from it.
        listBanner.clear();
        listBanner.addAll(bannerSuccess);
        Log.e("dfas",bannerSuccess.toString());
        initBanner();
    }

    @Override
    public void liveSuccess(List<NBeanLiveShowData> liveSuccess) {

        // Refills the shared list and builds a fresh adapter each time. This reply also ends any
        // running pull-to-refresh.
        mList.clear();
        mList.addAll(liveSuccess);
        mLiveAdapter = new HomePageLiveAdapter(mMJActivity, mList);
        mGvLive.setAdapter(mLiveAdapter);
        bga_newHomeRefreshLayout.endRefreshing();
        listView_newHome.setDispatch(false);
    }

    @Override
    public void onFailureResponseBody(String msg, String errorType) {
        // Any failure ends the refresh spinner and clears the list's refreshing flag, so the page
        // is never left stuck refreshing.
        bga_newHomeRefreshLayout.endRefreshing();
        listView_newHome.setDispatch(false);
    }

    @Override
    public void onSuccessSeriesList(List<BeanSeries> seriesList, String type) {
        // Only the first item is logged, and only when the list is not empty.
        if (!seriesList.isEmpty()) {
            Log.e("seriesList", seriesList.get(0).toString());
        }
        // Any series reply ends a pull-to-refresh, even one for a tab that is not on screen.
        bga_newHomeRefreshLayout.endRefreshing();
        listView_newHome.setDispatch(false);
        // The series asked for decides which per-tab cache this reply overwrites; the reply is drawn
        // only while its tab (mTabType) is shown. Any other series drops the reply.
        switch (type) {
            // Example: while tab 2 is shown, a TEN reply refreshes mSeriesList but draws nothing;
            // selecting tab 1 later draws it from that cache with no new request.
            case SIX:
                mSeriesListNew.clear();
                mSeriesListNew.addAll(seriesList);
                if (mTabType != 0) {
                    break;
                }
                mResultSeries.clear();
                mResultSeries.addAll(mSeriesListNew);
                buildSeries("666Package");
                break;
            case TEN:
                mSeriesList.clear();
                mSeriesList.addAll(seriesList);
                if (mTabType != 1) {
                    break;
                }
                mResultSeries.clear();
                mResultSeries.addAll(mSeriesList);
                buildSeries("硬装全包");

                break;
            case SEVEN:
                mSeriesListOld.clear();
                mSeriesListOld.addAll(seriesList);
                if (mTabType != 2) {
                    break;
                }
                mResultSeries.clear();
                mResultSeries.addAll(mSeriesListOld);
                buildSeries("局部换新");
                break;
        }

    }

    /**
     * Rebuilds the package section inside scrollListView from the current mResultSeries. The label
     * passed in tells SeriesBuild which package kind it is drawing.
     */
    private void buildSeries(String type) {
        SeriesBuild seriesBuild = new SeriesBuild(getActivity(), mResultSeries, true, scrollListView);
        seriesBuild.setType(type);
        seriesBuild.build();
    }

    @Override
    public void shareCashSuccess(List<BeanShareCash> shareCashSuccess) {
        // Replaces the entries chooseAlias searches; clicks handled before this reply add no share
        // extras.
        shareCashs.clear();
        shareCashs.addAll(shareCashSuccess);
    }

    @Override
    public void locationInfoSuccess(UserBean userBean) {
        // Stores the returned user, whose id later goes into the share and service links.
        mSharedPreferMgr.setUserBeanInfo(userBean);
        if(dataByAddress){
            // After a city change, calls initView once. The view already exists, so this only
            // re-checks the EventBus registration and makes a new image-loader helper; then the
            // flag is cleared.
            initView();
            dataByAddress = false;
        }
    }

    @Override
    public void orderDataSuccess(BaseBean<NBeanOrderDetails> baseBean) {
        // Status 200 may show the ticker, 401 hands off to ActivityUtil.tokenOverTime, and any
        // other status hides the row.
        if (baseBean.getStatus() == 200) {
            List<String> tips = new ArrayList<String>();
            // Adds the current step only when it is non-empty and does not contain the fixed
            // phrase. The next step below is filtered the same way with its own phrase.
            if (baseBean.getData().order.new_step_name != null && !baseBean.getData().order.new_step_name.equals("")
                    && !baseBean.getData().order.new_step_name.contains("支付定金")) {
                tips.add("装修进度：" + baseBean.getData().order.new_step_name);
            }
            if (baseBean.getData().order.next_step_name != null && !baseBean.getData().order.next_step_name.equals("")
                    && !baseBean.getData().order.next_step_name.contains("上门量房")) {
                tips.add("下一阶段：" + baseBean.getData().order.next_step_name);
            }
            // The row is shown only when both tips survive the filters; with one or none it is
            // hidden.
            if (tips.size() == 2) {
                // The first time, the row is shown, the tips are set and the button gets its label
                // and click handler. Later replies only swap the tip text.
                if (!home_looperview.isLoadOk()) {
                    ll_phase.setVisibility(View.VISIBLE);
                    home_looperview.setTipList(tips);
                    // Uses the label sent in the order data, or a fixed default when it is null or
                    // empty.
                    if(baseBean.getData().order.button != null && !baseBean.getData().order.button.equals("")){
                        tv_looperview.setText(baseBean.getData().order.button);
                    }else{
                        tv_looperview.setText("查看");
                    }
                    tv_looperview.setOnClickListener(this);
                } else {
                    home_looperview.updateData(tips);
                }
            } else {
                ll_phase.setVisibility(View.GONE);
            }
        } else if (baseBean.getStatus() == 401) {
            ActivityUtil.tokenOverTime();
        } else {
            ll_phase.setVisibility(View.GONE);
        }


    }
}
