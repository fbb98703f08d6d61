/*
 * Lists order pictures, one row each with the image and its creation time text. urlOf is the one
 * place that turns an entry into a URL, and both row binding and the tap handler use it. Tapping
 * an image collects the URLs of every entry and opens BrowsePhotoActivity at the tapped row's
 * index, so the viewer can page through all pictures starting from that one.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BrowsePhotoActivity;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.module.Bean.BeanOrderPictrue;
import com.meldarex.meijia.module.Bean.NBeanUserFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单效果图列表: 每行一张图和上传时间, 点图从这一张开始浏览全部图片
 */
public class PictureAdapter extends BaseAdapter {

    private Context context;
    private List<BeanOrderPictrue> pictures;

    public PictureAdapter(Context context, List<BeanOrderPictrue> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        // A null list shows as empty; getItem and getView are only reached when the list is
        // non-null.
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_picture, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_picture);
        TextView time = (TextView) convertView.findViewById(R.id.tv_time);
        BeanOrderPictrue picture = pictures.get(position);
        ImageLoaderMgr.getInstance().displayImage(urlOf(picture), image);
        time.setText(picture.getCreatedAt());
        // The listener is set on every bind because a recycled row would otherwise keep the
        // listener, and so the position, of the row it last showed.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URLs are gathered at tap time from the current list, one per entry in order,
                // so the index matches the row position; for example, tapping row 2 of five opens
                // the viewer on the third URL.
                ArrayList<String> urls = new ArrayList<String>();
                for (BeanOrderPictrue p : pictures) {
                    urls.add(urlOf(p));
                }
                Intent intent = new Intent(context, BrowsePhotoActivity.class);
                intent.putExtra(BrowsePhotoActivity.EXTRA_PICS, urls);
                intent.putExtra(BrowsePhotoActivity.EXTRA_INDEX, position);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Returns null for an entry with no file attached, which keeps its slot in the URL list.
     */
    private static String urlOf(BeanOrderPictrue picture) {
        NBeanUserFile file = picture.getPictrue();
        return file == null ? null : file.getUrl();
    }
}
