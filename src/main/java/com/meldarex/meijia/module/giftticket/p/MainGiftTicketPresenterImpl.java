/*
 * Relays the home-page ticket flow. Requests go to a MainGiftTicketModelImpl built in the
 * constructor, and the single ticket or the failure code the model reports is forwarded unchanged
 * to the view inherited from BasePresenterImpl.
 */
package com.meldarex.meijia.module.giftticket.p;

import com.meldarex.meijia.module.Bean.NBeanGiftTicket;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.giftticket.contract.MainGiftTicketContract;
import com.meldarex.meijia.module.giftticket.m.MainGiftTicketModelImpl;
import com.loopj.android.http.RequestParams;

/**
 * 首页美家券Presenter
 */
public class MainGiftTicketPresenterImpl extends BasePresenterImpl<MainGiftTicketContract.View>
        implements MainGiftTicketContract.Presenter {

    private MainGiftTicketContract.Model mModel;

    public MainGiftTicketPresenterImpl(MainGiftTicketContract.View view) {
        super(view);
        mModel = new MainGiftTicketModelImpl();
    }

    @Override
    public void requestMainGiftTicket(RequestParams requestParams) {
        // The presenter passes itself as the callback target for the asynchronous response.
        mModel.getMainGiftTicket(requestParams, this);
    }

    @Override
    public void addSuccessMainGiftTicket(NBeanGiftTicket result) {
        // The model has already reduced the parsed list to its first ticket.
        view.onSuccessMainGiftTicket(result);
    }

    @Override
    public void failedMainGiftTicket(int errCode, String errMsg) {
        view.onFailedMainGiftTicket(errCode, errMsg);
    }
}
