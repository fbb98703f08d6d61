/*
 * Shows a full-screen, swipeable gallery of a product series' pictures and lets the user share it,
 * open a full view of it, or book a reservation. onCreate reads the BeanSeries and type extras,
 * then asks the presenter for share-cash entries, the picture list and the service/package state;
 * the results come back through the BaseView callbacks, which fill the pager, shareCashs and
 * stateId. A reservation runs through reservationSuccess, orderDataSuccess and a timer, and then
 * an RxBus code-12 event that this activity's own subscriber turns into a dialog that opens
 * intentAppointment. The type extra picks labels, share text and presenter calls throughout.
 * canBack stays false, blocking back navigation, until a failure path or setCanBack turns it on.
 */
package com.meldarex.meijia.module.home.v;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanSeries;
import com.meldarex.meijia.module.Bean.BeanShareCash;
import com.meldarex.meijia.module.Bean.NBeanOrder;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.Bean.NBeanReservation;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.Bean.SeriesInfor;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.p.ProductLabelPagePresenterImpl;
import com.meldarex.meijia.module.mine.v.ShareAwardActivity;
import com.meldarex.meijia.module.web.FullViewActivity;
import com.meldarex.meijia.utils.BdDialogUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.widget.HackyViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 产品详情图集
 */
public class ProductLabelPageActivity extends BaseActivity implements RxBindingUtils.RxBindingView
        , BaseView.ProductLabelPageView, RxBindingUtils.RxTimer, View.OnClickListener {

    /**
     * Bundle key read in onSuccessResponseBody to restore pagerPosition from mSavedInstanceState.
     */
    private static final String STATE_POSITION = "STATE_POSITION";

    /**
     * Kept because the picture list arrives in a later callback, after onCreate has returned.
     */
    private Bundle mSavedInstanceState;

    /**
     * Series passed in the BeanSeries extra; initData reads it and its id, and every click and
     * share handler reads its links, titles and image URL, so the launching intent must carry it.
     */
    private BeanSeries beanSeries;

    private int pagerPosition;

    @Bind(R.id.iv_plp_title_back)
    ImageView iv_plp_title_back;

    @Bind(R.id.tv_plp_title_name)
    TextView tv_plp_title_name;

    @Bind(R.id.productlabelpage)
    HackyViewPager mPager;

    @Bind(R.id.tv_applyplp)
    TextView tv_applyplp;

    @Bind(R.id.plp_more)
    LinearLayout plp_more;

    @Bind(R.id.rl_plp_top)
    RelativeLayout rl_plp_top;

    @Bind(R.id.rl_plp_bottom)
    RelativeLayout rl_plp_bottom;

    @Bind(R.id.ll_pdView)
    LinearLayout ll_pdView;

    /**
     * Subscriber on the RxBus RxBusBean channel; it acts only on code 12, which timer() posts
     * after a reservation.
     */
    private Subscriber subscriber;
    private Observable<RxBusBean> observable;

    private String state;
    private int stateId = 0;//0是服务，1是包，2是已付款

    /**
     * Starts as the series id from initData and is replaced by the order id in reservationSuccess,
     * so share links built in onClick use whichever was set last.
     */
    private String order_id;
    /**
     * Built in orderDataSuccess and started from the dialog's second button; it is null until an
     * order result arrives.
     */
    private Intent intentAppointment;
    private String order_money;
    private String order_schedule;

    /**
     * Filled by shareCashSuccess and searched by chooseAlias; onDestroy clears it and sets it to
     * null.
     */
    private List<BeanShareCash> shareCashs = new ArrayList<>();
    /**
     * Reservation fragment shown when apply is tapped and dismissed by timer() or
     * onFailureResponseBody.
     */
    private ReservationView reservationView = new ReservationView();
    /**
     * While false, both the title back icon and the system back key are ignored; it becomes true
     * on the failure paths or through setCanBack.
     */
    private boolean canBack;
    private String mType;

    private BasePresenter.ProductLabelPagePresenter productLabelPagePresenter;
    private Intent intent;

    private boolean isShowmore;
    private String mShareSubTitle;
    private String mShareTitle;
    private String mShareUrl;

    private RelativeLayout btn_weixin;
    private RelativeLayout btn_cirle;

    /**
     * Tracks whether the top and bottom bars are showing; showHideView flips it.
     */
    private boolean isShowTitle = true;

    private List<SeriesInfor> mdata;

    /**
     * Base share title; initData appends a suffix chosen by the type extra, and the full-view
     * click adds the series title in brackets after it.
     */
    private String shareTitle = "安居坊";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before any content view is set, so the window is
        // configured ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        this.mSavedInstanceState = savedInstanceState;
        isShowmore = getIntent().getBooleanExtra("isshowmore", false);
        // initData must run first: it creates the presenter and reads beanSeries, and both
        // initView and the calls below use them.
        initData();
        initView();
        // The progress dialog is dismissed by onSuccessResponseBody, reservationSuccess or
        // onFailureResponseBody.
        ProgressDialogUtil.show(this);
        productLabelPagePresenter.getShareCash();
        Log.e("test10", "3");
        // getIntExtra yields 0 when the id extra is missing or is not stored as an int; the number
        // is sent as a string.
        productLabelPagePresenter.getSeriesImgInforById(getIntent().getIntExtra("id", 0) + "");
        Log.e("test10", "4");
        productLabelPagePresenter.serviceorpackage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_productlabelpage;
    }

    @Override
    protected void initView() {
        // The title-bar and apply views are routed through RxBindingUtils to clicks(View), while
        // the two share buttons below use the plain listener onClick(View).
        RxBindingUtils.clicks(iv_plp_title_back, this);
        RxBindingUtils.clicks(tv_applyplp, this);

        // These buttons are not among the bound fields, so they are looked up here.
        btn_weixin = (RelativeLayout) findViewById(R.id.btn_weixin);
        btn_cirle = (RelativeLayout) findViewById(R.id.btn_cirle);

        btn_weixin.setOnClickListener(this);
        btn_cirle.setOnClickListener(this);

        // The more button stays hidden unless the isshowmore extra was true; only then is it wired
        // to clicks.
        if (isShowmore) {
            plp_more = (LinearLayout) findViewById(R.id.plp_more);
            plp_more.setVisibility(View.VISIBLE);
            RxBindingUtils.clicks(plp_more, this);
        }

        // The full-view entry is shown only for a non-null, non-empty series URL, because the
        // ll_pdView click passes that URL on.
        if (beanSeries.getUrl()!=null&&!beanSeries.getUrl().equals("")) {
            ll_pdView.setVisibility(View.VISIBLE);
            RxBindingUtils.clicks(ll_pdView,this);
        } else {
            ll_pdView.setVisibility(View.GONE);
        }
    }

    public void showHideView() {
        // Any running animation is cleared first; then both bars get show_anim or hide_anim and
        // VISIBLE or GONE to match the new value of isShowTitle.
        rl_plp_top.clearAnimation();
        rl_plp_bottom.clearAnimation();
        if (!isShowTitle) {
            rl_plp_top.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.show_anim));
            rl_plp_bottom.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.show_anim));
            rl_plp_top.setVisibility(View.VISIBLE);
            rl_plp_bottom.setVisibility(View.VISIBLE);
            isShowTitle = true;
        } else {
            rl_plp_top.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.hide_anim));
            rl_plp_bottom.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.hide_anim));
            rl_plp_top.setVisibility(View.GONE);
            rl_plp_bottom.setVisibility(View.GONE);
            isShowTitle = false;
        }
    }

    @Override
    protected void initData() {
        // Created before anything else because onCreate calls the presenter right after initData
        // returns.
        productLabelPagePresenter = new ProductLabelPagePresenterImpl(this, this);

        Intent intent = getIntent();
        mType = intent.getStringExtra("type");
        order_id = intent.getStringExtra("id");

        // getExtras() must be non-null and hold a BeanSeries; its id then replaces the id extra
        // read just above.
        beanSeries = (BeanSeries) intent.getExtras().get("BeanSeries");
        order_id =  beanSeries.getId()+"";

        // Types 777Package and 666Package each append their own suffix; a null type or any other
        // value appends the third suffix.
        if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("777Package")) {
            shareTitle = shareTitle + "8系美家";
        } else if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("666Package")) {
            shareTitle = shareTitle + "拎包美家";
        } else {
            shareTitle = shareTitle + "11系美家";
        }

        // The same channel name is used for posting in timer() and onPageSelected and for
        // unregistering in onDestroy.
        observable = RxBus.get().register("RxBusBean", RxBusBean.class);
        subscriber = new Subscriber<RxBusBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("tesz12", e.toString());
            }

            @Override
            public void onNext(RxBusBean msg) {
                // Only code 12 opens the dialog, and because onNext clears islockClick before
                // showing it, each timer() call yields at most one dialog.
                if (msg.getCode() == 12) {
                    if (islockClick) {
                        islockClick = false;
                        BdDialogUtil.showCommonDialog(ProductLabelPageActivity.this, "恭喜,您已预约成功", "限时抢装修特权会员，立享9大装修特权，拿3999元豪华装修大礼包。", "取消", "查看特权", null, null, false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BdDialogUtil.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The source extras are added only when the second button is
                                // picked, using the same type rules as elsewhere;
                                // intentAppointment must already have been set by
                                // orderDataSuccess.
                                if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("777Package")) {
                                    intentAppointment.putExtra("source", "777预约");
                                    intentAppointment.putExtra("source_page", "index_service_777");
                                } else if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("666Package")) {
                                    intentAppointment.putExtra("source", "拎包美家");
                                    intentAppointment.putExtra("source_page", "index_service_package");
                                } else {
                                    intentAppointment.putExtra("source", "10系美家");
                                    intentAppointment.putExtra("source_page", "index_service_10s");
                                }
                                startActivity(intentAppointment);
                                BdDialogUtil.dismiss();
                            }
                        });
                    }
                }
            }
        };
        // Delivery is moved to the main thread because onNext shows a dialog.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    @Override
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.iv_plp_title_back:
                // Ignored until canBack is true, the same rule as onBackPressed.
                if (canBack) {
                    finish();
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
                break;
            case R.id.plp_more:
                Intent intent = new Intent(this, ShareAwardActivity.class);
                // Each type sets title and TAG for the share page; only 777Package also adds
                // pagerStyle and the share-cash extras through chooseAlias.
                if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("硬装全包")) {
                    intent.putExtra("title", "硬装全包");
                    intent.putExtra("TAG", "series");
                } else if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("局部换新")) {
                    intent.putExtra("title", "局部换新");
                    intent.putExtra("TAG", "series");
                } else if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("777Package")) {
                    intent.putExtra("pagerStyle", 0);
                    intent.putExtra("TAG", "newhouse");
                    intent.putExtra("title", "新房装修");
                    chooseAlias(intent, "newHouse");
                } else if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("666Package")) {
                    intent.putExtra("TAG", "ten");
                    intent.putExtra("title", "拎包美家");
                } else {
                    intent.putExtra("TAG", "ten");
                    intent.putExtra("title", "美家换新");
                }
                // Example: with share link L and user id 7, url becomes L?channel=app_mjb and
                // shareurl becomes L?tgid=7&from=singlemessage&isappinstalled=1.
                intent.putExtra("url", beanSeries.getSeries_share_link() + "?channel=app_mjb");
                intent.putExtra("shareurl", beanSeries.getSeries_share_link() + "?tgid=" + mSharedPreferMgr.getUserBeanInfo().getId() + "&from=singlemessage&isappinstalled=1");
                intent.putExtra("sharetitle", beanSeries.getSeries_share_title());
                intent.putExtra("sharesubtitle", beanSeries.getProduct_share_brief());
                intent.putExtra("shareimageurl", beanSeries.getSeries_share_thumb());
                startActivity(intent);
                break;
            case R.id.tv_applyplp:
                // The fragment is shown before the request starts; timer() dismisses it on success
                // and onFailureResponseBody on failure.
                reservationView.show(getSupportFragmentManager(), "");
                // 777Package passes its raw type, the two Chinese-labelled types pass fixed source
                // keys, and 666Package and every other type call dedicated presenter methods.
                if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("777Package")) {
                    productLabelPagePresenter.reservationByType(getIntent().getStringExtra("type"));
                } else if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("硬装全包")) {
                    productLabelPagePresenter.reservationByType("index_service_yzqb");
                } else if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("局部换新")) {
                    productLabelPagePresenter.reservationByType("index_service_jbhx");
                } else if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("666Package")) {
                    productLabelPagePresenter.LINBAOPackage();
                } else {
                    productLabelPagePresenter.tenPackage();
                }
                break;
            case R.id.ll_pdView:
                // Opens the full view with the series URL, which initView required to be non-empty
                // before showing this entry.
                Intent intent1 = new Intent(this, FullViewActivity.class);
                intent1.putExtra("gettitle", beanSeries.getTitle());
                intent1.putExtra("ShareTitle", shareTitle + "【" + beanSeries.getTitle() + "】");
                intent1.putExtra("getsubtitle", beanSeries.getDesc());
                intent1.putExtra("imgUrl", beanSeries.getPic_url());
                intent1.putExtra("TAG", "viewAll");
                intent1.putExtra("getUrl", beanSeries.getUrl());
                intent1.putExtra("isshare", true);
                intent1.putExtra("showShare", true);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 给intent设置alias的值
     *
     * @param alias
     */
    public void chooseAlias(Intent intent, String alias) {
        // Scans every entry: each match writes alias, cash and isShare as strings, so with
        // duplicates the last match wins, and each non-matching entry logs one line. An empty list
        // adds nothing.
        if (shareCashs != null) {
            for (int i = 0; i < shareCashs.size(); i++) {
                if (shareCashs.get(i).alias.equals(alias)) {
                    intent.putExtra("alias", "" + shareCashs.get(i).alias);
                    intent.putExtra("cash", "" + shareCashs.get(i).cash);
                    intent.putExtra("isshare", "" + shareCashs.get(i).isShare);
                } else {
                    Log.e("alias", alias + "is null");
                }
            }
        } else {
            Log.e("shareCashs", "shareCashs is null");
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed entirely while canBack is false.
        if (canBack) {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onFailureResponseBody(String message, String errorType) {
        // Closes both dialogs that may be open and turns on back navigation, so a failed request
        // does not leave the screen stuck.
        reservationView.dismiss();
        ProgressDialogUtil.dismiss();
        Log.e("tesz13", errorType.toString());
        canBack = true;
        ShowToast("网络异常");
    }

    @Override
    public void onSuccessResponseBody(final BaseBean<BeanSeries> data) {
        ProgressDialogUtil.dismiss();
        // On any status other than 200 the message is shown and back is enabled, and the pager is
        // left without an adapter.
        if (data.getStatus() == 200) {
            mdata = data.getData().getPic_list();
            ProductLabelPageActivity.ImagePagerAdapter mAdapter = new ProductLabelPageActivity.ImagePagerAdapter(getSupportFragmentManager(), data.getData().getPic_list());
            // A limit one larger than the picture count keeps the fragment of every page alive;
            // for example, 5 pictures give a limit of 6.
            mPager.setOffscreenPageLimit(data.getData().getPic_list().size() + 1);
            mPager.setAdapter(mAdapter);
            // The title is taken from item 0 only when pic_list is not empty.
            if (!data.getData().getPic_list().isEmpty()) {
                tv_plp_title_name.setText(data.getData().getPic_list().get(0).getTitle());
            }
            mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The title follows the selected picture; position stays inside pic_list
                    // because the adapter's count is that same list's size.
                    tv_plp_title_name.setText(data.getData().getPic_list().get(position).getTitle());
                    mPager.setCurrentItem(position);
                    // Posts code 11 on the shared channel; this activity's own subscriber ignores
                    // that code.
                    RxBusBean rxBusBean = new RxBusBean();
                    rxBusBean.setCode(11);
                    RxBus.get().post("RxBusBean", rxBusBean);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Set current item to any saved state
            if (mSavedInstanceState != null) {
                // pagerPosition is restored here only for the log line; the pager opens on page 0
                // either way.
                pagerPosition = mSavedInstanceState.getInt(STATE_POSITION);
            }

            Logger.e(String.valueOf(pagerPosition));

            mPager.setCurrentItem(0);
        } else {
            ShowToast(data.getMessage());
            canBack = true;
        }
    }

    @Override
    public void reservationSuccess(BaseBean<NBeanReservation> result) {
        ProgressDialogUtil.dismiss();
        // The order fields are overwritten only when data is present; orderDetailInfo is requested
        // in both cases, and its result comes back to orderDataSuccess.
        if (result.getStatus() == 200) {
            NBeanReservation data = result.getData();
            if (data != null) {
                this.order_id = data.order_id;
                this.order_money = data.money;
                this.order_schedule = data.status;
            }
            productLabelPagePresenter.orderDetailInfo();
        } else {
            ShowToast(result.getMessage());
        }
    }

    @Override
    public void serviceOrpackageResult(ResponseBody responseBody) {
        try {
            // The body is JSON with a status number and a string data field. Example: data "paid"
            // gives stateId 2, and an unknown value gives 0, the same as "service".
            JSONObject jsonObject = (JSONObject) JSONObject.parse(responseBody.string());
            if (jsonObject.getInteger("status") == 200) {
                state = jsonObject.getString("data");
                if ("package".equals(state)) {
                    stateId = 1;
                } else if ("paid".equals(state)) {
                    stateId = 2;
                } else if ("service".equals(state)) {
                    stateId = 0;
                } else {
                    stateId = 0;
                }

            } else {
                // A non-200 status or an unreadable body turns on back navigation.
                canBack = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            canBack = true;
        }
    }

    @Override
    public void shareCashSuccess(List<BeanShareCash> data) {
        // Appends, so repeated results accumulate and chooseAlias then finds every copy.
        shareCashs.addAll(data);
    }

    /**
     * Set by timer() and cleared by the subscriber when it shows the dialog, so the dialog appears
     * once per timer.
     */
    private boolean islockClick;

    @Override
    public void orderDataSuccess(BaseBean<NBeanOrderDetails> data) {
        if (data.getStatus() == 200) {
            NBeanOrder order = data.getData().order;
            // Four outcomes: no order, or a zero deposit, leads to AppointmentSuccessActivity; a
            // filled address and detail address lead to MyOrderActivity; any other case leads to
            // PerfecInforActivity. deposit must parse as a number; for example "0.00" parses to 0
            // and takes the second branch.
            if (order == null) {
                intentAppointment = new Intent(ProductLabelPageActivity.this, AppointmentSuccessActivity.class);
                // With no order, the id and money saved by reservationSuccess are used instead.
                intentAppointment.putExtra("orderId", order_id);
                intentAppointment.putExtra("money", order_money);
                intentAppointment.putExtra("isActivity", true);
            } else if (Double.valueOf(order.deposit) == 0) {
                intentAppointment = new Intent(ProductLabelPageActivity.this, AppointmentSuccessActivity.class);
                intentAppointment.putExtra("orderId", order.id);
                intentAppointment.putExtra("money", order_money);
                intentAppointment.putExtra("num", order.reserve_num + "");
                intentAppointment.putExtra("isActivity", true);
            } else if (order.address != null && !order.address.equals("")) {
                if (order.detail_address != null && !order.detail_address.equals("")) {
                    intentAppointment = new Intent(ProductLabelPageActivity.this, MyOrderActivity.class);
                    intentAppointment.putExtra("address", order.address);
                    intentAppointment.putExtra("detail_address", order.detail_address);
                    intentAppointment.putExtra("room_type", order.renovation_status);
                    intentAppointment.putExtra("time", order.store_at);
                    intentAppointment.putExtra("orderId", order.id);
                    intentAppointment.putExtra("money", order.deposit);
                    intentAppointment.putExtra("num", order.reserve_num + "");
                } else {
                    intentAppointment = new Intent(ProductLabelPageActivity.this, PerfecInforActivity.class);
                    intentAppointment.putExtra("orderId", order.id);
                    intentAppointment.putExtra("money", order.deposit);
                    intentAppointment.putExtra("num", order.reserve_num + "");
                    intentAppointment.putExtra("isActivity", true);
                }
            } else {
                intentAppointment = new Intent(ProductLabelPageActivity.this, PerfecInforActivity.class);
                intentAppointment.putExtra("orderId", order.id);
                intentAppointment.putExtra("money", order.deposit);
                intentAppointment.putExtra("num", order.reserve_num + "");
                intentAppointment.putExtra("isActivity", true);
            }
            // The intent is only built here; timer() fires after the delay, and the dialog it
            // triggers starts the intent.
            RxBindingUtils.timer(2, RxBindingUtils.SPLASH_AD_DISPLAY, this);
        } else {
            ShowToast(data.getMessage());
        }
    }

    @Override
    public void timer(String methodName) {
        // Closes the reservation fragment, then posts code 12 and sets islockClick so the
        // subscriber can show the dialog.
        reservationView.dismiss();
        RxBusBean rxBusBean = new RxBusBean();
        rxBusBean.setCode(12);
        RxBus.get().post("RxBusBean", rxBusBean);
        islockClick = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_weixin:
                // The share link is built from order_id, which is the series id until a
                // reservation replaces it, with the signed-in user's id as tgid.
                mShareUrl = "http://share.example/package/" + order_id + ".html" + "?tgid=" + SharedPreferMgr.getInstance().getUserBeanInfo().getId();
                WeiXinShare(this, WEIXINSHARE, beanSeries.getProduct_share_title(), beanSeries.getProduct_share_brief(), beanSeries.getPic_url(), mShareUrl);
                break;
            case R.id.btn_cirle:
                // Same link as the chat share; only the share target constant differs.
                mShareUrl = "http://share.example/package/" + order_id + ".html" + "?tgid=" + SharedPreferMgr.getInstance().getUserBeanInfo().getId();
                WeiXinShare(this, WEIXINCIRCLE, beanSeries.getProduct_share_title(), beanSeries.getProduct_share_brief(), beanSeries.getPic_url(), mShareUrl);
                break;
        }
    }

    /**
     * Each page is a ProductLabelPageFragment built for one SeriesInfor, and the state adapter
     * keeps each fragment's saved state across swipes.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public List<SeriesInfor> fileList;

        public ImagePagerAdapter(FragmentManager fm, List<SeriesInfor> urls) {
            super(fm);
            this.fileList = urls;
        }

        @Override
        public Fragment getItem(int position) {
            fileList.get(position).getPic_url();
            return ProductLabelPageFragment.newInstance(fileList.get(position));
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of failing.
            return fileList == null ? 0 : fileList.size();
        }

    }

    /**
     * Besides the failure paths, this is the only way to turn on back navigation.
     */
    public void setCanBack(boolean canBack) {
        this.canBack = canBack;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the channel name used in initData, then drops shareCashs; chooseAlias checks
        // for that null.
        RxBus.get().unregister("RxBusBean", observable);
        if (shareCashs != null) {
            shareCashs.clear();
            shareCashs = null;
        }
        // Sets the bound view fields to null through the generated ViewBinder.
        ButterKnife.unbind(this);
        finish();
    }

}
