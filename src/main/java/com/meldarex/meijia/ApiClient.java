package com.meldarex.meijia;

import android.os.Environment;

import com.loopj.android.http.AsyncHttpClient;
import com.meldarex.meijia.constant.Constant;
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

    /** 二维码页顶部轮播图 */
    public static final int[] QCODE_BANNERS = Constant.QCODE_BANNER;
    public static final int[] bannerImages = Constant.QCODE_BANNER;

    /** 777 套餐各空间的品牌标签，顺序与各空间的材料品牌表一致 */
    public static final String[] brandTabs = {"客厅", "卧室", "厨房", "卫生间", "阳台"};
}
