/*
 * Groups the view, model, presenter and bridge roles for the all renovation orders screen. None of
 * them declares its own methods, so the view and bridge carry only what BaseView and
 * BaseDataBridge define.
 */
package com.meldarex.meijia.module.mine.contract;

import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseView;

public interface AllRenovationOrderContract {
    interface AllRenovationOrderView extends BaseView {

    }

    interface AllRenovationOrderModel {



    }

    interface AllRenovationOrderPresenter {



    }

    interface AllRenovationOrderBridge extends BaseDataBridge{



    }
}
