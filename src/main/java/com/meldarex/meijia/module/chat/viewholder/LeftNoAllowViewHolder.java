/*
 * Fallback left-side holder for messages with no matching layout; bindMessage skips
 * mBindMessageData and always shows the fixed text "[message type not supported yet]".
 */
package com.meldarex.meijia.module.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.chat.base.BaseLeftViewHolder;

public class LeftNoAllowViewHolder extends BaseLeftViewHolder {
    private TextView txtMessage;

    public LeftNoAllowViewHolder(View itemView) {
        super(itemView);
        txtMessage = (TextView) itemView.findViewById(R.id.txt_message);
    }

    @Override
    public void bindMessage() {
        txtMessage.setText("[暂不支持的消息类型]");
    }
}
