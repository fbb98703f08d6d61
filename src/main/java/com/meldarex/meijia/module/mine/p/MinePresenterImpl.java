/*
 * Presenter for the mine page. It implements three bridge interfaces, so a single instance
 * receives user info, read point and QCode replies from one model. requestUserAuthInfo and
 * requestUserReadPointInfo pass their arguments straight to the model, with this presenter as the
 * callback. Each add method then forwards its data to the matching view setter. No method here
 * starts the QCode request, so addUserQCodeData acts only as a callback. Failures from any request
 * land in addFailureResponseBody.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.QCodeBean;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.Bean.UserReadPointBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.MineModelImpl;

public class MinePresenterImpl extends BasePresenterImpl<BaseView.MinePageView> implements BasePresenter.MinePresenter, BaseDataBridge.UserAuthInfo, BaseDataBridge.UserReadPoitInfo, BaseDataBridge.UserQCodeInfo {

    /**
     * Final, so the same model serves every request for the presenter's lifetime.
     */
    private final BaseModel.MineModel minePageModel = new MineModelImpl();

    public MinePresenterImpl(BaseView.MinePageView view) {
        super(view);
    }

    @Override
    public void requestUserAuthInfo(Context context) {
        minePageModel.getUserAuthInfoForNetWork(context, this);
    }

    @Override
    public void requestUserReadPointInfo(String userToken, String channelVal, String version, String imei, Integer cityId) {
        minePageModel.getUserReadPointInfoForNetWork(userToken, channelVal, version, imei, cityId, this);
    }


    @Override
    public void addUserInfoData(UserBean userBeanData) {
        view.setUserAuthInfo(userBeanData);
    }

    @Override
    public void addUserReadPointData(UserReadPointBean userReadPoitInfo) {
        view.setUserReadPoint(userReadPoitInfo);
    }

    @Override
    public void addUserQCodeData(BaseBean<QCodeBean> qCodeInfo) {
        view.setQCodeInfo(qCodeInfo);
    }

    @Override
    public void addFailureResponseBody(String response, String url) {
        view.onFailureResponseBody(response, url);
    }
}
