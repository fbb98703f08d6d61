/*
 * Loads a partner's detail by id. getPartnerDetaiById passes the id and this presenter to a
 * UserPartnerHomePageModelImpl, and the success or failure callbacks forward the result to the
 * view.
 */
package com.meldarex.meijia.module.mine.p;

import com.meldarex.meijia.module.Bean.PartnerDetailReturn;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.UserPartnerHomePageModelImpl;

public class UserPartnerHomePagePresenterImpl extends BasePresenterImpl<BaseView.UserPartnerHomePageView> implements
        BasePresenter.UserPartnerHomePagePresenter, BaseDataBridge.UserPartnerHomePageBridge {

    /**
     * No Context is kept, so no common request map is built here.
     */
    private BaseModel.UserPartnerHomePageModel mUserPartnerHomePageModel;

    public UserPartnerHomePagePresenterImpl(BaseView.UserPartnerHomePageView view) {
        super(view);
        mUserPartnerHomePageModel = new UserPartnerHomePageModelImpl();
    }

    @Override
    public void addFailureResponseBody(String msg, String code) {
        view.onFailureResponseBody(msg, code);
    }

    @Override
    public void getPartnerDetailSuccess(PartnerDetailReturn partnerDetailReturn) {
        view.bindDataSuccess(partnerDetailReturn);
    }

    @Override
    public void getPartnerDetaiById(long partner_id) {
        // The id is forwarded as a long with no range check, so any value, including zero or a
        // negative one, reaches the model.
        mUserPartnerHomePageModel.getBindDataByPartnerId(partner_id, this);
    }
}
