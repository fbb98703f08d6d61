/*
 * Shows the signed-in user's nickname, mobile number and round avatar from the stored user record,
 * and lets the user replace the avatar or the nickname. Clicks go through RxBindingUtils into
 * clicks. The avatar path runs from a popup to the camera or gallery, then the system crop screen,
 * then a local JPEG, then UploadUtil. The upload's Handler stores the returned user, syncs the NIM
 * avatar and posts "updataImg" on EventBus, which onEvent answers by reloading the avatar.
 * Nickname edits go from TextEnterActivity through postUserEdit to the presenter, which answers in
 * userEditSuccess or onFailureResponseBody, and mDateChage lets finish report whether anything was
 * saved.
 */
package com.meldarex.meijia.module.mine.v;

import com.meldarex.meijia.bean.XBeanUploadFile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.meldarex.meijia.R;
import com.meldarex.meijia.constant.Constant;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.p.UserInfoPresenterImpl;
import com.meldarex.meijia.utils.FileUtils;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.Tool;
import com.meldarex.meijia.utils.UploadUtil;
import com.meldarex.meijia.widget.BdPopupWindowUtil;
import de.hdodenhof.circleimageview.CircleImageView;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息
 */
public class UserInfoActivity extends BaseActivity implements RxBindingUtils.RxBindingView,BaseView.UserInfoView{

    @Bind(R.id.iv_base_title_back)
    ImageView iv_base_title_back;

    @Bind(R.id.tv_base_title_name)
    TextView tv_base_title_name;

    //头像
    @Bind(R.id.img_head)
    CircleImageView mImg_head;

    //昵称
    @Bind(R.id.tv_nickname)
    TextView mTv_nickname;

    //手机号
    @Bind(R.id.tv_account)
    TextView mTv_account;

    /* 拍照的照片存储位置 */
    private static final String IMAGE_FILE_NAME = "faceImage.jpg";
    /**
     * Request codes that onActivityResult uses to tell results apart: 0, 1 and 2 are the gallery,
     * camera and crop steps of the avatar flow, and 5, 6 and 7 are profile edits.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int NICK_REQUEST_CODE = 5;
    private static final int CITY_REQUEST_CODE = 6;
    private static final int CELL_REQUEST_CODE = 7;

    private String cityName;
    private BasePresenter.UserInfoPresenter userInfoPresenter;
    /**
     * Code of the last edit handed to the presenter; userEditSuccess reads it to decide whether to
     * broadcast a city change.
     */
    private int mRequestCode;
    /**
     * Set to true after a successful avatar upload or profile edit, so finish can return RESULT_OK
     * to the caller.
     */
    private boolean mDateChage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any upload can post "updataImg", and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // The activity serves as both the context and the view callback for the presenter, so
        // results come back through userEditSuccess and onFailureResponseBody.
        userInfoPresenter = new UserInfoPresenterImpl(this, this);
        initData();
        initView();
    }

    /**Event bus回调*/
    public void onEvent(String msg) {
        // Every String posted on the default bus arrives here. Only "updataImg" is acted on, so
        // the "updateNiceName" this activity posts itself is ignored. The image is reloaded from
        // the stored record's avatar URL, replacing the local bitmap that the upload handler set.
        if(msg.equals("updataImg")) {
            Glide.with(getActivity()).load(mSharedPreferMgr.getUserBeanInfo().getAvatar().getUrl()).asBitmap().centerCrop().into(new BitmapImageViewTarget(mImg_head) {
                @Override
                protected void setResource(Bitmap resource) {
                    // setResource is overridden so the loaded bitmap is wrapped in a circular
                    // drawable instead of being shown square.
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    mImg_head.setImageDrawable(circularBitmapDrawable);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        // Five rows and the back arrow all send clicks to clicks, which acts only on the back,
        // head and nickname ids; the other ids fall to its default branch.
        tv_base_title_name.setText(R.string.activity_user_infor);
        RxBindingUtils.clicks(iv_base_title_back, this);
        RxBindingUtils.clicks(findViewById(R.id.updateHeadLayout), this);
        RxBindingUtils.clicks(findViewById(R.id.updateNickLayout), this);
        RxBindingUtils.clicks(findViewById(R.id.updateCityLayout), this);
        RxBindingUtils.clicks(findViewById(R.id.updateCellLayout), this);
        RxBindingUtils.clicks(findViewById(R.id.shippingAddressLayout), this);
    }


    @Override
    protected void initData() {
        // Also called after a CELL_REQUEST_CODE result and after failed edits, so the views are
        // reset to whatever the stored user record holds. On failure this undoes the nickname
        // postUserEdit already wrote.
        UserBean beanMemberInfo = mSharedPreferMgr.getUserBeanInfo();
        mTv_nickname.setText(beanMemberInfo.getNickname());
        mTv_account.setText(beanMemberInfo.getMobile());
        Glide.with(getActivity()).load(beanMemberInfo.getAvatar().getUrl()).asBitmap().centerCrop().into(new BitmapImageViewTarget(mImg_head) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                mImg_head.setImageDrawable(circularBitmapDrawable);
            }
        });

    }

    @Override
    public void clicks(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_base_title_back:
                finish();
                // The slide animation is applied after finish so that it covers the closing of
                // this screen.
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.updateHeadLayout:
                popCutImage();
                break;
            case R.id.updateNickLayout:
                intent.setClass(this, TextEnterActivity.class);
                // TextEnterActivity receives the title, the current trimmed nickname, type 1, a
                // length of 10 and a hint. It returns the new text under "value" for
                // NICK_REQUEST_CODE.
                intent.putExtra("title", "昵称");
                intent.putExtra("value", mTv_nickname.getText().toString().trim());
                intent.putExtra("type", 1);
                intent.putExtra("length", 10);
                intent.putExtra("hint", "建议使用真实姓名");
                startActivityForResult(intent, NICK_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * 显示修改头像的对话框
     */
    private void popCutImage() {
        // 拍照
        View.OnClickListener paramOnClickListener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When storage is available, the camera is told to write to
                // DIR_IMAGE/faceImage.jpg after the directory is created. The CAMERA_REQUEST_CODE
                // branch reads that same file back.
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Tool.getInstance().hasSdcard()) {
                    File file = new File(Constant.DIR_IMAGE);
                    if (!file.isDirectory()) {
                        file.mkdirs();
                    }
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Constant.DIR_IMAGE, IMAGE_FILE_NAME)));
                }

                startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                BdPopupWindowUtil.getInstance().dismiss();
            }
        };

        // 从相册获取
        View.OnClickListener paramOnClickListener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any image MIME type may be picked. The returned Uri goes to startPhotoZoom in
                // the IMAGE_REQUEST_CODE branch.
                BdPopupWindowUtil.getInstance().dismiss();
                Intent intentFromGallery = new Intent();
                intentFromGallery.setType("image/*"); // 设置文件类型
                intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
            }
        };
        // Opens the photo-source popup anchored on the avatar view, with the camera listener first
        // and the gallery listener second.
        BdPopupWindowUtil.getInstance().photoResource(this, mImg_head, paramOnClickListener1, paramOnClickListener2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the RESULT_OK test, so the views are refreshed after a CELL_REQUEST_CODE
        // result whatever its result code.
        if (requestCode == CELL_REQUEST_CODE) {
            initData();
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case NICK_REQUEST_CODE:
                    String nickName = data.getStringExtra("value");
                    // 5 equals NICK_REQUEST_CODE, so postUserEdit takes its nickname branch.
                    postUserEdit(5, nickName, null);
                    break;
                case IMAGE_REQUEST_CODE:
                    startPhotoZoom(data.getData());
                    break;
                case CAMERA_REQUEST_CODE:
                    if (Tool.getInstance().hasSdcard()) {
                        // Builds the same path the camera was given, by joining the directory
                        // string and the file name.
                        File tempFile = new File(Constant.DIR_IMAGE + IMAGE_FILE_NAME);
                        startPhotoZoom(Uri.fromFile(tempFile));
                    } else {
                        ShowToast("未找到存储卡，无法存储照片！");
                    }
                    break;
                // 取得裁剪后的图片
                case RESULT_REQUEST_CODE:
                    if (data != null) {
                        getImageToView(data);
                    }
                    break;
            }
        }
    }

    /***
     * 设置显示的图片
     *
     * @param data 返回的数据
     */
    private void getImageToView(Intent data) {
        // The crop screen returns the bitmap inline under "data" because startPhotoZoom sets
        // return-data. Null extras or a null bitmap end the flow with no upload.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            if (photo != null) {
                cacheToLocal(photo);
            }
        }
    }

    /***
     * 使用SD卡的缓存
     * @param bmp bitmap
     */
    private void cacheToLocal(Bitmap bmp) {
        // Overwrites faceImage.jpg, the same file the camera writes to, with a JPEG at quality
        // 100. If the stream cannot be opened the method returns without uploading. A flush or
        // close error is only logged, and the upload still goes ahead.
        File file = FileUtils.createNewFile(Constant.DIR_IMAGE, IMAGE_FILE_NAME);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        try {
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        upLoadFile(file, bmp);
    }

    /**
     * 上传文件
     *
     * @param file 本地文件
     * @param bmp  bitmap
     */
    private void upLoadFile(File file, final Bitmap bmp) {
        ProgressDialogUtil.show(this);
        try {
            ProgressDialogUtil.show(this);
            // The Handler is created on the main thread, so handleMessage runs there and may touch
            // views. msg.obj is cast to XBeanUploadFile, and the dialog is dismissed on every
            // message. Only messages whose isFinish is true act: status 2 with a non-null user
            // counts as success, and anything else shows the failure toast.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    ProgressDialogUtil.dismiss();
                    XBeanUploadFile xBeanUploadFile = (XBeanUploadFile) msg.obj;
                    if (xBeanUploadFile.isFinish()) {
                        if (xBeanUploadFile.getStatus() == 2) {
                            UserBean beanMember = xBeanUploadFile.getUserBean();
                            if (beanMember != null) {// 用户基本信息
                                mDateChage = true;
                                // Shows the cropped local bitmap at once. It then stores the
                                // returned user, pushes its avatar URL to NIM and posts
                                // "updataImg", and onEvent reloads the avatar from that URL.
                                mImg_head.setImageBitmap(bmp);
                                ShowToast("头像上传成功");
                                mSharedPreferMgr.setUserBeanInfo(beanMember);
                                // 同步云信头像
                                Map<UserInfoFieldEnum, Object> map = new HashMap<>();
                                map.put(UserInfoFieldEnum.AVATAR, mSharedPreferMgr.getUserBeanInfo().getAvatar().getUrl());
                                NIMClient.getService(UserService.class).updateUserInfo(map);
                                EventBus.getDefault().post("updataImg");
                            } else {
                                ShowToast("头像上传失败");
                            }
                        } else {
                            ShowToast("头像上传失败");
                        }
                    }
                }
            };
            XBeanUploadFile beanFile = new XBeanUploadFile();
            beanFile.setFile(file);
            // A FileNotFoundException from this call lands in the catch below, which closes the
            // progress dialog.
            UploadUtil.getInstance().updateUserHead(this, handler, beanFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ProgressDialogUtil.dismiss();
        }
    }


    /***
     * 裁剪图片方法实现
     * @param uri 待裁剪的图片
     */
    public void startPhotoZoom(Uri uri) {
        // Asks a crop activity for a 1:1 crop scaled to 200 by 200 pixels. Because return-data is
        // true, the result Intent carries the bitmap itself rather than a file. That result comes
        // back under RESULT_REQUEST_CODE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }



    /**
     * 提交修改的用户信息
     *
     * @param requestCode 修改项对应的请求码
     * @param value       新的值
     * @param id          未使用
     */
    private void postUserEdit(int requestCode, String value, String id) {
        // Only NICK_REQUEST_CODE fills nickname; for any other code the presenter is called with
        // null. The nickname view is updated before the server answers.
        String nickname = null;
        switch (requestCode) {
            case NICK_REQUEST_CODE:
                mTv_nickname.setText(value);
                nickname = value;
                break;
        }
        mRequestCode = requestCode;
        ProgressDialogUtil.show(this);
        userInfoPresenter.userEditCommit(nickname);
    }

    @Override
    public void finish() {
        // Returns RESULT_OK with an empty Intent only when something was saved; otherwise the
        // caller gets the default result, RESULT_CANCELED.
        if (mDateChage) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public void userEditSuccess(BaseBean<UserBean> data) {
        ProgressDialogUtil.dismiss();
        // Status 200 with non-null data stores the user, posts "updateNiceName", syncs the NIM
        // name and refreshes both text views. Status 200 with null data changes nothing beyond
        // closing the dialog. Any other status shows the server message and restores the views
        // from the stored record.
        if (data.getStatus() == 200) {
            if (data.getData() != null) {
                mDateChage = true;
                mSharedPreferMgr.setUserBeanInfo(data.getData());
                EventBus.getDefault().post("updateNiceName");
                UserBean beanMemberInfo = mSharedPreferMgr.getUserBeanInfo();
                //更新云信昵称
                Map<UserInfoFieldEnum, Object> map = new HashMap<>();
                map.put(UserInfoFieldEnum.Name, mSharedPreferMgr.getUserBeanInfo().getNickname());
                NIMClient.getService(UserService.class).updateUserInfo(map);
                mTv_nickname.setText(beanMemberInfo.getNickname());
                mTv_account.setText(beanMemberInfo.getMobile());

                // The city-change broadcast is sent only when the last code passed to postUserEdit
                // was CITY_REQUEST_CODE (6).
                if (mRequestCode == CITY_REQUEST_CODE) {
                    Intent intent = new Intent();
                    intent.setAction("broadcast_change_city");
                    sendBroadcast(intent);
                }
            }
        } else {
            ShowToast(data.getMessage());
            initData();
        }
    }

    @Override
    public void onFailureResponseBody(String message, String errorType) {
        // A network or parse failure closes the dialog, shows the message and resets the views to
        // the stored record.
        ProgressDialogUtil.dismiss();
        ShowToast(message);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the bus subscription made in onCreate, so no further posts reach this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
}
