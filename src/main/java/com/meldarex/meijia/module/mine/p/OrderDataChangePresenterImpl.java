/*
 * Sends edited order data to the server and passes the result or an error back to the view. The
 * data covers city, address, area, room counts and package. postOrderEdit flattens its arguments
 * into the common request map as text. The model posts that map with this presenter as the bridge,
 * and OrderEditSuccess or addFailureResponseBody forwards the answer.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.OrderDataChangeModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;

public class OrderDataChangePresenterImpl extends BasePresenterImpl<BaseView.OrderDataChangeView>
        implements BasePresenter.OrderDataChangePresenter, BaseDataBridge.OrderDataChangeBridge {

    private BaseModel.OrderDataChangeModel orderDataChangeModel = new OrderDataChangeModelImpl();


    public OrderDataChangePresenterImpl(BaseView.OrderDataChangeView view) {
        super(view);
    }

    //修改订单信息
    @Override
    public void postOrderEdit(String id, Integer city_id, String address, String acreage, Integer bedroom_count, Integer sitting_room_count,
                              Integer kitchen_count, Integer bathroom_count, Integer balcony_count, Integer goods_package_id, Context context) {
        // The Context comes with each call, because this presenter keeps none.
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(context);
        map.put("id", id);
        // Integer values become text by concatenation. So 3 bedrooms becomes "3", and a null
        // Integer becomes the text "null" rather than the key being left out.
        map.put("city_id", city_id + "");
        // String arguments are put in as they are, so a null address or acreage is stored as a
        // null map value.
        map.put("address", address);
        map.put("acreage", acreage);
        map.put("bedroom_count", bedroom_count + "");
        map.put("sitting_room_count", sitting_room_count + "");
        map.put("kitchen_count", kitchen_count + "");
        map.put("bathroom_count", bathroom_count + "");
        map.put("balcony_count", balcony_count + "");
        map.put("goods_package_id", goods_package_id + "");
        // Every key above is put unconditionally, so the posted map always holds all ten order
        // fields on top of the common ones.
        orderDataChangeModel.orderEditByPost(map, this);
    }

    //修改订单信息回调
    @Override
    public void OrderEditSuccess(NetWorkResult netWorkResult) {
        view.OrderEditResult(netWorkResult);
    }

    @Override
    public void addFailureResponseBody(String errMsg, String errCode) {
        view.onFailureResponseBody(errMsg, errCode);
    }
}
