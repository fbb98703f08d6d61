/*
 * Loads pages of goods packages for the reservation style screen. getGoodsPackageList passes page
 * and limit straight to the model, with this object as the callback. The model's result or failure
 * is relayed to the view. The list arrives inside its BaseBean wrapper and is forwarded whole.
 */
package com.meldarex.meijia.module.mine.p;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanGoodsPackage;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.ReserveStyleModelImpl;

import java.util.List;

public class ReserveStylePresenterImpl extends BasePresenterImpl<BaseView.ReserveStyleView> implements BasePresenter.ReserveStylePresenter, BaseDataBridge.ReserveStyleBridge {

    private BaseModel.ReserveStyleModel reserveStyleModel;

    public ReserveStylePresenterImpl(BaseView.ReserveStyleView mView) {
        super(mView);
        reserveStyleModel = new ReserveStyleModelImpl();
    }

    @Override
    public void getGoodsPackageList(int page, int limit) {
        // Page and limit are not checked here; whatever the caller passes is sent on.
        reserveStyleModel.getGoodsPackageList(page, limit, this);
    }

    @Override
    public void goodPackageSuccess(BaseBean<List<BeanGoodsPackage>> data) {
        view.goodPackageListResult(data);
    }

    @Override
    public void addFailureResponseBody(String msg, String code) {
        view.onFailureResponseBody(msg, code);
    }
}
