/*
 * Lists the user's house inspection projects, labelled by their id. Tapping one starts the
 * inspection result page and passes the whole item along.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.home.myinspect.MyInspectResultActivity;
import com.meldarex.meijia.bean.BeanMyCheckItem;

import java.util.List;

/**
 * 我的验房项目列表; 点击进入该项目的验房结果
 */
public class InspectProjectAdapter extends BaseAdapter {

    private Context context;
    private List<BeanMyCheckItem> items;

    public InspectProjectAdapter(Context context, List<BeanMyCheckItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inspect_project, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        final BeanMyCheckItem item = items.get(position);
        // The label is built from the item's id. For example, an id of 12 shows "验房项目 12".
        name.setText("验房项目 " + item.getId());
        // The listener is reset on every bind so that it captures the item currently shown in this
        // recycled row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyInspectResultActivity.class);
                // The entire bean is put into the Intent under MyInspectResultActivity.BEAN_KEY,
                // which requires the bean to be Serializable or Parcelable for this putExtra call
                // to compile.
                intent.putExtra(MyInspectResultActivity.BEAN_KEY, item);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
