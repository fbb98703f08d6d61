/*
 * Builds Retrofit APIService instances for a base URL, each backed by an OkHttp client with
 * 15-second connect and read timeouts. The plain, header and web-api variants are cached per base
 * URL in separate maps under the class lock, so repeated calls reuse one service. The header
 * variants add a "statistics" header to every request. The cookie variant builds a new client on
 * each call; it sends the cookies from the verification-code store plus those the server has set.
 * Every service converts plain strings first, then JSON through Gson, and can return RxJava types.
 */
package com.meldarex.meijia.network;

import android.content.Context;

import com.meldarex.meijia.module.base.MJBangApp;
import com.meldarex.meijia.utils.DialogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 生成 APIService：普通、带统计 Header、带 Cookie(图片验证码会话)、web-api 接口
 */
public class Network {

    /**
     * Measured in seconds and applied to both the connect and the read timeout.
     */
    private static final int TIME_OUT = 15;

    /**
     * Separate maps let the same base URL have a plain, a header and a web-api service at the same
     * time.
     */
    private static Map<String, APIService> apiServices = new HashMap<String, APIService>();
    private static Map<String, APIService> headerApiServices = new HashMap<String, APIService>();
    private static Map<String, APIService> xmlApiServices = new HashMap<String, APIService>();

    /**
     * 普通接口
     */
    public static synchronized APIService getApiService(String baseUrl) {
        // Static synchronized methods share the class lock, so concurrent first calls create only
        // one service per URL in each map.
        APIService service = apiServices.get(baseUrl);
        if (service == null) {
            service = create(baseUrl, new OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .build());
            apiServices.put(baseUrl, service);
        }
        return service;
    }

    /**
     * 请求 Header 中带统计信息(statistics)
     */
    public static synchronized APIService getApiServiceWithHeader(String baseUrl) {
        APIService service = headerApiServices.get(baseUrl);
        if (service == null) {
            service = create(baseUrl, headerClientBuilder().build());
            headerApiServices.put(baseUrl, service);
        }
        return service;
    }

    /**
     * web-api 接口(Api.BASE_XML_URL)，同样带统计 Header
     */
    public static synchronized APIService getXmlApiServiceWithHeader(String baseUrl) {
        APIService service = xmlApiServices.get(baseUrl);
        if (service == null) {
            service = create(baseUrl, headerClientBuilder().build());
            xmlApiServices.put(baseUrl, service);
        }
        return service;
    }

    /**
     * 带上获取图片验证码时的会话 Cookie，语音验证码接口要用同一个会话
     */
    public static APIService getCookieApiService(String baseUrl, Context context) {
        // Not cached: each call gets a fresh cookie jar, so cookies saved from one service's
        // responses never reach another service.
        OkHttpClient client = headerClientBuilder()
                .cookieJar(new ValidateCookieJar())
                .build();
        return create(baseUrl, client);
    }

    private static OkHttpClient.Builder headerClientBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The header value is read on each request, so a change to the app's
                        // statistics string applies to later calls without rebuilding the client.
                        Request request = chain.request().newBuilder()
                                .addHeader("statistics", MJBangApp.getInstance().getStatisticsHeaderStr())
                                .build();
                        return chain.proceed(request);
                    }
                });
    }

    private static APIService create(String baseUrl, OkHttpClient client) {
        return retrofit(baseUrl, client).create(APIService.class);
    }

    /**
     * The converter order matters: the scalars converter handles String and primitive bodies
     * first, and Gson takes every other type.
     */
    static Retrofit retrofit(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    static OkHttpClient headerClient() {
        return headerClientBuilder().build();
    }

    /**
     * 发送图片验证码会话的 Cookie，并保存服务端返回的 Cookie
     */
    static class ValidateCookieJar implements CookieJar {
        /**
         * Holds every cookie that responses to this jar's client have set.
         */
        private final List<Cookie> saved = new ArrayList<Cookie>();

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            saved.addAll(cookies);
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<Cookie>();
            // Cookies from the HttpClient-style store in DialogUtils are copied into OkHttp
            // cookies for the current host, with "/" as the path when none is set.
            cz.msebera.android.httpclient.client.CookieStore store = DialogUtils.getValidateCookie();
            if (store != null) {
                for (cz.msebera.android.httpclient.cookie.Cookie c : store.getCookies()) {
                    result.add(new Cookie.Builder()
                            .name(c.getName())
                            .value(c.getValue())
                            .domain(url.host())
                            .path(c.getPath() == null ? "/" : c.getPath())
                            .build());
                }
            }
            for (Cookie c : saved) {
                // matches checks the domain, the path and the secure flag against the URL, so only
                // the saved cookies that apply are added.
                if (c.matches(url)) {
                    result.add(c);
                }
            }
            return result;
        }
    }
}
