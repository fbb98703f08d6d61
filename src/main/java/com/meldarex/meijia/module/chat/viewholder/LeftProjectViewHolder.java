/*
 * Left-side project card: the constructor finds the content text, link text, image and container
 * once, and bindMessage forwards them to mBindMessageData.bindProjectMessage.
 */
package com.meldarex.meijia.module.chat.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.chat.base.BaseLeftViewHolder;

public class LeftProjectViewHolder extends BaseLeftViewHolder {
    private TextView txtContent;
    private TextView txtLink;
    private ImageView imgContent;
    private RelativeLayout rlMessage;

    public LeftProjectViewHolder(View itemView) {
        super(itemView);

        txtContent = (TextView) itemView.findViewById(R.id.txt_content);
        txtLink = (TextView) itemView.findViewById(R.id.txt_link);
        imgContent = (ImageView) itemView.findViewById(R.id.img_content);
        rlMessage = (RelativeLayout) itemView.findViewById(R.id.rl_message);
    }

    @Override
    public void bindMessage() {
        // The arguments are in a different order from the fields: container, content text, image,
        // then link text. Keep this order if the helper's signature changes.
        mBindMessageData.bindProjectMessage(rlMessage, txtContent, imgContent, txtLink);

    }
}
