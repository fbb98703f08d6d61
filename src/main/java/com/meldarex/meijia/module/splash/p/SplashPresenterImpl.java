/*
 * Presenter for the splash screen: it turns view requests into SplashModelImpl calls and turns the
 * model's raw ad response back into a parsed SplashAdBean for the view. Push registration and push
 * statistics go straight to the model and report nothing back. The ad request passes this
 * presenter as the BaseDataBridge.SplashInfo callback, so the reply arrives in addSplashAdInfoData
 * or addFailureResponseBody, and both end in a call on the view.
 */
package com.meldarex.meijia.module.splash.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.SplashAdBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.splash.m.SplashModelImpl;
import com.meldarex.meijia.utils.DeviceUtils;
import com.meldarex.meijia.utils.LogUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

public class SplashPresenterImpl extends BasePresenterImpl<BaseView.SplashPageView>
        implements BasePresenter.SplashPresenter, BaseDataBridge.SplashInfo {
    private final BaseModel.SplashModel splashModel;
    private Context mContext;

    /**
     * The cast requires the view to be a Context. registerJPushUserDevice uses mContext to read
     * the app version, and the no-argument constructor leaves it unset.
     */
    public SplashPresenterImpl(BaseView.SplashPageView view) {
        super(view);
        mContext = (Context) view;
        splashModel = new SplashModelImpl();
    }

    public SplashPresenterImpl() {
        splashModel = new SplashModelImpl();
    }

    @Override
    public void registerJPushUserDevice(String jPushToken) {
        String appVersion = DeviceUtils.getVersionName(mContext);
        LogUtils.i("SplashPresenterImpl registerJPushUserDevice appVersion：",appVersion );
        // Only the token and version vary; the device type 2 and the clean flag "Yes" are fixed.
        splashModel.postJPushUserDeviceSign(2, jPushToken, appVersion,"Yes");
    }

    @Override
    public void globalPushStatic(long jid) {
        splashModel.globalPushStatic(jid);
    }

    @Override
    public void requestSplashAdInfo(Map<String,String> maps) {
        splashModel.requestSplashAdInfo(maps,this);
    }

    @Override
    public void addSplashAdInfoData(ResponseBody responseBody) {
        try {
            byte[] b = responseBody.bytes();
            String jstr = new String(b);
            LogUtils.i("SplashPresenterImpl addSplashAdInfoData  jstr：", jstr);
            BaseBean<SplashAdBean> splashAdBean = BaseBean.fromJson(jstr, SplashAdBean.class);
            view.onSuccessSplashAd(splashAdBean);
        } catch (IOException e) {
            // A read failure is reported with the same tag as a network failure, so the view
            // handles both the same way.
            addFailureResponseBody(e.getMessage(), "post_splash_ad");
        }
    }

    @Override
    public void addFailureResponseBody(String failueMsg, String errorType ) {
        view.onFailureResponseBody(failueMsg,errorType);
    }
}
