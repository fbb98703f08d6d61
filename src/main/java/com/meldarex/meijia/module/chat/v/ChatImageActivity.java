/*
 * Shows the image of one chat message full screen. The caller passes an IMMessage as an intent
 * extra. onCreate reads the attachment's local path. If the path is present, the file is shown at
 * once; if it is empty, loadImage downloads the attachment first. A failed download hides the
 * image and shows an error text that retries on tap. A tap on the photo closes the activity.
 */
package com.meldarex.meijia.module.chat.v;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orhanobut.logger.Logger;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.chat.BaseRequestCallBack;
import com.meldarex.meijia.utils.CheckUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import java.io.File;
import java.io.Serializable;

public class ChatImageActivity extends AppCompatActivity {

    /**
     * Intent extra key. Its value must be an IMMessage whose attachment is an ImageAttachment, or
     * the casts in onCreate fail.
     */
    public static final String IMAGE_KEY = "image_key";
    private PhotoView mImageView;
    private TextView txtErrorMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_chat_image);
        getSupportActionBar().hide();
        mImageView = (PhotoView) findViewById(R.id.img_content);
        txtErrorMsg = (TextView) findViewById(R.id.txt_error_message);

        Serializable key = getIntent().getSerializableExtra(IMAGE_KEY);

        IMMessage imMessage = (IMMessage) key;
        ImageAttachment attachment = (ImageAttachment) imMessage.getAttachment();
        String path = attachment.getPath();

        // Starts in the image state. The error text only appears after a failed download.
        mImageView.setVisibility(View.VISIBLE);
        txtErrorMsg.setVisibility(View.GONE);
        // An empty local path means no file to show yet, so the attachment is downloaded before
        // display.
        if (CheckUtil.isStringEmpty(path)) {
            loadImage(imMessage);
        } else {
            showImage(path);
        }

        // A tap on the photo ends the activity.
        mImageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });
    }

    /**
     * Shows a progress dialog and hides any earlier error, then asks the message service to
     * download the attachment. Each callback branch dismisses the dialog before changing the
     * views.
     */
    private void loadImage(final IMMessage imMessage) {
        Logger.e("重新加载");
        ProgressDialogUtil.show(this);
        txtErrorMsg.setVisibility(View.GONE);
        NIMClient.getService(MsgService.class).downloadAttachment(imMessage, false).setCallback(new BaseRequestCallBack<Void>() {
            @Override
            public void onSuccess(Void param) {
                ProgressDialogUtil.dismiss();
                mImageView.setVisibility(View.VISIBLE);
                txtErrorMsg.setVisibility(View.GONE);
                // The path is read from the message again after the download, not taken from
                // onCreate, where it was empty.
                ImageAttachment attachment = (ImageAttachment) imMessage.getAttachment();
                String path = attachment.getPath();
                showImage(path);
            }

            // The error text keeps whatever text it already had. Tapping it starts the whole
            // download again with the same message, as many times as the user taps.
            @Override
            public void onError(Throwable exception) {
                ProgressDialogUtil.dismiss();
                mImageView.setVisibility(View.GONE);
                txtErrorMsg.setVisibility(View.VISIBLE);
                txtErrorMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadImage(imMessage);
                    }
                });
            }

            @Override
            public void onMyFailed(String errorMessage) {
                ProgressDialogUtil.dismiss();
                mImageView.setVisibility(View.GONE);
                txtErrorMsg.setVisibility(View.VISIBLE);
                // Appends a tap-to-retry prompt to the service's error message.
                txtErrorMsg.setText(errorMessage + "，点击重试!");
                txtErrorMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadImage(imMessage);
                    }
                });
            }
        });
    }


    /**
     * Glide loads the file into the PhotoView and shows the failure drawable if the file cannot be
     * decoded or read. With with(this), the load follows this activity's lifecycle.
     */
    private void showImage(String path) {
        Glide.with(this)
                .load(new File(path)) // 加载本地图片
                .error(R.drawable._picker_defaultimg_failed)
                .into(mImageView); //放置图片的控件imageView
    }
}
