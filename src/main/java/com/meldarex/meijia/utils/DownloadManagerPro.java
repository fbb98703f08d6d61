/*
 * Reads one system download's progress and status by its ID. Each query opens a cursor filtered by
 * that ID, reads only the first row, and closes the cursor in finally, even if reading a column
 * throws.
 */
package com.meldarex.meijia.utils;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * 查询系统 DownloadManager 中下载任务的进度与状态
 */
public class DownloadManagerPro {

    /** 下载内容变化时通知的 Uri，用于注册 ContentObserver */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    /**
     * Supplied by the constructor; every query goes through it.
     */
    private DownloadManager downloadManager;

    public DownloadManagerPro(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * @return {已下载字节数, 总字节数, 状态}，查不到时为 {-1, -1, 0}
     */
    public int[] getBytesAndStatus(long downloadId) {
        // These defaults are returned unchanged when no row matches the ID.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                // Byte counts are read with getInt, so they are exact only up to Integer.MAX_VALUE
                // bytes.
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }

    /**
     * 下载状态(DownloadManager.STATUS_*)，查不到时为 -1
     */
    public int getStatusById(long downloadId) {
        // -1 is not one of the DownloadManager.STATUS_* values, so callers can tell "not found"
        // apart from a real status.
        int status = -1;
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                status = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return status;
    }
}
