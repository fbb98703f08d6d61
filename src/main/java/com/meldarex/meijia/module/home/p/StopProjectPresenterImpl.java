/*
 * requestStopProjectInfo passes the caller's params to the contract model along with this
 * presenter. The presenter then receives either success or an integer error code and message, and
 * relays each to the view.
 */
package com.meldarex.meijia.module.home.p;

import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.home.contract.StopProjectContract;
import com.meldarex.meijia.module.home.m.StopProjectModelImpl;
import com.loopj.android.http.RequestParams;

public class StopProjectPresenterImpl extends BasePresenterImpl<StopProjectContract.View>
        implements StopProjectContract.Presenter {

    /**
     * Initialised right after super(view) returns, so requests can be made as soon as construction
     * ends.
     */
    private StopProjectContract.Model mModel = new StopProjectModelImpl();

    public StopProjectPresenterImpl(StopProjectContract.View view) {
        super(view);
    }

    @Override
    public void successStopProjectInfo() {
        view.onSuccessStopProjectInfo();
    }

    @Override
    public void failedStopProjectInfo(int errCode, String errMsg) {
        view.onFailedStopProjectInfo(errCode, errMsg);
    }

    @Override
    public void requestStopProjectInfo(RequestParams requestParams) {
        mModel.getStopProjectInfo(requestParams, this);
    }
}
