/*
 * Shows a message list through PartnerMessageAdapter and opens a chat screen for the tapped row,
 * which it looks up in ContactMgr's local contacts. Creation pulls unread data into ContactMgr,
 * builds the adapter, toggles the empty-list tip and registers a receiver for contact refresh
 * broadcasts. The receiver, onResume and the mark-all-read button each just redraw the list. On
 * destroy the receiver is unregistered and ContactMgr saves its contacts.
 */
package com.meldarex.meijia.module.mine.v;

import com.meldarex.meijia.module.Bean.NBeanAvatar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.easemob.chat.EMChatManager;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.PartnerMessageAdapter;
import com.meldarex.meijia.manager.ContactMgr;
import com.meldarex.meijia.module.Bean.BeanConsultionPager;
import com.meldarex.meijia.module.Bean.LocalContact;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.utils.RxBindingUtils;

public class PartnerMessageActivity extends BaseActivity implements RxBindingUtils.RxBindingView, AdapterView.OnItemClickListener {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_ignore_unread_msg)
    Button mBtnIgnoreUnReadMsg;
    @Bind(R.id.listView_message)
    ListView mListView;
    private PartnerMessageAdapter mAdapter;
    @Bind(R.id.tv_no_message_tip)
    TextView tv_no_message_tip;//提示

    @Override
    protected int getLayoutId() {
        return R.layout.activity_partner_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        // bindData creates mAdapter, so the click handlers set up in initView rely on it finishing
        // inside onCreate before any tap arrives.
        bindData();
    }

    @Override
    protected void initView() {
        RxBindingUtils.clicks(mIvBack,this);
        RxBindingUtils.clicks(mBtnIgnoreUnReadMsg,this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);  //activity切换动画设置
                break;

            case R.id.tv_ignore_unread_msg:
                // 设置所有会话为已读
                EMChatManager.getInstance().markAllConversationsAsRead();
                // Redraws the rows so they pick up the read state just set in the chat manager.
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void bindData() {
        // Pulls unread messages into ContactMgr before the adapter and the empty-tip check below
        // are set up.
        ContactMgr.getInstance(this).addUnreadMessageFromHX();

        MobclickAgent.onEvent(this, "view_partner_message_box");
        mAdapter = new PartnerMessageAdapter(this);
        // The adapter also gets the tip view; here the tip is shown when the adapter starts with
        // zero rows and hidden otherwise.
        mAdapter.settip(tv_no_message_tip);
        if (tv_no_message_tip != null) {
            if (mAdapter.getCount() == 0)
                tv_no_message_tip.setVisibility(View.VISIBLE);
            else
                tv_no_message_tip.setVisibility(View.GONE);
        }

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // Any broadcast with action broadcast_contact_refresh redraws the list; this registration
        // is paired with unregisterReceiver in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast_contact_refresh");
        registerReceiver(mReceiver, intentFilter);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes ContactMgr's local contact list directly, so the adapter's rows must
        // follow that list's order.
        LocalContact localContact = ContactMgr.getInstance(this).getLocalContacts().get(i);
        if (!localContact.is_group) {
            // The ids mjbang and xiaomei both open ChatActivity with the id as userId; every other
            // single contact goes to UserChatActivity.
            if (localContact.HX_ID.equals("mjbang")) {
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("userId", "mjbang");
                intent.putExtra("chat_activity", "来源消息列表页面");
                startActivity(intent);
            } else if (localContact.HX_ID.equals("xiaomei")){
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("userId", "xiaomei");
                intent.putExtra("chat_activity", "来源消息列表页面");
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, UserChatActivity.class);
                Bundle bundle = new Bundle();
                BeanConsultionPager consultionPager = new BeanConsultionPager();
                consultionPager.setPartner_hx_id(localContact.HX_ID);
                consultionPager.setName(localContact.Name);
                // Partner_ID and Member_ID are copied only when non-null and non-empty, so a
                // contact without them leaves those pager fields unset.
                if (localContact.Partner_ID != null && !localContact.Partner_ID.equals(""))
                    consultionPager.setId(Long.parseLong(localContact.Partner_ID));
                if (localContact.Member_ID != null && !localContact.Member_ID.equals(""))
                    consultionPager.setMemberId(localContact.Member_ID);
                NBeanAvatar beanAvatar = new NBeanAvatar();
                beanAvatar.setUrl(localContact.Head);
                consultionPager.setAvatar(beanAvatar);

                // The pager is wrapped in a Bundle that is stored under the same long key as the
                // extra name, so the extra holds a Bundle, not the pager itself.
                bundle.putSerializable("com.easemob.helpdeskdemo.activity.UserChatActivity.consultionpager", consultionPager);
                intent.putExtra("com.easemob.helpdeskdemo.activity.UserChatActivity.consultionpager", bundle);

                startActivity(intent);
            }

        } else {
            // Group rows pass only the group's id, taken from HX_ID, to GroupChatActivity.
            BeanConsultionPager consultionPager2 = new BeanConsultionPager();
            consultionPager2.setChat_group_id(localContact.HX_ID);
            GroupChatActivity.actionStart(this, consultionPager2);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes rows on each return to the screen, such as after closing a chat opened from
        // this list.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from bindData; saveContact then persists ContactMgr's contacts.
        unregisterReceiver(mReceiver);

        ContactMgr.getInstance(this).saveContact();
    }
}
