/*
 * Binds the renderings page view through the base class and creates a RenderingsModelImpl; it
 * declares no request or callback methods of its own.
 */
package com.meldarex.meijia.module.renderings.p;

import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.renderings.m.RenderingsModelImpl;

public class RenderingsPresenterImpl extends BasePresenterImpl<BaseView.RenderingsPageView>
        implements BasePresenter.RenderingsPresenter {

    /**
     * Final, so it is assigned once in the constructor and never replaced.
     */
    private final BaseModel.RenderingsModel renderingsModel;
    public RenderingsPresenterImpl(BaseView.RenderingsPageView view) {
        super(view);
        this.renderingsModel = new RenderingsModelImpl();
    }
}
