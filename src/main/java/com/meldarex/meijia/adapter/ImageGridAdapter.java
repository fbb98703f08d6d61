/*
 * Shows the images of one album in a grid and toggles their selection on tap. Selection is stored
 * in each ImageItem's isSelected flag and counted in selectTotal. A tap selects or deselects the
 * image and updates its check mark. When the image is selected or deselected, the new count is
 * sent to the optional listener. When MAX_SELECT images are already chosen, a further select posts
 * message 0 to the handler and changes nothing.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.ImageItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 相册里的图片网格: 点图片选中/取消, 最多选 MAX_SELECT 张; 超过时给 handler 发消息 0;
 * 每次选中数变化时告诉 OnImageSelectListener.
 */
public class ImageGridAdapter extends BaseAdapter {

    /** 最多可选的图片数 */
    public static final int MAX_SELECT = 9;

    private Context context;
    private List<ImageItem> dataList;
    private Handler handler;
    /**
     * Counts only selections and deselections made through taps in this adapter. It starts at 0
     * whatever the items' isSelected flags are.
     */
    private int selectTotal = 0;
    private OnImageSelectListener imageSelectListener;

    /**
     * 选中数变化
     */
    public interface OnImageSelectListener {
        void onImageSelect(int count);
    }

    public ImageGridAdapter(Context context, List<ImageItem> dataList, Handler handler) {
        this.context = context;
        this.dataList = dataList;
        this.handler = handler;
    }

    public void setImageSelectListener(OnImageSelectListener listener) {
        this.imageSelectListener = listener;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_grid, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        // Declared final so the click listener can update this row's check mark directly, without
        // rebinding the grid.
        final ImageView selected = (ImageView) convertView.findViewById(R.id.isselected);

        final ImageItem item = dataList.get(position);
        String path = item.thumbnailPath != null ? item.thumbnailPath : item.imagePath;
        ImageLoader.getInstance().displayImage("file://" + path, image);
        // The check mark is reset from the item on every bind, because recycled cells would
        // otherwise show another image's state.
        selected.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselecting is always allowed. Selecting is allowed only under the limit. For
                // example, with 9 chosen, tapping a tenth unselected image sends message 0 and
                // returns early, so the count stays 9 and the listener is not called.
                if (item.isSelected) {
                    item.isSelected = false;
                    selectTotal--;
                    selected.setVisibility(View.GONE);
                } else if (selectTotal < MAX_SELECT) {
                    item.isSelected = true;
                    selectTotal++;
                    selected.setVisibility(View.VISIBLE);
                } else {
                    // Message.obtain with what = 0 is delivered to the handler, which is left to
                    // react to the limit being reached.
                    Message.obtain(handler, 0).sendToTarget();
                    return;
                }
                // The listener is optional and gets the running total after each accepted toggle.
                if (imageSelectListener != null) {
                    imageSelectListener.onImageSelect(selectTotal);
                }
            }
        });
        return convertView;
    }
}
