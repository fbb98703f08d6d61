/*
 * Loads the members of a group. getGroupUserById passes the group id straight to the model, with
 * this presenter as the callback bridge. The model reports back through groupUserSuccess, which
 * forwards to the view, or through addFailureResponseBody, which passes the response text and url
 * to the view. No request map is built here.
 */
package com.meldarex.meijia.module.mine.p;

import com.meldarex.meijia.module.Bean.BeanGroupMembers;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.GroupMemberModelImpl;

public class GroupMemberPresenterImpl extends BasePresenterImpl<BaseView.GroupMemberView> implements BasePresenter.GroupMemberPresenter, BaseDataBridge.GroupMemberBridge {

    private BaseModel.GroupMemberModel groupMemberModel = new GroupMemberModelImpl();

    public GroupMemberPresenterImpl(BaseView.GroupMemberView view) {
        super(view);
    }

    @Override
    public void groupUserSuccess(BeanGroupMembers beanGroupMembers) {
        view.groupUserSuccess(beanGroupMembers);
    }

    @Override
    public void addFailureResponseBody(String response, String url) {
        view.onFailureResponseBody(response, url);
    }

    @Override
    public void getGroupUserById(String group_id) {
        groupMemberModel.getGroupUserById(group_id, this);
    }
}
