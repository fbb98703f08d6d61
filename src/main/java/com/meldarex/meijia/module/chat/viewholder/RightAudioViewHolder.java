/*
 * Right-side audio message holder: it finds the duration text, both images and the container once,
 * then on bindMessage hands them to the inherited mBindMessageData.
 */
package com.meldarex.meijia.module.chat.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.chat.base.BaseRightViewHolder;

public class RightAudioViewHolder extends BaseRightViewHolder {

    private TextView txtAudioTime;
    private ImageView imgAudio;
    private RelativeLayout rlAudio;
    private ImageView imgAudioRed;

    public RightAudioViewHolder(View itemView) {
        super(itemView);

        txtAudioTime = (TextView) itemView.findViewById(R.id.txt_audio_time);
        imgAudio = (ImageView) itemView.findViewById(R.id.img_audio);
        rlAudio = (RelativeLayout) itemView.findViewById(R.id.rl_audio);
        imgAudioRed = (ImageView) itemView.findViewById(R.id.img_audio_red);
    }

    @Override
    public void bindMessage() {
        // This is the same call as in LeftAudioViewHolder, except that the last argument is true
        // instead of false.
        mBindMessageData.bindAudioMessage(txtAudioTime,imgAudioRed,imgAudio,rlAudio,true);
    }
}
