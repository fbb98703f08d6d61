/*
 * Presenter for the all-renovation-order contract. It gives its view to the base class, builds its
 * model once and keeps the context it is given; it issues no requests of its own.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.mine.contract.AllRenovationOrderContract;
import com.meldarex.meijia.module.mine.m.AllRenovationOrderModelImpl;

public class AllRenovationOrderPresenterImpl extends BasePresenterImpl<AllRenovationOrderContract.AllRenovationOrderView>
        implements AllRenovationOrderContract.AllRenovationOrderBridge, AllRenovationOrderContract.AllRenovationOrderPresenter{

    private AllRenovationOrderModelImpl allRenovationOrderModel = new AllRenovationOrderModelImpl();
    private Context mContext;


    /**
     * The context comes before the view here, the reverse of the change-renovation-order
     * presenter's constructor.
     */
    public AllRenovationOrderPresenterImpl(Context context, AllRenovationOrderContract.AllRenovationOrderView mView) {
        super(mView);
        mContext = context;
    }

    @Override
    public void addFailureResponseBody(String msg, String code) {

    }
}
