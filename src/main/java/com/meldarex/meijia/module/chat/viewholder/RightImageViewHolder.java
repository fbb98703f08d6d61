/*
 * Right-side image message holder: it does what LeftImageViewHolder does but extends
 * BaseRightViewHolder, and mBindMessageData.bindImageMessage fills the view.
 */
package com.meldarex.meijia.module.chat.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.chat.base.BaseRightViewHolder;

public class RightImageViewHolder extends BaseRightViewHolder {

    private ImageView imgMessage;

    public RightImageViewHolder(View itemView) {
        super(itemView);

        imgMessage = (ImageView) itemView.findViewById(R.id.img_message);
    }

    @Override
    public void bindMessage() {
        mBindMessageData.bindImageMessage(imgMessage);
    }
}
