/*
 * Binds each BeanAnnouncement to a row with its title, content and creation time, shown as the
 * bean gives them. It holds the caller's list by reference; a null list shows no rows.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.bean.BeanAnnouncement;

import java.util.List;

/**
 * 系统公告列表: 标题、内容和时间
 */
public class AnnouncementAdapter extends BaseAdapter {

    private Context context;
    private List<BeanAnnouncement> announcements;

    public AnnouncementAdapter(Context context, List<BeanAnnouncement> announcements) {
        this.context = context;
        this.announcements = announcements;
    }

    @Override
    public int getCount() {
        // Null counts as zero rows, so getItem and getView are never asked for an item of a null
        // list.
        return announcements == null ? 0 : announcements.size();
    }

    @Override
    public Object getItem(int position) {
        return announcements.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only for new rows; recycled rows have all three texts replaced below, so no
            // stale text remains.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_announcement, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        TextView time = (TextView) convertView.findViewById(R.id.tv_time);
        BeanAnnouncement announcement = announcements.get(position);
        title.setText(announcement.getTitle());
        content.setText(announcement.getContent());
        // The creation time is shown exactly as the bean returns it, with no formatting here.
        time.setText(announcement.getCreatedAt());
        return convertView;
    }
}
