/*
 * Submits a nickname change. userEditCommit adds the name to the common request map and sends it
 * through a UserInfoModelImpl with this presenter as the callback, and the result or failure is
 * forwarded to the view.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.UserInfoModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;

public class UserInfoPresenterImpl extends BasePresenterImpl<BaseView.UserInfoView> implements
        BasePresenter.UserInfoPresenter, BaseDataBridge.UserInfoBridge {

    private Context mContext;
    private BaseModel.UserInfoModel mUserInfoModel;

    public UserInfoPresenterImpl(BaseView.UserInfoView view, Context context) {
        super(view);
        mContext = context;
        mUserInfoModel = new UserInfoModelImpl();
    }

    @Override
    public void userEditResult(BaseBean<UserBean> data) {
        // The edited UserBean, wrapped in BaseBean, reaches the view unchanged.
        view.userEditSuccess(data);
    }

    @Override
    public void addFailureResponseBody(String msg, String code) {
        view.onFailureResponseBody(msg, code);
    }

    @Override
    public void userEditCommit(String name) {
        HashMap<String, String> queryMap = Tool.getInstance().getCommonRequestMap(mContext);
        // The name goes under the nickname key after the common parameters, so it replaces any
        // nickname entry they may hold.
        queryMap.put("nickname", name);
        mUserInfoModel.userEditBuyPost(queryMap, this);
    }

}
