/*
 * Shows one album folder's pictures, passed as a serializable list under EXTRA_IMAGE_LIST, in a
 * grid where ImageGridAdapter tracks picks. The adapter reports through a Handler when a pick goes
 * over its limit. After each pick it calls a listener that writes the count on the confirm button.
 * Confirm appends the selected paths to the static PhotoDataHolder.photoPaths list, capped at
 * ImageGridAdapter.MAX_SELECT in total, and finishes; back finishes without touching that list.
 */
package com.meldarex.meijia.activity.custom;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.ImageGridAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.AlbumHelper;
import com.meldarex.meijia.widget.ImageItem;
import com.meldarex.meijia.widget.PhotoDataHolder;

import java.util.List;

/**
 * 这个是用于展示照片的页面
 */
public class ImageGridActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_IMAGE_LIST = "imagelist";

    /**
     * Null if the launching Intent lacks the extra; the confirm listener checks for that.
     */
    List<ImageItem> imageItems;
    GridView gridView;
    ImageGridAdapter adapter;
    AlbumHelper albumHelper;
    Button confirmButton;

    /**
     * Created at field initialisation, so it exists before initViews hands it to the adapter.
     */
    Handler handler = new ImageGridHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        // The singleton helper is initialised with the application context, so it does not hold on
        // to this screen.
        albumHelper = AlbumHelper.getInstance();
        albumHelper.init(getApplicationContext());
        imageItems = (List<ImageItem>) getIntent().getSerializableExtra(EXTRA_IMAGE_LIST);
        // initViews runs before confirmButton is looked up; the selection listener it registers
        // reads that field only when a pick is made.
        initViews();
        confirmButton = (Button) findViewById(R.id.bt);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.gridview);
        // A transparent selector hides the grid's default highlight on tap.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new ImageGridAdapter(this, imageItems, handler);
        gridView.setAdapter(adapter);
        adapter.setImageSelectListener(new ImageSelectListener(this));
        gridView.setOnItemClickListener(new GridItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        }
    }

    /** The adapter sends 0 when a pick would go over ImageGridAdapter.MAX_SELECT. */
    static class ImageGridHandler extends Handler {
        private final ImageGridActivity activity;

        ImageGridHandler(ImageGridActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what == 0 is handled; any other code is ignored.
            switch (msg.what) {
            case 0:
                BdToastUtil.show("最多选择" + ImageGridAdapter.MAX_SELECT + "张图片");
                break;
            }
        }
    }

    /** Shows the number picked on the confirm button. */
    static class ImageSelectListener implements ImageGridAdapter.OnImageSelectListener {
        private final ImageGridActivity activity;

        ImageSelectListener(ImageGridActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onImageSelect(int count) {
            // E.g. after a third pick the button text ends in "(3)".
            activity.confirmButton.setText("完成(" + count + ")");
        }
    }

    static class GridItemClickListener implements AdapterView.OnItemClickListener {
        private final ImageGridActivity activity;

        GridItemClickListener(ImageGridActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only redraws the grid from the adapter's current data; it changes no selection
            // itself.
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds the picked pictures' paths to the shared photo paths, up to nine in all, and closes;
     * the publishing screen loads them when it comes back.
     */
    static class ConfirmClickListener implements View.OnClickListener {
        private final ImageGridActivity activity;

        ConfirmClickListener(ImageGridActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity.imageItems != null) {
                for (ImageItem item : activity.imageItems) {
                    // The cap counts paths already in the shared list. E.g. with a limit of 9 and
                    // 7 paths already held, only the first two selected items in list order are
                    // added, and the rest are dropped without notice.
                    if (item.isSelected && PhotoDataHolder.photoPaths.size() < ImageGridAdapter.MAX_SELECT) {
                        PhotoDataHolder.photoPaths.add(item.imagePath);
                    }
                }
            }
            // Finishes even when nothing was selected, leaving the shared list as it was.
            activity.finish();
        }
    }
}
