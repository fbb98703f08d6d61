/*
 * Holds the legacy server addresses and a singleton that builds form parameters for backend
 * endpoints and sends them through the shared ApiClient.httpClient. Each request starts from
 * RequestParamsFactory.createParams(), adds its own fields and goes to BASE_URL plus a path. Some
 * requests hand the caller's handler the raw reply unchanged. Others use one of the private
 * handler classes at the bottom, which parse the body, check the status field, and turn the result
 * into success or failure calls, often showing a toast along the way. The singleton also remembers
 * the foreground activity, used for a broadcast and the version lookup. It keeps as well a
 * one-shot handler override, which only the two appointment submitters and refreshUserInfo
 * consume.
 */
package com.meldarex.meijia.config;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.activity.OnHttpResponseListenerAdapter;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BeanBase;
import com.meldarex.meijia.network.Api;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.DeviceUtils;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.JsonParser;

import java.util.HashMap;

import cz.msebera.android.httpclient.Header;

/**
 * 旧版页面使用的服务器地址配置，取值与 network/Api 一致
 */
public class ApiConfig {

    /** 接口服务器 */
    public static final String BASE_URL = Api.BASE_MJBANG_URL;
    /**
     * This alias and every other one in the group hold the same Api.BASE_MJBANG_URL string as
     * BASE_URL, so pointing the app at another server means changing Api, not these fields.
     */
    public static final String baseUrl = Api.BASE_MJBANG_URL;
    public static final String API_HOST = Api.BASE_MJBANG_URL;
    public static final String HOST = Api.BASE_MJBANG_URL;
    public static final String API_BASE_URL = Api.BASE_MJBANG_URL;
    public static final String SERVER_URL = Api.BASE_MJBANG_URL;
    public static final String SERVER_HOST = Api.BASE_MJBANG_URL;

    /** Cookie 所属域名 */
    public static final String COOKIE_DOMAIN = Api.BASE_MJBANG_URL_DOMAIN;
    /**
     * Holds the same Api.BASE_MJBANG_URL_DOMAIN value as COOKIE_DOMAIN.
     */
    public static final String cookieDomain = Api.BASE_MJBANG_URL_DOMAIN;

    /** H5 页面服务器 */
    public static final String WEB_HOST = Api.BASE_HTML;
    /**
     * WEB_HOST and the five aliases after it all hold Api.BASE_HTML.
     */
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
        // A slash is inserted only when the path lacks one, so "img/a.jpg" and "/img/a.jpg" both
        // become BASE_URL + "/img/a.jpg", and an empty path yields BASE_URL followed by one slash.
        return BASE_URL + (path.startsWith("/") ? "" : "/") + path;
    }
    /**
     * Created lazily by getInstance; currentActivity, responseHandler and the other instance state
     * live on this one object.
     */
    private static ApiConfig instance;

    /** 当前在前台的页面，预约结果等提示在它上面显示 */
    private Activity currentActivity;
    /** 下一个请求改用调用者的回调(用一次) */
    private AsyncHttpResponseHandler responseHandler;

    /**
     * Private so that getInstance is the only way to obtain the shared object.
     */
    private ApiConfig() {
    }

    /**
     * Synchronized so that two threads calling at once cannot create two instances, which would
     * split the stored activity and pending handler between them.
     */
    public static synchronized ApiConfig getInstance() {
        if (instance == null) {
            instance = new ApiConfig();
        }
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        // Not read here but at the moment of use: AppointmentHandler reads it when the reply
        // arrives, and the device registration methods read it when they build parameters, so
        // whichever activity was set last is the one used.
        currentActivity = activity;
    }

    /**
     * 下一个请求的响应交给 handler 处理
     */
    public void setResponseListener(AsyncHttpResponseHandler handler) {
        // Only the next call that goes through takeHandler sees this: submitAppointment,
        // submitDesignerAppointment or refreshUserInfo. Any other request leaves it pending.
        responseHandler = handler;
    }

    private AsyncHttpResponseHandler takeHandler(AsyncHttpResponseHandler defaultHandler) {
        // Picks the pending override if one was set, otherwise the default handler that the
        // calling method built.
        AsyncHttpResponseHandler handler = responseHandler != null ? responseHandler : defaultHandler;
        // Clearing right away makes the override single-use. For example, after
        // setResponseListener(h), two submitAppointment calls send the first reply to h and the
        // second to a fresh AppointmentHandler. If refreshUserInfo runs between setting h and the
        // appointment call, refreshUserInfo takes h instead.
        responseHandler = null;
        return handler;
    }

    /**
     * 免费预约(api/order/reservation-application)：type 预约类型，address 小区，mianji 面积，
     * sourcePage/sourcePageName 统计预约来源页面
     */
    public void submitAppointment(String type, String mobile, String address, String mianji,
                                  String sourcePage, String sourcePageName) {
        // Both appointment variants build their base fields through appointmentParams, so a field
        // added there reaches both requests.
        RequestParams params = appointmentParams(type, mobile, address, mianji, sourcePage, sourcePageName);
        // A caller-supplied override replaces AppointmentHandler entirely. In that case this class
        // neither dismisses the loading dialog, nor shows a toast, nor sends the order-created
        // broadcast.
        ApiClient.httpClient.post(BASE_URL + "/api/order/reservation-application", params,
                takeHandler(new AppointmentHandler()));
    }

    /**
     * Sends the same request as submitAppointment, and like it consumes any pending override from
     * setResponseListener.
     */
    public void requestAppointment(String type, String mobile, String address, String mianji,
                                   String sourcePage, String sourcePageName) {
        submitAppointment(type, mobile, address, mianji, sourcePage, sourcePageName);
    }

    /**
     * Another pass-through to submitAppointment with the arguments in the same order.
     */
    public void reserve(String type, String mobile, String address, String mianji,
                        String sourcePage, String sourcePageName) {
        submitAppointment(type, mobile, address, mianji, sourcePage, sourcePageName);
    }

    /**
     * Pass-through to submitAppointment; the reply goes to AppointmentHandler unless an override
     * is pending.
     */
    public void postAppointment(String type, String mobile, String address, String mianji,
                                String sourcePage, String sourcePageName) {
        submitAppointment(type, mobile, address, mianji, sourcePage, sourcePageName);
    }

    /**
     * Sends the full appointment request rather than a separate source record; the source page
     * fields travel inside it like in every other variant.
     */
    public void recordAppointmentSource(String type, String mobile, String address, String mianji,
                                        String sourcePage, String sourcePageName) {
        submitAppointment(type, mobile, address, mianji, sourcePage, sourcePageName);
    }

    /**
     * Pass-through to submitAppointment, so a free appointment uses the same endpoint and fields
     * as a normal one.
     */
    public void freeAppointment(String type, String mobile, String address, String mianji,
                                String sourcePage, String sourcePageName) {
        submitAppointment(type, mobile, address, mianji, sourcePage, sourcePageName);
    }

    /**
     * 预约设计师，带案例和设计师ID
     */
    public void submitDesignerAppointment(String type, String mobile, String address, String mianji,
                                          long caseId, long designerId, String sourcePage, String sourcePageName) {
        // Starts from the same base fields as a plain appointment and then adds the case and
        // designer ids to that request.
        RequestParams params = appointmentParams(type, mobile, address, mianji, sourcePage, sourcePageName);
        // The long overload of RequestParams.put always adds the value, so a caseId or designerId
        // of 0 is sent as 0 instead of being left out.
        params.put("design_case_id", caseId);
        params.put("designer_id", designerId);
        // Goes to the same reservation endpoint as submitAppointment; only the two extra id fields
        // tell the requests apart.
        ApiClient.httpClient.post(BASE_URL + "/api/order/reservation-application", params,
                takeHandler(new AppointmentHandler()));
    }

    private RequestParams appointmentParams(String type, String mobile, String address, String mianji,
                                            String sourcePage, String sourcePageName) {
        // Every field below is set unconditionally, but RequestParams skips entries whose value is
        // null, so a null mianji or source page simply does not appear in the request.
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("mobile", mobile);
        params.put("type", type);
        params.put("address", address);
        params.put("mianji", mianji);
        // The push token is read from SharedPreferMgr at call time, which ties the appointment to
        // this device's push registration as currently stored.
        params.put("registration_id", SharedPreferMgr.getInstance().getMiPushToken());
        params.put("source_page", sourcePage);
        params.put("source_page_name", sourcePageName);
        return params;
    }

    /**
     * 预约结果：关闭加载框，提示结果，成功时广播订单已创建
     */
    private class AppointmentHandler extends TextHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // Dismissed before anything else on both the success and failure paths, so the loading
            // dialog does not stay up whatever the reply.
            DialogUtils.dismissLoading();
            JSONObject json = JSON.parseObject(responseString);
            // When parseObject returns null, status falls back to 0, which matches no branch
            // below, so nothing is shown beyond the dismissed dialog.
            int status = json == null ? 0 : json.getIntValue("status");
            if (status == 200) {
                BdToastUtil.show("预约成功");
                // The success toast appears even without an activity; only the broadcast needs
                // one, and it uses whichever activity is current when the reply arrives.
                if (currentActivity != null) {
                    Intent intent = new Intent();
                    // Receivers registered for this action string are how other screens learn that
                    // an order was created.
                    intent.setAction("broadcast_order_create");
                    currentActivity.sendBroadcast(intent);
                }
            } else if (status == 402) {
                BdToastUtil.show("您已预约过该服务");
            } else if (json != null && json.getString("message") != null) {
                BdToastUtil.show(json.getString("message"));
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Connection errors and non-2xx HTTP statuses both land here and get the same generic
            // network toast.
            DialogUtils.dismissLoading();
            BdToastUtil.show("网络异常");
        }
    }

    /**
     * 重新获取用户信息(api/user/info)
     */
    public void refreshUserInfo() {
        // The default handler below discards both outcomes, so a caller that needs the user info
        // has to install its own handler with setResponseListener just before calling.
        ApiClient.httpClient.get(BASE_URL + "/api/user/info", RequestParamsFactory.getInstance().createParams(),
                takeHandler(new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    }
                }));
    }

    /**
     * 按钮/页面统计(api/statistics/button-statistics)
     */
    public void sendStatistics(String button) {
        // Fire-and-forget: the empty handler ignores the reply, so a failed statistics call is
        // neither retried nor reported.
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("button", button);
        ApiClient.httpClient.post(BASE_URL + "/api/statistics/button-statistics", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    public void trackPage(String page) {
        // This method and the three after it forward their argument unchanged as the button value,
        // so page and event names all land in the same server field.
        sendStatistics(page);
    }

    public void trackEvent(String event) {
        sendStatistics(event);
    }

    public void statPage(String page) {
        sendStatistics(page);
    }

    public void statAppointment(String value) {
        sendStatistics(value);
    }

    /**
     * 统计一次页面
     */
    public void setPageName(String pageName) {
        // Nothing is stored on this object; the page name is sent once as a statistics button
        // value.
        sendStatistics(pageName);
    }

    public void setRequestTag(String tag) {
        // Sends the tag as a statistics button value through setPageName; no tag is kept for later
        // requests.
        setPageName(tag);
    }

    /**
     * 注册推送设备(api/user/jpush-device-register)：type 设备类型，token 推送ID，clean 是否清除旧的绑定
     */
    public void registerDevice(Integer type, String token, String clean, JsonHttpResponseHandler handler) {
        // Builds the same fields as registerPushDevice; the two differ only in the handler type
        // they accept.
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("token", token);
        params.put("type", type);
        // DeviceUtils.getVersionName gets the foreground activity if one has been set, otherwise
        // the application object from MJBangApp, so registration can run before any activity has
        // been recorded.
        params.put("app_version", DeviceUtils.getVersionName(currentActivity != null ? currentActivity
                : com.meldarex.meijia.module.base.MJBangApp.getInstance()));
        params.put("clean", clean);
        // The caller's JSON handler receives the raw reply; no status check or toast happens in
        // this class.
        ApiClient.httpClient.post(BASE_URL + "/api/user/jpush-device-register", params, handler);
    }

    /**
     * 上报推送被点开(api/global/push-static)
     */
    public void reportPush(int pushId) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // The id is an int, so it is always sent, even when it is 0.
        params.put("id", pushId);
        // Like sendStatistics, the reply is ignored on both paths.
        ApiClient.httpClient.post(BASE_URL + "/api/global/push-static", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    /** 接口结果的监听(如案例服务参与人数) */
    private OnHttpResponseListenerAdapter onHttpResponseListener;

    public void setOnHttpResponseListener(OnHttpResponseListenerAdapter listener) {
        onHttpResponseListener = listener;
    }

    /**
     * 帖子详情及其评论(api/posts/posts-detail)，成功时 result 为 BeanPost
     */
    public void getPostDetail(Integer postId, Integer memberId, int page, int limit, ApiCallbacks.ApiCallback callback) {
        // postId and memberId are left out when null; page and limit are primitives and always
        // sent.
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("post_id", postId);
        params.put("member_id", memberId);
        params.put("page", page);
        params.put("limit", limit);
        // CallbackHandler parses the reply through JsonParser with the given bean class name. It
        // hands headers and data to the callback only when status equals
        // BeanBase.ERROR_CODE_SUCCESS; otherwise it shows a toast and calls onFailed.
        ApiClient.httpClient.get(BASE_URL + "/api/posts/posts-detail", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanPost"));
    }

    /**
     * 评论帖子(api/posts/question/create)
     */
    public void addComment(Integer postId, String content, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("post_id", postId);
        params.put("content", content);
        // The reply is parsed as BeanPostQuestion by way of CallbackHandler, which also shows the
        // server message when the status is not success.
        ApiClient.httpClient.post(BASE_URL + "/api/posts/question/create", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanPostQuestion"));
    }

    /**
     * Lazily created by getCommentService and shared across the app; the service holds no fields,
     * so one instance serves every caller.
     */
    private static CommentService commentService;

    /**
     * Static and separately synchronized, so the comment service can be obtained without creating
     * the ApiConfig singleton.
     */
    public static synchronized CommentService getCommentService() {
        if (commentService == null) {
            commentService = new CommentService();
        }
        return commentService;
    }

    /**
     * 业主评价的回复
     */
    public static class CommentService {

        /**
         * 评价的回复(api/order/comment-answer-list)，成功时 result 为 BeanOrderCommentAnswer 列表
         */
        public void getComments(Integer commentId, int page, int limit, ApiCallbacks.ApiCallback callback) {
            RequestParams params = RequestParamsFactory.getInstance().createParams();
            // The comment id goes under order_comment_id, not id, on this endpoint and on
            // sendComment below.
            params.put("order_comment_id", commentId);
            params.put("page", page);
            params.put("limit", limit);
            // Paging follows the same page and limit fields as the other list requests in this
            // class.
            ApiClient.httpClient.get(BASE_URL + "/api/order/comment-answer-list", params,
                    new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanOrderCommentAnswer"));
        }

        /**
         * 回复评价(api/order/comment-answer)：replyId 为被回复的回复，直接评论时为空
         */
        public void sendComment(Integer commentId, String content, Integer replyId, ApiCallbacks.ApiCallback callback) {
            RequestParams params = RequestParamsFactory.getInstance().createParams();
            params.put("order_comment_id", commentId);
            params.put("content", content);
            // A null replyId leaves answer_id out of the request; pass a reply's id to answer that
            // reply instead of the comment itself.
            params.put("answer_id", replyId);
            ApiClient.httpClient.post(BASE_URL + "/api/order/comment-answer", params,
                    new CallbackHandler(callback, ""));
        }
    }

    /**
     * 意见反馈列表(api/suggestion/list)，成功时 result 为 XBeanSuggestion 列表
     */
    public void getSuggestions(ApiCallbacks.ApiCallback callback) {
        // Sends no fields beyond the factory's base parameters; the user is identified by whatever
        // those carry.
        ApiClient.httpClient.get(BASE_URL + "/api/suggestion/list", RequestParamsFactory.getInstance().createParams(),
                new CallbackHandler(callback, "com.meldarex.meijia.bean.XBeanSuggestion"));
    }

    /**
     * 提交意见反馈(api/suggestion)：content 内容，contact 联系方式
     */
    public void sendFeedback(String content, String contact, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("content", content);
        params.put("contact", contact);
        // content and contact are sent as given, and a null contact is dropped by RequestParams.
        ApiClient.httpClient.post(BASE_URL + "/api/suggestion", params, new CallbackHandler(callback, ""));
    }

    /**
     * 我的验房(api/home-inspection/my-home-inspection)，成功时 result 为 BeanHomeInspection 列表
     */
    public void getInspectionList(int page, int limit, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("page", page);
        params.put("limit", limit);
        // page and limit are ints, so every call sends both values explicitly.
        ApiClient.httpClient.get(BASE_URL + "/api/home-inspection/my-home-inspection", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanHomeInspection"));
    }

    /**
     * Q码微信支付信息(api/q-code/q-code-wechatpay)，成功时 result 为 BeanPayInfo(link 为支付参数 JSON)
     */
    public void weixinPay(ApiCallbacks.ApiCallback callback) {
        // Sends only the base parameters; the alipay variant below differs only in path.
        ApiClient.httpClient.get(BASE_URL + "/api/q-code/q-code-wechatpay", RequestParamsFactory.getInstance().createParams(),
                new CallbackHandler(callback, "com.meldarex.meijia.module.Bean.BeanPayInfo"));
    }

    /**
     * Q码支付宝支付信息(api/q-code/q-code-alipay)，成功时 result 为 BeanPayInfo(link 为订单信息)
     */
    public void aliPay(ApiCallbacks.ApiCallback callback) {
        ApiClient.httpClient.get(BASE_URL + "/api/q-code/q-code-alipay", RequestParamsFactory.getInstance().createParams(),
                new CallbackHandler(callback, "com.meldarex.meijia.module.Bean.BeanPayInfo"));
    }

    /**
     * 按类型支付的微信支付信息(api/pay/weixin/global-pay-info)，成功时 result 为 BeanPayInfo
     */
    public void getWeixinPayInfo(ApiCallbacks.ApiCallback callback, String type) {
        // type is the only request-specific field; getAliPayInfo builds the same request for the
        // alipay path.
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("type", type);
        ApiClient.httpClient.get(BASE_URL + "/api/pay/weixin/global-pay-info", params,
                new CallbackHandler(callback, "com.meldarex.meijia.module.Bean.BeanPayInfo"));
    }

    /**
     * 按类型支付的支付宝支付信息(api/pay/alipay/global-pay-info)，成功时 result 为 BeanPayInfo
     */
    public void getAliPayInfo(ApiCallbacks.ApiCallback callback, String type) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("type", type);
        ApiClient.httpClient.get(BASE_URL + "/api/pay/alipay/global-pay-info", params,
                new CallbackHandler(callback, "com.meldarex.meijia.module.Bean.BeanPayInfo"));
    }

    /**
     * 服务预约列表(api/serve/reserve-list)：type 服务类型，成功时 result 为 BeanReserve 列表
     */
    public void getServerList(String type, Integer page, Integer limit, ApiCallbacks.ApiCallback callback) {
        // Here page and limit are Integer, so passing null for either leaves it out of the
        // request, unlike the int-based list methods.
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("type", type);
        params.put("page", page);
        params.put("limit", limit);
        ApiClient.httpClient.get(BASE_URL + "/api/serve/reserve-list", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanReserve"));
    }

    /**
     * 推送设置：向服务器登记推送ID(同 registerDevice)
     */
    public void updatePushSetting(Integer type, String token, String clean, JsonHttpResponseHandler handler) {
        // Same request and handler as registerDevice, unchanged.
        registerDevice(type, token, clean, handler);
    }

    /**
     * 未读标记(api/user/get-read-point)，成功时 result 为 BeanGetReadPoint
     */
    public void getReadPoint(ApiCallbacks.ApiCallback callback) {
        // No request-specific fields; the result depends only on the base parameters.
        ApiClient.httpClient.get(BASE_URL + "/api/user/get-read-point", RequestParamsFactory.getInstance().createParams(),
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanGetReadPoint"));
    }

    /**
     * 服务订单各类数量(api/serve/serve-list-num)，成功时 result 为 BeanServeListNum
     */
    public void getServiceCounts(ApiCallbacks.ApiCallback callback) {
        // Parsed as BeanServeListNum through CallbackHandler.
        ApiClient.httpClient.get(BASE_URL + "/api/serve/serve-list-num", RequestParamsFactory.getInstance().createParams(),
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanServeListNum"));
    }

    /**
     * 用户未读通知、未评价订单等数量(api/user/MineContentNew)
     */
    public void getUserCounts(JsonHttpResponseHandler handler) {
        // The raw JSON handler gets the reply directly, with no status check or toast here.
        ApiClient.httpClient.get(BASE_URL + "/api/user/MineContentNew", RequestParamsFactory.getInstance().createParams(),
                handler);
    }

    /**
     * 当前用户资料(api/user/info)，应答的 data 为用户信息
     */
    public void getMemberDetail(JsonHttpResponseHandler handler) {
        // Same endpoint as refreshUserInfo and getMemberInfo, but the caller's handler receives
        // the unparsed reply.
        ApiClient.httpClient.get(BASE_URL + "/api/user/info", RequestParamsFactory.getInstance().createParams(),
                handler);
    }

    /**
     * 编辑用户信息(api/user/edit)：为空的项不修改，成功时 result 为 BeanMember
     */
    public void updateUserInfo(String avatarId, String nickname, Integer cityId, String address,
                               String longitude, String latitude, ApiCallbacks.ApiCallback callback) {
        // Every field is put unconditionally and RequestParams drops nulls, so only the non-null
        // arguments are sent to the edit endpoint.
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("avatar_id", avatarId);
        params.put("nickname", nickname);
        params.put("city_id", cityId);
        params.put("address", address);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        ApiClient.httpClient.post(BASE_URL + "/api/user/edit", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanMember"));
    }

    /**
     * 发布咨询(api/consultations/save)：content 内容，type 类型，pictures 图片ID，成功时 result 为 BeanConsultation
     */
    public void upload(String content, String type, java.util.List<String> pictures, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("content", content);
        params.put("type", type);
        // pictures is passed as a list object; a null list is dropped like any other null value.
        params.put("pictures", pictures);
        ApiClient.httpClient.post(BASE_URL + "/api/consultations/save", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanConsultation"));
    }

    /**
     * 短信验证码登录(api/user/login)
     */
    public void loginBySms(String mobile, String smsvcode, AsyncHttpResponseHandler handler) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("mobile", mobile);
        params.put("smsvcode", smsvcode);
        // The caller's handler receives the raw login reply; this class stores nothing from it.
        ApiClient.httpClient.post(BASE_URL + "/api/user/login", params, handler);
    }

    /**
     * 第三方账号绑定手机号并登录(api/user/other-login)：type 登录类型，openid/unionid 第三方账号标识
     */
    public void bindMobile(String mobile, String smsvcode, String type, String avatar, String name,
                           String openid, String unionid, AsyncHttpResponseHandler handler) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("mobile", mobile);
        params.put("smsvcode", smsvcode);
        params.put("type", type);
        params.put("avatar", avatar);
        params.put("name", name);
        params.put("openid", openid);
        // unionid is added only when non-empty, so an empty string is never sent as a value.
        if (unionid != null && unionid.length() > 0) {
            params.put("unionid", unionid);
        }
        ApiClient.httpClient.post(BASE_URL + "/api/user/other-login", params, handler);
    }

    /**
     * 第三方登录认证(api/user/other-login-auth)：type 登录类型(WeChat、QQ)，avatar 头像；
     * 账号未绑定手机号时 status 为 402
     */
    public void thirdPartyLogin(String type, String avatar, String unionid, AsyncHttpResponseHandler handler) {
        // This overload sends no openid; the five-argument overload further down adds it.
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("type", type);
        params.put("avatar", avatar);
        if (unionid != null && unionid.length() > 0) {
            params.put("unionid", unionid);
        }
        ApiClient.httpClient.post(BASE_URL + "/api/user/other-login-auth", params, handler);
    }

    /**
     * 注册推送设备，同 registerDevice
     */
    public void registerPush(Integer type, String token, String clean, JsonHttpResponseHandler handler) {
        // Same request as registerDevice.
        registerDevice(type, token, clean, handler);
    }

    /**
     * 页面初始数据：设计师列表(api/order/designer-list)
     */
    public void requestInitData(ApiCallbacks.ApiCallback callback) {
        // Despite the method name, this fetches the designer list; CallbackHandler with no bean
        // class name does the parsing.
        ApiClient.httpClient.get(BASE_URL + "/api/order/designer-list", RequestParamsFactory.getInstance().createParams(),
                new CallbackHandler(callback, ""));
    }

    /**
     * 我的订单(api/order/my_order)
     */
    public void requestOrderInfo(AsyncHttpResponseHandler handler) {
        // The raw reply goes straight to the caller's handler.
        ApiClient.httpClient.get(BASE_URL + "/api/order/my_order", RequestParamsFactory.getInstance().createParams(),
                handler);
    }

    /**
     * 套餐订单所处的阶段(api/mainpackage/serviceorpackage)：service 已预约，package 已选套餐，paid 已付定金
     */
    public void requestOrderStatus(AsyncHttpResponseHandler handler) {
        // Sends only the base parameters; reading the stage from the reply is left to the caller's
        // handler.
        ApiClient.httpClient.get(BASE_URL + "/api/mainpackage/serviceorpackage",
                RequestParamsFactory.getInstance().createParams(), handler);
    }

    /**
     * 装修咨询列表(api/consultations/list)：userId 为空时不按用户筛选，成功时 result 为 BeanConsultation 列表
     */
    public void getConsultations(Integer userId, String type, int page, int limit, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // A null userId is dropped by RequestParams, so the list is then not narrowed to one user.
        params.put("user_id", userId);
        params.put("type", type);
        params.put("page", page);
        params.put("limit", limit);
        ApiClient.httpClient.get(BASE_URL + "/api/consultations/list", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanConsultation"));
    }

    /**
     * 一条咨询下的评论(api/consultations/question-list)，成功时 result 为 BeanConsultationQuestion 列表
     */
    public void getConsultationQuestions(Integer consultationId, int page, int limit, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("consultation_id", consultationId);
        params.put("page", page);
        params.put("limit", limit);
        // consultationId is the only filter besides paging.
        ApiClient.httpClient.get(BASE_URL + "/api/consultations/question-list", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanConsultationQuestion"));
    }

    /**
     * 评论一条咨询(api/consultations/question/create)，成功时 result 为 BeanConsultationQuestion
     */
    public void addConsultationComment(Integer consultationId, String content, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("consultation_id", consultationId);
        params.put("content", content);
        // Parsed as a single BeanConsultationQuestion through CallbackHandler.
        ApiClient.httpClient.post(BASE_URL + "/api/consultations/question/create", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanConsultationQuestion"));
    }

    /**
     * 修改所在城市(api/user/edit)并取该城市的小区：成功时保存返回的用户信息，
     * 把应答里的小区列表(data.communities，没有时为空列表)交给 listener
     */
    public void requestCommunities(String avatarId, String nickname, Integer cityId, String address,
                                   String longitude, String latitude,
                                   final com.meldarex.meijia.widget.HttpApi.CommunityQueryListener listener) {
        // Same fields and endpoint as updateUserInfo; only the reply handling below differs.
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("avatar_id", avatarId);
        params.put("nickname", nickname);
        params.put("city_id", cityId);
        params.put("address", address);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        ApiClient.httpClient.post(BASE_URL + "/api/user/edit", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject json = JSON.parseObject(responseString);
                // Only status 200 counts as success here, checked directly on the raw JSON rather
                // than through JsonParser.
                if (json != null && json.getIntValue("status") == 200) {
                    JSONObject data = json.getJSONObject("data");
                    // Starts as an empty list so that listener.onSuccess gets a list, never null,
                    // even when data or data.communities is missing.
                    java.util.List<com.meldarex.meijia.newbean.Communities> communities =
                            new java.util.ArrayList<com.meldarex.meijia.newbean.Communities>();
                    if (data != null) {
                        // The user record is saved before the listener runs, so listener code that
                        // reads SharedPreferMgr already sees the updated user; with no data object
                        // nothing is saved.
                        SharedPreferMgr.getInstance().setUserBeanInfo(
                                data.toJavaObject(com.meldarex.meijia.module.Bean.UserBean.class));
                        if (data.getJSONArray("communities") != null) {
                            communities = data.getJSONArray("communities")
                                    .toJavaList(com.meldarex.meijia.newbean.Communities.class);
                        }
                    }
                    // Called for every status-200 reply, with the empty list when the reply
                    // carried no communities.
                    listener.onSuccess(communities);
                } else {
                    // A null json gives a fixed parse-failure text, while a non-200 reply passes
                    // on the server message, which can itself be null.
                    listener.onError(json == null ? "数据解析失败" : json.getString("message"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Connection errors and non-2xx statuses both reach the listener as the same
                // network error text.
                listener.onError("网络异常");
            }
        });
    }

    /**
     * 手机号+验证码登录(api/user/login)
     */
    public void loginByMobile(String mobile, String smsvcode, AsyncHttpResponseHandler handler) {
        // Same request as loginBySms.
        loginBySms(mobile, smsvcode, handler);
    }

    /**
     * 登录；带第三方账号(openid)时为第三方账号绑定手机号并登录(api/user/other-login)
     */
    public void login(String mobile, String smsvcode, String type, String avatar, String name,
                      String openid, String unionid, AsyncHttpResponseHandler handler) {
        // A null or empty openid means a plain SMS login, and type, avatar and name are then not
        // sent; any other openid takes the third-party binding path.
        if (openid == null || openid.length() == 0) {
            loginBySms(mobile, smsvcode, handler);
        } else {
            bindMobile(mobile, smsvcode, type, avatar, name, openid, unionid, handler);
        }
    }

    /**
     * 注册推送设备(api/user/jpush-device-register)：type 设备类型，token 推送ID，clean 是否清除旧的绑定
     */
    public void registerPushDevice(Integer type, String token, String clean, AsyncHttpResponseHandler handler) {
        // Same fields as registerDevice, but it accepts any AsyncHttpResponseHandler rather than
        // only a JSON one.
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("token", token);
        params.put("type", type);
        params.put("app_version", DeviceUtils.getVersionName(currentActivity != null ? currentActivity
                : com.meldarex.meijia.module.base.MJBangApp.getInstance()));
        params.put("clean", clean);
        ApiClient.httpClient.post(BASE_URL + "/api/user/jpush-device-register", params, handler);
    }

    /**
     * 查询第三方账号是否已绑定(api/user/other-login-auth)，未绑定时 status 为 402
     */
    public void checkThirdAccount(String type, String openid, AsyncHttpResponseHandler handler) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("type", type);
        // openid is put unconditionally, so a null openid is dropped and the request carries only
        // type.
        params.put("openid", openid);
        ApiClient.httpClient.post(BASE_URL + "/api/user/other-login-auth", params, handler);
    }

    /**
     * 第三方登录认证(api/user/other-login-auth)：type 登录类型，openid/unionid 第三方账号标识，avatar 头像
     */
    public void thirdPartyLogin(String type, String openid, String unionid, String avatar,
                                AsyncHttpResponseHandler handler) {
        // Chosen over the four-argument overload by its extra String parameter; this one also
        // sends openid.
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("type", type);
        params.put("openid", openid);
        params.put("avatar", avatar);
        // As in bindMobile, an empty unionid is left out rather than sent as an empty value.
        if (unionid != null && unionid.length() > 0) {
            params.put("unionid", unionid);
        }
        ApiClient.httpClient.post(BASE_URL + "/api/user/other-login-auth", params, handler);
    }

    /**
     * 订单微信支付信息(api/pay/weixin/pay-info)：orderId 订单ID，成功时 result 为 BeanPayInfo(link 为支付参数 JSON)
     */
    public void requestWeixinPay(String orderId, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // The order id is sent under the generic key id.
        params.put("id", orderId);
        ApiClient.httpClient.get(BASE_URL + "/api/pay/weixin/pay-info", params,
                new CallbackHandler(callback, "com.meldarex.meijia.module.Bean.BeanPayInfo"));
    }

    /**
     * 订单支付宝支付信息(api/pay/alipay/pay-info)：orderId 订单ID，成功时 result 为 BeanPayInfo(link 为订单信息)
     */
    public void requestAliPay(String orderId, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // Same field layout as requestWeixinPay; only the path differs.
        params.put("id", orderId);
        ApiClient.httpClient.get(BASE_URL + "/api/pay/alipay/pay-info", params,
                new CallbackHandler(callback, "com.meldarex.meijia.module.Bean.BeanPayInfo"));
    }

    /**
     * 生成订单的支付单(api/pay/create-pay-order)：money 金额，paySource 支付来源，payType 支付方式，
     * 成功时 result 为 BeanPayInfo
     */
    public void createPayOrder(String orderId, String money, String paySource, String payType,
                               ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("id", orderId);
        // money is sent under the key price, and paySource and payType under snake_case keys.
        params.put("price", money);
        params.put("pay_source", paySource);
        params.put("pay_type", payType);
        ApiClient.httpClient.post(BASE_URL + "/api/pay/create-pay-order", params,
                new CallbackHandler(callback, "com.meldarex.meijia.module.Bean.BeanPayInfo"));
    }

    /**
     * 用户的验房条目列表(api/my-decoration-check/list)，成功时 result 为 BeanMyCheckItem 列表
     */
    public void getMyCheckItems(int page, int limit, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // page and limit are the only fields; the user comes from the base parameters.
        params.put("page", page);
        params.put("limit", limit);
        ApiClient.httpClient.get(BASE_URL + "/api/my-decoration-check/list", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanMyCheckItem"));
    }

    /**
     * 验房条目的分段列表(api/my-decoration-check/my-check-list)：checkItemId 验房条目，
     * 成功时 result 为 BeanMyCheckSegment 列表
     */
    public void getMyCheckSegments(Integer checkItemId, int page, int limit, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // The check item id goes under item_id, the key that the other verification calls below
        // also use.
        params.put("item_id", checkItemId);
        params.put("page", page);
        params.put("limit", limit);
        ApiClient.httpClient.get(BASE_URL + "/api/my-decoration-check/my-check-list", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanMyCheckSegment"));
    }

    /**
     * 创建验房(api/my-decoration-check/create)：户型依次为卧室、客厅、厨房、浴室、阳台数量，
     * 成功时 result 为 BeanMyCheckItem
     */
    public void createCheckItem(int cityId, String community, String company, Integer bedroomCount,
                                Integer sittingRoomCount, Integer kitchenCount, Integer bathroomCount,
                                Integer balconyCount, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // cityId is an int and always sent, unlike the Integer room counts, which are dropped when
        // null.
        params.put("city_id", cityId);
        params.put("community", community);
        params.put("company", company);
        params.put("bedroom_count", bedroomCount);
        params.put("sitting_room_count", sittingRoomCount);
        params.put("kitchen_count", kitchenCount);
        params.put("bathroom_count", bathroomCount);
        params.put("balcony_count", balconyCount);
        ApiClient.httpClient.post(BASE_URL + "/api/my-decoration-check/create", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanMyCheckItem"));
    }

    /**
     * 验房段的检查项及本验房的检查状态(api/my-decoration-check/check-edit)，
     * 成功时 result 为 BeanAcceptanceCheck 列表
     */
    public void getSegmentChecks(Integer segmentId, Integer checkItemId, ApiCallbacks.ApiCallback callback) {
        // Uses the same path as updateCheckState: a GET here reads the checks, and the POST below
        // changes one.
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("segment_id", segmentId);
        params.put("item_id", checkItemId);
        ApiClient.httpClient.get(BASE_URL + "/api/my-decoration-check/check-edit", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanAcceptanceCheck"));
    }

    /**
     * 更改检查项状态(api/my-decoration-check/check-edit)：state 为 Yes、No 或 Null，
     * 成功时 result 为 BeanMyCheckState
     */
    public void updateCheckState(Integer checkItemId, Integer checkId, String state, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("item_id", checkItemId);
        params.put("acceptance_check_id", checkId);
        // The state string goes under the key check, unchanged.
        params.put("check", state);
        ApiClient.httpClient.post(BASE_URL + "/api/my-decoration-check/check-edit", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanMyCheckState"));
    }

    /**
     * 验房段完成确认(api/my-decoration-check/check-complete)
     */
    public void submitSegmentAcceptance(Integer checkItemId, Integer segmentId, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("item_id", checkItemId);
        params.put("segment_id", segmentId);
        // Posts only the two ids; CallbackHandler gets no bean class name for this reply.
        ApiClient.httpClient.post(BASE_URL + "/api/my-decoration-check/check-complete", params,
                new CallbackHandler(callback, ""));
    }

    /**
     * 我关注的人(api/attention/attention-list)，成功时 result 为 BeanAttention 列表
     */
    public void getFollowing(Integer memberId, int page, int limit, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // memberId chooses whose following list is returned, and it is dropped when null.
        params.put("member_id", memberId);
        params.put("page", page);
        params.put("limit", limit);
        ApiClient.httpClient.get(BASE_URL + "/api/attention/attention-list", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanAttention"));
    }

    /**
     * 我的粉丝(api/attention/fans-list)，成功时 result 为 BeanAttention 列表
     */
    public void getFans(Integer memberId, int page, int limit, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // Same parameters as getFollowing; only the path differs.
        params.put("member_id", memberId);
        params.put("page", page);
        params.put("limit", limit);
        ApiClient.httpClient.get(BASE_URL + "/api/attention/fans-list", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanAttention"));
    }

    /**
     * 免费验房报名(api/home-inspection/sign)：cityId 城市ID，community 小区，time 验房时间，
     * 成功时 listener 收到 data 为 BeanHomeInspection(小区及已报名户数)的应答
     */
    public void applyFreeInspection(Integer cityId, String community, String time,
                                    com.meldarex.meijia.utils.BdHttpClient.ResponseListener listener) {
        // Delegates to HttpApi, so the reply goes to a BdHttpClient listener rather than through
        // this class's handlers.
        com.meldarex.meijia.widget.HttpApi.getInstance().postSign(cityId, community, time, listener);
    }

    /**
     * 免费验房的热门小区报名情况(api/home-inspection/popular-community)，
     * 成功时 listener 收到 data 为 BeanHomeInspection 列表的应答
     */
    public void getFreeInspectionList(int page, int limit,
                                      com.meldarex.meijia.utils.BdHttpClient.ResponseListener listener) {
        // Also delegates to HttpApi with the same page and limit.
        com.meldarex.meijia.widget.HttpApi.getInstance().getPopularCommunity(page, limit, listener);
    }

    /**
     * 业主评价(api/goods-package/comment-list)：goodsId 套餐ID(为空时不按套餐筛选)，orderId 订单ID，
     * 成功时 result 为 BeanOrderComment 列表
     */
    public void getOwnerComments(Integer goodsId, String orderId, int page, int limit,
                                 ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // The package id is sent under the key id, and a null goodsId is dropped.
        params.put("id", goodsId);
        params.put("order_id", orderId);
        params.put("page", page);
        params.put("limit", limit);
        ApiClient.httpClient.get(BASE_URL + "/api/goods-package/comment-list", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanOrderComment"));
    }

    /**
     * 订单各阶段的步骤(api/order/lables)：orderId 订单ID，step 订单当前阶段，
     * 成功时 result 为 BeanOrderLable 列表
     */
    public void getStepData(Integer orderId, String step, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("order_id", orderId);
        // step is sent as given alongside the order id; getOrderLables uses the same path without
        // it.
        params.put("step", step);
        ApiClient.httpClient.get(BASE_URL + "/api/order/lables", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanOrderLable"));
    }

    /**
     * 系统消息列表(api/system-message/list)：search 搜索词，成功时 result 为 BeanSystemMessage 列表
     */
    public void getSystemMessageList(String search, int page, int limit, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // A null search term is dropped, so the list is then not filtered.
        params.put("search", search);
        params.put("page", page);
        params.put("limit", limit);
        ApiClient.httpClient.get(BASE_URL + "/api/system-message/list", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanSystemMessage"));
    }

    /**
     * 系统公告列表(api/announcement/list)：search 搜索词，成功时 result 为 BeanAnnouncement 列表
     */
    public void getAnnouncementList(String search, int page, int limit, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // Same parameters as getSystemMessageList; only the path and bean class differ.
        params.put("search", search);
        params.put("page", page);
        params.put("limit", limit);
        ApiClient.httpClient.get(BASE_URL + "/api/announcement/list", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanAnnouncement"));
    }

    /**
     * 保存所在小区及其坐标(api/user/edit，同 updateUserInfo)，成功时 result 为 BeanMember
     */
    public void saveAddress(String avatarId, String nickname, Integer cityId, String address,
                            String longitude, String latitude, ApiCallbacks.ApiCallback callback) {
        // Pure delegation, so it behaves exactly like updateUserInfo, including dropping null
        // fields.
        updateUserInfo(avatarId, nickname, cityId, address, longitude, latitude, callback);
    }

    /**
     * 发送短信验证码(captcha/sms)
     */
    public void sendSmsCode(String mobile, AsyncHttpResponseHandler handler) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("mobile", mobile);
        // This path has no api/ prefix, unlike most endpoints in this class.
        ApiClient.httpClient.post(BASE_URL + "/captcha/sms", params, handler);
    }

    /**
     * 校验短信验证码(api/captcha/sms-check)
     */
    public void checkSmsCode(String mobile, String smsvcode, AsyncHttpResponseHandler handler) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("mobile", mobile);
        params.put("smsvcode", smsvcode);
        // Checked with a GET, unlike sendSmsCode, which posts.
        ApiClient.httpClient.get(BASE_URL + "/api/captcha/sms-check", params, handler);
    }

    /**
     * 找回密码(api/user/find-password)：用短信验证码设置新密码
     */
    public void resetPassword(String mobile, String password, String samepassword, String smsvcode,
                              AsyncHttpResponseHandler handler) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("mobile", mobile);
        params.put("password", password);
        // Both password fields are sent exactly as entered; nothing here compares them before the
        // request.
        params.put("samepassword", samepassword);
        params.put("smsvcode", smsvcode);
        ApiClient.httpClient.post(BASE_URL + "/api/user/find-password", params, handler);
    }

    /**
     * 注册推送设备，同 registerPushDevice
     */
    public void registerPushId(Integer type, String token, String clean, AsyncHttpResponseHandler handler) {
        // Same request as registerPushDevice.
        registerPushDevice(type, token, clean, handler);
    }

    /**
     * 订单进度照片列表(api/order/picture-list)：type 照片类型，成功时 result 为 BeanOrderPictrue 列表
     */
    public void getOrderPictures(String orderId, String type, int page, int limit, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("order_id", orderId);
        // type narrows the pictures to one category; a null type is dropped.
        params.put("type", type);
        params.put("page", page);
        params.put("limit", limit);
        ApiClient.httpClient.get(BASE_URL + "/api/order/picture-list", params,
                new CallbackHandler(callback, "com.meldarex.meijia.module.Bean.BeanOrderPictrue"));
    }

    /**
     * 阶段评论打分(api/supervision/segment/comment-score)
     */
    public void evaluateSegment(Integer supervisionId, Integer segmentId, String comment, Integer score,
                                ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("supervision_id", supervisionId);
        params.put("segment_id", segmentId);
        params.put("comment", comment);
        // score is an Integer, so a null score is left out of the request.
        params.put("score", score);
        ApiClient.httpClient.post(BASE_URL + "/api/supervision/segment/comment-score", params,
                new CallbackHandler(callback, ""));
    }

    /**
     * 编辑订单(api/sup-order/edit)：小区、面积、各房型数量和套餐，成功时 result 为 BeanOrder
     */
    public void updateOrderInfo(String id, Integer cityId, String address, String acreage,
                                Integer bedroomCount, Integer sittingRoomCount, Integer kitchenCount,
                                Integer bathroomCount, Integer balconyCount, Integer goodsPackageId,
                                ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // The order id is a String here and goes under id; each null Integer below is dropped, so
        // this can update only some of the fields.
        params.put("id", id);
        params.put("city_id", cityId);
        params.put("address", address);
        params.put("acreage", acreage);
        params.put("bedroom_count", bedroomCount);
        params.put("sitting_room_count", sittingRoomCount);
        params.put("kitchen_count", kitchenCount);
        params.put("bathroom_count", bathroomCount);
        params.put("balcony_count", balconyCount);
        params.put("goods_package_id", goodsPackageId);
        ApiClient.httpClient.post(BASE_URL + "/api/sup-order/edit", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanOrder"));
    }

    /**
     * 创建装修需求(api/order/create)：remark 备注，registrationSum 开工报名数，community 小区，area 面积，
     * 其后依次为卧室、客厅、厨房、浴室、阳台数量，id 为套餐ID；成功时 result 为 BeanOrder
     */
    public void submitReservation(String remark, Integer registrationSum, String community, String area,
                                  Integer bedroomCount, Integer sittingRoomCount, Integer kitchenCount,
                                  Integer bathroomCount, Integer balconyCount, Integer id,
                                  ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("remark", remark);
        // registration_sum carries registrationSum, and a null value is left out.
        params.put("registration_sum", registrationSum);
        // The field names differ from the parameter names: community goes under address, area
        // under acreage and id under goods_package_id.
        params.put("address", community);
        params.put("acreage", area);
        params.put("bedroom_count", bedroomCount);
        params.put("sitting_room_count", sittingRoomCount);
        params.put("kitchen_count", kitchenCount);
        params.put("bathroom_count", bathroomCount);
        params.put("balcony_count", balconyCount);
        params.put("goods_package_id", id);
        ApiClient.httpClient.post(BASE_URL + "/api/order/create", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanOrder"));
    }

    /**
     * 开工通知(可预约时间)列表(api/order/registrations-list)，成功时 result 为 BeanRegistration 列表
     */
    public void getRegistrations(int page, int limit, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("page", page);
        params.put("limit", limit);
        // page and limit are ints and always sent.
        ApiClient.httpClient.get(BASE_URL + "/api/order/registrations-list", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanRegistration"));
    }

    /**
     * 设计产品(套餐)列表(api/goods-package/list)，成功时 result 为 BeanGoodsPackage 列表
     */
    public void getGoodsPackages(int page, int limit, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("page", page);
        params.put("limit", limit);
        // The reply is parsed as BeanGoodsPackage from the module.Bean package rather than the
        // bean package.
        ApiClient.httpClient.get(BASE_URL + "/api/goods-package/list", params,
                new CallbackHandler(callback, "com.meldarex.meijia.module.Bean.BeanGoodsPackage"));
    }

    /**
     * 监理详情(api/supervision/detail)：id 为订单ID，成功时 result 为 BeanSupervision
     */
    public void getSupervision(String id, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // The id is sent as a String under id.
        params.put("id", id);
        ApiClient.httpClient.get(BASE_URL + "/api/supervision/detail", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanSupervision"));
    }

    /**
     * 监理阶段步骤列表(api/supervision/step/new_list)，成功时 result 为 BeanStep 列表
     */
    public void getSupervisorSteps(Integer segmentId, Integer supervisionId, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("segment_id", segmentId);
        params.put("supervision_id", supervisionId);
        // Uses the new_list path with CallbackHandler, while getSteps below uses the list path
        // with GsonHandler.
        ApiClient.httpClient.get(BASE_URL + "/api/supervision/step/new_list", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanStep"));
    }

    /**
     * 监理阶段步骤列表(api/supervision/step/list)，整个应答按 callback 的泛型类型解析
     */
    public <T> void getSteps(Integer segmentId, Integer supervisionId, HttpApiCallbackByGson<T> callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("segment_id", segmentId);
        params.put("supervision_id", supervisionId);
        // The whole body, not just data, is parsed into the callback's generic type by
        // GsonHandler.
        ApiClient.httpClient.get(BASE_URL + "/api/supervision/step/list", params, new GsonHandler<T>(callback));
    }

    /**
     * 质量验收单(api/supervision/acceptance-check/detail)：supervisionId 为空时不带监理的验收结果
     */
    public void getAcceptanceChecks(Integer segmentId, Integer supervisionId,
                                    HttpApiCallbackByPostFroJson<com.meldarex.meijia.bean.BeanAcceptanceCheck> callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("segment_id", segmentId);
        params.put("supervision_id", supervisionId);
        // ListHandler hands the callback a list together with the total count from the pagination
        // header.
        ApiClient.httpClient.get(BASE_URL + "/api/supervision/acceptance-check/detail", params,
                new ListHandler<com.meldarex.meijia.bean.BeanAcceptanceCheck>(callback,
                        "com.meldarex.meijia.bean.BeanAcceptanceCheck"));
    }

    /**
     * 同意/不同意验收一项(api/supervision/supervision-accept/edit)
     */
    public void submitAcceptanceCheck(Integer supervisionId, Integer acceptanceCheckId, String status,
                                      HttpApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("supervision_id", supervisionId);
        params.put("acceptance_check_id", acceptanceCheckId);
        params.put("status", status);
        // SubmitHandler parses the reply as BeanUserData whatever this endpoint returns.
        ApiClient.httpClient.post(BASE_URL + "/api/supervision/supervision-accept/edit", params,
                new SubmitHandler(callback));
    }

    /**
     * 阶段完成(api/supervision/segment/complete)
     */
    public void completeAcceptance(Integer supervisionId, Integer segmentId, HttpApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("supervision_id", supervisionId);
        params.put("segment_id", segmentId);
        // Only the two ids are sent; success and failure go through SubmitHandler.
        ApiClient.httpClient.post(BASE_URL + "/api/supervision/segment/complete", params,
                new SubmitHandler(callback));
    }

    /**
     * 公开项目：发布监理日常帖子(api/posts/posts-supervision-create)
     */
    public void setProjectPublic(Integer supervisionId, HttpApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("supervision_id", supervisionId);
        // The supervision id is the only field; the server decides what is published.
        ApiClient.httpClient.post(BASE_URL + "/api/posts/posts-supervision-create", params,
                new SubmitHandler(callback));
    }

    /**
     * 回复施工问题(api/issue/answer/create)：answerId 为被回复的回复，直接回复问题时为空
     */
    public void replyQuestion(Integer questionId, String content, Integer answerId, HttpApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("question_id", questionId);
        params.put("content", content);
        // A null answerId drops answer_id, so the reply then goes to the question itself.
        params.put("answer_id", answerId);
        ApiClient.httpClient.post(BASE_URL + "/api/issue/answer/create", params, new SubmitHandler(callback));
    }

    /**
     * 施工问题的回复列表(api/issue/answer/list)
     */
    public void getAnswers(Integer questionId, int page, int limit,
                           HttpApiCallbackByPostFroJson<com.meldarex.meijia.bean.BeanAnswer> callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("question_id", questionId);
        params.put("page", page);
        params.put("limit", limit);
        // The total count for paging comes from the X-Pagination-Total-Count header through
        // ListHandler.
        ApiClient.httpClient.get(BASE_URL + "/api/issue/answer/list", params,
                new ListHandler<com.meldarex.meijia.bean.BeanAnswer>(callback, "com.meldarex.meijia.bean.BeanAnswer"));
    }

    /**
     * 施工问题列表(api/issue/question/list)：监理、监理步骤和提问用户
     */
    public void getQuestions(Integer supervisionId, Integer stepId, Integer memberId, int page, int limit,
                             HttpApiCallbackByPostFroJson<com.meldarex.meijia.bean.BeanQuestion> callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("supervision_id", supervisionId);
        // The step id goes under supervision_step_id, and each null filter is dropped.
        params.put("supervision_step_id", stepId);
        params.put("member_id", memberId);
        params.put("page", page);
        params.put("limit", limit);
        ApiClient.httpClient.get(BASE_URL + "/api/issue/question/list", params,
                new ListHandler<com.meldarex.meijia.bean.BeanQuestion>(callback, "com.meldarex.meijia.bean.BeanQuestion"));
    }

    /**
     * 订单列表(api/order/list)：status 订单状态，成功时 result 为 BeanOrder 列表
     */
    public void getOrderList(String status, int page, int limit, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // A null status is dropped, so all orders are listed.
        params.put("status", status);
        params.put("page", page);
        params.put("limit", limit);
        ApiClient.httpClient.get(BASE_URL + "/api/order/list", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanOrder"));
    }

    /**
     * 订单详情(api/order/detail)，成功时 result 为 BeanOrder
     */
    public void getOrderDetail(String id, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // The order id goes under id and the reply is parsed as BeanOrder.
        params.put("id", id);
        ApiClient.httpClient.get(BASE_URL + "/api/order/detail", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanOrder"));
    }

    /**
     * 订单的步骤标签(api/order/lables)，成功时 result 为 BeanOrderLable 列表
     */
    public void getOrderLables(String orderId, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // Same path as getStepData but without a step field.
        params.put("order_id", orderId);
        ApiClient.httpClient.get(BASE_URL + "/api/order/lables", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanOrderLable"));
    }

    /**
     * 确认订单的一步(api/order/submit-step)：step 步骤，id 订单ID，成功时 result 为 BeanOrder
     */
    public void submitStep(Integer step, String id, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // step is an Integer and is dropped when null; the id goes under id.
        params.put("step", step);
        params.put("id", id);
        ApiClient.httpClient.post(BASE_URL + "/api/order/submit-step", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanOrder"));
    }

    /** 应答头里的总条数(X-Pagination-Total-Count)，没有时为 null */
    private static Integer totalCount(Header[] headers) {
        // A null header array gives null, like a missing header.
        if (headers != null) {
            for (Header header : headers) {
                // The name is matched ignoring case, and the first matching header decides the
                // result.
                if ("X-Pagination-Total-Count".equalsIgnoreCase(header.getName())) {
                    try {
                        // Trimmed first, so a value of " 25 " gives 25.
                        return Integer.valueOf(header.getValue().trim());
                    } catch (NumberFormatException e) {
                        // Non-numeric text or a number outside int range gives null; later headers
                        // with the same name are not tried.
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 提交类应答：status 为 200 时把 data(BeanUserData)交给 onSuccess，否则提示并 onFailure
     */
    private static class SubmitHandler extends TextHttpResponseHandler {
        /**
         * Receives the parsed bean and total count, or a failure.
         */
        private final HttpApiCallback callback;

        SubmitHandler(HttpApiCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // Always parsed as BeanUserData, whichever endpoint sent the reply.
            BeanBase bean = JsonParser.parse(responseString, "com.meldarex.meijia.bean.BeanUserData");
            if (bean.getStatus() == BeanBase.ERROR_CODE_SUCCESS) {
                Object data = bean.getData();
                // Data of any other type, or none, reaches onSuccess as null, so callbacks must
                // accept a null bean on success.
                callback.onSuccess(data instanceof com.meldarex.meijia.bean.BeanUserData
                        ? (com.meldarex.meijia.bean.BeanUserData) data : null, totalCount(headers));
            } else {
                // The server message is only toasted; the BeanError passed on is a fresh one and
                // does not carry that text.
                BdToastUtil.show(bean.getMessage());
                callback.onFailure(new BeanError());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            BdToastUtil.show("网络异常");
            // Transport failures and non-2xx statuses get the generic network toast.
            callback.onFailure(new BeanError());
        }
    }

    /**
     * 列表应答：status 为 200 时把 data 解析成的列表交给 onSuccess，否则提示并 onFailure
     */
    private static class ListHandler<T> extends TextHttpResponseHandler {
        private final HttpApiCallbackByPostFroJson<T> callback;
        /**
         * The class name that JsonParser uses to build the elements of data.
         */
        private final String beanClass;

        ListHandler(HttpApiCallbackByPostFroJson<T> callback, String beanClass) {
            this.callback = callback;
            this.beanClass = beanClass;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            BeanBase bean = JsonParser.parse(responseString, beanClass);
            if (bean.getStatus() == BeanBase.ERROR_CODE_SUCCESS) {
                // A fresh list, so the caller owns it and can change it freely.
                java.util.List<T> list = new java.util.ArrayList<T>();
                // Non-list data, such as null or a single object, still counts as success and
                // yields an empty list.
                if (bean.getData() instanceof java.util.List) {
                    // The cast is unchecked, so the element types are whatever JsonParser built
                    // for beanClass.
                    list.addAll((java.util.List<T>) bean.getData());
                }
                // The total count is null when the pagination header is missing or not a number.
                callback.onSuccess(list, totalCount(headers));
            } else {
                BdToastUtil.show(bean.getMessage());
                callback.onFailure(new BeanError());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            BdToastUtil.show("网络异常");
            callback.onFailure(new BeanError());
        }
    }

    /**
     * 整个应答正文按回调声明的泛型类型用 Gson 解析；status 不为 200 或无法解析时提示并 onFailure
     */
    private static class GsonHandler<T> extends TextHttpResponseHandler {
        /**
         * Its runtime class supplies the type that Gson parses into.
         */
        private final HttpApiCallbackByGson<T> callback;

        GsonHandler(HttpApiCallbackByGson<T> callback) {
            this.callback = callback;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // Declared outside the try block so the failure branch can still use whatever parsed
            // before an exception.
            JSONObject json = null;
            T response = null;
            try {
                // fastjson reads status and message, while Gson below builds the typed result from
                // the same body.
                json = JSON.parseObject(responseString);
                java.lang.reflect.Type type = Object.class;
                // The type argument is taken from the callback's direct superclass, so new
                // HttpApiCallbackByGson<BeanX>(){} yields BeanX. When that superclass is not a
                // parameterized type, type stays Object.class and Gson builds plain maps and
                // lists.
                java.lang.reflect.Type superType = callback.getClass().getGenericSuperclass();
                if (superType instanceof java.lang.reflect.ParameterizedType) {
                    type = ((java.lang.reflect.ParameterizedType) superType).getActualTypeArguments()[0];
                }
                // The cast is unchecked, so a wrong type only shows up later where the caller uses
                // the value.
                response = (T) new com.google.gson.Gson().fromJson(responseString, type);
            } catch (Exception e) {
                // A parse exception is only printed; it leaves json or response null, which sends
                // control down the failure branch.
                e.printStackTrace();
            }
            // Success needs both parses to have worked and a status equal to
            // BeanBase.ERROR_CODE_SUCCESS.
            if (json != null && response != null && json.getIntValue("status") == BeanBase.ERROR_CODE_SUCCESS) {
                callback.onSuccess(response, totalCount(headers));
            } else {
                // Falls back to a fixed parse-failure text when there is no JSON or no message
                // field.
                BdToastUtil.show(json == null || json.getString("message") == null ? "数据解析失败" : json.getString("message"));
                callback.onFailure(new BeanError());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            BdToastUtil.show("网络异常");
            // Transport failures share the same network toast as the other handlers.
            callback.onFailure(new BeanError());
        }
    }

    /**
     * 某个用户的资料(api/user/info)，成功时 result 为 BeanMember
     */
    public void getMemberInfo(Integer memberId, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("member_id", memberId);
        // Same path as getMemberDetail, but it adds member_id and parses the reply through
        // CallbackHandler.
        ApiClient.httpClient.get(BASE_URL + "/api/user/info", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanMember"));
    }

    /**
     * 帖子列表(api/posts/posts-list)：为空的条件不限制，成功时 result 为 BeanPost 列表
     */
    public void getPostList(Integer memberId, String type, String label, String essence, Integer cityId,
                            Integer page, Integer limit, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // Each filter and paging value is an object type here, so any null one is dropped from the
        // request.
        params.put("member_id", memberId);
        params.put("type", type);
        params.put("label", label);
        params.put("essence", essence);
        params.put("city_id", cityId);
        params.put("page", page);
        params.put("limit", limit);
        ApiClient.httpClient.get(BASE_URL + "/api/posts/posts-list", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanPost"));
    }

    /**
     * 关注/取消关注某个用户(api/attention/attention)
     */
    public void attention(Integer memberId, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // Only the member id is sent; the reply goes to CallbackHandler with no bean class name.
        params.put("member_id", memberId);
        ApiClient.httpClient.post(BASE_URL + "/api/attention/attention", params,
                new CallbackHandler(callback, ""));
    }

    /**
     * 设计师收到的装修咨询(api/invite/consult-list)，应答为 JsonBeanDesignerReadYzZX
     */
    public void requestConsultList(int page, AsyncHttpResponseHandler handler) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("page", page);
        // The caller's handler receives the raw reply.
        ApiClient.httpClient.get(BASE_URL + "/api/invite/consult-list", params, handler);
    }

    /**
     * 设计师对业主邀请的回复(api/invite/reply-list)，应答为 JsonBeanOwnerSJYQFK
     */
    public void requestInviteReplies(String inviteId, int page, AsyncHttpResponseHandler handler) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // The id goes under the camel-case key inviteID, unlike the snake_case keys elsewhere.
        params.put("inviteID", inviteId);
        params.put("page", page);
        ApiClient.httpClient.get(BASE_URL + "/api/invite/reply-list", params, handler);
    }

    /**
     * 设计师收到的邀请详情(api/invite/received-detail)，应答为 JsonBeanRecInvDetail
     */
    public void requestInviteDetail(String inviteId, AsyncHttpResponseHandler handler) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("inviteID", inviteId);
        // Uses the same inviteID key as requestInviteReplies.
        ApiClient.httpClient.get(BASE_URL + "/api/invite/received-detail", params, handler);
    }

    /**
     * 发送手机验证码，同 sendSmsCode
     */
    public void sendVerifyCode(String mobile, AsyncHttpResponseHandler handler) {
        // Same request as sendSmsCode.
        sendSmsCode(mobile, handler);
    }

    /**
     * 验证手机号：第三方账号(openid)用验证码绑定该手机号并登录，同 bindMobile
     */
    public void validateMobile(String mobile, String smsvcode, String type, String avatar, String name,
                               String openid, AsyncHttpResponseHandler handler) {
        // Passes null for unionid, so this binding never includes one.
        bindMobile(mobile, smsvcode, type, avatar, name, openid, null, handler);
    }

    /**
     * 修改用户资料的一项(api/user/edit)：field 为资料项的参数名(如 sign、style_id、address)，value 为新值
     */
    public void updateUserField(String field, String value, AsyncHttpResponseHandler handler) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // The field name becomes the parameter key, so updateUserField("sign", "hi") sends
        // sign=hi; a null value is dropped and leaves only the base parameters.
        params.put(field, value);
        ApiClient.httpClient.post(BASE_URL + "/api/user/edit", params, handler);
    }

    /**
     * 邻里圈成员(api/circle/circle-ower)，成功时 result 为 BeanMember 列表
     */
    public void getCircleMembers(Integer circleId, Integer page, int limit, ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // The circle id and paging are sent; a null page is dropped.
        params.put("circle_id", circleId);
        params.put("page", page);
        params.put("limit", limit);
        ApiClient.httpClient.get(BASE_URL + "/api/circle/circle-ower", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanMember"));
    }

    /**
     * 退出当前所在的邻里圈(api/circle/circle-exit)
     */
    public void exitCircle(ApiCallbacks.ApiCallback callback) {
        // Sends only the base parameters, with no circle id.
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        ApiClient.httpClient.post(BASE_URL + "/api/circle/circle-exit", params,
                new CallbackHandler(callback, ""));
    }

    /**
     * 发表帖子(api/posts/posts-create)：label 为标签(多个用逗号分隔)，pictures 为已上传图片的ID，没有时为 null
     */
    public void publishMessage(String content, String label, java.util.List<String> pictures, Integer cityId,
                               ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("content", content);
        params.put("label", label);
        // pictures may be null, in which case RequestParams leaves it out.
        params.put("pictures", pictures);
        params.put("city_id", cityId);
        ApiClient.httpClient.post(BASE_URL + "/api/posts/posts-create", params,
                new CallbackHandler(callback, ""));
    }

    /**
     * 商城用户 token(api/user/get-shop-token)，成功时 result 为带 shopToken 的 BeanMember
     */
    public void getShopToken(ApiCallbacks.ApiCallback callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // Sends only the base parameters; the token comes back inside the parsed BeanMember.
        ApiClient.httpClient.get(BASE_URL + "/api/user/get-shop-token", params,
                new CallbackHandler(callback, "com.meldarex.meijia.bean.BeanMember"));
    }

    /**
     * 修改用户资料(api/user/edit)，同 updateUserInfo；成功时应答解析成 XBeanMember(带 status 和 error)
     */
    public void updateMember(String avatarId, String nickname, Integer cityId, String address,
                             String longitude, String latitude,
                             com.meldarex.meijia.activity.ApiCallback<com.meldarex.meijia.bean.XBeanMember> callback) {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("avatar_id", avatarId);
        params.put("nickname", nickname);
        params.put("city_id", cityId);
        params.put("address", address);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        // Sends the same fields as updateUserInfo, but ContainerHandler merges status and message
        // into the XBeanMember it returns.
        ApiClient.httpClient.post(BASE_URL + "/api/user/edit", params,
                new ContainerHandler<com.meldarex.meijia.bean.XBeanMember>(callback, com.meldarex.meijia.bean.XBeanMember.class));
    }

    /**
     * 第三方账号绑定手机号并登录，同 bindMobile；应答解析成 XBeanMember(带 status 和 error)
     */
    public void bindMobile(String mobile, String smsvcode, String type, String avatar, String name, String openid,
                           com.meldarex.meijia.activity.ApiCallback<com.meldarex.meijia.bean.XBeanMember> callback) {
        // The last parameter's type picks the overload, so this calls the handler version with a
        // null unionid.
        bindMobile(mobile, smsvcode, type, avatar, name, openid, null,
                new ContainerHandler<com.meldarex.meijia.bean.XBeanMember>(callback, com.meldarex.meijia.bean.XBeanMember.class));
    }

    /**
     * 发送手机验证码，同 sendSmsCode；应答解析成 M17Container
     */
    public void requestVerifyCode(String mobile, com.meldarex.meijia.activity.M17Callback callback) {
        // The M17Callback is passed where ContainerHandler expects an ApiCallback for
        // M17Container.
        sendSmsCode(mobile, new ContainerHandler<com.meldarex.meijia.activity.M17Container>(callback,
                com.meldarex.meijia.activity.M17Container.class));
    }

    /**
     * 应答的 data 连同 status、error(应答的 message)解析成 type：HTTP 成功时 onSuccess，
     * HTTP 出错但正文可解析时 onRespstatusError，否则 onFailure
     */
    private static class ContainerHandler<T> extends TextHttpResponseHandler {
        private final com.meldarex.meijia.activity.ApiCallback<T> callback;
        /**
         * The class that the merged JSON object is converted to.
         */
        private final Class<T> type;

        ContainerHandler(com.meldarex.meijia.activity.ApiCallback<T> callback, Class<T> type) {
            this.callback = callback;
            this.type = type;
        }

        private T parse(String responseString) {
            // Any parse error here, or a null result from parseObject, throws out of parse, and
            // both callers catch it.
            JSONObject json = JSON.parseObject(responseString);
            Object data = json.get("data");
            // A JSONObject in data is used as the container and changed in place; an array, a
            // primitive or missing data gives an empty object. For example,
            // {"status":402,"message":"x","data":[]} becomes an object with status 402 and error
            // "x".
            JSONObject container = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
            // status and error overwrite any fields of the same name inside data.
            container.put("status", json.getIntValue("status"));
            container.put("error", json.getString("message"));
            // toJavaObject fills type's fields by name from the merged object.
            return container.toJavaObject(type);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            T container;
            try {
                // HTTP success does not mean status success, so callers read the status field of
                // the container themselves.
                container = parse(responseString);
            } catch (Exception e) {
                // A parse failure goes to onFailure with the exception, and onSuccess is not
                // called.
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(container);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            T container = null;
            try {
                // Error replies with a JSON body are still parsed, so callers see the server's
                // status and message through onRespstatusError.
                container = parse(responseString);
            } catch (Exception e) {
                container = null;
            }
            if (container != null) {
                callback.onRespstatusError(container);
            } else {
                // A Throwable that is not an Exception is wrapped, because the callback's
                // onFailure takes an Exception.
                callback.onFailure(throwable instanceof Exception ? (Exception) throwable : new Exception(throwable));
            }
        }
    }

    /**
     * 应答按 JsonParser 解析：status 为 200 时把应答头和 data 交给 onSuccess，否则 onFailed
     */
    private static class CallbackHandler extends TextHttpResponseHandler {
        private final ApiCallbacks.ApiCallback callback;
        /**
         * The class name that JsonParser uses to build data; several callers pass no name.
         */
        private final String beanClass;

        CallbackHandler(ApiCallbacks.ApiCallback callback, String beanClass) {
            this.callback = callback;
            this.beanClass = beanClass;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            BeanBase bean = JsonParser.parse(responseString, beanClass);
            if (bean.getStatus() == BeanBase.ERROR_CODE_SUCCESS) {
                // Headers are copied into a map by exact name, and a repeated name keeps its last
                // value.
                HashMap<String, String> headerMap = new HashMap<String, String>();
                if (headers != null) {
                    for (Header header : headers) {
                        headerMap.put(header.getName(), header.getValue());
                    }
                }
                // data is passed as JsonParser built it, so callers cast it to the bean or list
                // their request expects.
                callback.onSuccess(headerMap, bean.getData());
            } else {
                BdToastUtil.show(bean.getMessage());
                // The server message is only toasted; the BeanError passed to onFailed is a fresh
                // one.
                callback.onFailed(new BeanError());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            BdToastUtil.show("网络异常");
            // Connection errors and non-2xx statuses both end here with the same network toast.
            callback.onFailed(new BeanError());
        }
    }
}
