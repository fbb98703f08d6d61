/*
 * Drives a chat screen's network work: fetching a question list, checking whether a user is
 * blacklisted, checking whether an hx id is online, loading settings detail, updating reply time
 * and setting a blacklist entry. Each request method hands its parameters and this presenter to a
 * UserChatModelImpl, and each bridge method passes the result straight to the matching view
 * method. It holds no Context, so no common request map is added and callers supply every
 * parameter.
 */
package com.meldarex.meijia.module.mine.p;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.CheckBlackUserReturn;
import com.meldarex.meijia.module.Bean.NetWorkInfo;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.UserChatModelImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserChatPresenterImpl extends BasePresenterImpl<BaseView.UserChatView> implements
        BasePresenter.UserChatPresenter, BaseDataBridge.UserChatBrige {


    /**
     * Assigned only in the constructor, so all requests from one presenter share this model.
     */
    private BaseModel.UserChatModel mUserChatModel;

    public UserChatPresenterImpl(BaseView.UserChatView view) {
        super(view);
        mUserChatModel = new UserChatModelImpl();
    }

    @Override
    public void getQuestionListSuccess(List<String> questionDatas) {
        view.getQuestionListSuccess(questionDatas);
    }

    @Override
    public void getCheckIsBlackSuccess(CheckBlackUserReturn checkBlackUserReturn) {
        view.CheckIsBlackSuccess(checkBlackUserReturn);
    }

    @Override
    public void postCheckOnlineSuccess(NetWorkInfo netWorkResult) {
        view.checkOnLineSuccess(netWorkResult);
    }

    @Override
    public void addSettingsDetailData(BaseBean<String> settingsDetailDatas) {
        view.settingDetailSuccess(settingsDetailDatas);
    }

    @Override
    public void updateReplyTimeSuccess() {
        view.updateReplyTimeSuccess();
    }

    @Override
    public void setBlackListSuccess(NetWorkInfo netWorkInfo) {
        view.setBlackUserSuccess(netWorkInfo);
    }

    @Override
    public void addFailureResponseBody(String msg, String code) {
        view.onFailureResponseBody(msg, code);
    }

    @Override
    public void getQuestionListData() {
        mUserChatModel.getQuestionList(this);
    }

    @Override
    public void checkIsBlack(String member_token, String member_hx_id, String block_hx_id) {
        // Only these three keys are sent, and the argument names are mapped to server keys:
        // member_token goes out as user_token and block_hx_id as black_hx_id. A null argument is
        // stored as a null value, because HashMap allows it.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("user_token", member_token);
        paramsMap.put("hx_id", member_hx_id);
        paramsMap.put("black_hx_id", block_hx_id);
        mUserChatModel.getCheckIsBlack(paramsMap, this);
    }

    @Override
    public void checkOnlineByHxId(String hx_id) {
        mUserChatModel.postCheckOnlineByHxId(hx_id, this);
    }

    @Override
    public void requestSettingsDetailInfo(Map<String, String> paramsMap) {
        mUserChatModel.postSettingsDetailInfo(paramsMap, this);
    }

    @Override
    public void updateReplyTime(String user_token, String member_hx_id) {
        mUserChatModel.getupdateReplyTime(user_token, member_hx_id, this);
    }

    @Override
    public void setBlackList(HashMap<String, String> hashMap) {
        // The caller's map is passed through as it is, so it must already hold every key the
        // blacklist request needs.
        mUserChatModel.setBlackListByGet(hashMap, this);
    }


}
