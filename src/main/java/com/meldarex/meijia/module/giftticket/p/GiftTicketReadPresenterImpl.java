/*
 * Relays the mark-as-read flow. Requests go straight to a GiftTicketReadModelImpl that the
 * presenter creates itself. The model's success and failure callbacks are forwarded unchanged to
 * the view field inherited from BasePresenterImpl.
 */
package com.meldarex.meijia.module.giftticket.p;

import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.giftticket.contract.GiftTicketReadContract;
import com.meldarex.meijia.module.giftticket.m.GiftTicketReadModelImpl;
import com.loopj.android.http.RequestParams;

/**
 * 美家券设置成已读——Presenter
 * 
 */
public class GiftTicketReadPresenterImpl extends BasePresenterImpl<GiftTicketReadContract.View>
        implements GiftTicketReadContract.Presenter {

    private GiftTicketReadContract.Model mModel;

    public GiftTicketReadPresenterImpl(GiftTicketReadContract.View view) {
        super(view);
        mModel = new GiftTicketReadModelImpl();
    }

    @Override
    public void requestReadGiftTicket(RequestParams params) {
        // The presenter passes itself so the model can call back addSuccessReadGiftTicket or
        // failedReadGiftTicket when the request finishes.
        mModel.readGiftTicket(params, this);
    }

    @Override
    public void addSuccessReadGiftTicket(String result) {
        view.onSuccessReadGiftTicket(result);
    }

    @Override
    public void failedReadGiftTicket(int errCode, String errMsg) {
        // The error code and message reach the view unchanged, including 401 and 202.
        view.onFailedReadGiftTicket(errCode, errMsg);
    }

}
