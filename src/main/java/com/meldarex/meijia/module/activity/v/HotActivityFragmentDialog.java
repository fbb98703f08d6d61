/*
 * Shows the hot activity passed in arguments as a popup: the image and its container are sized
 * from the screen width, the popup picture is loaded with Glide, and tapping the image or the
 * outer layout opens HotWebActivity with the activity while the close icon only dismisses.
 */
package com.meldarex.meijia.module.activity.v;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BeanHotActivity;
import com.meldarex.meijia.module.web.HotWebActivity;
import com.meldarex.meijia.utils.AntiShakeUtil;
import com.meldarex.meijia.utils.ScreenUtil;

/**
 * 热门活动 dialog
 */
public class HotActivityFragmentDialog extends DialogFragment implements View.OnClickListener {

    RelativeLayout rlHotActivity;
    ImageView imgClose;
    RelativeLayout rlContent;
    ImageView imgHotActivity;

    /**
     * Read in setArguments and dereferenced in onCreateView, so arguments carrying "hot_activity"
     * must be set before the dialog is shown.
     */
    private BeanHotActivity mBeanHotActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Removes the dialog title bar so only the inflated layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = inflater.inflate(R.layout.dialog_hot_activity, container, false);

        imgClose = (ImageView) contentView.findViewById(R.id.img_close);
        imgHotActivity = (ImageView) contentView.findViewById(R.id.img_hot_activity);
        rlContent = (RelativeLayout) contentView.findViewById(R.id.rl_content);
        rlHotActivity = (RelativeLayout) contentView.findViewById(R.id.rl_hot_activity);

        // 设置宽高
        int width = ScreenUtil.getScreenWidth(getActivity());
        // The image is 75% of the screen width and 0.925 times that high: a 1080-pixel screen
        // gives 810 by 749, since 810 × 0.925 = 749.25 truncates to 749.
        int popWidth = (int) (width * 0.75);
        int popHeight = (int) (popWidth * 0.925);

        ViewGroup.LayoutParams layoutParams = imgHotActivity.getLayoutParams();
        layoutParams.width = popWidth;
        layoutParams.height = popHeight;

        imgHotActivity.setLayoutParams(layoutParams);

        // The content container is given the same size so it matches the image.
        ViewGroup.LayoutParams contentParams = rlContent.getLayoutParams();
        contentParams.width = popWidth;
        contentParams.height = popHeight;

        rlContent.setLayoutParams(contentParams);

        // 加载图片
        if (mBeanHotActivity.getPopup_pic() != null) {
            Glide.with(getActivity())
                    .load(mBeanHotActivity.getPopup_pic().getUrl())
                    .placeholder(R.mipmap.default_image)
                    .error(R.mipmap.defaultimg_failed)
                    .into(imgHotActivity);
        } else {
            Glide.with(getActivity())
                    .load(R.mipmap.default_image)
                    .placeholder(R.mipmap.default_image)
                    .error(R.mipmap.defaultimg_failed)
                    .into(imgHotActivity);
        }

        // All three views send their clicks to onClick below.
        AntiShakeUtil.setOnClickListener(this, imgClose, imgHotActivity, rlHotActivity);

        return contentView;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        mBeanHotActivity = (BeanHotActivity) args.getSerializable("hot_activity");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.img_hot_activity:
            // The image and the outer layout both open the activity page, passing the same bean
            // under "hot_activity", then close the popup.
            case R.id.rl_hot_activity:
                Intent intent = new Intent(getActivity(), HotWebActivity.class);
                intent.putExtra("hot_activity", mBeanHotActivity);
                startActivity(intent);
                dismiss();
                break;
        }
    }
}
