/*
 * Shows the two fixed entries of the chat "send more" panel: position 0 picks a photo from the
 * gallery and position 1 opens the camera. Tapping an entry's image calls the matching method on
 * the hosting ChatActivity. Titles and icons are chosen by position alone, so the constructor
 * takes no data list.
 */
package com.meldarex.meijia.module.chat.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.chat.v.ChatActivity;

public class MoreSendAdapter extends RecyclerView.Adapter<MoreSendAdapter.MoreSendViewHolder> {
    private Activity mActivity;

    public MoreSendAdapter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public MoreSendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.item_more_send, parent, false);
        MoreSendViewHolder viewHolder = new MoreSendViewHolder(contentView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MoreSendViewHolder holder, int position) {
        // Positions 0 and 1 must match getItemCount and the click switch; adding an entry means
        // adding a case in both switches and raising the count.
        switch (position) {
            case 0:
                holder.mImageView.setImageResource(R.mipmap.ico_picture);
                holder.mTxtTitle.setText("照片");
                break;
            case 1:
                holder.mImageView.setImageResource(R.mipmap.ico_photo);
                holder.mTxtTitle.setText("拍照");
                break;
        }

        // Only the image is clickable, not the whole item or its title.
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Activity passed to the constructor must be a ChatActivity; any other
                // Activity throws ClassCastException on the first tap.
                ChatActivity chatActivity = (ChatActivity) mActivity;
                // Uses the position at click time; a position with no case, such as NO_POSITION,
                // does nothing.
                switch (holder.getAdapterPosition()) {
                    case 0:
                        chatActivity.openSelectPhoto();
                        break;
                    case 1:
                        chatActivity.openCamera();
                        break;
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Fixed count of the entries handled in both switches.
        return 2;
    }

    class MoreSendViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImageView;
        private TextView mTxtTitle;

        public MoreSendViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.img_send_type);
            mTxtTitle = (TextView) itemView.findViewById(R.id.txt_title);
        }
    }
}
