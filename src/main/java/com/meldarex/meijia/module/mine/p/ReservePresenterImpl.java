/*
 * Submits a renovation reservation order. postOrder flattens its ten arguments into a string map
 * and posts it through the model. The model calls back postOrderSuccess or addFailureResponseBody
 * on this object, and each result is relayed to the view. No Context is held, and this presenter
 * adds none of the common request parameters.
 */
package com.meldarex.meijia.module.mine.p;

import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.ReserveModelImpl;

import java.util.HashMap;

public class ReservePresenterImpl extends BasePresenterImpl<BaseView.ReserveView> implements BasePresenter.ReservePresenter, BaseDataBridge.ReserveBridge {
    private BaseModel.ReserveModel reserveModel;

    public ReservePresenterImpl(BaseView.ReserveView mView) {
        super(mView);
        reserveModel = new ReserveModelImpl();
    }

    @Override
    public void postOrder(String renovation_time, Integer city_id, String address, String acreage, Integer bedroom_count, Integer sitting_room_count, Integer kitchen_count, Integer bathroom_count, Integer balcony_count, Integer goods_package_id) {
        // Starts from an empty map, so each of the ten keys below is present even when its
        // argument is null.
        HashMap<String, String> params = new HashMap<>();
        params.put("renovation_time", renovation_time);
        // Integers become text by string concatenation, so a null Integer does not throw. For
        // example, a null city_id is sent as the text "null".
        params.put("city_id", city_id + "");
        params.put("address", address);
        params.put("acreage", acreage);
        params.put("bedroom_count", bedroom_count + "");
        params.put("sitting_room_count", sitting_room_count + "");
        params.put("kitchen_count", kitchen_count + "");
        params.put("bathroom_count", bathroom_count + "");
        params.put("balcony_count", balcony_count + "");
        params.put("goods_package_id", goods_package_id + "");
        reserveModel.creatOrderByPost(params, this);
    }


    @Override
    public void postOrderSuccess(NetWorkResult netWorkResult) {
        view.creatOrderResult(netWorkResult);
    }

    @Override
    public void addFailureResponseBody(String msg, String code) {
        view.onFailureResponseBody(msg, code);
    }


}
