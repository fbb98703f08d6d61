/*
 * Downloads an image URL with OkHttp for Glide and reports how far the download has got to a
 * Handler. loadData builds a client whose network interceptor swaps the response body for a
 * ProgressResponseBody. Each chunk Glide later reads from the returned stream then fires the
 * listener, which posts a message with what 1 to the handler. cancel marks the fetch and cancels
 * the call. cleanup closes the stream and cancels the call once Glide is done with the data.
 */
package com.meldarex.meijia.widget.gildeloadprogress;

import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用 OkHttp 下载图片，读取过程中把进度发给 handler
 */
class ProgressDataFetcher implements DataFetcher<InputStream> {

    private final String url;
    private final Handler handler;
    private Call progressCall;
    private InputStream stream;
    /**
     * Volatile so that a cancel made on another thread is seen by the thread blocked in loadData.
     */
    private volatile boolean isCancelled;

    ProgressDataFetcher(String url, Handler handler) {
        this.url = url;
        this.handler = handler;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        Request request = new Request.Builder().url(url).build();
        final ProgressListener listener = new ProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                // The listener runs on whatever thread reads the stream; sendMessage hands the
                // numbers to the handler's own thread. A null handler just drops progress.
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    // Message args are ints, so both counts are cast. contentLength is -1 when the
                    // response gives no length.
                    message.arg1 = (int) bytesRead;
                    message.arg2 = (int) contentLength;
                    handler.sendMessage(message);
                }
            }
        };
        // A client is built for each fetch so that its interceptor wraps bodies with this fetch's
        // listener only.
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new ProgressResponseBody(response.body(), listener))
                                .build();
                    }
                })
                .build();
        progressCall = client.newCall(request);
        // Blocks until the response headers arrive; the body is read later, through the returned
        // stream.
        Response response = progressCall.execute();
        // A cancel that came while execute was blocking yields null instead of a stream.
        if (isCancelled) {
            return null;
        }
        // Non-2xx responses become an IOException, so Glide treats the load as failed.
        if (!response.isSuccessful()) {
            throw new IOException("Unexpected code " + response);
        }
        stream = response.body().byteStream();
        return stream;
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // 忽略
            }
            stream = null;
        }
        // The call is cancelled even when loadData never got as far as returning a stream.
        if (progressCall != null) {
            progressCall.cancel();
        }
    }

    @Override
    public String getId() {
        return url;
    }

    @Override
    public void cancel() {
        isCancelled = true;
        if (progressCall != null) {
            progressCall.cancel();
        }
    }
}
