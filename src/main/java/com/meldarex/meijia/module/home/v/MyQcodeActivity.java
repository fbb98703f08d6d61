/*
 * Shows the user's Q codes, or a purchase page when they have none. On create it asks the
 * presenter for page 1 of the HOME_777_PACKAGE list. getCodeListSuccess keeps the list only when
 * the first entry has paid_status 1. An unpaid, empty, non-200 or failed result calls
 * switchToBuyQcode, which hides the list, shows the scroll view and requests the price config and
 * the city list. Those callbacks fill the two buy bars and up to four city slots, and
 * schedule_switch from the config gates the per-city progress panel. A banner ViewPager
 * auto-advances through a Handler every 3000 ms, and pull-to-refresh and load-more page through
 * the SOFT_OUTFIT_DESIGN list using mPageNo.
 */
package com.meldarex.meijia.module.home.v;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.MyQcodeAdapter;
import com.meldarex.meijia.constant.Constant;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanQcodeCityInfo;
import com.meldarex.meijia.module.Bean.QCodeBean;
import com.meldarex.meijia.module.Bean.QcodeConfigBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.p.MyQcodePresenterImpl;
import com.meldarex.meijia.activity.user.QcodeCashierActivity;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import com.meldarex.meijia.widget.CaseImageView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.EmptyLayout;
import com.meldarex.meijia.widget.MyScrollView;
import com.meldarex.meijia.widget.XListView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the scroll listener for the purchase page, the click handler for every tappable view,
 * the list refresh and load-more listener, and the view callback target of MyQcodePresenterImpl.
 */
public class MyQcodeActivity extends BaseActivity implements MyScrollView.OnScrollListener, View.OnClickListener, XListView.IXListViewListener, BaseView.MyQcodeView {

    private ImageView mImgLeft;
    private TextView mTitle;
    /**
     * Intent extra key for the banner page to show first; read into mCurrenIndex by initData.
     */
    public static final String BANNER_INDEX = "banner_index";
    private ViewPager mViewPager;
    private LinearLayout mIndicator;

    private ImageView[] mIndicators, mHotgoosImageViews;
    private XListView mListView;
    private MyQcodeAdapter mAdapter;
    private EmptyLayout mEmptyLayout;
    /**
     * Backing list shared with the list adapter; it is cleared only when mPageNo is 1, so
     * load-more pages accumulate in it.
     */
    private ArrayList<QCodeBean> mCouponsList = new ArrayList<>();

    private LinearLayout mLlUserPartner, mLlUserPartnerProgress;
    private TextView mTvCostRest, mTvCostNum, currenProgress, mTvCityName, mDivider;
    private ProgressBar progressBar;
    private MyScrollView myScrollView;
    private TextView mPrice, mTopPrice, mPrimeCost, mTopPrimeCost, mTopLineDel, mButLineDel;
    private RelativeLayout mBuyLayout, mTopBuyLayout;

    /**
     * Page requested by getQcodeList; onRefresh resets it to 1 and onLoadMore increments it.
     */
    private int mPageNo = 1;
    /**
     * Price strings from the config response, forwarded to the cashier screen; they stay null
     * until getCodeConfigSuccess has run.
     */
    private String price;
    private String old_price;
    protected boolean mAlipaySwitch;
    public static final int HOME_777_PACKAGE = 0;
    public static final int SOFT_OUTFIT_DESIGN = 1;

    private int mCurrenIndex;
    protected static final int MSG_CHANGE_PHOTO = 1;
    protected static final int MSG_SLINET = 2;
    /**
     * Delay in milliseconds between automatic banner page changes.
     */
    private static final int PHOTO_CHANGE_TIME = 3000;

    private TextView mTvXmCustomer, mTvShCustomer, mTvFzCustomer, mTvWhCustomer;
    private TextView mCityNameXM, mCityNameSH, mCityNameFZ, mCityNameWH;

    private CaseImageView imgXM, imgSH, imgFZ, imgWH;
    private GlideLoaderImgUtil glideLoaderImgUtil;
    private BasePresenter.MyQcodePresenter myQcodePresenter;

    /**
     * Replaced wholesale by getCodeCityListSuccess; positions 0 to 3 map to the four city slots in
     * the layout.
     */
    private List<NBeanQcodeCityInfo> cityList = new ArrayList<NBeanQcodeCityInfo>();
    private LinearLayout mAvaterContainer;
    /**
     * Set from the config response; while false, city taps and the city-list callback never show
     * the progress panel.
     */
    private boolean schedule_switch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView, because initBanner reads mCurrenIndex. getQcode must
        // run last, because it needs the presenter from initData and mEmptyLayout from initView.
        super.onCreate(savedInstanceState);
        glideLoaderImgUtil = new GlideLoaderImgUtil(this);
        initData();
        initView();
        getQcode();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_qcode;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.indicator);
        mImgLeft = (ImageView) findViewById(R.id.leftImg);
        mImgLeft.setOnClickListener(this);

        findViewById(R.id.rl_qcode_xm).setOnClickListener(this);
        findViewById(R.id.rl_qcode_sh).setOnClickListener(this);
        findViewById(R.id.rl_qcode_fz).setOnClickListener(this);
        findViewById(R.id.rl_qcode_wh).setOnClickListener(this);

        mTvXmCustomer = (TextView) findViewById(R.id.xm_customer);
        mTvShCustomer = (TextView) findViewById(R.id.sh_customer);
        mTvFzCustomer = (TextView) findViewById(R.id.fz_customer);
        mTvWhCustomer = (TextView) findViewById(R.id.wh_customer);

        mCityNameXM = (TextView) findViewById(R.id.tv_city_xm);
        mCityNameSH = (TextView) findViewById(R.id.tv_city_sh);
        mCityNameFZ = (TextView) findViewById(R.id.tv_city_fz);
        mCityNameWH = (TextView) findViewById(R.id.tv_city_wh);

        imgXM = (CaseImageView) findViewById(R.id.img_xm);
        imgSH = (CaseImageView) findViewById(R.id.img_sh);
        imgFZ = (CaseImageView) findViewById(R.id.img_fz);
        imgWH = (CaseImageView) findViewById(R.id.img_wh);

        mAvaterContainer = (LinearLayout) findViewById(R.id.ll_avater_container);
        mLlUserPartner = (LinearLayout) findViewById(R.id.ll_user_partner);
        mLlUserPartnerProgress = (LinearLayout) findViewById(R.id.ll_user_partner_progress);
        mDivider = (TextView) findViewById(R.id.textView10);
        mTvCostRest = (TextView) findViewById(R.id.tv_cost_rest);
        mTvCostNum = (TextView) findViewById(R.id.tv_cost_num);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        currenProgress = (TextView) findViewById(R.id.tv_curren_progress);
        mTvCityName = (TextView) findViewById(R.id.tv_qcode_city);

        mIndicator = (LinearLayout) findViewById(R.id.index_product_images_indicator);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mListView = (XListView) findViewById(R.id.xListView);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        // Wraps the list so loading, empty and error states are drawn in its place; its error
        // button re-runs the list request.
        mEmptyLayout = new EmptyLayout(this, mListView);
        mEmptyLayout.setErrorButtonClickListener(mErrorClickListener);
        // This adapter is not stored in mAdapter, so the first successful list response creates a
        // new adapter and replaces it.
        mListView.setAdapter(new MyQcodeAdapter(mMJBActivity, mCouponsList, mListView));


        myScrollView = (MyScrollView) findViewById(R.id.scrollView1);
        myScrollView.setOnScrollListener(this);
        mBuyLayout = (RelativeLayout) findViewById(R.id.buy);
        mTopBuyLayout = (RelativeLayout) findViewById(R.id.top_buy_layout);
        mPrice = (TextView) mBuyLayout.findViewById(R.id.tv_price);
        mTopPrice = (TextView) mTopBuyLayout.findViewById(R.id.tv_price);

        mPrimeCost = (TextView) mBuyLayout.findViewById(R.id.tv_prime_cost);
        mTopPrimeCost = (TextView) mTopBuyLayout.findViewById(R.id.tv_prime_cost);
        mTopLineDel = (TextView) mTopBuyLayout.findViewById(R.id.tv_line_del);
        mButLineDel = (TextView) mBuyLayout.findViewById(R.id.tv_line_del);
        mTopBuyLayout.findViewById(R.id.btn_pay_qcode).setOnClickListener(this);
        mBuyLayout.findViewById(R.id.btn_pay_qcode).setOnClickListener(this);

        // View.layout() positions are overwritten on every layout pass, so the pinned buy bar is
        // re-placed after each global layout using the current scroll offset.
        findViewById(R.id.parent_layout).getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        onScroll(myScrollView.getScrollY());
                    }
                });
        initBanner();
    }


    @Override
    protected void initData() {
        mCurrenIndex = getIntent().getIntExtra(BANNER_INDEX, 0);
        myQcodePresenter = new MyQcodePresenterImpl(this, this);
    }

    private void initBanner() {
        // Clears old dots so repeated calls do not stack indicators; with one banner or fewer the
        // indicator row is hidden.
        mIndicator.removeAllViews();
        mIndicators = new ImageView[Constant.QCODE_BANNER.length];
        if (Constant.QCODE_BANNER.length <= 1) {
            mIndicator.setVisibility(View.GONE);
        }
        // 循环加入底部圆点
        for (int i = 0; i < mIndicators.length; i++) {
            ImageView imageView = new ImageView(mMJBActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in raw pixels, not dp.
            params.leftMargin = 5;
            params.rightMargin = 5;
            imageView.setLayoutParams(params);
            mIndicators[i] = imageView;
            if (i == 0) {
                mIndicators[i].setBackgroundResource(R.drawable.hot_item_selected_white);
            } else {
                mIndicators[i].setBackgroundResource(R.drawable.hot_item_normal);
            }
            mIndicator.addView(imageView);
        }
        // Each pager page is one pre-built ImageView, so the pager count always equals the banner
        // array length.
        mHotgoosImageViews = new ImageView[Constant.QCODE_BANNER.length];

        for (int i = 0; i < mHotgoosImageViews.length; i++) {
            ImageView imageView = new ImageView(mMJBActivity);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            mHotgoosImageViews[i] = imageView;
        }
        // Called before the adapter is attached; the real starting page is set by
        // setCurrentItem(mCurrenIndex) at the end of this method.
        mViewPager.setCurrentItem(0);
        mViewPager.setAdapter(new HomeHotGoodAdapter(mMJBActivity, mHotgoosImageViews, mViewPager));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setImageBackground(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 0 and 1 are ViewPager's idle and dragging states. Each time the pager settles,
                // the next auto-advance is queued. When the user starts dragging, MSG_SLINET is
                // sent; handleMessage drops any pending auto-advance on every message, so dragging
                // pauses autoplay until the next idle.
                switch (state) {
                    case 0:
                        mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
                        break;
                    case 1:
                        // start sliding
                        MobclickAgent.onEvent(mMJBActivity, "qcodeBannerScroll");
                        mHandler.sendEmptyMessage(MSG_SLINET);
                        break;
                    default:
                        break;
                }
            }
        });
        // Clears any earlier queue so calling this again does not leave two auto-advance timers
        // running.
        mHandler.removeMessages(MSG_CHANGE_PHOTO);
        mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
        mViewPager.setCurrentItem(mCurrenIndex);
    }

    /**
     * Marks exactly one dot as selected; an index outside the dot range leaves every dot
     * unselected.
     */
    private void setImageBackground(int selectItemsIndex) {
        for (int i = 0; i < mIndicators.length; i++) {
            if (i == selectItemsIndex) {
                mIndicators[i].setBackgroundResource(R.drawable.hot_item_selected_white);
            } else {
                mIndicators[i].setBackgroundResource(R.drawable.hot_item_normal);
            }
        }
    }

    /**
     * Each message first removes pending MSG_CHANGE_PHOTO messages. An auto-advance does not queue
     * the next one itself; the idle state reached after the page change does that.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mMJBActivity != null) {
                if (mHandler.hasMessages(MSG_CHANGE_PHOTO)) {
                    mHandler.removeMessages(MSG_CHANGE_PHOTO);
                }
                switch (msg.what) {
                    case MSG_CHANGE_PHOTO:
                        int index = mViewPager.getCurrentItem();
                        // Wraps from the last page to the first. For example, with 3 banners,
                        // index 2 becomes -1, and -1 + 1 gives page 0.
                        if (index == Constant.QCODE_BANNER.length - 1) {
                            index = -1;
                        }
                        mViewPager.setCurrentItem(index + 1);
                        break;
                }
            }

        }
    };

    /**
     * ViewPage适配器
     */
    public class HomeHotGoodAdapter extends PagerAdapter {
        /**
         * Image views owned by the activity; the adapter only adds them to and removes them from
         * the pager.
         */
        private ImageView[] goodsImageViews;
        private ViewPager hotgoodsPager;

        public HomeHotGoodAdapter(Context context, ImageView[] imageViews, ViewPager viewPager) {
            super();
            goodsImageViews = imageViews;
            hotgoodsPager = viewPager;
        }

        @Override
        public int getCount() {
            return goodsImageViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        /**
         * The pager adds and removes pages itself here, instead of using the container argument.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            View v = (View) object;
            if (v != null) {
                hotgoodsPager.removeView(v);
            }
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            // Overrides the FIT_XY scale type set in initBanner with CENTER_CROP each time the
            // page is created.
            goodsImageViews[position].setImageResource(Constant.QCODE_BANNER[position]);
            goodsImageViews[position].setScaleType(ImageView.ScaleType.CENTER_CROP);
            hotgoodsPager.addView(goodsImageViews[position]);

            // The listener has an empty body, so tapping a banner does nothing.
            goodsImageViews[position].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            return goodsImageViews[position];
        }
    }

    @Override
    public void getCodeListFail(int type) {
        if (type == HOME_777_PACKAGE) {
            mEmptyLayout.stopLoading();
            switchToBuyQcode();
            return;
        }
        mEmptyLayout.showError();
    }

    @Override
    public void getCodeListSuccess(int type, BaseBean<List<QCodeBean>> mdata) {
        // Any status other than 200 goes to the purchase page, whichever list type was requested.
        if (mdata.getStatus() == 200) {
            List<QCodeBean> data = mdata.getData();
            if (type == HOME_777_PACKAGE) {
                if (data != null && data.size() > 0) {
                    QCodeBean qcode = data.get(0);
                    // Only the first entry's paid_status decides the screen: 0 shows the purchase
                    // page, and 1 shows the list. Any other value leaves the loading view running.
                    if (qcode.paid_status == 0) {
                        mEmptyLayout.stopLoading();
                        switchToBuyQcode();
                    } else if (qcode.paid_status == 1) {
                        mEmptyLayout.stopLoading();
                        mTitle.setText("我的Q码");
                        mImgLeft.setBackgroundResource(R.drawable.selector_btn_back);
                        MobclickAgent.onEvent(mMJBActivity, "myQcodeBrowse");
                        if (mPageNo == 1) {
                            mCouponsList.clear();
                        }
                        if (data != null) {
                            mCouponsList.addAll(data);
                        }

                        //列表为空时 显示空视图
                        if (mCouponsList.size() == 0) {
                            mEmptyLayout.showEmpty();
                        }

                        // A page with fewer than 10 items is treated as the last page, so
                        // load-more is switched off. A full page of 10, or a null page, leaves it
                        // on.
                        if (data != null && data.size() < 10) {
                            mListView.setPullLoadEnable(false);
                        } else {
                            mListView.setPullLoadEnable(true);
                        }
                        if (mAdapter == null) {
                            mAdapter = new MyQcodeAdapter(this, mCouponsList, mListView);
                            mListView.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    mEmptyLayout.stopLoading();
                    switchToBuyQcode();
                }
            } else {
                // The refresh and load-more response, for SOFT_OUTFIT_DESIGN, skips the
                // paid_status check and the title change and just merges the page into the list.
                mEmptyLayout.stopLoading();
                if (mPageNo == 1) {
                    mCouponsList.clear();
                }
                if (data != null) {
                    mCouponsList.addAll(data);
                }

                //列表为空时 显示空视图
                if (mCouponsList.size() == 0) {
                    mEmptyLayout.showEmpty();
                }

                if (data != null && data.size() < 10) {
                    mListView.setPullLoadEnable(false);
                } else {
                    mListView.setPullLoadEnable(true);
                }
                if (mAdapter == null) {
                    mAdapter = new MyQcodeAdapter(this, mCouponsList, mListView);
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else {
            mEmptyLayout.stopLoading();
            switchToBuyQcode();
        }
    }

    private View.OnClickListener mErrorClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Retry rereads the intent, rebuilds the presenter and reloads the list from page 1.
            MyQcodeActivity.this.initData();
            MyQcodeActivity.this.onRefresh();
        }
    };

    @Override
    public void onFailureResponseBody(String message, String errorType) {

    }

    @Override
    public void onScroll(int scrollY) {
        // Keeps the top buy bar at the in-content bar's position until that bar scrolls past, then
        // holds it at the scroll offset. For example, with the bar's top at 600: a scrollY of 200
        // places it at 600, and a scrollY of 800 places it at 800, which is the top edge of the
        // visible area.
        int mBuyLayout2ParentTop = Math.max(scrollY, mBuyLayout.getTop());
        mTopBuyLayout.layout(0, mBuyLayout2ParentTop, mTopBuyLayout.getWidth(), mBuyLayout2ParentTop + mTopBuyLayout.getHeight());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closes with the same slide animation as the back key in onKeyDown.
            case R.id.leftImg:
                finish();
                overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                break;
            case R.id.rl_qcode_xm:
                MobclickAgent.onEvent(mMJBActivity, "qcodeCity");
                // Tapping a city slot shows its progress only when the config has enabled the
                // schedule and the city list has an entry at that position. The analytics event is
                // still sent either way.
                if (schedule_switch && cityList.size() > 0 && cityList.get(0) != null) {
                    showCitySchedule(0);
                }
                break;
            case R.id.rl_qcode_sh:
                MobclickAgent.onEvent(mMJBActivity, "qcodeCity");
                if (schedule_switch && cityList.size() > 1 && cityList.get(1) != null) {
                    showCitySchedule(1);
                }
                break;
            case R.id.rl_qcode_fz:
                MobclickAgent.onEvent(mMJBActivity, "qcodeCity");
                if (schedule_switch && cityList.size() > 2 && cityList.get(2) != null) {
                    showCitySchedule(2);
                }
                break;
            case R.id.rl_qcode_wh:
                MobclickAgent.onEvent(mMJBActivity, "qcodeCity");
                if (schedule_switch && cityList.size() > 3 && cityList.get(3) != null) {
                    showCitySchedule(3);
                }
                break;
            // The top bar and the in-content bar share this button id, so both start the cashier.
            // Prices are null if the config response has not arrived yet.
            case R.id.btn_pay_qcode:
                MobclickAgent.onEvent(mMJBActivity, "qcodeBuyImmediately");
                Intent intent = new Intent(this, QcodeCashierActivity.class);
                intent.putExtra("money", price);
                intent.putExtra("prime_money", old_price);
                intent.putExtra("ali_pay_switch", mAlipaySwitch);
                startActivity(intent);
                break;
        }
    }


    private void getQcode() {
        mEmptyLayout.showLoading();
        // Always asks for page 1 with a size of 10, whatever mPageNo holds.
        myQcodePresenter.qCodeListByGet(HOME_777_PACKAGE, 1, 10);
    }

    /**
     * The config and city-list requests are sent back to back. If the city list returns before the
     * config, schedule_switch is still false, so the first city's progress panel is not shown
     * automatically.
     */
    private void switchToBuyQcode() {
        mListView.setVisibility(View.GONE);
        myScrollView.setVisibility(View.VISIBLE);
        mTitle.setText("抢购Q码");
        MobclickAgent.onEvent(mMJBActivity, "qcodeBrowse");
        getQcodeConfig();
        getQcodeCityList();
    }

    private void getQcodeConfig() {
        myQcodePresenter.qCodeConfigByPost();
    }

    private void getQcodeCityList() {
        myQcodePresenter.qCodeCityListByGet();
    }

    @Override
    public void getCodeCityListSuccess(BaseBean<List<NBeanQcodeCityInfo>> data) {
        if (data.getStatus() == 200) {
            // A non-200 status leaves the previous list and slot texts unchanged. Entries past
            // position 3 are never shown.
            cityList = data.getData();
            if (cityList != null && cityList.size() > 0) {
                if (cityList.get(0) != null) {
                    mCityNameXM.setText(cityList.get(0).city_name);
                    mTvXmCustomer.setText("已有" + cityList.get(0).buy_count + "人购买");
                    glideLoaderImgUtil.displayDesigner(cityList.get(0).cover.url, imgXM);
                    // Shows the first city's progress panel by default once the list arrives, but
                    // only if the config has already enabled it.
                    if (schedule_switch) {
                        showCitySchedule(0);
                    }
                }
                if (cityList.size() > 1 && cityList.get(1) != null) {
                    mCityNameSH.setText(cityList.get(1).city_name);
                    mTvShCustomer.setText("已有" + cityList.get(1).buy_count + "人购买");
                    glideLoaderImgUtil.displayDesigner(cityList.get(1).cover.url, imgSH);
                }
                if (cityList.size() > 2 && cityList.get(2) != null) {
                    mCityNameFZ.setText(cityList.get(2).city_name);
                    mTvFzCustomer.setText("已有" + cityList.get(2).buy_count + "人购买");
                    glideLoaderImgUtil.displayDesigner(cityList.get(2).cover.url, imgFZ);
                }
                if (cityList.size() > 3 && cityList.get(3) != null) {
                    mCityNameWH.setText(cityList.get(3).city_name);
                    mTvWhCustomer.setText("已有" + cityList.get(3).buy_count + "人购买");
                    glideLoaderImgUtil.displayDesigner(cityList.get(3).cover.url, imgWH);
                }
            }
        }
    }

    @Override
    public void getCodeConfigSuccess(BaseBean<QcodeConfigBean> data) {
        if (data.getStatus() == 200) {
            QcodeConfigBean qcodeConfig = data.getData();
            price = qcodeConfig.price;
            mPrice.setText(price);
            mTopPrice.setText(price);
            old_price = qcodeConfig.old_price;
            mAlipaySwitch = qcodeConfig.alipay;
            // The struck-through original price is hidden when it equals the current price, and
            // shown with a yen sign otherwise. If either string is null, visibility stays as the
            // layout defines it.
            if (price != null && old_price != null) {
                if (price.equals(old_price)) {
                    mPrimeCost.setVisibility(View.GONE);
                    mTopPrimeCost.setVisibility(View.GONE);
                    mTopLineDel.setVisibility(View.GONE);
                    mButLineDel.setVisibility(View.GONE);
                } else {
                    mPrimeCost.setVisibility(View.VISIBLE);
                    mTopPrimeCost.setVisibility(View.VISIBLE);
                    mTopLineDel.setVisibility(View.VISIBLE);
                    mButLineDel.setVisibility(View.VISIBLE);
                    mPrimeCost.setText("¥" + old_price);
                    mTopPrimeCost.setText("¥" + old_price);
                }
            }
            schedule_switch = qcodeConfig.schedule_switch;
            // The partner block, its progress row and the divider are shown or hidden together.
            if (schedule_switch) {
                mLlUserPartner.setVisibility(View.VISIBLE);
                mLlUserPartnerProgress.setVisibility(View.VISIBLE);
                mDivider.setVisibility(View.VISIBLE);
            } else {
                mLlUserPartner.setVisibility(View.GONE);
                mLlUserPartnerProgress.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);
            }
        }
    }

    private void showCitySchedule(int index) {
        mTvCityName.setText(cityList.get(index).city_name);
        // Remaining places are quota_count minus registration_count. For example, a quota of 100
        // with 37 registered shows 63 left, a bar at 37 of 100 and the text "37%".
        mTvCostRest.setText("" + (cityList.get(index).quota_count - cityList.get(index).registration_count));
        mTvCostNum.setText("" + cityList.get(index).buy_count);

        progressBar.setMax(cityList.get(index).quota_count);
        progressBar.setProgress(cityList.get(index).registration_count);
        Double ratio = Double.valueOf(cityList.get(index).registration_count) / Double.valueOf(cityList.get(index).quota_count);
        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        // The format rounds to whole percent, and at most three integer digits are printed.
        percentFormat.setMaximumIntegerDigits(3);
        percentFormat.setMaximumFractionDigits(0);

        currenProgress.setText("" + percentFormat.format(ratio));
        // Rebuilds the avatar row on every call, so switching cities never mixes avatars from two
        // cities.
        mAvaterContainer.removeAllViews();
        if (cityList.get(index).user_face.size() > 0) {
            for (int i = 0; i < cityList.get(index).user_face.size(); i++) {
                String avaterUrl = cityList.get(index).user_face.get(i).url;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                RelativeLayout rlAvater = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_qcode_cast_avater, null);
                CircleImageView avater = (CircleImageView) rlAvater.findViewById(R.id.civ_avater);
                glideLoaderImgUtil.displayForInspiration(avaterUrl, avater);
                // Each avatar is inserted at its own list index, so the row keeps the server
                // order.
                mAvaterContainer.addView(rlAvater, i, params);
            }
            //最后一个add显示「...」
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout rlAvater = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_qcode_cast_avater, null);
            CircleImageView avater = (CircleImageView) rlAvater.findViewById(R.id.civ_avater);
            avater.setImageResource(R.mipmap.icon_dian_more);
            // The more marker is placed after all avatars; for example, 4 faces give 5 children
            // with the marker at index 4. When there are no faces, the row stays empty with no
            // marker.
            mAvaterContainer.addView(rlAvater, cityList.get(index).user_face.size(), params);
        }


    }

    protected void getQcodeList() {
        // Uses the SOFT_OUTFIT_DESIGN type, so refresh and load-more responses take the
        // non-HOME_777_PACKAGE branch of getCodeListSuccess.
        myQcodePresenter.qCodeListByGet(SOFT_OUTFIT_DESIGN, mPageNo, 10);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back is consumed here, so the slide-down exit animation matches the top-left button.
        // Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public void onRefresh() {
        // The page is reset before the request so the success callback clears the list instead of
        // appending to it.
        mPageNo = 1;
        mEmptyLayout.showLoading();
        getQcodeList();
    }

    @Override
    public void onLoadMore() {
        // The page number is incremented before the request, and nothing here rolls it back when
        // the request fails.
        mPageNo++;
        getQcodeList();
    }
}
