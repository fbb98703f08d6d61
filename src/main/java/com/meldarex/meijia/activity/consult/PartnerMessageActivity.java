/*
 * Lists the user's chat conversations and opens the matching chat screen when a row is tapped.
 * onCreate sets the layout, finds the views, attaches click listeners and then sets up data, in
 * that order, because each later step uses views found by the earlier one. initData loads the
 * contacts, attaches a ContactListAdapter and registers a receiver for
 * "broadcast_contact_refresh"; that receiver, onResume and the mark-all-read button each make the
 * list redraw. onItemClick reads the tapped contact straight from ContactMgr's list by row
 * position, so the adapter rows and that list must stay in the same order.
 */
package com.meldarex.meijia.activity.consult;

import com.meldarex.meijia.module.Bean.NBeanAvatar;

import com.meldarex.meijia.module.Bean.BeanConsultionPager;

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

import com.easemob.chat.EMChatManager;
import com.meldarex.meijia.module.mine.v.ChatActivity;
import com.meldarex.meijia.module.mine.v.UserChatActivity;
import com.meldarex.meijia.module.mine.v.GroupChatActivity;
import com.umeng.analytics.b;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.ContactListAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.manager.ContactMgr;
import com.meldarex.meijia.module.Bean.LocalContact;

public class PartnerMessageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView backButton;
    private Button ignoreUnreadButton;
    private ListView messageListView;
    private TextView noMessageTip;

    /**
     * Left package-private so the static ContactRefreshReceiver can reach it through its activity
     * reference.
     */
    ContactListAdapter adapter;

    /**
     * 刷新列表数据的receiver
     */
    private BroadcastReceiver refreshReceiver = new ContactRefreshReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        findViews();
        setListeners();
        initData();
    }

    private void initLayout() {
        setContentView(R.layout.activity_partner_message);
    }

    private void findViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        ignoreUnreadButton = (Button) findViewById(R.id.tv_ignore_unread_msg);
        messageListView = (ListView) findViewById(R.id.listView_message);
        noMessageTip = (TextView) findViewById(R.id.tv_no_message_tip);
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        ignoreUnreadButton.setOnClickListener(this);
    }

    private void initData() {
        // Contacts are loaded before the adapter is built and its count is checked below.
        ContactMgr.getInstance(mActivity).loadContacts();
        b.b(PartnerMessageActivity.this, "view_partner_message_box");

        adapter = new ContactListAdapter(this);
        adapter.setEmptyView(noMessageTip);
        // The tip's visibility is also set directly from the starting count, alongside the empty
        // view given to the adapter; the null check covers a layout without the tip.
        if (noMessageTip != null) {
            if (adapter.getCount() == 0) {
                noMessageTip.setVisibility(View.VISIBLE);
            } else {
                noMessageTip.setVisibility(View.GONE);
            }
        }
        messageListView.setAdapter(adapter);
        messageListView.setOnItemClickListener(this);

        // 注册receiver,用于刷新列表
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_contact_refresh");
        // initData runs once per onCreate, so this single registration pairs with the single
        // unregisterReceiver in onDestroy.
        registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ignore_unread_msg:
                //将所有会话标记为已读
                EMChatManager.getInstance().markAllConversationsAsRead();
                // Redraws so the read state shows at once, without reloading contacts.
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Releasing the shared ContactMgr here drops it, so the next getInstance builds a new one.
        super.onDestroy();
        // Matches the registration in initData, so the receiver stops getting broadcasts once the
        // activity is gone.
        unregisterReceiver(refreshReceiver);
        ContactMgr.getInstance(mActivity).release();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The row position indexes ContactMgr's list directly, and each element is cast to
        // LocalContact.
        LocalContact contact = (LocalContact) ContactMgr.getInstance(this).getContacts().get(position);
        // Direct chats whose HX_ID is "mjbang" or "xiaomei" open ChatActivity with that id. Any
        // other direct chat opens UserChatActivity with a pager, and a group opens
        // GroupChatActivity by its group id.
        if (!contact.is_group) {
            if (contact.HX_ID.equals("mjbang")) {
                Intent intent = new Intent(PartnerMessageActivity.this, ChatActivity.class);
                intent.putExtra("userId", "mjbang");
                intent.putExtra("chat_activity", "来源消息列表页面");
                startActivity(intent);
            } else if (contact.HX_ID.equals("xiaomei")) {
                Intent intent = new Intent(PartnerMessageActivity.this, ChatActivity.class);
                intent.putExtra("userId", "xiaomei");
                intent.putExtra("chat_activity", "来源消息列表页面");
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, UserChatActivity.class);
                Bundle bundle = new Bundle();
                BeanConsultionPager consultionPager = new BeanConsultionPager();
                consultionPager.setPartner_hx_id(contact.HX_ID);
                consultionPager.setName(contact.Name);
                // Partner_ID is parsed only when non-empty; a non-numeric value makes
                // Long.parseLong throw NumberFormatException.
                if (contact.Partner_ID != null && !contact.Partner_ID.equals("")) {
                    consultionPager.setId(Long.parseLong(contact.Partner_ID));
                }
                if (contact.Member_ID != null && !contact.Member_ID.equals("")) {
                    consultionPager.setMemberId(contact.Member_ID);
                }
                NBeanAvatar avatar = new NBeanAvatar();
                avatar.setUrl(contact.Head);
                consultionPager.setAvatar(avatar);
                // The pager is wrapped in a Bundle and that bundle is stored under the same key.
                // UserPartnerHomePageActivity.startChat uses the same key pair, so both screens
                // reach UserChatActivity the same way.
                bundle.putSerializable("com.easemob.helpdeskdemo.activity.UserChatActivity.consultionpager", consultionPager);
                intent.putExtra("com.easemob.helpdeskdemo.activity.UserChatActivity.consultionpager", bundle);
                startActivity(intent);
            }
        } else {
            BeanConsultionPager consultionPager = new BeanConsultionPager();
            consultionPager.setChat_group_id(contact.HX_ID);
            GroupChatActivity.actionStart(PartnerMessageActivity.this, consultionPager);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws every time the activity comes back to the foreground.
        adapter.notifyDataSetChanged();
    }


    /** "broadcast_contact_refresh": the contacts are read again and the list redrawn. */
    static class ContactRefreshReceiver extends BroadcastReceiver {
        private final PartnerMessageActivity activity;

        ContactRefreshReceiver(PartnerMessageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the held activity's mActivity and adapter, so it only works while that activity
            // is alive; onDestroy unregisters it.
            ContactMgr.getInstance(activity.mActivity).loadContacts();
            activity.adapter.notifyDataSetChanged();
        }
    }
}
