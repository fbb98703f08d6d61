/*
 * Left-side text message holder: it finds txt_message once and lets mBindMessageData fill it;
 * unlike RightTextViewHolder, it sets no maximum width.
 */
package com.meldarex.meijia.module.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.chat.base.BaseLeftViewHolder;

public class LeftTextViewHolder extends BaseLeftViewHolder {

    private TextView txtMessage;

    public LeftTextViewHolder(View itemView) {
        super(itemView);
        txtMessage = (TextView) itemView.findViewById(R.id.txt_message);
    }

    @Override
    public void bindMessage() {
        mBindMessageData.bindTextMessage(txtMessage);
    }
}
