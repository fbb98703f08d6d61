/*
 * Fetches one page of the neighbourhood circle list for a city and passes the result or a failure
 * back to the view. The view calls getNeighborhoodCircleInfor. The model runs the request and
 * reports back through this same object, which implements the data bridge. Each bridge callback
 * forwards its argument to the view unchanged.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanNeightborCycle;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.NeighborCycleModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;
import java.util.List;

public class NeighborCyclePresenterImpl extends BasePresenterImpl<BaseView.NeighborCycleView>
        implements BasePresenter.NeighborCyclePresenter, BaseDataBridge.NeighborCycleBridge {

    /**
     * Created once in the constructor and reused for every list request made by this presenter.
     */
    private BaseModel.NeighborCycleModel neighborCycleModel;
    private Context mContext;

    public NeighborCyclePresenterImpl(BaseView.NeighborCycleView view, Context mContext) {
        super(view);
        this.mContext = mContext;
        neighborCycleModel = new NeighborCycleModelImpl();
    }

    //获取邻里圈列表，每页固定10条
    @Override
    public void getNeighborhoodCircleInfor(int page, int limit, int cityid) {
        // Parameters start from the common request map for this context. Page and city are added
        // as text, so page 2 and city 310 become "2" and "310".
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        map.put("page", "" + page);
        map.put("limit", "" + 10);
        map.put("city_id", "" + cityid);
        // Passing this as the bridge means the model answers through neighborhoodCircleResult or
        // addFailureResponseBody below.
        neighborCycleModel.neighborhoodCircleByGet(map, this);
    }

    @Override
    public void neighborhoodCircleResult(BaseBean<List<BeanNeightborCycle>> baseBean) {
        view.circleListSuccess(baseBean);
    }


    @Override
    public void addFailureResponseBody(String errMsg, String errCode) {
        view.onFailureResponseBody(errMsg, errCode);
    }
}
