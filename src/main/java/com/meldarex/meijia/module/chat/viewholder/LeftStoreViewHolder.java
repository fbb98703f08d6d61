/*
 * Left-side store card: it finds the same four views as the project card, and bindMessage sends
 * them to mBindMessageData.bindStoreMessage instead.
 */
package com.meldarex.meijia.module.chat.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.chat.base.BaseLeftViewHolder;

public class LeftStoreViewHolder extends BaseLeftViewHolder {
    private TextView txtContent;
    private TextView txtLink;
    private ImageView imgContent;
    private RelativeLayout rlMessage;

    public LeftStoreViewHolder(View itemView) {
        super(itemView);

        txtContent = (TextView) itemView.findViewById(R.id.txt_content);
        txtLink = (TextView) itemView.findViewById(R.id.txt_link);
        imgContent = (ImageView) itemView.findViewById(R.id.img_content);
        rlMessage = (RelativeLayout) itemView.findViewById(R.id.rl_message);
    }

    @Override
    public void bindMessage() {
        // The argument order is container, content text, image, then link text, the same as the
        // project call, even though the fields are declared in another order.
        mBindMessageData.bindStoreMessage(rlMessage, txtContent, imgContent, txtLink);

    }
}
