/*
 * Reports the bytes read so far, the total length and whether loading has finished.
 */
package com.meldarex.meijia.widget.gildeloadprogress;

/**
 * 图片下载进度
 */
interface ProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
