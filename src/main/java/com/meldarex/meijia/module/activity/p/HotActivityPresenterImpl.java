/*
 * Connects the hot-activity popup view to its model in the same way as the list presenter: the
 * request goes to the model with this presenter as callback, and success or failure is passed
 * straight to the view.
 */
package com.meldarex.meijia.module.activity.p;

import com.meldarex.meijia.module.Bean.BeanHotActivity;
import com.meldarex.meijia.module.activity.contract.HotActivityContract;
import com.meldarex.meijia.module.activity.m.HotActivityModelImpl;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.loopj.android.http.RequestParams;

/**
 * 热门活动
 */
public class HotActivityPresenterImpl extends BasePresenterImpl<HotActivityContract.View>
        implements HotActivityContract.Presenter {

    private HotActivityContract.Model mModel;

    public HotActivityPresenterImpl(HotActivityContract.View view) {
        super(view);

        // The model is fixed at construction; no other model can be supplied.
        mModel = new HotActivityModelImpl();
    }

    @Override
    public void requestHotActivity(RequestParams requestParams) {
        mModel.getHotActivity(requestParams, this);
    }

    @Override
    public void successHotActivity(BeanHotActivity beanHotActivity) {
        view.onSuccessHotActivity(beanHotActivity);
    }

    @Override
    public void failedHotActivity(int errCode, String errMsg) {
        view.onFailedHotActivity(errCode, errMsg);
    }
}
