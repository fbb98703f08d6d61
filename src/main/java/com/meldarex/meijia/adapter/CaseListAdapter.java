/*
 * Feeds a list of decoration cases into item_case_list rows, one row per NBeanDecarationLive with
 * its cover image, title, area and duration in days. Rows are recycled through convertView, so
 * getView looks the child views up again and sets every one of them on each bind.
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
import com.meldarex.meijia.newbean.NBeanDecarationLive;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 案例列表: 封面、标题、面积和装修工期
 */
public class CaseListAdapter extends BaseAdapter {

    private Context context;
    private List<NBeanDecarationLive> cases;

    public CaseListAdapter(Context context, List<NBeanDecarationLive> cases) {
        this.context = context;
        this.cases = cases;
    }

    @Override
    public int getCount() {
        // With a null list the count is 0, so the list asks for no rows and getItem and getView
        // are not reached.
        return cases == null ? 0 : cases.size();
    }

    @Override
    public Object getItem(int position) {
        return cases.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids describe places in the list rather than
        // particular cases.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_case_list, parent, false);
        }
        ImageView picture = (ImageView) convertView.findViewById(R.id.img_case);
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView area = (TextView) convertView.findViewById(R.id.tv_area);
        TextView time = (TextView) convertView.findViewById(R.id.tv_time);
        NBeanDecarationLive item = cases.get(position);
        // A case without a picture object passes a null URI to the image loader instead of
        // dereferencing a missing picture.
        ImageLoader.getInstance().displayImage(item.picture != null ? item.picture.url : null, picture);
        title.setText(item.title);
        area.setText(item.acreage_property);
        // The duration is shown in days with a 天 suffix; for example decoration_time 45 shows
        // "45天".
        time.setText(item.decoration_time + "天");
        return convertView;
    }
}
