/*
 * Binds each NBeanNationalInfo to a row with a numbered text and two images, relying on the
 * ABaseAdapter base class for the row view, the holder lookups and the context. Each picture URL
 * gets a width query parameter of half the screen width before it is loaded. Tapping an image
 * opens SmallToMaxActivity with that single URL.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.NBeanNationalInfo;
import com.meldarex.meijia.activity.SmallToMaxActivity;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import com.meldarex.meijia.utils.ScreenUtil;

import java.util.List;

public class StageEvalutionAdapter extends ABaseAdapter {

    private List<NBeanNationalInfo> list;
    private GlideLoaderImgUtil glideLoaderImgUtil;

    public StageEvalutionAdapter(Context mContext, List<NBeanNationalInfo> list) {
        super(mContext);
        this.list = list;
        glideLoaderImgUtil = new GlideLoaderImgUtil(mContext);
    }

    @Override
    public int getCount() {
        // A null list is reported as an empty adapter.
        return list == null ? 0 : list.size();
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
    public int itemLayoutRes() {
        return R.layout.item_stage_evalute;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView stageDescribe = holder.obtainView(convertView, R.id.tv_stage_content);
        ImageView imgGjbz = holder.obtainView(convertView, R.id.iv_gjbz);
        ImageView imgXczp = holder.obtainView(convertView, R.id.iv_xczp);

        NBeanNationalInfo beanNationalInfo = list.get(position);

        // Numbering is one-based, so position 0 shows "1、" after the run of leading spaces.
        stageDescribe.setText("                " + (position + 1) + "、" + list.get(position).content);

        // Half the screen width in pixels as ScreenUtil reports it; on a 1080 wide screen this is
        // 540.
        int width = ScreenUtil.getScreenWidth(context) / 2;

        if (null != beanNationalInfo.my_standard_pictures) {
            String url = beanNationalInfo.my_standard_pictures.url;
            if (null != url) {
                // Adds the parameter with & when the URL already has a query and with ? otherwise:
                // "a.jpg" becomes "a.jpg?width=540" and "a.jpg?x=1" becomes "a.jpg?x=1&width=540".
                // A null URL is passed on unchanged.
                if (url.contains("?")) {
                    url += ("&width=" + width);
                } else {
                    url += ("?width=" + width);
                }
            }

            glideLoaderImgUtil.displayForInspiration(url, imgXczp);

            // The listener receives the URL with the width parameter already added.
            imgXczp.setOnClickListener(new BrowsePhotoListener(url));
        }

        // Same steps for the second picture, from pictures into iv_gjbz; the block above fills
        // iv_xczp from my_standard_pictures.
        if (null != beanNationalInfo.pictures) {
            String url = beanNationalInfo.pictures.url;
            if (null != url) {
                if (url.contains("?")) {
                    url += ("&width=" + width);
                } else {
                    url += ("?width=" + width);
                }
            }

            glideLoaderImgUtil.displayForInspiration(url, imgGjbz);

            imgGjbz.setOnClickListener(new BrowsePhotoListener(url));
        }
        return convertView;
    }

    /**
     * Holds one URL per image and sends it as a one-element image_urls array with image_index 0.
     */
    private class BrowsePhotoListener implements View.OnClickListener {

        private String picUrl;

        public BrowsePhotoListener(String url) {
            picUrl = url;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, SmallToMaxActivity.class);
            intent.putExtra("image_urls",
                    new String[] {
                            picUrl
                    });
            intent.putExtra("image_index", 0);
            context.startActivity(intent);
        }
    }
}
