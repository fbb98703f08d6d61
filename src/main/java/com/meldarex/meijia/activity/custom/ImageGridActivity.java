package com.meldarex.meijia.activity.custom;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.ImageGridAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.widget.AlbumHelper;
import com.meldarex.meijia.widget.ImageItem;

import java.util.List;

/**
 * 这个是用于展示照片的页面
 */
public class ImageGridActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent key for the serializable list of images shown in the grid.
     */
    public static final String EXTRA_IMAGE_LIST = "imagelist";

    List<ImageItem> imageItems;
    GridView gridView;
    ImageGridAdapter adapter;
    AlbumHelper albumHelper;
    Button confirmButton;

    /**
     * The handler is passed to the adapter, so it must exist before initViews builds the adapter.
     */
    Handler handler = new ImageGridHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        albumHelper = AlbumHelper.getInstance();
        // The album helper gets the application context rather than the activity, so the shared
        // instance does not hold this screen.
        albumHelper.init(getApplicationContext());
        // Unchecked cast; the list must be set under EXTRA_IMAGE_LIST before launch, or the
        // adapter receives null.
        imageItems = (List<ImageItem>) getIntent().getSerializableExtra(EXTRA_IMAGE_LIST);
        initViews();
        // The confirm button is looked up after initViews, separately from the other views.
        confirmButton = (Button) findViewById(R.id.bt);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.gridview);
        // A transparent selector hides the grid's default press highlight.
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

}
