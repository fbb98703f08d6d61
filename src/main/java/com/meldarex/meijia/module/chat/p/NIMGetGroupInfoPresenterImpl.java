/*
 * Presenter for fetching group info: it hands request parameters to a model it creates itself,
 * passing itself along so results can come back, then relays either the string list or the failure
 * message and error type to the view unchanged.
 */
package com.meldarex.meijia.module.chat.p;

import com.meldarex.meijia.module.chat.contract.NIMBasePresenter;
import com.meldarex.meijia.module.chat.contract.NIMGetGroupInfoContract;
import com.meldarex.meijia.module.chat.m.NIMGetGroupInfoModelImpl;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class NIMGetGroupInfoPresenterImpl extends NIMBasePresenter<NIMGetGroupInfoContract.NIMViewGroupInfoView> implements NIMGetGroupInfoContract.NIMGetGroupInfoPresenter{

    private NIMGetGroupInfoContract.NIMGetGroupInfoModel getGroupInfoModel = new NIMGetGroupInfoModelImpl();

    public NIMGetGroupInfoPresenterImpl(NIMGetGroupInfoContract.NIMViewGroupInfoView view){
        super(view);
    }

    @Override
    public void getGroupInfo(RequestParams params) {
        // Passing this presenter lets the model report its outcome back through the methods below.
        getGroupInfoModel.getGroupInfo(params,this);
    }

    @Override
    public void addGroupInfo(List<String> list) {
        view.onGetGroupInfo(list);
    }

    @Override
    public void addFailureResponseBody(String message, String errorType) {
        view.onFailureResponseBody(message,errorType);
    }
}
