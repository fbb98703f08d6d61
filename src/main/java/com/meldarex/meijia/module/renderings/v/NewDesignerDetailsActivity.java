/*
 * Shows one designer's profile page as a single list: the header holds the designer's details, the
 * rows are the designer's cases, and the footer holds comments, with share, call, chat, follow and
 * booking actions around it. onCreate runs initView, which wires the views, the scroll listener
 * and an RxBus subscription, and then initData, which asks the presenter for the designer.
 * getDesignerDetailsSuccess then fills the header, footer and adapter and builds the share text.
 * Booking runs as a chain: reservationSuccess saves the order number and deposit and asks for
 * order details, orderDataSuccess picks the next screen into intentAppointment and starts a timer,
 * and timer posts bus code 26, whose handler offers a dialog that opens that screen. The scroll
 * listener fades a fixed title bar in as the list moves away from its top.
 */
package com.meldarex.meijia.module.renderings.v;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.DesignerCommentAdapter;
import com.meldarex.meijia.adapter.DesignerDetailsCaseAdapter;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.DesignCollectBean;
import com.meldarex.meijia.module.Bean.DesignerDetailsBean;
import com.meldarex.meijia.module.Bean.NBeanOrder;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.Bean.NBeanReservation;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.chat.bean.NIMChatInfo;
import com.meldarex.meijia.module.chat.v.ChatActivity;
import com.meldarex.meijia.module.home.v.AppointmentSuccessActivity;
import com.meldarex.meijia.module.home.v.MyOrderActivity;
import com.meldarex.meijia.module.home.v.PerfecInforActivity;
import com.meldarex.meijia.module.home.v.ReservationView;
import com.meldarex.meijia.module.renderings.p.NewDesignerDetailsPresenterImpl;
import com.meldarex.meijia.utils.BdDialogUtil;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.RxBus;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.ScrollDisabledListView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the presenter's view: NewDesignerDetailsPresenterImpl is given this activity and reports
 * back through the NewDesignerDetailsView callbacks below, while RxTimer lets the activity receive
 * the delayed timer call.
 */
public class NewDesignerDetailsActivity extends BaseActivity implements View.OnClickListener, RxBindingUtils.RxTimer, SwipeRefreshLayout.OnRefreshListener, BaseView.NewDesignerDetailsView {

    private ListView mListView;
    /**
     * List header, inflated in initView but only attached to mListView once the designer data
     * arrives, so the list stays empty until then.
     */
    private View headview;
    private TextView mTitle, mTelPhone, mIM, mFeelDesign;
    private ImageView mBackGround;
    private RelativeLayout mBtnBack, mBtnWX, mBtnCirle;
    private DesignerDetailsCaseAdapter mDesignCaseAdapter;
    /**
     * Title bar from the activity layout. It is hidden while the list is at its very top and
     * otherwise shown with an alpha that grows with scroll distance, the opposite of
     * mll_top_webcommon1, which lives inside the header.
     */
    private LinearLayout mll_top_webcommon;
    private CircleImageView mHead;
    private GlideLoaderImgUtil mImgUtil;
    private TextView mFollow;
    private TextView mNickName;
    private TextView mDesignerPosition;
    private TextView mScloe;
    private ImageView mStar1, mStar2, mStar3, mStar4, mStar5;
    private LinearLayout mHonorLayout;
    private TextView mTv_honor1, mTv_honor2;
    private TextView mCallPhone, mOnLinetalk, mSeeNum, mDesignerserviceNum, mAppointmentNum;
    private ScrollDisabledListView mEvaluateList;
    /**
     * List footer holding the comment list; like the header it is inflated early and added only
     * after a successful load.
     */
    private View footview;
    private RelativeLayout mBtnBack1, mBtnWX1, mBtnCirle1;
    private LinearLayout mll_top_webcommon1;
    /**
     * Designer id from the launching intent's "id" extra; it is 0 when the extra is absent, and
     * then the id "1" is requested instead.
     */
    private int mDesignerId;
    private String mImgUrl;
    /**
     * Designer data from the last successful load; the click handlers and the share text read it,
     * so most actions depend on the load having finished.
     */
    private DesignerDetailsBean mBean;
    private DesignerCommentAdapter mDesignerCommentAdapter;
    private boolean scrollFlag = false;
    private TextView mSeeMore, mTitle1;
    private boolean isFollow = false;
    private LinearLayout honorlayout1, honorlayout2;
    /**
     * Booking overlay shown through the fragment manager when booking starts or bus code 25
     * arrives, and dismissed in timer.
     */
    private ReservationView reservationView = new ReservationView();
    private Subscriber subscriber;
    /**
     * Stream of RxBusBean events posted under the "RxBusBean" tag; it is registered in initView
     * and unregistered in onDestroy under the same tag.
     */
    private Observable<RxBusBean> observable;
    /**
     * Next booking screen chosen by orderDataSuccess; the confirm button of the code 26 dialog
     * starts it, so it has to be set before that dialog is confirmed.
     */
    private Intent intentAppointment;
    /**
     * Order number, deposit and status copied in reservationSuccess; order_id and order_money feed
     * intentAppointment when the order detail carries no order.
     */
    private String order_id;
    private String order_money;
    private String order_schedule;
    /**
     * Share title, text and link, built by setShareMSG after the designer loads and passed
     * together with mImgUrl to WeiXinShare.
     */
    private String finalShareTitle, finalShareContent, finalShareUrl;
    private BasePresenter.NewDesignerPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to run first because it creates mPresenter, which initData uses to request
        // the designer.
        initView();

        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_designer_details2;
    }

    @Override
    public void onClick(View v) {
        // Top-bar buttons come in pairs, such as btn_weixin and btn_weixin1, because the same
        // action exists on the fixed bar and on the bar inside the list header.
        switch (v.getId()) {
            case R.id.btn_weixin:
            case R.id.btn_weixin1:
                // Both share buttons pass the same title, text, image and link and differ only in
                // the constant given second.
                WeiXinShare(NewDesignerDetailsActivity.this, WEIXINSHARE,
                        finalShareTitle,
                        finalShareContent,
                        mImgUrl,
                        finalShareUrl);
                break;
            case R.id.btn_cirle:
            case R.id.btn_cirle1:
                WeiXinShare(this, WEIXINCIRCLE, finalShareTitle,
                        finalShareContent,
                        mImgUrl,
                        finalShareUrl);
                break;
            case R.id.btnback: //返回
            case R.id.btnback1:
                NewDesignerDetailsActivity.this.finish();
                NewDesignerDetailsActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.tv_telphone: //电话
                // Dialing is only attempted once the designer has loaded; IntentTellPhone also
                // drops an empty or null number.
                if (mBean != null) IntentTellPhone(mBean.mobile);
                break;
            case R.id.tv_IM: //聊天
                IntentIM();
                break;
            case R.id.tv_feeldesign: //预约设计
                // Starts the booking chain: the overlay stays open while tenPackage runs, and the
                // later reservationSuccess and orderDataSuccess callbacks lead to timer, which
                // closes it.
                reservationView.show(getSupportFragmentManager(), "");
                mPresenter.tenPackage();
                break;
            case R.id.tv_follow://+关注
                mPresenter.FollowDesigner(mBean.id);
                break;
            // The header's call and chat buttons repeat the bottom bar's phone and chat actions.
            case R.id.callphone:
                IntentTellPhone(mBean.mobile);
                break;
            case R.id.online:
                IntentIM();
                break;
            case R.id.tv_seemore:
                Intent intent = new Intent(NewDesignerDetailsActivity.this, PersonHonorActivity.class);
                // Passes the whole honor array, so the next screen can list the entries beyond the
                // two shown in the header.
                intent.putExtra("honorlist", mBean.record);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {

        // The presenter gets this view and the activity, and it exists before any request is made.
        mPresenter = new NewDesignerDetailsPresenterImpl(this, getActivity());
        /**********************************顶部***************************************/
        mll_top_webcommon = (LinearLayout) findViewById(R.id.ll_top_webcommon);
        mBtnBack = (RelativeLayout) findViewById(R.id.btnback);
        mBtnBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);

        mBtnWX = (RelativeLayout) findViewById(R.id.btn_weixin);
        mBtnWX.setOnClickListener(this);

        mBtnCirle = (RelativeLayout) findViewById(R.id.btn_cirle);
        mBtnCirle.setOnClickListener(this);


        mListView = (ListView) findViewById(R.id.listview);

        /**********************************Botton***************************************/
        mTelPhone = (TextView) findViewById(R.id.tv_telphone);
        mTelPhone.setOnClickListener(this);
        mIM = (TextView) findViewById(R.id.tv_IM);
        mIM.setOnClickListener(this);
        mFeelDesign = (TextView) findViewById(R.id.tv_feeldesign);
        mFeelDesign.setOnClickListener(this);
        /**********************************头部***************************************/
        mImgUtil = new GlideLoaderImgUtil(this);
        // Header and footer are inflated with a null parent so that they can later be added to
        // mListView with addHeaderView and addFooterView.
        headview = View.inflate(getActivity(), R.layout.new_designer_details_head, null);
        mBackGround = (ImageView) headview.findViewById(R.id.back);
        mll_top_webcommon1 = (LinearLayout) headview.findViewById(R.id.ll_top_webcommon1);
        mHonorLayout = (LinearLayout) headview.findViewById(R.id.honorlayout);
        honorlayout1 = (LinearLayout) headview.findViewById(R.id.honorlayout1);
        honorlayout2 = (LinearLayout) headview.findViewById(R.id.honorlayout2);
        //头部标题栏
        mBtnBack1 = (RelativeLayout) headview.findViewById(R.id.btnback1);
        mBtnBack1.setOnClickListener(this);
        mTitle1 = (TextView) headview.findViewById(R.id.title1);
        mBtnWX1 = (RelativeLayout) headview.findViewById(R.id.btn_weixin1);
        mBtnWX1.setOnClickListener(this);

        mBtnCirle1 = (RelativeLayout) headview.findViewById(R.id.btn_cirle1);
        mBtnCirle1.setOnClickListener(this);

        mFollow = (TextView) headview.findViewById(R.id.tv_follow);
        mFollow.setOnClickListener(this);
        mHead = (CircleImageView) headview.findViewById(R.id.img_head);
        mNickName = (TextView) headview.findViewById(R.id.tv_nickname);
        mDesignerPosition = (TextView) headview.findViewById(R.id.designerposition);
        mTv_honor1 = (TextView) headview.findViewById(R.id.tv_honor1);
        mTv_honor2 = (TextView) headview.findViewById(R.id.tv_honor2);
        mStar1 = (ImageView) headview.findViewById(R.id.star1);
        mStar2 = (ImageView) headview.findViewById(R.id.star2);
        mStar3 = (ImageView) headview.findViewById(R.id.star3);
        mStar4 = (ImageView) headview.findViewById(R.id.star4);
        mStar5 = (ImageView) headview.findViewById(R.id.star5);
        mScloe = (TextView) headview.findViewById(R.id.scloe);
        mCallPhone = (TextView) headview.findViewById(R.id.callphone);
        mCallPhone.setOnClickListener(this);

        mOnLinetalk = (TextView) headview.findViewById(R.id.online);
        mOnLinetalk.setOnClickListener(this);
        mSeeNum = (TextView) headview.findViewById(R.id.seenumber1);
        mDesignerserviceNum = (TextView) headview.findViewById(R.id.designservice);
        mAppointmentNum = (TextView) headview.findViewById(R.id.appointment);
        mSeeMore = (TextView) headview.findViewById(R.id.tv_seemore);
        mSeeMore.setOnClickListener(this);
        /**********************************底部***************************************/
        footview = View.inflate(getActivity(), R.layout.new_designer_details_foot, null);
        mEvaluateList = (ScrollDisabledListView) footview.findViewById(R.id.evaluatelist);
        /**********************************滚动***************************************/

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Per-position records of item height and top. Once a position has a record, every
            // lower position has one too, because the fill loop below runs whenever a new position
            // is first recorded.
            private SparseArray<ItemRecod> RecodSA = new SparseArray<ItemRecod>();
            private int mFirstItem = 0;
            // Height of the last measured first item, used as the guess for positions skipped
            // during a fast scroll that were never the first visible item.
            private int defaultHeight = 0;

            @Override
            @SuppressLint("NewApi")
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                mFirstItem = firstVisibleItem;
                View firstView = view.getChildAt(0); // 得到第一个view
                if (firstView != null) {
                    ItemRecod itemRecord = RecodSA.get(firstVisibleItem); // 获得滚动高度的记录
                    //ItemRecord里面记录的是item的高度和top
                    //其中top跟随手势的滑动而改变
                    if (itemRecord == null) {
                        // 如果记录为空，则创建并添加到SparseArray中
                        for (int i = 0; i < firstVisibleItem; i++) {
                            // Fills each skipped lower position with defaultHeight so that
                            // getScrollY can sum them. For example, jumping from item 0 to item 3
                            // gives items 1 and 2 the height last measured.
                            if (RecodSA.get(i) == null) {
                                ItemRecod skipItem = new ItemRecod();
                                skipItem.height = defaultHeight;
                                RecodSA.append(i, skipItem);
                            }
                        }
                        itemRecord = new ItemRecod();
                    }
                    // Height and top are refreshed on every callback for the current first item;
                    // top is zero or negative as the item slides up past the list's top edge.
                    itemRecord.height = firstView.getHeight();
                    defaultHeight = firstView.getHeight(); //得到第一个view的高度赋值给defaultHeight
                    itemRecord.top = firstView.getTop();   //top会根据手势的滑动而改变
                    RecodSA.append(firstVisibleItem, itemRecord);
                }
            /*
             * 下面实现动态更改标题栏透明度的效果 首先得到当前滑动的距离 然后除以 滑动高度， 得到的就是从0-1的渐变值了。
             */

                float alpha = getScrollY() / 250.0F;
                // Alpha is scroll distance over 250 pixels: 125 gives 0.5, and 700 gives 2.8,
                // which is cut to 1 below. Only an exact zero, meaning the list is at its very
                // top, shows the header's own bar instead of the fixed one.
                if (alpha == 0) {
                    mll_top_webcommon1.setVisibility(View.VISIBLE);
                    mll_top_webcommon.setVisibility(View.GONE);
                } else {
                    mll_top_webcommon1.setVisibility(View.GONE);
                    mll_top_webcommon.setVisibility(View.VISIBLE);
                }
                if (alpha > 1) {
                    alpha = 1;
                }
                mll_top_webcommon.setAlpha(alpha);// 设置控件的透明度

            }

            /**
             * 根据ItemRecord获得当前的listView的滚动高度
             */
            private int getScrollY() {
                // Sums the recorded heights of all items above the first visible one and subtracts
                // that item's top. For example, a 600-pixel header at position 0 plus item 1 at
                // top -100 gives 600 - (-100) = 700. A first item without a record counts as top
                // 0.
                int height = 0;
                for (int i = 0; i < mFirstItem; i++) {
                    ItemRecod itemRecod = RecodSA.get(i);
                    height += itemRecod.height;
                }
                // 获取当前第一条展示item的滚动距离
                ItemRecod itemRecod = RecodSA.get(mFirstItem);
                if (null == itemRecod) {
                    itemRecod = new ItemRecod();
                }
                return height - itemRecod.top;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // scrollFlag is true only while a finger drags the list; fling and idle both reset
                // it.
                switch (scrollState) {
                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    case OnScrollListener.SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                    case OnScrollListener.SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        if (mListView.getLastVisiblePosition() == (mListView.getCount() - 1)) {
                        }
                        if (mListView.getFirstVisiblePosition() == 0) {
                        }
                        break;
                }
            }

            // Height and top of one list position, both 0 until measured.
            class ItemRecod {
                int height = 0;
                int top = 0;
            }

        });

        // Registers under the "RxBusBean" tag, the same tag that timer posts to and that onDestroy
        // unregisters.
        observable = RxBus.get().register("RxBusBean", RxBusBean.class);

// 订阅，onCompleted随意，onError随意，onNext校验一下code
        subscriber = new Subscriber<RxBusBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(RxBusBean msg) {
                //校验code
                Log.e("CollectionCaseFragment", msg.toString());
                // Code 25 reopens the booking overlay and goes straight to order details, skipping
                // the tenPackage step of a button click. Code 26 comes from timer and offers the
                // follow-up dialog.
                if (msg.getCode() == 25) {
                    reservationView.show(getSupportFragmentManager(), "");
                    mPresenter.orderDetailInfo();
                } else if (msg.getCode() == 26) {
                    BdDialogUtil.showCommonDialog(NewDesignerDetailsActivity.this.getActivity(), "恭喜,您已预约成功", "限时抢装修特权会员，立享9大装修特权，拿3999元豪华装修大礼包。", "取消",
                            "查看特权", null, null, false, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //取消按钮
                                    BdDialogUtil.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 确定
                                    intentAppointment.putExtra("source","免费设计");
                                    intentAppointment.putExtra("source_page","newwork_list");
                                    startActivity(intentAppointment);
                                    BdDialogUtil.dismiss();
                                }
                            });
                }
            }
        };
        // Events are delivered on the main thread because the handler shows dialogs and touches
        // views.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    @Override
    protected void initData() {
        mDesignerId = getIntent().getIntExtra("id", 0);
        // The progress dialog stays up until getDesignerDetailsSuccess or getDesignerDetailsError
        // dismisses it.
        ProgressDialogUtil.show(NewDesignerDetailsActivity.this);

        // An id of 0, the default for a missing extra, requests designer "1"; any other id is sent
        // as its decimal string, so 42 becomes "42".
        if (mDesignerId + "" == null || mDesignerId == 0) {
            mPresenter.getDesignerInfo("1");
        } else {
            mPresenter.getDesignerInfo(mDesignerId + "");
        }
    }

    /**
     * 数据请求成功
     */
    @Override
    public void getDesignerDetailsSuccess(DesignerDetailsBean result) {
        ProgressDialogUtil.dismiss();
        mBean = result;
        // The case adapter gets case_list, the designer id as text and the designer's name.
        mDesignCaseAdapter = new DesignerDetailsCaseAdapter(this, mBean.case_list, mBean.id + "", mBean.name);
        setHeadInfo(mBean);
        // Header and footer are added before setAdapter, since older platform versions of ListView
        // accept them only before an adapter is set. The header is position 0, so its height
        // counts in the scroll distance.
        mListView.addHeaderView(headview);
        setFootInfo();
        mListView.addFooterView(footview);
        mListView.setAdapter(mDesignCaseAdapter);
        setShareMSG();
    }
    /**
     * 数据请求失败
     */
    @Override
    public void getDesignerDetailsError(Throwable throwable) {
        // On failure only the progress dialog closes; the list keeps no header, footer or adapter.
        ProgressDialogUtil.dismiss();
    }
    /**
     * 关注
     */
    @Override
    public void getFollowDesignerSuccess(DesignCollectBean result) {
        // The server's message decides the label: "Normal" shows the followed text, and any other
        // message shows the follow prompt.
        if (result.message.equals("Normal")) {
            //关注
            mFollow.setText("已关注");
        } else {
            mFollow.setText("+关注");
        }
    }
    /**
     * 关注
     */
    @Override
    public void getFollowDesignerError(Throwable throwable) {

    }

    /**
     * 订单详情获取成功
     */
    @Override
    public void orderDataSuccess(BaseBean<NBeanOrderDetails> data) {
        // Only status 200 chooses a screen and starts the two-unit timer; any other status just
        // shows the server message, and no timer starts.
        if (data.getStatus() == 200) {
            // This local mBean is the order and hides the designer field of the same name for the
            // rest of the method.
            NBeanOrder mBean = data.getData().order;

            //跳转预约设计
            if (mBean == null) {
                //下一个预约页面
                intentAppointment = new Intent(this, AppointmentSuccessActivity.class);
                // With no existing order, the order number and deposit saved by reservationSuccess
                // are used.
                intentAppointment.putExtra("orderId", order_id);
                intentAppointment.putExtra("money", order_money);
                intentAppointment.putExtra("isActivity", true);
            } else {
                // A zero deposit goes to the booking-success screen with the existing order's id
                // but the deposit saved from reservationSuccess. A deposit with both address
                // fields filled goes to MyOrderActivity, and a deposit with either address field
                // null or empty goes to PerfecInforActivity.
                if (Double.valueOf(mBean.deposit) == 0) {
                    //可进行预约
                    intentAppointment = new Intent(this, AppointmentSuccessActivity.class);
                    intentAppointment.putExtra("orderId", mBean.id);
                    intentAppointment.putExtra("money", order_money);
                    intentAppointment.putExtra("num", mBean.reserve_num + "");
                    intentAppointment.putExtra("isActivity", true);
                } else if (mBean.address != null && !mBean.address.equals("")) {
                    if (mBean.detail_address != null && !mBean.detail_address.equals("")) {
                        //我的预订页面
                        intentAppointment = new Intent(this, MyOrderActivity.class);
                        intentAppointment.putExtra("address", mBean.address);
                        intentAppointment.putExtra("detail_address", mBean.detail_address);
                        intentAppointment.putExtra("room_type", mBean.renovation_status);
                        intentAppointment.putExtra("time", mBean.store_at);
                        intentAppointment.putExtra("orderId", mBean.id);
                        intentAppointment.putExtra("money", mBean.deposit);
                        intentAppointment.putExtra("num", mBean.reserve_num + "");
                    } else {
                        //完善资料
                        intentAppointment = new Intent(this, PerfecInforActivity.class);
                        intentAppointment.putExtra("orderId", mBean.id);
                        intentAppointment.putExtra("money", mBean.deposit);
                        intentAppointment.putExtra("num", mBean.reserve_num + "");
                        intentAppointment.putExtra("isActivity", true);
                    }
                } else {
                    //完善资料
                    intentAppointment = new Intent(this, PerfecInforActivity.class);
                    intentAppointment.putExtra("orderId", mBean.id);
                    intentAppointment.putExtra("money", mBean.deposit);
                    intentAppointment.putExtra("num", mBean.reserve_num + "");
                    intentAppointment.putExtra("isActivity", true);
                }
            }
            //延时后关闭预约框并弹出预约成功对话框
            RxBindingUtils.timer(2, RxBindingUtils.SPLASH_AD_DISPLAY, this);
        } else {
            ShowToast(data.getMessage());
        }
    }
    /**
     * 延时结束：关闭预约框并通知弹出预约成功对话框
     */
    @Override
    public void timer(String time) {
        // Runs when the timer started in orderDataSuccess fires. Closing the overlay and posting
        // code 26 hands over to the bus handler set up in initView, which shows the success
        // dialog.
        reservationView.dismiss();
        RxBusBean rxBusBean = new RxBusBean();
        rxBusBean.setCode(26);
        RxBus.get().post("RxBusBean", rxBusBean);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the same tag and observable that initView registered.
        RxBus.get().unregister("RxBusBean", observable);
    }

    @Override
    public void onFailureResponseBody(String message, String tag) {

    }

    /**
     * 加载头部信息
     */

    public void setHeadInfo(DesignerDetailsBean bean) {
        // Fills the header from bean; it does nothing when bean is null or the header was never
        // inflated.
        this.mBean = bean;
        if (mBean != null) {
            if (headview != null) {
                // The follow label starts from is_collent and later changes only through
                // getFollowDesignerSuccess.
                isFollow = mBean.is_collent;
                if (isFollow) {
                    mFollow.setText("已关注");
                } else {
                    mFollow.setText("+关注");
                }
                mTitle.setText(mBean.name);
                // The avatar is loaded twice, once as the header background and once as the round
                // head image.
                mImgUtil.displayForInspiration(mBean.avatar, mBackGround);
                mImgUtil.displayForInspiration(mBean.avatar, mHead);
                mNickName.setText(mBean.name);
                mDesignerPosition.setText("筑梦坊 " + mBean.honor);
                inputStar(mBean.star_num);
                // A star value of 0 shows a no-rating placeholder instead of the number; the star
                // icons use star_num, which is a separate field.
                if (mBean.star == 0) {
                    mScloe.setText("暂无");
                } else {
                    mScloe.setText(mBean.star + "");
                }
                mSeeNum.setText(mBean.view_num + "");
                mDesignerserviceNum.setText(mBean.service_num + "");
                mAppointmentNum.setText(mBean.reserve_num + "");
                // With no honors the whole honor block is hidden. One honor fills the first row
                // and hides the second row and the see-more link. Two fill both rows without the
                // link, and three or more fill two rows and show the link to the full list.
                if (mBean.record.length == 0) {
                    mHonorLayout.setVisibility(View.GONE);
                    honorlayout1.setVisibility(View.GONE);
                    honorlayout2.setVisibility(View.GONE);
                } else if (mBean.record.length == 1) {
                    mTv_honor1.setText(mBean.record[0]);
                    honorlayout2.setVisibility(View.GONE);
                    mSeeMore.setVisibility(View.GONE);
                } else if (mBean.record.length == 2) {
                    mTv_honor1.setText(mBean.record[0]);
                    mTv_honor2.setText(mBean.record[1]);
                    mSeeMore.setVisibility(View.GONE);
                } else if (mBean.record.length > 2) {
                    mTv_honor1.setText(mBean.record[0]);
                    mTv_honor2.setText(mBean.record[1]);
                    mSeeMore.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //底部信息
    public void setFootInfo() {
        // Comments are shown only when comment_list is non-null; otherwise the footer list keeps
        // no adapter.
        if (mBean.comment_list != null) {
            mDesignerCommentAdapter = new DesignerCommentAdapter(this, mBean.comment_list);
            mEvaluateList.setAdapter(mDesignerCommentAdapter);
        }
    }

    //电话
    public void IntentTellPhone(String mobile) {
        // Both empty and null numbers are skipped, and "".equals(null) is false, so testing for
        // empty first does not throw. ACTION_DIAL only opens the dialer with the number filled in,
        // so no call permission is needed.
        if (!"".equals(mobile) && mobile != null) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + mobile);
            intent.setData(data);
            startActivity(intent);
        }
    }

    //聊天
    public void IntentIM() {
        // Chat needs the loaded designer: accid is the peer account, the session is one-to-one,
        // and the current user's nickname comes from the stored user info.
        if (mBean == null) return;
        Intent intent = new Intent(this, ChatActivity.class);
        NIMChatInfo mNIMChatInfo = new NIMChatInfo();
        mNIMChatInfo.setAccount(mBean.accid);
        mNIMChatInfo.setFriendName(mBean.name);
        mNIMChatInfo.setName(mSharedPreferMgr.getUserBeanInfo().getNickname());
        mNIMChatInfo.setSessionTypeEnum(SessionTypeEnum.P2P);
        intent.putExtra("chatinfo", mNIMChatInfo);
        startActivity(intent);
    }

    public void inputStar(double data) {
        // Only exact half steps from 0.5 to 5 light stars, so values such as 3.2 leave all five
        // icons as the layout set them. Icons are only ever switched on: 3.5 sets stars 1 to 3
        // full and star 4 half and leaves star 5 untouched.
        if (data != 0) {
            if (data == 0.5) {
                mStar1.setBackgroundResource(R.mipmap.icon_star_half); //判断点亮
            } else if (data == 1) {

                mStar1.setBackgroundResource(R.mipmap.icon_star); //判断点亮
            } else if (data == 1.5) {

                mStar1.setBackgroundResource(R.mipmap.icon_star); //判断点亮
                mStar2.setBackgroundResource(R.mipmap.icon_star_half); //判断点亮
            } else if (data == 2) {
                mStar1.setBackgroundResource(R.mipmap.icon_star); //判断点亮
                mStar2.setBackgroundResource(R.mipmap.icon_star); //判断点亮
            } else if (data == 2.5) {
                mStar1.setBackgroundResource(R.mipmap.icon_star); //判断点亮
                mStar2.setBackgroundResource(R.mipmap.icon_star); //判断点亮
                mStar3.setBackgroundResource(R.mipmap.icon_star_half); //判断点亮
            } else if (data == 3) {
                mStar1.setBackgroundResource(R.mipmap.icon_star); //判断点亮
                mStar2.setBackgroundResource(R.mipmap.icon_star); //判断点亮
                mStar3.setBackgroundResource(R.mipmap.icon_star); //判断点亮
            } else if (data == 3.5) {
                mStar1.setBackgroundResource(R.mipmap.icon_star); //判断点亮
                mStar2.setBackgroundResource(R.mipmap.icon_star); //判断点亮
                mStar3.setBackgroundResource(R.mipmap.icon_star); //判断点亮
                mStar4.setBackgroundResource(R.mipmap.icon_star_half); //判断点亮
            } else if (data == 4) {
                mStar1.setBackgroundResource(R.mipmap.icon_star); //判断点亮
                mStar2.setBackgroundResource(R.mipmap.icon_star); //判断点亮
                mStar3.setBackgroundResource(R.mipmap.icon_star); //判断点亮
                mStar4.setBackgroundResource(R.mipmap.icon_star); //判断点亮
            } else if (data == 4.5) {
                mStar1.setBackgroundResource(R.mipmap.icon_star); //判断点亮
                mStar2.setBackgroundResource(R.mipmap.icon_star); //判断点亮
                mStar3.setBackgroundResource(R.mipmap.icon_star); //判断点亮
                mStar4.setBackgroundResource(R.mipmap.icon_star); //判断点亮
                mStar5.setBackgroundResource(R.mipmap.icon_star_half); //判断点亮
            } else if (data == 5) {
                mStar1.setBackgroundResource(R.mipmap.icon_star); //判断点亮
                mStar2.setBackgroundResource(R.mipmap.icon_star); //判断点亮
                mStar3.setBackgroundResource(R.mipmap.icon_star); //判断点亮
                mStar4.setBackgroundResource(R.mipmap.icon_star); //判断点亮
                mStar5.setBackgroundResource(R.mipmap.icon_star); //判断点亮
            }
        }
    }

    @Override
    public void onRefresh() {
        // Repeats the initData request with the same id fallback, but without showing the progress
        // dialog.
        if (mDesignerId + "" == null || mDesignerId == 0) {
            mPresenter.getDesignerInfo("1");
        } else {
            mPresenter.getDesignerInfo(mDesignerId + "");
        }
    }


    @Override
    public void reservationSuccess(BaseBean<NBeanReservation> result) {
        //获取订单状况
        ProgressDialogUtil.dismiss();
        // Status 200 saves the order number, deposit and status when data is present, then asks
        // for the order details that orderDataSuccess handles. With null data, earlier saved
        // values stay. The local mBean hides the designer field.
        if (result.getStatus() == 200) {
            NBeanReservation mBean = result.getData();
            if (mBean != null) {
                order_id = mBean.order_id;//订单号
                order_money = mBean.money;//定金
                order_schedule = mBean.status;
            }

            mPresenter.orderDetailInfo();
        } else {
            ShowToast(result.getMessage());
        }
    }

    private void setShareMSG() {
        // Share text is rebuilt on each load: the title starts with the designer's name, the image
        // is the avatar, and the link carries the designer id as its id query value.
        finalShareTitle = mBean.name + "他们说我色艺双绝，脑洞大无边，想什么出什么";
        finalShareContent = "多年家装设计经验，撩我可免费获得3D全境设计方案";
        mImgUrl = mBean.avatar;
        finalShareUrl = "https://m.homedesign.example/activity/design/designList?id=" + mBean.id;
    }
}
