/*
 * Fetches the details of a single material item and delivers them to its view. getDetailInforById
 * adds the item id to the common request map and calls the model with this presenter as the
 * bridge. The model then reports either addSuccessResponseBody with the wrapped GoodDetailBean or
 * addFailureResponseBody with error and info strings, and each is forwarded to the view unchanged.
 */
package com.meldarex.meijia.module.home.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.GoodDetailBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.m.MaterialDetailModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;

public class MaterialDetailPresenterImpl extends BasePresenterImpl<BaseView.MaterialDetailView> implements BasePresenter.MaterialDetailPresenter,BaseDataBridge.MaterialDetailBridge {

    private Context mContext;
    /**
     * Created in the constructor; its getGoodDetailInfor call starts each detail request.
     */
    private BaseModel.MaterialDetailModel materialDetailModel;

    public MaterialDetailPresenterImpl( BaseView.MaterialDetailView view, Context context) {
        super(view);
        mContext = context;
        materialDetailModel = new MaterialDetailModelImpl();
    }

    /**
     * 回调结果
     */
    @Override
    public void addFailureResponseBody(String error, String info) {
        view.onFailureResponseBody(error, info);
    }

    @Override
    public void addSuccessResponseBody(BaseBean<GoodDetailBean> baseBean) {
        ((BaseView.MaterialDetailView) view).onSuccessResponseBody(baseBean);
    }

    @Override
    public void getDetailInforById(String id) {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        // The id is sent as given; for example, "35" sends id=35 alongside the common fields.
        map.put("id",id);
        materialDetailModel.getGoodDetailInfor(map, this);
    }

}
