/*
 * Handles the callbacks that the WeChat app sends back to this app. A successful authorization
 * starts a chain of three asynchronous requests, and a successful share only shows a toast and
 * closes. The chain trades the auth code for an access token and openid, then fetches the WeChat
 * profile, then logs in to the app's own server through HttpApi.postUserOtherLoginAuth. Every
 * failure along the way ends in finishAndDismiss, which closes the screen and hides the
 * ProgressDialogUtil dialog. On server success the user is stored, the login flag is set, and push
 * binding and NIM login start; codes 402 and 442 instead send the WeChat profile to
 * NewLoginActivity.
 */
package com.meldarex.meijia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.meldarex.meijia.interfaces.LoginOrPasswordlistener;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.Bean.WXResout;
import com.meldarex.meijia.module.Bean.WXUserBean;
import com.meldarex.meijia.module.base.MJBangApp;
import com.meldarex.meijia.module.login.v.MJB_LoginAndRegisterActivity;
import com.meldarex.meijia.module.login.v.NewLoginActivity;
import com.meldarex.meijia.network.APIService;
import com.meldarex.meijia.network.HttpApi;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.NIMAuthUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.PushUtil;
import com.meldarex.meijia.utils.Tool;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    private static final String APP_ID_WEIXIN = "YOUR_WEIXIN_APP_ID";
    private static final String SECRET_ID_WEIXIN = "YOUR_WEIXIN_APP_SECRET";
    private HttpApi mHttpApi;
    private String mLoginType;
    private PushUtil mPushUtil;
    private NIMAuthUtil mNIMAuthUtil;

    /**
     * The token call and the userinfo call sit under different base paths, so each gets its own
     * Retrofit client. Both parse JSON with Gson into WXResout and WXUserBean. As field
     * initializers, they are rebuilt for every new instance of this activity.
     */
    Retrofit retrofitToken = new Retrofit.Builder()
            .baseUrl("https://api.weixin.qq.com/sns/oauth2/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();

    Retrofit retrofitUserInfo = new Retrofit.Builder()
            .baseUrl("https://api.weixin.qq.com/sns/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();
    APIService apiStoresToken = retrofitToken.create(APIService.class);
    APIService apiStoresUserInfo = retrofitUserInfo.create(APIService.class);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHttpApi = new HttpApi();
        mPushUtil = new PushUtil();
        mNIMAuthUtil = new NIMAuthUtil();
        // mSharedPreferMgr is declared further down but must be assigned here, before
        // handleIntent, because the login callbacks read it.
        mSharedPreferMgr = SharedPreferMgr.getInstance();
        try {
            MJBangApp.getInstance();
            // handleIntent dispatches the incoming WeChat intent to onReq or onResp. An exception
            // here is only logged and the activity is not finished.
            MJBangApp.iwxapi.handleIntent(getIntent(), this);
        }catch (Exception e)
        {
            e.printStackTrace();
            Log.e("testException",e.toString());
        }

    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e(TAG,"onreq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // On 0, the response type picks the flow: SendAuth.Resp carries the one-time code for
        // WXLogin, and SendMessageToWX.Resp is a finished share. Codes -4 and -2 both close and
        // dismiss, but only -2 shows the cancel toast. Any other code does nothing, so the screen
        // stays open.
        switch (baseResp.errCode) {
            case 0:
                if (baseResp instanceof SendAuth.Resp) {
                    String code = ((SendAuth.Resp) baseResp).code;
                    WXLogin(code);
                } else if (baseResp instanceof SendMessageToWX.Resp) {
                    Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                    this.finish();
                }
                break;
            case -4:
                finishAndDismiss();
                break;
            case -2:
                finishAndDismiss();
                Toast.makeText(this,"取消授权",Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

    }

    /**
     * This is the shared exit for every outcome, so the global progress dialog is hidden whichever
     * path ends the flow.
     */
    public void finishAndDismiss(){
        finish();
        ProgressDialogUtil.dismiss();
    }

    public void WXLogin(String code) {
        // The auth code is exchanged for a token and openid with the "authorization_code" grant
        // type. enqueue runs the call asynchronously, and Retrofit on Android delivers the
        // callbacks on the main thread.
        Call<WXResout> call = apiStoresToken.getAccessToken(APP_ID_WEIXIN,SECRET_ID_WEIXIN,code,"authorization_code");
        call.enqueue(new Callback<WXResout>() {
            @Override
            public void onResponse(Call<WXResout> call, Response<WXResout> response) {
                WXResout resout = response.body();
                // Retrofit also returns a null body for non-2xx responses, so server errors end
                // here as well.
                if (resout == null) {
                    finishAndDismiss();
                    return;
                }
                // This second request needs both the access token and the openid from the first
                // one, so it can only start inside the first callback.
                Call<WXUserBean> userbean = apiStoresUserInfo.getUserInfo(resout.getAccess_token(),resout.getOpenid());
                userbean.enqueue(new Callback<WXUserBean>() {
                    @Override
                    public void onResponse(Call<WXUserBean> call, Response<WXUserBean> response) {
                        if (response.body() == null) {
                            finishAndDismiss();
                            return;
                        }
                        mHttpApi.buttonStatistics("WeiChat_Login", WXEntryActivity.this);
                        //设置登录方式为微信
                        mLoginType = "WeChat";
                        // mLoginType must be set before this call, because it is sent to the
                        // server and also copied into the binding intent on failure.
                        otherLogin2Server(response.body().getNickname(), response.body().getHeadimgurl(), response.body().getOpenid(), response.body().getUnionid());
                    }

                    @Override
                    public void onFailure(Call<WXUserBean> call, Throwable t) {
                        Log.e(TAG,t.toString());
                        finishAndDismiss();
                    }
                });
            }

            @Override
            public void onFailure(Call<WXResout> call, Throwable t) {
                Log.e(TAG,t.toString());
                finishAndDismiss();
            }
        });
    }

    /**
     * 登录校验完成后，录入用户信息
     */
    public void otherLogin2Server(String otherNickname, String otherFace, String otherOpenID , String unionid) {
        // Only the type, openid, unionid and avatar go to the server. The nickname is used only if
        // the bind screen is opened.
        mHttpApi.postUserOtherLoginAuth(mLoginType, otherOpenID, unionid , otherFace, new LoginOrPasswordlistener() {
            @Override
            public void loginOrPasswordFail(int errCode, String errMsg) {
                Logger.e("微信登录错误:" + errMsg);
                ProgressDialogUtil.dismiss();
                // The full WeChat profile, plus pager_state 1, is passed so NewLoginActivity can
                // bind the account. For any other code, the server message is shown only when the
                // user is not already logged in.
                if (errCode == 402 || errCode == 442) {
                    //没有拿到用户授权信息，跳转到绑定界面
                    Intent intent = new Intent();
                    intent.setClass(WXEntryActivity.this, NewLoginActivity.class);
                    intent.putExtra("key_name", otherNickname);
                    intent.putExtra("key_avatar", otherFace);
                    intent.putExtra("key_openId", otherOpenID);
                    intent.putExtra("key_unionid", unionid);
                    intent.putExtra("key_type", mLoginType);
                    intent.putExtra("pager_state", 1);
                    startActivity(intent);

                } else {
                    if (!mSharedPreferMgr.isLogin()) {
                        BdToastUtil.show(errMsg);
                    }
                }
                // The login/register screen is reached through its static instance and closed on
                // both branches, so the user never comes back to it after a WeChat attempt.
                if (MJB_LoginAndRegisterActivity.instance != null) MJB_LoginAndRegisterActivity.instance.finish();
                finishAndDismiss();
            }

            @Override
            public void loginOrPasswordSuccess(UserBean userBean) {

                Logger.e("验证信息成功");
                // A null user ends the flow without saving anything or changing the login state.
                if (userBean == null) {
                    finishAndDismiss();
                    return;
                }
                Logger.e(userBean.toString());
                //将数据存入本地
                mSharedPreferMgr.setUserBeanInfo(userBean);
                Logger.e("执行跳转");
                // The user bean must already be saved at this point, because toMainActivity then
                // reads the stored mobile in postUserDeviceSign. RESULT_OK lets a caller that
                // started this screen for a result see the success.
                setResult(Activity.RESULT_OK);
                toMainActivity(userBean.getMobile());
                finishAndDismiss();
            }
        });
    }

    /**
     * 本地登录操作成功，跳转都主页面，
     * 并给推送方法，绑定的推送绑定方法
     */
    private void toMainActivity(String mobile) {
        // The login flag is set before the broadcast and navigation, so receivers and the main
        // page see a logged-in state.
        mSharedPreferMgr.setIsLogin(true);
        //发送消息
        Intent intent = new Intent();
        // The broadcast carries no extras; only the action string tells receivers that a login
        // happened.
        intent.setAction("broadcast_decoration_consultiing");
        sendBroadcast(intent);

        //跳转到主页
        Tool.toMainActivity(WXEntryActivity.this);

        //执行单点登录
        postUserDeviceSign();
        mNIMAuthUtil.nimLogin(mobile);
        finishAndDismiss();

    }

    /**
     * Declared here but assigned in onCreate, before any WeChat callback can run.
     */
    protected SharedPreferMgr mSharedPreferMgr;

    /**
     * 执行单点登录功能方法，并处理数据
     */
    private void postUserDeviceSign() {
        //调用推送绑定接口
        mPushUtil.bindPushId(WXEntryActivity.this, "Yes");
        // Push is switched on and then aliased to the mobile read back from the stored user bean
        // written in loginOrPasswordSuccess.
        PushManager.getInstance().turnOnPush(this);
        PushManager.getInstance().bindAlias(this, mSharedPreferMgr.getUserBeanInfo().getMobile());

    }

}
