/*
 * Lets the user write a consultation, attach pictures from the camera or an album screen, and
 * publish it. The pictures live in uploadFiles, whose last entry is always the add cell.
 * ImageAdapter draws that list in the grid, and the click listeners add, delete and retry entries
 * in it. Publishing resets every entry and hands the list to UploadHelper. UploadHandler then
 * waits until each picture is finished before sendConsultation posts the text and the returned
 * file ids, and SubmitCallback closes the screen on success. The submitting flag, shared by these
 * steps, keeps one upload round from posting the consultation twice.
 */
package com.meldarex.meijia.activity.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.AppConfig;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.bean.XBeanMember;
import com.meldarex.meijia.bean.XBeanUploadFile;
import com.meldarex.meijia.config.ApiCallbacks;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.manager.UserManager;
import com.meldarex.meijia.module.Bean.NBeanUserFile;
import com.meldarex.meijia.widget.AlbumHelper;
import com.meldarex.meijia.photo.album.PhotoImageLoader;
import com.meldarex.meijia.utils.BitmapUtil;
import com.meldarex.meijia.utils.CameraUtil;
import com.meldarex.meijia.utils.DensityUtil;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.FileUtils;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.util.UploadHelper;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.NoScrollGridView;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发布咨询界面
 */
public class SendConsultingActivity extends BaseActivity implements View.OnClickListener, CustomHeadLayout.HeadLayoutListener {
    private static final int uploadTimeout = 3000;
    private static final String idCardFileName = "idcard.jpg";

    private File idCardFile;
    private CustomHeadLayout headLayout;
    private UploadHelper uploader;
    /*======================= 添加图片 ====================*/
    private static final int requestSelect = 1;
    EditText contentEdit;
    /**
     * While true, getView shows a delete mark on every cell except the last. A long press sets it;
     * a tap on a picture or a publish clears it.
     */
    boolean showDelete;
    NoScrollGridView imageGrid;
    /**
     * Picture entries followed by the add cell (type 2) created in initViews. New pictures are
     * inserted at size() - 1, and deletions skip the last index, so the add cell stays last and
     * size() - 1 is the picture count: for example, three pictures give size() 4.
     */
    List<XBeanUploadFile> uploadFiles = new ArrayList<XBeanUploadFile>();
    ImageAdapter imageAdapter;
    /**
     * Set by sendConsultation and cleared by SubmitCallback and at each publish. UploadHandler
     * posts only while it is false, so a later message arriving after the post has started does
     * not post again.
     */
    boolean submitting = false;//标记是否正在提交
    private String cameraPath;
    private static final int requestAlbum = 5;
    private static final int requestCamera = 6;
    private int pendingCount = 0;
    /**
     * Built during construction, so the Handler binds to the main thread's looper and
     * handleMessage may touch the views directly.
     */
    Handler handler = new UploadHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendconsulting);
        
        uploader = UploadHelper.getInstance();
        initViews();
    }
    
    private void initViews(){
        headLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        headLayout.setTitle("咨询", false);
        headLayout.setRightText("发布");
        headLayout.setButtonVisibility(true, false, false, true, false);
        headLayout.setHeadLayoutListener(this);
        
        imageGrid = (NoScrollGridView) findViewById(R.id.noScrollGridView);
        contentEdit = (EditText) findViewById(R.id.editText);
        
        // 添加按钮
        XBeanUploadFile addBtnFile = new XBeanUploadFile();
        addBtnFile.setFinish(true);
        addBtnFile.setStatus(2);
        addBtnFile.setType(2);
        uploadFiles.add(addBtnFile);
        
        imageAdapter = new ImageAdapter(this);
        imageGrid.setAdapter(imageAdapter);
    }
    
    @Override
    public void onHeadClick(int id) {
        switch (id) {
            case 0:
                finish();
                break;
            // Publish requires non-empty text or at least one picture besides the add cell. For
            // example, empty text with size() 1 is refused with a toast.
            case 3:
                showDelete = false;
                imageAdapter.notifyDataSetChanged();
                NetworkUtils.hideKeyboard(this, contentEdit);
                String text = contentEdit.getText().toString().trim();
                if (StringUtils.isEmpty(text) && uploadFiles.size() <= 1) {
                    BdToastUtil.show("请添加内容或图片");
                    return;
                }
                
                // Every entry, the add cell included, goes back to status 0 and unfinished.
                // UploadHandler therefore waits for each picture of this round, including pictures
                // that finished in an earlier attempt.
                for (XBeanUploadFile file : uploadFiles) {
                    file.setStatus(0);
                    file.setFinish(false);
                }
                
                // Cleared so that either the direct path or the handler may post for this round.
                submitting = false;
                submit();
                break;
        }
    }
    
    private void submit() {
        DialogUtils.showLoading(this);
        // Size 1 means only the add cell is present, so there is nothing to upload and the
        // consultation is posted at once. Otherwise UploadHandler posts it when the uploads end.
        // The loading dialog is closed by SubmitCallback or by the handler's failure branch.
        if (uploadFiles == null || uploadFiles.size() == 1) {
            sendConsultation();
        } else {
            uploadImages();
        }
    }
    
    private void uploadImages() {
        // UploadHandler then judges completion from the finish and status flags of these same
        // uploadFiles entries.
        uploader.upload(handler, uploadFiles, mActivity);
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
        new PickerDialog(this);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both cases act only when the result is not RESULT_CANCELED. The album case also needs
        // RESULT_OK and a "list" extra.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
            case requestAlbum:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // The album screen returns the chosen paths as a List<String> under the
                        // extra "list". processImages compresses them on a worker thread.
                        if (data.getExtras().get("list") != null) {
                            processImages((List<String>) data.getExtras().get("list"));
                        }
                    } else {
                        return;
                    }
                }
                break;
            case requestCamera:
                // A photo is added only while AlbumHelper.selected holds fewer than 9 entries. The
                // count comes from AlbumHelper, not from uploadFiles.
                if (AlbumHelper.selected.size() < 9 && resultCode == Activity.RESULT_OK) {
                    cameraPath = CameraUtil.createImagePath();
                    addImagePath(cameraPath);
                }
                break;
            default:
                break;
            }
        }
        
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Any exception while decoding is printed, and the method returns null.
     */
    private Bitmap loadBitmapFromUri(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    
    /**
     * Scales the bitmap with BitmapUtil.scale and writes it as JPEG at quality 100 to idcard.jpg
     * under AppConfig.storagePath. idCardFile is assigned before the write, so it names that file
     * even if writing throws.
     */
    private void saveIdCard(Bitmap bitmap) {
        Bitmap scaled = BitmapUtil.scale(bitmap);
        idCardFile = FileUtils.createFile(AppConfig.storagePath, idCardFileName);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(idCardFile));
            scaled.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Uploads one file under the loading dialog. UploadCallback then passes the returned file id
     * to sendRequest, and HttpCallback closes the screen on success.
     */
    private void uploadFile(File file, String content) {
        DialogUtils.showLoading(this);
        XBeanUploadFile uploadFile = new XBeanUploadFile();
        uploadFile.setFile(file);
        UploadHelper.getInstance().upload(uploadFile, new UploadCallback(this, content));
    }
    
    private void sendRequest(String content, ArrayList<String> picUrls) {
        mHttpApi.upload(content, null, picUrls, new HttpCallback(this));
    }

    /**
     * 图片相关
     **/
    public class ImageAdapter extends BaseAdapter {
        /**
         * Requested thumbnail size in pixels, passed to PhotoImageLoader for each picture cell.
         */
        private Point thumbSize = new Point(200, 200);
        private LayoutInflater inflater;

        public ImageAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The add cell is counted too, so the grid always has one cell more than there are
            // pictures.
            return uploadFiles.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int id) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A fresh cell caches its child views in a ViewHolder stored as its tag; a recycled
            // cell reads them back instead of calling findViewById again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_gv_img, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
                holder.errorView = convertView.findViewById(R.id.view_error);
                holder.deleteButton = convertView.findViewById(R.id.img_delete);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            XBeanUploadFile uploadFile = uploadFiles.get(position);
            // Type 2 is the add cell. Type 3 entries are shown through ImageLoaderMgr from a file
            // Uri of imgUrl, with no status marks. Any other type gets a thumbnail plus its upload
            // status.
            if (uploadFile.getType() == 2) {
                holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
                holder.errorView.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
            } else if (uploadFile.getType() == 3) {
                Uri uri = DensityUtil.toFileUri(uploadFile.getImgUrl());
                ImageLoaderMgr.getInstance().displayImage(uri, holder.image);
            } else {
                bindImage(position, convertView, holder);
                bindStatus(position, convertView, holder);
            }

            // Delete marks appear only in delete mode, and never on the last cell, which is the
            // add cell.
            if (showDelete) {
                if (position == uploadFiles.size() - 1) {
                    holder.deleteButton.setVisibility(View.GONE);
                } else {
                    holder.deleteButton.setVisibility(View.VISIBLE);
                }
            } else {
                holder.deleteButton.setVisibility(View.GONE);
            }

            // Listeners are rebuilt on every bind because a recycled cell may now stand for a
            // different position.
            holder.errorView.setOnClickListener(new RetryClickListener(this));
            holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
            convertView.setOnClickListener(new ItemClickListener(this, position));
            convertView.setOnLongClickListener(new ItemLongClickListener(this));
            return convertView;
        }

        private void bindImage(int position, View convertView, ViewHolder holder) {
            // The path tag lets ImageLoadCallback find this cell later with findViewWithTag. A
            // recycled cell gets the new path, so a late result for its old picture no longer
            // matches it.
            holder.image.setTag(uploadFiles.get(position).getImgUrl());

            // A non-null result is shown at once. With null the placeholder shows, and
            // ImageLoadCallback may replace it when the thumbnail arrives.
            Bitmap b = PhotoImageLoader.getInstance().load(uploadFiles.get(position).getImgUrl(), thumbSize, new ImageLoadCallback(this));
            if (b != null) {
                holder.image.setImageBitmap(b);
            } else {
                holder.image.setImageResource(R.drawable.default_image);
            }
        }

        private void bindStatus(int position, View convertView, ViewHolder holder) {
            if (uploadFiles == null || uploadFiles.size() <= 0) {
                return;
            }
            // Status 1 shows the progress bar and -1 shows the retry mark; statuses 0 and 2 show
            // neither. Statuses 0 and 1 also make the cell itself visible.
            switch (uploadFiles.get(position).getStatus()) {
            case 1:
                holder.errorView.setVisibility(View.GONE);
                convertView.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.errorView.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                break;
            case 0:
                holder.errorView.setVisibility(View.GONE);
                convertView.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                break;
            case -1:
                holder.errorView.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                break;
            }
        }

        public class ViewHolder {
            public ImageView image;
            public ProgressBar progressBar;
            public View errorView;
            public View deleteButton;
        }
    }

    /**
     * Compresses the photo at path through AlbumHelper.compressPath and inserts it with status 0
     * just before the add cell. An empty path adds nothing, but the grid is still refreshed.
     */
    private void addImagePath(final String path) {
        if (!StringUtils.isEmpty(path)) {
            String compressPath = AlbumHelper.compressPath(path);

            XBeanUploadFile uploadFile = new XBeanUploadFile();
            uploadFile.setFile(new File(compressPath));
            uploadFile.setImgUrl(compressPath);
            uploadFile.setStatus(0);
            uploadFiles.add(uploadFiles.size() - 1, uploadFile);
        }
        imageAdapter.notifyDataSetChanged();
    }

    private void processImages(final List<String> paths) {
        // Compression runs on CompressTask's own thread, and the new entries are added back on the
        // UI thread.
        new CompressTask(this, paths).start();
    }

    final void sendConsultation() {
        // Marked before posting so that UploadHandler does not post again while this request runs.
        submitting = true;
        String content = contentEdit.getText().toString().trim();
        ArrayList<String> pictures = new ArrayList<String>();
        // Only entries that already carry an uploaded file record contribute an id; the add cell
        // and pictures without a record are skipped. For example, two uploaded pictures plus the
        // add cell give a list of two ids.
        for (XBeanUploadFile file : uploadFiles) {
            if (file.getNbeanUserFile() == null) {
                continue;
            }
            pictures.add(file.getNbeanUserFile().id);
        }
        // With no ids, the pictures parameter is sent as null rather than as an empty list.
        if (pictures.size() == 0) {
            pictures = null;
        }

        // The user token comes from the stored member record for the current user id.
        XBeanMember member = XBeanHelper.getInstance().getXBeanMember(UserManager.getInstance().getUserId());

        RequestParams params = RequestParamsFactory.getInstance().create();
        params.put("content", content);
        params.put("pictures", pictures);
        params.put("user_token", member.getUserToken());
        // Posts to the consultations save endpoint through the shared AppConfig.client;
        // SubmitCallback handles both outcomes.
        AppConfig.client.post(ApiConfig.baseUrl + "/api/consultations/save", params, new SubmitCallback(this));
    }

    /**
     * 选择图片来源的对话框：拍照或从相册选择，创建即显示
     */
    class PickerDialog extends android.app.Dialog implements View.OnClickListener {

        PickerDialog(Context context) {
            super(context, R.style.MyDialog);
            // Item padding is 14 dp converted to pixels. For example, density 2.0 gives 28 px.
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (14 * density);
            android.widget.LinearLayout root = new android.widget.LinearLayout(context);
            root.setOrientation(android.widget.LinearLayout.VERTICAL);
            root.setBackgroundColor(android.graphics.Color.WHITE);
            String[] texts = {"拍照", "从相册选择", "取消"};
            for (int i = 0; i < texts.length; i++) {
                android.widget.TextView item = new android.widget.TextView(context);
                item.setText(texts[i]);
                item.setGravity(android.view.Gravity.CENTER);
                item.setPadding(padding, padding, padding, padding);
                // The tag is the item's index, which onClick switches on: 0 is camera, 1 is album
                // and 2 is cancel.
                item.setTag(i);
                item.setOnClickListener(this);
                root.addView(item, new android.widget.LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            setContentView(root);
            setCanceledOnTouchOutside(true);
            // The window is pinned to the bottom and spans the full width.
            if (getWindow() != null) {
                getWindow().setGravity(android.view.Gravity.BOTTOM);
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The dialog shows itself, so showPicker only has to construct it.
            show();
        }

        @Override
        public void onClick(View v) {
            // The dialog is dismissed first on every choice, so cancel (index 2) needs no case of
            // its own.
            dismiss();
            switch ((Integer) v.getTag()) {
            case 0:
                // 拍照结果写到 CameraUtil.createImagePath() 给出的路径，返回后按同一路径读取
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(CameraUtil.createImagePath())));
                startActivityForResult(camera, requestCamera);
                break;
            case 1:
                // The album choice opens TestPicActivity, whose paths come back on requestAlbum
                // under the "list" extra.
                Intent album = new Intent(SendConsultingActivity.this,
                        com.meldarex.meijia.activity.custom.TestPicActivity.class);
                startActivityForResult(album, requestAlbum);
                break;
            default:
                break;
            }
        }
    }


    /**
     * Upload progress from UploadHelper: the grid is redrawn; once every picture has finished, a
     * failure stops with a message (the failed ones show their retry mark), otherwise the
     * consultation is posted.
     */
    static class UploadHandler extends Handler {
        private final SendConsultingActivity activity;

        UploadHandler(SendConsultingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Each message first redraws the grid so that progress and error marks follow the
            // upload.
            activity.imageAdapter.notifyDataSetChanged();
            boolean failed = false;
            // The add cell is skipped. If any picture is not yet finished, this message ends
            // without further action, so only a message that finds every picture finished goes on.
            for (XBeanUploadFile file : activity.uploadFiles) {
                if (file.getType() == 2) {
                    continue;
                }
                if (!file.isFinish()) {
                    return;
                }
                if (file.getStatus() == -1) {
                    failed = true;
                }
            }
            // A single failed picture stops the post, and the user taps a retry mark to upload
            // again. Otherwise the consultation is posted, unless submitting shows a post already
            // under way.
            if (failed) {
                DialogUtils.dismissLoading();
                BdToastUtil.show("图片上传失败，请点击图片重试");
            } else if (!activity.submitting) {
                activity.sendConsultation();
            }
        }
    }

    /** The error mark of a picture: the pictures are uploaded again. */
    class RetryClickListener implements View.OnClickListener {
        private final ImageAdapter adapter;

        RetryClickListener(ImageAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            // Only failed entries go back to status 0 and unfinished. Finished ones keep their
            // state, so UploadHandler waits only for the retried pictures.
            for (XBeanUploadFile file : uploadFiles) {
                if (file.getStatus() == -1) {
                    file.setStatus(0);
                    file.setFinish(false);
                }
            }
            adapter.notifyDataSetChanged();
            DialogUtils.showLoading(SendConsultingActivity.this);
            uploadImages();
        }
    }

    /** Removes the picture at this position. */
    class DeleteClickListener implements View.OnClickListener {
        private final ImageAdapter adapter;
        private final int position;

        DeleteClickListener(ImageAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The position is the one from the last bind. The guard keeps the add cell, at the
            // last index, from being removed.
            if (position < uploadFiles.size() - 1) {
                uploadFiles.remove(position);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /** The add cell opens the picker; a tap elsewhere leaves delete mode. */
    class ItemClickListener implements View.OnClickListener {
        private final ImageAdapter adapter;
        private final int position;

        ItemClickListener(ImageAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The last cell is the add cell; a tap on any picture only leaves delete mode.
            if (position == uploadFiles.size() - 1) {
                showPicker();
            } else if (showDelete) {
                showDelete = false;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /** A long press shows the delete marks on the pictures. */
    class ItemLongClickListener implements View.OnLongClickListener {
        private final ImageAdapter adapter;

        ItemLongClickListener(ImageAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean onLongClick(View v) {
            showDelete = true;
            adapter.notifyDataSetChanged();
            // Returning true consumes the long press, so the cell's click listener does not fire
            // as well.
            return true;
        }
    }

    /**
     * Compresses the picked pictures off the UI thread, then adds them before the add cell on the
     * UI thread.
     */
    static class CompressTask extends Thread {
        private final SendConsultingActivity activity;
        private final List<String> paths;

        CompressTask(SendConsultingActivity activity, List<String> paths) {
            this.activity = activity;
            this.paths = paths;
        }

        @Override
        public void run() {
            final List<String> compressed = new ArrayList<String>();
            // Empty paths are skipped. Compression runs here, off the UI thread.
            for (String path : paths) {
                if (!StringUtils.isEmpty(path)) {
                    compressed.add(AlbumHelper.compressPath(path));
                }
            }
            // uploadFiles and the adapter are changed only on the UI thread, where getView reads
            // them.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (String compressPath : compressed) {
                        XBeanUploadFile uploadFile = new XBeanUploadFile();
                        uploadFile.setFile(new File(compressPath));
                        uploadFile.setImgUrl(compressPath);
                        uploadFile.setStatus(0);
                        // Each entry goes just before the add cell, keeping the order of the
                        // picked paths.
                        activity.uploadFiles.add(activity.uploadFiles.size() - 1, uploadFile);
                    }
                    activity.imageAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * The consultation was saved: the lists are told ("broadcast_decoration_consultiing") and
     * this screen closes; otherwise it stays so the user can send again.
     */
    static class SubmitCallback extends JsonHttpResponseHandler {
        private final SendConsultingActivity activity;

        SubmitCallback(SendConsultingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            DialogUtils.dismissLoading();
            activity.submitting = false;
            // Success is judged by the "status" field of the JSON body, not by the HTTP code. Any
            // other value shows the server's "message" and keeps the screen open.
            if (response.optInt("status") == 200) {
                BdToastUtil.show("发布成功");
                // Receivers of this action can refresh their lists, and RESULT_OK tells the caller
                // that a consultation was published.
                activity.sendBroadcast(new Intent("broadcast_decoration_consultiing"));
                activity.setResult(RESULT_OK);
                activity.finish();
            } else {
                BdToastUtil.show(response.optString("message"));
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            DialogUtils.dismissLoading();
            // submitting is cleared on both outcomes so that a later publish can post.
            activity.submitting = false;
            BdToastUtil.show("网络异常，请稍后再试");
        }
    }

    /** The picture was uploaded: the consultation is sent with its file id. */
    static class UploadCallback implements ApiCallbacks.ApiCallback {
        private final SendConsultingActivity activity;
        private final String content;

        UploadCallback(SendConsultingActivity activity, String content) {
            this.activity = activity;
            this.content = content;
        }

        @Override
        public void onSuccess(HashMap<String, String> headers, Object result) {
            ArrayList<String> picUrls = new ArrayList<String>();
            // The result is cast to NBeanUserFile, and its id is the only picture sent with the
            // content.
            picUrls.add(((NBeanUserFile) result).getId());
            activity.sendRequest(content, picUrls);
        }

        @Override
        public void onFailed(BeanError error) {
            DialogUtils.dismissLoading();
            BdToastUtil.show("图片上传失败");
        }
    }

    /**
     * The consultation was saved: the lists are told ("broadcast_decoration_consultiing") and
     * this screen closes.
     */
    static class HttpCallback implements ApiCallbacks.ApiCallback {
        private final SendConsultingActivity activity;

        HttpCallback(SendConsultingActivity activity) {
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
            // A failure only closes the loading dialog; the text and pictures stay for another
            // try.
            DialogUtils.dismissLoading();
        }
    }

    /**
     * A thumbnail finished loading: it is shown in the grid cell whose image is still tagged with
     * its path (a recycled cell showing another picture is left alone).
     */
    class ImageLoadCallback implements PhotoImageLoader.ImageCallback {
        private final ImageAdapter adapter;

        ImageLoadCallback(ImageAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onImageLoaded(Bitmap bitmap, String path) {
            // findViewWithTag compares the path with each view's tag, so only a cell still bound
            // to this path is updated. When no cell matches, the bitmap is not shown.
            View view = imageGrid.findViewWithTag(path);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageBitmap(bitmap);
            }
        }
    }
}
