/*
 * Left-side image message holder: the constructor looks up the single img_message view once, and
 * each bindMessage lets the inherited mBindMessageData fill it.
 */
package com.meldarex.meijia.module.chat.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.chat.base.BaseLeftViewHolder;

public class LeftImageViewHolder extends BaseLeftViewHolder {

    private ImageView imgMessage;

    public LeftImageViewHolder(View itemView) {
        super(itemView);

        imgMessage = (ImageView) itemView.findViewById(R.id.img_message);
    }

    @Override
    public void bindMessage() {
        mBindMessageData.bindImageMessage(imgMessage);
    }
}
