/*
 * Decodes a chat image thumbnail off the main thread and shows it in a given ImageView.
 * doInBackground unpacks seven positional arguments into fields, prefers the thumbnail file, and
 * falls back to the local full-size file only for messages this side sent. Either file is shrunk
 * by decodeScaled. onPostExecute then shows the bitmap and hands the task itself to
 * LoadImageClickListener; when neither file exists nothing is shown and no click is attached.
 */
package com.easemob.helpdeskdemo.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;

import java.io.File;

/**
 * 聊天图片消息的缩略图：后台读取本地缩略图（自己发出的图片没有缩略图时读原图），显示后点击看大图。
 * 参数依次为：缩略图路径、本地原图路径、远程地址、会话类型、显示的ImageView、所在页面、消息
 */
public class LoadImageTask extends AsyncTask<Object, Void, Bitmap> {

    /** 缩略图最长边 */
    private static final int THUMBNAIL_SIZE = 160;

    /**
     * Filled in doInBackground and read on the main thread in onPostExecute, which runs after it.
     */
    ImageView iv;
    String thumbnailPath;
    String localFullSizePath;
    String remotePath;
    EMMessage.ChatType chatType;
    Activity activity;
    EMMessage message;

    @Override
    protected Bitmap doInBackground(Object... args) {
        // Arguments must come in exactly this order and with these types; a wrong type throws
        // ClassCastException, and fewer than seven throw ArrayIndexOutOfBoundsException.
        thumbnailPath = (String) args[0];
        localFullSizePath = (String) args[1];
        remotePath = (String) args[2];
        chatType = (EMMessage.ChatType) args[3];
        iv = (ImageView) args[4];
        activity = (Activity) args[5];
        message = (EMMessage) args[6];
        if (thumbnailPath != null && new File(thumbnailPath).exists()) {
            return decodeScaled(thumbnailPath);
        }
        // A received message without a thumbnail gets no fallback, even if its full-size file
        // exists locally.
        if (message.direct == EMMessage.Direct.SEND && localFullSizePath != null
                && new File(localFullSizePath).exists()) {
            return decodeScaled(localFullSizePath);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap image) {
        if (image != null) {
            iv.setImageBitmap(image);
            iv.setClickable(true);
            iv.setOnClickListener(new LoadImageClickListener(this));
        }
    }

    /**
     * The first pass with inJustDecodeBounds reads only the size. The sample then doubles while
     * both sides, halved once more, stay at least 160. Example: 1280x960 gives 2 (640/480 pass),
     * then 4 (320/240 pass), then stops at 8 because 960/8=120; the decode is 320x240. An
     * unreadable file reports no positive size, so the sample stays 1.
     */
    private static Bitmap decodeScaled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= THUMBNAIL_SIZE
                && options.outHeight / (sample * 2) >= THUMBNAIL_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
