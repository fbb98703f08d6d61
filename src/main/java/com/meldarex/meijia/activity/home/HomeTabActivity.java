/*
 * Runs the app's home tab: a banner carousel filled from cached data, a flash-sale card with a
 * live countdown, a promotion time range, a city label, and a grid of entries that open other
 * screens. onCreate must call findViews before initViews and checkLocation, because those later
 * steps use the views that findViews looks up. One Handler is shared between the carousel's
 * auto-scroll loop and the flash-sale CountDownHelper. The chosen city lives in UserSession, which
 * the location prompt, the city picker result and refreshLocationText all read and write. onResume
 * reloads the user, the promotion and the city label each time the tab comes back into view.
 */
package com.meldarex.meijia.activity.home;

import com.meldarex.meijia.manager.UserSession;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.HomeSubInclusiveActivity;
import com.meldarex.meijia.activity.SiteActivity;
import com.meldarex.meijia.activity.WebActivity;
import com.meldarex.meijia.activity.WebBottomBtnActivity;
import com.meldarex.meijia.activity.home.myinspect.MyInspectProjectActivity;
import com.meldarex.meijia.activity.home.myinspect.NewInspectProjectActivity;
import com.meldarex.meijia.activity.near.NearTabActivity;
import com.meldarex.meijia.activity.orders.MyOrderActivity;
import com.meldarex.meijia.bean.BeanAppBanner;
import com.meldarex.meijia.bean.FlashSale;
import com.meldarex.meijia.bean.JsonBean;
import com.meldarex.meijia.bean.JsonBeanFlashSale;
import com.meldarex.meijia.bean.JsonBeanGetAsso;
import com.meldarex.meijia.bean.JsonBeanGetPromotion;
import com.meldarex.meijia.bean.JsonBeanGetUser;
import com.meldarex.meijia.db.CityDBHelper;
import com.meldarex.meijia.c.ApiCallback;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.c.RawResponse;
import com.meldarex.meijia.manager.UserManager;
import com.meldarex.meijia.manager.CacheManager;
import com.meldarex.meijia.manager.CityLocationMgr;
import com.meldarex.meijia.module.base.MJBangApp;
import com.meldarex.meijia.image.ImageHelper;
import com.meldarex.meijia.util.CountDownHelper;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.DensityUtil;
import com.meldarex.meijia.utils.LoginHelper;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.util.ThreadUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.ProgressWheel;
import com.meldarex.meijia.widget.SecretTextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * HandlerLeak is suppressed because the Handler is a non-static inner instance; onDestroy clears
 * its pending auto-scroll messages so the scroll loop stops with the activity.
 */
@SuppressLint("HandlerLeak")
public class HomeTabActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Milliseconds between automatic banner page changes, and also the delay before the first
     * change after showBanners.
     */
    private static final int AUTO_SCROLL_DELAY = 3000;
    /**
     * Message code the handler reacts to; any other message code is ignored by handleMessage.
     */
    protected static final int MSG_AUTO_SCROLL = 1;
    public static final String BROADCAST_ACTION = "broadcast_BaseActivity";

    /**
     * Request code for the city picker; onActivityResult only acts on results that carry this
     * code.
     */
    private static final int REQUEST_CITY = 5;

    private TextView locationText;
    private TextView goodNameText;
    private TextView goodPriceText;
    private ImageView goodPicView;

    TextView hourText, minuteText, secondText;

    ProgressWheel progressWheel;

    View supervisorStatusView;
    SecretTextView supervisorTimeView, supervisorStepView;

    View flashSaleView;
    JsonBeanFlashSale flashSale;

    ViewPager bannerPager;
    private LinearLayout indicatorLayout;
    /**
     * One dot per banner, rebuilt on every showBanners call; updateIndicator relies on its length
     * matching the pager's page count.
     */
    private ImageView[] indicatorDots;
    /**
     * Page views reused by position; the adapter and the auto-scroll wrap-around both take their
     * count from this array's length.
     */
    private ImageView[] bannerViews;
    /**
     * The activity's own copy of the banner list; setBanners replaces its contents rather than the
     * reference, so the adapter keeps seeing the same list.
     */
    ArrayList<BeanAppBanner> banners = new ArrayList<BeanAppBanner>();

    private View proCircleView;

    private RelativeLayout goodsLayout;

    /**
     * SERVICE_ICONS, SERVICE_TITLES and SERVICE_DESCRIPTIONS are parallel arrays of six entries,
     * so index i of each describes the same service.
     */
    public static int[] SERVICE_ICONS = {R.drawable.low_price, R.drawable.quality, R.drawable.the_increasele_akage,
            R.drawable.top_brand, R.drawable.supervisor, R.drawable.customer_service};

    public static String[] SERVICE_TITLES = {"全包一口价", "质检最严格", "拒绝增漏项", "品牌有保障", "在家看工地", "服务最满意"};

    public static String[] SERVICE_DESCRIPTIONS = {"史上最低价，全包每平方仅777元", "255项施工规范，不过关砸掉重做", "拒绝低价吸引，装修过程中增漏项", "国内外一线品牌，品质更有保障", "随时查看工地质量，咨询工地问题", "免费验房量房设计，免费软装顾问"};

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press is
     * always more than 2000 ms later and only shows the hint.
     */
    private long lastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_tab_old);

        // The view lookups must come first: initViews, checkLocation and refreshLocationText all
        // dereference fields that findViews assigns.
        findViews();
        initViews();
        checkLocation();

    }

    /**
     * Drives the carousel by re-posting itself: each MSG_AUTO_SCROLL advances one page and
     * schedules the next after AUTO_SCROLL_DELAY, so a single message starts an endless loop.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_AUTO_SCROLL) {
                int currentItem = bannerPager.getCurrentItem();
                int totalCount = bannerViews.length;
                // Wraps back to the first page after the last. With 3 banners, page 0 goes to 1, 1
                // goes to 2, and 2 goes to 0.
                int nextItem = (currentItem < totalCount - 1) ? currentItem + 1 : 0;
                bannerPager.setCurrentItem(nextItem);
                handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY);
            }
        }
    };

    boolean locationChecked = false;


    /**
     * Marks the prompt as shown for this launch. If the located city is anything other than the
     * nationwide value, a logged-in user whose session city is empty or different gets a switch
     * dialog; otherwise only the label is refreshed.
     */
    private void checkLocation() {
        CityStore.locationPrompted = true;
        if (!CityStore.getLocationCityName().equals("全国")) {
            // 已登录且未选城市或定位城市与所选城市不同时，提示切换
            if (UserSession.isLogin() && (StringUtils.isEmpty(UserSession.getCityName()) || !CityStore.getLocationCityName().equals(UserSession.getCityName()))) {
                showSwitchCityDialog();
            } else {
                refreshLocationText();
            }
        }
    }

    /**
     * Confirming copies the located city name, and its id from the city database, into UserSession
     * and refreshes the label. Cancelling leaves the session city as it was.
     */
    private void showSwitchCityDialog() {
        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.setCityName(CityStore.getLocationCityName());
                UserSession.setCityId(CityStore.getLocationCityId());
                refreshLocationText();
            }
        };
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
        DialogUtils.showConfirmDialog(this, "系统定位您现在在" + CityStore.getLocationCityName() + ",是否切换到" + CityStore.getLocationCityName() + "?", confirmListener,
                cancelListener);
    }

    @Override
    public void onResume() {
        // Runs on every return to the tab. It refreshes the user first, fetches the promotion only
        // for logged-in users, and re-reads the city label in case another screen changed the
        // session city.
        super.onResume();
        loadUserInfo();
        if (UserSession.isLogin()) {
            refreshFlashSale();
        }
        refreshLocationText();
    }

    @Override
    protected void onDestroy() {
        // Stops the self-re-posting auto-scroll chain; without this, queued messages would keep
        // touching the pager after the activity is gone.
        handler.removeMessages(MSG_AUTO_SCROLL);
        super.onDestroy();
    }

    /**
     * Clears both secret text views before the request, so stale text is not shown while the
     * response is pending. A null payload leaves them cleared.
     */
    private void refreshFlashSale() {
        supervisorTimeView.reset();
        supervisorStepView.reset();
        HomeApi.getPromotion(new ApiCallback<JsonBeanGetPromotion>(this) {
            @Override
            public void onSucceed(JsonBeanGetPromotion response, RawResponse raw) {
                FlashSale flashSale = response.getData();
                if (flashSale != null) {

                    if (flashSale.getStart_time() == null || flashSale.getEnd_time() == null) {
                        supervisorTimeView.setText("----");
                    } else if (supervisorTimeView != null) {
                        String startTime = flashSale.getStart_time();
                        String endTime = flashSale.getEnd_time();
                        supervisorTimeView.setSecretText(
                                startTime.subSequence(0, 11) + "—"
                                        + endTime.subSequence(
                                        endTime.lastIndexOf(" ") + 1, endTime.lastIndexOf(" ") + 6));
                    }
                }
            }
        });
    }

    /**
     * Requests the associate record for the current user and, when it has a non-empty mobile
     * value, shows it in the step view behind the "主管监理:" prefix.
     */
    private void loadSupervisorInfo() {
        HomeApi.getAssociate(2, UserSession.getUid(), "Yes", new ApiCallback<JsonBeanGetAsso>(this) {


            @Override
            public void onSucceed(JsonBeanGetAsso resp, RawResponse arg1) {

                if (resp.getData() != null) {

                    String step = resp.getData().getMobile();

                    if (!TextUtils.isEmpty(step)) {

                        if (!TextUtils.isEmpty(step) && supervisorStepView != null) {
                            supervisorStepView.setVisibility(View.VISIBLE);
                            supervisorStepView.setSecretText("主管监理:" + step);
                        }

                    }

                }


            }
        });
    }

    /**
     * The pager stays hidden unless the cache holds a non-empty banner list; setBanners ignores
     * null or empty input, so the pager then remains GONE.
     */
    private void initViews() {

        indicatorLayout = (LinearLayout) findViewById(R.id.index_product_images_indicator);
        bannerPager = (ViewPager) findViewById(R.id.viewPager);
        bannerPager.setVisibility(View.GONE);
        // Banners are read only from CacheManager, under the class name of
        // AffordablePackageActivity with -1L as the second argument; no network fetch for banners
        // happens here.
        setBanners((List<BeanAppBanner>) CacheManager.getInstance().get(AffordablePackageActivity.class.getName(), -1L));
        // Starts the flash-sale request; the card's visibility is decided only when the response
        // or a failure code arrives.
        loadFlashSale();
    }

    private void loadUserInfo() {
        // The success callback is empty, so this call is made only for the refresh that
        // UserManager performs on the cached user.
        UserManager.getInstance().refreshUserInfo(new ApiCallback<JsonBeanGetUser>(this) {
            @Override
            public void onSucceed(JsonBeanGetUser response, RawResponse raw) {
            }
        });
    }

    /**
     * Replaces the contents of the field list only when the argument has at least one entry, so an
     * empty result never clears banners already on screen.
     */
    private void setBanners(List<BeanAppBanner> banners) {
        if (banners != null && banners.size() > 0) {
            this.banners.clear();
            this.banners.addAll(banners);
            showBanners();
        }
    }

    /**
     * A response with data binds and shows the card and keeps the response for the click handler.
     * A response without data, or a failure code, hides the card.
     */
    private void loadFlashSale() {
        HomeApi.getFlashSale(new ApiCallback<JsonBeanFlashSale>(this) {

            @Override
            public void onSucceed(JsonBeanFlashSale response, RawResponse raw) {
                if (response.getData() != null) {
                    bindFlashSale(response);
                    flashSaleView.setVisibility(View.VISIBLE);
                    flashSale = response;
                } else {
                    flashSaleView.setVisibility(View.GONE);
                }
            }

            @Override
            protected boolean onFailCode(JsonBean json) {
                flashSaleView.setVisibility(View.GONE);
                // Hides the card first and then defers to the base callback's handling of the
                // failure.
                return super.onFailCode(json);
            }

        });
    }


    /**
     * Rebuilds the dots and page views from the current banners list, attaches a new adapter, and
     * restarts auto-scroll. The list must not be empty, since the dot and page arrays are sized
     * from it.
     */
    final void showBanners() {
        bannerPager.setVisibility(View.VISIBLE);
        indicatorLayout.removeAllViews();
        indicatorDots = new ImageView[banners.size()];

        // A single banner gets no indicator row; with two or more, the row keeps whatever
        // visibility it already had.
        if (banners.size() <= 1){
            indicatorLayout.setVisibility(View.GONE);
        }

        for (int i = 0; i < indicatorDots.length; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 5;
            lp.rightMargin = 5;
            imageView.setLayoutParams(lp);
            indicatorDots[i] = imageView;
            // The first dot starts selected, matching the pager's start position of item 0.
            if (i == 0) {
                indicatorDots[i].setBackgroundResource(R.drawable.hot_item_selected_red);
            } else {
                indicatorDots[i].setBackgroundResource(R.drawable.hot_item_normal);
            }

            indicatorLayout.addView(imageView);
        }

        // set banner view
        bannerViews = new ImageView[banners.size()];

        for (int i = 0; i < bannerViews.length; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bannerViews[i] = imageView;
        }
        bannerPager.setCurrentItem(0);
        bannerPager.setAdapter(new BannerPagerAdapter(context, bannerViews, bannerPager, banners));
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the dots in step with both manual swipes and auto-scroll, because
                // setCurrentItem also fires onPageSelected.
                updateIndicator(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });

        // Removing before sending keeps only one pending auto-scroll message. Calling showBanners
        // twice would otherwise start two loops and scroll twice as fast.
        handler.removeMessages(MSG_AUTO_SCROLL);
        handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY);

    }

    /**
     * Serves the prebuilt image views by position. The activity's list is passed in, so later
     * changes to banners are seen on the next instantiateItem.
     */
    public class BannerPagerAdapter extends PagerAdapter {

        Context context;
        private ImageView[] imageViews;
        private ViewPager viewPager;
        private List<BeanAppBanner> bannerList = new ArrayList<BeanAppBanner>();

        public BannerPagerAdapter(Context context, ImageView[] imageViews, ViewPager viewPager, List<BeanAppBanner> bannerList) {
            this.context = context;
            this.imageViews = imageViews;
            this.viewPager = viewPager;
            this.bannerList = bannerList;
        }

        @Override
        public int getCount() {
            return imageViews.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Works because instantiateItem returns the page view itself as the key object.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {

            // Detaches the cached view so the same instance can be re-added when its page is
            // instantiated again.
            View view = (View) object;
            if (view != null) {
                viewPager.removeView(view);
            }
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            // Position indexes both bannerList and imageViews, so the two must have the same
            // length and order; showBanners builds them from the same list.
            final BeanAppBanner bBanner = bannerList.get(position);
            String url = DensityUtil.getImageUrl(bBanner.getPicture(), null, null);
            // The picture path goes through DensityUtil.getImageUrl with null extra arguments
            // before loading, and the image is loaded again each time the page is instantiated.
            ImageHelper.getInstance().displayImage(url, imageViews[position]);
            viewPager.addView(imageViews[position]);
            imageViews[position].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 活动页
                    if ("1".equals(bBanner.getType())) {
                        String titleUrl = bBanner.getUrl();
                        if (!titleUrl.startsWith("http:") && !titleUrl.startsWith("https:")) {
                            titleUrl = "http://" + titleUrl;
                        }
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("url", titleUrl);
                        intent.putExtra("title", "");
                        context.startActivity(intent);
                    }
                }
            });
            return imageViews[position];

        }

    }


    /**
     * Marks exactly one dot as selected. A position outside the array leaves every dot unselected.
     */
    private void updateIndicator(int position) {
        for (int i = 0; i < indicatorDots.length; i++) {
            if (i == position) {
                indicatorDots[i].setBackgroundResource(R.drawable.hot_item_selected_red);
            } else {
                indicatorDots[i].setBackgroundResource(R.drawable.hot_item_normal);
            }
        }
    }

    /**
     * Looks up and wires the views, loads the web page with JavaScript enabled, and sets the first
     * city label. Clicks on every listed view go to this activity's onClick.
     */
    private void findViews() {
        findViewById(R.id.img_phone).setOnClickListener(this);
        WebView mWebView = (WebView) findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl("http://mall.shop.example/index.php");

        goodsLayout = (RelativeLayout) findViewById(R.id.rlt_goods);
        // Makes the goods area as wide as the screen and half as tall; on a screen 1080 px wide
        // the layout becomes 1080×540.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.getScreenWidth(this), DensityUtil.getScreenWidth(this) / 2);
        goodsLayout.setLayoutParams(lp);

        locationText = (TextView) findViewById(R.id.location);
        // Runs before any location check, so the label shows the session city, or the default one,
        // from the first frame.
        refreshLocationText();
        locationText.setOnClickListener(this);

        findViewById(R.id.rlt_case).setOnClickListener(this);
        findViewById(R.id.view_shtc).setOnClickListener(this);
        findViewById(R.id.view_esfzx).setOnClickListener(this);
        findViewById(R.id.view_mfrzsj).setOnClickListener(this);
        findViewById(R.id.view_zxdk).setOnClickListener(this);
        findViewById(R.id.view_homecase).setOnClickListener(this);
        findViewById(R.id.view_selfSupervision).setOnClickListener(this);
        flashSaleView = findViewById(R.id.view_flashSale);
        flashSaleView.setOnClickListener(this);
        findViewById(R.id.view_nearCircle).setOnClickListener(this);
        supervisorStatusView = findViewById(R.id.view_supervisorStatus);
        supervisorTimeView = (SecretTextView) findViewById(R.id.tv_supervisor_time);
        supervisorStepView = (SecretTextView) findViewById(R.id.tv_supervisor_step);
        progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
        proCircleView = findViewById(R.id.view_proCircle);
        supervisorStatusView.setOnClickListener(this);

        goodNameText = (TextView) findViewById(R.id.tv_goodName);
        goodPriceText = (TextView) findViewById(R.id.tv_goodPrice);
        goodPicView = (ImageView) findViewById(R.id.iv_goodPic);

        hourText = (TextView) findViewById(R.id.tv_hour);
        minuteText = (TextView) findViewById(R.id.tv_min);
        secondText = (TextView) findViewById(R.id.tv_s);
    }


    private CountDownHelper countDownHelper;

    /**
     * Fills the product name, price with the "元" suffix and image, then starts or updates the
     * countdown. The CountDownHelper is created once; later calls only pass it new times.
     */
    private void bindFlashSale(JsonBeanFlashSale flashSale) {
        JsonBeanFlashSale.Data data = flashSale.getData();
        goodNameText.setText(data.getName());
        goodPriceText.setText(data.getPrice() + "元");
        ImageHelper.getInstance().displayImage(data.getImg(), goodPicView);

        long[] times = ThreadUtils.getCountDown(data.getEnd_time(), data.getStart_time());
        // A null countdown hides the card, but the code still goes on to pass the null times to
        // the helper.
        if (times == null)
            flashSaleView.setVisibility(View.GONE);

        if (countDownHelper != null) {
            countDownHelper.setTimes(times);
        } else {
            countDownHelper = new CountDownHelper(times, new CountDownHelper.CountDownListener() {
                @Override
                public void onRefresh(long[] times) {
                    hourText.setText(formatTwoDigits(times[0]));
                    minuteText.setText(formatTwoDigits(times[1]));
                    secondText.setText(formatTwoDigits(times[2]));
                    // Maps times[3] from 288 down to 0 onto 0 to 360: 288 gives 0, 72 gives
                    // (288−72)×360/288 = 270, and 0 gives 360.
                    progressWheel.setProgress((int) ((288 - times[3]) * 360 / 288));
                }

                @Override
                public void onCompleted() {
                    BdToastUtil.show("秒杀活动已结束");
                    progressWheel.setProgress(0);
                    hourText.setText("00");
                    minuteText.setText("00");
                    secondText.setText("00");
                    // When the countdown ends, it resets the display to zero, hides the card and
                    // shows the toast once.
                    flashSaleView.setVisibility(View.GONE);
                }
            });
            // The helper is given the same handler that runs auto-scroll, so its updates run on
            // the main thread.
            countDownHelper.start(this.handler);
        }
    }


    /**
     * Pads single digits with a leading zero: 7 becomes "07" and 12 stays "12". The check only
     * looks for values below 10.
     */
    public String formatTwoDigits(long num) {
        return (num < 10) ? "0" + num : num + "";
    }


    /**
     * When the session has no city, it writes the default name "厦门" with id "1" into UserSession
     * as well as the label, so later reads find a city already set.
     */
    final void refreshLocationText() {
        if (StringUtils.isEmpty(UserSession.getCityName())) {
            locationText.setText("厦门");
            UserSession.setCityName("厦门");
            UserSession.setCityId("1");
        } else {
            locationText.setText(UserSession.getCityName());
        }
    }

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent keyEvent) {
        boolean result = false;
        if (KeyCode == KeyEvent.KEYCODE_BACK) {
            // Two back presses within 2000 ms close the screen. A press at t shows the hint, a
            // press at t+1500 finishes, and a press at t+2500 shows the hint again and resets the
            // timer.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                BdToastUtil.show("再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // The back key is always consumed here and never reaches the base class.
            result = true;
        } else {
            result = super.onKeyDown(KeyCode, keyEvent);
        }
        return result;
    }


    @Override
    public void onClick(View v) {
        // One Intent is shared by all branches; each branch sets its own target class and extras.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.img_phone:
                DialogUtils.showCallDialog(context, "客服：", getResources().getString(R.string.SERVICE_PHONE));
                break;
            case R.id.rlt_case:
                intent.setClass(this, OwnerCommentActivity.class);
                startActivity(intent);
                break;
            case R.id.view_shtc: // 包
                intent.setClass(this, HomeSubInclusiveActivity.class);
                startActivity(intent);
                break;
            case R.id.view_homecase:// 案例
                intent.setClass(this, CaseActivity.class);
                startActivity(intent);
                break;
            case R.id.view_selfSupervision: // 自助监理
                intent.setClass(this, WebBottomBtnActivity.class);
                // WebBottomBtnActivity gets the page URL, a title, a header button and a bottom
                // button, with the activity classes those buttons open passed as extras.
                intent.putExtra("web_url", ApiClient.BASE_URL + getResources().getString(R.string.HTML_ZIZHUJIANLI));
                intent.putExtra("key_title", "自助监理");
                intent.putExtra("key_head_right_name", "我的项目");
                intent.putExtra("key_head_right_intent", MyInspectProjectActivity.class);
                intent.putExtra("key_bottombtn_name", "我要验房");
                intent.putExtra("key_bottombtn_activity", NewInspectProjectActivity.class);
                startActivity(intent);
                break;
            case R.id.view_esfzx:// 二手房装修
                intent.setClass(this, WebActivity.class);
                // The page URL is the base URL plus a string resource, followed by the user's
                // mobile as m and the common parameters. It reads UserSession.getUser() without a
                // login check.
                intent.putExtra("url", ApiClient.BASE_URL + getResources().getString(R.string.HTML_ERSHOUFANGZHUANGXIU)
                        + "?m=" + UserSession.getUser().getMobile() + "&" + StringUtils.getCommonParams());
                intent.putExtra("title", "互联网家装");
                startActivity(intent);
                break;
            case R.id.view_zxdk://装修贷款
                intent.setClass(this, WebActivity.class);
                intent.putExtra("url", ApiClient.BASE_URL + getResources().getString(R.string.HTML_ZHUANGXIUDAIKUAN)
                        + "?m=" + UserSession.getUser().getMobile() + "&" + StringUtils.getCommonParams());
                intent.putExtra("title", "美家帮装修贷款");
                startActivity(intent);
                break;
            case R.id.view_mfrzsj: // 单间软装设计
                intent.setClass(this, WebActivity.class);
                // Unlike the branches above, this URL comes only from the resource with no base
                // URL prefix, and it appends the mobile twice and the nickname without encoding.
                intent.putExtra("url", getResources().getString(R.string.HTML_RUANZHUANGSHEJI)
                        + "?m=" + UserSession.getUser().getMobile() + "&mobile=" + UserSession.getUser().getMobile() + "&name=" + UserSession.getUser().getNickname());
                intent.putExtra("title", "免费软装设计");
                startActivity(intent);
                break;
            case R.id.view_nearCircle: // 附近业主圈
                // Logged-out users get the login prompt instead of the nearby-owners screen.
                if (!UserSession.isLogin()){
                    LoginHelper.getInstance(this).showLogin(false);
                } else {
                    intent.setClass(this, NearTabActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.view_flashSale: // 秒杀
                // Does nothing until loadFlashSale has kept a response with data.
                if (flashSale != null && flashSale.getData() != null) {
                    // A missing shop token is sent as an empty string. The token and the redirect
                    // path, which carries the sale id, are both URL-encoded as query values.
                    String url = "https://mall.shop.example/index.php?con=simple&act=login_token_act&token="
                            + URLEncoder.encode(UserSession.getUser().getShopToken() == null ? "" : UserSession.getUser().getShopToken())
                            + "&redirect="
                            + URLEncoder.encode("/index/flashbuy/id/" + flashSale.getData().getId() + "/noheader/1");
                    intent.setClass(this, WebActivity.class);
                    intent.putExtra("title", "限时抢购");
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                break;
            case R.id.location:
                intent.setClass(context, SiteActivity.class);
                intent.putExtra("SHOW_ALL", false);
                // Opened for a result so onActivityResult can store the picked city; SHOW_ALL
                // false is passed to the picker.
                startActivityForResult(intent, REQUEST_CITY);
                break;
            case R.id.view_supervisorStatus:// 主管监理
                intent.setClass(context, MyOrderActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results are ignored, which leaves the session city unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CITY: {
                    String cityId = data.getStringExtra("cityID");
                    String cityName = data.getStringExtra("cityName");
                    // Only a non-empty city id updates the session; the name is stored as
                    // returned, even if it is empty.
                    if (!StringUtils.isEmpty(cityId)) {
                        UserSession.setCityId(cityId);
                        UserSession.setCityName(cityName);
                        refreshLocationText();
                    }
                }
                break;
            }
        }

    }

    /**
     * 定位到的城市(CityLocationMgr)，城市id由城市库按城市名查出
     */
    static class CityStore {

        /** 本次启动是否已提示过切换到定位城市 */
        static boolean locationPrompted = false;

        /**
         * Asks CityLocationMgr for the located city on each call, so the value can change between
         * calls.
         */
        static String getLocationCityName() {
            return CityLocationMgr.getInstance(MJBangApp.getInstance()).getLocationCity();
        }

        static String getLocationCityId() {
            // Looks up the id for the current located name and turns the returned number into a
            // string for UserSession.setCityId.
            return String.valueOf(new CityDBHelper(MJBangApp.getInstance()).getCityId(getLocationCityName()));
        }
    }
}
