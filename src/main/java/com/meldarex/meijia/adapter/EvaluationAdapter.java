/*
 * Shows at most five evaluations of a designer in a list. Each row has the owner's avatar in a
 * circular image view, nickname, evaluation text and time. getView inflates a row only when no
 * view is passed in, caches its four widgets in a holder stored as the view tag, and fills them
 * from the list element at that position.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.NBeanDesignerEvaluation;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class EvaluationAdapter extends BaseAdapter {
    private Context mContext;
    private List<NBeanDesignerEvaluation> mList;
    private GlideLoaderImgUtil glideLoaderImgUtil;

    public EvaluationAdapter(Context context, List<NBeanDesignerEvaluation> list) {
        this.mContext = context;
        this.mList = list;
        glideLoaderImgUtil = new GlideLoaderImgUtil(context);
    }

    @Override
    public int getCount() {
        // Caps the row count at five: a list of 3 gives 3 rows, a list of 8 gives 5, and the
        // remaining elements are never shown.
        return mList.size() < 5 ? mList.size() : 5;
    }

    @Override
    public Object getItem(int position) {
        // Returns the element itself. Positions come from getCount, so they stay below both five
        // and the list size.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyViewHolder mHolder;
        if(null == convertView){
            mHolder = new MyViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_casedetail_evaluation,null);
            mHolder.mCImgOwner = (CircleImageView) convertView.findViewById(R.id.cimg_owner);
            mHolder.mTvOwnerName = (TextView) convertView.findViewById(R.id.tv_ownername);
            mHolder.mTvEvaDesigner = (TextView) convertView.findViewById(R.id.tv_evadesigner);
            mHolder.mTvEvaTime = (TextView) convertView.findViewById(R.id.tv_evatime);
            convertView.setTag(mHolder);
        }else {
            mHolder = (MyViewHolder) convertView.getTag();
        }

        // The avatar goes through the loader built once in the constructor. The text fields are
        // set as they come from the bean, with no placeholder for missing values.
        glideLoaderImgUtil.displayForInspiration(mList.get(position).avatar_pic,mHolder.mCImgOwner);
        mHolder.mTvOwnerName.setText(mList.get(position).nickname);
        mHolder.mTvEvaDesigner.setText(mList.get(position).info);
        mHolder.mTvEvaTime.setText(mList.get(position).datetime);

        return convertView;
    }

    private class MyViewHolder{
        public CircleImageView mCImgOwner;
        public TextView mTvOwnerName;
        public TextView mTvEvaDesigner;
        public TextView mTvEvaTime;
    }
}
