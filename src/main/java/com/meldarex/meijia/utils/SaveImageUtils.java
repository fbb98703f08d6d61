/*
 * Writes the bitmap an ImageView is currently drawing into the shared pictures folder as a JPEG,
 * asks the media scanner to index it, and reports the result by toast.
 */
package com.meldarex.meijia.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把 ImageView 当前显示的图片保存到相册
 */
public class SaveImageUtils {

    /**
     * 读取 imageView 的绘图缓存(调用前需 setDrawingCacheEnabled(true))，保存为
     * 图片目录下的 meijia/&lt;id&gt;.jpg，并通知媒体库
     */
    public static void imageSave(ImageView imageView, int id) {
        Bitmap bitmap = imageView.getDrawingCache();
        // A null cache, for example when the drawing cache was not enabled, ends with a failure
        // toast and no file.
        if (bitmap == null) {
            BdToastUtil.show("保存失败");
            return;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "meijia");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name comes only from id, so saving the same id again overwrites the earlier
        // picture.
        File file = new File(dir, id + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            imageView.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            BdToastUtil.show("图片已保存到" + file.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            BdToastUtil.show("保存失败");
        } finally {
            // The drawing cache is switched off in every outcome, so the caller has to enable it
            // again before the next save.
            imageView.setDrawingCacheEnabled(false);
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
