/*
 * Right-side store card that mirrors LeftStoreViewHolder: it finds four views once, and
 * bindMessage hands them to mBindMessageData.bindStoreMessage.
 */
package com.meldarex.meijia.module.chat.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.chat.base.BaseRightViewHolder;

public class RightStoreViewHolder extends BaseRightViewHolder {
    private TextView txtContent;
    private TextView txtLink;
    private ImageView imgContent;
    private RelativeLayout rlMessage;

    public RightStoreViewHolder(View itemView) {
        super(itemView);

        txtContent = (TextView) itemView.findViewById(R.id.txt_content);
        txtLink = (TextView) itemView.findViewById(R.id.txt_link);
        imgContent = (ImageView) itemView.findViewById(R.id.img_content);
        rlMessage = (RelativeLayout) itemView.findViewById(R.id.rl_message);
    }

    @Override
    public void bindMessage() {
        // The argument order matches the project-card call: container first, then content text,
        // image and link text.
        mBindMessageData.bindStoreMessage(rlMessage, txtContent, imgContent, txtLink);
    }
}
