/*
 * Names the view, model, bridge and presenter roles for changing a renovation order. Each one is
 * empty here, so the view and bridge offer only what BaseView and BaseDataBridge declare.
 */
package com.meldarex.meijia.module.mine.contract;

import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseView;

public interface ChangeRenovationOrderContract {
    interface ChangeRenovationOrderView extends BaseView {

    }

    interface ChangeRenovationOrderModel {



    }

    interface ChangeRenovationOrderBridge extends BaseDataBridge{



    }

    interface ChangeRenovationOrderPresenter {



    }
}
