/*
 * Asks, for a given id, whether order information should be shown, and reports the answer to the
 * view. getShowInfor puts the id into the common request map and calls the model. The model
 * answers through showInformation with a boolean or through addFailureResponseBody with error
 * text, and both are forwarded to the view as they are.
 */
package com.meldarex.meijia.module.home.p;

import android.content.Context;

import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.m.MyOrderModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;

public class MyOrderPresenterImpl extends BasePresenterImpl<BaseView.MyOrderView> implements BasePresenter.MyOrderPresenter,BaseDataBridge.MyOrderBridge{

    private BaseModel.MyOrderModel myOrderModel;
    private Context mContext;

    public MyOrderPresenterImpl( BaseView.MyOrderView view, Context context) {
        super(view);
        myOrderModel=new MyOrderModelImpl();
        mContext = context;
    }

    @Override
    public void addFailureResponseBody(String error, String info) {
        view.onFailureResponseBody(error,info);
    }

    @Override
    public void showInformation(boolean booble) {
        // The flag is passed on without any change.
        view.showInformation(booble);
    }

    @Override
    public void getShowInfor(String id) {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        map.put("id",id);
        myOrderModel.getShowInfor(map, this);
    }
}
