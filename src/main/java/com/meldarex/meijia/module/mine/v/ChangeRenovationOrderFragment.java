/*
 * Change-order (added items) stage of a renovation order. It fills the hooks of the shared
 * RenovationOrderStageFragment with the title 变更单, the alter_payment stage of the order data, the
 * change_material_price amount as text and a cashier source of -1.
 */
package com.meldarex.meijia.module.mine.v;

import com.meldarex.meijia.module.Bean.ItemRenovationOrder;
import com.meldarex.meijia.module.Bean.RenovationOrderBean;
import com.meldarex.meijia.module.Bean.TypeAll;
import com.meldarex.meijia.module.mine.contract.ChangeRenovationOrderContract;

/**
 * 装修订单-变更单(增项)：支付状态
 */
public class ChangeRenovationOrderFragment extends RenovationOrderStageFragment
        implements ChangeRenovationOrderContract.ChangeRenovationOrderView {

    @Override
    protected String getStageTitle() {
        return "变更单";
    }

    @Override
    protected ItemRenovationOrder getStage(RenovationOrderBean data) {
        // Reads the alter_payment part of the order response as this tab's payment stage.
        return data.getAlter_payment();
    }

    @Override
    protected int getCashierFrom() {
        return -1;
    }

    @Override
    protected String getStageMoney(TypeAll all) {
        return String.valueOf(all.getChange_material_price());
    }
}
