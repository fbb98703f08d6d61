/*
 * Shows the screen for buying a Q code: an auto-rotating image banner, a price bar that sticks to
 * the top while scrolling, and up to four city tiles with per-city sign-up progress. onCreate
 * builds the views, then asks the presenter for the price config and the city list, and the two
 * answers return through qcodeConfigSuccess and cityListSuccess. The config answer sets
 * schedule_switch, which controls whether the progress panel is shown and whether tapping a city
 * tile opens showCitySchedule. A Handler message loop advances the banner every three seconds and
 * pauses while the user drags. The pay button passes the received prices and payment switch on to
 * QcodeCashierActivity.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.constant.Constant;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanQcodeCityInfo;
import com.meldarex.meijia.module.Bean.QcodeConfigBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.p.QcodePresenterImpl;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.widget.CaseImageView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.MyScrollView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import com.meldarex.meijia.activity.user.QcodeCashierActivity;

/**
 * Takes three roles at once: header click target, receiver of RxBinding clicks, and view for the
 * presenter's responses.
 */
public class QcodeActivity extends BaseActivity implements CustomHeadLayout.CustomClickListener, RxBindingUtils.RxBindingView, BaseView.QcodeView {

    @Bind(R.id.topLayout)
    CustomHeadLayout mTopLayout;
    @Bind(R.id.index_product_images_indicator)
    LinearLayout mIndicator;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.scrollView1)
    MyScrollView myScrollView;
    @Bind(R.id.buy)
    RelativeLayout mBuyLayout;
    @Bind(R.id.top_buy_layout)
    RelativeLayout mTopBuyLayout;

    @Bind(R.id.tv_cost_rest)
    TextView mTvCostRest;
    @Bind(R.id.tv_cost_num)
    TextView mTvCostNum;
    @Bind(R.id.progressBar1)
    ProgressBar progressBar;
    @Bind(R.id.tv_curren_progress)
    TextView currenProgress;

    @Bind(R.id.ll_avater_container)
    LinearLayout mAvaterContainer;
    @Bind(R.id.tv_qcode_city)
    TextView mTvCityName;

    @Bind(R.id.xm_customer)
    TextView mTvXmCustomer;//厦门客户数量
    @Bind(R.id.sh_customer)
    TextView mTvShCustomer;//上海客户数量
    @Bind(R.id.fz_customer)
    TextView mTvFzCustomer;//福州客户数量
    @Bind(R.id.wh_customer)
    TextView mTvWhCustomer;//武汉客户数量

    @Bind(R.id.img_xm)
    CaseImageView imgXM;//厦门图片
    @Bind(R.id.img_sh)
    CaseImageView imgSH;//上海图片
    @Bind(R.id.img_fz)
    CaseImageView imgFZ;//福州图片
    @Bind(R.id.img_wh)
    CaseImageView imgWH;//武汉图片

    @Bind(R.id.tv_city_xm)
    TextView mCityNameXM;//厦门名字
    @Bind(R.id.tv_city_sh)
    TextView mCityNameSH;//上海名字
    @Bind(R.id.tv_city_fz)
    TextView mCityNameFZ;//福州名字
    @Bind(R.id.tv_city_wh)
    TextView mCityNameWH;//武汉名字

    @Bind(R.id.ll_user_partner)
    LinearLayout mLlUserPartner;
    @Bind(R.id.ll_user_partner_progress)
    LinearLayout mLlUserPartnerProgress;
    @Bind(R.id.textView10)
    TextView mDivider;

    //价格
    private TextView mPrice;//商品现价
    private TextView mTopPrice;//商品现价（悬浮）
    private TextView mPrimeCost;//商品原价（划线）
    private TextView mTopPrimeCost;//商品原价（悬浮）
    /**
     * Strike-line views in the floating and inline bars; they are shown or hidden together with
     * the original price.
     */
    private TextView mTopLineDel;
    private TextView mButLineDel;

    /**
     * Created in initData, so initData must run before anything that calls the presenter.
     */
    private BasePresenter.QcodePresenter qcodePresenter;
    private GlideLoaderImgUtil glideLoaderImgUtil;
    /**
     * Copied from the config response and passed on to the cashier screen; stays false until that
     * response arrives.
     */
    private boolean mAlipaySwitch;
    /**
     * False until the config response says otherwise; while false, city taps do nothing and the
     * progress panel stays hidden.
     */
    private boolean schedule_switch;

    public static final String BANNER_INDEX = "banner_index";
    /**
     * Banner page to open on, read from the intent and applied at the end of initBanner.
     */
    private int mCurrenIndex;

    public static final int HOME_777_PACKAGE = 0;
    public static final int SOFT_OUTFIT_DESIGN = 1;
    protected static final int MSG_CHANGE_PHOTO = 1;
    /**
     * No case handles this message, but because handleMessage first removes any pending
     * MSG_CHANGE_PHOTO, sending it cancels the next auto-advance.
     */
    protected static final int MSG_SLINET = 2;

    private static final int PHOTO_CHANGE_TIME = 3000;

    /**
     * Starts empty rather than null so the size checks in clicks work before the city list has
     * arrived.
     */
    private List<NBeanQcodeCityInfo> cityList = new ArrayList<>();

    private ImageView[] mIndicators;
    private ImageView[] mHotgoosImageViews;

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (QcodeActivity.this == null)
                return;
            // Clearing pending advances before handling any message keeps at most one advance
            // queued.
            if (mHandler.hasMessages(MSG_CHANGE_PHOTO)) {
                mHandler.removeMessages(MSG_CHANGE_PHOTO);
            }
            switch (msg.what) {
                case MSG_CHANGE_PHOTO:
                    int toIndex = mViewPager.getCurrentItem();
                    // Wraps from the last page to the first: with three banners and page 2
                    // showing, toIndex becomes -1 and the pager moves to 0.
                    if (toIndex == Constant.QCODE_BANNER.length - 1) {
                        toIndex = -1;
                    }
                    mViewPager.setCurrentItem(toIndex + 1);
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData goes first because initView and initBanner read the presenter, the image loader
        // and mCurrenIndex that it creates.
        initData();
        initView();
        // The two requests are independent; if the city list returns before the config,
        // schedule_switch is still false and city 0's progress is not shown automatically.
        qcodePresenter.getQcodeConfig();
        qcodePresenter.getQcodeCityList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qcode;
    }

    @Override
    protected void initView() {
        mTopLayout. setMidLeftTvTitle("抢购Q码", false);
        mTopLayout.setOnClickListener(true, false, false, false, false);
        mTopLayout.setCustomClickListener(this);
        mTopLayout.setLeftImg(R.mipmap.btn_topx);

        // All four city tiles send their clicks to clicks(View), which tells them apart by id.
        RxBindingUtils.clicks(findViewById(R.id.rl_qcode_xm), this);
        RxBindingUtils.clicks(findViewById(R.id.rl_qcode_sh), this);
        RxBindingUtils.clicks(findViewById(R.id.rl_qcode_fz), this);
        RxBindingUtils.clicks(findViewById(R.id.rl_qcode_wh), this);

        // The inline and floating buy bars contain the same child ids, so each lookup is scoped to
        // its bar to get two separate views.
        mPrice        = (TextView) mBuyLayout.findViewById(R.id.tv_price);
        mTopPrice     = (TextView) mTopBuyLayout.findViewById(R.id.tv_price);
        mPrimeCost	  = (TextView) mBuyLayout.findViewById(R.id.tv_prime_cost);
        mTopPrimeCost = (TextView) mTopBuyLayout.findViewById(R.id.tv_prime_cost);
        mTopLineDel   = (TextView) mTopBuyLayout.findViewById(R.id.tv_line_del);
        mButLineDel   = (TextView) mBuyLayout.findViewById(R.id.tv_line_del);

        RxBindingUtils.clicks(mTopBuyLayout.findViewById(R.id.btn_pay_qcode), this);
        RxBindingUtils.clicks(mTopBuyLayout.findViewById(R.id.btn_pay_qcode), this);

        // Repositions the floating bar after every layout pass as well as on scroll, so a relayout
        // does not leave it at its layout position.
        findViewById(R.id.parent_layout).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScroll(myScrollView.getScrollY());
            }
        });
        myScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                onScroll(myScrollView.getScrollY());
            }
        });

        initBanner();
    }

    @Override
    protected void initData() {
        mCurrenIndex = getIntent().getIntExtra(BANNER_INDEX, HOME_777_PACKAGE);
        qcodePresenter = new QcodePresenterImpl(this, this);
        glideLoaderImgUtil = new GlideLoaderImgUtil(this);
    }

    /**
     * Places the floating bar at the lower of the scroll offset and the inline bar's top: with the
     * inline bar at 600 and scrollY 200 it covers the inline bar at 600, and at scrollY 900 it
     * sits at 900, staying pinned to the visible top.
     */
    public void onScroll(int scrollY) {

        int mBuyLayout2ParentTop = Math.max(scrollY, mBuyLayout.getTop());
        mTopBuyLayout.layout(0, mBuyLayout2ParentTop, mTopBuyLayout.getWidth(), mBuyLayout2ParentTop + mTopBuyLayout.getHeight());
    }

    /**
     * 初始化Banner
     */
    private void initBanner() {
        // Builds one indicator dot and one page image per entry in Constant.QCODE_BANNER, so the
        // dot count always equals the page count.
        mIndicator.removeAllViews();
        mIndicators = new ImageView[Constant.QCODE_BANNER.length];
        // With one banner or none there is nothing to switch between, so the dot strip is hidden.
        if (Constant.QCODE_BANNER.length <= 1) {
            mIndicator.setVisibility(View.GONE);
        }
        for (int i = 0; i < mIndicators.length; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, not dp.
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            imageView.setLayoutParams(layoutParams);

            mIndicators[i] = imageView;
            // Dot 0 starts selected to match page 0, until the pager jumps to mCurrenIndex below.
            if (i == 0) {
                mIndicators[i].setBackgroundResource(R.drawable.hot_item_selected_white);
            } else {
                mIndicators[i].setBackgroundResource(R.drawable.hot_item_normal);
            }

            mIndicator.addView(imageView);
        }
        mHotgoosImageViews = new ImageView[Constant.QCODE_BANNER.length];
        for (int i = 0; i < mHotgoosImageViews.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layoutParams1);
            mHotgoosImageViews[i] = imageView;
        }

        mViewPager.setCurrentItem(0);
        mViewPager.setAdapter(new HomeHotGoodAdapter(this,
                mHotgoosImageViews, mViewPager));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                setImageBackground(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // State 0 is idle, so the next advance is queued three seconds after scrolling
                // stops; state 1 is a user drag, which logs an analytics event and sends
                // MSG_SLINET to cancel the pending advance.
                switch (arg0) {
                    case 0:
                        mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
                        break;
                    case 1:
                        MobclickAgent.onEvent(QcodeActivity.this, "qcodeBannerScroll");
                        mHandler.sendEmptyMessage(MSG_SLINET);
                        break;

                    default:
                        break;
                }
            }
        });
        // Removing first keeps the rotation at a single queued message even if initBanner runs
        // again.
        mHandler.removeMessages(MSG_CHANGE_PHOTO);
        mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);

        // Applied after the adapter is set so the pager has pages to select.
        mViewPager.setCurrentItem(mCurrenIndex);
    }

    /**
     * 设置选中的指示点
     *
     * @param selectItemsIndex
     */
    private void setImageBackground(int selectItemsIndex) {
        // Marks only the dot at selectItemsIndex; an index outside the array leaves every dot
        // unselected.
        for (int i = 0; i < mIndicators.length; i++) {
            if (i == selectItemsIndex) {
                mIndicators[i]
                        .setBackgroundResource(R.drawable.hot_item_selected_white);
            } else {
                mIndicators[i]
                        .setBackgroundResource(R.drawable.hot_item_normal);
            }
        }
    }

    @Override
    public void cityListSuccess(BaseBean<List<NBeanQcodeCityInfo>> data) {
        // Only status 200 updates the screen; any other status leaves the tiles and cityList
        // unchanged.
        if (data.getStatus() == 200) {
            // Replaces the list that clicks and showCitySchedule index into.
            cityList = data.getData();

            if (cityList != null && cityList.size() > 0) {
                // Entries 0 to 3 fill the four fixed tiles in order; further entries are ignored
                // and null entries leave their tile untouched.
                if (cityList.get(0) != null) {
                    mCityNameXM.setText(cityList.get(0).city_name);
                    mTvXmCustomer.setText("已有" + cityList.get(0).buy_count + "人购买");
                    glideLoaderImgUtil.displayDesigner(cityList.get(0).cover.url, imgXM);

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
    private String price ;
    private String old_price;
    @Override
    public void qcodeConfigSuccess(BaseBean<QcodeConfigBean> data) {
        if (data.getStatus() == 200) {
            QcodeConfigBean qcodeConfig = data.getData();
            // Each price goes to both the inline and floating bar so they always match.
            price =qcodeConfig.price;
            mPrice.setText(price);
            mTopPrice.setText(price);
            old_price = qcodeConfig.old_price;
            mPrimeCost.setText("¥" + old_price);
            mTopPrimeCost.setText("¥" + old_price);

            mAlipaySwitch = qcodeConfig.alipay;//支付开关

            // Compared as strings, so "99" and "99" hide the struck original price while "99" and
            // "99.00" still show it; if either is null the visibility is left as it was.
            if(price!=null&&old_price!=null){
                if(price.equals(old_price)){
                    mPrimeCost.setVisibility(View.GONE);
                    mTopPrimeCost.setVisibility(View.GONE);
                    mTopLineDel.setVisibility(View.GONE);
                    mButLineDel.setVisibility(View.GONE);
                }else{
                    mPrimeCost.setVisibility(View.VISIBLE);
                    mTopPrimeCost.setVisibility(View.VISIBLE);
                    mTopLineDel.setVisibility(View.VISIBLE);
                    mButLineDel.setVisibility(View.VISIBLE);

                    mPrimeCost.setText("¥" + old_price);
                    mTopPrimeCost.setText("¥" + old_price);
                }
            }

            // Turning the switch on shows the partner and progress sections, but their content is
            // only filled when a city is chosen.
            schedule_switch = qcodeConfig.schedule_switch;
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

    @Override
    public void onFailureResponseBody(String message, String errorType) {

    }

    @Override
    public void clickCustomHead(int codeClick) {
        // Code 0 is the header button enabled in initView; it closes the screen with the same
        // slide animation as the back key.
        switch (codeClick) {
            case 0:
                this.finish();
                this.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                break;
        }
    }

    @Override
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.rl_qcode_xm:
                MobclickAgent.onEvent(this, "qcodeCity");
                // Each tile opens its progress only if the switch is on and its list entry exists,
                // so with two cities a tap on the third tile does nothing beyond the analytics
                // event.
                if (schedule_switch && cityList.size() > 0 && cityList.get(0) != null)
                    showCitySchedule(0);
                break;
            case R.id.rl_qcode_sh:
                MobclickAgent.onEvent(this, "qcodeCity");
                if (schedule_switch && cityList.size() > 1 && cityList.get(1) != null)
                    showCitySchedule(1);
                break;
            case R.id.rl_qcode_fz:
                MobclickAgent.onEvent(this, "qcodeCity");
                if (schedule_switch && cityList.size() > 2 && cityList.get(2) != null)
                    showCitySchedule(2);
                break;
            case R.id.rl_qcode_wh:
                MobclickAgent.onEvent(this, "qcodeCity");
                if (schedule_switch && cityList.size() > 3 && cityList.get(3) != null)
                    showCitySchedule(3);
                break;
            // The values passed are whatever the config response set; a tap before it arrives
            // sends null prices and a false payment switch.
            case R.id.btn_pay_qcode:
                MobclickAgent.onEvent(this, "qcodeBuyImmediately");
                Intent intent = new Intent(this, QcodeCashierActivity.class);
                intent.putExtra("money", price);
                intent.putExtra("prime_money", old_price);
                intent.putExtra("ali_pay_switch", mAlipaySwitch);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the custom exit animation replaces the default
        // one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            this.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 内部类 适配器
     *
     */
    public class HomeHotGoodAdapter extends PagerAdapter {

        /**
         * Serves the ImageViews pre-built in initBanner instead of creating pages, so page count
         * and view array length always agree.
         */
        private ViewPager hotgoodsPager;
        private ImageView[] goodsImageViews;

        public HomeHotGoodAdapter(Context context,
                                  ImageView[] hotgoodsImageViews, ViewPager viewPager) {

            goodsImageViews = hotgoodsImageViews;
            hotgoodsPager = viewPager;
        }

        public int getCount() {
            return goodsImageViews.length;
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Pages are added to and removed from the pager directly, since each image view is also
         * the page key used by isViewFromObject.
         */
        public void destroyItem(View container, int position, Object object) {
            View v = (View) object;
            if (v != null) {
                hotgoodsPager.removeView(v);
            }
        }

        public Object instantiateItem(final View container, final int position) {

            // The banner drawable is chosen by position, and CENTER_CROP here replaces the FIT_XY
            // set in initBanner.
            goodsImageViews[position].setImageResource(Constant.QCODE_BANNER[position]);
            goodsImageViews[position].setScaleType(ImageView.ScaleType.CENTER_CROP);
            hotgoodsPager.addView(goodsImageViews[position]);

            goodsImageViews[position].setOnClickListener(new View.OnClickListener() {


                public void onClick(View v) {
                }
            });
            return goodsImageViews[position];
        }
    }

    /**
     * @desc 显示城市进度
     * @param index
     */
    private void showCitySchedule(int index) {
        mTvCityName.setText(cityList.get(index).city_name);
        // Remaining places equal quota minus registrations: with a quota of 100 and 37
        // registrations this shows 63, the bar reads 37 of 100 and the label shows 37%.
        mTvCostRest.setText("" + (cityList.get(index).quota_count - cityList.get(index).registration_count));
        mTvCostNum.setText("" + cityList.get(index).buy_count);

        progressBar.setMax(cityList.get(index).quota_count);
        progressBar.setProgress(cityList.get(index).registration_count);
        Double double1 = Double.valueOf(cityList.get(index).registration_count) / Double.valueOf(cityList.get(index).quota_count);
        NumberFormat num = NumberFormat.getPercentInstance();
        num.setMaximumIntegerDigits(3);
        // Percent format with no fraction digits and at most three integer digits, so 0.375 is
        // shown as a whole percent.
        num.setMaximumFractionDigits(0);
        currenProgress.setText("" + (num.format(double1)));

        // The container is cleared first so that switching cities does not stack avatars from the
        // previous one.
        mAvaterContainer.removeAllViews();
        if (cityList.get(index).user_face.size() > 0) {

            for (int i = 0; i < cityList.get(index).user_face.size(); i++) {

                String avaterUrl = cityList.get(index).user_face.get(i).url;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout rlAvater = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_qcode_cast_avater, null);
                CircleImageView avater = (CircleImageView) rlAvater.findViewById(R.id.civ_avater);
                glideLoaderImgUtil.displayForInspiration(avaterUrl, avater);
                mAvaterContainer.addView(rlAvater, i, layoutParams);

            }

            // After the last avatar a final item with the "more" icon is added at index size, so
            // it always comes last; cities without avatars get neither.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout rlAvater = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_qcode_cast_avater, null);
            CircleImageView avater = (CircleImageView) rlAvater.findViewById(R.id.civ_avater);
            avater.setImageResource(R.mipmap.icon_dian_more);
            mAvaterContainer.addView(rlAvater, cityList.get(index).user_face.size(), layoutParams);
        }
    }
}
