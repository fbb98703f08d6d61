/*
 * Right-side fallback holder: bindMessage writes the fixed "[message type not supported yet]" text
 * and never reads the message or calls mBindMessageData, so every unknown type looks the same.
 */
package com.meldarex.meijia.module.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.chat.base.BaseRightViewHolder;

public class RightNoAllowViewHolder extends BaseRightViewHolder {
    private TextView txtMessage;
    public RightNoAllowViewHolder(View itemView) {
        super(itemView);

        txtMessage = (TextView) itemView.findViewById(R.id.txt_message);
    }

    @Override
    public void bindMessage() {
        txtMessage.setText("[暂不支持的消息类型]");
    }
}
