/*
 * Loads the message list. getMsgInfor sends the common request map, built from the stored context,
 * to the model with this presenter as callback. The model answers through onSuccessResponseBody,
 * which hands the message data to the view, or through addFailureResponseBody with a message and
 * code.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.MsgBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.ChatListModelImpl;
import com.meldarex.meijia.utils.Tool;

public class ChatListPresenterImpl extends BasePresenterImpl<BaseView.ChatListView>
        implements BasePresenter.ChatListPresenter, BaseDataBridge.ChatListBridge {
    private BaseModel.ChatListModel chatListModel;
    private Context mContext;

    /**
     * The context given here is the only source for the request map later, since getMsgInfor takes
     * no arguments.
     */
    public ChatListPresenterImpl(BaseView.ChatListView mView,Context context) {
        super(mView);
        this.mContext = context;
        chatListModel = new ChatListModelImpl();
    }

    @Override
    public void onSuccessResponseBody(BaseBean<MsgBean> data) {
        ((BaseView.ChatListView)view).messageResult(data);
    }

    @Override
    public void addFailureResponseBody(String msg, String code) {
        view.onFailureResponseBody(msg, code);
    }

    @Override
    public void getMsgInfor() {
        // No keys are added, so the request carries only what the common map holds.
        chatListModel.getMsgData(Tool.getInstance().getCommonRequestMap(mContext),this);
    }
}
