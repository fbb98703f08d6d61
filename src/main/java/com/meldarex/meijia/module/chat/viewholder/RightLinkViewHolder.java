/*
 * Right-side link card holder that mirrors LeftLinkViewHolder: the five child views are found once
 * in the constructor, so rebinding a recycled row does not repeat the findViewById lookups.
 */
package com.meldarex.meijia.module.chat.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.chat.base.BaseRightViewHolder;

public class RightLinkViewHolder extends BaseRightViewHolder {
    private RelativeLayout rlMessage;
    private TextView txtSegmentName;
    private ImageView imgSegment;
    private TextView txtSegmentContent;
    private TextView txtSegmentLink;

    public RightLinkViewHolder(View itemView) {
        super(itemView);

        rlMessage = (RelativeLayout) itemView.findViewById(R.id.rl_message);
        txtSegmentName = (TextView) itemView.findViewById(R.id.txt_segment_name);
        imgSegment = (ImageView) itemView.findViewById(R.id.img_segment);
        txtSegmentContent = (TextView) itemView.findViewById(R.id.txt_segment_content);
        txtSegmentLink = (TextView) itemView.findViewById(R.id.txt_segment_link);
    }

    @Override
    public void bindMessage() {
        // Besides the five card views, the whole row itemView is passed last; among the calls
        // shown, only the two link holders do this.
        mBindMessageData.bindLinkMessage(rlMessage, txtSegmentName, imgSegment, txtSegmentContent, txtSegmentLink,itemView);
    }
}
