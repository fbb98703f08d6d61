/*
 * Fetches the experience-hall home list for a NewExperienceHomeView. getNewExperienceHome passes
 * the caller's RequestParams to NewExperienceHomeModelImpl with this presenter as the bridge. The
 * model replies either through addNewRendering, which hands the BeanExperienceHome list to the
 * view's onSuccessHotRenderings, or through addFailureResponseBody with a message and an
 * error-type code such as NO_MORE_DATA or network_error.
 */
package com.meldarex.meijia.module.renderings.p;

import com.meldarex.meijia.module.Bean.BeanExperienceHome;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.renderings.m.NewExperienceHomeModelImpl;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class NewExperienceHomePresenterImpl extends BasePresenterImpl<BaseView.NewExperienceHomeView>
        implements  BasePresenter.NewExperienceHomePresenter, BaseDataBridge.NewExperienceHomegInfo {

    private NewExperienceHomeModelImpl renderingsModel ;

    public NewExperienceHomePresenterImpl(BaseView.NewExperienceHomeView view) {
        super(view);
        this.renderingsModel = new NewExperienceHomeModelImpl();
    }

    @Override
    public void addNewRendering(List<BeanExperienceHome> designList) {
        view.onSuccessHotRenderings(designList);
    }

    @Override
    public void addFailureResponseBody(String message, String errorType) {
        view.onFailureResponseBody(message, errorType);
    }

    @Override
    public void getNewExperienceHome(RequestParams params) {
        renderingsModel.getRenderingList(params,this);
    }
}
