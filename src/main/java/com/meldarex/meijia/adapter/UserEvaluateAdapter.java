/*
 * Binds a list of evaluation beans to list rows that show an avatar, a nickname, the evaluation
 * text and its date. getView inflates a row once, caches its four child views in a ViewHolder kept
 * as the view tag, and reuses both for recycled rows. On each call it clears the avatar and
 * nickname, then fills them first from the member entry and then from the virtual entry, so the
 * virtual values win when both exist. A null list shows as an empty list.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BeanEvaluation;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;

import java.util.List;

public class UserEvaluateAdapter extends BaseAdapter {
    private final Context             mContext;
    private final LayoutInflater      mInflater;

    private List<BeanEvaluation> mDataSource;

    private GlideLoaderImgUtil glideLoaderImgUtil;

    public UserEvaluateAdapter(Context context, List<BeanEvaluation> dates) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);

        // The list is held by reference, so this adapter reads whatever the caller's list holds at
        // the moment each row is built.
        this.mDataSource = dates;
        this.glideLoaderImgUtil = new GlideLoaderImgUtil(mContext);
    }


    @Override
    public int getCount() {
        return mDataSource == null ? 0 : mDataSource.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list, getCount returns 0, so the list view never asks for an item here.
        return mDataSource == null ? null : mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the row's layout params from the
            // parent without adding the row to it.
            convertView = mInflater.inflate(R.layout.item_user_evaluate_to_partner, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.mIvAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            viewHolder.mTvNickName = (TextView) convertView.findViewById(R.id.tv_nickname);
            viewHolder.mTvEvaConent = (TextView) convertView.findViewById(R.id.tv_msg_conent);
            viewHolder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BeanEvaluation data = (BeanEvaluation) getItem(position);

        // Clearing is needed because a recycled row would otherwise keep the previous item's
        // avatar and nickname when this item has none.
        viewHolder.mIvAvatar.setImageDrawable(null);
        viewHolder.mTvNickName.setText(null);

        if (data.getMember() != null) {
            // An avatar is loaded only for a non-empty URL; otherwise the cleared image remains.
            if (data.getMember().getAvatar() != null && !TextUtils.isEmpty(data.getMember().getAvatar().getUrl())) {
                glideLoaderImgUtil.displayAvatar(data.getMember().getAvatar().getUrl(), viewHolder.mIvAvatar, false);
            }

            // The nickname is likewise left cleared on empty input.
            if (!TextUtils.isEmpty(data.getMember().getNickname())) viewHolder.mTvNickName.setText(data.getMember().getNickname());
        }

        // Runs after the member block, so for an item with both entries, a non-empty virtual
        // nickname or avatar URL replaces the member's.
        if (data.getVirtual() != null) {
            if (data.getVirtual().getAvatar() != null && !TextUtils.isEmpty(data.getVirtual().getAvatar().getUrl())) {
                glideLoaderImgUtil.displayAvatar(data.getVirtual().getAvatar().getUrl(), viewHolder.mIvAvatar, false);
            }

            if (!TextUtils.isEmpty(data.getVirtual().getNickname())) viewHolder.mTvNickName.setText(data.getVirtual().getNickname());
        }

        viewHolder.mTvEvaConent.setText(data.getContent());
        // Keeps the first ten characters, e.g. the yyyy-MM-dd part of a yyyy-MM-dd HH:mm:ss value;
        // a non-null value must have at least ten characters.
        viewHolder.mTvTime.setText(data.getEvaluation_time() == null ? null : data.getEvaluation_time().substring(0, 10));

        return convertView;
    }

    /**
     * Static, so each holder carries no reference to the adapter, only the four views found once
     * per inflated row.
     */
    private static class ViewHolder {
        ImageView mIvAvatar;
        TextView mTvNickName;
        TextView mTvEvaConent;
        TextView mTvTime;
    }
}
