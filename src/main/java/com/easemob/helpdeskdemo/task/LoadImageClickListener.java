/*
 * Handles taps on an image in a chat message by opening a full-size viewer: it passes a local file
 * URI when the full-size file exists and the remote path otherwise. Before opening, it sends a
 * read acknowledgement for a received message that has not been acknowledged yet.
 */
package com.easemob.helpdeskdemo.task;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.helpdeskdemo.activity.ShowBigImage;

import java.io.File;

class LoadImageClickListener implements View.OnClickListener {

    /**
     * The task's fields are read when the tap happens, not when the listener is built, so later
     * changes to its paths are used.
     */
    final LoadImageTask task;

    LoadImageClickListener(LoadImageTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // With no thumbnail path, a tap does nothing.
        if (task.thumbnailPath != null) {
            Intent intent = new Intent(task.activity, ShowBigImage.class);
            File file = new File(task.localFullSizePath);
            if (file.exists()) {
                Uri uri = Uri.fromFile(file);
                intent.putExtra("uri", uri);
            } else {
                // No local file exists, so the viewer receives the remote path instead.
                intent.putExtra("remotepath", task.remotePath);
            }
            if (task.message.getChatType() != EMMessage.ChatType.Chat) {
            }
            if (task.message != null && task.message.direct == EMMessage.Direct.RECEIVE && !task.message.isAcked) {
                // The message is marked acknowledged before the call, so later taps skip the
                // acknowledgement even if this call throws.
                task.message.isAcked = true;
                try {
                    EMChatManager.getInstance().ackMessageRead(task.message.getFrom(), task.message.getMsgId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The viewer opens whether or not the acknowledgement succeeded.
            task.activity.startActivity(intent);
        }
    }

}
