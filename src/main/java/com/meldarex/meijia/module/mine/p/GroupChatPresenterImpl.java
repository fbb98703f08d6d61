/*
 * Fetches the order data linked to a group id. groupOrderById passes the id and this presenter, as
 * the bridge, straight to the model. A successful reply arrives at groupChatSuccess, which hands
 * the order to the view's groupOrderSuccess. No request map or common fields are built here.
 */
package com.meldarex.meijia.module.mine.p;

import com.meldarex.meijia.module.Bean.NBeanHXGroupOrder;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.GroupChatModelImpl;

public class GroupChatPresenterImpl extends BasePresenterImpl<BaseView.GroupChatView> implements BasePresenter.GroupChatPresenter, BaseDataBridge.GroupChatBridge {
    private BaseModel.GroupChatModel groupChatModel = new GroupChatModelImpl();

    public GroupChatPresenterImpl(BaseView.GroupChatView view) {
        super(view);
    }

    @Override
    public void groupChatSuccess(NBeanHXGroupOrder groupOrder) {
        view.groupOrderSuccess(groupOrder);
    }


    @Override
    public void addFailureResponseBody(String response, String url) {

    }

    @Override
    public void groupOrderById(String group_id) {
        groupChatModel.getGroupOrderData(group_id, this);
    }
}
