/*
 * Fetches account information for a transfer screen. getAccountMsg sends the common request
 * parameters to a TransferAccountsModelImpl and passes this presenter as the callback, and the
 * bridge methods forward a success or failure to the view.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.AccountMsg;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.mine.contract.TransferAccountsContract;
import com.meldarex.meijia.module.mine.m.TransferAccountsModelImpl;
import com.meldarex.meijia.utils.Tool;

public class TransferAccountsPresenterImpl extends BasePresenterImpl<TransferAccountsContract.TransferAccountsView> implements
        TransferAccountsContract.TransferAccountsPresenter, TransferAccountsContract.TransferAccountsBridge {

    /**
     * Used only to build the common request map on each call.
     */
    private Context mContext;
    private TransferAccountsContract.TransferAccountsModel mTransferAccountsModel;

    public TransferAccountsPresenterImpl(TransferAccountsContract.TransferAccountsView view, Context context) {
        super(view);
        mContext = context;
        mTransferAccountsModel = new TransferAccountsModelImpl();
    }

    @Override
    public void addFailureResponseBody(String msg, String code) {
        view.onFailureResponseBody(msg, code);
    }

    @Override
    public void accountMsgSuccess(AccountMsg data) {
        view.accountMsgSuccess(data);
    }

    @Override
    public void getAccountMsg() {
        // No extra query keys are added, so the request carries exactly what the common map holds.
        mTransferAccountsModel.getAccountMsg(Tool.getInstance().getCommonRequestMap(mContext), this);
    }

}
