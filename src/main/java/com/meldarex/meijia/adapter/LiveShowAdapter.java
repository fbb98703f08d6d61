/*
 * Shows live-show entries, one recycled row each: a cover image loaded through Universal Image
 * Loader, plus the title and content text of the matching list element. No holder is kept, so the
 * three child views are looked up with findViewById on every bind.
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
import com.meldarex.meijia.newbean.NBeanDecarationLive;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 装修直播列表: 封面、标题和内容
 */
public class LiveShowAdapter extends BaseAdapter {

    private Context context;
    /**
     * A null list is reported as zero rows; getItem and getView are only reached for positions
     * under that count.
     */
    private List<NBeanDecarationLive> lives;

    public LiveShowAdapter(Context context, List<NBeanDecarationLive> lives) {
        this.context = context;
        this.lives = lives;
    }

    @Override
    public int getCount() {
        return lives == null ? 0 : lives.size();
    }

    @Override
    public Object getItem(int position) {
        return lives.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_show, parent, false);
        }
        ImageView picture = (ImageView) convertView.findViewById(R.id.img_live);
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        NBeanDecarationLive live = lives.get(position);
        // Called even when there is no picture, with a null URL, so every bind hands this
        // ImageView to the loader.
        ImageLoader.getInstance().displayImage(live.picture != null ? live.picture.url : null, picture);
        title.setText(live.title);
        content.setText(live.content);
        return convertView;
    }
}
