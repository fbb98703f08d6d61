/*
 * Runs the splash screen. It starts a location lookup, and then either a two-second fallback fires
 * or, once a city arrives, a splash ad is requested. The ad is shown until a timer, the skip
 * button or a tap moves on. In the end it opens the main screen for logged-in users and the login
 * screen for everyone else. A SharedPreferMgr flag written through isToNext decides between the
 * location callback and the delayed MyHandler message: the callback clears it, and the handler
 * navigates only while it is still set. The ad result comes back through onSuccessSplashAd, which
 * posts an RxBus event that the subscriber from initData turns into an image load.
 */
package com.meldarex.meijia.module.splash.v;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.igexin.sdk.PushManager;
import com.meldarex.meijia.R;
import com.meldarex.meijia.db.CityDBHelper;
import com.meldarex.meijia.interfaces.ResponseListener;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.manager.SplashJumpMgr;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.CityBean;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.Bean.SplashAdBean;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.login.v.MJB_LoginAndRegisterActivity;
import com.meldarex.meijia.module.main.v.MJB_MainActivity;
import com.meldarex.meijia.module.splash.p.SplashPresenterImpl;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.CheckUtil;
import com.meldarex.meijia.utils.DeviceUtils;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import com.meldarex.meijia.utils.NetWorkUtils;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.TimeCount;
import com.meldarex.meijia.utils.Tool;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MJB_SplashActivity extends Activity implements BaseView.SplashPageView,RxBindingUtils.RxBindingView,RxBindingUtils.RxTimer {

    ImageView mImagViewSplash;
    ImageView mImagViewLogo;
    ImageView mImagViewSplashAd;
    TextView mBtnSkip;

    private SharedPreferMgr mSharedPreferMgr;
    public static final int RESULT_OK_AD = 100;
    private final MJB_SplashHandler splashHandler = new MJB_SplashHandler(MJB_SplashActivity.this);
    /**
     * Set by the first location callback, so later callbacks do not save the city or request an ad
     * again.
     */
    private boolean isLocation;
    private BasePresenter.SplashPresenter splashPresenter;
    /**
     * The ad returned by the server. It stays null when the response fails NetWorkUtils.isTrue,
     * and setAdvertisement then treats that as no ad.
     */
    private SplashAdBean mSplashAdInfo;

    private Observable<RxBusBean> observable;
    /**
     * Set when the user taps the ad or skip, so the pending navigation timer does not navigate a
     * second time.
     */
    private boolean mIsAdOpen;
    private GlideLoaderImgUtil glideLoaderImgUtil;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.mjb_activity_splash);
        initView();
        initData();
        glideLoaderImgUtil = new GlideLoaderImgUtil(MJB_SplashActivity.this);
        mSharedPreferMgr = SharedPreferMgr.getInstance();
        mSharedPreferMgr.setGePushToken(PushManager.getInstance().getClientid(this));
        initLocation();
    }

    private void initView() {
        mImagViewSplash = (ImageView) findViewById(R.id.imgv_splash);
        mImagViewLogo = (ImageView) findViewById(R.id.imgv_logo);
        mImagViewSplashAd = (ImageView) findViewById(R.id.imgv_splash_ad);
        mBtnSkip = (TextView) findViewById(R.id.btn_skip);
        // Skip taps are routed to clicks(View).
        RxBindingUtils.clicks(mBtnSkip, this);
        String channalValue = Tool.getInstance().getApplicationMetaValue(this, "UMENG_CHANNEL");
        Log.e("test",channalValue);
    }

    private void initData() {
        splashPresenter = new SplashPresenterImpl(this);
        // Registers for the "RxBusBean" topic that setAdvertisement posts to; onDestroy
        // unregisters it.
        observable = RxBus.get().register("RxBusBean", RxBusBean.class);
        Subscriber<RxBusBean> subscriber = new Subscriber<RxBusBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(RxBusBean msg) {
                // Code 0 is the only value setAdvertisement posts, and it means an ad with a
                // non-empty id is ready to show.
                if (msg.getCode() == 0) {
                    glideLoaderImgUtil.displaySpalshAd(mSplashAdInfo.picture.url,mImagViewSplashAd,splashHandler,new ResponseListener() {
                        @Override
                        public void commitFail() {
                            switchToLoginOrMain();
                        }

                        @Override
                        public void commitSucess() {
                            // After a successful load, the RxBindingUtils timer set with 3 later
                            // calls timer(SWITCH_TO_MAIN_OR_LOGIN). A TimeCount of 4000 with step
                            // 1000 drives the skip button text, and the ad image becomes
                            // clickable.
                            RxBindingUtils.timer(3, RxBindingUtils.SWITCH_TO_MAIN_OR_LOGIN, MJB_SplashActivity.this);
                            TimeCount time = new TimeCount(4000, 1000, mBtnSkip,MJB_SplashActivity.this,"跳过>");
                            time.start();
                            mBtnSkip.setVisibility(View.VISIBLE);
                            RxBindingUtils.clicks(mImagViewSplashAd,MJB_SplashActivity.this);
                        }
                    });
                }
            }
        };
        // Delivery is moved to the main thread because onNext touches views.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.imgv_splash_ad:
                // Taps are ignored when the user is not logged in or the ad has no url, so the
                // timer still navigates later.
                if (!mSharedPreferMgr.isLogin()|| StringUtils.isEmpty(mSplashAdInfo.url)){
                    return;
                }
                // Marking the ad open stops the pending timer callback from also launching main or
                // login.
                mIsAdOpen = true;
                if (mSplashAdInfo.url.startsWith("mjbang://")) {
                    SplashJumpMgr.getInstance().actionFromSplash(mSplashAdInfo.url,MJB_SplashActivity.this);
                }else {
                    Intent intent = new Intent(this,MJB_SplashAdWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SplashAdBean", mSplashAdInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.btn_skip:
                mIsAdOpen = true;
                switchToLoginOrMain();
                break;
        }
    }

    @Override
    public void timer(String methodName) {
        // Only the navigation timer has an effect, and it does nothing once skip or the ad has
        // been tapped.
        if (methodName.equals(RxBindingUtils.SWITCH_TO_MAIN_OR_LOGIN)) {
            if (!mIsAdOpen){
                switchToLoginOrMain();
            }
        } else if (methodName.equals(RxBindingUtils.SPLASH_AD_DISPLAY)) {
        }
    }

    /**
     * Records the current version name and clears the first-run flag. Both the location path and
     * the fallback path call it before leaving.
     */
    private void initGuide() {
        mSharedPreferMgr.setVersion("版本号" + DeviceUtils.getVersionName(this));
         mSharedPreferMgr.setFirst(false);
    }


    /**
     * Shared exit: logged-in users go to MJB_MainActivity and others to login. The splash is
     * finished so it leaves the back stack.
     */
    private void switchToLoginOrMain() {
        if (mSharedPreferMgr.isLogin()) {
            Intent intent = new Intent(this, MJB_MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MJB_LoginAndRegisterActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user cannot leave the splash before it has decided where to go.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Called from the location callback. Without a network it goes straight to main or login.
     * Logged-in users get an ad request, and users who are not logged in skip the ad and go to
     * login.
     */
    private void getAdInfo() {
        if (!DeviceUtils.isNetworkConnected(MJB_SplashActivity.this)) {
            BdToastUtil.show("无网络");
            if (mSharedPreferMgr.isLogin()) {
                Intent intent = new Intent();
                intent.setClass(this, MJB_MainActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(this, MJB_LoginAndRegisterActivity.class);
                startActivity(intent);
            }
            finish();
            return;
        }
        if (mSharedPreferMgr.isLogin()) {
            Map<String, String> maps = new HashMap<>();
            // The common parameters form the base map. phone_type is always added, but city_id
            // only when the stored user has a city, so with no city the key is absent rather than
            // 0.
            maps = NetWorkUtils.getCommonRequestParams(getApplicationContext());
            maps.put("phone_type", "Android1");
            CityBean cityBean = mSharedPreferMgr.getUserBeanInfo().getCity();
            int cityId = 0;
            if (cityBean != null) {
                cityId = cityBean.getId();
                maps.put("city_id", cityId + "");
            }
            splashPresenter.requestSplashAdInfo(maps);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, MJB_LoginAndRegisterActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onSuccessSplashAd(BaseBean<SplashAdBean> responseBody) {
        // A response failing NetWorkUtils.isTrue leaves mSplashAdInfo as it was, and
        // setAdvertisement decides on that value.
        if (NetWorkUtils.isTrue(responseBody)) {
            mSplashAdInfo = responseBody.getData();
        }
        setAdvertisement();
    }

    @Override
    public void onFailureResponseBody(String failueMsg, String errorType ) {
        // Any ad request failure, from the network or from reading the body, skips the ad and
        // leaves the splash.
        if (mSharedPreferMgr.isLogin()) {
            Intent intent = new Intent();
            intent.setClass(this, MJB_MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, MJB_LoginAndRegisterActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 101 always leads to the main screen, whatever the result code.
        if (requestCode == 101) {
            Intent intent = new Intent();
            intent.setClass(this, MJB_MainActivity.class);
            startActivity(intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initLocation() {
        // Setting the flag to true before location starts arms the two-second fallback; a location
        // callback clears it.
        mSharedPreferMgr.isToNext(true);
        LocationClient locClient = new LocationClient(this);
        locClient.registerLocationListener(new MyCustomLocationListener(this));
        LocationClientOption option = new LocationClientOption();
        // Address lookup is enabled because the listener reads the city from each result.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        locClient.setLocOption(option);
        locClient.start();

        MyHandler myHandler = new  MyHandler(this,locClient);
        // Fallback: if no location callback has cleared the flag within 2000 ms, MyHandler leaves
        // the splash without an ad.
        myHandler.sendEmptyMessageDelayed(0,2000);
    }

    /**
     * Delayed fallback that holds only weak references, so the pending message does not keep the
     * activity or the client reachable.
     */
    private static class MyHandler extends Handler {
        WeakReference<MJB_SplashActivity> mActivityWeakReference;
        WeakReference<LocationClient> mWeakReference;

        MyHandler(MJB_SplashActivity activity,LocationClient client) {
            mActivityWeakReference = new WeakReference<>(activity);
            mWeakReference = new WeakReference<>(client);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MJB_SplashActivity activity = mActivityWeakReference.get();
            LocationClient client = mWeakReference.get();
            // When the activity is gone or finishing there is nothing to navigate. The client is
            // stopped only when CheckUtil.activityIsActive reports the activity inactive.
            if (activity == null||activity.isFinishing()) {
                if (!CheckUtil.activityIsActive(activity) && client != null)
                    client.stop();
                return;
            }
            if (client == null) {
                return;
            }
            // If the flag is still set, no location callback has run, so it stops locating,
            // records the version and navigates without requesting an ad.
            if (activity.mSharedPreferMgr.getIsToNext()) {
                client.stop();
                activity.mSharedPreferMgr.isToNext(true);
                activity.initGuide();
                if (activity.mSharedPreferMgr.isLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(activity, MJB_MainActivity.class);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, MJB_LoginAndRegisterActivity.class);
                    activity.startActivity(intent);
                }
                activity.finish();
            }
        }
    }

    /**
     * Receives location results. Only the first callback that reaches an active activity saves the
     * city and requests the ad.
     */
    private static class MyCustomLocationListener implements BDLocationListener {
        WeakReference<MJB_SplashActivity> mActivityWeakReference;
        public MyCustomLocationListener(MJB_SplashActivity activity){
            mActivityWeakReference= new WeakReference<>(activity);
        }
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            String location;
            String city = bdLocation.getCity();
            // A null or empty city becomes the failure marker, which is never saved as the user's
            // city.
            if (city == null || "".equals(city))
                location = "定位失败";
            else
                location = city.replace("市", "");
            MJB_SplashActivity activity = mActivityWeakReference.get();
            if (!CheckUtil.activityIsActive(activity)) {
                return;
            }
            // The flag is cleared before anything else so the pending MyHandler message will not
            // navigate.
            activity.mSharedPreferMgr.isToNext(false);
            if (!activity.isLocation) {
                activity.isLocation = true;
                // The failure marker and the other excluded name are not stored. Any other name is
                // looked up in CityDBHelper, and its id is saved along with the name.
                if (!location.equals("全国") && !location.equals("定位失败")) {
                    CityDBHelper cityDBHelper = new CityDBHelper(activity);
                    int cityId = cityDBHelper.getCityId(location);
                    activity.mSharedPreferMgr.setBeanMemberCityId(cityId);
                    activity.mSharedPreferMgr.setBeanMemberCityName(location);
                }
                // If the flag reads true, it returns without requesting an ad and leaves
                // navigation to the handler.
                if (activity.mSharedPreferMgr.getIsToNext()) return;
                activity.initGuide();
                activity.getAdInfo();
            }

        }
    }

    private void setAdvertisement() {
        // An ad counts as present only with a non-null bean and a non-empty id; the image is then
        // shown through the RxBus subscriber from initData.
        if (mSplashAdInfo != null && !StringUtils.isEmpty(mSplashAdInfo.id)) {
            //显示图片广告
            RxBusBean rxBusBean = new RxBusBean();
            rxBusBean.setCode(0);
            RxBus.get().post("RxBusBean", rxBusBean);
        } else {
            //没有可显示的广告，进入登录页或主页
            switchToLoginOrMain();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops RxBus from delivering to this finished activity's subscriber.
        RxBus.get().unregister("RxBusBean", observable);
        cleanImg();
        ButterKnife.unbind(this);
    }

    /**
     * Detaches the splash background and image drawables and clears their callbacks so they no
     * longer refer to the view.
     */
    private void cleanImg(){
            Drawable d2 = mImagViewSplash.getBackground();
            if (d2 != null && (d2 instanceof BitmapDrawable)) {
                try {
                    mImagViewSplash.setBackgroundDrawable(null);
                } catch (Exception e) {
                }
                try {
                    d2.setCallback(null);
                } catch (Exception e) {
                }
            }
            mImagViewSplash.setImageBitmap(null);
            Drawable d = mImagViewSplash.getDrawable();
            if (d != null) {
                d.setCallback(null);
            }

    }

    /**
     * Passed to the ad image loader; it holds the activity only weakly.
     */
    private static class MJB_SplashHandler extends Handler {

        private final WeakReference<MJB_SplashActivity> mActivity;

        public MJB_SplashHandler(MJB_SplashActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MJB_SplashActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                }
            }
        }
    }
}
