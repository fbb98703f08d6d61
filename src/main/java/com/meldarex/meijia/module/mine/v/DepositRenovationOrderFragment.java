/*
 * Fills in the deposit stage for the shared stage page: its title, the deposit part of the order,
 * the cashier source and first_amount as the total. Once the stage has loaded, it asks the
 * presenter for the branches in the member's city. branchInforSuccess receives them and shows the
 * branch list only when there is at least one.
 */
package com.meldarex.meijia.module.mine.v;

import android.view.View;

import com.meldarex.meijia.activity.orders.OrderCashierActivity;
import com.meldarex.meijia.adapter.BranchAdapter;
import com.meldarex.meijia.module.Bean.BranchBean;
import com.meldarex.meijia.module.Bean.ItemRenovationOrder;
import com.meldarex.meijia.module.Bean.RenovationOrderBean;
import com.meldarex.meijia.module.Bean.TypeAll;
import com.meldarex.meijia.module.mine.contract.DepositRenovationOrderContract;
import com.meldarex.meijia.module.mine.p.DepositRenovationOrderPresenterImpl;

import java.util.List;

/**
 * 装修订单-定金：支付状态和所在城市的门店
 */
public class DepositRenovationOrderFragment extends RenovationOrderStageFragment
        implements DepositRenovationOrderContract.DepositRenovationOrderView {

    /**
     * Created in onStageLoaded, so it stays null until the base class's initData has run once.
     */
    private DepositRenovationOrderContract.DepositRenovationOrderPresenter depositRenovationOrderPresenter;

    @Override
    protected String getStageTitle() {
        return "定金";
    }

    @Override
    protected ItemRenovationOrder getStage(RenovationOrderBean data) {
        return data.getDesposit();
    }

    @Override
    protected int getCashierFrom() {
        return OrderCashierActivity.FROM_DEPOSIT;
    }

    @Override
    protected String getStageMoney(TypeAll all) {
        return all.getFirst_amount();
    }

    @Override
    protected void onStageLoaded() {
        depositRenovationOrderPresenter = new DepositRenovationOrderPresenterImpl(this, getActivity());
        // The city id is turned into a string by adding it to ""; the reply comes back through
        // branchInforSuccess.
        depositRenovationOrderPresenter.getBranchByCityId("" + mSharedPreferMgr.getBeanMemberCityId());
    }

    @Override
    public void branchInforSuccess(List<BranchBean> datas) {
        // A null or empty list leaves lvStageBranch at the visibility the layout gave it.
        if (datas == null || datas.isEmpty()) {
            return;
        }
        lvStageBranch.setVisibility(View.VISIBLE);
        lvStageBranch.setAdapter(new BranchAdapter(getActivity(), datas));
    }
}
