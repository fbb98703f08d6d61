/*
 * Shows the splash screen, sets up app-wide state, registers the device for push, then moves on to
 * the main screen or the login screen. onCreate starts a 3 second default jump and requests a
 * splash ad at the same time. If a timed ad arrives first, the adFinished flag stops the default
 * jump, and a new 3 second timer plus a one-second countdown on the skip button take over. Every
 * exit goes through gotoNextPage, which clears all pending handler callbacks so navigation happens
 * once.
 */
package com.meldarex.meijia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.manager.AppManager;
import com.meldarex.meijia.manager.UserManager;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.newbean.NBeanSplashAd;
import com.meldarex.meijia.newbean.RespData;
import com.meldarex.meijia.utils.AppInfoUtils;
import com.meldarex.meijia.utils.LogUtils;
import com.meldarex.meijia.util.RespUtils;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * 程序启动活动。
 */
public class SplashActivity extends BaseActivity {


    /*recivever action*/
    public static final String BROADCAST_JUMP_ACTION = "bro_splash_jump";

    /**
     * 触发登陆的请求代码
     */
    public static final int REQUEST_LOGIN = 101;

    /**
     * 触发跳过等待的返回状态
     */
    public static final int RESULT_SKIP = 100;

    private ImageView logo;
    ImageView adImageView;

    Button skip;

    /**
     * Set true only when a timed ad is accepted; the default jump checks it and does nothing when
     * it is set.
     */
    boolean adFinished;

    /**
     * Seconds left, shown on the skip button; it starts at 3 to match the 3000 ms ad timer.
     */
    int countdown = 3;


    private AppManager appManager;
    NBeanSplashAd splashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //应用全局性的信息设定
        appManager = AppManager.getInstance();
        appManager.init(this);
        initViews();
        initConfig();
        registerDevice();

        // Runs last, after the views exist, because the ad callbacks write to the skip button.
        loadSplashAd();

    }

    private void loadSplashAd() {
        // Scheduled before the request so the user still moves on if the request fails or is slow.
        scheduleJump();
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // city_id is sent only when the stored user has a city.
        if (mSp.getUser().getCity() != null) {
            params.put("city_id", mSp.getUser().getCity().getId());
        }
        ApiClient.client
                .get(ApiConfig.BASE_URL + "/api/splash/ad", params,
                        new JsonHttpResponseHandler() {
                            @Override
                            public void onFailure(int statusCode, Header[] headers,
                                                  Throwable throwable, JSONObject errorResponse) {
                                // Failure is not handled here; the jump already scheduled still
                                // moves the user on.
                                super.onFailure(statusCode, headers, throwable,
                                        errorResponse);
                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers,
                                                  JSONObject response) {
                                Type t = new TypeToken<RespData<NBeanSplashAd>>() {
                                }.getType();
                                RespData<NBeanSplashAd> respData = RespUtils.parse(response, t);
                                // A non-null meta counts as a valid reply. Only an ad whose type
                                // is "time" changes the timing.
                                if (respData.meta != null) {
                                    splashAd = respData.data;
                                    // isFinishing guards a reply that arrives after the default
                                    // jump has already called finish.
                                    if (splashAd != null && "time".equals(splashAd.type) && !isFinishing()) {
                                        adFinished = true;
                                        scheduleAdFinish();
                                        startCountdown();
                                    }
                                }
                            }
                        });

    }

    private void scheduleJump() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // For example, if a timed ad arrived at 1.2 s, this 3 s callback is skipped and
                // the ad timer navigates at about 4.2 s.
                if (!adFinished) {
                    gotoNextPage();
                }
            }
        }, 3 * 1000);
    }

    final void startCountdown() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The text is set before the decrement, so the first tick shows 3 and the next
                // shows 2. The chain stops once countdown reaches 0.
                skip.setText(String.format("跳过(%d)", countdown--));
                if (countdown > 0) {
                    //倒定时
                    startCountdown();
                }
            }
        }, 1000);
    }

    /**
     * Created when the activity object is built, before onCreate, so it is ready when loadSplashAd
     * schedules work on it.
     */
    public Handler handler = new Handler();

    /**
     * 初始化应用启动界面的view构成
     */
    private void initViews() {
        logo = (ImageView) findViewById(R.id.logo);
        adImageView = (ImageView) findViewById(R.id.splash_ad);
        skip = (Button) findViewById(R.id.btn_skip);
        skip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳过启动广告
                gotoNextPage();
            }
        });

        tool.initialize();
        logo.setVisibility(View.GONE);
    }

    /**
     * 初始化应用网络配置用默认的网络配置
     */
    private void initConfig() {
        appManager = AppManager.getInstance();
        appManager.init(this);
        appManager.setAppVersion(AppInfoUtils.getVersionName(this));
        // Resets the login flag at each launch. gotoNextPage reads login state from mSp instead.
        appManager.setLoggedIn(false);
    }

    /**
     * 设置启动广告的消失时间。
     */
    final void scheduleAdFinish() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                gotoNextPage();
            }
        }, 3000);

    }

    final void gotoNextPage() {
        // Clears every pending jump, ad timer and countdown tick, so a skip tap and a timer cannot
        // both start the next screen.
        handler.removeCallbacksAndMessages(null);
        //已登陆
        if (mSp.isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(mActivity, MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(mActivity, LoginAndRegisterActivity.class);
            startActivity(intent);
        }
        // Removes the splash from the back stack so Back does not return to it.
        finish();
    }

    /**
     * 向服务器注册设备
     */
    private void registerDevice() {
        //初始化设备信息
        UserManager appUserManager = UserManager.getInstance();
        //设置极光推送的RegitrationID
        appUserManager.setRegistrationId(JPushInterface.getRegistrationID(this));

        // The reply is only passed to the base handler; nothing else in the splash flow depends on
        // it.
        mHttpApi.registerDevice(Integer.valueOf(2),
                appUserManager.getDeviceId(), "Yes",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                    }
                });
    }

    /**
     * 处理登陆的状态请求
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("resultCode", resultCode + "");

        // Any result for REQUEST_LOGIN opens MainActivity, whatever the resultCode is.
        if (requestCode == REQUEST_LOGIN) {
            finish(); // 登陆后退出本页面
            Intent intent = new Intent();
            intent.setClass(mActivity, MainActivity.class);
            startActivity(intent);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stops pending runnables from calling gotoNextPage after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
