/*
 * Binds BeanSystemMessage entries to item_system_msg rows, writing each message's title, content
 * and creation time into three text views.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.bean.BeanSystemMessage;

import java.util.List;

/**
 * 系统消息列表: 标题、内容和时间
 */
public class SystemMsgAdapter extends BaseAdapter {

    private Context context;
    private List<BeanSystemMessage> messages;

    public SystemMsgAdapter(Context context, List<BeanSystemMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the list index, so ids shift when messages are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing row is inflated. Recycled rows get all three texts rewritten, so nothing
        // from the previous message remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_system_msg, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        TextView time = (TextView) convertView.findViewById(R.id.tv_time);
        BeanSystemMessage message = messages.get(position);
        title.setText(message.getTitle());
        content.setText(message.getContent());
        time.setText(message.getCreatedAt());
        return convertView;
    }
}
