/*
 * Declares the roles for marking a gift ticket as read: the view calls its presenter, the
 * presenter passes request parameters to the model, and the model reports the outcome back through
 * the presenter.
 */
package com.meldarex.meijia.module.giftticket.contract;

import com.loopj.android.http.RequestParams;

/**
 * 美家券设置成已读contract
 * 
 */
public interface GiftTicketReadContract {

    interface Model {

        /**
         * The presenter is passed in so the asynchronous result can be routed back to it.
         */
        void readGiftTicket(RequestParams params,
                Presenter presenter);
    }

    interface View {

        void onSuccessReadGiftTicket(String result);

        void onFailedReadGiftTicket(int errCode, String errMsg);
    }

    interface Presenter {

        void requestReadGiftTicket(RequestParams params);

        void addSuccessReadGiftTicket(String result);

        void failedReadGiftTicket(int errCode, String errMsg);
    }
}
