/*
 * Lists exactly two images: row 0 the standard picture from NBeanNationalInfo and row 1 the
 * picture under its my_standard entry, each with a fixed badge. getView reuses row views through
 * an ItemHolder kept as the view tag, loads the picture through GlideLoaderImgUtil, and makes both
 * images open StandardComparisonActivity with the same segment, step and index extras.
 */
package com.meldarex.meijia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.NBeanMyStandardPicture;
import com.meldarex.meijia.module.Bean.NBeanNationalInfo;
import com.meldarex.meijia.module.Bean.NBeanStandardPicture;
import com.meldarex.meijia.module.Bean.NBeanStepInfo;
import com.meldarex.meijia.activity.StandardComparisonActivity;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;

import java.util.ArrayList;

public class OrderChildAdapter extends BaseAdapter {
    private Activity mActivity;
    private ArrayList<NBeanStandardPicture> arrayList;
    private NBeanNationalInfo mNationalInfo;
    private NBeanStepInfo mStepInfos;
    private int currenIndex;
    private long segment_id;
    private GlideLoaderImgUtil glideLoaderImgUtil;

    /**
     * Keeps the data plus the values the click handlers forward; index and segmentId are passed on
     * unchanged as extras.
     */
    public OrderChildAdapter(Activity activity, NBeanNationalInfo nBeanNationalInfo, NBeanStepInfo mStepInfo, int index, long segmentId) {
        mActivity = activity;
        mNationalInfo = nBeanNationalInfo;
        mStepInfos = mStepInfo;
        currenIndex = index;
        segment_id = segmentId;
        glideLoaderImgUtil = new GlideLoaderImgUtil(mActivity);

    }

    /**
     * Sets only the activity; getView reads mNationalInfo and glideLoaderImgUtil, so rows can be
     * drawn only by an adapter built with the five-argument constructor.
     */
    public OrderChildAdapter(Activity activity) {
    mActivity = activity;
    }

    public ArrayList<NBeanStandardPicture> getArrayList() {
        return arrayList;
    }

    @Override
    public int getCount() {
        // Always two rows, independent of any list; getItem and getItemId carry no data.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        // A fresh row gets its ItemHolder stored as the tag, and a recycled row returns it through
        // getTag below, so the findViewById lookups run once per row view.
        if (convertView == null){
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_order_child,null);
            itemHolder = new ItemHolder();
            itemHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            itemHolder.imgGzbj = (ImageView) convertView.findViewById(R.id.img_gjbz);
            convertView.setTag(itemHolder);
        }
        itemHolder = (ItemHolder) convertView.getTag();
        if (position == 0){
            // The picture is loaded only when the standard picture has an id; the badge is set
            // either way.
            if (mNationalInfo.standard_picture.id != null){
                glideLoaderImgUtil.displayProject(mNationalInfo.standard_picture.url, itemHolder.imageView);
            }
            itemHolder.imgGzbj.setImageResource(R.mipmap.img_gjbz);

            itemHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳入到对比
                    Intent intent = new Intent();
                    intent.setClass(mActivity, StandardComparisonActivity.class);
                    // Both rows put the same four extras, key_is_my_order, segment_id, stepInfo
                    // and index, so either image opens the comparison with the same arguments.
                    intent.putExtra("key_is_my_order",true);
                    intent.putExtra("segment_id",segment_id);
                    intent.putExtra("stepInfo", mStepInfos);
                    intent.putExtra("index", currenIndex);
                    mActivity.startActivity(intent);
                }
            });
        }else if (position == 1){
            NBeanMyStandardPicture myStandardPicture = mNationalInfo.my_standard;

            // Here the id is checked on my_standard itself while the url comes from its nested
            // standard_picture.
            if (myStandardPicture.id != null){
                glideLoaderImgUtil.displayProject(myStandardPicture.standard_picture.url, itemHolder.imageView);
            }
            itemHolder.imgGzbj.setImageResource(R.mipmap.img_xczp);
            itemHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳入到对比
                    Intent intent = new Intent();
                    intent.setClass(mActivity, StandardComparisonActivity.class);
                    //我的订单拿到此标志
                    intent.putExtra("key_is_my_order",true);
                    intent.putExtra("stepInfo", mStepInfos);
                    intent.putExtra("index", currenIndex);
                    intent.putExtra("segment_id",segment_id);
                    mActivity.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the two image views of a row so recycled rows skip the lookups.
     */
    public class ItemHolder{

        public ImageView imageView;
        public ImageView imgGzbj;
    }
}
