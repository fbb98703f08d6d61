/*
 * Sends a free reservation request and looks up a settings entry by alias. This presenter is
 * passed to the model as the callback bridge for both. Replies go to the view:
 * reservationApplicationSuccess for the booking, settingDetailSuccess for the settings lookup, and
 * addFailureResponseBody for a failure of either.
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
import com.meldarex.meijia.module.mine.m.FreeAppointmentModelImpl;

import java.util.HashMap;

public class FreeAppointmentPresenterImpl extends BasePresenterImpl<BaseView.FreeAppointmentView> implements BasePresenter.FreeAppointmentPresenter, BaseDataBridge.FreeAppointmentBridge{

    private BaseModel.FreeAppointmentModel freeAppointmentModel = new FreeAppointmentModelImpl();
    public FreeAppointmentPresenterImpl(BaseView.FreeAppointmentView view) {
        super(view);
    }

    @Override
    public void reservationApplicationSuccess(NetWorkResult netWorkResult) {
        view.reservationApplicationResult(netWorkResult);
    }

    @Override
    public void settingDetailSuccess(BaseBean<String> settingInfo) {
        view.settingDetailResult(settingInfo);
    }

    @Override
    public void addFailureResponseBody(String response, String url) {
        view.onFailureResponseBody(response, url);
    }

    @Override
    public void freeReservation(String type, String mobile, String address, String mianji, String source_page, String source_page_name) {
        // The map starts empty instead of from the common request fields, so only the seven keys
        // set below are sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", type);
        params.put("address", address);
        params.put("mianji", mianji);
        // The push token is read from shared preferences when the reservation is made, so the
        // request carries whatever value is stored at that moment.
        params.put("registration_id", SharedPreferMgr.getInstance().getMiPushToken());
        params.put("source_page", source_page);
        params.put("source_page_name", source_page_name);
        freeAppointmentModel.reservationApplicationByPost(params, this);
    }

    @Override
    public void getQcodePopup(String alias) {
        freeAppointmentModel.settingDetailByPost(alias, this);
    }
}
