/*
 * Loads the message center list. getMsgCenter builds the common request map from the stored
 * context and hands it to the model, passing this presenter as the bridge. The reply comes back
 * through onSuccessResponseBody, which forwards the whole list wrapper to the view. A failure
 * comes back through addFailureResponseBody, whose two strings go to the view in the same order.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.MessageCenterBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.MessageCenterModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;
import java.util.List;

public class MessageCenterPresenterImpl extends BasePresenterImpl<BaseView.MessageCenterView> implements BasePresenter.MessageCenterPresenter, BaseDataBridge.MessageCenterBridge{

    private BaseModel.MessageCenterModel mMessageCenterModel = new MessageCenterModelImpl();
    private Context mContext;
    public MessageCenterPresenterImpl(BaseView.MessageCenterView view, Context mContext) {
        super(view);
        this.mContext = mContext;
    }

    @Override
    public void onSuccessResponseBody(BaseBean<List<MessageCenterBean>> response) {
        view.messageResult(response);
    }

    /**
     * 记载数据失败的时候的回调
     *
     * @param response
     * @param request
     */
    @Override
    public void addFailureResponseBody(String response, String request) {
        view.onFailureResponseBody(response, request);
    }

    @Override
    public void getMsgCenter() {
        HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(mContext);
        // No screen-specific fields are added, so the request carries only the common fields.
        mMessageCenterModel.getMessageCenterData(params, this);
    }
}
