/*
 * Relays the gift ticket list flow. Requests go to a NewGiftTicketModelImpl created in the
 * constructor, and each list or failure the model reports is forwarded unchanged to the view
 * inherited from BasePresenterImpl.
 */
package com.meldarex.meijia.module.giftticket.p;

import com.meldarex.meijia.module.Bean.NBeanGiftTicket;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.giftticket.contract.NewGiftTicketContract;
import com.meldarex.meijia.module.giftticket.m.NewGiftTicketModelImpl;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 美家券列表Presenter
 */
public class NewGiftTicketPresenterImpl extends BasePresenterImpl<NewGiftTicketContract.View>
        implements NewGiftTicketContract.Presenter {

    private NewGiftTicketContract.Model mModel;

    public NewGiftTicketPresenterImpl(NewGiftTicketContract.View view) {
        super(view);
        mModel = new NewGiftTicketModelImpl();
    }

    @Override
    public void requestGiftTicketList(RequestParams requestParams) {
        // The presenter passes itself so the model's callbacks come back here.
        mModel.getGiftTicketList(requestParams, this);
    }

    @Override
    public void addSuccessGiftTicketList(List<NBeanGiftTicket> result) {
        // The result is never empty here, because the model sends an empty list to
        // onFailedGiftTicketList with code 202.
        view.onSuccessGiftTicketList(result);
    }

    @Override
    public void onFailedGiftTicketList(int errCode, String errMsg) {
        view.onFailedGiftTicketList(errCode, errMsg);
    }
}
