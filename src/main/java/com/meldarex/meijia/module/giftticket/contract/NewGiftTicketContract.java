/*
 * Declares the model, view and presenter roles for loading a page of gift tickets. The model
 * reports a parsed list or a failure code back through the presenter, which forwards it to the
 * view.
 */
package com.meldarex.meijia.module.giftticket.contract;

import com.meldarex.meijia.module.Bean.NBeanGiftTicket;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 美家券列表contract
 */
public interface NewGiftTicketContract {

    interface Model {

        void getGiftTicketList(RequestParams requestParams,
                Presenter presenter);
    }

    interface View {

        void onSuccessGiftTicketList(List<NBeanGiftTicket> result);

        void onFailedGiftTicketList(int errCode, String errMsg);
    }

    interface Presenter {

        void requestGiftTicketList(RequestParams requestParams);

        void addSuccessGiftTicketList(List<NBeanGiftTicket> result);

        /**
         * Unlike the other contracts, the presenter's failure callback has the same name as the
         * view's.
         */
        void onFailedGiftTicketList(int errCode, String errMsg);
    }
}
