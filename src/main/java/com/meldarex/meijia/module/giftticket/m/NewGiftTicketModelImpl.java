/*
 * Fetches one page of gift tickets with an HTTP GET, parses the data string with fastjson and
 * hands the whole list to the presenter. An empty list, an expired login and a request error all
 * go to onFailedGiftTicketList with a code and message.
 */
package com.meldarex.meijia.module.giftticket.m;

import com.alibaba.fastjson.JSON;
import com.meldarex.meijia.constant.Constants;
import com.meldarex.meijia.module.Bean.NBaseBean;
import com.meldarex.meijia.module.Bean.NBeanGiftTicket;
import com.meldarex.meijia.module.giftticket.contract.NewGiftTicketContract;
import com.meldarex.meijia.network.Api;
import com.meldarex.meijia.utils.CheckUtil;
import com.meldarex.meijia.utils.CommonResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 美家券列表Model实现类
 * 
 */
public class NewGiftTicketModelImpl implements NewGiftTicketContract.Model {

    public NewGiftTicketModelImpl() {

    }

    @Override
    public void getGiftTicketList(RequestParams requestParams,
            final NewGiftTicketContract.Presenter presenter) {

        // This is the same endpoint MainGiftTicketModelImpl calls. Here the full list is kept
        // instead of its first element.
        String url = Api.V14_URL + "/api/activity-coupon/get_new_coupon_list";
        Constants.httpClient.get(url, requestParams, new CommonResponseHandler() {

            @Override
            public void onSuccess(NBaseBean data) {
                String result = data.getData();
                List<NBeanGiftTicket> giftTicketList = JSON.parseArray(result,
                        NBeanGiftTicket.class);
                if (CheckUtil.isCollectionEmpty(giftTicketList)) {
                    onDataEmpty();
                    return;
                }
                // Paging comes only from the page and limit values the caller put into
                // requestParams. This method adds none.
                presenter.addSuccessGiftTicketList(giftTicketList);
            }

            @Override
            public void onTokenOverTime() {
                presenter.onFailedGiftTicketList(401, "登录过期");
            }

            @Override
            public void onError(int errCode, String errMsg) {
                presenter.onFailedGiftTicketList(errCode, errMsg);
            }

            @Override
            public void onDataEmpty() {
                // Code 202 marks an empty page, and the fragment uses it to tell the end of paging
                // apart from real failures.
                presenter.onFailedGiftTicketList(202, "暂无记录");
            }
        });
    }
}
