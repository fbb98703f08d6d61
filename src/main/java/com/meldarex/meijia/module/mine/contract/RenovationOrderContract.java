/*
 * Declares how renovation order data is loaded. The presenter's getOrderMsg takes no arguments,
 * and the model takes a request map. The model reports one RenovationOrderBean through the bridge,
 * and the view receives it in getOrderMsgSuccess.
 */
package com.meldarex.meijia.module.mine.contract;

import com.meldarex.meijia.module.Bean.RenovationOrderBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseView;

import java.util.HashMap;

public interface RenovationOrderContract {
    interface RenovationOrderView extends BaseView {
        void getOrderMsgSuccess(RenovationOrderBean order);
    }

    interface RenovationOrderModel {
        void getOrderMsg(HashMap<String, String> map, RenovationOrderBridge bridge);
    }

    interface RenovationOrderBridge extends BaseDataBridge{
        void getOrderMsgSuccess(RenovationOrderBean order);
    }

    interface RenovationOrderPresenter {
        void getOrderMsg();
    }
}
