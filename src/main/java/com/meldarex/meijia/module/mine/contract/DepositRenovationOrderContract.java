/*
 * Defines how company branch data is loaded by city on the deposit renovation order screen. The
 * presenter takes a city id, and the model takes a request map plus a bridge. The List of
 * BranchBean travels back through the bridge's branchInforSuccess to the view's method of the same
 * name.
 */
package com.meldarex.meijia.module.mine.contract;

import com.meldarex.meijia.module.Bean.BranchBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseView;

import java.util.HashMap;
import java.util.List;

public interface DepositRenovationOrderContract {
    public interface DepositRenovationOrderView extends BaseView{
        /**
         * 获取公司信息成功
         * @param datas
         */
        void branchInforSuccess(List<BranchBean> datas);
    }

    public interface DepositRenovationOrderModel {
        /**
         * 获取公司信息
         *
         * @param map
         * @param bridge
         */
        void getBranchByCityId(HashMap<String, String> map, DepositRenovationOrderBridge bridge);
    }

    public interface DepositRenovationOrderPresenter {
        /**
         * 根据城市id获取公司信息
         */
        void getBranchByCityId(String cityId);
    }

    /**
     * The bridge repeats the view's callback signature, so a presenter that implements it can pass
     * the list straight through.
     */
    public interface DepositRenovationOrderBridge extends BaseDataBridge{
        /**
         * 添加数据
         */
        void branchInforSuccess(List<BranchBean> datas);
    }
}
