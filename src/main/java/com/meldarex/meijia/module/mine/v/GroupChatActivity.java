/*
 * Runs a group conversation on top of the shared chat screen. actionStart puts a serialized
 * BeanConsultionPager into the intent, getChatTargetId reads its chat_group_id as the chat target,
 * and isGroupChat marks the chat as a group. When the base reports the chat ready, a members
 * button appears and the presenter is asked for the order tied to the group. groupOrderSuccess
 * then reuses the header rows to show the address, the detail address and the step name.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BeanConsultionPager;
import com.meldarex.meijia.module.Bean.NBeanHXGroupOrder;
import com.meldarex.meijia.module.Bean.NBeanHXOrder;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.p.GroupChatPresenterImpl;

/**
 * 订单服务群聊（环信群组）：群组id 在传入的 BeanConsultionPager 的 chat_group_id 里；
 * 顶部显示该群对应订单的地址和当前装修阶段，"群成员"打开 GroupMemberActivity
 */
public class GroupChatActivity extends ChatActivity implements BaseView.GroupChatView {

    /**
     * The same key writes the pager in actionStart and reads it in getChatTargetId, so the two
     * must stay in step.
     */
    public static final String EXTRA_CONSULTION_PAGER = "consultionpager";

    private BasePresenter.GroupChatPresenter groupChatPresenter;

    public static void actionStart(Context context, BeanConsultionPager consultionPager) {
        Intent intent = new Intent(context, GroupChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_CONSULTION_PAGER, consultionPager);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected String getChatTargetId() {
        BeanConsultionPager pager = (BeanConsultionPager) getIntent().getSerializableExtra(EXTRA_CONSULTION_PAGER);
        return pager.getChat_group_id();
    }

    @Override
    protected boolean isGroupChat() {
        return true;
    }

    @Override
    protected void onChatReady() {
        setChatTitle("群聊");
        TextView tvMembers = (TextView) findViewById(R.id.tv_service_chat_members);
        tvMembers.setVisibility(View.VISIBLE);
        tvMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mUserId, inherited from the chat base, is passed both to the member list and to
                // groupOrderById below.
                GroupMemberActivity.actionStart(GroupChatActivity.this, mUserId);
            }
        });
        groupChatPresenter = new GroupChatPresenterImpl(this);
        groupChatPresenter.groupOrderById(mUserId);
    }

    @Override
    public void groupOrderSuccess(NBeanHXGroupOrder nBeanHXGroupOrder) {
        // isDestroy drops a reply that arrives after the activity is gone, and a missing order
        // leaves the header hidden.
        if (isDestroy || nBeanHXGroupOrder == null || nBeanHXGroupOrder.getOrder() == null) {
            return;
        }
        NBeanHXOrder order = nBeanHXGroupOrder.getOrder();
        llDesigner.setVisibility(View.VISIBLE);
        // The image is hidden because the header describes an order rather than a person; the
        // three text rows carry the address, the detail address and the current step.
        ivDesigner.setVisibility(View.GONE);
        tvDesignerName.setText(order.getAddress());
        tvDesignerTitle.setText(order.getDetail_address());
        tvDesignerInfo.setText(order.getStep_name());
    }
}
