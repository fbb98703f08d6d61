/*
 * Binds NBeanActivity items to rows showing a cover image and the share title. Images are loaded
 * through the universal ImageLoader singleton. The adapter keeps the caller's list by reference,
 * so later changes to that list appear after notifyDataSetChanged.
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
import com.meldarex.meijia.newbean.NBeanActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 活动中心列表: 活动封面和标题
 */
public class ActivityListAdapter extends BaseAdapter {

    private Context context;
    private List<NBeanActivity> activities;

    public ActivityListAdapter(Context context, List<NBeanActivity> activities) {
        this.context = context;
        this.activities = activities;
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows, so getItem and getView are not reached for it.
        return activities == null ? 0 : activities.size();
    }

    @Override
    public Object getItem(int position) {
        return activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent with attach set to false, so the row gets the parent's
            // layout params without being added twice.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_list, parent, false);
        }
        ImageView cover = (ImageView) convertView.findViewById(R.id.img_cover);
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        NBeanActivity activity = activities.get(position);
        // A missing cover passes a null URL, leaving the recycled ImageView to ImageLoader's
        // handling of empty URIs.
        ImageLoader.getInstance().displayImage(activity.cover != null ? activity.cover.url : null, cover);
        title.setText(activity.share_title);
        return convertView;
    }
}
