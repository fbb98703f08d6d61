/*
 * Requests the current user's order details and passes either the detail bean or the error text
 * and code to the view. The request is built from the common request map alone. The presenter
 * hands itself to the model as the callback bridge, and each bridge method forwards its argument
 * unchanged.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.NewCollectionModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;

public class NewCollectionPresenterImpl extends BasePresenterImpl<BaseView.NewCollectionView>
        implements BasePresenter.NewCollectionPresenter, BaseDataBridge.NewCollectionBridge {

    /**
     * The model is created with the field, so it already exists when the constructor body runs.
     */
    private BaseModel.NewCollectionModel newCollectionModel = new NewCollectionModelImpl();

    private Context mContext;

    public NewCollectionPresenterImpl(Context context, BaseView.NewCollectionView view) {
        super(view);
        mContext = context;
    }

    //获取订单详情
    @Override
    public void orderDetailInfo() {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        // No extra keys are added, so the common map is the whole query.
        newCollectionModel.orderDetailByGet(map, this);
    }


    @Override
    public void orderDatailSuccess(BaseBean<NBeanOrderDetails> baseBean) {
        view.orderDataSuccess(baseBean);
    }

    @Override
    public void addFailureResponseBody(String errMsg, String errCode) {
        view.onFailureResponseBody(errMsg, errCode);
    }
}
