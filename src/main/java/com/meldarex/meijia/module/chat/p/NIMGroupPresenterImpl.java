/*
 * Presenter that looks up a chat group for an order: requestNIMGroup gives the order id to its own
 * model with itself as the bridge, and the bridge methods pass the group id, a general failure or
 * a response-body failure straight to the view.
 */
package com.meldarex.meijia.module.chat.p;

import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.chat.contract.NIMGroupContract;
import com.meldarex.meijia.module.chat.m.NIMGroupModelImpl;

public class NIMGroupPresenterImpl extends BasePresenterImpl<NIMGroupContract.NIMGroupView> implements NIMGroupContract.NIMGroupBridge, NIMGroupContract.NIMGroupPresenter {


    private NIMGroupContract.NIMGroupModel groupModel = new NIMGroupModelImpl();

    public NIMGroupPresenterImpl(NIMGroupContract.NIMGroupView view) {
        super(view);
    }

    @Override
    public void addGroup(String groupId) {
        view.onSuccessNIMGroup(groupId);
    }

    /**
     * Two failure paths stay apart: onFailure and addFailureResponseBody reach different view
     * methods.
     */
    @Override
    public void onFailure(String error, String errorType) {
        view.onFailure(error,errorType);
    }



    @Override
    public void addFailureResponseBody(String message, String errorType) {
        view.onFailureResponseBody(message,errorType);
    }

    @Override
    public void requestNIMGroup(String orderId) {
        groupModel.getGroup(orderId, this);
    }


}
