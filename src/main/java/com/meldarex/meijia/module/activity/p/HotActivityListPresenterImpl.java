/*
 * Connects the hot-activity list view to its model: requestActivityList forwards parameters to the
 * model with this presenter as the callback, and the model's success or failure calls are relayed
 * unchanged to the view.
 */
package com.meldarex.meijia.module.activity.p;

import com.meldarex.meijia.module.Bean.BeanHotActivity;
import com.meldarex.meijia.module.activity.contract.HotActivityListContract;
import com.meldarex.meijia.module.activity.m.HotActivityListModelImpl;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 热门活动列表
 */

public class HotActivityListPresenterImpl extends BasePresenterImpl<HotActivityListContract.View>
        implements HotActivityListContract.Presenter {

    /**
     * Created in the constructor, so each presenter owns its own model instance.
     */
    private HotActivityListContract.Model mModel;

    public HotActivityListPresenterImpl(HotActivityListContract.View view) {
        super(view);

        mModel = new HotActivityListModelImpl();
    }

    @Override
    public void requestActivityList(RequestParams requestParams) {
        // Passing this makes the model's asynchronous result come back through successActivityList
        // or failedActivityList.
        mModel.getActivityList(requestParams, this);
    }

    @Override
    public void failedActivityList(int errCode, String errMsg) {
        view.onFiledActivityList(errCode, errMsg);
    }

    @Override
    public void successActivityList(List<BeanHotActivity> hotActivityList) {
        view.onSuccessActivityList(hotActivityList);
    }
}
