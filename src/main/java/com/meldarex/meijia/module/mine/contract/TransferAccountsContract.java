/*
 * Declares how account details are loaded for the transfer accounts screen. The presenter's
 * getAccountMsg takes no arguments, and the model sends a request map. The AccountMsg result goes
 * through the bridge to the view's accountMsgSuccess.
 */
package com.meldarex.meijia.module.mine.contract;

import com.meldarex.meijia.module.Bean.AccountMsg;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseView;

import java.util.HashMap;

public interface TransferAccountsContract {
    interface TransferAccountsView extends BaseView {
        void accountMsgSuccess(AccountMsg account);
    }
    interface TransferAccountsModel {
        void getAccountMsg(HashMap<String, String> map, TransferAccountsBridge bridge);
    }
    interface TransferAccountsBridge extends BaseDataBridge{
        void accountMsgSuccess(AccountMsg account);
    }
    interface TransferAccountsPresenter {
        void getAccountMsg();
    }
}
