/*
 * Runs the entry screen for sign-in: a three-page auto-advancing pager with dot indicators, plus
 * buttons for WeChat sign-in, other sign-in and new-account registration. A WeChat result arrives
 * in a relaunching intent tagged "WXEntryActivity". initGetIntent then posts the profile through
 * HttpApi, and the success or failure callback either saves the user and goes to the main screen
 * or opens NewLoginActivity to complete binding. A presenter path does the same through
 * setCompletePlatformInfo, otherLoginToServer and setOtherLoginAuth. A shared Handler drives the
 * pager, and the progress dialog shown when sign-in starts is dismissed on every outcome branch.
 */
package com.meldarex.meijia.module.login.v;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.igexin.sdk.PushManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.exception.SocializeException;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.LoginAndRegisterPagerAdapter;
import com.meldarex.meijia.interfaces.LoginOrPasswordlistener;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.base.MJBangApp;
import com.meldarex.meijia.module.login.p.LoginAndRegisterPresenterImpl;
import com.meldarex.meijia.network.HttpApi;
import com.meldarex.meijia.utils.ActivityCollectorUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.DeviceUtils;
import com.meldarex.meijia.utils.LogUtils;
import com.meldarex.meijia.utils.NIMAuthUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.PushUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.Tool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MJB_LoginAndRegisterActivity extends BaseActivity implements BaseView.LoginAndRegisterPageView,RxBindingUtils.RxBindingView {

    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    private LoginAndRegisterPagerAdapter mAdapter;
    private List<View> mView_list = new ArrayList<>();
    @Bind(R.id.index_product_images_indicator)
    LinearLayout mRlProductImageIndicator;
    /**
     * Holds one dot per pager page; the dot at the selected index gets the red drawable and the
     * rest get the normal one.
     */
    private ImageView[] mIndicators;
    @Bind(R.id.btn_register)
    Button mBtnRegister;
    @Bind(R.id.btn_login)
    TextView mTVLogin;
    @Bind(R.id.goto_main)
    TextView mTVGotoMain;
    protected static final int MSG_CHANGE_PHOTO = 1;
    /**
     * Has no case in handleMessage; sending it only makes the handler drop any pending
     * auto-advance while the user drags.
     */
    protected static final int MSG_SLINET = 2;
    /**
     * Delay, in milliseconds, between automatic page advances.
     */
    private static final int PHOTO_CHANGE_TIME = 3000;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long exitTime;
    private String mActivityTag = "";
    public static MJB_LoginAndRegisterActivity instance = null;
    /**
     * These keys name the intent extras that initGetIntent reads when the activity is started with
     * the "WXEntryActivity" tag.
     */
    public static String WXHEADIMGURL ="WXHEADIMGURL";
    public static String  WXNICKNAME= "WXNICKNAME";
    public static String  WXOPENID= "WXOPENID";
    public static String WXUNIONID = "WXUNIONID";
    public static String ACTIVITYTAG = "ACTIVITYTAG";
    private BasePresenter.LoginAndRegisterPresenter loginAndRegisterPresenter;
    private HttpApi mHttpApi;
    private PushUtil mPushUtil;
    private NIMAuthUtil mNIMAuthUtil;
    UMSocialService mController_login = UMServiceFactory.getUMSocialService("com.umeng.login");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData runs first because initGetIntent calls mHttpApi and the presenter, which
        // initData creates; initView comes last and relies on the bound views.
        super.onCreate(savedInstanceState);
        ActivityCollectorUtils.removeActivity(this);
        instance = this;
        initData();
        initGetIntent();
        initView();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.mjb_activity_login_and_register;
    }

    private void initGetIntent() {
        if (getIntent() != null) {
            Intent data = getIntent();
            mActivityTag = data.getStringExtra(ACTIVITYTAG);
            // Only this tag starts a sign-in; any other tag, or none, just shows the entry screen.
            // The progress dialog opened here is dismissed by the callbacks in otherLogin2Server.
            if (mActivityTag != null && mActivityTag.equals("WXEntryActivity")) {
                ProgressDialogUtil.show(this);
                String weixinHeadImgUrl = data.getStringExtra(MJB_LoginAndRegisterActivity.WXHEADIMGURL);
                String weixinNickName = data.getStringExtra(MJB_LoginAndRegisterActivity.WXNICKNAME);
                String weixinOpenId = data.getStringExtra(MJB_LoginAndRegisterActivity.WXOPENID);
                String weixinUnionId = data.getStringExtra(WXUNIONID);
                mHttpApi.buttonStatistics("WeiChat_Login",this);
                // mLoginType has to be set before otherLogin2Server, because that method and its
                // failure intent both read it.
                mLoginType = "WeChat";
                otherLogin2Server(weixinNickName,weixinHeadImgUrl,weixinOpenId,weixinUnionId);
            }
        }
    }

    @Override
    protected void initView() {
        LayoutInflater inflater = getLayoutInflater();
        View view1 = inflater.inflate(R.layout.pager_login_item_1, null);
        View view2 = inflater.inflate(R.layout.pager_login_item_2, null);
        View view3 = inflater.inflate(R.layout.pager_login_item_3, null);
        mView_list.add(view1);
        mView_list.add(view2);
        mView_list.add(view3);
        mAdapter = new LoginAndRegisterPagerAdapter(mView_list,mViewPager);
        mViewPager.setAdapter(mAdapter);
        // Starts far from index 0 so the user can swipe in either direction; Integer.MAX_VALUE/2
        // is 1073741823, and 1073741823 % 3 is 0, so the first page matches dot 0, which is
        // selected below.
        mViewPager.setCurrentItem(Integer.MAX_VALUE/2);
        RxBindingUtils.clicks(mTVGotoMain,this);
        RxBindingUtils.clicks(mTVLogin,this);
        RxBindingUtils.clicks(mBtnRegister,this);
        mTVLogin.setText("其他方式登录");
        mTVGotoMain.setText("注册新账号");
        //监听界面变换
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the large adapter position onto the three real pages, e.g. 1073741824 % 3 =
                // 1 selects the second dot.
                int newPositon = position % mView_list.size();
                setImageBackground(newPositon);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Once a scroll settles, whether it came from a swipe or an auto-advance,
                        // the next advance is scheduled, which keeps the cycle going.
                        mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // Dragging sends MSG_SLINET, and handleMessage responds by removing any
                        // queued advance, so the page does not jump under the user's finger.
                        mHandler.sendEmptyMessage(MSG_SLINET);
                        break;
                }
            }
        });
        // The count is fixed at 3 to match the three views added to mView_list above, because
        // setImageBackground indexes this array with position % mView_list.size().
        mIndicators = new ImageView[3];
        for (int i = 0; i < mIndicators.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 5;
            params.rightMargin = 5;
            imageView.setLayoutParams(params);
            mIndicators[i] = imageView;
            if (i == 0) {
                mIndicators[i].setBackgroundResource(R.drawable.hot_item_selected_red_login);
            } else {
                mIndicators[i].setBackgroundResource(R.drawable.hot_item_normal_login);
            }
            mRlProductImageIndicator.addView(imageView);
        }
        //// 设置viewpager自动变换
        mHandler.removeMessages(MSG_CHANGE_PHOTO);
        // Any pending advance is removed first, so only one delayed advance is ever queued.
        mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
    }

    @Override
    protected void initData() {
        loginAndRegisterPresenter = new LoginAndRegisterPresenterImpl(this);
        mHttpApi = new HttpApi();
        mNIMAuthUtil = new NIMAuthUtil();
        // Records page statistics for "Owner_Index" through the presenter; the reply comes back in
        // setPageStatisticsInfo.
        loginAndRegisterPresenter.getPageStatisticsInfo("Owner_Index");
        mPushUtil = new PushUtil();
        loginAndRegisterPresenter.getPageStatisticsInfo("Owner_Index");
    }

    @Override
    public void clicks(View view) {
        Intent intent = new Intent();
        String buttonType = null;
        switch (view.getId()) {
            case R.id.btn_register://微信登录
                MobclickAgent.onEvent(this, "LoginAndRegisterActivityWeixin");
                MobclickAgent.onEvent(this, "loginByWeixin");
                // If WeChat is not installed, the method returns before the dialog is shown and
                // before the statistics call after the switch.
                if (!MJBangApp.iwxapi.isWXAppInstalled()) {
                    ShowToast("您尚未安装微信");
                    return;
                }
                ProgressDialogUtil.show(this);
                //去微信登录
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "diandi_wx_login";
                // The dialog stays up after the request is sent; it is closed later by one of the
                // sign-in outcome callbacks.
                MJBangApp.iwxapi.sendReq(req);
                break;
            case R.id.btn_login:
                ShowToast("其他方式登录");
                MobclickAgent.onEvent(this, "LoginAndRegisterActivityOtherLogin");
                // buttonType is assigned only in this case; the other cases reach the statistics
                // call with it still null.
                buttonType = "Owner_Index_Login";
                intent.setClass(this, NewLoginActivity.class);
                // pager_state chooses which NewLoginActivity page opens: 0 here, 2 for
                // registration below, and 1 in the third-party failure path.
                intent.putExtra("pager_state", 0);
                intent.putExtra("key", "MJB_LoginAndRegisterActivity");
                startActivity(intent);
                finish();
                break;
            case R.id.goto_main://跳到注册界面
                MobclickAgent.onEvent(this, "LoginAndRegisterActivityRegisterNew");
                Intent intent1 = new Intent(getActivity(), NewLoginActivity.class);
                intent1.putExtra("pager_state", 2);
                intent1.putExtra("key", "MJB_LoginAndRegisterActivity");
                startActivity(intent1);
                finish();
                break;
        }

        loginAndRegisterPresenter.getButtonStatisticsInfo(buttonType);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusCode status = NIMClient.getStatus();
        // A NIM session that is still in the LOGINING state is marked as not logged in and logged
        // out, so it is not left half-open on this screen.
        if (status == StatusCode.LOGINING) {
            mSharedPreferMgr.isNimLogin(false);
            NIMClient.getService(AuthService.class).logout();
        }
        MobclickAgent.onEvent(this, "loginAndRegisterBrowse");
    }

    //监听Back键按下事件-->退出Activity
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two back presses within 2000 ms close the screen; a slower second press just shows
            // the toast again and restarts the window.
            if (System.currentTimeMillis() - exitTime > 2000) {
                BdToastUtil.show("再按一次退出程序");//第一次按键，提示退出
                exitTime = System.currentTimeMillis();
            } else {
                finish();//退出
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);// 响应其它KeyEvent
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity that returns RESULT_OK closes this screen too, whatever the request
        // code.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each time this screen is destroyed, the current version name is stored and the
        // first-launch flag is cleared.
        initGuide();
    }

    private void setImageBackground(int selectItemsIndex) {
        // selectItemsIndex must be in 0..2; with any other value every dot shows as unselected.
        for (int i = 0; i < mIndicators.length; i++) {
            if (i == selectItemsIndex) {
                mIndicators[i].setBackgroundResource(R.drawable.hot_item_selected_red_login);
            } else {
                mIndicators[i].setBackgroundResource(R.drawable.hot_item_normal_login);
            }
        }
    }

    /**
     * 记录版本号并标记已非首次启动
     */
    private void initGuide() {
        mSharedPreferMgr.setVersion("版本号" + DeviceUtils.getVersionName(this));
        mSharedPreferMgr.setFirst(false);
    }

    /**
     * 用户绑定一体推
     */
    private void postUserDeviceSign() {
        // The push alias is the mobile number from the stored user bean, so this method needs
        // setUserBeanInfo to have run first, which both sign-in success paths do.
        mPushUtil.bindPushId(this, "Yes");
        PushManager.getInstance().turnOnPush(this);
        PushManager.getInstance().bindAlias(this, mSharedPreferMgr.getUserBeanInfo().getMobile());
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returns without doing anything when getActivity() gives null.
            if (getActivity() == null) {
                return;
            }
            // Any queued advance is cleared before handling, so a MSG_SLINET or an early message
            // cannot leave two advances queued.
            if (mHandler.hasMessages(MSG_CHANGE_PHOTO)) {
                mHandler.removeMessages(MSG_CHANGE_PHOTO);
            }
            switch (msg.what) {
                case MSG_CHANGE_PHOTO:
                    int index = mViewPager.getCurrentItem();
                    // The page moves forward by one; the scroll listener then queues the next
                    // advance once the pager is idle.
                    mViewPager.setCurrentItem(index + 1);
                    break;
            }
        }
    };

    /**
     * 第三方登陆
     */
    public void otherLogin2Server(final String otherNickname, final String otherFace, final String otherOpenID, final String unionid) {
        mHttpApi.postUserOtherLoginAuth(mLoginType, otherOpenID, unionid, otherFace, new LoginOrPasswordlistener() {
            @Override
            public void loginOrPasswordSuccess(UserBean userBean) {
                // A null user on the success path only closes the dialog, and the user stays on
                // this screen.
                if (userBean == null) {
                    ProgressDialogUtil.dismiss();
                    return;
                }
                Logger.e("验证信息成功");
                Logger.e(userBean.toString());
                mSharedPreferMgr.setUserBeanInfo(userBean);//将用户信息保存在本地
                Logger.e("执行跳转");
                // RESULT_OK is set before the screen finishes, so a caller that started it for a
                // result sees a completed sign-in.
                setResult(RESULT_OK);
                toMainActivity(userBean.getMobile());//跳转到首页
                finish();
            }

            @Override
            public void loginOrPasswordFail(int errCode, String errMsg) {
                Logger.e("微信登录错误:" + errMsg);
                ProgressDialogUtil.dismiss();
                // These two codes send the user to NewLoginActivity on page 1, carrying the
                // third-party name, avatar, ids and login type. This screen stays open in that
                // case.
                if (errCode == 402 || errCode == 442) {
                    Intent intent = new Intent();
                    intent.setClass(MJB_LoginAndRegisterActivity.this, NewLoginActivity.class);
                    intent.putExtra("key_name", otherNickname);
                    intent.putExtra("key_avatar", otherFace);
                    intent.putExtra("key_openId", otherOpenID);
                    intent.putExtra("key_unionid", unionid);
                    intent.putExtra("key_type", mLoginType);
                    intent.putExtra("pager_state", 1);
                    startActivity(intent);
                } else {
                    // For other error codes, the toast is shown only when the user is not already
                    // logged in.
                    if (!mSharedPreferMgr.isLogin()) {
                        BdToastUtil.show(errMsg);
                    }
                }
            }
        });
    }

    private String mLoginType;

    public void otherLoginToServer(String otherNickname, String otherFace, String otherOpenID,String unionid) {
        // Only the login type, open id and union id reach the presenter. The result comes back
        // through setOtherLoginAuth or onFailureResponseBody with type "2".
        loginAndRegisterPresenter.getOtherLoginAuthToServer(mLoginType,otherOpenID,unionid);
    }

    @Override
    public void setPageStatisticsInfo(String statisticsInfo) {
        LogUtils.i("Owner_Index_Login", "" + statisticsInfo);
    }

    @Override
    public void setButtonStatisticsInfo(String statisticsInfo) {
        LogUtils.i("Owner_Index", "" + statisticsInfo);
    }

    @Override
    public void setOtherLoginAuth(UserBean userBeanInfo) {
            // Mirrors the HttpApi success callback in otherLogin2Server, except that the screen is
            // not finished here; toMainActivity finishes it instead.
            if (userBeanInfo == null) {
                ProgressDialogUtil.dismiss();
                return;
            }
            mSharedPreferMgr.setUserBeanInfo(userBeanInfo);//将用户信息保存在本地
            setResult(RESULT_OK);
            // A null userBeanInfo returns above, so this line only runs with a saved user.
            toMainActivity(userBeanInfo.getMobile());//跳转到首页
    }

    @Override
    public void setOtherLoginInfo(UserBean userBeanData) {

    }

    @Override
    public void setErrorDoOauthVerify(SocializeException e, SHARE_MEDIA share_media) {
        LogUtils.i("onError", "onError");
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void setCancelDoOauthVerify(SHARE_MEDIA share_media) {
        ProgressDialogUtil.dismiss();
        ShowToast("授权取消");
    }

    @Override
    public void setCompletePlatformInfo(int status, Map<String, Object> info,SHARE_MEDIA share_media) {
        // The four keys are read only when the status is 200 and info is not null; otherwise the
        // dialog is closed and a failure toast is shown.
        if (status == 200 && info != null) {
            String otherFace = info.get("headimgurl").toString();
            String otherNickname = info.get("nickname").toString();
            String otherOpenID = info.get("openid").toString();
            String unionid = info.get("unionid").toString();
            loginAndRegisterPresenter.getButtonStatisticsInfo("WeiChat_Login");
                otherLoginToServer(otherNickname, otherFace, otherOpenID, unionid);

            } else {
                ProgressDialogUtil.dismiss();
                ShowToast("获取信息失败");
            }
        }


        @Override
        public void onSuccessUserLogin (BaseBean < UserBean > userBeanData){

        }

        @Override
        public void onFailureResponseBody (String message,String errorType){
            // Only "2", the third-party account check, has a dialog waiting on it; 0 and 1 are
            // statistics.
            if ("2".equals(errorType)) {
                ProgressDialogUtil.dismiss();
                ShowToast("网络异常");
            }
        }

        @Override
        public void setMobileNumLoginInfo (UserBean userBean){

        }

        private void toMainActivity (String mobile){
            // The login flag is set first, before the broadcast and before the main screen starts.
            // The push binding and the NIM login then both use the stored mobile number, and the
            // dialog is closed before this screen finishes.
            mSharedPreferMgr.setIsLogin(true);
            Intent intent = new Intent();
            intent.setAction("broadcast_decoration_consultiing");
            // Sends the "broadcast_decoration_consultiing" action with no extras.
            sendBroadcast(intent);
            Tool.toMainActivity(this);
            postUserDeviceSign();
            mNIMAuthUtil.nimLogin(mobile);
            ProgressDialogUtil.dismiss();
            finish();
        }

        public void finishActivity() {
            finish();
        }
    }
