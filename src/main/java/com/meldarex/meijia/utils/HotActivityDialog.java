/*
 * Shows a dialog whose content is the inflated dialog_hot_activity layout. The constructor binds
 * imgHotActivity through ButterKnife before setContentView, and setBackImage loads an image URL
 * into that view with Glide, showing default_image until the image arrives.
 */
package com.meldarex.meijia.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.meldarex.meijia.R;

public class HotActivityDialog extends Dialog {
    @Bind(R.id.img_hot_activity)
    ImageView imgHotActivity;

    private Context mContext;

    public HotActivityDialog(@NonNull Context context) {
        super(context);
        mContext = context;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_hot_activity, null);
        // Binding happens in the constructor, so imgHotActivity is set before any setBackImage
        // call passes it to Glide.
        ButterKnife.bind(this, view);
        setContentView(view);
    }

    /**
     * 设置背景图
     */
    public void setBackImage(String imageUrl) {
        Glide.with(mContext)
                .load(imageUrl)
                .placeholder(R.mipmap.default_image)
                .into(imgHotActivity);
    }

}
