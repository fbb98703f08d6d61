/*
 * Shows a list of hot-activity cover images, each sized to the screen width at a fixed aspect
 * ratio and loaded with rounded corners. Tapping a cover opens HotWebActivity with the matching
 * BeanHotActivity, but only when the adapter was built with isEnd set to false.
 */
package com.meldarex.meijia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BeanHotActivity;
import com.meldarex.meijia.module.web.HotWebActivity;
import com.meldarex.meijia.utils.AntiShakeUtil;
import com.meldarex.meijia.utils.ScreenUtil;
import com.meldarex.meijia.widget.GlideRoundTransform;

import java.io.Serializable;
import java.util.List;

public class HotActivityAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<BeanHotActivity> mHotActivityList;
    /**
     * When true, the list is for activities that have ended, and taps are ignored.
     */
    private boolean mIsEnd;

    public HotActivityAdapter(Activity activity, List<BeanHotActivity> hotActivityList, boolean isEnd) {
        mActivity = activity;
        mHotActivityList = hotActivityList;
        mIsEnd = isEnd;
    }

    @Override
    public int getCount() {
        // Counts straight from the caller's list, so the list must not be null.
        return mHotActivityList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values; getView reads the list directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_hot_activity, parent, false);
            imageView = (ImageView) convertView.findViewById(R.id.img_content);
            // The ImageView itself is the view tag, so a recycled row skips findViewById.
            convertView.setTag(imageView);
        } else {
            imageView = (ImageView) convertView.getTag();
        }
        // Resizing runs on every bind, so each cover's height stays in proportion to the current
        // screen width.
        buildImageSize(imageView);
        // Glide shows default_image while loading and defaultimg_failed on error, and
        // GlideRoundTransform is given the value 2.
        Glide.with(mActivity)
                .load(mHotActivityList.get(position).getCover().getUrl())
                .placeholder(R.mipmap.default_image)
                .error(R.mipmap.defaultimg_failed)
                .transform(new GlideRoundTransform(mActivity, 2))
                .into(imageView);
        // The listener is installed through AntiShakeUtil; each bind replaces the previous
        // listener on the recycled row.
        AntiShakeUtil.setOnClickListener(convertView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsEnd) {
                    Intent intent = new Intent(mActivity, HotWebActivity.class);
                    // The cast means BeanHotActivity must implement Serializable, or the tap
                    // throws ClassCastException.
                    intent.putExtra("hot_activity", (Serializable) mHotActivityList.get(position));
                    mActivity.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    private void buildImageSize(ImageView imageView) {
        int width = ScreenUtil.getScreenWidth(mActivity);
        // Takes 10dp off each side: on a 1080px screen where 10dp is 30px, the width becomes 1020.
        width = width - ScreenUtil.dip2px(mActivity, 10) * 2;
        float rate = 11f / 30f;
        // Height is width times 11/30, truncated: 1020 gives (int)374.0 = 374.
        int height = (int) (width * rate);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
    }
}
