/*
 * Edits the company profile. onCreate loads the user info, and only when it arrives does
 * fillUserInfo fill the rows and make them clickable. Each row starts an editor screen with its
 * own request code, and onActivityResult writes the edited value back into that row's TextView.
 * The face image takes a longer path: PhotoPopupWindow offers camera or gallery, the image is
 * cropped, saved as a JPEG into the temp face file and uploaded, and the returned URL is then
 * submitted to the profile before the image view shows it. The password row is shown only when the
 * session has no login type.
 */
package com.meldarex.meijia.activity.user;

import com.meldarex.meijia.manager.UserSession;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.AppConfig;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.JsonBeanBaseResponse;
import com.meldarex.meijia.bean.JsonBeanUserInfo;
import com.meldarex.meijia.data.BaseCallback;
import com.meldarex.meijia.image.ImageHelper;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.SdCardUtils;
import com.meldarex.meijia.utils.BdToastUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 装修公司--编辑公司信息
 * 
 */
public class DecorationUserInfoActivity extends BaseActivity implements View.OnClickListener {

    /** 拍照的照片存储位置 */
    private static final String TEMP_FACE_FILE = "ZxfaceImage.jpg";

    /**
     * Read from UserSession; empty for a login by account name, while fillUserInfo gives "weibo",
     * "qq" and "weixin" their own labels.
     */
    private String loginType;

    /**
     * Written by UploadFaceCallback and read by FaceUrlCallback, carrying the uploaded image's URL
     * from the first request to the second.
     */
    String faceUrl;

    private String accountName;

    /**
     * onActivityResult dispatches on these codes alone, so they must all differ.
     */
    private static final int REQUEST_PICK_IMAGE = 0;
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CROP = 2;
    private static final int REQUEST_EDIT_COMPANY_NAME = 5;
    private static final int REQUEST_EDIT_SHORT_NAME = 6;
    private static final int REQUEST_EDIT_ADDRESS = 7;
    private static final int REQUEST_EDIT_SIGN = 9;
    private static final int REQUEST_EDIT_PHONE = 10;
    private static final int REQUEST_EDIT_EMAIL = 11;

    ImageView faceImage;

    private TextView emailText;
    private TextView addressText;
    private TextView shortNameText;
    private TextView companyNameText;
    private TextView loginTypeText;
    private TextView signText;
    private TextView phoneText;

    private View gsHeadLayout;
    private View gsNameLayout;
    private View jcLayout;
    private View zhLayout;
    private View emailLayout;
    private View phoneLayout;
    private View addressLayout;
    private View signLayout;
    private View pwdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decoration_user_info);
        accountName = UserSession.getAccount();
        initViews();
        loadUserInfo();
    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);

        gsHeadLayout = findViewById(R.id.updateGsHeadLayout);
        faceImage = (ImageView) findViewById(R.id.img_gshead);

        gsNameLayout = findViewById(R.id.updateGsNameLayout);
        companyNameText = (TextView) findViewById(R.id.ui_gsname);

        jcLayout = findViewById(R.id.updateJcLayout);
        shortNameText = (TextView) findViewById(R.id.ui_jcname);

        zhLayout = findViewById(R.id.updateZhLayout);
        loginTypeText = (TextView) findViewById(R.id.ui_zh);
        pwdLayout = findViewById(R.id.updatePwdLayout);

        phoneLayout = findViewById(R.id.updatePhoneLayout);
        phoneText = (TextView) findViewById(R.id.ui_phone);

        emailLayout = findViewById(R.id.updateEmailLayout);
        emailText = (TextView) findViewById(R.id.ui_email);

        addressLayout = findViewById(R.id.updateDzLayout);
        addressText = (TextView) findViewById(R.id.ui_dz);

        signLayout = findViewById(R.id.updateLnLayout);
        signText = (TextView) findViewById(R.id.ui_ln);

        // With a login type, the password row is hidden and the account row gets no click action.
        loginType = UserSession.getLoginType();
        if (TextUtils.isEmpty(loginType)) {
            pwdLayout.setVisibility(View.VISIBLE);
        } else {
            pwdLayout.setVisibility(View.GONE);
            zhLayout.setOnClickListener(null);
        }
    }

    private void loadUserInfo() {
        DialogUtils.showLoadingDialog(this);
        ApiClient.getInstance().getUserInfo(new UserInfoCallback(this));
    }

    private void fillUserInfo(JsonBeanUserInfo.Date date) {
        // Row listeners are attached here rather than in initViews, so rows cannot be opened
        // before the current values are loaded; a reply with a code other than 200 leaves them
        // without listeners.
        gsHeadLayout.setOnClickListener(this);
        gsNameLayout.setOnClickListener(this);
        jcLayout.setOnClickListener(this);
        pwdLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        signLayout.setOnClickListener(this);
        ImageHelper.getInstance().displayImage(date.getFace(), faceImage);
        companyNameText.setText(date.getCompanyName());
        shortNameText.setText(date.getShortName());
        // A login type other than the three listed leaves the account label as it was.
        if (TextUtils.isEmpty(loginType)) {
            loginTypeText.setText(accountName);
        } else if (loginType.equals("weibo")) {
            loginTypeText.setText("新浪微博登录");
        } else if (loginType.equals("qq")) {
            loginTypeText.setText("腾讯登录");
        } else if (loginType.equals("weixin")) {
            loginTypeText.setText("微信登录");
        }
        addressText.setText(date.getAddress());
        signText.setText(date.getSign());
        phoneText.setText(date.getPhone());
        emailText.setText(date.getEmail());
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.updateGsHeadLayout:
            // The popup shows itself from its constructor, so no reference to it is kept here.
            new PhotoPopupWindow(this, faceImage);
            break;
        case R.id.updateGsNameLayout:
            intent.setClass(this, UpdateDecorationInfoActivity.class);
            intent.putExtra("title", "公司名称");
            // Each editor gets the row's current text under "content", and onActivityResult reads
            // the new value from the same key.
            intent.putExtra("content", companyNameText.getText().toString());
            startActivityForResult(intent, REQUEST_EDIT_COMPANY_NAME);
            break;
        case R.id.updateJcLayout:
            intent.setClass(this, UpdateDecorationInfoActivity.class);
            intent.putExtra("title", "公司简称");
            intent.putExtra("content", shortNameText.getText().toString());
            startActivityForResult(intent, REQUEST_EDIT_SHORT_NAME);
            break;
        case R.id.updatePwdLayout:
            intent.setClass(this, ChangePwdActivity.class);
            startActivity(intent);
            break;
        case R.id.updatePhoneLayout:
            intent.setClass(this, UpdateDecorationInfo_PhoneActivity.class);
            intent.putExtra("title", "手机");
            intent.putExtra("content", phoneText.getText().toString());
            startActivityForResult(intent, REQUEST_EDIT_PHONE);
            break;
        case R.id.updateEmailLayout:
            intent.setClass(this, UpdateDecorationInfo_EmailActivity.class);
            intent.putExtra("title", "邮箱");
            intent.putExtra("content", emailText.getText().toString());
            startActivityForResult(intent, REQUEST_EDIT_EMAIL);
            break;
        case R.id.updateDzLayout:
            intent.setClass(this, UpdateDecorationInfoActivity.class);
            intent.putExtra("title", "详细地址");
            intent.putExtra("content", addressText.getText().toString());
            startActivityForResult(intent, REQUEST_EDIT_ADDRESS);
            break;
        case R.id.updateLnLayout:
            intent.setClass(this, UpdateLinianActivity.class);
            // The sign editor gets its text under "linian", while its result is read from "sign".
            intent.putExtra("linian", signText.getText().toString());
            startActivityForResult(intent, REQUEST_EDIT_SIGN);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result is ignored for every request, including a cancelled camera, gallery
        // or crop.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {

            case REQUEST_PICK_IMAGE:
                // The gallery returns the chosen image's URI in data, which goes straight to
                // cropping.
                Uri uri = data.getData();
                startCrop(uri);
                break;
            case REQUEST_CAMERA:
                // The camera wrote into the temp face file passed as EXTRA_OUTPUT, so the crop
                // starts from that path and the returned data is not used; without a storage card
                // no crop starts.
                if (SdCardUtils.hasSdCard()) {
                    startCrop(Uri.fromFile(new File(AppConfig.IMAGE_PATH + TEMP_FACE_FILE)));
                } else {
                    BdToastUtil.show("未找到存储卡，无法存储照片！");
                }
                break;
            case REQUEST_CROP:
                // A crop result with no data is skipped, so nothing is saved or uploaded.
                if (data != null) {
                    handleCropResult(data);
                }
                break;

            case REQUEST_EDIT_COMPANY_NAME:
                // The edit cases also require RESULT_OK, since other non-cancel codes pass the
                // outer check.
                if (resultCode == Activity.RESULT_OK) {
                    String value = data.getStringExtra("content");
                    companyNameText.setText(value);
                }
                break;
            case REQUEST_EDIT_SHORT_NAME:
                if (resultCode == Activity.RESULT_OK) {
                    String value = data.getStringExtra("content");
                    shortNameText.setText(value);
                }
                break;
            case REQUEST_EDIT_ADDRESS:
                if (resultCode == Activity.RESULT_OK) {
                    String value = data.getStringExtra("content");
                    addressText.setText(value);
                }
                break;
            case REQUEST_EDIT_PHONE:
                if (resultCode == Activity.RESULT_OK) {
                    String value = data.getStringExtra("content");
                    phoneText.setText(value);
                }
                break;
            case REQUEST_EDIT_EMAIL:
                if (resultCode == Activity.RESULT_OK) {
                    String value = data.getStringExtra("content");
                    emailText.setText(value);
                }
                break;
            case REQUEST_EDIT_SIGN:
                if (resultCode == Activity.RESULT_OK) {
                    String value = data.getStringExtra("sign");
                    signText.setText(value);
                }
                break;
            }
        }
        // super runs last, after every request code has been handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public class PhotoPopupWindow extends PopupWindow {

        /**
         * Builds a full-screen popup, shows it at the bottom of parent and wires camera, gallery
         * and cancel buttons; each listener keeps this popup so it can dismiss it.
         */
        public PhotoPopupWindow(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));

            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            // A background drawable is set so that the focusable, outside-touchable popup can be
            // dismissed by a touch outside it or by the back key.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new PopupCameraListener(this));
            bt2.setOnClickListener(new PopupPhotoListener(this));
            bt3.setOnClickListener(new PopupCancelListener(this));
        }

    }

    /**
     * 调用系统裁剪页面
     */
    public void startCrop(Uri uri) {
        // Asks the platform crop activity for a 1:1 square scaled to 320 by 320 pixels and
        // returned as a bitmap in the result extras, which handleCropResult reads under "data".
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 处理裁剪结果
     */
    private void handleCropResult(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            // A null bitmap is skipped, since compress in saveFaceBitmap needs one.
            Bitmap face = extras.getParcelable("data");
            if (face != null) {
                saveFaceBitmap(face);
            }
        }
    }

    /**
     * 存储裁剪后的头像
     */
    private void saveFaceBitmap(Bitmap face) {
        // The cropped face overwrites the same temp file the camera writes to, so one file serves
        // both steps.
        File faceFile = new File(AppConfig.IMAGE_PATH + TEMP_FACE_FILE);
        BufferedOutputStream os = null;
        try {
            // If the file cannot be opened, the save and the upload are skipped.
            os = new BufferedOutputStream(new FileOutputStream(faceFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // Written as JPEG at quality 100, the highest setting.
        face.compress(Bitmap.CompressFormat.JPEG, 100, os);
        // A failed flush or close is only logged, and the upload still runs with whatever was
        // written.
        try {
            os.flush();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        uploadFace(faceFile);
    }

    /**
     * 上传头像
     */
    private void uploadFace(File faceFile) {
        // The loading dialog covers only the upload; UploadFaceCallback dismisses it before
        // submitFaceUrl starts the second request.
        DialogUtils.showLoadingDialog(this);
        try {
            ApiClient.getInstance().uploadFace(faceFile, new UploadFaceCallback(this));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 向服务器提交头像地址
     */
    private void submitFaceUrl(String url) {
        // Reached only after an upload with code 200, with the URL that was just stored in
        // faceUrl.
        ApiClient.getInstance().updateFace(url, new FaceUrlCallback(this));
    }

    /** Fills the form from the loaded user info; a code other than 200 shows the server message. */
    class UserInfoCallback extends BaseCallback<JsonBeanUserInfo> {
        private final DecorationUserInfoActivity activity;

        UserInfoCallback(DecorationUserInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JsonBeanUserInfo user) {
            DialogUtils.dismissLoadingDialog();
            if (user.getCode() == 200) {
                activity.fillUserInfo(user.getData());
            } else {
                BdToastUtil.show(user.getMsg());
            }
        }
    }

    /** First step of the face change: the uploaded image's URL is then bound to the profile. */
    class UploadFaceCallback extends BaseCallback<JsonBeanUserInfo.ImgUrl> {
        private final DecorationUserInfoActivity activity;

        UploadFaceCallback(DecorationUserInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JsonBeanUserInfo.ImgUrl response) {
            DialogUtils.dismissLoadingDialog();
            if (response.getCode() == 200) {
                // The URL is stored before submitting, so FaceUrlCallback can display that same
                // image once the server accepts it.
                activity.faceUrl = response.getData().getFace();
                activity.submitFaceUrl(activity.faceUrl);
            } else {
                BdToastUtil.show("上传失败");
            }
        }
    }

    /** Second step: shows the new face once the server has stored its URL. */
    class FaceUrlCallback extends BaseCallback<JsonBeanBaseResponse> {
        private final DecorationUserInfoActivity activity;

        FaceUrlCallback(DecorationUserInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JsonBeanBaseResponse response) {
            if (response.getCode() == 200) {
                // The new face is loaded from the URL, not from the local file.
                ImageHelper.getInstance().displayImage(activity.faceUrl, activity.faceImage);
                BdToastUtil.show("上传头像成功");
            } else {
                BdToastUtil.show(response.getMsg());
            }
        }
    }

    /** Takes a photo into the temp face file that the REQUEST_CAMERA case crops. */
    class PopupCameraListener implements View.OnClickListener {
        private final PhotoPopupWindow popup;

        PopupCameraListener(PhotoPopupWindow popup) {
            this.popup = popup;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(AppConfig.IMAGE_PATH + TEMP_FACE_FILE)));
            // The result arrives in this activity's onActivityResult; the popup is dismissed once
            // the camera has been started.
            startActivityForResult(intent, REQUEST_CAMERA);
            popup.dismiss();
        }
    }

    /** Picks a picture from the gallery; REQUEST_PICK_IMAGE crops it. */
    class PopupPhotoListener implements View.OnClickListener {
        private final PhotoPopupWindow popup;

        PopupPhotoListener(PhotoPopupWindow popup) {
            this.popup = popup;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
            popup.dismiss();
        }
    }

    class PopupCancelListener implements View.OnClickListener {
        private final PhotoPopupWindow popup;

        PopupCancelListener(PhotoPopupWindow popup) {
            this.popup = popup;
        }

        @Override
        public void onClick(View v) {
            popup.dismiss();
        }
    }
}
