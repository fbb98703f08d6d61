/*
 * Drives the page shown after an appointment is made. It builds request maps, hands them to its
 * model together with itself as the callback bridge, and relays each model result to the view.
 * Both requests start from the common request map built for the stored Context and then add their
 * own keys. Results come back through branchInforSuccess, reserverSuccess or
 * addFailureResponseBody, and each one forwards its payload unchanged to the matching view method.
 */
package com.meldarex.meijia.module.home.p;

import android.content.Context;

import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BranchBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.m.AppointmentSuccessModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 类注释  预约成功后的页面
 */

public class AppointmentSuccessPresenterImpl extends BasePresenterImpl<BaseView.AppointmentSuccessView> implements BasePresenter.AppointmentSuccessPresenter,BaseDataBridge.AppointmentSuccessBridge{

    /**
     * Model created once in the constructor; every request goes through it, with this presenter
     * passed as the bridge it reports back to.
     */
    private BaseModel.AppointmentSuccessModel appointmentSuccessModel;
    /**
     * Context kept to build the common request map for each call.
     */
    private Context mContext;
    public AppointmentSuccessPresenterImpl(Context context, BaseView.AppointmentSuccessView view){
        super(view);
        appointmentSuccessModel = new AppointmentSuccessModelImpl();
        this.mContext=context;
    }

    @Override
    public void branchInforSuccess(List<BranchBean> branchBean) {
        ((BaseView.AppointmentSuccessView) view).branchInforSuccess(branchBean);
    }

    @Override
    public void reserverSuccess(ResponseBody responseBody) {
        view.reserverSuccess(responseBody);
    }

    @Override
    public void addFailureResponseBody(String error, String info) {
        view.onFailureResponseBody(error,info);
    }




    /**
     * Requests the branches of one city from the common map plus city_id; for example, cityId "12"
     * adds city_id=12. The answer arrives later through branchInforSuccess or
     * addFailureResponseBody.
     */
    @Override
    public void getBranchByCityId(String cityId) {
        HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(mContext);
        params.put("city_id",cityId);
        appointmentSuccessModel.getBranchByCityId(params,this);
    }

    @Override
    public void reserveAction(String source, String source_page) {
        HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(mContext);
        // The mobile number is read from the stored user info at call time, so user info must
        // already be saved before this is called.
        params.put("mobile",SharedPreferMgr.getInstance().getUserBeanInfo().getMobile());
        params.put("source",source);
        params.put("source_page",source_page);
        appointmentSuccessModel.postReserve(params,this);
    }


}
