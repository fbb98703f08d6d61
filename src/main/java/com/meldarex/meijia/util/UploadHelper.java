/*
 * Uploads images to the api/file endpoint through the shared async HTTP client and tracks each one
 * on its XBeanUploadFile. The batch upload skips add-button placeholders and finished items, and
 * marks each remaining file as uploading. It sends the status value as the what of an empty
 * Handler message when each file starts and ends. The single-file upload parses the server reply
 * and stores the returned NBeanUserFile on the file before calling back.
 */
package com.meldarex.meijia.util;

import android.app.Activity;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.bean.XBeanUploadFile;
import com.meldarex.meijia.config.ApiCallbacks;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.module.Bean.NBeanUserFile;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 图片上传(api/file)：上传成功后服务器返回的文件信息(NBeanUserFile)记在 XBeanUploadFile 上，
 * 发布时用其中的文件ID
 */
public class UploadHelper {

	/** 上传状态：XBeanUploadFile.status */
	private static final int STATUS_UPLOADING = 1;
	private static final int STATUS_SUCCESS = 2;
	private static final int STATUS_FAILED = -1;

	/** 添加按钮占位项的 type，不上传 */
	private static final int TYPE_ADD_BUTTON = 2;

	private static UploadHelper instance;

	private UploadHelper() {
	}

	public static synchronized UploadHelper getInstance() {
		if (instance == null) {
			instance = new UploadHelper();
		}
		return instance;
	}

	/**
	 * 上传列表中尚未完成的图片(添加按钮占位项除外)。每张开始上传和结束时各给 handler 发一条消息，
	 * 结束时 finish 为 true，status 为 2(成功)或 -1(失败)
	 */
	public void upload(final Handler handler, List<XBeanUploadFile> files) {
		for (final XBeanUploadFile file : files) {
			// isFinish is also set on failure, so a failed image is skipped by later calls unless
			// something clears the flag.
			if (file.getType() == TYPE_ADD_BUTTON || file.isFinish()) {
				continue;
			}
			file.setStatus(STATUS_UPLOADING);
			// Each file sends exactly one start message (1) and one end message (2 or -1), so
			// starts minus ends gives the number still running.
			handler.sendEmptyMessage(STATUS_UPLOADING);
			upload(file, new ApiCallbacks.ApiCallback() {
				@Override
				public void onSuccess(HashMap<String, String> headers, Object result) {
					file.setStatus(STATUS_SUCCESS);
					file.setFinish(true);
					handler.sendEmptyMessage(STATUS_SUCCESS);
				}

				@Override
				public void onFailed(BeanError error) {
					file.setStatus(STATUS_FAILED);
					file.setFinish(true);
					handler.sendEmptyMessage(STATUS_FAILED);
				}
			});
		}
	}

	/**
	 * The Activity argument is ignored; this overload behaves exactly like the two-argument one.
	 */
	public void upload(Handler handler, List<XBeanUploadFile> files, Activity activity) {
		upload(handler, files);
	}

	/**
	 * 上传一张图片；文件读不到时直接 onFailed
	 */
	public void upload(XBeanUploadFile file, ApiCallbacks.ApiCallback callback) {
		try {
			upload(callback, file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// A file that can't be read is reported through onFailed before this method returns,
			// instead of as an exception.
			callback.onFailed(new BeanError());
		}
	}

	/**
	 * 上传一张图片，成功时 result 为 NBeanUserFile(同时记在 file 上)
	 */
	public void upload(final ApiCallbacks.ApiCallback callback, final XBeanUploadFile file) throws FileNotFoundException {
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		// RequestParams.put with a File throws FileNotFoundException when the file is missing, and
		// the wrapper above catches it.
		params.put("file", file.getFile());
		ApiClient.httpClient.post(ApiConfig.BASE_URL + "/api/file", params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				JSONObject json = null;
				try {
					json = JSON.parseObject(responseString);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A reply that isn't JSON, lacks status 200 or has no data object counts as a
				// failure, even when the HTTP call itself succeeded.
				if (json == null || json.getIntValue("status") != 200 || json.getJSONObject("data") == null) {
					callback.onFailed(new BeanError());
					return;
				}
				NBeanUserFile userFile = JSON.parseObject(json.getJSONObject("data").toJSONString(), NBeanUserFile.class);
				// Both bean fields get the same object, so code reading either one finds the
				// uploaded file's info.
				file.setNbeanUserFile(userFile);
				file.setBeanUserFile(userFile);
				callback.onSuccess(new HashMap<String, String>(), userFile);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Transport errors and non-2xx replies carry no detail; an empty BeanError is
				// passed.
				callback.onFailed(new BeanError());
			}
		});
	}
}
