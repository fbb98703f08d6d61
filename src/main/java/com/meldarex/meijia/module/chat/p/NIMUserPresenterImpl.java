/*
 * Presenter that fetches a chat user record: requestNIMUser passes the account and user token to
 * its own model with itself as the bridge, and the bridge methods forward the resulting
 * NIMUserBean or either kind of failure to the view unchanged.
 */
package com.meldarex.meijia.module.chat.p;

import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.chat.bean.NIMUserBean;
import com.meldarex.meijia.module.chat.contract.NIMUserContract;
import com.meldarex.meijia.module.chat.m.NIMUserModelImpl;

public class NIMUserPresenterImpl extends BasePresenterImpl<NIMUserContract.NIMUserView> implements NIMUserContract.NIMUserBridge,NIMUserContract.NIMUserPresenter {

    private NIMUserContract.NIMUserModel userModel = new NIMUserModelImpl();

    public NIMUserPresenterImpl(NIMUserContract.NIMUserView view) {
        super(view);
    }

    @Override
    public void addNimUser(NIMUserBean bean) {
        view.onSuccessNIMUser(bean);
    }

    /**
     * This failure goes to the view's matching FailureNimUser, separate from the response-body
     * failure path below.
     */
    @Override
    public void FailureNimUser(String message, String errorType) {
        view.FailureNimUser(message,errorType);
    }

    @Override
    public void addFailureResponseBody(String message, String errorType) {
        view.onFailureResponseBody(message,errorType);
    }

    @Override
    public void requestNIMUser(String account, String userToken) {
        userModel.getNIMUser(account,userToken,this);
    }

}
