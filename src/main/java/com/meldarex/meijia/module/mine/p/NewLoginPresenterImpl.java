/*
 * Only the constructor is declared in this class. It hands the view to the base presenter, stores
 * the context and creates the login model that requests would go through.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.NewLoginModelImpl;

public class NewLoginPresenterImpl extends BasePresenterImpl<BaseView.NewLoginActivityView>
        implements BasePresenter.NewLoginPresenter, BaseDataBridge.NewLoginBridge {

    private BaseModel.NewLoginModel newLoginModel;

    private Context mContext;

    public NewLoginPresenterImpl(BaseView.NewLoginActivityView view, Context mContext) {
        super(view);
        this.mContext = mContext;
        // Each presenter instance gets its own new model instance.
        newLoginModel = new NewLoginModelImpl();
    }


}
