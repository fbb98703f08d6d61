/*
 * Fills a grid of hot cities, with each cell showing the name field of one city entry.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.newbean.NBeanHotCity;

import java.util.List;

/**
 * 热门城市网格, 每格一个城市名
 */
public class HotCityAdapter extends BaseAdapter {

    private Context context;
    private List<NBeanHotCity> cities;

    public HotCityAdapter(Context context, List<NBeanHotCity> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        // A null city list gives an empty grid.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_city, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_city_name);
        // Reads the public name field directly. The text is set on every bind, so recycled cells
        // show the right city.
        name.setText(cities.get(position).name);
        return convertView;
    }
}
