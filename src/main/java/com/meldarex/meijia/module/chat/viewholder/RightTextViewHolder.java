/*
 * Right-side text holder that limits the bubble width before letting mBindMessageData fill in the
 * text.
 */
package com.meldarex.meijia.module.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.chat.base.BaseRightViewHolder;
import com.meldarex.meijia.utils.ScreenUtil;

public class RightTextViewHolder extends BaseRightViewHolder {
    private TextView txtMessage;

    public RightTextViewHolder(View itemView) {
        super(itemView);

        txtMessage = (TextView) itemView.findViewById(R.id.txt_message);

    }

    @Override
    public void bindMessage() {
        // The limit is recomputed on every bind from the inherited mActivity using integer
        // division: a width of 1080 gives 540, and 1081 also gives 540.
        int maxWidth = ScreenUtil.getScreenWidth(mActivity) / 2;
        txtMessage.setMaxWidth(maxWidth);
        mBindMessageData.bindTextMessage(txtMessage);
    }
}
