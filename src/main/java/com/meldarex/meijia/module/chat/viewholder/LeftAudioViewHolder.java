/*
 * Shows an audio message on the left side of the chat: the constructor finds the duration text,
 * the two images and the container once, and bindMessage hands all four to the inherited
 * mBindMessageData helper.
 */
package com.meldarex.meijia.module.chat.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.chat.base.BaseLeftViewHolder;

public class LeftAudioViewHolder extends BaseLeftViewHolder {

    private TextView txtAudioTime;
    private ImageView imgAudio;
    private RelativeLayout rlAudio;
    private ImageView imgAudioRed;

    public LeftAudioViewHolder(View itemView) {
        super(itemView);

        txtAudioTime = (TextView) itemView.findViewById(R.id.txt_audio_time);
        imgAudio = (ImageView) itemView.findViewById(R.id.img_audio);
        rlAudio = (RelativeLayout) itemView.findViewById(R.id.rl_audio);
        imgAudioRed = (ImageView) itemView.findViewById(R.id.img_audio_red);
    }

    @Override
    public void bindMessage() {
        // The last argument is false here, and RightAudioViewHolder makes the same call with true;
        // that flag is the only difference between the two holders.
        mBindMessageData.bindAudioMessage(txtAudioTime,imgAudioRed,imgAudio,rlAudio,false);
    }
}
