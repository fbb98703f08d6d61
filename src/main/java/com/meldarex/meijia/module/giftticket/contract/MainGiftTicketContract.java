/*
 * Declares the model, view and presenter roles for loading the home-page gift ticket, where the
 * model's result returns through the presenter to the view.
 */
package com.meldarex.meijia.module.giftticket.contract;

import com.meldarex.meijia.module.Bean.NBeanGiftTicket;
import com.loopj.android.http.RequestParams;

/**
 * 首页美家券contract
 */
public interface MainGiftTicketContract {

    interface Model {

        void getMainGiftTicket(RequestParams requestParams,
                Presenter presenter);
    }

    interface View {

        /**
         * Receives one ticket rather than a list, because the model passes on only the first
         * parsed entry.
         */
        void onSuccessMainGiftTicket(NBeanGiftTicket result);

        void onFailedMainGiftTicket(int errCode, String errMsg);
    }

    interface Presenter {

        void requestMainGiftTicket(RequestParams requestParams);

        void addSuccessMainGiftTicket(NBeanGiftTicket result);

        void failedMainGiftTicket(int errCode, String errMsg);
    }
}
