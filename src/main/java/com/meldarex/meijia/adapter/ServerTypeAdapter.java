/*
 * Binds BeanReserve records to item_server_type rows, one row per record, filling four text views
 * from the record's name, mobile, creation time and status.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.bean.BeanReserve;

import java.util.List;

/**
 * 某一类服务的预约列表: 每行是预约人、电话、预约时间和处理状态
 */
public class ServerTypeAdapter extends BaseAdapter {

    private Context context;
    private List<BeanReserve> reserves;

    public ServerTypeAdapter(Context context, List<BeanReserve> reserves) {
        this.context = context;
        this.reserves = reserves;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return reserves == null ? 0 : reserves.size();
    }

    @Override
    public Object getItem(int position) {
        return reserves.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the list index, so ids shift when records are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing row is inflated. A recycled row is reused, and all four texts are
        // rewritten so nothing leaks from the previous record.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_server_type, parent, false);
        }
        // The views are looked up on every bind rather than cached in a holder.
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
        TextView time = (TextView) convertView.findViewById(R.id.tv_time);
        TextView status = (TextView) convertView.findViewById(R.id.tv_status);
        BeanReserve reserve = reserves.get(position);
        name.setText(reserve.getName());
        mobile.setText(reserve.getMobile());
        time.setText(reserve.getCreatedAt());
        status.setText(reserve.getStatus());
        return convertView;
    }
}
