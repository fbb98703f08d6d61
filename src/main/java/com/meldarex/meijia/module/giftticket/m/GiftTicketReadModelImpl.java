/*
 * Sends the mark-as-read request as an HTTP GET and turns each outcome into a presenter callback.
 * A non-empty data string is passed on as success. An empty string, an expired login or any other
 * error is reported through failedReadGiftTicket with a code and message.
 */
package com.meldarex.meijia.module.giftticket.m;

import com.meldarex.meijia.constant.Constants;
import com.meldarex.meijia.module.Bean.NBaseBean;
import com.meldarex.meijia.module.giftticket.contract.GiftTicketReadContract;
import com.meldarex.meijia.network.Api;
import com.meldarex.meijia.utils.CheckUtil;
import com.meldarex.meijia.utils.CommonResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 美家券设置成已读model
 * 
 */
public class GiftTicketReadModelImpl implements
        GiftTicketReadContract.Model {

    public GiftTicketReadModelImpl() {

    }

    @Override
    public void readGiftTicket(RequestParams params,
            final GiftTicketReadContract.Presenter presenter) {

        String url = Api.V14_URL + "/api/activity-coupon/set-coupon-read";

        Constants.httpClient.get(url, params, new CommonResponseHandler() {

            @Override
            public void onSuccess(NBaseBean data) {
                String readResult = data.getData();
                // An empty data string counts as no record, and onDataEmpty reports it as code
                // 202, so the presenter never receives an empty success.
                if (CheckUtil.isStringEmpty(readResult)) {
                    onDataEmpty();
                    return;
                }
                presenter.addSuccessReadGiftTicket(readResult);
            }

            @Override
            public void onTokenOverTime() {
                // A token timeout becomes code 401, so it reaches the view like any other failure
                // code.
                presenter.failedReadGiftTicket(401, "登录过期");
            }

            @Override
            public void onError(int errCode, String errMsg) {
                presenter.failedReadGiftTicket(errCode, errMsg);
            }

            @Override
            public void onDataEmpty() {
                // 202 is the code this package uses for an empty result.
                presenter.failedReadGiftTicket(202, "暂无记录");
            }
        });
    }

}
