/*
 * Links a shopping-mall page view to BasePresenterImpl, which receives the view through the
 * constructor. Each presenter creates its own ShoppingMallModelImpl and holds it in a final field
 * typed by the model interface.
 */
package com.meldarex.meijia.module.shoppingmall.p;

import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.shoppingmall.m.ShoppingMallModelImpl;

public class ShoppingMallPresenterImpl extends BasePresenterImpl<BaseView.ShoppingPagePageView> implements BasePresenter.ShoppingMallPresenter {
    private final BaseModel.ShoppingMallModel shoppingMallModel = new ShoppingMallModelImpl();

    public ShoppingMallPresenterImpl(BaseView.ShoppingPagePageView shoppingPagePageView) {
        super(shoppingPagePageView);
    }
}
