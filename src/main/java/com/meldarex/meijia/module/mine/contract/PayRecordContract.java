/*
 * Declares a paged payment record request. The presenter takes a page number and a page size, and
 * the model sends a request map. The List of PayRecordBean comes back through the bridge to the
 * view's payRecordSuccess.
 */
package com.meldarex.meijia.module.mine.contract;

import com.meldarex.meijia.module.Bean.PayRecordBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseView;

import java.util.HashMap;
import java.util.List;

public interface PayRecordContract {
    interface PayRecordView extends BaseView {
        void payRecordSuccess(List<PayRecordBean> records);
    }
    interface PayRecordModel {
        void getPayRecord(HashMap<String, String> map, PayRecordBridge bridge);
    }
    interface PayRecordBridge extends BaseDataBridge{
        void payRecordSuccess(List<PayRecordBean> records);
    }
    interface PayRecordPresenter {
        void getPayRecord(int page, int perpage);
    }
}
