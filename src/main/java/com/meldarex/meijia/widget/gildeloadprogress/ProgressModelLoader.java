/*
 * Glide model loader for string URLs that gives each load a ProgressDataFetcher using this
 * loader's handler. Every image loaded through one loader therefore reports progress to the same
 * handler; width and height are ignored.
 */
package com.meldarex.meijia.widget.gildeloadprogress;

import android.os.Handler;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

/**
 * 带下载进度的 Glide 图片加载器：进度通过 handler 发出（what = 1，arg1 已下载字节，arg2 总字节）
 */
public class ProgressModelLoader implements StreamModelLoader<String> {

    private Handler handler;

    public ProgressModelLoader(Handler handler) {
        this.handler = handler;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(String model, int width, int height) {
        return new ProgressDataFetcher(model, handler);
    }
}
