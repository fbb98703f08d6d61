/*
 * Confirms a user's personal details. getUserInforById loads the current member's information, and
 * validateInfor posts a contract id, real name and card number for checking. Both build the
 * request map from the context stored at construction and pass this presenter to the model.
 * userInforSuccess and validateInforSuccess hand the raw response bodies to the view to read, and
 * addFailureResponseBody forwards failures.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.ConfirmPersonalInfoModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;

import okhttp3.ResponseBody;

public class ConfirmPersonalInfoPresenterImpl extends BasePresenterImpl<BaseView.ConfirmPersonalInfoView>
        implements BasePresenter.ConfirmPersonalInfoPresenter, BaseDataBridge.ConfirmPersonalInfoBridge {


    private BaseModel.ConfirmPersonalInfoModel confirmPersonalInfoModel;
    private Context mContext;


    public ConfirmPersonalInfoPresenterImpl(BaseView.ConfirmPersonalInfoView mView, Context context) {
        super(mView);
        mContext = context;
        confirmPersonalInfoModel = new ConfirmPersonalInfoModelImpl();
    }

    @Override
    public void userInforSuccess(ResponseBody responseBody) {
        view.userInforResult(responseBody);
    }

    @Override
    public void validateInforSuccess(ResponseBody responseBody) {
        view.validateResult(responseBody);
    }

    @Override
    public void addFailureResponseBody(String msg, String code) {
        view.onFailureResponseBody(msg,code);
    }

    @Override
    public void getUserInforById() {
        HashMap<String,String> params = Tool.getInstance().getCommonRequestMap(mContext);
        // The member id is read from the user bean held by SharedPreferMgr and turned into text by
        // the empty-string prefix, e.g. 15 becomes "15".
        params.put("member_id",""+ SharedPreferMgr.getInstance().getUserBeanInfo().getId());
        confirmPersonalInfoModel.getUserInfor(params,this);
    }

    @Override
    public void validateInfor(String contract_id, String name, String userId) {
        // The userId argument is sent under card_no, not as a member id, and name is sent under
        // realname.
        HashMap<String,String> params = Tool.getInstance().getCommonRequestMap(mContext);
        params.put("contract_id",contract_id);
        params.put("realname",name);
        params.put("card_no",userId);
        confirmPersonalInfoModel.validateInforByPost(params,this);
    }

}
