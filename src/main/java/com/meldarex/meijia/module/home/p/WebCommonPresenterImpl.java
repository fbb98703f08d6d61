/*
 * orderDetailInfo extends the common request map with the user's mobile, the given id, a fixed
 * type value and the source "app", then passes it to the model with this presenter as the
 * WebCommonBridge callback. Results come back as a BaseBean<String> through orderDatailSuccess, or
 * as an error code and message through addFailureResponseBody. Both are relayed unchanged to the
 * view.
 */
package com.meldarex.meijia.module.home.p;

import android.content.Context;

import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.m.WebCommonModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;

public class WebCommonPresenterImpl extends BasePresenterImpl<BaseView.WebCommonView>
        implements BasePresenter.WebCommonPresenter, BaseDataBridge.WebCommonBridge{

    private BaseModel.WebCommonModel webCommonModel;
    private Context mContext;

    public WebCommonPresenterImpl(Context mContext,BaseView.WebCommonView view) {
        super(view);
        this.mContext = mContext;
        this.webCommonModel = new WebCommonModelImpl();
    }

    @Override
    public void orderDatailSuccess(BaseBean<String> details) {
        view.orderDataSuccess(details);
    }

    @Override
    public void addFailureResponseBody(String errCode, String errMsg) {
        view.onFailureResponseBody(errCode,errMsg);
    }

    @Override
    public void orderDetailInfo(String id) {
        HashMap<String,String > map = Tool.getInstance().getCommonRequestMap(mContext);
        // The stored user info is dereferenced directly, so a user must be saved in
        // SharedPreferMgr before this runs.
        map.put("mobile", SharedPreferMgr.getInstance().getUserBeanInfo().getMobile());
        map.put("usershow_id",id);
        map.put("type","预约体验家");
        map.put("source","app");
        webCommonModel.orderDetailByGet(map,this);
    }
}
