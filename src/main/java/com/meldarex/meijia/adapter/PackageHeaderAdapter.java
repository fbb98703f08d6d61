/*
 * Shows the package name plus the title and content of whichever package picture is currently
 * selected, as a list of at most one row. The caller passes the carousel's page index to
 * setSelectedPosition. getCount, getItem and getView all resolve that index against the package's
 * picture list through selectedPicture, so an index outside the list gives an empty list.
 * setSelectedPosition does not notify, so the row is redrawn only after notifyDataSetChanged is
 * called.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BeanGoodsPackage;
import com.meldarex.meijia.module.Bean.BeanGoodsPackagePicture;

import java.util.List;

/**
 * 套餐图片下方的说明: 显示套餐名和当前那张图片的标题、内容(随轮播的页码变化)
 */
public class PackageHeaderAdapter extends BaseAdapter {

    private Context context;
    private BeanGoodsPackage goodsPackage;
    /**
     * Index into the package's picture list; it is 0 until setSelectedPosition is first called.
     */
    private int selectedPosition;

    public PackageHeaderAdapter(Context context, BeanGoodsPackage goodsPackage) {
        this.context = context;
        this.goodsPackage = goodsPackage;
    }

    /**
     * 当前显示的图片序号
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Returns null when the package has no picture list or the index is out of range; for example,
     * index 3 with three pictures gives null.
     */
    private BeanGoodsPackagePicture selectedPicture() {
        List<BeanGoodsPackagePicture> pictures = goodsPackage.getPictures();
        if (pictures == null || selectedPosition < 0 || selectedPosition >= pictures.size()) {
            return null;
        }
        return pictures.get(selectedPosition);
    }

    @Override
    public int getCount() {
        // One row while a picture is selected and none otherwise.
        return selectedPicture() == null ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        return selectedPicture();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_package_header, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_package_name);
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        // Not null here, because getCount returns 0 whenever selectedPicture is null, so the list
        // never asks for this row.
        BeanGoodsPackagePicture picture = selectedPicture();
        name.setText(goodsPackage.getName());
        title.setText(picture.getTitle());
        content.setText(picture.getContent());
        return convertView;
    }
}
