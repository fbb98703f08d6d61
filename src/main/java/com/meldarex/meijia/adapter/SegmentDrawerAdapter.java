/*
 * Lists decoration-stage segments in a drawer and turns each row into a shortcut into the main
 * PinnedHeaderListView. A segment whose id is a key of segmentIndexMap is drawn in white. Tapping
 * it scrolls the main list to the mapped position and closes the DrawerLayout's drawers. Segments
 * missing from the map are drawn in grey and ignore taps. setData swaps the segment list, the map
 * and the target list view.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.newbean.NBeanSegments;
import com.meldarex.meijia.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 装修直播左侧抽屉里的阶段菜单: 点有位置的阶段, 主列表跳到该阶段并关闭抽屉; 没有位置的阶段置灰
 */
public class SegmentDrawerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NBeanSegments> segments;
    /**
     * The values are flat positions of the main list, handed straight to setSelection, so they are
     * only as current as that list's layout when the map was built.
     */
    private HashMap<Integer, Integer> segmentIndexMap; // 阶段 id -> 主列表里的位置
    private DrawerLayout drawerLayout;
    private PinnedHeaderListView mainListView;

    public SegmentDrawerAdapter(Context context, ArrayList<NBeanSegments> segments, HashMap<Integer, Integer> segmentIndexMap,
                                DrawerLayout drawerLayout, PinnedHeaderListView mainListView) {
        this.context = context;
        this.segments = segments;
        this.segmentIndexMap = segmentIndexMap;
        this.drawerLayout = drawerLayout;
        this.mainListView = mainListView;
    }

    /**
     * 只换数据, 调用方自己 notifyDataSetChanged
     */
    public void setData(ArrayList<NBeanSegments> segments, HashMap<Integer, Integer> segmentIndexMap, PinnedHeaderListView mainListView) {
        // drawerLayout cannot be replaced here and stays as given to the constructor.
        this.segments = segments;
        this.segmentIndexMap = segmentIndexMap;
        this.mainListView = mainListView;
    }

    @Override
    public int getCount() {
        // A null segment list counts as empty.
        return segments == null ? 0 : segments.size();
    }

    @Override
    public Object getItem(int position) {
        return segments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled through a ViewHolder kept in the tag, so the colour and the click
        // listener are set on every bind, overwriting what the previous row left.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.decaration_live_draw_left_section, parent, false);
            holder = new ViewHolder();
            holder.stepLayout = (LinearLayout) convertView.findViewById(R.id.menu_header_item);
            holder.titleText = (TextView) convertView.findViewById(R.id.header_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NBeanSegments segment = segments.get(position);
        if (segmentIndexMap.containsKey(segment.id)) {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.White));
        } else {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.Gainsboro));
        }
        holder.titleText.setText(segment.name);
        // A new listener per bind captures this row's segment. The map is read again at click time
        // because setData may have replaced it since the row was bound.
        holder.stepLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (segmentIndexMap.containsKey(segment.id)) {
                    // setSelection jumps to the mapped flat position without scrolling through the
                    // rows in between.
                    mainListView.setSelection(segmentIndexMap.get(segment.id));
                    drawerLayout.closeDrawers();
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        LinearLayout stepLayout;
        TextView titleText;
    }
}
