/*
 * Sends a free reservation application and a popup setting lookup for the standard comparison
 * screen through its model, with this object as the callback bridge. Results and failures are
 * relayed unchanged to the inherited view. It holds no Context.
 */
package com.meldarex.meijia.module.mine.p;

import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.StandardComparisonModelImpl;

import java.util.HashMap;

public class StandardComparisonPresenterImpl extends BasePresenterImpl<BaseView.StandardComparisonView> implements BasePresenter.StandardComparisonPresenter, BaseDataBridge.StandardComparisonBridge {

    private BaseModel.StandardComparisonModel standardComparisonModel;

    public StandardComparisonPresenterImpl(BaseView.StandardComparisonView mView) {
        super(mView);
        standardComparisonModel = new StandardComparisonModelImpl();
    }

    @Override
    public void freeReservation(String type, String mobile, String address, String mianji, String sourcePage, String sourcePageName) {
        // Starts from an empty map rather than the common request map, so this presenter supplies
        // only these seven keys. A null argument is still stored under its key.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", type);
        params.put("address", address);
        params.put("mianji", mianji);
        // The push registration id is read from SharedPreferMgr at call time rather than passed in
        // by the caller.
        params.put("registration_id", SharedPreferMgr.getInstance().getMiPushToken());
        params.put("source_page", sourcePage);
        params.put("source_page_name", sourcePageName);
        standardComparisonModel.reservationApplicationByPost(params, this);
    }

    @Override
    public void reservationApplicationSuccess(NetWorkResult netWorkResult) {
        view.reservationApplicationResult(netWorkResult);
    }

    @Override
    public void getQcodePopup(String type) {
        // Only the type string goes to the model for the popup setting request.
        standardComparisonModel.settingDetailByPost(type, this);
    }

    @Override
    public void settingDetailSuccess(BaseBean<String> data) {
        view.settingDetailResult(data);
    }

    @Override
    public void addFailureResponseBody(String msg, String code) {
        view.onFailureResponseBody(msg, code);
    }
}
