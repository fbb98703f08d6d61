package com.meldarex.meijia.config;

import com.meldarex.meijia.network.Api;

/**
 * 旧版页面使用的服务器地址配置，取值与 network/Api 一致
 */
public class ApiConfig {

    /** 接口服务器 */
    public static final String BASE_URL = Api.BASE_MJBANG_URL;
    public static final String baseUrl = Api.BASE_MJBANG_URL;
    public static final String API_HOST = Api.BASE_MJBANG_URL;
    public static final String HOST = Api.BASE_MJBANG_URL;
    public static final String API_BASE_URL = Api.BASE_MJBANG_URL;
    public static final String SERVER_URL = Api.BASE_MJBANG_URL;
    public static final String SERVER_HOST = Api.BASE_MJBANG_URL;

    /** Cookie 所属域名 */
    public static final String COOKIE_DOMAIN = Api.BASE_MJBANG_URL_DOMAIN;
    public static final String cookieDomain = Api.BASE_MJBANG_URL_DOMAIN;

    /** H5 页面服务器 */
    public static final String WEB_HOST = Api.BASE_HTML;
    public static final String WEB_BASE_URL = Api.BASE_HTML;
    public static final String HTML_BASE_URL = Api.BASE_HTML;
    public static final String h5BaseUrl = Api.BASE_HTML;
    public static final String SHARE_URL = Api.BASE_HTML;
    public static final String SHARE_HOST = Api.BASE_HTML;

    /** 装修清单页面 */
    public static final String decorationListUrl = Api.BASE_HTML + "/decoration/list";

    /**
     * 图片地址：相对路径补全为接口服务器地址
     */
    public static String getImgUrl(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return BASE_URL + (path.startsWith("/") ? "" : "/") + path;
    }
}
