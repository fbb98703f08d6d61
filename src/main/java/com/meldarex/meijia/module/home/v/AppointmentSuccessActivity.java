/*
 * Shows the screen that follows a reservation: a header holding a branch list, a video player and
 * shortcut tiles sits inside listView_myOrder. onCreate prepares data before views, then asks the
 * presenter for the branches of the member's saved city. When both source extras are set, it also
 * reports the reservation; the presenter answers through branchInforSuccess or
 * onFailureResponseBody. A CityBean event reloads branches for another city, and RxBusBean
 * messages drive the video loader and the jump to PerfecInforActivity. Taps from every bound view
 * reach clicks, which routes by view id.
 */
package com.meldarex.meijia.module.home.v;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.BranchAdapter;
import com.meldarex.meijia.adapter.NoAdapter;
import com.meldarex.meijia.interfaces.PayAlipayQcodelistener;
import com.meldarex.meijia.manager.paly.MPlayer;
import com.meldarex.meijia.manager.paly.MPlayerException;
import com.meldarex.meijia.manager.paly.MinimalDisplay;
import com.meldarex.meijia.module.Bean.BeanPayInfo;
import com.meldarex.meijia.module.Bean.BranchBean;
import com.meldarex.meijia.module.Bean.CityBean;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.MJBangApp;
import com.meldarex.meijia.module.home.p.AppointmentSuccessPresenterImpl;
import com.meldarex.meijia.network.HttpApi;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.RxBus;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *预约成功页面
 */
public class AppointmentSuccessActivity extends BaseActivity implements RxBindingUtils.RxBindingView, com.meldarex.meijia.module.base.BaseView.AppointmentSuccessView {
    @Bind(R.id.tv_base_title_name)
    TextView tv_base_title_name;
    @Bind(R.id.iv_base_title_back)
    ImageView iv_base_title_back;
    private BranchAdapter branchAdapter;
    private HttpApi mHttpApi;
    /**
     * Branch data shown by branchAdapter; branchInforSuccess refills it in place, so the adapter
     * keeps the same list object it was built with.
     */
    private List<BranchBean> mBranchBeans = new ArrayList<>();
    /**
     * source and source_page come from intent extras, and reserveAction is sent only when both are
     * non-null and non-empty.
     */
    private String source;
    /**
     * Stream registered on RxBus under the "RxBusBean" tag in initData and unregistered with the
     * same tag in onDestroy.
     */
    private Observable<RxBusBean> observable;
    private Subscriber subscriber;
    @Bind(R.id.listView_myOrder)
    ListView listView_myOrder;
    /**
     * Not bound by annotation: it lives in the inflated header, so initView assigns it before
     * initPlayer wraps it in a MinimalDisplay.
     */
    SurfaceView mPlayerView;
    private MPlayer player;
    private MinimalDisplay minimalDisplay;

    private ImageView iv_loading;
    private ImageView iv_play;
    private AnimationDrawable animationDrawable;
    private BasePresenter.AppointmentSuccessPresenter appointmentSuccessPresenter;

    private String source_page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // initData must run first because it creates branchAdapter and the presenter, which
        // initView and the requests below use.
        initData();
        initView();
        // The dialog stays up until the presenter answers; branchInforSuccess and
        // onFailureResponseBody both dismiss it.
        ProgressDialogUtil.show(this);
        // Prefixing "" turns the stored city id into its string form, so an id of 12 is sent as
        // "12".
        appointmentSuccessPresenter.getBranchByCityId("" + mSharedPreferMgr.getBeanMemberCityId());
        if (source != null && !source.equals("") && source_page != null && !source_page.equals("")) {
            appointmentSuccessPresenter.reserveAction(source,source_page);
        }
    }
    /**
     * EventBus calls this on the main thread for each posted CityBean while the activity is
     * registered (from onCreate to onDestroy); it reloads the branch list for that city's id with
     * the progress dialog shown.
     */
    public void onEventMainThread(CityBean cityInfo) {
        ProgressDialogUtil.show(this);
        appointmentSuccessPresenter.getBranchByCityId("" + cityInfo.getId());
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_myorder;
    }

    @Override
    protected void initView() {
        tv_base_title_name.setText("特权会员");
        RxBindingUtils.clicks(iv_base_title_back, this);
        // The body is inflated with no parent and later added as a list header, so its views are
        // found through viewBody rather than through the activity.
        View viewBody = View.inflate(getActivity(), R.layout.activity_appointmentsuccess_body, null);
        iv_play = (ImageView) viewBody.findViewById(R.id.iv_play);
        iv_loading = (ImageView) viewBody.findViewById(R.id.iv_loading);
        // The loader image's drawable must be an AnimationDrawable or this cast throws
        // ClassCastException; the iv_play tap starts it and RxBus code 6 stops it.
        animationDrawable = (AnimationDrawable) iv_loading.getDrawable();

        mPlayerView = (SurfaceView) viewBody.findViewById(R.id.mPlayerView);

        ListView listView_branch = (ListView) viewBody.findViewById(R.id.listView_branch);
        listView_branch.setAdapter(branchAdapter);
        TextView tv_myorderBottom = (TextView)viewBody.findViewById(R.id.tv_myorderBottom);
        // Shows the "num" extra passed by the starting activity.
        tv_myorderBottom.setText(getIntent().getStringExtra("num"));
        LinearLayout ll_appointCount = (LinearLayout) viewBody.findViewById(R.id.ll_appointCount);
        ll_appointCount.setVisibility(View.VISIBLE);

        listView_branch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // Each of these views reports taps to clicks(View), which switches on the view id.
        RxBindingUtils.clicks(mPlayerView, this);
        RxBindingUtils.clicks(iv_play, this);
        RxBindingUtils.clicks(viewBody.findViewById(R.id.tv_btn_myOrder), this);
        RxBindingUtils.clicks(viewBody.findViewById(R.id.ll_appointSuccessMoreBranch), this);
        RxBindingUtils.clicks(viewBody.findViewById(R.id.ll_apopintSuccessbrand), this);
        RxBindingUtils.clicks(viewBody.findViewById(R.id.ll_apopintSuccesstechnology), this);
        RxBindingUtils.clicks(viewBody.findViewById(R.id.ll_apopintSuccessworker), this);
        RxBindingUtils.clicks(viewBody.findViewById(R.id.ll_apopintSuccesstencent), this);
        RxBindingUtils.clicks(viewBody.findViewById(R.id.ll_apopintSuccesslisted), this);
        // The header is added before setAdapter because on older Android versions ListView throws
        // IllegalStateException if a header is added after an adapter is set.
        listView_myOrder.addHeaderView(viewBody);
        listView_myOrder.setAdapter(new NoAdapter());
        // initPlayer needs mPlayerView, so it must run after the header lookups above.
        initPlayer();
    }

    @Override
    protected void initData() {
        source = getIntent().getStringExtra("source");
        source_page = getIntent().getStringExtra("source_page");
        mHttpApi = new HttpApi();
        // The presenter receives this activity both as context and as the AppointmentSuccessView
        // it implements, so results come back to branchInforSuccess, reserverSuccess and
        // onFailureResponseBody.
        appointmentSuccessPresenter = new AppointmentSuccessPresenterImpl(this,this);
        branchAdapter = new BranchAdapter(this, mBranchBeans);
        observable = RxBus.get().register("RxBusBean", RxBusBean.class);
        subscriber = new Subscriber<RxBusBean>() {

            @Override
            public void onCompleted() {


            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RxBusBean msg) {
                // Codes other than 6, 7 and 9 are ignored. Code 6 hides the loader and stops its
                // animation.
                if (msg.getCode() == 6) {
                    iv_loading.setVisibility(View.GONE);
                    animationDrawable.stop();
                } else if (msg.getCode() == 7) {
                    mPlayerView.setVisibility(View.GONE);//隐藏播放视频布局
                    iv_play.setVisibility(View.VISIBLE);
                }else if(msg.getCode()==9){
                    Intent intent = new Intent(AppointmentSuccessActivity.this,PerfecInforActivity.class);
                    intent.putExtra("orderId",getIntent().getStringExtra("orderId"));
                    intent.putExtra("money",getIntent().getStringExtra("money"));
                    intent.putExtra("isActivity",true);
                    startActivity(intent);
                    finish();
                }

            }
        };
        // Subscription happens on the IO scheduler but onNext is posted to the main thread, so the
        // view changes above are allowed and cannot run before onCreate has finished initView.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // MinimalDisplay renders into mPlayerView; the player gets no source until the iv_play
        // tap.
        player = new MPlayer();
        minimalDisplay = new MinimalDisplay(mPlayerView);
        player.setDisplay(minimalDisplay);

    }

    @Override
    public void clicks(View view) {
        switch (view.getId()){
            // overridePendingTransition comes after finish so the slide animation applies to this
            // exit.
            case R.id.iv_base_title_back:
                finish();
                overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
                break;
            case R.id.tv_btn_myOrder:
                // Payment is attempted only when the WeChat app is installed; otherwise a toast is
                // shown and no request is made.
                if(!MJBangApp.iwxapi.isWXAppInstalled()){
                    ShowToast("请先安装微信");
                    return;
                }
                // The server result arrives through the listener, and both callbacks dismiss the
                // progress dialog.
                mHttpApi.getPayWeixinQcode(this,  new PayAlipayQcodelistener() {
                    @Override
                    public void getSuccessful(BeanPayInfo beanPayInfo) {
                        ProgressDialogUtil.dismiss();
                        // A null result only dismisses the dialog, and no payment request is sent.
                        if(beanPayInfo!=null&&beanPayInfo instanceof BeanPayInfo){
                            String payInfo= beanPayInfo.getLink();
                            try {
                                // getLink holds a JSON object and every field is read with
                                // getString, so a missing key throws JSONException; the exception
                                // is caught and printed, and sendReq is skipped.
                                JSONObject jsonObject = new JSONObject(payInfo);
                                String appid = jsonObject.getString("appid");
                                String honestr=jsonObject.getString("noncestr");
                                String packages=jsonObject.getString("package");
                                String partnerid=jsonObject.getString("partnerid");
                                String prepayid=jsonObject.getString("prepayid");
                                String shidstr=jsonObject.getString("timestamp");
                                String paySign=jsonObject.getString("sign");

                                // The API object is created without an app id and then registered
                                // with the appid from the server response before the request goes
                                // out.
                                IWXAPI api=WXAPIFactory.createWXAPI(AppointmentSuccessActivity.this,null);
                                api.registerApp(appid);

                                final PayReq request = new PayReq();
                                request.appId = appid;
                                request.partnerId=partnerid;
                                request.prepayId= prepayid;
                                request.packageValue=packages;
                                request.nonceStr= honestr;
                                request.timeStamp= shidstr;
                                // extData is carried back with the pay response, so the result
                                // handler can tell this payment apart as "reservation".
                                request.extData= "reservation";
                                request.sign= paySign;
                                api.sendReq(request);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void getFail(int code, String msg) {
                        ShowToast(msg);
                        ProgressDialogUtil.dismiss();
                    }
                });

                break;

            case R.id.ll_appointSuccessMoreBranch:
                // Opens SiteActivity with no extras.
                Intent intent = new Intent(this, SiteActivity.class);
                boolean isupdateAddress=intent.getBooleanExtra("updateAddress",false);
                    startActivity(intent);
                break;
            case R.id.mPlayerView:
                // Tapping the surface toggles playback: a playing video is paused, otherwise play
                // is called again; play errors are caught and only printed.
                if(player.isPlaying()){
                    player.pause();
                    return;
                }
                try {
                    player.play(this);
                } catch (MPlayerException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_play:
                // Resets the display's start and finish flags, shows the loader and the surface,
                // then loads and plays the video; RxBus code 6 later hides the loader and code 7
                // brings back the play button.
                iv_play.setVisibility(View.GONE);//隐藏播放暂停按钮
                iv_loading.setVisibility(View.VISIBLE);
                animationDrawable.start();
                minimalDisplay.setFinish(false);
                minimalDisplay.setStart(false);
                mPlayerView.setVisibility(View.VISIBLE);//播放视频的时候，再显示播放视频布局

                try {
                    // Errors from setSource or play are caught and only printed.
                    player.setSource(this,"http://m.decor.example/web/mp4/intro.mov");
                    player.play(this);
                } catch (MPlayerException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.ll_apopintSuccessbrand:
                intent =new Intent();
                // Each tile logs a MobclickAgent event named after it before opening its screen
                // with TAG "oldhouse".
                MobclickAgent.onEvent(getActivity(), "NewIndexHeadView_Brand");
                intent.putExtra("TAG","oldhouse");
                intent.setClass(getActivity(), TenBrandActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_apopintSuccesstechnology:
                intent =new Intent();
                MobclickAgent.onEvent(getActivity(), "NewIndexHeadView_Technology");
                // The four web tiles share WebHomeSubItemActivity and differ only in ItemId (1 to
                // 4), the event name and the getUrl page.
                intent.setClass(getActivity(), WebHomeSubItemActivity.class);
                intent.putExtra("ItemId", 1);
                intent.putExtra("TAG","oldhouse");
                intent.putExtra("getUrl", "https://m.decor.example/api/package/process-bak");
                startActivity(intent);
                break;
            case R.id.ll_apopintSuccessworker:
                intent =new Intent();
                MobclickAgent.onEvent(getActivity(), "NewIndexHeadView_Worker");
                intent.setClass(getActivity(), WebHomeSubItemActivity.class);
                intent.putExtra("ItemId", 2);
                intent.putExtra("TAG","oldhouse");
                intent.putExtra("getUrl", "https://m.decor.example/api/package/worker");
                startActivity(intent);
                break;
            case R.id.ll_apopintSuccesstencent:
                intent =new Intent();
                MobclickAgent.onEvent(getActivity(), "NewIndexHeadView_Tencent");
                intent.setClass(getActivity(), WebHomeSubItemActivity.class);
                intent.putExtra("ItemId", 3);
                intent.putExtra("TAG","oldhouse");
                intent.putExtra("getUrl", "https://m.decor.example/api/package/as");
                startActivity(intent);
                break;
            case R.id.ll_apopintSuccesslisted:
                intent =new Intent();
                MobclickAgent.onEvent(getActivity(), "NewIndexHeadView_Listed");
                intent.setClass(getActivity(), WebHomeSubItemActivity.class);
                intent.putExtra("ItemId", 4);
                intent.putExtra("TAG","oldhouse");
                intent.putExtra("getUrl", "http://m.decor.example/api/package/company");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void branchInforSuccess(List<BranchBean> data) {
        // Refills the list object passed to BranchAdapter's constructor, notifies the adapter,
        // then closes the dialog opened in onCreate or onEventMainThread; an empty data list
        // leaves the branch list empty.
        mBranchBeans.clear();
        mBranchBeans.addAll(data);
        branchAdapter.notifyDataSetChanged();
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void reserverSuccess(ResponseBody data) {

    }

    @Override
    public void onFailureResponseBody(String msg, String method) {
        // Any failed presenter request closes the dialog and shows the same network-error toast,
        // whatever msg and method are.
        ProgressDialogUtil.dismiss();
        ShowToast("网络异常");
    }

    @Override
    public void onResume() {
        super.onResume();
        // player is created during onCreate through initView, so it is already set when onResume
        // and onPause run.
        player.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        player.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.onDestroy();
        // Unregisters with the same tag used in initData, then leaves EventBus to match the
        // register call in onCreate.
        RxBus.get().unregister("RxBusBean", observable);
        EventBus.getDefault().unregister(this);
    }
}
