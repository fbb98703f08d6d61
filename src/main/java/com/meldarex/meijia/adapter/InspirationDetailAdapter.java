/*
 * Shows a design book's pictures as one list, with the book's own pictures first and then the
 * extra pictures. Each row shows a screen-width image scaled to keep its aspect ratio, along with
 * the picture's category and description.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.newbean.NBeanInspirationPicture;

import java.util.List;

/**
 * 设计书详情的图片列表: 先是书里的图片, 再是附加图片; 每行一张满屏宽的图和它的分类、说明
 */
public class InspirationDetailAdapter extends BaseAdapter {

    private Context context;
    private List<NBeanInspirationPicture> pictures;
    private List<NBeanInspirationPicture> extraPictures;
    private int screenWidth;

    public InspirationDetailAdapter(Context context, List<NBeanInspirationPicture> pictures, int screenWidth,
                                    List<NBeanInspirationPicture> extraPictures) {
        this.context = context;
        this.pictures = pictures;
        this.screenWidth = screenWidth;
        this.extraPictures = extraPictures;
    }

    @Override
    public int getCount() {
        // Both lists must be non-null, since their sizes are added without a check.
        return pictures.size() + extraPictures.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes past the first list continue into the second. For example, with 3 pictures and 2
        // extras, position 4 maps to extraPictures[4 - 3] = extraPictures[1].
        return position < pictures.size() ? pictures.get(position) : extraPictures.get(position - pictures.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inspiration_detail, parent, false);
            // Layout params are set only when a row is first inflated. Recycled rows keep them, so
            // each row gets its width once.
            ImageView image = (ImageView) convertView.findViewById(R.id.iv_picture);
            // 图片占满屏宽, 高度按比例
            image.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            // With a fixed width and a wrap-content height, adjustViewBounds lets the image's
            // height follow its aspect ratio.
            image.setAdjustViewBounds(true);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_picture);
        TextView category = (TextView) convertView.findViewById(R.id.tv_category);
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        // Uses getItem so the row draws from whichever of the two lists the position falls in.
        NBeanInspirationPicture picture = (NBeanInspirationPicture) getItem(position);
        // A picture with no image object passes a null URL to the image loader.
        ImageLoaderMgr.getInstance().displayImage(picture.picture == null ? null : picture.picture.url, image);
        category.setText(picture.category);
        content.setText(picture.content);
        return convertView;
    }
}
