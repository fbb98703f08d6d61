/*
 * Hosts the app's five-tab main screen and the background work started from it. A
 * NoScrollViewPager holds fragments made by FragmentFactory, and it stays in step with a bottom
 * RadioGroup in both directions: tapping a button sets the page, and a page change checks the
 * button. On start the activity registers listeners with two chat SDKs and asks presenters and
 * network helpers for hot activities, QR-code settings and red-dot state. It stores those answers
 * in SharedPreferMgr, where the tab badge and the mine fragment read them back. On launches other
 * than the first login it checks the server version and can download and install a new APK,
 * driving a progress dialog through MyHandler from DownloadManager callbacks.
 */
package com.meldarex.meijia.module.main.v;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.applib.controller.HXSDKHelper;
import com.meldarex.meijia.applib.utils.HelpDeskPreferenceUtils;
import com.meldarex.meijia.manager.ContactMgr;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanHotActivity;
import com.meldarex.meijia.module.Bean.BeanMainVersion;
import com.meldarex.meijia.module.Bean.BeanRedDot;
import com.meldarex.meijia.module.Bean.LocalContact;
import com.meldarex.meijia.module.Bean.NBeanGiftTicket;
import com.meldarex.meijia.module.Bean.NBeanHXRegister;
import com.meldarex.meijia.module.Bean.QcodeConfigBean;
import com.meldarex.meijia.module.Bean.RedDotResult;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.activity.contract.HotActivityContract;
import com.meldarex.meijia.module.activity.p.HotActivityPresenterImpl;
import com.meldarex.meijia.module.activity.v.HotActivityFragmentDialog;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BaseBeanCode;
import com.meldarex.meijia.module.base.BaseFragment;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.chat.BaseRequestCallBack;
import com.meldarex.meijia.module.chat.bean.NIMChatInfo;
import com.meldarex.meijia.module.chat.util.NIMUserUtil;
import com.meldarex.meijia.module.chat.v.ChatActivity;
import com.meldarex.meijia.module.chat.v.ChatListActivity;
import com.meldarex.meijia.module.giftticket.contract.MainGiftTicketContract;
import com.meldarex.meijia.module.giftticket.v.NewGiftTicketActivity;
import com.meldarex.meijia.module.home.v.HomeFragment;
import com.meldarex.meijia.module.home.v.WebPreferenceChoiceActivity;
import com.meldarex.meijia.module.main.p.MainPresenterImpl;
import com.meldarex.meijia.module.mine.v.MJB_MineFragment;
import com.meldarex.meijia.network.APIService;
import com.meldarex.meijia.network.Api;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;
import com.meldarex.meijia.utils.AntiShakeUtil;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.DeviceUtils;
import com.meldarex.meijia.utils.DownloadManagerPro;
import com.meldarex.meijia.utils.GiftTicketDialog;
import com.meldarex.meijia.utils.LogUtils;
import com.meldarex.meijia.utils.NetWorkUtils;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.Tool;
import com.meldarex.meijia.utils.VersionUtils;
import com.meldarex.meijia.widget.MJB_updateApkDialog;
import com.meldarex.meijia.widget.NoScrollViewPager;
import com.meldarex.meijia.widget.photoview.MainDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 主页面
 */
public class MJB_MainActivity extends BaseActivity implements BaseView.MainPageView,
        RxBindingUtils.RxBindingView, BaseFragment.BackHandledInterface, EMEventListener,
        MainGiftTicketContract.View,HotActivityContract.View,View.OnClickListener {

    private static final String TAG = "MJB_MainActivity";
    @Bind(R.id.id_viewpager)
    NoScrollViewPager mViewPager;
    @Bind(R.id.radio_group)
    RadioGroup bottomRadioGroup;
    @Bind(R.id.radio_button_home)
    RadioButton radioButtonHome;
    @Bind(R.id.radio_button_renderings)
    RadioButton radioButtonRenderings;
    @Bind(R.id.radio_button_shopping_mall)
    RadioButton radioButtonStar;
    @Bind(R.id.radio_button_user)
    RadioButton radioButtonMine;
    @Bind(R.id.radio_button_neighborcycle)
    RadioButton radioButtonNeighborcycle;
    @Bind(R.id.iv_mine)
    ImageView iv_mine;
    private MJB_MainViewPagerAdapter adapter;
    /**
     * Time of the last back press that showed the exit toast. It stays 0 until then, so the first
     * press always toasts.
     */
    private long exitTime;
    /**
     * Set before a red-dot refresh that must be followed by an RxBus post with code 22.
     * redDotSuccess clears it only when the reply code is 0.
     */
    private boolean isReApplyDot;//是否要重新申请小红点
    /**
     * One instance lives for the whole activity, so the same object is passed to
     * observeRecentContact to register in onCreate and to unregister in onDestroy.
     */
    private NIMRecentContactObserver mRecentContactObserver = new NIMRecentContactObserver();
    private BasePresenter.MainPresenter mainPresenter;
    private HotActivityContract.Presenter mPresenter;
    /**
     * RxBus stream registered under the "RxBusBean" tag in initData. onDestroy passes this same
     * observable back to unregister.
     */
    private Observable<RxBusBean> observable;
    private Subscriber subscriber;

    /**
     * Built when the activity is constructed. checkVersion, through apiStores, is its only user.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("http://v5.api.example")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();
    APIService apiStores = retrofit.create(APIService.class);
    /**
     * Both fields stay null until showDownloadDialog runs, which is why MyHandler checks
     * mDownloadDialog before touching either.
     */
    private Dialog mDownloadDialog; //弹出下载进度条的 Dialog 引用
    private ProgressBar mProgress;  //下载进度条实例引用

    private int mNewestCode = 0; //服务器上的最新版本号
    private String mNewestName = "";
    /**
     * Read from the newest code stored in SharedPreferMgr, not from the installed package. Once
     * checkVersion stores a newer code, the same version is not offered again.
     */
    private int mCurrentCode = 0; //本地最新版本号
    private String urlDownload;
    private MJB_updateApkDialog dialog;
    /**
     * Holds the single description line passed to the update dialog; it is rebuilt on every
     * version response.
     */
    private ArrayList<String> list;
    private RelativeLayout mjbbottom;
    /**
     * True only after setData takes the version-check path. That path is also the only one that
     * builds the handler, the content observer and the receiver used by the download code.
     */
    private boolean isCheckVersion;

    /**
     * 下载所需
     */
    public String file_name = "mjb.apk";
    private MyHandler handler;
    private DownloadManager downloadManager;
    private DownloadManagerPro downloadManagerPro;
    /**
     * Stays 0 until initDownManager restores the id saved by an earlier download, so a completion
     * broadcast from a previous session can still be matched.
     */
    private long downloadId = 0;
    private DownloadChangeObserver downloadObserver;
    /**
     * Registered in initDownManager and unregistered in onDestroy. It stays null when setData
     * skips the version check.
     */
    private CompleteReceiver completeReceiver;

    /**
     * The recent-contact observer is registered before anything else. setData depends on
     * mjbbottom, which initView looks up, so the three calls must run in this order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册接收最近会话通知的观察者
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mRecentContactObserver, true);
        initView();
        initData();
        setData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mjb_activity_main;
    }

    @Override
    protected void initView() {

        // Routes clicks from all five tab buttons to this activity's onClick, through
        // AntiShakeUtil.
        AntiShakeUtil.setOnClickListener(this, radioButtonHome, radioButtonRenderings, radioButtonStar, radioButtonMine, radioButtonNeighborcycle);
        mjbbottom = (RelativeLayout) findViewById(R.id.mjbbottom);
        adapter = new MJB_MainViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);

        // There are five pages, so a limit of 6 keeps every page the adapter has created alive
        // instead of letting the state adapter destroy distant ones.
        mViewPager.setOffscreenPageLimit(6);
        // The listener is not attached yet, so this first selection does not change the radio
        // group.
        mViewPager.setCurrentItem(0, false);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    bottomRadioGroup.check(R.id.radio_button_home);
                } else if (position == 1) {
                    bottomRadioGroup.check(R.id.radio_button_renderings);
                } else if (position == 2) {
                    bottomRadioGroup.check(R.id.radio_button_shopping_mall);
                } else if (position == 3) {
                    bottomRadioGroup.check(R.id.radio_button_neighborcycle);
                }else {
                    bottomRadioGroup.check(R.id.radio_button_user);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Set after the listener is attached, so a nonzero splash_jump_index also checks the
        // matching button. A missing extra falls back to page 0, which is already showing.
        mViewPager.setCurrentItem(getIntent().getIntExtra("splash_jump_index", 0), false);


    }

    @Override
    protected void initData() {
        /** 设置别名 */
        MiPushClient.setAlias(MJB_MainActivity.this, mSharedPreferMgr.getUserBeanInfo().getMobile(),null);
        // Created here because every request below and the RxBus handler call through these
        // presenters.
        mainPresenter = new MainPresenterImpl(this);

        // Must exist before getHotActivity runs, since that method hands its request to
        // mPresenter.
        mPresenter = new HotActivityPresenterImpl(this);
        //获取热门活动数据
        getHotActivity();
        Log.e(TAG,String.valueOf(System.currentTimeMillis()));
        // New and offline chat messages arrive in onEvent below. onDestroy unregisters this
        // activity.
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[] {
                        EMNotifierEvent.Event.EventNewMessage,
                        EMNotifierEvent.Event.EventOfflineMessage });
        Log.e(TAG,String.valueOf(System.currentTimeMillis()));
        //获取二维码是否开通接口
        initQcodeConfigure();
        //获取免费预约二维码弹窗开关
        initSettingsDetail();

        // First red-dot request, answered in redDotSuccess. isReApplyDot is still false here, so
        // no code-22 post follows this one.
        mainPresenter.postRedDot();

        // The tag passed here must match the one given to unregister in onDestroy.
        observable = RxBus.get().register("RxBusBean", RxBusBean.class);

        subscriber = new Subscriber<RxBusBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RxBusBean rxBusBean) {
                // Code 21 asks the server to delete a red dot, and deleteRedDotSuccess then
                // refetches. Code 23 refetches directly and marks the refetch so redDotSuccess
                // replies with code 22. Code 24 switches to page 2. Any other code is ignored.
                if (rxBusBean.getCode() == 21){

                    mainPresenter.postDeleteRedDot(rxBusBean);

                }else if (rxBusBean.getCode() == 23){

                    isReApplyDot = true;
                    mainPresenter.postRedDot();

                }else if (rxBusBean.getCode() == 24){

                    mViewPager.setCurrentItem(2, false);

                }


            }
        };

        // Events are delivered on the main thread, which the page switch in onNext needs because
        // it changes a view.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * Back needs two presses within 2000 ms to exit. Suppose the first press toasts at time t. A
     * press at t+1500 calls mMJBangApp.exit(); a press at t+2500 toasts again and restarts the
     * window. Returning true stops the default back handling for this key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                BdToastUtil.show("再按一次退出程序");
                exitTime = System.currentTimeMillis();

            } else {
                mMJBangApp.exit();
            }
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * setIntent makes getIntent return the new intent; without it, the notification extra would be
     * read from the intent that first started the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ArrayList<IMMessage> imMessages = (ArrayList<IMMessage>) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        if (imMessages != null) {
            sendMessage(imMessages);
            return;
        }
    }

    /**
     * 热门活动
     */
    private void getHotActivity() {

        RequestParams params = new RequestParams();
        params.put("user_token",mSharedPreferMgr.getUserBeanInfo().getUser_token());

        // Falls back to city 1 when the user has no city or the city has no id.
        int cityId = 1;
        if (mSharedPreferMgr.getUserBeanInfo().getCity() != null && mSharedPreferMgr.getUserBeanInfo().getCity().getId() != null) {
            cityId = mSharedPreferMgr.getUserBeanInfo().getCity().getId();
        }
        params.put("city_id",cityId);
        mPresenter.requestHotActivity(params);

    }

    /**
     * A single message opens its chat. With several, any two neighbouring messages from different
     * senders open ChatListActivity instead. If every sender matches, the last message opens the
     * chat. For example, [A, A, B] opens the list and [A, A] opens the chat with A.
     */
    private void sendMessage(ArrayList<IMMessage> imMessages) {
        if (imMessages.size() == 1) {
            IMMessage imMessage = imMessages.get(0);
            getUserInfo(imMessage);
        } else {
            for (int i = 0; i < imMessages.size(); i++) {
                // Comparison starts at index 1, so each message is checked only against the one
                // before it.
                if (i > 0) {
                    if (!imMessages.get(i).getFromAccount().equals(imMessages.get(i - 1).getFromAccount())) {
                        //跳转到聊天列表
                        Intent intent = new Intent(MJB_MainActivity.this, ChatListActivity.class);
                        startActivity(intent);
                        return;
                    }
                }
            }

            IMMessage imMessage = imMessages.get(imMessages.size() - 1
            );
            getUserInfo(imMessage);
        }
    }

    /**
     * Opens a chat for the message's session. For P2P it first tries the locally cached
     * NimUserInfo and asks the server only when that is null. Team sessions are always queried.
     * Any other session type does nothing.
     */
    private void getUserInfo(final IMMessage imMessage) {

        if (imMessage.getSessionType() == SessionTypeEnum.P2P) {

            NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(imMessage.getFromAccount());

            if (nimUserInfo == null) {
                NIMUserUtil.getUserInfo(imMessage.getFromAccount(), new BaseRequestCallBack<List<NimUserInfo>>() {
                    @Override
                    public void onMyFailed(String failedMessage) {
                        BdToastUtil.show(failedMessage);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onSuccess(List<NimUserInfo> nimUserInfos) {
                        // An empty result means no matching user, so a toast is shown and no chat
                        // opens.
                        if (nimUserInfos.size() == 0) {
                            BdToastUtil.show("没有找到该用户");
                        } else {
                            sendToChat(nimUserInfos.get(0), imMessage.getSessionType());
                        }
                    }
                });
            } else {
                sendToChat(nimUserInfo, imMessage.getSessionType());
            }
        } else if (imMessage.getSessionType() == SessionTypeEnum.Team) {
            NIMClient.getService(TeamService.class).queryTeam(imMessage.getSessionId()).setCallback(new BaseRequestCallBack<Team>() {
                @Override
                public void onMyFailed(String failedMessage) {
                    BdToastUtil.show(failedMessage);
                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onSuccess(Team team) {
                    // Stores the team's member count under the team id before opening the chat.
                    mSharedPreferMgr.putInt(team.getId(), team.getMemberCount());
                    sendTeamChat(team, SessionTypeEnum.Team);
                }
            });

        }
    }

    /**
     * Passes the chat target to ChatActivity as the "chatinfo" extra. It carries the user's own
     * nickname as name, the peer's display name and account, and the session type.
     */
    private void sendToChat(NimUserInfo nimUserInfo, SessionTypeEnum sessionTypeEnum) {
        Intent intent = new Intent(this, ChatActivity.class);
        NIMChatInfo nimChatInfo = new NIMChatInfo();
        nimChatInfo.setName(SharedPreferMgr.getInstance().getUserBeanInfo().getNickname());
        nimChatInfo.setFriendName(nimUserInfo.getName());
        nimChatInfo.setAccount(nimUserInfo.getAccount());
        nimChatInfo.setSessionTypeEnum(sessionTypeEnum);
        intent.putExtra("chatinfo", nimChatInfo);
        startActivity(intent);
    }

    /**
     * Same extra as sendToChat, but with the team's name and id as friend name and account, plus
     * the team introduction under "introduce".
     */
    private void sendTeamChat(Team team, SessionTypeEnum sessionTypeEnum) {
        Intent intent = new Intent(this, ChatActivity.class);
        NIMChatInfo nimChatInfo = new NIMChatInfo();
        nimChatInfo.setName(SharedPreferMgr.getInstance().getUserBeanInfo().getNickname());
        nimChatInfo.setFriendName(team.getName());
        nimChatInfo.setAccount(team.getId());
        nimChatInfo.setSessionTypeEnum(sessionTypeEnum);
        intent.putExtra("chatinfo", nimChatInfo);
        intent.putExtra("introduce", team.getIntroduce());
        startActivity(intent);
    }

    /**
     * Splits on the first-login flag. A first login clears the flag, shows MainDialog and opens
     * the preference web page. Other launches set up the download machinery and check for an
     * update.
     */
    private void setData() {
        mjbbottom.setVisibility(View.VISIBLE);
        if (mSharedPreferMgr.getIsFinshFirstLogin()) {
            // Cleared at once so the preference page is shown only once. onDestroy clears it as
            // well.
            mSharedPreferMgr.setIsFinshFirstLogin(false);
            MainDialog mlViews = new MainDialog(this);
            mlViews.show();

            Intent intent = new Intent();
            intent.setClass(this, WebPreferenceChoiceActivity.class);
            intent.putExtra("gettitle", "装修偏好");
            intent.putExtra("getUrl", Api.BASE_HTML + "/activity/information-collection/home?id=" + mSharedPreferMgr.getUserBeanInfo().getId());
            intent.putExtra("showShare",false);//为false表示不显示分享按钮。
            startActivity(intent);
        }else {
            initDownManager(); //初始化 downloadManager 及相关, 进行监听和准备工作
            checkVersion();
            // Set after initDownManager has built the observer, and onResume runs after onCreate,
            // so the first onResume registers an observer that exists.
            isCheckVersion = true;
        }


        // Reports the login date when none is stored, or when the first eight characters of the
        // stored date differ from those of StringUtils.getDate().
        if (StringUtils.isEmpty(mSharedPreferMgr.getFormerLoginDate())) {
            setLoginDate();
        } else {
            if (!mSharedPreferMgr.getFormerLoginDate().substring(0, 8).equals(StringUtils.getDate().substring(0, 8))) {
                setLoginDate();
            }
        }

        // Sets the badge from the current unread count and the stored red-dot flag before any new
        // red-dot reply arrives.
        onMessageUpdate();


        // Only for a logged-in user. registerHX runs after a successful user-info reply, and also
        // after an error as long as a stored user bean exists.
        if (mSharedPreferMgr.isLogin()){

            NetWorkRequest.getUserInfoDataForNetWork(Tool.getInstance().getCommonRequestMap(MJB_MainActivity.this),
                    new BaseSubscriber<UserBean>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Log.e(TAG,e.getMessage());
                            if (mSharedPreferMgr.getUserBeanInfo() != null) {
                                registerHX();
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(UserBean data) {
                            super.onNext(data);
                            registerHX();

                        }
                    });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The content observer exists only on the version-check path, so both registering it here
        // and unregistering it in onPause are guarded by isCheckVersion.
        if (isCheckVersion) {
            getContentResolver().registerContentObserver(DownloadManagerPro.CONTENT_URI, true, downloadObserver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (isCheckVersion) {
            getContentResolver().unregisterContentObserver(downloadObserver);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG,"onDestroy");

        // Only the version-check path registers the receiver, so it can be null here.
        if (completeReceiver != null) {
            unregisterReceiver(completeReceiver);
        }

        //注销接收最近会话通知的观察者
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mRecentContactObserver, false);
        // Clears the first-login flag so the preference flow in setData does not run again on a
        // later launch.
        mSharedPreferMgr.setIsFinshFirstLogin(false);
        RxBus.get().unregister("RxBusBean",observable);
        EMChatManager.getInstance().unregisterEventListener(this);
        FragmentFactory.map = new HashMap<>();

    }

    /**
     * Shows iv_mine when the IM client is logged in with unread messages, or when the stored "wd"
     * flag set by redDotSuccess is true, and hides it otherwise. When the client is not logged in,
     * the unread count stays 0 and only the flag decides.
     */
    public void onMessageUpdate() {

        int totalUnread = 0;
        StatusCode statusCode = NIMClient.getStatus();
        if (statusCode == StatusCode.LOGINED) {
            totalUnread = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        }


        if(totalUnread > 0 ){
            iv_mine.setVisibility(View.VISIBLE);
        }else if (SharedPreferMgr.getInstance().getBoolean("wd", false)){
            iv_mine.setVisibility(View.VISIBLE);
        }else {
            iv_mine.setVisibility(View.GONE);
        }


    }


    private void setLoginDate() {
        HashMap<String, String> mParams = Tool.getInstance()
                .getCommonRequestMap(MJB_MainActivity.this);
        mParams.put("user_token", mSharedPreferMgr.getUserBeanInfo()
                .getUser_token());

        NetWorkRequest.postQCodeConfigureInfo(mParams,
                new BaseSubscriber<BaseBean<QcodeConfigBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseBean<QcodeConfigBean> data) {
                        super.onNext(data);
                        // Only a status 200 reply stores the date. Any other reply, or an error,
                        // leaves the old value, so the check in setData fires again on the next
                        // launch.
                        if (data.getStatus() == 200) {

                            mSharedPreferMgr.setLoginDate(StringUtils
                                    .getDate());

                        }
                    }
                });
    }


    /**
     * Offline, it only shows a toast and leaves the stored popup flag as it was. Online, it asks
     * for the "free_appointment_to_qcode" setting. The reply arrives in onSuccessSettingsDetail or
     * in onFailureResponseBody.
     */
    private void initSettingsDetail() {
        if (!DeviceUtils.isNetworkConnected(MJB_MainActivity.this)) {
            ShowToast("无网络");
        } else {
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("alias", "free_appointment_to_qcode");
            mainPresenter.requestSettingsDetailInfo(maps);

        }
    }

    @Override
    public void onSuccessSettingsDetail(BaseBean<String> responseBody) {

        // On status 200, data exactly "Yes" turns the QR popup flag on, and any other value, such
        // as "yes", turns it off. A different status leaves the flag unchanged.
        if (responseBody.getStatus() == 200) {
            if (responseBody.getData().equals("Yes")) {
                mSharedPreferMgr.setQcodePopup(true);

            } else {
                mSharedPreferMgr.setQcodePopup(false);

            }

        }

    }

    /**
     * Same offline guard as initSettingsDetail; the reply goes to onSuccessQCodeConfigure.
     */
    private void initQcodeConfigure() {
        if (!DeviceUtils.isNetworkConnected(MJB_MainActivity.this)) {
            ShowToast("无网络");
        } else {
            mainPresenter.requestQCodeConfigureInfo(Tool.getInstance().getCommonRequestMap(MJB_MainActivity.this));

        }
    }

    @Override
    public void onSuccessQCodeConfigure(BaseBean<QcodeConfigBean> responseBody) {
        // A reply accepted by NetWorkUtils.isTrue stores its city switch; any other reply turns
        // the QR feature off.
        if (NetWorkUtils.isTrue(responseBody)) {

            QcodeConfigBean qcodeConfigBean = responseBody.getData();
            mSharedPreferMgr.setQcodeOpen(qcodeConfigBean.city_switch);


        } else {
            mSharedPreferMgr.setQcodeOpen(false);

        }
    }

    /**
     * Button-to-page half of the tab link. Each button selects its page without animation, and the
     * resulting page change checks the same button again through onPageSelected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.radio_button_home:

                mViewPager.setCurrentItem(0, false);

                break;
            case R.id.radio_button_renderings:
                mViewPager.setCurrentItem(1, false);
                break;
            case R.id.radio_button_shopping_mall:
                mViewPager.setCurrentItem(2, false);
                break;
            case R.id.radio_button_neighborcycle:
                mViewPager.setCurrentItem(3, false);
                break;
            case R.id.radio_button_user:
                mViewPager.setCurrentItem(4, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void clicks(View view) {

    }

    @Override
    public void setSelectedFragment(BaseFragment selectedFragment) {

    }

    /**
     * Both known failures, settings detail and QR configuration, turn the QR open flag off. Any
     * other error type changes nothing.
     */
    @Override
    public void onFailureResponseBody(String errorMessage, String errorType) {

        if (errorType.equals("post_settings_details")) {
            mSharedPreferMgr.setQcodeOpen(false);
        } else if (errorType.equals("post_qcode_configure")) {
            mSharedPreferMgr.setQcodeOpen(false);
        }

    }

    /**
     * Rebuilds the red-dot flags from the server reply. The six known flags are cleared first, so
     * a module missing from the reply ends up without a dot. On code 0, each entry with a
     * non-empty ids array sets its module's flag and "wd", then the badge and the mine fragment
     * are refreshed. A nonzero code leaves every flag cleared and skips the refresh.
     */
    @Override
    public void redDotSuccess(RedDotResult data) {

        SharedPreferMgr.getInstance().setBoolean("wd", false);
        SharedPreferMgr.getInstance().setBoolean("xtxx", false);
        SharedPreferMgr.getInstance().setBoolean("zxdt", false);
        SharedPreferMgr.getInstance().setBoolean("sjfa", false);
        SharedPreferMgr.getInstance().setBoolean("zxzb", false);
        SharedPreferMgr.getInstance().setBoolean("zxdd", false);


        if (data.getCode() == 0){
            BeanRedDot[] beanRedDots = data.getData();

            if (beanRedDots != null){

                for (int i = 0; i< beanRedDots.length ; i++){

                    if (beanRedDots[i].getIds() != null && beanRedDots[i].getIds().length != 0){

                        SharedPreferMgr.getInstance().setBoolean(beanRedDots[i].getModule(), true);
                        SharedPreferMgr.getInstance().setBoolean("wd", true);

                    }

                    // Stores the number of entries in the whole reply under module + "Count", not
                    // that entry's ids count. With three entries, every listed module gets 3.
                    SharedPreferMgr.getInstance().setInt(beanRedDots[i].getModule() + "Count", beanRedDots.length);

                    if (beanRedDots[i].getModule().equals("xtxx")) {

                        // The ids are joined with commas and no trailing comma. For example, [3,
                        // 7, 9] becomes "3,7,9", and an empty or missing list gives "".
                        String ids = "";
                        for (int j = 0; beanRedDots[i].getIds() != null && j < beanRedDots[i].getIds().length; j++) {

                            if (j == beanRedDots[i].getIds().length - 1) {

                                ids += beanRedDots[i].getIds()[j];

                            } else {
                                ids += (beanRedDots[i].getIds()[j] + ",");
                            }
                        }

                        // Written only when the reply lists xtxx; a reply without it keeps the
                        // earlier ids.
                        SharedPreferMgr.getInstance().setString("xtxxids", ids);

                    }


                }
            }

            onMessageUpdate();
            // Page 4 is the mine tab. getFragment may return null there, hence the check before
            // notifying.
            MJB_MineFragment mjbMineFragment = (MJB_MineFragment) FragmentFactory.getFragment(4);
            if (mjbMineFragment != null) {
                mjbMineFragment.notifyRedDot();
            }

            // Answers a refetch started by RxBus code 23 or by a red-dot deletion with a code-22
            // post. The flag is then cleared so later refreshes stay silent.
            if (isReApplyDot){

                RxBusBean rxBusBean = new RxBusBean();
                rxBusBean.setCode(22);
                RxBus.get().post("RxBusBean", rxBusBean);
                isReApplyDot = false;
            }

        }
    }

    @Override
    public void deleteRedDotSuccess(BaseBeanCode data) {
        // After the server deletes a dot, all dots are refetched and the refetch is marked so
        // redDotSuccess posts code 22. A nonzero code does nothing.
        if (data.getCode() == 0) {
            isReApplyDot = true;
            mainPresenter.postRedDot();
        }
    }

    /**
     * Offers an update when the server's version number is greater than the stored newest code.
     * The new code is stored before the dialog shows, so dismissing it still suppresses the offer
     * later. With 10 stored and 11 on the server, the dialog shows once, and afterwards both are
     * 11.
     */
    private void checkVersion() {

        Call<BeanMainVersion> call = apiStores.getVersion();
        call.enqueue(new Callback<BeanMainVersion>() {
            @Override
            public void onResponse(Call<BeanMainVersion> call, Response<BeanMainVersion> response) {

                Log.e("response", response.toString());

                // A response without a body is ignored, the same as a failure.
                if (response.body() != null) {
                    mNewestCode = (response.body().getVersion_number());
                    mNewestName = (response.body().getVersion_name());
                    mCurrentCode = mSharedPreferMgr.getNewstCode(MJB_MainActivity.this);
                    list = new ArrayList<>();
                    if (mNewestCode > mCurrentCode) {
                        mSharedPreferMgr.setNewstCode(mNewestCode);
                        list.add(response.body().getDescription());
                        urlDownload = response.body().getFile();

                        dialog = new MJB_updateApkDialog(MJB_MainActivity.this, "85",
                                list, mNewestName, urlDownload,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Both buttons dismiss the dialog; only this one starts
                                        // updataNow.
                                        dialog.dismiss();
                                        updataNow();
                                    }
                                }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                    }
                }
            }

            @Override
            public void onFailure(Call<BeanMainVersion> call, Throwable t) {

                Log.e("onFailure", t.toString());
            }
        });
    }

    /**
     * Makes sure the download directory exists before building the package path used by install
     * and by the download request.
     */
    private void updataNow() {
        if (!VersionUtils.file.exists() || !VersionUtils.file.isDirectory()) {
            VersionUtils.CreateDir();
        }

        // 删除已存在的旧安装包
        String filePath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append(VersionUtils.SDPATH).append(File.separator).append(file_name).toString();
        // With exceptionDeleteFile false, install deletes any package already at this path and
        // returns false. If that delete succeeds, the second call below finds no file and also
        // returns false, so the download starts.
        install(MJB_MainActivity.this, filePath, false);

        filePath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append(VersionUtils.SDPATH).append(File.separator).append(file_name).toString();

        boolean result = install(MJB_MainActivity.this, filePath, true);

        if (!result) {
            // 执行下载操作
            // 显示下载框
            showDownloadDialog();

            // 发起下载请求
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlDownload));
            // The destination matches the path built above and in CompleteReceiver, so the
            // finished file is looked for where it is written.
            request.setDestinationInExternalPublicDir(VersionUtils.SDPATH, file_name);
            request.setTitle("Sample App");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setVisibleInDownloadsUi(true);
            request.allowScanningByMediaScanner();
            // Either mobile data or Wi-Fi may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setMimeType("application/cn.trinea.download.file");
            downloadId = downloadManager.enqueue(request);
            // Saved so initDownManager can restore the id after a restart and still match the
            // completion broadcast.
            mSharedPreferMgr.putLongPreferences(downloadId);
            // Type 1 falls to MyHandler's default branch, so this call only reads the download
            // state and logs the message.
            updateView(1);

        }
    }

    /**
     * 显示正在下载进度
     */
    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MJB_MainActivity.this);
        builder.setTitle("正在更新");

        final LayoutInflater inflater = LayoutInflater.from(MJB_MainActivity.this);
        View v = inflater.inflate(R.layout.softupdate_progress, null);
        mProgress = (ProgressBar) v.findViewById(R.id.update_progress);

        builder.setView(v);
        mDownloadDialog = builder.create();
        // Cannot be cancelled by the user; it stays until MyHandler dismisses it on completion or
        // when the reported counts become equal.
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.show();
    }


    /**
     * Every registered fragment listener sees each touch before normal dispatch. Their return
     * values are ignored, so no listener can consume the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (FragmentTouchListener listener : myTouchListeners) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public static boolean install(Context context, String filePath, boolean exceptionDeleteFile) {

        boolean result = true;
        // 通过Intent安装APK文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        if (file == null || file.length() <= 0 || !file.exists() || !file.isFile()) {
            result = false;
            return result;
        }
        if (exceptionDeleteFile) {
            if (!isSignedAsInstalledApp(context, filePath)) {
                file.delete();
                result = false;
                return result;
            }
            intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            file.delete();
            result = false;
        }
        return result;
    }

    /**
     * True only when the archive parses, carries at least one signature, has this app's package
     * name, and its signature array equals the installed package's element by element. Any other
     * outcome, including the installed package not being found, returns false.
     */
    private static boolean isSignedAsInstalledApp(Context context, String archivePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(archivePath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 下载所需
     */

    class CompleteReceiver extends BroadcastReceiver {
        /**
         * Handles download-complete broadcasts. Ids other than downloadId are ignored, including
         * -1 when the extra is missing. A match closes the progress dialog through type 3, and
         * only a successful status goes on to install, which checks the signature again before
         * launching the installer.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            if (id == downloadId) {
                updateView(3);

                int status = downloadManagerPro.getStatusById(downloadId);

                if (status == DownloadManager.STATUS_SUCCESSFUL) {// 下载成功后调用系统安装组件
                    String filePath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append(VersionUtils.SDPATH).append(File.separator).append(file_name).toString();
                    install(context, filePath, true);

                }

            }
        }
    }

    /**
     * Reports progress whenever the download provider's content changes, while registered between
     * onResume and onPause.
     */
    class DownloadChangeObserver extends ContentObserver {

        public DownloadChangeObserver() {
            // Uses the handler field, so initDownManager has to create handler before constructing
            // this observer, as it does.
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            Log.e("onChange", "" + selfChange);
            updateView(2);

        }

    }

    /**
     * Reads the bytes and status for downloadId and posts them to MyHandler with type as what.
     * Element 0 becomes arg1, element 1 arg2, and element 2, boxed, becomes obj. Callers pass 1
     * after enqueueing, 2 on content changes and 3 on completion.
     */
    public void updateView(int type) {

        int[] bytesAndStatus = downloadManagerPro.getBytesAndStatus(downloadId);
        handler.sendMessage(handler.obtainMessage(type, bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));


    }


    /**
     * Builds everything the download path shares, in order: the handler first, because
     * DownloadChangeObserver's constructor takes it; then the DownloadManager and its wrapper;
     * then the saved id; and finally the completion receiver, which onDestroy unregisters.
     */
    private void initDownManager() {

        handler = new MyHandler();
        // 下载所需

        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        downloadManagerPro = new DownloadManagerPro(downloadManager);

        downloadId = mSharedPreferMgr.getLongPreferences();

        downloadObserver = new DownloadChangeObserver();
        completeReceiver = new CompleteReceiver();
        registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));


    }

    /**
     * A listener keeps receiving every touch through dispatchTouchEvent until
     * unRegisterFragmentTouchListener removes it.
     */
    public void registerFragmentTouchListener(FragmentTouchListener mListener) {
        myTouchListeners.add(mListener);
    }

    public void unRegisterFragmentTouchListener(FragmentTouchListener mListener) {
        myTouchListeners.remove(mListener);
    }

    public interface FragmentTouchListener {
        public boolean onTouchEvent(MotionEvent event);
    }

    /**
     * Declared after the methods that use it, but field initializers run at construction, so the
     * list exists before any of those methods can run.
     */
    private ArrayList<FragmentTouchListener> myTouchListeners = new ArrayList<>();

    /**
     * A Handler made with no arguments uses the creating thread's looper. initDownManager creates
     * it on the main thread from onCreate, so it can touch the dialog and the progress bar.
     */
    private class MyHandler extends Handler {
        /**
         * Largest positive arg1 seen so far.
         */
        long dangqian = 0;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Log.e("bigbug", "" + msg.toString());
            switch (msg.what) {
                // Completion from CompleteReceiver: closes the progress dialog if one is open.
                case 3:
                    if (mDownloadDialog != null) {
                        mDownloadDialog.dismiss();
                    }
                    break;
                // Progress from the content observer. When obj reads "2" and the dialog exists,
                // equal arg1 and arg2 close it; otherwise the bar shows arg1 as a percent of arg2,
                // so 512 of 2048 gives 25.
                case 2:
                    if (msg.obj.toString().equals("2") && mDownloadDialog != null) {

                        if (msg.arg1 == msg.arg2) {
                            mDownloadDialog.dismiss();
                        } else {
                            int currtent = (int) ((float) msg.arg1 * 100 / (float) msg.arg2);
                            mProgress.setProgress(currtent);
                        }
                        if (msg.arg1 > 0 && msg.arg1 > dangqian) {
                            dangqian = msg.arg1;
                            if (mProgress.getMax() == 0) {
                            }
                        } else if (msg.arg1 <= 0) {
                        }
                    } else if (!msg.obj.toString().equals("4")) {
                        Log.e("bigbug", "hhhhhhhhhhhhhhhh");
                    }
                    // Whatever obj holds, equal counts close an open dialog.
                    if (msg.arg1 == msg.arg2 && mDownloadDialog != null) {
                        mDownloadDialog.dismiss();
                    }
                    break;

                default:
                    break;
            }
        }

    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        // The event data is either a list of messages or a single message, and each one is saved
        // as a local contact.
        if (event.getData() instanceof List) {
            for (Object item : (List<?>) event.getData()) {
                saveMessageContact((EMMessage) item);
            }
        } else {
            saveMessageContact((EMMessage) event.getData());
        }
    }

    /**
     * Builds a LocalContact from message attributes, each defaulting to "" when absent, stamped
     * with the current time. It stores the contact through ContactMgr and then broadcasts
     * "broadcast_contact_refresh".
     */
    private void saveMessageContact(EMMessage message) {
        LocalContact localcontact = new LocalContact();
        localcontact.HX_ID = message.getFrom();
        localcontact.Head = message.getStringAttribute("motion", "");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        localcontact.LastCall = sdf.format(new Date());
        localcontact.Name = message.getStringAttribute("nickname", "");
        localcontact.Member_ID = message.getStringAttribute("memberID", "");
        localcontact.Partner_ID = message.getStringAttribute("partner_id", "");

        // For a group chat the contact is the group, keyed by the "groupid" attribute instead of
        // the sender.
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            localcontact.is_group = true;
            localcontact.HX_ID = message.getStringAttribute("groupid", "");
        }

        // Text uses its digest, with each bracketed token of two or three characters replaced by
        // "[表情]", so "hi[ab]" becomes "hi[表情]". Images get "[图片]"; every other type gets an empty
        // last message.
        if (message.getType() == EMMessage.Type.TXT)
            localcontact.LastMessage = DeviceUtils.getMessageDigest(message,
                    this).replaceAll("\\[.{2,3}\\]", "[表情]");
        else if (message.getType() == EMMessage.Type.IMAGE)
            localcontact.LastMessage = "[图片]";
        else
            localcontact.LastMessage = "";
        ContactMgr.getInstance(this).addContact(localcontact);
        Intent intent = new Intent();
        intent.setAction("broadcast_contact_refresh");
        MJB_MainActivity.this.sendBroadcast(intent);
    }

    /**
     * Asks the server for chat credentials keyed by the user's mobile number and, on status 200,
     * logs into EMChatManager with them. The success callback moves to the UI thread, stores the
     * id and password in HXSDKHelper and loads conversations. If loading throws, the remaining
     * steps are skipped. Failures are only logged.
     */
    private void registerHX() {
        HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(this);
        params.put("username", mSharedPreferMgr.getUserBeanInfo().getMobile());
        NetWorkRequest.postUserHxChat(params, new BaseSubscriber<BaseBean<NBeanHXRegister>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<NBeanHXRegister> data) {
                super.onNext(data);
                if (data.getStatus() == 200) {
                    final NBeanHXRegister datahx = data.getData();
                    EMChatManager.getInstance().login(datahx.username, datahx.password, new EMCallBack() {//回调
                        @Override
                        public void onSuccess() {
                            //通知UI 已经登陆成功
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    HXSDKHelper.getInstance().setHXId(datahx.username);
                                    HXSDKHelper.getInstance().setPassword(datahx.password);

                                    try {
                                        EMChatManager.getInstance().loadAllConversations();
                                    } catch (Exception e) {
                                        return;
                                    }
                                    LogUtils.e("main", "登陆聊天服务器成功！");

                                    // When this chat user differs from the one stored last time,
                                    // the conversation with the help desk customer account is
                                    // cleared before the new id is stored.
                                    if (!datahx.username.equals(mSharedPreferMgr.getHXID())) {
                                        EMChatManager.getInstance().clearConversation(HelpDeskPreferenceUtils.getInstance(MJB_MainActivity.this).getSettingCustomerAccount());
                                    }
                                    mSharedPreferMgr.setHXID(datahx.username);

                                    ContactMgr.getInstance(MJB_MainActivity.this).addUnreadMessageFromHX();
                                }
                            });
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }

                        @Override
                        public void onError(final int code, final String message) {
                            LogUtils.e(message, "登陆聊天服务器失败！");
                        }
                    });
                } else {
                    LogUtils.i("registerHX", "登陆聊天服务器失败！");
                }
            }
        });
    }

    @Override
    public void onSuccessMainGiftTicket(NBeanGiftTicket nBeanGiftTicket) {

        // The dialog's button opens NewGiftTicketActivity and then closes the dialog.
        final GiftTicketDialog giftTicketDialog = new GiftTicketDialog(getActivity(), nBeanGiftTicket);
        giftTicketDialog.setOnToGiftTicketListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), NewGiftTicketActivity.class);
                startActivity(intent);
                giftTicketDialog.dismiss();
            }
        });
        giftTicketDialog.show();


    }

    @Override
    public void onFailedMainGiftTicket(int errCode, String errMsg) {
        Log.e(TAG, errMsg);

    }

    @Override
    public void onSuccessHotActivity(BeanHotActivity hotActivity) {

        // Hands the result to the dialog as the serializable "hot_activity" argument and shows it
        // with an empty tag.
        HotActivityFragmentDialog hotActivityFragmentDialog = new HotActivityFragmentDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("hot_activity",hotActivity);
        hotActivityFragmentDialog.setArguments(bundle);
        hotActivityFragmentDialog.show(getSupportFragmentManager(),"");
    }

    @Override
    public void onFailedHotActivity(int errCode, String errMsg) {
        Log.e(TAG, errMsg);
    }

    /**
     * The home button acts as back. Every item is reported as handled, because true is returned in
     * all cases.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return true;
    }

    /**
     * Supplies five pages, each made by FragmentFactory.creatFragment for its position. The count
     * must stay in line with the five tab buttons and the index checks in onPageSelected and
     * onClick.
     */
    class MJB_MainViewPagerAdapter extends FragmentStatePagerAdapter {
        public MJB_MainViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return FragmentFactory.creatFragment(position, MJB_MainActivity.this);
        }

        @Override
        public int getCount() {
            return 5;
        }
    }

    /**
     * Forwards recent-contact changes only to the visible page: page 0 as HomeFragment, page 4 as
     * MJB_MineFragment. Other pages ignore the update, and a null fragment is skipped.
     */
    class NIMRecentContactObserver implements Observer<List<RecentContact>> {

        @Override
        public void onEvent(List<RecentContact> recentContacts) {

            int selectPosition = mViewPager.getCurrentItem();
            Fragment fragment = FragmentFactory.getFragment(selectPosition);

            if (selectPosition == 0) {
                HomeFragment homeFragment = (HomeFragment) fragment;
                if (homeFragment != null) {
                    homeFragment.notifyRecentContact();
                }
            } else if (selectPosition == 4) {
                MJB_MineFragment mjbMineFragment = (MJB_MineFragment) fragment;
                if (mjbMineFragment != null) {
                    mjbMineFragment.notifyRecentContact(recentContacts);
                }
            }

        }
    }

}
