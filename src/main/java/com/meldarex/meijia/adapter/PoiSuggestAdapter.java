/*
 * Holds the latest batch of place names for a search box dropdown and shows one name per row.
 * updateData swaps in a copy of a new batch and can refresh at once or leave the refresh for
 * later. The filter ignores the typed text and always reports the current batch unchanged. Its
 * publishResults then either notifies a change or invalidates the data, depending on whether that
 * batch is empty.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.meldarex.meijia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图搜索框的下拉提示: 显示 POI 检索到的地点名。
 * 名字已由检索按关键字选好, 所以过滤器不再筛, 原样给出当前这批名字
 */
public class PoiSuggestAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private List<String> names = new ArrayList<String>();
    private Filter filter = new PoiFilter();

    public PoiSuggestAdapter(Context context) {
        this.context = context;
    }

    /**
     * 换成新一批地点名; notify 为 true 时立即刷新下拉列表
     */
    public void updateData(boolean notify, List<String> poiNames) {
        // Copied so later changes to the caller's list do not alter the rows; poiNames must not be
        // null, because the ArrayList copy constructor rejects null.
        names = new ArrayList<String>(poiNames);
        // Passing false swaps the data silently, and the rows change only when something later
        // notifies, such as publishResults.
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_poi_suggest, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_poi_name);
        name.setText(names.get(position));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private class PoiFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // The field is read once into a local, so values and count describe the same list even
            // if updateData replaces the field while filtering runs.
            List<String> current = names;
            results.values = current;
            results.count = current.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // An empty batch marks the data invalid rather than merely changed; one or more names
            // is a normal change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
