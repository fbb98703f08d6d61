/*
 * Presenter for posting group info: postGroupInfo sends the parameters to a model created with the
 * presenter and passes itself as the bridge, and the bridge callbacks forward the result code or
 * the failure message and error type to the view unchanged.
 */
package com.meldarex.meijia.module.chat.p;

import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.chat.contract.NIMPostGroupInfoContract;
import com.meldarex.meijia.module.chat.m.NIMPostGroupInfoModelImpl;
import com.loopj.android.http.RequestParams;

public class NIMGroupInfoPresenterImpl extends BasePresenterImpl<NIMPostGroupInfoContract.NIMPostGroupInfoView> implements NIMPostGroupInfoContract.NIMPostGroupInfoPresenter, NIMPostGroupInfoContract.NIMPostGroupInfoBridge {


    private NIMPostGroupInfoContract.NIMPostGroupInfoModel groupInfoModel = new NIMPostGroupInfoModelImpl();

    public NIMGroupInfoPresenterImpl(NIMPostGroupInfoContract.NIMPostGroupInfoView view) {
        super(view);
    }

    @Override
    public void postGroupInfoSuccess(int code) {
        view.onSuccessGroupInfo(code);
    }

    @Override
    public void addFailureResponseBody(String message, String errorType) {
        view.onFailureResponseBody(message,errorType);
    }


    @Override
    public void postGroupInfo(RequestParams params) {
        // The presenter also serves as the model's bridge, which is why it implements both
        // contract interfaces.
        groupInfoModel.postGroupInfo(params,this);
    }
}
