/*
 * Shows the renovation live page for the signed-in user's order: a list header with the order's
 * area, rooms, address, cover and avatar, then a list of album log entries. When there are no
 * entries, it shows a grid of other live shows instead. onCreate creates the presenter, builds the
 * views and fires the share-content, order and album requests. The presenter answers through
 * shareContentSuccess, orderSucess, getAlbumSuccess and getlivenNewShowsSuccess. A pull-to-refresh
 * or a REFRESH_DATA broadcast repeats those requests. The invitation button posts a reservation,
 * fetches order details and opens one of three screens depending on the order's state.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.DecorationProAdapter;
import com.meldarex.meijia.adapter.UserDecorateAliveAdapter;
import com.meldarex.meijia.module.Bean.NBeanAlbumInfo;
import com.meldarex.meijia.module.Bean.NBeanConstructionInfo;
import com.meldarex.meijia.module.Bean.NBeanLiveShowData;
import com.meldarex.meijia.module.Bean.NBeanLogInfo;
import com.meldarex.meijia.module.Bean.NBeanOrder;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.Bean.NBeanReservation;
import com.meldarex.meijia.module.Bean.NBeanShareContent;
import com.meldarex.meijia.module.Bean.OrderAlbumReturn;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.v.AppointmentSuccessActivity;
import com.meldarex.meijia.module.home.v.DecorationProgressActivity;
import com.meldarex.meijia.module.home.v.MyOrderActivity;
import com.meldarex.meijia.module.home.v.PerfecInforActivity;
import com.meldarex.meijia.module.mine.p.UserDecorateAlivePresenterImpl;
import com.meldarex.meijia.network.Api;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.Tool;
import com.meldarex.meijia.widget.EmptyLayout;
import com.meldarex.meijia.widget.NoScrollGridView;
import com.meldarex.meijia.widget.RoundedImageView;
import com.meldarex.meijia.widget.XListView;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 类：UserDecorateAliveActivity
 * 功能：个人中心 装修直播页
 */
public class UserDecorateAliveActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, RxBindingUtils.RxBindingView, BaseView.UserDecorateAliveView {

    public static final int INVITEDCODE = 1;
    public static final int INVITEDRESULT_OK = 2;
    /**
     * Any broadcast with this action reloads share content, order and album through onRefresh.
     */
    public static final String REFRESH_DATA = "decorate_data_refresh";
    @Bind(R.id.xListView)
    XListView mXListView;

    @Bind(R.id.userDecorate_gridView)
    NoScrollGridView userDecorate_gridView;
    @Bind(R.id.ll_havaNoDataLive)
    LinearLayout ll_havaNoDataLive;
    @Bind(R.id.ll_liveMore)
    LinearLayout ll_liveMore;

    /**
     * Wraps mXListView to show loading and error states; it is created in initView, so initAlbum
     * can only run after that.
     */
    private EmptyLayout mEmptyLayout;

    /**
     * Null until orderSucess receives status 200; the share click handlers read its id to build
     * the page link.
     */
    private NBeanOrder mOrder;
    private NBeanShareContent shareContent;
    private UserDecorateAliveAdapter mAdapter;

    private RoundedImageView mUserAvater;
    private ImageView mCover;

    private TextView mArea;
    private TextView mUserName;
    private TextView mAddress;
    private LinearLayout mLlBottom;
    private LinearLayout mLlShareContent;
    private Button mBtnInvitationCard;

    private GlideLoaderImgUtil glideLoaderImgUtil;//加载图片工具

    private BasePresenter.UserDecorateAlivePresenter userDecorateAlivePresenter;

    /**
     * Refilled in place by getAlbumSuccess, which then calls notifyDataSetChanged on the adapter
     * that was given this list.
     */
    private List<NBeanLogInfo> mList = new ArrayList<>();

    /**
     * getAlbumSuccess puts 0 for each index from 0 to size-1 of mList; keys from an earlier,
     * longer load are not removed.
     */
    private HashMap<Integer,Integer> mState = new HashMap<>();

    private String invitationTitle;
    private String invitationUrl;

    /**
     * Ignores the intent's contents and reruns the full refresh; registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must come first because initView calls the presenter, and initView must precede
        // initAlbum because it creates mEmptyLayout.
        initData();//数据初始化
        initView();//视图初始化
        initAlbum(); // 装修直播相册数据
        registerReceiver();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_decorate_alive;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.indicator)).setText("装修直播");//页面标题

        // The back button goes through RxBindingUtils to clicks(View), not to onClick.
        RxBindingUtils.clicks(findViewById(R.id.btnBack), this);
        mShareTitle = "独家爆料！我家装修到这个阶段了，点此进入施工现场。";
        mShareSubTitle = "随时随地看直播，掌上监工，坐享其成，就是这么任性~";

        // The empty layout is tied to the list so that loading and error states replace it.
        mEmptyLayout = new EmptyLayout(this,mXListView);

        btn_weixin = (RelativeLayout) findViewById(R.id.btn_weixin);
        btn_weixin.setOnClickListener(this);
        btn_cirle = (RelativeLayout) findViewById(R.id.btn_cirle);
        btn_cirle.setOnClickListener(this);
        mLlShareContent = (LinearLayout) findViewById(R.id.ll_sharecase);
        // The error button retries only the album request, not share content or order.
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                initAlbum();
            }
        });
        // Inflated without a parent and added as a list header, so it scrolls with the entries;
        // its views are filled in by orderSucess.
        RelativeLayout header = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_decorate_alive_header, null);
        mArea = (TextView) header.findViewById(R.id.tv_area);
        mUserName = (TextView) header.findViewById(R.id.tv_user_nickname);
        mAddress = (TextView) header.findViewById(R.id.tv_address);
        mUserAvater = (RoundedImageView) header.findViewById(R.id.img_user_avater);
        mCover = (ImageView) header.findViewById(R.id.img_case1);
        mXListView.addHeaderView(header);
        // Only pull-to-refresh is enabled, which is why onLoadMore is empty.
        mXListView.setPullLoadEnable(false);
        mXListView.setPullRefreshEnable(true);
        mXListView.setXListViewListener(this);
        // mOrder is still null here; orderSucess passes the real order later through setData.
        mAdapter = new UserDecorateAliveAdapter(this, mList, mOrder);
        mXListView.setAdapter(mAdapter);

        mLlBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        mLlBottom.setVisibility(View.GONE);
        mBtnInvitationCard = (Button) findViewById(R.id.btn_InvitationCard);
        mBtnInvitationCard.setOnClickListener(this);

        // These two requests answer independently and in either order, so both shareContentSuccess
        // and orderSucess check that mOrder and shareContent are both set.
        userDecorateAlivePresenter.getShareContent("live");
        userDecorateAlivePresenter.getOrderInfo();


    }
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter(REFRESH_DATA);
        registerReceiver(mReceiver, filter);
    }

    private void initAlbum() {
        // The loading state ends in getAlbumSuccess when entries exist, in getlivenNewShowsSuccess
        // otherwise, or is replaced by showError.
        mEmptyLayout.showLoading();
        userDecorateAlivePresenter.getAlbum();
    }

    /**
     * 功能:数据初始化
     */
    @Override
    protected void initData() {
        userDecorateAlivePresenter = new UserDecorateAlivePresenterImpl(this,this);
        glideLoaderImgUtil = new GlideLoaderImgUtil(this);
    }

    @Override
    public void onRefresh() {
        // Hides the share panel, then repeats the same three requests as startup; getAlbumSuccess
        // ends the pull animation with stopRefresh.
        mLlShareContent.setVisibility(View.GONE);
        userDecorateAlivePresenter.getShareContent("live");
        userDecorateAlivePresenter.getOrderInfo();
        initAlbum();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_weixin:
                // Uses the stored user's avatar URL, or null when there is none. The link is
                // Api.BASE_HTML + "/live/" + order id + ".html", so order id 42 gives
                // BASE_HTML/live/42.html.
                WeiXinShare(this,WEIXINSHARE,mShareTitle,mShareSubTitle,mSharedPreferMgr.getUserBeanInfo().getAvatar() != null ? mSharedPreferMgr.getUserBeanInfo().getAvatar().getUrl() : null, Api.BASE_HTML + "/live/" + mOrder.id + ".html");
                break;
            case R.id.btn_cirle:
                WeiXinShare(this,WEIXINCIRCLE,mShareTitle,mShareSubTitle,mSharedPreferMgr.getUserBeanInfo().getAvatar() != null ? mSharedPreferMgr.getUserBeanInfo().getAvatar().getUrl() : null, Api.BASE_HTML + "/live/" + mOrder.id + ".html");
                break;
            case R.id.btn_InvitationCard:
                // Starts the reservation chain: LINBAOPackage, then orderDetailInfo, then
                // orderDataSuccess.
                LINBAOPackage();
                break;
        }
    }

    /**
     * 功能:视图点击事件（具体逻辑）
     */
    @Override
    public void clicks(View view) {
        Intent intent = new Intent();
        // Handles only views registered through RxBindingUtils: the back button, and ll_liveMore,
        // which is registered in getlivenNewShowsSuccess.
        switch (view.getId()) {
            // 返回
            case R.id.btnBack:
                finish();
                // The slide animation is applied right after finish so the exit uses it.
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.ll_liveMore:
                // The city id is turned into a string by appending an empty string.
                intent.putExtra("cityid",mSharedPreferMgr.getBeanMemberCityId()+"");
                intent.setClass(getActivity(), DecorationProgressActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onFailureResponseBody(String message, String errorType) {
        // Any failed presenter request ends loading, shows a toast and puts the list in its error
        // state.
        mEmptyLayout.stopLoading();
        this.ShowToast("服务请求失败");
        mEmptyLayout.showError();
    }

    @Override
    public void shareContentSuccess(NBeanShareContent data) {
        shareContent = data;
        // The same check runs in orderSucess, so whichever of the two responses arrives second
        // sees both values.
        if (!(mOrder == null) && shareContent != null && !StringUtils.isEmpty(shareContent.title) && !StringUtils.isEmpty(shareContent.content) ){
            mLlShareContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void orderSucess(ResponseBody string) {
        // Parses the raw body itself; if reading the body throws IOException, the method returns
        // and leaves the header unchanged.
        BaseBean<NBeanOrder> nBeanOrder = null;
        try {
            nBeanOrder = Tool.getInstance().NewCreateJsonObject(NBeanOrder.class,new String(string.string()));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Only status 200 updates the header and adapter; any other status leaves the previous
        // order in place.
        if (nBeanOrder.NetWok.status == 200){
            mOrder = nBeanOrder.GetBean();
            if (mOrder.member != null) {
                mUserName.setText(mOrder.member.nickname);
            }
            mAddress.setText(mOrder.city.name + " " + mOrder.address);
            int bedroom = mOrder == null ? 0 : mOrder.bedroom_count;
            int sittingRoom = mOrder == null ? 0 : mOrder.sitting_room_count;
            String area = "";
            // An acreage of exactly "0.00" leaves the area empty. Otherwise it is rounded to whole
            // square metres: "89.60" with 3 bedrooms and 2 sitting rooms shows "90㎡ 3室2厅", while
            // zero acreage shows " 3室2厅".
            if (!"0.00".equals(mOrder.acreage_property)){
                area = String.format("%.0f㎡",StringUtils.toFloat(mOrder.acreage_property));
            }
            mArea.setText(area + " " + bedroom + "室" + sittingRoom + "厅");
            if (mOrder.cover != null && !StringUtils.isEmpty(mOrder.cover.url)) {
                glideLoaderImgUtil.displayForHome(mOrder.cover.url, mCover);
            } else {
                // Falls back to a bundled placeholder when the order has no cover URL.
                mCover.setImageResource(R.mipmap.img_bg_zxzb);
            }

            if (mOrder.member != null && mOrder.member.avatar != null) {
                glideLoaderImgUtil.displayAvatar(mOrder.member.avatar.url,mUserAvater,false);
            }
            mAdapter.setData(mOrder);
            mAdapter.notifyDataSetChanged();
            if (!(mOrder == null) && shareContent != null && !StringUtils.isEmpty(shareContent.title) && !StringUtils.isEmpty(shareContent.content) ){
                mLlShareContent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getAlbumSuccess(OrderAlbumReturn data) {
        // Builds the entry order: pm first, xgt second, then each construction stage's logs
        // followed by its check. An id of -1 marks an entry the server left blank.
        if (data.status == 200) {
            NBeanAlbumInfo bean = data.data;
            mList.clear();
            if (bean.pm != null && bean.pm.id != -1) {
                mList.add(0, bean.pm);
            }
            if (bean.xgt != null && bean.xgt.id != -1) {
                mList.add(1, bean.xgt);
            }
            List<NBeanConstructionInfo> construction = bean.construction;
            for (NBeanConstructionInfo info : construction) {
                mList.addAll(info.log);
                // A stage's check is listed only if it has an id and at least one picture.
                if (info.check.id != -1 && info.check.picture_lists.size() != 0) {
                    mList.add(info.check);
                }
            }


            // The bottom bar becomes visible as soon as at least one entry exists.
            for(int i = 0;i < mList.size(); i ++) {
                mState.put(i,0);
                mLlBottom.setVisibility(View.VISIBLE);
            }
            // An empty album falls back to other live shows, and the loading state stays until
            // that request answers.
            if (mList.size() == 0){
                mLlBottom.setVisibility(View.GONE);
                userDecorateAlivePresenter.getlivenNewShows();
            }else{
                mEmptyLayout.stopLoading();
                mLlShareContent.setVisibility(View.GONE);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            mLlBottom.setVisibility(View.GONE);
            userDecorateAlivePresenter.getlivenNewShows();
        }
        // Ends the pull-to-refresh animation whichever status branch ran.
        mXListView.stopRefresh();
    }

    @Override
    public void getAlbumFailure() {
        // Shows the error layout, whose button reruns initAlbum.
        mEmptyLayout.showError();
    }

    @Override
    public void getlivenNewShowsSuccess(com.meldarex.meijia.module.Bean.BaseBean<List<NBeanLiveShowData>> data) {
        mEmptyLayout.stopLoading();
        if(data.getStatus() == 200) {
            // A new adapter is created for each response, so a refresh replaces the grid contents.
            DecorationProAdapter mLiveAdapter = new DecorationProAdapter(this,data.getData());
            userDecorate_gridView.setAdapter(mLiveAdapter);
            ll_havaNoDataLive.setVisibility(View.VISIBLE);
            mLlShareContent.setVisibility(View.GONE);
            // The "more" link is registered only once the fallback grid is shown, and leads to
            // clicks(View).
            RxBindingUtils.clicks(ll_liveMore,this);
        } else {
            mEmptyLayout.showError();
            this.ShowToast(data.getMessage());
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is passed on to the Umeng SSO handler for this request code, if one exists,
        // to finish WeChat or SSO authorization.
        super.onActivityResult(requestCode, resultCode, data);

        /**监听微信和SSO授权的回调函数*/
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        // Logs a browse event to Umeng analytics each time the page resumes.
        MobclickAgent.onEvent(this, "decorationAliveActivityBrowse");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate.
        unregisterReceiver(mReceiver);
    }

    /**
     * Filled from the reservation response in LINBAOPackage and read by orderDataSuccess.
     */
    public String order_id;
    public String order_money;
    public String order_schedule;
    private RelativeLayout btn_weixin, btn_cirle;
    private String mShareTitle, mShareSubTitle;
    /**
     * Its SSO handlers receive authorization results in onActivityResult.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    /**
     * Posts a reservation with the common request parameters. On status 200 it stores id, money
     * and status when data is present and then queries order details; any other status shows the
     * server message.
     */
    public void LINBAOPackage() { //  领包接口
        HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(this);

        NetWorkRequest.postLINBAOPacReservation(params, new BaseSubscriber<com.meldarex.meijia.module.Bean.BaseBean<NBeanReservation>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof SocketTimeoutException) {
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(com.meldarex.meijia.module.Bean.BaseBean<NBeanReservation> mData) {
                super.onNext(mData);
                if(mData.getStatus() == 200) {
                    NBeanReservation data = mData.getData();
                    if (data != null) {
                        order_id = data.order_id;
                        order_money = data.money;
                        order_schedule = data.status;
                    }
                    // 查询最新订单
                    orderDetailInfo();
                }else {
                    ShowToast(mData.getMessage());
                }
            }
        });
    }

    /**
     * Fetches the current order details and passes each response to orderDataSuccess.
     */
    public void orderDetailInfo() {//主动查询一次订单
        HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(this);

        NetWorkRequest.getOrderDetail(params, new BaseSubscriber<com.meldarex.meijia.module.Bean.BaseBean<NBeanOrderDetails>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(com.meldarex.meijia.module.Bean.BaseBean<NBeanOrderDetails> data) {
                super.onNext(data);
                orderDataSuccess(data);
            }
        });
    }

    /**
     * Chooses the next screen. With no order, it opens AppointmentSuccess using the reservation's
     * id and money. With a zero deposit, it opens AppointmentSuccess with the order id. With an
     * empty address or detail address, it opens PerfecInfor with the deposit. Otherwise it opens
     * MyOrder with the full order details.
     */
    public void orderDataSuccess(com.meldarex.meijia.module.Bean.BaseBean<NBeanOrderDetails> data) { // 查询订单下级接口
        if (data.getStatus() == 200) {
            NBeanOrder order = data.getData().order;
            Intent intent = null;
            if (order == null) {
                intent = new Intent(this, AppointmentSuccessActivity.class);
                intent.putExtra("orderId", order_id);
                intent.putExtra("money", order_money);
                intent.putExtra("isActivity", true);
            } else if (Double.valueOf(order.deposit) == 0) {
                intent = new Intent(this, AppointmentSuccessActivity.class);
                intent.putExtra("orderId", order.id);
                intent.putExtra("money", order_money);
                intent.putExtra("num", order.reserve_num + "");
                intent.putExtra("isActivity", true);
            } else if (order.address == null || order.address.equals("")) {
                intent = new Intent(this, PerfecInforActivity.class);
                intent.putExtra("orderId", order.id);
                intent.putExtra("money", order.deposit);
                intent.putExtra("num", order.reserve_num + "");
                intent.putExtra("isActivity", true);
            } else if (order.detail_address == null || order.detail_address.equals("")) {
                intent = new Intent(this, PerfecInforActivity.class);
                intent.putExtra("orderId", order.id);
                intent.putExtra("money", order.deposit);
                intent.putExtra("num", order.reserve_num + "");
                intent.putExtra("isActivity", true);
            } else {
                intent = new Intent(this, MyOrderActivity.class);
                intent.putExtra("address", order.address);
                intent.putExtra("detail_address", order.detail_address);
                intent.putExtra("room_type", order.renovation_status);
                intent.putExtra("time", order.store_at);
                intent.putExtra("orderId", order.id);
                intent.putExtra("money", order.deposit);
                intent.putExtra("num", order.reserve_num + "");

            }
            // Every branch above assigns intent, so a status-200 response always starts one
            // screen.
            startActivity(intent);

        } else {
            this.ShowToast(data.getMessage());

        }
    }

    @Override
    public void ShowToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_LONG).show();
    }
}
