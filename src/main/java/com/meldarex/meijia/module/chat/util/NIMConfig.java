/*
 * Builds a time-stamped JPEG path for a captured image. When external storage is mounted it
 * prefers a folder named after imageName under the shared Pictures directory, and otherwise it
 * uses the app's private files path for that name.
 */
package com.meldarex.meijia.module.chat.util;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NIMConfig {
    public static Uri getOutFileUri(Activity activity,String imageName){
        return Uri.fromFile(getOutFile(activity,imageName));
    }

    public static File getOutFile(Activity activity,String imageName) {


        File mediaStorageDir = null;
        String state = Environment.getExternalStorageState();
        File file = null;
        // Any state other than mounted, including read-only, goes to the private files path.
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            File temp = activity.getFileStreamPath(imageName);
            file = new File(getFilePath(temp));
        } else {
            // Here imageName names a directory, not the file; the file inside it is always
            // IMG_<timestamp>.jpg from getFilePath.
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), imageName);

                if (!mediaStorageDir.exists()) {
                    // When the directory cannot be made, the image goes under the app's private
                    // files path instead.
                    if (!mediaStorageDir.mkdirs()) {
                        Log.i("MyPictures", "创建图片存储路径目录失败");
                        Log.i("MyPictures", "mediaStorageDir : " + mediaStorageDir.getPath());
                        File temp = activity.getFileStreamPath(imageName);
                        file = new File(getFilePath(temp));
                    } else {
                        file = new File(getFilePath(mediaStorageDir));
                    }
                } else {
                    file = new File(getFilePath(mediaStorageDir));
                }
        }


        return file;
    }

    private static String getFilePath(File dir) {
        // Timestamps have one-second resolution, so two calls in the same second yield the same
        // file name.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = timeStampFormat.format(new Date());
        String fileName = dir.getPath() + File.separator;
        fileName += "IMG_" + timeStamp + ".jpg";
        return fileName;
    }
}
