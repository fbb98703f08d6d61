/*
 * Shows one chat image full screen and closes on any tap. onCreate makes a single FIT_CENTER
 * ImageView the whole content, then fills it from the "uri" extra or, when that is absent, from
 * the "remotepath" extra through Glide.
 */
package com.easemob.helpdeskdemo.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 聊天图片大图：本地已有原图时传 uri，否则传 remotepath（远程地址）；点一下关闭
 */
public class ShowBigImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(image);
        Uri uri = getIntent().getParcelableExtra("uri");
        // A local uri wins, so a caller passing both gets the local file and no download.
        if (uri != null) {
            image.setImageURI(uri);
        } else {
            Glide.with(this).load(getIntent().getStringExtra("remotepath")).into(image);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
