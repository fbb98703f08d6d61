/*
 * Holds no list of its own. getCount, getItem and getView each query ContactMgr afresh, so
 * whenever the manager's contents change the list must be told through notifyDataSetChanged, or
 * its count and its rows can disagree. Items come back untyped and are cast to LocalContact. Each
 * contact's is_group flag decides whether the group fields or the personal fields fill the head
 * image and the name.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.ContactMgr;
import com.meldarex.meijia.module.Bean.LocalContact;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 消息盒子的会话列表: 数据就是 ContactManager 里的联系人; 群显示群名和群头像.
 * 设了空视图时, 每次数据变化按有无联系人显示或隐藏它.
 */
public class ContactListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Optional. It stays null until setEmptyView is called, and while it is null
     * notifyDataSetChanged only refreshes the list.
     */
    private View emptyView;

    public ContactListAdapter(Context context) {
        this.context = context;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * This is called on every query, so there is no cached copy to keep in step with the manager.
     */
    private List<?> getContacts() {
        return ContactMgr.getInstance(context).getContacts();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Visibility follows the new count: zero contacts show the empty view and any contact
        // hides it. It changes only when this method runs, not when the manager changes on its
        // own.
        if (emptyView != null) {
            emptyView.setVisibility(getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getCount() {
        List<?> contacts = getContacts();
        // A null list from the manager counts as no contacts.
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return getContacts().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_list, parent, false);
        }
        ImageView head = (ImageView) convertView.findViewById(R.id.img_head);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView message = (TextView) convertView.findViewById(R.id.tv_message);
        TextView time = (TextView) convertView.findViewById(R.id.tv_time);

        // The cast expects the manager to hold LocalContact entries; any other type fails here
        // with a ClassCastException.
        LocalContact contact = (LocalContact) getItem(position);
        if (contact.is_group) {
            ImageLoader.getInstance().displayImage(contact.Group_Head, head);
            name.setText(contact.Group_Name);
        } else {
            ImageLoader.getInstance().displayImage(contact.Head, head);
            name.setText(contact.Name);
        }
        message.setText(contact.LastMessage);
        time.setText(contact.LastCall);
        return convertView;
    }
}
