/*
 * Chat presenter that fetches designer information. designerInfor asks the model with this
 * presenter as callback, and designerInfoSuccess passes the result to the view.
 */
package com.meldarex.meijia.module.mine.p;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanDesignerInfo;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.ChatModelImpl;

/**
 * 聊天的P
 */
public class ChatPresenterImpl extends BasePresenterImpl<BaseView.ChatView> implements BasePresenter.ChatPresenter, BaseDataBridge.ChatBridge {

    private BaseModel.ChatModel chatModel = new ChatModelImpl();

    public ChatPresenterImpl(BaseView.ChatView mView) {
        super(mView);
    }

    @Override
    public void addFailureResponseBody(String msg, String code) {

    }

    @Override
    public void designerInfor() {
        // Only the callback is passed: no context or parameter map, unlike most presenters in this
        // package.
        chatModel.designerInfoByPost(this);
    }

    @Override
    public void designerInfoSuccess(BaseBean<NBeanDesignerInfo> data) {
        ((BaseView.ChatView)view).getDesignerInforSuccess(data);
    }
}
