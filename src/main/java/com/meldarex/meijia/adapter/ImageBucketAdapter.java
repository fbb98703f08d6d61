/*
 * Lists local photo albums. For each album it loads a preview from the first image, preferring
 * that image's thumbnail path over its full image path, and shows the album name and image count.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.ImageBucket;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 相册列表: 每个相册显示第一张图片、相册名和图片数
 */
public class ImageBucketAdapter extends BaseAdapter {

    private Context context;
    private List<ImageBucket> buckets;

    public ImageBucketAdapter(Context context, List<ImageBucket> buckets) {
        this.context = context;
        this.buckets = buckets;
    }

    @Override
    public int getCount() {
        return buckets == null ? 0 : buckets.size();
    }

    @Override
    public Object getItem(int position) {
        return buckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_bucket, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView count = (TextView) convertView.findViewById(R.id.count);
        ImageBucket bucket = buckets.get(position);
        name.setText(bucket.bucketName);
        // The count is concatenated into a String on purpose. setText with an int would treat the
        // number as a string resource id.
        count.setText("" + bucket.count);
        // An album with no images clears the preview. Otherwise a recycled row would keep the
        // previous album's picture.
        if (bucket.imageList != null && bucket.imageList.size() > 0) {
            // The thumbnail path is used when it exists, otherwise the full image path. Only the
            // first image is looked at.
            String path = bucket.imageList.get(0).thumbnailPath != null ? bucket.imageList.get(0).thumbnailPath : bucket.imageList.get(0).imagePath;
            ImageLoader.getInstance().displayImage("file://" + path, image);
        } else {
            image.setImageBitmap(null);
        }
        return convertView;
    }
}
