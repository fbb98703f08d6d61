/*
 * Fills a grid of case thumbnails, where each cell loads one URL from a string array through the
 * shared image loader.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meldarex.meijia.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 设计师的案例缩略图网格, 每格一张网络图片
 */
public class ImageGridAdapter2 extends BaseAdapter {

    private String[] urls;
    private Context context;

    public ImageGridAdapter2(String[] urls, Context context) {
        this.urls = urls;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null URL array gives an empty grid.
        return urls == null ? 0 : urls.length;
    }

    @Override
    public Object getItem(int position) {
        return urls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_near_img, parent, false);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        ImageLoader.getInstance().displayImage(urls[position], img);
        return convertView;
    }
}
