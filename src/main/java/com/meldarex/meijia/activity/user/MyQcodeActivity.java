/*
 * Shows the user's Q codes, or an offer page for buying one when they have none. On create, page 1
 * of the list is requested; QcodeListCallback fills the shared qcodes list, and on an empty result
 * switchToBrowse hides the list, shows the scroll view and requests the price configuration and
 * the city list. The scroll view holds a banner pager that BannerHandler advances every three
 * seconds, four city panels filled by QcodeCityCallback, a detail area drawn by showCity, and a
 * buy bar mirrored by a top bar that onScrollChanged repositions. When a pay button is tapped, the
 * prices from QcodeConfigCallback are passed to the cashier screen. The page field is shared by
 * onRefresh, onLoadMore and QcodeMoreCallback.
 */
package com.meldarex.meijia.activity.user;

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
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loading.helper.ListLoadHelper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.adapter.QcodeListAdapter;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.newbean.NBeanQcode;
import com.meldarex.meijia.newbean.NBeanQcodeCityInfo;
import com.meldarex.meijia.widget.CaseImageView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.MyScrollView;
import com.meldarex.meijia.widget.XListView;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class MyQcodeActivity extends BaseActivity implements View.OnClickListener, MyScrollView.ScrollListener, XListView.OnXListViewListener {
    protected static final int MSG_SWITCH_BANNER = 1;
    protected static final int MSG_RELOAD = 2;

    /**
     * Intent extra holding the banner to start on; it defaults to 0.
     */
    public static final String EXTRA_BANNER_INDEX = "banner_index";

    TextView customerXmText;
    TextView customerShText;
    TextView customerFzText;
    TextView customerWhText;

    CaseImageView imgXm;
    CaseImageView imgSh;
    CaseImageView imgFz;
    CaseImageView imgWh;

    TextView cityXmText;
    TextView cityShText;
    TextView cityFzText;
    TextView cityWhText;

    private LinearLayout avatarContainer;
    LinearLayout partnerLayout;
    LinearLayout partnerProgressLayout;

    TextView partnerTitleText;
    // 剩余优惠名额TextView
    private TextView costRestText;
    // 已使用优惠名额TextView
    private TextView costNumText;
    // 优惠名额占比progress bar
    private ProgressBar progressBar;
    // 优惠名额占比Text
    private TextView progressText;
    // 开通城市TextView
    private TextView cityText;

    private LinearLayout indicatorLayout;
    ViewPager bannerPager;
    /**
     * One view for each entry of ApiClient.QCODE_BANNERS, created once and handed to the pager as
     * its pages.
     */
    private ImageView[] bannerImages; // 滚动播放的广告图片
    private ImageView[] indicatorImages;
    /**
     * Starts from the intent extra, and BannerPageListener updates it on each page change.
     */
    private int bannerIndex;
    /**
     * Created during construction on the main thread, so BannerHandler's messages run on the UI
     * thread.
     */
    Handler bannerHandler = new BannerHandler(this);

    /**
     * The list adapter is given this instance, so the callbacks clear and refill it in place.
     */
    ArrayList<NBeanQcode> qcodes = new ArrayList<NBeanQcode>();
    XListView listView;
    ListLoadHelper refreshHelper;
    QcodeListAdapter adapter;
    /**
     * Used only by loadQcodeListPage; loadQcodeList always asks for page 1 and resets this to 1 on
     * success.
     */
    int page = 1;

    // ScrollView and buy_layout related.
    String money;
    String primeMoney;
    protected boolean aliPaySwitch;
    MyScrollView scrollView;
    private RelativeLayout buyLayout;
    private RelativeLayout topBuyLayout;
    TextView buyPriceText;
    TextView topBuyPriceText;
    /**
     * 抢购Q码的原价txt
     */
    TextView buyPrimeCostText;
    TextView topBuyPrimeCostText;
    TextView titleText;
    ImageView backImg;

    /**
     * Set only by QcodeCityCallback; until then taps on the city panels do nothing.
     */
    boolean cityLoaded;

    /**
     * List position maps to a panel: 0 is xm, 1 sh, 2 fz, 3 wh.
     */
    List<NBeanQcodeCityInfo> cities = new ArrayList<>();

    /**
     * 抢购Q码的原价
     */

    TextView topBuyLineDelText;
    TextView buyLineDelText;

    public static final int STATE_NORMAL = 0;
    public static final int STATE_ALT = 1;

    /**
     * Delay in milliseconds between automatic banner steps.
     */
    private static final int BANNER_DELAY_MS = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qcode);
        // Read before initViews, because initBanner moves the pager to this index.
        bannerIndex = getIntent().getIntExtra(EXTRA_BANNER_INDEX, 0);

        // initViews must come first because loadData uses refreshHelper and listView.
        initViews();
        loadData();
    }

    /**
     * Only the list is loaded at start; the price and city requests wait for switchToBrowse.
     */
    final void loadData() {
        loadQcodeList();
    }

    private void loadQcodeConfig() {
        RequestParams params = RequestParamsFactory.getInstance().getCommonParams();
        // The response goes to QcodeConfigCallback, which fills both buy bars and the payment
        // flag.
        ApiClient.httpClient.get(ApiConfig.API_HOST + "/api/q-code/q-code-configure", params, new QcodeConfigCallback(this));
    }

    private void initViews() {

        titleText = (TextView) findViewById(R.id.indicator);
        backImg = (ImageView) findViewById(R.id.leftImg);
        backImg.setOnClickListener(this);
        findViewById(R.id.rl_qcode_xm).setOnClickListener(this);
        findViewById(R.id.rl_qcode_sh).setOnClickListener(this);
        findViewById(R.id.rl_qcode_fz).setOnClickListener(this);
        findViewById(R.id.rl_qcode_wh).setOnClickListener(this);
        customerXmText = (TextView) findViewById(R.id.xm_customer);
        customerShText = (TextView) findViewById(R.id.sh_customer);
        customerFzText = (TextView) findViewById(R.id.fz_customer);
        customerWhText = (TextView) findViewById(R.id.wh_customer);

        cityXmText = (TextView) findViewById(R.id.tv_city_xm);
        cityShText = (TextView) findViewById(R.id.tv_city_sh);
        cityFzText = (TextView) findViewById(R.id.tv_city_fz);
        cityWhText = (TextView) findViewById(R.id.tv_city_wh);

        imgXm = (CaseImageView) findViewById(R.id.img_xm);
        imgSh = (CaseImageView) findViewById(R.id.img_sh);
        imgFz = (CaseImageView) findViewById(R.id.img_fz);
        imgWh = (CaseImageView) findViewById(R.id.img_wh);
        avatarContainer = (LinearLayout) findViewById(R.id.ll_avater_container);
        partnerLayout = (LinearLayout) findViewById(R.id.ll_user_partner);
        partnerProgressLayout = (LinearLayout) findViewById(R.id.ll_user_partner_progress);
        partnerTitleText = (TextView) findViewById(R.id.textView10);
        costRestText = (TextView) findViewById(R.id.tv_cost_rest);
        costNumText = (TextView) findViewById(R.id.tv_cost_num);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        progressText = (TextView) findViewById(R.id.tv_curren_progress);
        cityText = (TextView) findViewById(R.id.tv_qcode_city);

        indicatorLayout = (LinearLayout) findViewById(R.id.index_product_images_indicator);
        bannerPager = (ViewPager) findViewById(R.id.viewPager);
        listView = (XListView) findViewById(R.id.xListView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        refreshHelper = new ListLoadHelper(this, listView);
        refreshHelper.setOnRetryClickListener(clickListener);
        // The adapter is not kept in the adapter field; notifyList gets it back through
        // listView.getAdapter().
        listView.setAdapter(new QcodeListAdapter(mActivity, qcodes, listView));

        scrollView = (MyScrollView) findViewById(R.id.scrollView1);
        scrollView.setScrollListener(this);
        buyLayout = (RelativeLayout) findViewById(R.id.buy);
        topBuyLayout = (RelativeLayout) findViewById(R.id.top_buy_layout);
        buyPriceText = (TextView) buyLayout.findViewById(R.id.tv_price);
        topBuyPriceText = (TextView) topBuyLayout.findViewById(R.id.tv_price);
        buyPrimeCostText = (TextView) buyLayout.findViewById(R.id.tv_prime_cost);
        topBuyPrimeCostText = (TextView) topBuyLayout.findViewById(R.id.tv_prime_cost);
        topBuyLineDelText = (TextView) topBuyLayout.findViewById(R.id.tv_line_del);
        buyLineDelText = (TextView) buyLayout.findViewById(R.id.tv_line_del);
        topBuyLayout.findViewById(R.id.btn_pay_qcode).setOnClickListener(this);
        buyLayout.findViewById(R.id.btn_pay_qcode).setOnClickListener(this);

        // Runs after every layout pass and reapplies the top bar's position, because the next
        // layout would overwrite a position set by a direct layout() call.
        findViewById(R.id.parent_layout).getViewTreeObserver()
                .addOnGlobalLayoutListener(new QcodeLayoutListener(this));

        initBanner();
    }

    private void initBanner() {
        indicatorLayout.removeAllViews();
        // One dot per banner; with one banner or none the row is hidden, but the dot views are
        // still created.
        indicatorImages = new ImageView[ApiClient.QCODE_BANNERS.length];
        if (ApiClient.QCODE_BANNERS.length <= 1) {
            indicatorLayout.setVisibility(View.GONE);
        }
        for (int i = 0; i < indicatorImages.length; i++) {
            ImageView image = new ImageView(mActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Layout margins are in pixels, so the dot spacing does not scale with screen density.
            params.leftMargin = 5;
            params.rightMargin = 5;
            image.setLayoutParams(params);

            indicatorImages[i] = image;
            // The first dot starts selected; updateBannerIndicator moves it later.
            if (i == 0) {
                indicatorImages[i].setBackgroundResource(R.drawable.hot_item_selected_white);
            } else {
                indicatorImages[i].setBackgroundResource(R.drawable.hot_item_normal);
            }
            indicatorLayout.addView(image);
        }
        bannerImages = new ImageView[ApiClient.QCODE_BANNERS.length];
        for (int i = 0; i < bannerImages.length; i++) {
            ImageView banner = new ImageView(mActivity);
            banner.setScaleType(ImageView.ScaleType.FIT_XY);
            banner.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            bannerImages[i] = banner;
        }
        bannerPager.setCurrentItem(0);
        bannerPager.setAdapter(new ImagePagerAdapter(mActivity, bannerImages, bannerPager));
        bannerPager.setOnPageChangeListener(new BannerPageListener(this));

        // Clearing any pending tick before sending a new one keeps exactly one delayed switch
        // queued.
        bannerHandler.removeMessages(MSG_SWITCH_BANNER);
        bannerHandler.sendEmptyMessageDelayed(MSG_SWITCH_BANNER, BANNER_DELAY_MS);

        // Runs after the adapter and listener are set, so moving to a nonzero bannerIndex fires
        // onPageSelected, which updates the dots.
        bannerPager.setCurrentItem(bannerIndex);
    }

    /**
     * Pages are the prebuilt banner views: instantiateItem adds the view to the pager and returns
     * it as the page key, and destroyItem removes that same view.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        private ImageView[] images;
        private ViewPager pager;

        public ImagePagerAdapter(Context context, ImageView[] images, ViewPager pager) {
            this.images = images;
            this.pager = pager;
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page key is the view itself, so identity is the match.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View view, int position, Object obj) {
            View v = (View) obj;
            if (v != null) {
                pager.removeView(v);
            }
        }

        @Override
        public Object instantiateItem(View view, int position) {
            // Loads the banner image each time the page is created; CENTER_CROP here replaces the
            // FIT_XY set in initBanner.
            images[position].setImageResource(ApiClient.QCODE_BANNERS[position]);
            images[position].setScaleType(ImageView.ScaleType.CENTER_CROP);
            pager.addView(images[position]);
            images[position].setOnClickListener(new BannerItemClickListener(this));
            return images[position];
        }
    }

    /**
     * Marks only selectedIndex as selected; an index outside the dots leaves all of them
     * unselected.
     */
    final void updateBannerIndicator(int selectedIndex) {
        for (int i = 0; i < indicatorImages.length; i++) {
            if (i == selectedIndex) {
                indicatorImages[i].setBackgroundResource(R.drawable.hot_item_selected_white);
            } else {
                indicatorImages[i].setBackgroundResource(R.drawable.hot_item_normal);
            }
        }
    }

    @Override
    public void onScrollChanged(int scrollY) {
        // realTop is the larger of the scroll offset and the buy bar's top. With the bar at 600,
        // scrollY 200 gives 600, so the copy sits on the bar; scrollY 900 gives 900, so the copy
        // moves down with the scroll.
        int realTop = Math.max(scrollY, buyLayout.getTop());
        // Moves the bar directly while keeping its measured width and height; a later layout pass
        // resets this, which is why QcodeLayoutListener applies it again.
        topBuyLayout.layout(0, realTop, topBuyLayout.getWidth(), realTop + topBuyLayout.getHeight());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.leftImg:
            finish();
            // The same slide animation follows finish on the back key in onKeyDown.
            overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
            break;

        case R.id.rl_qcode_xm:
            // All four panels report the same analytics event, whether or not a city is shown
            // afterwards.
            MobclickAgent.onEvent(mActivity, "qcodeCity");

            // A panel opens only after the city list has loaded and holds a non-null entry at that
            // panel's index; for example, with two cities the fz and wh panels do nothing.
            if (cityLoaded && cities.size() > 0 && cities.get(0) != null) {
                showCity(0);
            }
            break;

        case R.id.rl_qcode_sh:
            MobclickAgent.onEvent(mActivity, "qcodeCity");

            if (cityLoaded && cities.size() > 1 && cities.get(1) != null) {
                showCity(1);
            }
            break;

        case R.id.rl_qcode_fz:
            MobclickAgent.onEvent(mActivity, "qcodeCity");

            if (cityLoaded && cities.size() > 2 && cities.get(2) != null) {
                showCity(2);
            }
            break;

        case R.id.rl_qcode_wh:
            MobclickAgent.onEvent(mActivity, "qcodeCity");

            if (cityLoaded && cities.size() > 3 && cities.get(3) != null) {

                showCity(3);
            }
            break;

        // Both buy bars share this button id, so either one lands here.
        case R.id.btn_pay_qcode:
            MobclickAgent.onEvent(mActivity, "qcodeBuyImmediately");

            // 跳转至付款界面
            Intent intent = new Intent(this, QcodeCashierActivity.class);
            // The extras carry the latest config values: null strings and false before
            // QcodeConfigCallback succeeds.
            intent.putExtra("money", money);
            intent.putExtra("prime_money", primeMoney);
            intent.putExtra("ali_pay_switch", aliPaySwitch);
            startActivity(intent);
            break;

        default:
            break;
        }
    }

    private void loadQcodeList() {
        // Puts the helper into its loading state; QcodeListCallback ends that state with
        // onLoadFinished or showError.
        refreshHelper.startLoading();
        RequestParams params = RequestParamsFactory.getInstance().getCommonParams();
        // Always page 1, whatever the page field holds.
        params.put("page", 1);
        params.put("limit", 10);
        ApiClient.httpClient.get(ApiConfig.API_HOST + "/api/q-code/q-code-list", params, new QcodeListCallback(this));
    }

    /**
     * Called from QcodeListCallback when the first page is empty; the list stays hidden
     * afterwards.
     */
    final void switchToBrowse() {
        listView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        titleText.setText("抢购Q码");

        MobclickAgent.onEvent(mActivity, "qcodeBrowse");

        // Two independent requests that may return in either order; each one fills its own views.
        loadQcodeConfig();
        loadCityList();
    }

    /**
     * 获取开通城市
     */
    private void loadCityList() {
        RequestParams params = RequestParamsFactory.getInstance().getCommonParams();
        ApiClient.httpClient.get(ApiConfig.API_HOST + "/api/q-code/q-code-city-list", params, new QcodeCityCallback(this));
    }

    /**
     * 显示城市信息
     *
     * @param pos
     */
    final void showCity(int pos) {

        cityText.setText(cities.get(pos).city_name);
        // Remaining places are quota minus registrations: quota 100 and 30 registrations show 70.
        costRestText.setText((cities.get(pos).quota_count - cities.get(pos).registration_count) + "");
        costNumText.setText(cities.get(pos).buy_count + "");
        // The bar's maximum is the quota and its progress is the registrations, matching the
        // percentage below.
        progressBar.setMax(cities.get(pos).quota_count);
        progressBar.setProgress(cities.get(pos).registration_count);

        // Floating-point division: 30 / 100 gives 0.3, shown as "30%". A quota of 0 gives NaN or
        // Infinity rather than an exception.
        Double percentage = Double.valueOf(cities.get(pos).registration_count)
                / Double.valueOf(cities.get(pos).quota_count);

        NumberFormat nf = NumberFormat.getPercentInstance();

        // Keeps at most three integer digits and rounds away all decimals, so 0.456 shows as
        // "46%".
        nf.setMaximumIntegerDigits(3);// 最多三位整数，不保留小数
        nf.setMaximumFractionDigits(0);

        progressText.setText(nf.format(percentage) + "");

        // 动态加载用户的头像
        avatarContainer.removeAllViews();
        // With no user_face entries the container stays empty, and no "more" icon is added.
        if (cities.get(pos).user_face.size() > 0) {
            for (int i = 0; i < cities.get(pos).user_face.size(); i++) {
                String url = cities.get(pos).user_face.get(i).url;

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_qcode_cast_avater, null);
                CircleImageView avator = (CircleImageView) rl.findViewById(R.id.civ_avater);
                ImageLoaderMgr.getInstance().displayImage(url, avator);

                // 将动态加载的view添加至父节点中
                avatarContainer.addView(rl, i, params);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_qcode_cast_avater, null);
            CircleImageView avator = (CircleImageView) rl.findViewById(R.id.civ_avater);
            // A fixed "more" icon follows the avatars.
            avator.setImageResource(R.drawable.icon_dian_more);
            // 将动态加载的view添加至父节点中
            avatarContainer.addView(rl, cities.get(pos).user_face.size(), params);
        }

    }

    /**
     * Unlike loadQcodeList, this sends the page field, and its callback appends unless page is 1.
     */
    protected void loadQcodeListPage() {
        // 获取合作伙伴列表
        RequestParams params = RequestParamsFactory.getInstance().getCommonParams();
        params.put("page", page);
        params.put("limit", 10);
        ApiClient.httpClient.get(ApiConfig.API_HOST + "/api/q-code/q-code-list", params, new QcodeMoreCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so the slide animation plays; other keys use the default
        // handling.
        boolean result = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            finish();
            overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
            break;

        default:
            result = super.onKeyDown(keyCode, event);
            break;
        }

        return result;
    }

    /**
     * A field initializer, so it already exists when initViews registers it.
     */
    private View.OnClickListener clickListener = new QcodeClickListener(this);

    @Override
    public void onRefresh() {
        // Resetting to 1 makes QcodeMoreCallback replace the list instead of appending.
        page = 1;
        refreshHelper.startLoading();
        loadQcodeListPage();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request so the callback sees a page above 1 and appends.
        page++;

        loadQcodeListPage();
    }


    /** Moves the banner on one page every BANNER_DELAY_MS, wrapping after the last. */
    static class BannerHandler extends Handler {
        /**
         * A weak reference lets the finished activity be collected even while a delayed message is
         * still queued.
         */
        private final WeakReference<MyQcodeActivity> ref;

        BannerHandler(MyQcodeActivity activity) {
            ref = new WeakReference<MyQcodeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyQcodeActivity activity = ref.get();
            // Returning before the reschedule below ends the loop once the activity is gone or
            // finishing.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
            case MSG_SWITCH_BANNER:
                int count = activity.bannerImages == null ? 0 : activity.bannerImages.length;
                if (count > 1) {
                    // Wraps after the last banner: with 3 banners, item 2 goes to (2 + 1) % 3 = 0.
                    // With one banner or none it only re-arms.
                    activity.bannerPager.setCurrentItem((activity.bannerPager.getCurrentItem() + 1) % count);
                }
                // Re-arms itself, clearing first so only one tick is ever pending.
                removeMessages(MSG_SWITCH_BANNER);
                sendEmptyMessageDelayed(MSG_SWITCH_BANNER, BANNER_DELAY_MS);
                break;
            }
        }
    }

    /** Keeps the dots and bannerIndex on the banner shown. */
    static class BannerPageListener implements ViewPager.OnPageChangeListener {
        private final MyQcodeActivity activity;

        BannerPageListener(MyQcodeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps bannerIndex on the page being shown so it always names the visible banner.
            activity.bannerIndex = position;
            activity.updateBannerIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Banner taps: the banners are fixed pictures (ApiClient.QCODE_BANNERS) with no target, so a
     * tap only takes the touch from the pager.
     */
    class BannerItemClickListener implements View.OnClickListener {
        private final ImagePagerAdapter adapter;

        BannerItemClickListener(ImagePagerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
        }
    }

    /** Places the top buy bar once the layout is measured. */
    static class QcodeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final MyQcodeActivity activity;

        QcodeLayoutListener(MyQcodeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onGlobalLayout() {
            // Reapplies the top bar's position for the current scroll offset after each layout
            // pass.
            activity.onScrollChanged(activity.scrollView.getScrollY());
        }
    }

    /** Retry of the list from the error view. */
    static class QcodeClickListener implements View.OnClickListener {
        private final MyQcodeActivity activity;

        QcodeClickListener(MyQcodeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Retry reruns the initial page-1 load, including the empty-list check that can switch
            // to the offer view.
            activity.loadQcodeList();
        }
    }

    /**
     * First page of the user's Q codes: with none bought yet the screen switches to the offer,
     * otherwise the list shows them.
     */
    static class QcodeListCallback extends JsonHttpResponseHandler {
        private final MyQcodeActivity activity;

        QcodeListCallback(MyQcodeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            activity.listView.stopRefresh();
            // Success is judged by the status field in the body, not the HTTP code; on failure the
            // server's message goes to the error view.
            if (response.optInt("status") != 200) {
                activity.refreshHelper.showError(response.optString("message"));
                return;
            }
            JSONArray data = response.optJSONArray("data");
            // A missing data array counts as an empty list, which leads to the offer view.
            List<NBeanQcode> list = data == null ? new ArrayList<NBeanQcode>()
                    : JSON.parseArray(data.toString(), NBeanQcode.class);
            // Reset so a later load-more starts from page 2.
            activity.page = 1;
            activity.qcodes.clear();
            activity.qcodes.addAll(list);
            notifyList(activity);
            activity.refreshHelper.onLoadFinished(true, 1, 10, list, null);
            // An empty first page means the user has no Q codes, so the screen switches to the
            // offer.
            if (list.isEmpty()) {
                activity.switchToBrowse();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            activity.listView.stopRefresh();
            activity.refreshHelper.showError();
        }
    }


    /** Redraws the list, whose adapter shares the qcodes list. */
    static void notifyList(MyQcodeActivity activity) {
        // ListView wraps the adapter in a HeaderViewListAdapter when headers or footers are added,
        // so it is unwrapped to reach QcodeListAdapter.
        ListAdapter listAdapter = activity.listView.getAdapter();
        if (listAdapter instanceof HeaderViewListAdapter) {
            listAdapter = ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        }
        if (listAdapter instanceof BaseAdapter) {
            ((BaseAdapter) listAdapter).notifyDataSetChanged();
        }
    }

    /** A further page (or page 1 again on pull-down) of the user's Q codes. */
    static class QcodeMoreCallback extends JsonHttpResponseHandler {
        private final MyQcodeActivity activity;

        QcodeMoreCallback(MyQcodeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
            // A non-200 status is reported to the helper as a failed load, and the list is left
            // unchanged.
            if (response.optInt("status") != 200) {
                activity.refreshHelper.onLoadFinished(false, activity.page, 10, null, null);
                return;
            }
            JSONArray data = response.optJSONArray("data");
            List<NBeanQcode> list = data == null ? new ArrayList<NBeanQcode>()
                    : JSON.parseArray(data.toString(), NBeanQcode.class);
            // Page 1 replaces the list, as after a pull-down; higher pages are appended.
            if (activity.page == 1) {
                activity.qcodes.clear();
            }
            activity.qcodes.addAll(list);
            notifyList(activity);
            activity.refreshHelper.onLoadFinished(true, activity.page, 10, list, null);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
            activity.refreshHelper.onLoadFinished(false, activity.page, 10, null, null);
        }
    }

    /** Price of a Q code (now and before) and whether Alipay is offered, for the buy bars. */
    static class QcodeConfigCallback extends JsonHttpResponseHandler {
        private final MyQcodeActivity activity;

        QcodeConfigCallback(MyQcodeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            JSONObject data = response.optJSONObject("data");
            // Needs both status 200 and a data object; otherwise the earlier prices and flag stay.
            if (response.optInt("status") != 200 || data == null) {
                return;
            }
            // A missing key gives an empty string from optString and false from optBoolean.
            activity.money = data.optString("money");
            activity.primeMoney = data.optString("prime_money");
            activity.aliPaySwitch = data.optBoolean("ali_pay_switch");
            activity.buyPriceText.setText(activity.money);
            activity.topBuyPriceText.setText(activity.money);
            activity.buyPrimeCostText.setText(activity.primeMoney);
            activity.topBuyPrimeCostText.setText(activity.primeMoney);
        }
    }

    /**
     * The four cities' panels (xm, sh, fz, wh in list order): name, buyers and cover; the first
     * city's details are shown and the panels become clickable.
     */
    static class QcodeCityCallback extends JsonHttpResponseHandler {
        private final MyQcodeActivity activity;

        QcodeCityCallback(MyQcodeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            JSONArray data = response.optJSONArray("data");
            if (response.optInt("status") != 200 || data == null) {
                return;
            }
            // Each response replaces the whole city list.
            activity.cities.clear();
            activity.cities.addAll(JSON.parseArray(data.toString(), NBeanQcodeCityInfo.class));
            TextView[] names = { activity.cityXmText, activity.cityShText, activity.cityFzText, activity.cityWhText };
            TextView[] customers = { activity.customerXmText, activity.customerShText,
                    activity.customerFzText, activity.customerWhText };
            CaseImageView[] covers = { activity.imgXm, activity.imgSh, activity.imgFz, activity.imgWh };
            // Stops at the smaller of the four panels and the city count: two cities fill xm and
            // sh only, and cities past the fourth get no panel.
            for (int i = 0; i < names.length && i < activity.cities.size(); i++) {
                NBeanQcodeCityInfo city = activity.cities.get(i);
                names[i].setText(city.city_name);
                customers[i].setText(String.valueOf(city.buy_count));
                // The cover is optional; without one the panel keeps its current image.
                if (city.cover != null) {
                    ImageLoaderMgr.getInstance().displayImage(city.cover.url, covers[i]);
                }
            }
            // Set only after the panels are filled, which makes them clickable.
            activity.cityLoaded = true;
            if (activity.cities.size() > 0) {
                // The first city's details are shown by default.
                activity.showCity(0);
            }
        }
    }
}
