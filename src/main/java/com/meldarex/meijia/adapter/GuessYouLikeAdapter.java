/*
 * Shows up to four "guess you like" case suggestions taken from a case design, each as an image
 * with style name, area and room title. The adapter reads the design's guess list directly, not a
 * copy. Tapping an image logs an analytics event and opens OldCaseDetailActivity for that case.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.NBeanCaseDesign;
import com.meldarex.meijia.module.Bean.NBeanGuessYouLike;
import com.meldarex.meijia.module.renderings.v.OldCaseDetailActivity;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;

import java.util.List;

public class GuessYouLikeAdapter extends BaseAdapter {
    private List<NBeanGuessYouLike> mList;
    private Context mContext;
    private NBeanCaseDesign mNBeanCaseDesign;
    private GlideLoaderImgUtil glideLoaderImgUtil;
    public GuessYouLikeAdapter(Context mContext ,NBeanCaseDesign nBeanCaseDesign){
        this.mContext = mContext;
        mNBeanCaseDesign = nBeanCaseDesign;
        // Holds a reference to the design's guess list, so a null guess list makes getCount throw.
        this.mList = nBeanCaseDesign.guess;
        glideLoaderImgUtil = new GlideLoaderImgUtil(mContext);
    }

    @Override
    public int getCount() {
        // Caps the row count at four: six suggestions show four, and two show two.
        return mList.size()<4?mList.size():4;
    }

    @Override
    public Object getItem(int position) {
        // No bounds check here, so positions must be below getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder mHolder;
        if(convertView == null){
            mHolder = new MyViewHolder();
            // Inflated without a parent, so the layout_ attributes on the item's root XML element
            // are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_casedetail_guessyoulike, null);
            mHolder.mImgEffect = (ImageView) convertView.findViewById(R.id.img_effect);
            mHolder.mTvStyle = (TextView) convertView.findViewById(R.id.tv_style);
            mHolder.mTvArea = (TextView) convertView.findViewById(R.id.tv_area);
            mHolder.mTvRoomNum = (TextView) convertView.findViewById(R.id.tv_roomnum);
            convertView.setTag(mHolder);
        }else {
            mHolder = (MyViewHolder) convertView.getTag();
        }
        glideLoaderImgUtil.displayForInspiration(mList.get(position).picture, mHolder.mImgEffect);
        // Each tile opens the detail screen with the id of the tapped suggestion.
        mHolder.mImgEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is sent once per tap, before the activity starts.
                MobclickAgent.onEvent(mContext, "caseDetailGuessYouLikeClick");
                Intent intent = new Intent(mContext, OldCaseDetailActivity.class);
                intent.putExtra("caseId", mList.get(position).id);
                mContext.startActivity(intent);
            }
        });
        mHolder.mTvStyle.setText(mList.get(position).design_name);
        // The area gets an m² suffix, so 90 shows as 90m².
        mHolder.mTvArea.setText(mList.get(position).area + "m²");
        mHolder.mTvRoomNum.setText(mList.get(position).rooms_title);
        return convertView;
    }

    private class MyViewHolder{
        public ImageView mImgEffect;
        public TextView mTvStyle;
        public TextView mTvArea;
        public TextView mTvRoomNum;
    }
}
