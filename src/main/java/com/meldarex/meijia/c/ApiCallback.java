/*
 * Connects the async HTTP text handler to typed parsing. onSuccess parses the body twice with
 * fastjson, once into JsonBean to read its status and once into the subclass's type argument found
 * by responseType. It then routes to onSucceed, onFailCode or a parse-error toast, while transport
 * failures go to onFailure, which only shows a toast.
 */
package com.meldarex.meijia.c;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meldarex.meijia.bean.JsonBean;
import com.meldarex.meijia.constant.Constant;
import com.meldarex.meijia.utils.BdToastUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import cz.msebera.android.httpclient.Header;

/**
 * 接口请求回调：应答正文按子类声明的泛型类型 T 解析后，连同原始应答交给 onSucceed；
 * 应答的 status 不是成功(200)时交给 onFailCode，网络异常或应答无法解析时在 context 上提示
 *
 * @param <T> 应答解析成的类型
 */
public abstract class ApiCallback<T> extends TextHttpResponseHandler {

	private static final String NETWORK_ERROR = "网络异常";
	private static final String PARSE_ERROR = "数据解析失败";

	/**
	 * Used only to show toasts, and held for the lifetime of the callback.
	 */
	protected Context context;

	public ApiCallback(Context context) {
		this.context = context;
	}

	/**
	 * 请求成功，response 为解析后的应答，raw 为 HTTP 状态码和应答正文
	 */
	public abstract void onSucceed(T response, RawResponse raw);

	/**
	 * 服务器返回失败的 status：默认提示应答的 message
	 *
	 * @return 是否已处理
	 */
	protected boolean onFailCode(JsonBean json) {
		BdToastUtil.show(context, json.getMessage());
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		// Both parses share one try, so an exception in either leaves both null and ends in the
		// parse-error toast.
		JsonBean json;
		T response;
		try {
			json = JSON.parseObject(responseString, JsonBean.class);
			response = (T) JSON.parseObject(responseString, responseType());
		} catch (Exception e) {
			json = null;
			response = null;
		}
		if (json == null || response == null) {
			BdToastUtil.show(context, PARSE_ERROR);
		} else if (json.getStatus() != Constant.CODE_SUCCESS) {
			onFailCode(json);
		} else {
			onSucceed(response, new RawResponse(statusCode, responseString));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		BdToastUtil.show(context, NETWORK_ERROR);
	}

	/**
	 * 子类声明的泛型实参，如 new ApiCallback&lt;JsonBeanFlashSale&gt;(this){} 得到 JsonBeanFlashSale
	 */
	private Type responseType() {
		// Walks up from the runtime class. For class B extends A and A extends ApiCallback<Foo>,
		// B's superclass A is not parameterized, so the loop moves to A and returns Foo. A raw
		// subclass reaches Object and falls back to Object.class, and the body is then parsed
		// without a specific target type.
		Class<?> c = getClass();
		while (c != null && c != Object.class) {
			Type superType = c.getGenericSuperclass();
			if (superType instanceof ParameterizedType
					&& ((ParameterizedType) superType).getRawType() == ApiCallback.class) {
				return ((ParameterizedType) superType).getActualTypeArguments()[0];
			}
			c = c.getSuperclass();
		}
		return Object.class;
	}
}
