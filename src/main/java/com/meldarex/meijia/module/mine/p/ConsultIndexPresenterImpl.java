/*
 * Loads a paged partner list. getPartnerListData passes page and limit straight to the model with
 * this presenter as callback. getPartnerListSuccess then hands the returned page to the view's
 * getParamsListSuccess. No context or common request map is involved.
 */
package com.meldarex.meijia.module.mine.p;

import com.meldarex.meijia.module.Bean.BeanConsultionPagerReturn;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.ConsultIndexModelImpl;

/**
 * 合作伙伴的P层
 */
public class ConsultIndexPresenterImpl extends BasePresenterImpl<BaseView.ConsultIndexView>
        implements BasePresenter.ConsultIndexPresenter, BaseDataBridge.ConsultIndexBridge {

    private BaseModel.ConsultIndexModel consultIndexModel = new ConsultIndexModelImpl();

    public ConsultIndexPresenterImpl(BaseView.ConsultIndexView mView) {
        super(mView);
    }

    @Override
    public void addFailureResponseBody(String msg, String code) {
        view.onFailureResponseBody(msg, code);
    }

    @Override
    public void getPartnerListSuccess(BeanConsultionPagerReturn data) {
        view.getParamsListSuccess(data);
    }

    @Override
    public void getPartnerListData(int page, int limit) {
        // page and limit are passed without any checks, so bounds such as a zero or negative page
        // are left to the model.
        consultIndexModel.getPartnerList(page, limit, this);

    }
}
