/*
 * Lets the user write a consultation, optionally attach one photo from the gallery or the camera,
 * and publish it. A picker result is decoded, scaled and saved as idcard.jpg under
 * AppConfig.storagePath; this sets idCardFile and shows the picture in photoView. On publish, the
 * text is sent alone when no photo was saved. Otherwise the photo is uploaded first,
 * OldUploadCallback sends the text with the returned file id, and OldHttpCallback then closes the
 * screen.
 */
package com.meldarex.meijia.activity.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.meldarex.meijia.AppConfig;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.bean.XBeanUploadFile;
import com.meldarex.meijia.config.ApiCallbacks;
import com.meldarex.meijia.module.Bean.NBeanUserFile;
import com.meldarex.meijia.utils.BitmapUtil;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.FileUtils;
import com.meldarex.meijia.utils.LoginHelper;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.PhotoPicker;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.util.UploadHelper;
import com.meldarex.meijia.widget.CustomHeadLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 旧版发布咨询界面
 */
public class SendConsultingActivityOld extends BaseActivity implements View.OnClickListener, CustomHeadLayout.HeadLayoutListener {
    /**
     * Request codes matched in onActivityResult: 0 for the gallery and 1 for the camera.
     */
    private static final int requestAlbum = 0;
    private static final int requestCamera = 1;
    private static final String idCardFileName = "idcard.jpg";

    private ImageView photoView;
    /**
     * Set only once a decoded bitmap is being saved. Null makes publish send the text alone.
     */
    private File idCardFile;
    private CustomHeadLayout headLayout;
    private EditText contentEdit;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendconsulting);
        initViews();
    }
    
    private void initViews(){
        headLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        headLayout.setTitle("咨询", false);
        headLayout.setRightText("发布");
        headLayout.setButtonVisibility(true, false, false, true, false);
        headLayout.setHeadLayoutListener(this);
        
        contentEdit = (EditText) findViewById(R.id.editText);
        
        // The same ImageView opens the picker and later shows the chosen photo.
        photoView = (ImageView) findViewById(R.id.iv_case);
        photoView.setOnClickListener(this);
    }
    
    @Override
    public void onHeadClick(int id) {
        switch (id) {
            case 0:
                finish();
                break;
            case 3:
                NetworkUtils.hideKeyboard(this, contentEdit);
                String content = contentEdit.getText().toString().trim();
                // Text is required here even when a photo is attached.
                if (StringUtils.isEmpty(content)) {
                    BdToastUtil.show("请输入咨询内容");
                    return;
                }
                if (idCardFile == null) {
                    sendRequest(content, null);
                } else {
                    uploadFile(idCardFile, content);
                }
                break;
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_case:
            showPicker();
            break;
        }
    }
    
    private void showPicker() {
        // PhotoPicker shows the choices anchored on photoView and calls these listeners.
        AlbumClickListener albumListener = new AlbumClickListener(this);
        CameraClickListener cameraListener = new CameraClickListener(this);
        PhotoPicker.getInstance().show(this, photoView, cameraListener, albumListener);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, including a cancel.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
        case requestAlbum:
            // The gallery returns a content Uri, which is decoded directly.
            Uri targetUri = data.getData();
            Bitmap bitmap = loadBitmapFromUri(targetUri);
            saveIdCard(bitmap);
            break;
        case requestCamera:
            if (LoginHelper.isStorageAvailable()) {
                // The camera wrote to the file that CameraClickListener passed as EXTRA_OUTPUT. It
                // is read back from storagePath plus the same name, then overwritten with the
                // scaled copy.
                String tmpStoragePath = AppConfig.storagePath + idCardFileName;
                targetUri = Uri.fromFile(new File(tmpStoragePath));
                bitmap = loadBitmapFromUri(targetUri);
                saveIdCard(bitmap);
            } else {
                BdToastUtil.show("未找到存储卡，无法存储照片！");
            }
            break;
        }
    }
    
    private Bitmap loadBitmapFromUri(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    
    private void saveIdCard(Bitmap bitmap) {
        // A failed decode leaves idCardFile and the preview as they were.
        if (bitmap == null) {
            return;
        }
        Bitmap scaled = BitmapUtil.scale(bitmap);
        idCardFile = FileUtils.createFile(AppConfig.storagePath, idCardFileName);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(idCardFile));
            scaled.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            // The preview changes only after the file was written and closed without an exception.
            photoView.setImageBitmap(scaled);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    private void uploadFile(File file, String content) {
        // The dialog is closed by OldHttpCallback or by either callback's failure path.
        DialogUtils.showLoading(this);
        XBeanUploadFile uploadFile = new XBeanUploadFile();
        uploadFile.setFile(file);
        UploadHelper.getInstance().upload(uploadFile, new OldUploadCallback(this, content));
    }
    
    private void sendRequest(String content, ArrayList<String> picUrls) {
        mHttpApi.upload(content, null, picUrls, new OldHttpCallback(this));
    }

    /** "从相册选择": the picked picture comes back on requestAlbum. */
    static class AlbumClickListener implements View.OnClickListener {
        private final SendConsultingActivityOld activity;

        AlbumClickListener(SendConsultingActivityOld activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Opens the system image picker over external media; the choice returns on
            // requestAlbum as data.getData().
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            activity.startActivityForResult(intent, requestAlbum);
        }
    }

    /** "拍照": the camera writes to storagePath/idcard.jpg, read back on requestCamera. */
    static class CameraClickListener implements View.OnClickListener {
        private final SendConsultingActivityOld activity;

        CameraClickListener(SendConsultingActivityOld activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The camera needs a file under storagePath to write into, so it is not started
            // without storage.
            if (!LoginHelper.isStorageAvailable()) {
                BdToastUtil.show("未找到存储卡，无法存储照片！");
                return;
            }
            // The target file is created first so that the camera gets a file Uri to write its
            // output to.
            File file = FileUtils.createFile(AppConfig.storagePath, idCardFileName);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            activity.startActivityForResult(intent, requestCamera);
        }
    }

    /** The photo was uploaded: the consultation is sent with its file id. */
    static class OldUploadCallback implements ApiCallbacks.ApiCallback {
        private final SendConsultingActivityOld activity;
        private final String content;

        OldUploadCallback(SendConsultingActivityOld activity, String content) {
            this.activity = activity;
            this.content = content;
        }

        @Override
        public void onSuccess(HashMap<String, String> headers, Object result) {
            ArrayList<String> picUrls = new ArrayList<String>();
            picUrls.add(((NBeanUserFile) result).getId());
            activity.sendRequest(content, picUrls);
        }

        @Override
        public void onFailed(BeanError error) {
            DialogUtils.dismissLoading();
            BdToastUtil.show("图片上传失败");
        }
    }

    /** The consultation was saved: the lists are told and this screen closes. */
    static class OldHttpCallback implements ApiCallbacks.ApiCallback {
        private final SendConsultingActivityOld activity;

        OldHttpCallback(SendConsultingActivityOld activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(HashMap<String, String> headers, Object result) {
            DialogUtils.dismissLoading();
            BdToastUtil.show("发布成功");
            activity.sendBroadcast(new Intent("broadcast_decoration_consultiing"));
            activity.setResult(RESULT_OK);
            activity.finish();
        }

        @Override
        public void onFailed(BeanError error) {
            // Only the loading dialog closes; the text and photo stay for another try.
            DialogUtils.dismissLoading();
        }
    }
}
