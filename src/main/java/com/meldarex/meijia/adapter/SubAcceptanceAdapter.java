/*
 * List adapter for acceptance check items: each row shows the item text, passed through
 * StringUtils.ToDBC, and two marker images, one for the supervisor check and one for the member
 * check. A marker gets the pressed image only when its field equals "Yes"; any other value, null
 * included, gets the normal image.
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
import com.meldarex.meijia.module.Bean.NBeanAcceptanceCheck;
import com.meldarex.meijia.utils.StringUtils;

import java.util.List;

public class SubAcceptanceAdapter extends BaseAdapter {

        private List<NBeanAcceptanceCheck> mList;
        private LayoutInflater mLayout;

        public SubAcceptanceAdapter(Context context, List<NBeanAcceptanceCheck> list) {
            mLayout = LayoutInflater.from(context);
            mList = list;
        }

        public int getCount() {
            // Precondition: the list passed to the constructor is non-null.
            return mList.size();
        }

        public Object getItem(int position) {
            return mList.get(position);
        }

        public long getItemId(int position) {
            // The position doubles as the item id, so an id follows the slot, not the item, when
            // the list order changes.
            return position;
        }


        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder = null;
            // Inflated rows keep their ViewHolder in the tag, so recycled rows skip the
            // findViewById lookups.
            if(convertView == null) {
                convertView = mLayout.inflate(R.layout.acceptance_sub_item,null);
                mHolder = new ViewHolder();
                mHolder.mTvContent = (TextView) convertView.findViewById(R.id.tv_sub_acceptance);
                mHolder.mIvSupervisor = (ImageView) convertView.findViewById(R.id.iv_sub_supervisor);
                mHolder.mIvOwner = (ImageView) convertView.findViewById(R.id.iv_sub_owner);
                convertView.setTag(mHolder);
            }else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            mHolder.mTvContent.setText(StringUtils.ToDBC(mList.get(position).content));
            // The literal comes first, so a null supervisor value falls to the normal image
            // instead of throwing; the match is case sensitive. Both branches set a background
            // because a recycled row still shows the previous item's marker.
            if("Yes".equals(mList.get(position).my_check.supervisor)){
                mHolder.mIvSupervisor.setBackgroundResource(R.mipmap.btn_con_for1_pressed);
            }else {
                mHolder.mIvSupervisor.setBackgroundResource(R.mipmap.btn_con_for1_norma);
            }
            if("Yes".equals(mList.get(position).my_check.member)){
                mHolder.mIvOwner.setBackgroundResource(R.mipmap.btn_con_for1_pressed);
            }else {
                mHolder.mIvOwner.setBackgroundResource(R.mipmap.btn_con_for1_norma);
            }
            return convertView;
        }

    public final class ViewHolder {
        public TextView mTvContent;
        public ImageView mIvOwner;
        public ImageView mIvSupervisor;
    }


    }
