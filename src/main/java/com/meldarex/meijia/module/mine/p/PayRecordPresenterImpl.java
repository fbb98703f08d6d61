/*
 * Fetches a page of the user's payment records and passes the list or an error to the view, using
 * the PayRecordContract interfaces for view, model and bridge. getPayRecord adds paging to the
 * common request map. The model answers through payRecordSuccess or addFailureResponseBody.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.PayRecordBean;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.mine.contract.PayRecordContract;
import com.meldarex.meijia.module.mine.m.PayRecordModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;
import java.util.List;

public class PayRecordPresenterImpl extends BasePresenterImpl<PayRecordContract.PayRecordView>
        implements PayRecordContract.PayRecordPresenter, PayRecordContract.PayRecordBridge {

    private PayRecordContract.PayRecordModel payRecordModel = new PayRecordModelImpl();

    private Context mContext;

    public PayRecordPresenterImpl(Context context, PayRecordContract.PayRecordView view) {
        super(view);
        mContext = context;
    }

    //支付记录
    @Override
    public void getPayRecord(int page, int size) {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        // The caller's size goes out under the key limit. For example, page 2 with size 20 gives
        // page "2" and limit "20".
        map.put("page", page + "");
        map.put("limit", size + "");
        payRecordModel.getPayRecord(map, this);
    }

    @Override
    public void payRecordSuccess(List<PayRecordBean> payRecordBeanList) {
        // The list arrives already unwrapped, not inside a BaseBean.
        view.payRecordSuccess(payRecordBeanList);
    }

    @Override
    public void addFailureResponseBody(String errMsg, String errCode) {
        view.onFailureResponseBody(errMsg, errCode);
    }
}
