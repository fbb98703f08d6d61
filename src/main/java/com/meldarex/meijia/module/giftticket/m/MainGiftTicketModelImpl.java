/*
 * Fetches the newest coupon list with an HTTP GET, parses the data string with fastjson into
 * NBeanGiftTicket objects and hands only the first one to the presenter. An empty list, an expired
 * login and a request error all go to failedMainGiftTicket with a code and message.
 */
package com.meldarex.meijia.module.giftticket.m;

import com.alibaba.fastjson.JSON;
import com.meldarex.meijia.constant.Constants;
import com.meldarex.meijia.module.Bean.NBaseBean;
import com.meldarex.meijia.module.Bean.NBeanGiftTicket;
import com.meldarex.meijia.module.giftticket.contract.MainGiftTicketContract;
import com.meldarex.meijia.network.Api;
import com.meldarex.meijia.utils.CheckUtil;
import com.meldarex.meijia.utils.CommonResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 首页美家券Model
 */
public class MainGiftTicketModelImpl implements
        MainGiftTicketContract.Model {


    public MainGiftTicketModelImpl() {

    }

    @Override
    public void getMainGiftTicket(RequestParams requestParams,
            final MainGiftTicketContract.Presenter presenter) {

        String url = Api.V14_URL + "/api/activity-coupon/get_new_coupon_list";
        Constants.httpClient.get(url, requestParams, new CommonResponseHandler() {

            @Override
            public void onSuccess(NBaseBean data) {
                String result = data.getData();
                // The data field is expected to hold a JSON array, and JSON.parseArray maps each
                // element to NBeanGiftTicket.
                List<NBeanGiftTicket> giftTicketList = JSON.parseArray(result,
                        NBeanGiftTicket.class);
                if (CheckUtil.isCollectionEmpty(giftTicketList)) {
                    onDataEmpty();
                    return;
                }
                // Only index 0 is used. If the reply holds three tickets, the presenter gets the
                // first and the other two are dropped. The empty check above makes sure index 0
                // exists.
                presenter.addSuccessMainGiftTicket(giftTicketList.get(0));
            }

            @Override
            public void onTokenOverTime() {
                // An expired login is reported as code 401.
                presenter.failedMainGiftTicket(401, "登录过期");
            }

            @Override
            public void onError(int errCode, String errMsg) {
                presenter.failedMainGiftTicket(errCode, errMsg);
            }

            @Override
            public void onDataEmpty() {
                // An empty list is reported as code 202, the same code the read model uses.
                presenter.failedMainGiftTicket(202, "暂无记录");
            }
        });
    }
}
