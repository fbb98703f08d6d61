/*
 * Behaves the same as LeftNoAllowViewHolder: it extends BaseLeftViewHolder, finds txt_message and
 * shows the fixed "[message type not supported yet]" text without using mBindMessageData.
 */
package com.meldarex.meijia.module.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.chat.base.BaseLeftViewHolder;

public class NoAllowViewHolder extends BaseLeftViewHolder {
    private TextView txtMessage;

    public NoAllowViewHolder(View itemView) {
        super(itemView);
        txtMessage = (TextView) itemView.findViewById(R.id.txt_message);
    }

    @Override
    public void bindMessage() {
        txtMessage.setText("[暂不支持的消息类型]");
    }
}
