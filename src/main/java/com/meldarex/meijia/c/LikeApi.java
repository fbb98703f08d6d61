/*
 * Keeps one lazily created instance and turns a tap on an owner review's like button into either a
 * like or a cancel request on HttpApi.
 */
package com.meldarex.meijia.c;

import com.meldarex.meijia.utils.BdHttpClient;
import com.meldarex.meijia.widget.HttpApi;

/**
 * 业主评价的赞：未赞时点赞(api/like/order-comment)，已赞时取消(api/like/order-comment-cancel)
 */
public class LikeApi {

	private static LikeApi instance;

	private LikeApi() {
	}

	public static synchronized LikeApi getInstance() {
		if (instance == null) {
			instance = new LikeApi();
		}
		return instance;
	}

	/**
	 * @param liked 点击前是否已赞
	 */
	public void setLike(Integer commentId, boolean liked, BdHttpClient.ResponseListener listener) {
		// liked is the state before the tap, so true sends the cancel request and false sends the
		// like request; the listener gets whichever reply comes back.
		if (liked) {
			HttpApi.getInstance().postOrderCommentLikeCancel(commentId, listener);
		} else {
			HttpApi.getInstance().postOrderCommentLike(commentId, listener);
		}
	}
}
