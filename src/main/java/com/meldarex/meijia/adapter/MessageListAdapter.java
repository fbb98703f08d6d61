/*
 * Lists user messages in recycled rows showing the title, the content and the created_at string,
 * with unread titles in bold. upDate swaps in a new list and refreshes the view in one call, and a
 * null list counts as empty.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.newbean.NBeanMsg;

import java.util.List;

/**
 * 用户消息列表: 标题、内容、时间; 未读消息标题加粗
 */
public class MessageListAdapter extends BaseAdapter {

    private Context context;
    private List<NBeanMsg> messages;

    public MessageListAdapter(Context context, List<NBeanMsg> messages) {
        this.context = context;
        this.messages = messages;
    }

    public void upDate(List<NBeanMsg> list) {
        this.messages = list;
        // Without this call the list would keep drawing rows from the old data until something
        // else triggered a refresh.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_list, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        TextView time = (TextView) convertView.findViewById(R.id.tv_time);
        NBeanMsg message = messages.get(position);
        title.setText(message.title);
        content.setText(message.content);
        // created_at is shown exactly as received, with no formatting.
        time.setText(message.created_at);
        // read 为 "Yes" 表示已读
        title.setTypeface(null, "Yes".equals(message.read) ? Typeface.NORMAL : Typeface.BOLD);
        return convertView;
    }
}
