/*
 * A dialog that fills the screen with a translucent, untitled window showing a guide image, and
 * closes when the image is tapped.
 */
package com.meldarex.meijia.widget.photoview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.meldarex.meijia.R;

/**
 * 首次登录后主页面弹出的引导图，全屏显示，点击任意处关闭
 */
public class MainDialog extends Dialog {

    public MainDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_main_guide);
        // Runs after setContentView so that the window is sized to the full screen rather than
        // wrapped around the layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView guideImg = (ImageView) findViewById(R.id.img_main_guide);
        // The image fills the dialog, so a tap anywhere on it dismisses the dialog.
        guideImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
