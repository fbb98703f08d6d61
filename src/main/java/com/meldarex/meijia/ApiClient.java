package com.meldarex.meijia;

import android.os.Environment;

import com.loopj.android.http.AsyncHttpClient;
import com.meldarex.meijia.constant.Constants;
import com.meldarex.meijia.network.Api;

/**
 * 旧版页面共用的 HTTP 客户端与地址
 */
public class ApiClient {

    /** 接口服务器 */
    public static final String BASE_URL = Api.BASE_MJBANG_URL;

    /** 拍照、裁剪头像等图片的保存目录 */
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory().getPath() + "/meijia/images/";

    /** 与 Constants.httpClient 为同一个客户端，登录后设置的 Cookie 对所有请求有效 */
    public static AsyncHttpClient httpClient = Constants.httpClient;
    public static AsyncHttpClient client = Constants.httpClient;
}
