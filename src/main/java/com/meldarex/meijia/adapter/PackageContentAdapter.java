package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.home.AffordablePackageActivity;

/**
 * 全包套餐包含的内容: 每行一项(名称和说明), 取自套餐介绍页的套餐特色(AffordablePackageActivity)
 */
public class PackageContentAdapter extends BaseAdapter {

    private Context context;
    private String[] titles;
    private String[] contents;

    public PackageContentAdapter(Context context) {
        this.context = context;
        this.titles = AffordablePackageActivity.FEATURE_TITLES;
        this.contents = AffordablePackageActivity.FEATURE_DESCRIPTIONS;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_package_content, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        title.setText(titles[position]);
        content.setText(position < contents.length ? contents[position] : "");
        return convertView;
    }
}
