/*
 * Sends a like or like-cancel POST for one post through the shared ApiClient HTTP client and
 * reports the outcome to a LikeCallback. The request carries the common request parameters plus
 * post_id. The single instance is created lazily under the class lock and holds no state, so calls
 * may come in any order.
 */
package com.meldarex.meijia.config;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.module.Bean.BeanBase;
import com.meldarex.meijia.utils.JsonParser;

import cz.msebera.android.httpclient.Header;

/**
 * 帖子点赞/取消点赞(api/like/posts、api/like/posts-cancel)
 */
public class LikeManager {

    private static LikeManager instance;

    private LikeManager() {
    }

    public static synchronized LikeManager getInstance() {
        if (instance == null) {
            instance = new LikeManager();
        }
        return instance;
    }

    /**
     * cancel 为 true 时取消点赞
     */
    public void submitLike(Integer postId, boolean cancel, final LikeCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("post_id", postId);
        // Both endpoints take the same parameters; only the path differs with cancel.
        String path = cancel ? "/api/like/posts-cancel" : "/api/like/posts";
        ApiClient.httpClient.post(ApiConfig.BASE_URL + path, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // An HTTP success is not enough: the body's status must equal
                // BeanBase.ERROR_CODE_SUCCESS, so a 200 reply carrying an error status still ends
                // in onFailed.
                BeanBase bean = JsonParser.parse(responseString, "");
                if (bean.getStatus() == BeanBase.ERROR_CODE_SUCCESS) {
                    callback.onSuccess();
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Transport errors and non-2xx replies reach the same onFailed as a server-side
                // error, so the callback cannot tell them apart.
                callback.onFailed();
            }
        });
    }

    public interface LikeCallback {

        void onSuccess();

        void onFailed();
    }
}
