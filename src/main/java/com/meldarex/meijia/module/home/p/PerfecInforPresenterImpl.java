/*
 * Saves profile information the caller has already collected. postSaveInfor passes the caller's
 * map straight to the model with this presenter as the bridge. The model answers through
 * saveInforSuccess or addFailureResponseBody, and both are relayed to the view.
 */
package com.meldarex.meijia.module.home.p;

import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.m.PerfecInforModelImpl;

import java.util.HashMap;

public class PerfecInforPresenterImpl extends BasePresenterImpl<BaseView.PerfecInforView> implements BasePresenter.PerfecInforPresenter,BaseDataBridge.PerfecInforBridge{

    private BaseModel.PerfecInforModel perfecInforModel;
    public PerfecInforPresenterImpl(BaseView.PerfecInforView view){
        super(view);
        perfecInforModel=new PerfecInforModelImpl();
    }

    @Override
    public void saveInforSuccess(){
        view.saveInforSuccess();
    }

    @Override
    public void addFailureResponseBody(String error, String info) {
        view.onFailureResponseBody(error,info);
    }

    @Override
    public void postSaveInfor(HashMap<String, String> map) {
        // Unlike the other presenters here, no common request map is added, so the caller's map
        // must already hold every field the request needs.
        perfecInforModel.postSaveInfor(map,this);
    }

}
