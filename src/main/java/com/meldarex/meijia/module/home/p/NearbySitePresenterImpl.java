/*
 * Fetches the nearby-site list for a city and shows it. getNearbySiteData builds the common
 * request map from the Context the caller passes in, adds city_id, and asks the model. The model
 * reports back through onSuccessResponseBody or addFailureResponseBody, and both forward to the
 * view.
 */
package com.meldarex.meijia.module.home.p;

import android.content.Context;
import android.util.Log;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NearbySiteBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.m.NearbySiteModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;
import java.util.List;

/**
 * 类注释 附近工地实现类
 */

public class NearbySitePresenterImpl extends BasePresenterImpl<BaseView.NearbySiteView> implements BasePresenter.NearbySitePresenter,BaseDataBridge.NearbySiteBridge{

    /**
     * Unlike most presenters here, no Context is stored; each call supplies its own.
     */
    private BaseModel.NearbySiteModel nearbySiteModel;

    public NearbySitePresenterImpl(BaseView.NearbySiteView view){
        super(view);
        this.nearbySiteModel = new NearbySiteModelImpl();
    }

    /**
     * 成功回调
     */
    @Override
    public void onSuccessResponseBody(BaseBean<List<NearbySiteBean>> result) {
        ((BaseView.NearbySiteView) view).nearbySiteData(result);
    }

    @Override
    public void addFailureResponseBody(String error, String info) {
        view.onFailureResponseBody(error,info);
    }

    /**
     * 获取附近工地
     * @param city_id 城市id
     */
    @Override
    public void getNearbySiteData(Context context, int city_id) {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(context);
        // Logs the city id before it is sent.
        Log.e("返回值", "city_id：" + city_id);
        // The int becomes text; for example, 310 becomes "310". No range check is made, so 0 or a
        // negative id is sent as it is.
        map.put("city_id",city_id + "");
        nearbySiteModel.getNearbySiteData(map, this);
    }

}
