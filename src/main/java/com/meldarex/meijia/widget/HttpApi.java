/*
 * Wraps the app's REST endpoints in one shared client built on BdHttpClient. Most methods copy
 * their arguments into a RequestParams, choose BaseUrl or new_BaseUrl, and pass the route, the
 * caller's ResponseListener and a bean class name string (or an empty string) to the inherited
 * httpGet/httpPost. The httpGet and httpPost overrides add shared fields (token, app and phone
 * type, version, city) before delegating to the superclass. getInstance refills the static base
 * URLs every time it returns the single instance, and it is the only way outside code can reach
 * that instance. A second group posts straight through Constants.httpClient with its own handlers:
 * statistics beacons, reservation requests that can close the current activity, and a settings
 * lookup that reports back through OnQcodePopupListener.
 */
package com.meldarex.meijia.widget;

import com.meldarex.meijia.module.Bean.NBeanUserFile;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.meldarex.meijia.R;
import com.meldarex.meijia.constant.Constants;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.home.v.SoftOutfitDesignOrderActivity;
import com.meldarex.meijia.module.login.v.NewLoginActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.meldarex.meijia.utils.BdHttpClient;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.Tool;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import cz.msebera.android.httpclient.Header;

public class HttpApi extends BdHttpClient {
    public static final int REQUEST_COUNT = 10;
    public static final boolean isTrunk = true;

    /**
     * Holds a bare host name with no scheme, unlike the URL fields below; getInstance does not
     * reassign it.
     */
    public static String domain = "v4.api.decor.example";
    /**
     * BaseUrl and the other non-final URL fields are mutable static state shared by every caller.
     * Most start empty and get their real values only when getInstance runs, so code that reads
     * them before the first getInstance call sees the initializer values.
     */
    public static String BaseUrl = "";
    public static String V13_URL = "";
    public static String V11_URL = "";
    /**
     * getInstance replaces this initializer with new_BaseUrl plus a trailing slash on every call.
     * The final V9_URL further down is a separate constant that keeps its own value, so the two
     * names can hold different strings.
     */
    public static String V9_Url = "http://v9.owner.owner-site.example/";
    public static String new_BaseUrl = "";
    public static String html_BaseUrl = "";
    public static String New_Html_BaseUrl = "";
    public static String new_domain = "";
    public static String decorationDesc = "";
    public static final String BaseShareUrl = "http://decor.example/api/share/show";// 分享地址路由

    /**
     * These final constants end in a slash, so a route appended to them should not start with one.
     * BaseUrl and new_BaseUrl carry no trailing slash, and every route built in this class starts
     * with one.
     */
    public static final String V9_URL = "http://v9.owner.owner-site.example/";
    public static final String V15_URL = "http://v15.owner.owner-site.example/";

    public static final String AWARD_DESC = "http://m.yun.decor.example/h5/partner/home";

    /**
     * AsyncHttpClient get方法的封装
     * @param url
     * @param requestParams
     * @param listener
     *
     */
    @Override
    public void httpGet(String url, RequestParams requestParams, ResponseListener listener,
                        String beanClass, int pageNum) {

        // mSp is reassigned from the SharedPreferMgr singleton here, so the user data read below
        // is whatever is stored at the moment of this call, not at construction.
        mSp = SharedPreferMgr.getInstance();
        // The token is read before any field is added, and below it decides whether the request
        // carries user_token at all.
        String user_token = mSp.getUserBeanInfo().getUser_token();
        // Channel, version name and device identifier come from the Tool singleton on every GET.
        // GET requests carry all three of them, while httpPost adds only the version.
        Tool tool = Tool.getInstance();
        String appChannelValue = tool.getChannalValue();
        String appVersionName = tool.getVersion();
        String imeiStr = tool.getIMEI();

        // With no stored token, for a logged-out user, the key is left out entirely rather than
        // sent blank, so the server sees an anonymous request.
        if (!StringUtils.isEmpty(user_token)) {
            requestParams.put("user_token", user_token);
        }
        // These fields are put into the caller's own RequestParams object, so they are still on it
        // after the request is issued. Reusing one params object for a second request therefore
        // sends them again.
        requestParams.put("app_type", "Owner");
        requestParams.put("phone_type", "Android");
        requestParams.put("imei", imeiStr);
        requestParams.put("app_version", appVersionName);
        requestParams.put("app_channel", appChannelValue);

        // statistics_city_id is added only once the stored user has a city. A user who has not
        // picked one sends GET requests without this key.
        if (mSp.getUserBeanInfo().getCity() != null) {
            requestParams.put("statistics_city_id", mSp.getUserBeanInfo().getCity().getId());
        }


        // Hands on the same listener, bean class name and page number it was given, only after
        // every shared field is in place.
        super.httpGet(url, requestParams, listener, beanClass, pageNum);

    }

    /**
     * AsyncHttpClient post方法的封装
     * @param url
     * @param requestParams
     * @param listener
     *
     */
    @Override
    protected void httpPost(String url, RequestParams requestParams, ResponseListener listener,
                            String beanClass, int pageNum) {

        // Starts as an empty string so that a missing user record falls through the isEmpty check
        // below and no token key is added, instead of failing on the lookup.
        String user_token = "";
        // POST checks getUserBeanInfo() for null here and again before the city lookup. A request
        // made with no stored user therefore goes out with only the app type, phone type and
        // version fields.
        if (mSp.getUserBeanInfo() != null) {
            user_token = mSp.getUserBeanInfo().getUser_token();
        }
        Tool tool = Tool.getInstance();
        String appVersionName = tool.getVersion();

        if (!StringUtils.isEmpty(user_token)) {
            requestParams.put("user_token", user_token);
        }
        // POST sends app_type, phone_type and app_version, but not imei or app_channel; in this
        // class only httpGet adds those two.
        requestParams.put("app_type", "Owner");
        requestParams.put("phone_type", "Android");
        requestParams.put("app_version", appVersionName);

        // Both conditions are needed. The first guards against a missing user record, the second
        // against a user who has no city yet; either one alone could dereference null.
        if (mSp.getUserBeanInfo() != null && mSp.getUserBeanInfo().getCity() != null) {
            requestParams.put("statistics_city_id", mSp.getUserBeanInfo().getCity().getId());
        }

        // Delegation comes last so the superclass receives the params with every shared field
        // already added.
        super.httpPost(url, requestParams, listener, beanClass, pageNum);
    }

    public static HttpApi getInstance() {
            // Every call rewrites all of these statics before returning the instance. Any value
            // assigned to BaseUrl or new_BaseUrl elsewhere is reset the next time anyone calls
            // getInstance.
            BaseUrl = "https://v4.api.decor.example";
            new_BaseUrl = "https://v5.owner.decor.example";
            html_BaseUrl = "https://m.decor.example";
            New_Html_BaseUrl = "https://m.decor.example";
            new_domain = "v5.owner.decor.example";
            decorationDesc = "https://m.decor.example/live-show/stage-list";
        // V13_URL, V9_Url and V11_URL are built from new_BaseUrl, so they must come after its
        // assignment. Moved above it, the first call would build them from the empty initializer.
        // Each one is new_BaseUrl with a single slash appended.
        V13_URL = new_BaseUrl + "/";
        V9_Url = new_BaseUrl + "/";
        V11_URL = new_BaseUrl + "/";
        // The same eagerly created object comes back on every call. Its listener, pageIndex and
        // dialog fields are therefore shared by all screens that use it.
        return sInstance;
    }

    /**
     * Created once during class initialization; getInstance only returns it and never replaces it.
     */
    private static HttpApi sInstance = new HttpApi();

    /**
     * The private constructor means getInstance is the only route to an HttpApi. Every instance a
     * caller holds has therefore gone through the URL setup above.
     */
    private HttpApi() {
    }

    /**
     * get:
     * /api/announcement/list:
     */
    public void getAnnouncementList(String search, Integer page, Integer limit,
            ResponseListener listener) {
        // RequestParams skips null values, so null for search, page or limit leaves that key off
        // the query instead of sending an empty one.
        RequestParams params = new RequestParams();
        params.put("search", search);
        params.put("page", page);
        params.put("limit", limit);

        // Uses the four-argument httpGet inherited from the superclass. The last argument names
        // the response bean as a fully qualified string, so renaming or moving that class is not
        // caught by the compiler and must be mirrored here by hand.
        httpGet(BaseUrl + "/api/announcement/list", params, listener,
                "com.meldarex.meijia.bean.BeanAnnouncement");
    }

    /**
     * get:
     * /api/app-banner:
     * App首页顶部轮播图
     */
    public void getAppBannerShow(ResponseListener listener) {
        RequestParams params = new RequestParams();

        // Passes an empty RequestParams rather than null, because this route takes no arguments of
        // its own.
        httpGet(BaseUrl + "/api/app-banner", params, listener,
                "com.meldarex.meijia.bean.BeanAppBanner");
    }

    /**
     * post:
     * /api/attention/attention:
     * 
     * @param member_id 关注人ID
     */
    public void postAttention(Integer member_id, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("member_id", member_id);

        // An empty string stands in for the bean class name, as in every method here that names no
        // response type.
        httpPost(BaseUrl + "/api/attention/attention", params, listener, "");
    }

    /**
     * get:
     * /api/attention/attention-list:
     * 我的关注
     * 
     * @param member_id 关注人ID
     * @param page 当前页
     * @param limit 每页个数
     */
    public void getAttentionList(Integer member_id, Integer page, Integer limit,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("member_id", member_id);
        params.put("page", page);
        params.put("limit", limit);

        // Both attention lists send member_id, page and limit and name the same bean; they differ
        // only in route.
        httpGet(BaseUrl + "/api/attention/attention-list", params, listener,
                "com.meldarex.meijia.bean.BeanAttention");
    }

    /**
     * get:
     * /api/attention/fans-list:
     * 我的粉丝
     * 
     * @param member_id 被关注人ID
     * @param page 当前页
     * @param limit 每页个数
     */
    public void getAttentionFansList(Integer member_id, Integer page, Integer limit,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("member_id", member_id);
        params.put("page", page);
        params.put("limit", limit);

        // Same keys and bean class as getAttentionList, but this route lists the fans of member_id
        // rather than the members it follows.
        httpGet(BaseUrl + "/api/attention/fans-list", params, listener,
                "com.meldarex.meijia.bean.BeanAttention");

    }

    /**
     * post:
     * /api/circle/circle-add:
     * 
     * @param circle_id 圈子ID
     */
    public void postCircleAdd(Integer circle_id, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("circle_id", circle_id);

        // A POST that names BeanCircle as its response type, just like the create and detail
        // calls.
        httpPost(BaseUrl + "/api/circle/circle-add", params, listener,
                "com.meldarex.meijia.bean.BeanCircle");
    }

    /**
     * post:
     * /api/circle/circle-create:
     * 创建圈子
     * 
     * @param name 圈子名称
     * @param longitude 经度 Not Require
     * @param latitude 纬度 Not Require
     */
    public void postCircleCreate(String name, String longitude, String latitude,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("name", name);
        // Longitude and latitude are optional, and a null coordinate is dropped by RequestParams,
        // so a circle can be created with only a name.
        params.put("longitude", longitude);
        params.put("latitude", latitude);

        httpPost(BaseUrl + "/api/circle/circle-create", params, listener,
                "com.meldarex.meijia.bean.BeanCircle");
    }

    /**
     * get:
     * /api/circle/circle-detail:
     * 圈子详情
     * 
     * @param circle_id 圈子ID
     */
    public void getCircleDetail(Integer circle_id, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("circle_id", circle_id);

        httpGet(BaseUrl + "/api/circle/circle-detail", params, listener,
                "com.meldarex.meijia.bean.BeanCircle");
    }

    /**
     * post:
     * /api/circle/circle-exit:
     * 退出圈子
     */
    public void postCircleExit(ResponseListener listener) {
        RequestParams params = new RequestParams();

        // Sends no circle id, so nothing in these params says which circle is left.
        httpPost(BaseUrl + "/api/circle/circle-exit", params, listener, "");
    }

    /**
     * get:
     * /api/circle/circle-list:
     * 圈子列表
     * 
     * @param circle_name 圈子名称 Not Require
     * @param page 当前页
     * @param limit 每页个数
     */
    public void getCircleList(String circle_name, Integer page, Integer limit,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        // circle_name is optional; passing null lists circles without a name filter.
        params.put("circle_name", circle_name);
        params.put("page", page);
        params.put("limit", limit);

        httpGet(BaseUrl + "/api/circle/circle-list", params, listener,
                "com.meldarex.meijia.bean.BeanCircle");
    }

    /**
     * get:
     * /api/circle/circle-ower:
     * 圈子成员
     * 
     * @param circle_id 圈子ID
     * @param page 当前页
     * @param limit 每页个数
     */
    public void getCircleOwer(Integer circle_id, Integer page, Integer limit,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("circle_id", circle_id);
        params.put("page", page);
        params.put("limit", limit);

        // Unlike the other circle calls, this one names BeanMember as the response type, because
        // it lists people rather than circles.
        httpGet(BaseUrl + "/api/circle/circle-ower", params, listener,
                "com.meldarex.meijia.bean.BeanMember");
    }

    /**
     * post:
     * /api/consultations/consultations-reply:
     * 回复
     * 
     * @param content 回复内容
     * @param consultations_question_id 提问ID
     * @param reply_id 回复ID
     */
    public void postConsultationsReply(String content, Integer consultations_question_id,
            Integer reply_id, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("content", content);
        params.put("consultations_question_id", consultations_question_id);
        // reply_id is included only when it is non-null, because RequestParams drops null values.
        params.put("reply_id", reply_id);

        httpPost(BaseUrl + "/api/consultations/consultations-reply", params, listener,
                "com.meldarex.meijia.bean.BeanConsultationReply");
    }

    /**
     * get:
     * /api/consultations/list:
     * 我的咨询列表
     * 
     * @param user_id 用户ID
     * @param type 类型
     * @param page 当前页
     * @param limit 每页个数
     */
    public void getConsultationsList(Integer user_id, String type, Integer page, Integer limit,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        // type is sent as a String, so its values are not checked here; whatever the caller passes
        // goes out as is.
        params.put("type", type);
        params.put("page", page);
        params.put("limit", limit);

        httpGet(BaseUrl + "/api/consultations/list", params, listener,
                "com.meldarex.meijia.bean.BeanConsultation");
    }

    /**
     * get:
     * /api/consultations/question-list:
     * 问题列表
     * 
     * @param consultation_id 咨询ID
     * @param page 当前页
     * @param limit 每页个数
     */
    public void getConsultationsQuestionList(Integer consultation_id, Integer page, Integer limit,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("consultation_id", consultation_id);
        params.put("page", page);
        params.put("limit", limit);

        // The question list for one consultation, paged by page and limit.
        httpGet(BaseUrl + "/api/consultations/question-list", params, listener,
                "com.meldarex.meijia.bean.BeanConsultationQuestion");
    }

    /**
     * post:
     * /api/consultations/question/create:
     * 创建提问
     * 
     * @param consultation_id 咨询ID
     * @param content 内容
     */
    public void postConsultationQuestionsCreate(Integer consultation_id, String content,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("consultation_id", consultation_id);
        params.put("content", content);

        // POSTs to a nested question/create path and names the same bean as the question list.
        httpPost(BaseUrl + "/api/consultations/question/create", params, listener,
                "com.meldarex.meijia.bean.BeanConsultationQuestion");
    }

    /**
     * post:
     * /api/consultations/save:
     * 创建课程咨询
     * 
     * @param content 内容
     * @param type 类型
     * @param pictures
     */
    public void postConsultationsAdd(String content, String type, List pictures,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("content", content);
        params.put("type", type);
        // pictures is a raw List passed through RequestParams' object overload. Its element type
        // is not checked here.
        params.put("pictures", pictures);

        httpPost(BaseUrl + "/api/consultations/save", params, listener,
                "com.meldarex.meijia.bean.BeanConsultation");
    }

    /**
     * post:
     * /file:
     * 上传图片（文件）
     * 
     * @param file 图片文件
     */

    public void postFileUpload(File file, ResponseListener listener) throws FileNotFoundException {
        RequestParams params = new RequestParams();
        // RequestParams.put with a File throws FileNotFoundException when the file is null or does
        // not exist, which is why this method declares it. In that case the exception leaves
        // before httpPost, and no request is sent.
        params.put("file", file);  // 添加上传文件
        // This route is /file directly on BaseUrl, while postMemberFileUpload uses /api/file. Both
        // name NBeanUserFile as the response bean.
        httpPost(BaseUrl + "/file", params, listener, "com.meldarex.meijia.bean.NBeanUserFile");
    }

    /**
     * get:
     * /file:
     * 图片强制显示方法
     * 
     * @param id 图片ID
     * @param width 图片宽度
     * @param height 图片高度
     */
    public void getFilePull(Integer id, Integer width, Integer height, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("width", width);
        params.put("height", height);

        // Shares the /file path with postFileUpload; only the HTTP method and parameters differ.
        httpGet(BaseUrl + "/file", params, listener, "");
    }

    /**
     * post:
     * /file-hash:
     * 用户上传图片（文件）哈希
     * 
     * @param hash 哈希值
     * @param filename 文件名
     */

    public void postFileUploadWithHash(String hash, String filename, ResponseListener listener) {
        RequestParams params = new RequestParams();
        // Sends only a hash and a file name, with no file content, so the upload needs no File and
        // throws nothing.
        params.put("hash", hash);
        params.put("filename", filename);

        httpPost(BaseUrl + "/file-hash", params, listener, "com.meldarex.meijia.bean.NBeanUserFile");
    }

    /**
     * get:
     * /api/forty-work/step-list:
     * 
     * @param supervision_id 四十道工序列表
     */
    public void getStepList(Integer supervision_id, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("supervision_id", supervision_id);

        // supervision_id is the only filter; no paging parameters are sent.
        httpGet(BaseUrl + "/api/forty-work/step-list", params, listener,
                "com.meldarex.meijia.bean.BeanStep");
    }

    /**
     * get:
     * /api/app/latest:
     * 检查app更新接口
     * 
     * @param os 平台
     * @param type 类型
     * @param channel 渠道
     */
    public void getAppLatest(String os, String type, String channel, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("os", os);
        params.put("type", type);
        params.put("channel", channel);

        // os, type and channel are plain strings copied through as is, so a null one is simply
        // left off the query.
        httpGet(BaseUrl + "/api/app/latest", params, listener, "com.meldarex.meijia.bean.BeanAppUpdate");
    }

    /**
     * get:
     * /api/captcha/order-comment-count:
     * 获取订单评论中间图数量
     */
    public void getOrderCommentCount(ResponseListener listener) {
        RequestParams params = new RequestParams();

        // Takes no arguments; the response has no bean type named here.
        httpGet(BaseUrl + "/api/captcha/order-comment-count", params, listener, "");
    }

    /**
     * get:
     * /api/captcha/package-price:
     * 获取拍中间图数量及价格
     */
    public void getCaptchaPackagePrice(ResponseListener listener) {
        RequestParams params = new RequestParams();

        // Like getOrderCommentCount, no route-specific parameters and no bean type.
        httpGet(BaseUrl + "/api/captcha/package-price", params, listener, "");
    }

    /**
     * post:
     * /captcha/sms:
     * 验证码发送接口
     * 
     * @param mobile 手机号码
     */
    public void postCaptchaSMSVcode(String mobile, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);

        // The code is requested through new_BaseUrl, but getCaptchaCheckSMS checks it against
        // BaseUrl. The two hosts are set independently in getInstance.
        httpPost(new_BaseUrl + "/captcha/sms", params, listener, "");
    }

    /**
     * get:
     * /api/captcha/sms-check:
     * 短信检测验证码接口
     * 
     * @param mobile 手机号码
     * @param smsvcode 验证码
     */
    public void getCaptchaCheckSMS(String mobile, String smsvcode, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("smsvcode", smsvcode);

        // Runs on BaseUrl with mobile and smsvcode as query parameters, and names no bean type.
        httpGet(BaseUrl + "/api/captcha/sms-check", params, listener, "");
    }

    /**
     * post:
     * /api/reserve:
     * 在线预约免费服务
     * 
     * @param member_name 称呼
     * @param mobile 手机号码
     * @param user_mobile 预留手机（验证用）
     * @param company 公司名称
     * @param type 类型
     */
    public void postReserve(String member_name, String mobile, String user_mobile, String company,
            String type, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("member_name", member_name);
        params.put("mobile", mobile);
        params.put("user_mobile", user_mobile);
        params.put("company", company);
        // All five values are strings. user_mobile is sent alongside mobile as a separate key.
        params.put("type", type);

        httpPost(BaseUrl + "/api/reserve", params, listener, "");
    }

    /**
     * post:
     * /api/suggestion:
     * 保存建议
     * 
     * @param content 建议内容
     * @param contact 联系方式
     */
    public void postSuggestionSave(String content, String contact, ResponseListener listener) {
        RequestParams params = new RequestParams();

        params.put("content", content);
        params.put("contact", contact);

        // No bean type is named, so the caller gets no typed result for the saved suggestion.
        httpPost(BaseUrl + "/api/suggestion", params, listener, "");
    }

    /**
     * get:
     * /api/suggestion/list:
     * 建议列表
     */
    public void getSuggestionList(ResponseListener listener) {
        RequestParams params = new RequestParams();

        httpGet(BaseUrl + "/api/suggestion/list", params, listener,
                "com.meldarex.meijia.bean.BeanSuggestion");
    }

    /**
     * get:
     * /api/goods-package/comment-list:
     * 设计产品评价列表
     * 
     * @param id 商品ID
     * @param order_id 订单ID
     * @param page 当前页
     * @param limit 每页个数
     */
    public void getGoodsPackageCommentList(Integer id, String order_id, Integer page, Integer limit,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        // id is an Integer but order_id is a String. RequestParams takes them through different
        // overloads, but both end up as request values.
        params.put("id", id);
        params.put("order_id", order_id);
        params.put("page", page);
        params.put("limit", limit);

        httpGet(BaseUrl + "/api/goods-package/comment-list", params, listener,
                "com.meldarex.meijia.bean.BeanOrderComment");
    }

    /**
     * get:
     * /api/goods-package/detail:
     * 商品详情页
     * 
     * @param id 商品ID
     */
    public void getGoodsPackageDetail(Integer id, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("id", id);

        httpGet(BaseUrl + "/api/goods-package/detail", params, listener,
                "com.meldarex.meijia.bean.BeanGoodsPackage");
    }

    /**
     * get:
     * /api/goods-package/list:
     * 设计产品列表
     *
     * @param page 当前页
     * @param limit 每页个数
     */
    public void getGoodsPackageList(Integer page, Integer limit, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("limit", limit);

        // The goods package list goes to new_BaseUrl, while the detail and comment-list calls for
        // the same goods use BaseUrl.
        httpGet(new_BaseUrl + "/api/goods-package/list", params, listener,
                "com.meldarex.meijia.bean.BeanGoodsPackage");
    }

    /**
     * get:
     * /api/home-inspection/my-home-inspection:
     * 用户验房
     * 
     * @param page 当前页
     * @param limit 每页个数
     */
    public void getMyHomeInspection(Integer page, Integer limit, ResponseListener listener) {
        RequestParams params = new RequestParams();

        params.put("page", page);
        params.put("limit", limit);

        // The user's own inspections and the popular-community list both name BeanHomeInspection
        // as the response bean.
        httpGet(BaseUrl + "/api/home-inspection/my-home-inspection", params, listener,
                "com.meldarex.meijia.bean.BeanHomeInspection");
    }

    /**
     * get:
     * /api/home-inspection/popular-community:
     * 热门小区
     * 
     * @param page 当前页
     * @param limit 每页个数
     */
    public void getPopularCommunity(Integer page, Integer limit, ResponseListener listener) {
        RequestParams params = new RequestParams();

        params.put("page", page);
        params.put("limit", limit);

        httpGet(BaseUrl + "/api/home-inspection/popular-community", params, listener,
                "com.meldarex.meijia.bean.BeanHomeInspection");
    }

    /**
     * post:
     * /api/home-inspection/sign:
     * 验房报名
     * 
     * @param city_id 城市ID
     * @param community 验房地址
     * @param home_inspection_time 业主时间（ 推荐使用？格式 yyyy-MM-dd）
     */
    public void postSign(Integer city_id, String community, String home_inspection_time,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("city_id", city_id);
        params.put("community", community);
        // home_inspection_time is passed through as a string without checking its format.
        params.put("home_inspection_time", home_inspection_time);

        httpPost(BaseUrl + "/api/home-inspection/sign", params, listener,
                "com.meldarex.meijia.bean.BeanHomeInspection");
    }

    /**
     * get:
     * /api/home-inspection/sign-num:
     * 小区验房人数
     * 
     * @param city_id 城市ID
     * @param community 小区
     */
    public void getSignNum(Integer city_id, String community, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("city_id", city_id);
        params.put("community", community);

        // A GET that takes a city and a community and returns the same BeanHomeInspection type.
        httpGet(BaseUrl + "/api/home-inspection/sign-num", params, listener,
                "com.meldarex.meijia.bean.BeanHomeInspection");
    }

    /**
     * post:
     * /api/issue/answer/create:
     * 回复
     * 
     * @param question_id 问题ID
     * @param content 内容
     * @param answer_id 回复ID
     */
    public void postAnswerCreate(Integer question_id, String content, Integer answer_id,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("question_id", question_id);
        params.put("content", content);
        // answer_id is included only when non-null, so a top-level answer can be created without
        // it.
        params.put("answer_id", answer_id);

        httpPost(BaseUrl + "/api/issue/answer/create", params, listener,
                "com.meldarex.meijia.bean.BeanAnswer");
    }

    /**
     * get:
     * /api/issue/answer/list:
     * 回复列表
     * 
     * @param question_id 问题ID
     * @param page 当前页
     * @param limit 每页个数
     */
    public void getAnswerList(Integer question_id, Integer page, Integer limit,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("question_id", question_id);
        params.put("page", page);
        params.put("limit", limit);

        httpGet(BaseUrl + "/api/issue/answer/list", params, listener,
                "com.meldarex.meijia.bean.BeanAnswer");
    }

    /**
     * post:
     * /api/issue/question/create:
     * 创建问题
     * 
     * @param supervision_id 监理ID
     * @param supervision_step_id 监理步骤
     * @param pictrue_id 图片IDS（逗号分割）
     * @param content 内容
     */
    public void postQuestionsCreate(Integer supervision_id, Integer supervision_step_id,
            String pictrue_id, String content, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("supervision_id", supervision_id);
        params.put("supervision_step_id", supervision_step_id);
        params.put("pictrue_id", pictrue_id);
        params.put("content", content);

        // pictrue_id carries several picture ids joined into one string rather than a List, unlike
        // the pictures argument elsewhere in this class.
        httpPost(BaseUrl + "/api/issue/question/create", params, listener,
                "com.meldarex.meijia.bean.BeanQuestion");
    }

    /**
     * get:
     * /api/issue/question/list:
     * 问题列表
     * 
     * @param supervision_id 监理ID
     * @param supervision_step_id 监理步骤
     * @param member_id 用户ID
     * @param page 当前页
     * @param limit 每页个数
     */
    public void getQuestionsList(Integer supervision_id, Integer supervision_step_id,
            Integer member_id, Integer page, Integer limit, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("supervision_id", supervision_id);
        params.put("supervision_step_id", supervision_step_id);
        params.put("member_id", member_id);
        params.put("page", page);
        // Five keys. Any that are null are left off, so the list can be narrowed by supervision,
        // step, member or any mix of them.
        params.put("limit", limit);

        httpGet(BaseUrl + "/api/issue/question/list", params, listener,
                "com.meldarex.meijia.bean.BeanQuestion");
    }

    /**
     * post:
     * /api/like/order-comment:
     * 评价点赞
     * 
     * @param order_comment_id
     */

    public void postOrderCommentLike(Integer order_comment_id, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("order_comment_id", order_comment_id);

        // Like and cancel-like for comments are separate POST routes with the same single key.
        // Neither names a bean type.
        httpPost(BaseUrl + "/api/like/order-comment", params, listener, "");
    }

    /**
     * post:
     * /api/like/order-comment-cancel:
     * 评价取消赞
     * 
     * @param order_comment_id
     */

    public void postOrderCommentLikeCancel(Integer order_comment_id, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("order_comment_id", order_comment_id);

        httpPost(BaseUrl + "/api/like/order-comment-cancel", params, listener, "");
    }

    /**
     * post:
     * /api/like/posts:
     * 点赞
     * 
     * @param post_id 帖子ID
     */
    public void postPostsLike(Integer post_id, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("post_id", post_id);

        // Post likes mirror the comment-like pair: the same one-key shape on two routes.
        httpPost(BaseUrl + "/api/like/posts", params, listener, "");
    }

    /**
     * post:
     * /api/like/posts-cancel:
     * 取消点赞
     * 
     * @param post_id 帖子ID
     */
    public void postPostsLikeCancel(Integer post_id, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("post_id", post_id);

        httpPost(BaseUrl + "/api/like/posts-cancel", params, listener, "");
    }

    /**
     * post:
     * /api/file:
     * 上传图片（文件）
     * 
     * @param file 图片文件
     */

    public void postMemberFileUpload(File file, ResponseListener listener) throws FileNotFoundException {
        RequestParams params = new RequestParams();
        // Same FileNotFoundException rule as postFileUpload, applied before the /api/file route is
        // built.
        params.put("file", file);  // 添加上传文件

        httpPost(BaseUrl + "/api/file", params, listener, "com.meldarex.meijia.bean.NBeanUserFile");
    }

    /**
     * get:
     * /api/file:
     * 图片强制显示方法
     * 
     * @param id 图片ID
     * @param width 图片宽度
     * @param height 图片高度
     */
    public void getMemberFilePull(Integer id, Integer width, Integer height, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("width", width);
        params.put("height", height);

        // Shares /api/file with postMemberFileUpload; only the HTTP method separates fetch from
        // upload.
        httpGet(BaseUrl + "/api/file", params, listener, "");
    }

    /**
     * post:
     * /api/file-hash:
     * 用户上传图片（文件）哈希
     * 
     * @param hash 哈希值
     * @param filename 文件名
     */

    public void postMemberFileUploadWithHash(String hash, String filename,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("hash", hash);
        params.put("filename", filename);

        // Hash upload on the /api prefix, naming the same NBeanUserFile type as the plain
        // /file-hash variant.
        httpPost(BaseUrl + "/api/file-hash", params, listener, "com.meldarex.meijia.bean.NBeanUserFile");
    }

    /**
     * post:
     * /api/my-decoration-check/check-complete:
     * 完成确认
     * 
     * @param item_id 验房ID
     * @param segment_id 验房段ID
     */

    public void postCheckComplete(Integer item_id, Integer segment_id, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("item_id", item_id);
        params.put("segment_id", segment_id);
        // A POST with two ids and no bean type.
        httpPost(BaseUrl + "/api/my-decoration-check/check-complete", params, listener, "");
    }

    /**
     * get:
     * /api/my-decoration-check/check-edit:
     * 
     * @param segment_id 验房段ID
     * @param item_id 验房ID
     */
    public void getCheckList(Integer segment_id, Integer item_id, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("segment_id", segment_id);
        params.put("item_id", item_id);

        // This GET and postCheckEdit use the same route. They differ only by HTTP method and by
        // the keys they send.
        httpGet(BaseUrl + "/api/my-decoration-check/check-edit", params, listener,
                "com.meldarex.meijia.bean.BeanAcceptanceCheck");
    }

    /**
     * post:
     * /api/my-decoration-check/check-edit:
     * 更改状态
     * 
     * @param item_id 验房ID
     * @param acceptance_check_id 验收检查ID
     * @param check 检查状态 可选值：下拉选择 true => 合格 false => 不合格
     */
    public void postCheckEdit(Integer item_id, Integer acceptance_check_id, String check,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("item_id", item_id);
        params.put("acceptance_check_id", acceptance_check_id);
        // check is sent as the text of a boolean, not as a boolean value, so callers must pass the
        // exact strings the server accepts.
        params.put("check", check);

        httpPost(BaseUrl + "/api/my-decoration-check/check-edit", params, listener,
                "com.meldarex.meijia.bean.BeanMyCheckState");
    }

    /**
     * post:
     * /api/my-decoration-check/create:
     * 创建验房
     * 
     * @param city_id 城市ID
     * @param community 小区
     * @param company 装修公司
     * @param bedroom_count 卧室数量
     * @param sitting_room_count 客厅数量
     * @param kitchen_count 厨房数量
     * @param bathroom_count 浴室数量
     * @param balcony_count 阳台数量
     */

    public void postCreate(Integer city_id, String community, String company,
            Integer bedroom_count, Integer sitting_room_count, Integer kitchen_count,
            Integer bathroom_count, Integer balcony_count, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("city_id", city_id);
        params.put("community", community);
        params.put("company", company);
        params.put("bedroom_count", bedroom_count);
        params.put("sitting_room_count", sitting_room_count);
        params.put("kitchen_count", kitchen_count);
        params.put("bathroom_count", bathroom_count);
        params.put("balcony_count", balcony_count);

        // Sends the city, the community, the company and five room counts. The result is parsed as
        // BeanMyCheckItem, the same type getList returns.
        httpPost(BaseUrl + "/api/my-decoration-check/create", params, listener,
                "com.meldarex.meijia.bean.BeanMyCheckItem");
    }

    /**
     * post:
     * /api/my-decoration-check/edit:
     * 编辑验房
     * 
     * @param title 标题
     * @param city_id 城市ID
     * @param community 小区
     */

    public void postEdit(String title, Integer city_id, String community,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("title", title);
        params.put("city_id", city_id);
        params.put("community", community);
        // Sends title, city and community but no item id, and names no bean type.
        httpPost(BaseUrl + "/api/my-decoration-check/edit", params, listener, "");
    }

    /**
     * get:
     * /api/my-decoration-check/list:
     * 用户的验房条目列表
     * 
     * @param page 当前页
     * @param limit 每页个数
     */
    public void getList(Integer page, Integer limit, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("limit", limit);

        // A paged list of the user's inspection items.
        httpGet(BaseUrl + "/api/my-decoration-check/list", params, listener,
                "com.meldarex.meijia.bean.BeanMyCheckItem");
    }

    /**
     * get:
     * /api/my-decoration-check/my-check-list:
     * 验房条目分段列表
     * 
     * @param item_id 验房条目
     * @param page 当前页
     * @param limit 每页个数
     */
    public void getMyCheckList(Integer item_id, Integer page, Integer limit,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("item_id", item_id);
        params.put("page", page);
        params.put("limit", limit);

        // A paged list of the segments of one inspection item, named by item_id.
        httpGet(BaseUrl + "/api/my-decoration-check/my-check-list", params, listener,
                "com.meldarex.meijia.bean.BeanMyCheckSegment");
    }

    /**
     * post:
     * /api/order/cancel:
     * 取消订单
     * 
     * @param id 订单ID
     */
    public void postOrderCancel(String id, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("id", id);

        // The order id is a String here, as in the other order calls that take an id.
        httpPost(BaseUrl + "/api/order/cancel", params, listener, "");
    }

    /**
     * post:
     * /api/order/comment:
     * 订单评论
     * 
     * @param id 表单ID
     * @param content 评论内容
     * @param pictures 图片信息 JSON 数组格式
     * @param score 评分 0-5分
     */
    public void postOrderComment(String id, String content, List pictures, Integer score,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("content", content);
        params.put("pictures", pictures);
        // score is an Integer passed as an object value. The range is not enforced here.
        params.put("score", score);

        httpPost(BaseUrl + "/api/order/comment", params, listener,
                "com.meldarex.meijia.bean.BeanOrder");
    }

    /**
     * post:
     * /api/order/comment-answer:
     * 评论回复
     * 
     * @param order_comment_id 评论ID
     * @param content 内容
     * @param answer_id 回复ID
     */
    public void postOrderAnswerCreate(Integer order_comment_id, String content, Integer answer_id,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("order_comment_id", order_comment_id);
        params.put("content", content);
        params.put("answer_id", answer_id);

        // answer_id is optional and dropped when null, the same pattern as postAnswerCreate.
        httpPost(BaseUrl + "/api/order/comment-answer", params, listener,
                "com.meldarex.meijia.bean.BeanAnswer");
    }

    /**
     * get:
     * /api/order/comment-answer-list:
     * 订单评论回复列表
     * 
     * @param order_comment_id 评论ID
     * @param page 当前页
     * @param limit 每页个数
     */
    public void getOrderAnswerList(Integer order_comment_id, Integer page, Integer limit,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("order_comment_id", order_comment_id);
        params.put("page", page);
        params.put("limit", limit);

        httpGet(BaseUrl + "/api/order/comment-answer-list", params, listener,
                "com.meldarex.meijia.bean.BeanOrderCommentAnswer");
    }

    /**
     * get:
     * /api/order/completed-list:
     * 已完成订单列表
     * 
     * @param page 当前页
     * @param limit 每页个数
     */
    public void getCompletedOrderList(Integer page, Integer limit, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("limit", limit);

        // The completed-order list names LBeanCase as its bean, not BeanOrder.
        httpGet(BaseUrl + "/api/order/completed-list", params, listener,
                "com.meldarex.meijia.bean.LBeanCase");
    }

    /**
     * post:
     * /api/order/create:
     * 创建需求
     * 
     * @param renovation_time 装修时间（格式 yyyy/MM/dd）
     * @param city_id 城市ID
     * @param address 小区地址
     * @param acreage 房屋面积
     * @param bedroom_count 卧室数量
     * @param sitting_room_count 客厅数量
     * @param kitchen_count 厨房数量
     * @param bathroom_count 浴室数量
     * @param balcony_count 阳台数量
     * @param goods_package_id 商品(设计产品)ID
     */

    public void postOrderCreate(String renovation_time, Integer city_id, String address,
            String acreage, Integer bedroom_count, Integer sitting_room_count,
            Integer kitchen_count, Integer bathroom_count, Integer balcony_count,
            Integer goods_package_id, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("renovation_time", renovation_time);
        params.put("city_id", city_id);
        params.put("address", address);
        params.put("acreage", acreage);
        params.put("bedroom_count", bedroom_count);
        params.put("sitting_room_count", sitting_room_count);
        params.put("kitchen_count", kitchen_count);
        params.put("bathroom_count", bathroom_count);
        params.put("balcony_count", balcony_count);
        params.put("goods_package_id", goods_package_id);

        // The order is created on BaseUrl from an empty RequestParams, with acreage sent as a
        // String.
        httpPost(BaseUrl + "/api/order/create", params, listener,
                "com.meldarex.meijia.bean.BeanOrder");
    }

    /**
     * get:
     * /api/order/detail:
     * 订单详情
     * 
     * @param id 表单ID
     */
    public void getOrderDetail(String id, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("id", id);

        httpGet(BaseUrl + "/api/order/detail", params, listener, "com.meldarex.meijia.bean.BeanOrder");
    }

    /**
     * post:
     * /api/order/determine-apartment:
     * 确定户型
     * 
     * @param id 订单id
     */

    public void postOrderDetermineApartment(String id, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("id", id);

        httpPost(BaseUrl + "/api/order/determine-apartment", params, listener,
                "com.meldarex.meijia.bean.BeanOrder");
    }

    /**
     * post:
     * /api/order/determine-style:
     * 确定风格
     * 
     * @param id 订单ID
     */
    public void postOrderDetermineStyle(String id, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("id", id);

        httpPost(BaseUrl + "/api/order/determine-style", params, listener,
                "com.meldarex.meijia.bean.BeanOrder");
    }

    /**
     * post:
     * /api/sup-order/edit:
     * 编辑订单
     * 
     * @param id 订单id
     * @param city_id 城市ID
     * @param address 小区地址
     * @param acreage 房屋面积
     * @param bedroom_count 卧室数量
     * @param sitting_room_count 客厅数量
     * @param kitchen_count 厨房数量
     * @param bathroom_count 浴室数量
     * @param balcony_count 阳台数量
     * @param goods_package_id 商品ID
     */

    public void postOrderEdit(String id, Integer city_id, String address, String acreage,
            Integer bedroom_count, Integer sitting_room_count, Integer kitchen_count,
            Integer bathroom_count, Integer balcony_count, Integer goods_package_id,
            ResponseListener listener) {
        // Unlike postOrderCreate, the edit starts from Tool's shared parameter set instead of an
        // empty RequestParams, and goes to the sup-order route on new_BaseUrl.
        RequestParams params = Tool.getInstance().getCommonRequestParams();
        params.put("id", id);
        params.put("city_id", city_id);
        params.put("address", address);
        params.put("acreage", acreage);
        params.put("bedroom_count", bedroom_count);
        params.put("sitting_room_count", sitting_room_count);
        params.put("kitchen_count", kitchen_count);
        params.put("bathroom_count", bathroom_count);
        params.put("balcony_count", balcony_count);
        params.put("goods_package_id", goods_package_id);

        httpPost(new_BaseUrl + "/api/sup-order/edit", params, listener, "com.meldarex.meijia.bean.BeanOrder");
    }

    /**
     * post:
     * /api/order/edit_free_time:
     * 更改方便时间
     * 
     * @param id 订单id
     * @param free_time 方便时间
     */

    public void postEditFreeTime(String id, String free_time, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("free_time", free_time);
        // id and free_time are both strings, and the result is BeanOrder.
        httpPost(BaseUrl + "/api/order/edit_free_time", params, listener,
                "com.meldarex.meijia.bean.BeanOrder");
    }

    /**
     * get:
     * /api/order/lables:
     * 
     * @param supervision_id
     * @param order_id 订单ID
     */
    public void getOrderLables(Integer supervision_id, String order_id, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("supervision_id", supervision_id);
        params.put("order_id", order_id);

        // Both ids are sent, and a null one is simply left out.
        httpGet(BaseUrl + "/api/order/lables", params, listener,
                "com.meldarex.meijia.bean.BeanOrderLable");
    }

    /**
     * get:
     * /api/order/list:
     * 订单列表
     * 
     * @param status 订单状态 可选值：待预约 => 0 已预约 => 1 待填写家居方式 => 2 进行中 => 3 已完结 => 4 待选户型 => 5 待选风格 => 6
     * @param page 当前页
     * @param limit 每页个数
     */
    public void getOrderList(String status, Integer page, Integer limit, ResponseListener listener) {
        // Built on Tool's shared parameters and new_BaseUrl. status is a String, so its codes go
        // out exactly as the caller writes them.
        RequestParams params = Tool.getInstance().getCommonRequestParams();
        params.put("status", status);
        params.put("page", page);
        params.put("limit", limit);

        httpGet(new_BaseUrl + "/api/order/list", params, listener, "com.meldarex.meijia.bean.BeanOrder");
    }

    /**
     * post:
     * /api/order/new_comment:
     * 
     * @param id 表单ID
     * @param content 评论内容
     * @param pictures 图片信息 JSON 数组格式
     * @param sanitary_score
     * @param cupboard_score
     * @param service_score
     * @param supervisor_score
     * @param skill_score
     * @param efficiency_score
     */

    public void postOrderNewComment(String id, String content, List pictures,
            Integer sanitary_score, Integer cupboard_score, Integer service_score,
            Integer supervisor_score, Integer skill_score, Integer efficiency_score,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("content", content);
        params.put("pictures", pictures);
        params.put("sanitary_score", sanitary_score);
        params.put("cupboard_score", cupboard_score);
        params.put("service_score", service_score);
        params.put("supervisor_score", supervisor_score);
        params.put("skill_score", skill_score);
        params.put("efficiency_score", efficiency_score);

        // Six separate score keys replace the single score used by postOrderComment. Each null
        // score is left out of the request.
        httpPost(BaseUrl + "/api/order/new_comment", params, listener,
                "com.meldarex.meijia.bean.BeanOrder");
    }

    /**
     * get:
     * /api/order/new_detail:
     * 定制详情
     * 
     * @param id 订单ID
     */
    public void getNewOrderDetails(String id, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("id", id);

        // new_detail and other-detail take the same single id and both name BeanOrder; only the
        // route differs.
        httpGet(BaseUrl + "/api/order/new_detail", params, listener,
                "com.meldarex.meijia.bean.BeanOrder");
    }

    /**
     * get:
     * /api/order/other-detail:
     * 其它订单详情
     * 
     * @param id 订单ID
     */
    public void getOrderOtherDetail(String id, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("id", id);

        httpGet(BaseUrl + "/api/order/other-detail", params, listener,
                "com.meldarex.meijia.bean.BeanOrder");
    }

    /**
     * post:
     * /api/order/pay_offline:
     * 线下支付
     * 
     * @param order_id 订单ID
     * @param price 金额
     * @param type 类型 可选值：现金 => 0 刷卡 => 1
     * @param card_no 卡号（刷卡类型时必须传）
     */

    public void postPayOffline(String order_id, String price, String type, String card_no,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("order_id", order_id);
        params.put("price", price);
        params.put("type", type);
        // card_no is put even for cash payments. A null card number is dropped by RequestParams,
        // so cash callers can pass null.
        params.put("card_no", card_no);

        httpPost(BaseUrl + "/api/order/pay_offline", params, listener, "");
    }

    /**
     * get:
     * /api/order/picture-list:
     * 订单进度照片列表
     * 
     * @param order_id 订单ID
     * @param type 状态 可选值：已量房未设计 => 设计中 => 已交稿 => 放样中 => 已放样 => 施工中 => 已完工 =>
     * @param page 当前页
     * @param limit 每页个数
     */

    public void getOrderPictureList(String order_id, String type, Integer page, Integer limit,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("order_id", order_id);
        params.put("type", type);
        params.put("page", page);
        params.put("limit", limit);

        // type is passed as a String, so the progress stage is not validated before the request.
        httpGet(BaseUrl + "/api/order/picture-list", params, listener,
                "com.meldarex.meijia.bean.BeanOrderPictrue");
    }

    /**
     * get:
     * /api/order/registrations-list:
     * 开工通知列表
     * 
     * @param page 当前页
     * @param limit 每页个数
     */
    public void getOrderRegistrationsList(Integer page, Integer limit, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("limit", limit);

        // A paged list with no filter beyond page and limit.
        httpGet(BaseUrl + "/api/order/registrations-list", params, listener,
                "com.meldarex.meijia.bean.BeanRegistration");
    }

    /**
     * post:
     * /api/sup-order/sure_scheme:
     * 用户确认方案
     * 
     * @param id 订单ID
     */

    public void postSureScheme(String id, ResponseListener listener) {
        RequestParams params = Tool.getInstance().getCommonRequestParams();
        params.put("id", id);

        // Goes to the sup-order route on new_BaseUrl with Tool's shared parameters, like
        // postOrderEdit.
        httpPost(new_BaseUrl + "/api/sup-order/sure_scheme", params, listener, "com.meldarex.meijia.bean.BeanOrder");
    }

    /**
     * post:
     * /api/pay/alipay/notify:
     * app 通知方法
     * 
     * @param data 支付宝返回的数据
     */

    public void postPayAlipayNotify(String data, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("data", data);

        // The payment result string is forwarded unchanged as the data field.
        httpPost(BaseUrl + "/api/pay/alipay/notify", params, listener, "");
    }

    /**
     * get:
     * /api/pay/alipay/pay-info:
     * 支付宝APP支付信息
     * 订单ID
     */

    public void getPayAlipayPayInfo(String id, ResponseListener listener) {
        RequestParams params = Tool.getInstance().getCommonRequestParams();
        params.put("id", id);

        // The pay-info and QR-code lookups for this payment method all start from Tool's shared
        // parameters and go to new_BaseUrl.
        httpGet(new_BaseUrl + "/api/pay/alipay/pay-info", params, listener,
                "com.meldarex.meijia.bean.BeanPayInfo");
    }

    /**
     * get:
     * /api/q-code/q-code-alipay:
     * 获取支付宝二维码信息
     */

    public void getPayAlipayQcode(ResponseListener listener) {
        RequestParams params = Tool.getInstance().getCommonRequestParams();

        // Takes no arguments of its own; any identifying data comes from the shared parameters.
        httpGet(new_BaseUrl + "/api/q-code/q-code-alipay", params, listener,
                "com.meldarex.meijia.bean.BeanPayInfo");
    }

    /**
     * get:
     * /api/pay/alipay/global-pay-info:
     */

    public void getPayAlipay(ResponseListener listener, String type) {
        // The listener comes before type here, the reverse of most methods in this class, so check
        // the argument order at call sites.
        RequestParams params = Tool.getInstance().getCommonRequestParams();
        params.put("type", type);

        httpGet(new_BaseUrl + "/api/pay/alipay/global-pay-info", params, listener,
                "com.meldarex.meijia.bean.BeanPayInfo");
    }

    /**
     * get:
     * /api/pay/loan:
     * 支付金融
     * 
     * @param id 订单ID
     */
    public void getPayLoan(String id, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("id", id);

        // Sent on BaseUrl from empty params, unlike the other pay-info calls.
        httpGet(BaseUrl + "/api/pay/loan", params, listener, "");
    }

    /**
     * post:
     * /api/pay/weixin/notify:
     * app 通知方法
     * 
     * @param data 微信返回的数据
     */

    public void postPayWeixinNotify(String data, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("data", data);

        // The same forwarding pattern as the other notify method, on a different route.
        httpPost(BaseUrl + "/api/pay/weixin/notify", params, listener, "");
    }

    /**
     * get:
     * /api/pay/weixin/pay-info:
     * 微信APP支付信息
     * 订单ID
     */
    public void getPayWeixinpayPayInfo(String id, ResponseListener listener) {
        RequestParams params = Tool.getInstance().getCommonRequestParams();
        params.put("id", id);

        // The bean class name here uses a different package path from the other BeanPayInfo
        // lookups.
        httpGet(new_BaseUrl + "/api/pay/weixin/pay-info", params, listener,
                "com.meldarex.meijia.module.Bean.BeanPayInfo");
    }

    /**
     * get:
     * /api/q-code/q-code-wechatpay:
     * 根据城市获取二维码
     */
    public void getPayWeixinQcode(ResponseListener listener) {
        RequestParams params = Tool.getInstance().getCommonRequestParams();

        // Starts from Tool's shared parameters with no additional keys.
        httpGet(new_BaseUrl + "/api/q-code/q-code-wechatpay", params, listener,
                "com.meldarex.meijia.bean.BeanPayInfo");
    }

    /**
     * get:
     * /api/pay/weixin/global-pay-info:
     * 微信支付
     */
    public void getPayWeixin(ResponseListener listener, String type) {
        RequestParams params = Tool.getInstance().getCommonRequestParams();
        // Same argument order as getPayAlipay, with the listener first and type second.
        params.put("type", type);

        httpGet(new_BaseUrl + "/api/pay/weixin/global-pay-info", params, listener,
                "com.meldarex.meijia.bean.BeanPayInfo");
    }

    /**
     * post:
     * /api/posts/drop:
     * 删除帖子
     * 
     * @param post_id 帖子ID
     */
    public void postPostDrop(Integer post_id, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("post_id", post_id);

        // A single post_id and no bean type.
        httpPost(BaseUrl + "/api/posts/drop", params, listener, "");
    }

    /**
     * post:
     * /api/posts/posts-create:
     * 创建帖子
     * 
     * @param content 内容
     * @param label 标签IDS(多个标签用逗号分割)
     * @param pictures 图片
     * @param city_id 城市ID
     */
    public void postPostsCreate(String content, String label, List pictures, Integer city_id,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("content", content);
        params.put("label", label);
        params.put("pictures", pictures);
        params.put("city_id", city_id);

        // label is one comma-joined string while pictures is a List, so the two multi-value fields
        // are encoded differently.
        httpPost(BaseUrl + "/api/posts/posts-create", params, listener, "");
    }

    /**
     * get:
     * /api/posts/posts-list:
     * 帖子列表
     * 
     * @param member_id 用户ID
     * @param type 类型
     * @param label 标签
     * @param essence 精华帖子
     * @param city_id 城市ID
     * @param page 当前页
     * @param limit 每页个数
     */
    public void getPostsList(Integer member_id, String type, String label, String essence,
            Integer city_id, Integer page, Integer limit, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("member_id", member_id);
        params.put("type", type);
        params.put("label", label);
        params.put("essence", essence);
        params.put("city_id", city_id);
        params.put("page", page);
        // Seven keys, and every null one is dropped. The same route can list posts by member,
        // type, label, essence flag, city or any mix of them.
        params.put("limit", limit);

        httpGet(BaseUrl + "/api/posts/posts-list", params, listener,
                "com.meldarex.meijia.bean.BeanPost");
    }

    /**
     * post:
     * /api/posts/posts-reply:
     * 回复
     * 
     * @param content 回复内容
     * @param post_question_id 提问ID
     * @param reply_id 回复ID
     */
    public void postPostsReply(String content, Integer post_question_id, Integer reply_id,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("content", content);
        params.put("post_question_id", post_question_id);
        params.put("reply_id", reply_id);

        // reply_id is optional; null leaves it off.
        httpPost(BaseUrl + "/api/posts/posts-reply", params, listener,
                "com.meldarex.meijia.bean.BeanPostReply");
    }

    /**
     * get:
     * /api/posts/posts-reply-list:
     * 回复列表
     * 
     * @param post_question_id 提问ID
     * @param page 当前页
     * @param limit 每页个数
     */
    public void getPostsReplyList(Integer post_question_id, Integer page, Integer limit,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("post_question_id", post_question_id);
        params.put("page", page);
        params.put("limit", limit);

        // Paged replies for one post question.
        httpGet(BaseUrl + "/api/posts/posts-reply-list", params, listener,
                "com.meldarex.meijia.bean.BeanPostReply");
    }

    /**
     * post:
     * /api/posts/posts-supervision-create:
     * 监理日常帖子
     * 
     * @param supervision_id 监理ID
     */
    public void postPostsSupervisionCreate(Integer supervision_id, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("supervision_id", supervision_id);

        // Sends only supervision_id and names no bean type.
        httpPost(BaseUrl + "/api/posts/posts-supervision-create", params, listener, "");
    }

    /**
     * post:
     * /api/posts/question/create:
     * 创建提问
     * 
     * @param post_id 帖子ID
     * @param content 内容
     */
    public void postPostQuestionsCreate(Integer post_id, String content, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("post_id", post_id);
        params.put("content", content);

        // Creates a question under a post and names BeanPostQuestion, the same type the list
        // returns.
        httpPost(BaseUrl + "/api/posts/question/create", params, listener,
                "com.meldarex.meijia.bean.BeanPostQuestion");
    }

    /**
     * get:
     * /api/posts/question/list:
     * 问题列表
     * 
     * @param post_id 帖子ID
     * @param member_id 用户ID
     * @param page 当前页
     * @param limit 每页个数
     */
    public void getPostQuestionsList(Integer post_id, Integer member_id, Integer page,
            Integer limit, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("post_id", post_id);
        params.put("member_id", member_id);
        params.put("page", page);
        params.put("limit", limit);

        // member_id may be null to list every member's questions on the post.
        httpGet(BaseUrl + "/api/posts/question/list", params, listener,
                "com.meldarex.meijia.bean.BeanPostQuestion");
    }

    /**
     * get:
     * /api/posts/topList:
     * 置顶帖子列表
     */
    public void getPostTopList(ResponseListener listener) {
        RequestParams params = new RequestParams();

        // Takes no arguments and names the same BeanPost type as the full list.
        httpGet(BaseUrl + "/api/posts/topList", params, listener,
                "com.meldarex.meijia.bean.BeanPost");
    }

    /**
     * get:
     * /api/serve/reserve-list:
     * 预约列表
     * 
     * @param type 类型 可选值：设计师咨询 => 0 预约量房 => 1 预约验房 => 2 课程预约 => 3
     * @param page 当前页
     * @param limit 每页个数
     */
    public void getReserveList(String type, Integer page, Integer limit,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("page", page);
        params.put("limit", limit);

        // type is a String code copied as is.
        httpGet(BaseUrl + "/api/serve/reserve-list", params, listener,
                "com.meldarex.meijia.bean.BeanReserve");
    }

    /**
     * get:
     * /api/serve/serve-list-num:
     * 未读消息
     */
    public void getServeListNum(ResponseListener listener) {
        RequestParams params = new RequestParams();

        // The unread count comes from new_BaseUrl, while the reserve list above uses BaseUrl.
        httpGet(new_BaseUrl + "/api/serve/serve-list-num", params, listener,
                "com.meldarex.meijia.bean.BeanServeListNum");
    }

    /**
     * get:
     * /api/supervision/acceptance-check/detail:
     * 监理模块，质量验收单
     * 
     * @param segment_id 阶段ID
     * @param supervision_id 监理ID
     */
    public void getSupervisionAcceptanceCheckDetail(Integer segment_id, Integer supervision_id,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("segment_id", segment_id);
        params.put("supervision_id", supervision_id);

        // The two ids together select one acceptance sheet.
        httpGet(BaseUrl + "/api/supervision/acceptance-check/detail", params, listener,
                "com.meldarex.meijia.bean.BeanAcceptanceCheck");
    }

    /**
     * get:
     * /api/supervision/detail:
     * 监理详情
     * 
     * @param id 监理ID
     */
    public void getSupervisionDetail(String id, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("id", id);

        // The supervision id is a String here, although other supervision calls take an Integer
        // id.
        httpGet(BaseUrl + "/api/supervision/detail", params, listener,
                "com.meldarex.meijia.bean.BeanSupervision");
    }

    /**
     * post:
     * /api/supervision/segment/comment:
     * 分段评论
     * 
     * @param supervision_id 监理ID
     * @param segment_id 监理阶段ID
     * @param comment 分段评价
     */
    public void postSupervisionSegmentComment(Integer supervision_id, Integer segment_id,
            String comment, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("supervision_id", supervision_id);
        params.put("segment_id", segment_id);
        params.put("comment", comment);

        // Posts a free-text comment with no score; postSupervisionSegmentCommentScore adds a score
        // to the same key set.
        httpPost(BaseUrl + "/api/supervision/segment/comment", params, listener, "");
    }

    /**
     * post:
     * /api/supervision/segment/comment-score:
     * 阶段评论打分
     * 
     * @param supervision_id 监理ID
     * @param segment_id 阶段评论ID
     * @param comment 分段评价
     * @param score 评分分值（1，2，3，4，5）
     */
    public void postSupervisionSegmentCommentScore(Integer supervision_id, Integer segment_id,
            String comment, Integer score, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("supervision_id", supervision_id);
        params.put("segment_id", segment_id);
        params.put("comment", comment);
        params.put("score", score);

        // score is an Integer, and its 1–5 range is not checked before sending.
        httpPost(BaseUrl + "/api/supervision/segment/comment-score", params, listener, "");
    }

    /**
     * post:
     * /api/supervision/segment/complete:
     * 阶段完成
     * 
     * @param supervision_id 监理ID
     * @param segment_id 监理阶段ID
     */
    public void postSupervisionSegmentComplete(Integer supervision_id, Integer segment_id,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("supervision_id", supervision_id);
        params.put("segment_id", segment_id);

        // Two ids and no bean type; completion is only acknowledged.
        httpPost(BaseUrl + "/api/supervision/segment/complete", params, listener, "");
    }

    /**
     * get:
     * /api/supervision/segment/list:
     * 监理分段列表
     */
    public void getSegmentList(ResponseListener listener) {
        RequestParams params = new RequestParams();

        // Takes no arguments and returns the segment definitions.
        httpGet(BaseUrl + "/api/supervision/segment/list", params, listener,
                "com.meldarex.meijia.bean.BeanSegment");
    }

    /**
     * post:
     * /api/supervision/segment/score:
     * 阶段打分
     * 
     * @param supervision_id 监理ID
     * @param description_id 评价ID
     * @param score 分数 1, 2, 3, 4, 5
     */
    public void postSupervisionSegmentScore(Integer supervision_id, Integer description_id,
            Integer score, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("supervision_id", supervision_id);
        params.put("description_id", description_id);
        params.put("score", score);

        // Scores a description entry rather than a segment, keyed by description_id.
        httpPost(BaseUrl + "/api/supervision/segment/score", params, listener, "");
    }

    /**
     * get:
     * /api/supervision/step/list:
     * 监理阶段步骤列表
     * 
     * @param segment_id 阶段ID
     * @param supervision_id 监理ID
     */
    public void getSupervisionStepList(Integer segment_id, Integer supervision_id,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("segment_id", segment_id);
        params.put("supervision_id", supervision_id);

        // step/list and step/new_list take identical keys and the same bean; only the route
        // differs.
        httpGet(BaseUrl + "/api/supervision/step/list", params, listener,
                "com.meldarex.meijia.bean.BeanStep");
    }

    /**
     * get:
     * /api/supervision/step/new_list:
     * 监理阶段步骤列表
     * 
     * @param segment_id 阶段ID
     * @param supervision_id 监理ID
     */
    public void getSupervisionStepNewList(Integer segment_id, Integer supervision_id,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("segment_id", segment_id);
        params.put("supervision_id", supervision_id);

        httpGet(BaseUrl + "/api/supervision/step/new_list", params, listener,
                "com.meldarex.meijia.bean.BeanStep");
    }

    /**
     * post:
     * /api/supervision/supervision-accept/edit:
     * 同意/不同意验收
     * 
     * @param supervision_id 监理ID
     * @param acceptance_check_id 阶段ID
     * @param status 验收状态 可选值：同意 => 1 不同意 => 2
     */
    public void postSupervisionAcceptEdit(Integer supervision_id, Integer acceptance_check_id,
            String status, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("supervision_id", supervision_id);
        params.put("acceptance_check_id", acceptance_check_id);
        params.put("status", status);

        // status is sent as a String code and names BeanSupervisionAccept as the response type.
        httpPost(BaseUrl + "/api/supervision/supervision-accept/edit", params, listener,
                "com.meldarex.meijia.bean.BeanSupervisionAccept");
    }

    /**
     * get:
     * /api/system-message/list:
     * 系统消息列表
     * 
     * @param search 搜索
     * @param page 当前页
     * @param limit 每页个数
     */
    public void getSystemMessageList(String search, Integer page, Integer limit,
            ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("search", search);
        params.put("page", page);
        params.put("limit", limit);

        // search is optional and dropped when null.
        httpGet(BaseUrl + "/api/system-message/list", params, listener,
                "com.meldarex.meijia.bean.BeanSystemMessage");
    }

    /**
     * get:
     * /api/user/auth:
     * 判断用户是否登陆
     */
    public void getUserAuth(ResponseListener listener) {
        RequestParams params = Tool.getInstance().getCommonRequestParams();

        // Built on Tool's shared parameters and new_BaseUrl, and names BeanMember as the result.
        httpGet(new_BaseUrl + "/api/user/auth", params, listener,
                "com.meldarex.meijia.bean.BeanMember");
    }

    /**
     * post:
     * /api/user/device-out:
     * 登出设备
     * 
     * @param token 设备码
     */
    public void postUserDeviceOut(String token, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("token", token);

        // The same params object and listener go to both hosts, one after the other. Any fields
        // the first httpPost adds to the object are already present on the second, and the
        // listener is handed to both requests.
        httpPost(BaseUrl + "/api/user/device-out", params, listener, "");
        httpPost(new_BaseUrl + "/api/user/device-out", params, listener, "");
    }

    /**
     * Post
     * /api/user/device-sign:
     * 设备注册
     * token 设置码
     * 
     * @param type 用户系统类型 值为 => 1表示 Android, 2表示Ios
     * @param clean 是否清零 可选值：是 => true 否 => false
     */
    public void postUserDeviceSign(Integer type, String token, String clean,
            ResponseListener listener) {
        // Registers the device on BaseUrl. postJPushUserDeviceSign sends the same three keys to
        // new_BaseUrl.
        RequestParams params = Tool.getInstance().getCommonRequestParams();
        params.put("type", type);
        params.put("token", token);
        params.put("clean", clean);

        httpPost(BaseUrl + "/api/user/device-sign", params, listener, "");
    }


    /**
     *
     *
     * 极光  设备注册
     * POST
     /api/user/jpush-device-register
     clean 是否清零 可选值：是 => true 否 => false
     * token 设置码
    type 用户系统类型 值为 => 1表示 Android, 2表示Ios
     */
    public void postJPushUserDeviceSign(Integer type, String token, String clean,
            ResponseListener listener) {
        RequestParams params = Tool.getInstance().getCommonRequestParams();
        params.put("type", type);
        params.put("token", token);
        params.put("clean", clean);

        // Same keys as postUserDeviceSign, but sent to a different route on new_BaseUrl.
        httpPost(new_BaseUrl + "/api/user/jpush-device-register", params, listener, "");
    }

    /**
     * 极光 设备注销
     * 只传token参数
     /api/user/jpush-device-delete

     */
    public void postJPushUserDeviceOut(String token, ResponseListener listener) {
        RequestParams params = Tool.getInstance().getCommonRequestParams();
        params.put("token", token);

        // Only the token is added on top of the shared parameters.
        httpPost(new_BaseUrl + "/api/user/jpush-device-delete", params, listener, "");
    }

    /**
     * post:
     * /api/user/edit:
     * 编辑用户信息
     * 
     * @param avatar_id 头像ID
     * @param nickname 昵称
     * @param city_id 城市ID
     * @param address 住址
     * @param longitude 经度
     * @param latitude 纬度
     */
    public void postUserEdit(String avatar_id, String nickname, Integer city_id, String address,
            String longitude, String latitude, ResponseListener listener) {
        RequestParams params = Tool.getInstance().getCommonRequestParams();

        params.put("avatar_id", avatar_id);
        params.put("nickname", nickname);
        params.put("city_id", city_id);
        params.put("address", address);
        params.put("longitude", longitude);
        params.put("latitude", latitude);

        // Every profile field is optional in practice, because null values are dropped; only
        // non-null fields reach the server.
        httpPost(new_BaseUrl + "/api/user/edit", params, listener,
                "com.meldarex.meijia.bean.BeanMember");
    }

    /**
     * post:
     * /api/user/find-password:
     * 找回密码
     * 
     * @param mobile 手机号
     * @param password 密码
     * @param samepassword 重复密码
     * @param smsvcode 验证码
     */
    public void postUserFindPassword(String mobile, String password, String samepassword,
            String smsvcode, ResponseListener listener) {
        RequestParams params = Tool.getInstance().getCommonRequestParams();

        params.put("mobile", mobile);
        params.put("password", password);
        params.put("samepassword", samepassword);
        params.put("smsvcode", smsvcode);

        // The reset goes to BaseUrl although it starts from Tool's shared parameters.
        httpPost(BaseUrl + "/api/user/find-password", params, listener, "");
    }

    /**
     * get:
     * /api/user/get-read-point
     * 是否有未读消息
     */
    public void getGetReadPoint(ResponseListener listener) {
        RequestParams params = Tool.getInstance().getCommonRequestParams();

        // Takes no arguments of its own; only the shared parameters are sent.
        httpGet(new_BaseUrl + "/api/user/get-read-point", params, listener,
                "com.meldarex.meijia.bean.BeanGetReadPoint");
    }

    /**
     * get:
     * /api/user/get-shop-token
     * 获得商城用户token
     */
    public void getGetShopToken(ResponseListener listener) {
        RequestParams params = new RequestParams();

        // Empty params on BaseUrl with no bean type.
        httpGet(BaseUrl + "/api/user/get-shop-token", params, listener, "");
    }

    /*
     * 用户信息
     */
    public void getUserInfo(Integer member_id, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("member_id", member_id);

        // member_id is the only key sent.
        httpGet(new_BaseUrl + "/api/user/info", params, listener,
                "com.meldarex.meijia.bean.BeanMember");
    }

    /**
     * post:
     * /api/user/login:
     * 登录接口
     * 
     * @param mobile 手机号
     * @param smsvcode 验证码
     */
    public void postUserLogin2(String mobile, String smsvcode, ResponseListener listener) {
        RequestParams params = new RequestParams();

        params.put("mobile", mobile);
        params.put("smsvcode", smsvcode);

        // The bean name comes from UserBean.class.getName(), so unlike the string literals
        // elsewhere it follows that class if it is renamed or moved.
        httpPost(new_BaseUrl + "/api/user/login", params, listener,
                UserBean.class.getName());
    }

    /**
     * post:
     * /api/user/login:
     * 密码登录接口
     * 
     * @param mobile 手机号
     * @param smsvcode 密码
     */
    public void postUserLoginUsePassword(String mobile, String smsvcode, ResponseListener listener) {
        RequestParams params = Tool.getInstance().getCommonRequestParams();

        params.put("mobile", mobile);
        params.put("smsvcode", smsvcode);

        // Posts the same mobile and smsvcode keys to the same login route as postUserLogin2. It
        // differs only by starting from Tool's shared parameters and by naming BeanMember as the
        // result.
        httpPost(new_BaseUrl + "/api/user/login", params, listener,
                "com.meldarex.meijia.bean.BeanMember");
    }

    /**
     * post:
     * /api/user/logout:
     * 退出登录接口
     */

    public void postUserLogout(ResponseListener listener) {
        RequestParams params = Tool.getInstance().getCommonRequestParams();

        // Logs out on new_BaseUrl first and then on BaseUrl, reusing one params object and one
        // listener for both requests.
        httpPost(new_BaseUrl + "/api/user/logout", params, listener, "");
        httpPost(BaseUrl + "/api/user/logout", params, listener, "");
    }

    /**
     * post:
     * /api/user/other-login:
     * 微信、微博登录
     * 
     * @param mobile 手机号
     * @param smsvcode 验证码
     * @param type 登录类型
     * @param avatar 头像
     * @param name 昵称
     * @param openid 唯一标识
     * @param unionid 联合 ID
     */
    public void postUserOtherLogin(String mobile, String smsvcode, String type, String avatar,
            String name, String openid, String unionid, ResponseListener listener) {
        RequestParams params = Tool.getInstance().getCommonRequestParams();
        params.put("mobile", mobile);
        params.put("smsvcode", smsvcode);
        params.put("type", type);
        params.put("avatar", avatar);
        params.put("name", name);
        params.put("openid", openid);
        // unionid is added only when StringUtils.isEmpty says it has content, so the key is left
        // out rather than sent empty.
        if (!StringUtils.isEmpty(unionid)) {
            params.put("unionid", unionid);
        }

        httpPost(new_BaseUrl + "/api/user/other-login", params, listener,
                "com.meldarex.meijia.bean.BeanMember");
    }

    /**
     * post:
     * /api/user/other-login-auth:
     * 微信、微博登录认证
     * 
     * @param type 登录类型 可选值：微信 => WeChat 微博 => WeiBo
     * @param openid 微信唯一标识
     * @param unionid 联合ID
     * @param avatar 微信头像地址
     */

    public void postUserOtherLoginAuth(String type, String openid, String unionid, String avatar,
            ResponseListener listener) {
        RequestParams params = Tool.getInstance().getCommonRequestParams();
        params.put("type", type);
        params.put("openid", openid);
        params.put("avatar", avatar);
        // Same rule as postUserOtherLogin: unionid is sent only when it is non-empty.
        if (!StringUtils.isEmpty(unionid)) {
            params.put("unionid", unionid);
        }

        httpPost(new_BaseUrl + "/api/user/other-login-auth", params, listener,
                "com.meldarex.meijia.bean.BeanMember");
    }

    /**
     * get:
     * /api/user/project-info:
     * 获取合作方信息
     */
    public void getUserProjectInfo(ResponseListener listener) {
        RequestParams params = new RequestParams();

        // Takes no arguments and returns BeanUserProjectInfo.
        httpGet(BaseUrl + "/api/user/project-info", params, listener,
                "com.meldarex.meijia.bean.BeanUserProjectInfo");
    }

    /**
     * post：/api/user/register：注册接口
     * 
     * @param mobile 手机号
     * @param password 密码
     * @param samepassword
     * @param smsvcode 验证码
     */
    public void postUserRegister(String mobile, String password, String samepassword,
            String smsvcode, ResponseListener listener) {
        RequestParams params = new RequestParams();

        params.put("mobile", mobile);
        params.put("password", password);
        params.put("samepassword", samepassword);
        params.put("smsvcode", smsvcode);

        // Starts from an empty RequestParams and targets new_BaseUrl, unlike the password reset,
        // which uses shared params on BaseUrl.
        httpPost(new_BaseUrl + "/api/user/register", params, listener,
                "com.meldarex.meijia.bean.BeanMember");
    }

    /**
     * Turns a failed request into a toast, and for 401 into a forced re-login prompt.
     */
    public void onFailure(int statusCode, Header[] headers, String responseString,
            Throwable throwable) {

        // The default text embeds the numeric status. A 500, for example, produces the formatted
        // message with 500 in it.
        String errMsg = String.format("请求失败(%d)", statusCode);
        // For these client-error codes the server's response text replaces the default, so a 403
        // shows whatever body the server sent. Any other code, such as 404 or 500, keeps the
        // formatted message.
        if (statusCode == 400 || statusCode == 401 || statusCode == 402 || statusCode == 403
                || statusCode == 410) {
            errMsg = responseString;
        }
        BdToastUtil.show(errMsg);

        // Only 401 goes on to the dialog. It still shows the server's text first, because 401 is
        // in the list above.
        if (statusCode == 401) {
            showReLoginDialog();
        }
    }

    /**
     * Cached across calls, so repeated 401 failures reuse one dialog instead of stacking new ones.
     */
    private AlertDialog myDialog;

    private void showReLoginDialog() {
        // Without a live activity the dialog cannot be attached, so the prompt is skipped and only
        // the toast remains.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        // Built lazily on first use and bound to whichever activity mActivity held at that moment;
        // later calls reuse it even if mActivity has changed since.
        if (myDialog == null) {
            myDialog = new AlertDialog.Builder(mActivity).create();
        }
        // Not cancelable, so the back key and outside taps cannot dismiss it; the confirm button
        // is the only way out.
        myDialog.setCancelable(false);
        myDialog.show();
        // An AlertDialog installs its own layout when first shown, so the custom layout replaces
        // the window content only after show().
        myDialog.getWindow().setContentView(R.layout.dialog_relogin);
        // The click listener is set again on every show, so each display gets a fresh handler on
        // the current content view.
        myDialog.getWindow().findViewById(R.id.btn_confir)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();

                        // 退出
                        SharedPreferMgr.getInstance().setIsLogin(false);
                        // The login screen is started from mActivity after mApp.exit() is called,
                        // so that call must not leave mActivity unusable for startActivity.
                        if (mActivity != null) {
                            mApp.exit();
                            Intent intent = new Intent(mActivity, NewLoginActivity.class);
                            mActivity.startActivity(intent);
                        }
                    }
                });
    }

    /**
     * 点击按钮上传统计值
     * 
     * @param buttonType
     */
    public void buttonStatistics(final String buttonType) {
        // Starts from Tool's shared parameters and adds the button name under the key button.
        RequestParams params = Tool.getInstance().getCommonRequestParams();
        params.put("button", buttonType);
        String url = new_BaseUrl + "/api/statistics/button-statistics";
        // Goes straight to Constants.httpClient, bypassing the httpPost override and its shared
        // fields. Failures are ignored, and success only logs the status code under the button
        // name as the tag.
        Constants.httpClient.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i(buttonType, statusCode + "");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * 统计页面
     * 
     * @param pagerType
     */
    public void statisticsPagerView(final String pagerType) {
        // The same fire-and-forget pattern as buttonStatistics, sending the page name under the
        // key page.
        RequestParams params = Tool.getInstance().getCommonRequestParams();
        params.put("page", pagerType);
        String url = new_BaseUrl + "/api/statistics/page-statistics";
        // No listener is involved; the result never reaches the caller, and only a successful
        // status code is logged.
        Constants.httpClient.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i(pagerType, statusCode + "");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * 免费预约申请
     * 
     * @param type
     * @param mobile
     * @param address
     * @param mianji
     * @param sourcePage
     * @param sourcePageName
     */
    public void freeReservation(String type, String mobile, final String address, final String mianji, final String sourcePage, final String sourcePageName) {
        // Sends the reservation fields with the push registration id from mSp and the source page
        // identifiers. sourcePage must not be null, because the success handler calls equals on
        // it.
        RequestParams params = Tool.getInstance().getCommonRequestParams();
        params.put("mobile", mobile);
        params.put("type", type);
        params.put("address", address);
        params.put("mianji", mianji);
        params.put("registration_id", mSp.getMiPushToken());
        params.put("source_page", sourcePage);
        params.put("source_page_name", sourcePageName);
        String rotue = "/api/order/reservation-application";
        // Sent directly through Constants.httpClient, so the success body is parsed here rather
        // than through a bean class.
        Constants.httpClient.post(new_BaseUrl + rotue, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The progress dialog is dismissed in both onSuccess and onFailure, so it closes
                // whatever the outcome.
                ProgressDialogUtil.dismiss();
                // The body is parsed as JSON, and its status field drives the outcome
                // independently of the HTTP status code.
                Integer statusCd = JSONObject.parseObject(new String(responseBody)).getInteger("status");
                // On 200 it shows a success toast, broadcasts the order-create action so other
                // components can refresh, and finishes the current activity.
                if (statusCd == 200) {
                    BdToastUtil.show("预约成功");
                    Intent intent_bro = new Intent();
                    intent_bro.setAction("broadcast_order_create");
                    mActivity.sendBroadcast(intent_bro);
                    mActivity.finish();
                } else if (statusCd == 402) {
                    BdToastUtil.show("您已预约过该服务");
                }
                // pageIndex is reset before the checks, so a source page that matches neither
                // branch leaves it at 0 and opens no popup.
                pageIndex = 0;
                // Either of the two package sources selects index 0. A free soft-outfit source,
                // for example, sets index 1 and then calls openQcode. This runs even after the
                // activity was finished on success.
                if (sourcePage.equals("app_777_package") || sourcePage.equals("app_777_package_foot")) {
                    pageIndex = 0;
                    openQcode();
                } else if (sourcePage.equals("web_free_soft_outfit")) {
                    pageIndex = 1;
                    openQcode();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    public void designerReservation(String type, String mobile, String address, String mianji, long caseId, long designerId,
            String sourcePage, String sourcePageName) {
        // Same shape as freeReservation, plus design_case_id and designer_id sent as longs.
        RequestParams params = Tool.getInstance().getCommonRequestParams();
        params.put("mobile", mobile);
        params.put("type", type);
        params.put("address", address);
        params.put("mianji", mianji);
        params.put("design_case_id", caseId);
        params.put("designer_id", designerId);
        params.put("registration_id", mSp.getMiPushToken());
        params.put("source_page", sourcePage);
        params.put("source_page_name", sourcePageName);
        String rotue = "/api/order/reservation-application";
        Constants.httpClient.post(new_BaseUrl + rotue, params, new AsyncHttpResponseHandler() {
            // onFinish dismisses the progress dialog once the request ends, whether it succeeded
            // or failed.
            @Override
            public void onFinish() {
                super.onFinish();
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // As in freeReservation, the JSON status in the body decides what happens next.
                Integer statusCd = JSONObject.parseObject(new String(responseBody)).getInteger("status");
                // Both 200 and 402 open SoftOutfitDesignOrderActivity and finish the current one;
                // only the toast text differs. Other statuses leave the user on the current
                // screen.
                if (statusCd == 200) {
                    BdToastUtil.show("预约成功");
                    Intent intent = new Intent(mActivity, SoftOutfitDesignOrderActivity.class);
                    mActivity.startActivity(intent);
                    mActivity.finish();
                } else if (statusCd == 402) {
                    BdToastUtil.show("您已预约过该服务");
                    Intent intent = new Intent(mActivity, SoftOutfitDesignOrderActivity.class);
                    mActivity.startActivity(intent);
                    mActivity.finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * Runs the settings lookup only when the stored flag allows it, so getQcodePopup is skipped
     * otherwise.
     */
    private void openQcode() {
        if (mSp.isQcodeOpen()) {
            getQcodePopup();
        }
    }

    /**
     * 推送统计调用接口
     * 
     * @param pushId
     */
    public void pushStatic(int pushId) {
        // Sends the push id under id on top of Tool's shared parameters.
        final RequestParams params = Tool.getInstance().getCommonRequestParams();
        params.put("id", pushId);
        String rotue = "/api/global/push-static";
        // Both callbacks are empty, so the result is neither reported nor retried.
        Constants.httpClient.post(new_BaseUrl + rotue, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    public void getQcodePopup() {
        // Asks the settings route for one entry, selected by this alias.
        RequestParams params = Tool.getInstance().getCommonRequestParams();
        params.put("alias", "free_appointment_to_qcode");
        String rotue = "/api/settings/detail";
        // A POST through Constants.httpClient; the answer reaches the caller only through
        // mOnQCodePopupListener.
        Constants.httpClient.post(new_BaseUrl + rotue, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is parsed as JSON, and its status and data fields decide what the
                // listener receives.
                JSONObject jsonObject = (JSONObject) JSONObject.parse(new String(responseBody));
                // On a non-200 JSON status neither branch runs, so the listener gets no callback
                // at all.
                if (jsonObject.getInteger("status") == 200) {
                    // Only the exact string Yes counts as open; any other value, including a
                    // different letter case, reports false.
                    if (jsonObject.getString("data").equals("Yes")) {

                        // mOnQCodePopupListener must be set before this response arrives, since it
                        // is called without a null check. pageIndex is read at callback time, so a
                        // later freeReservation call can change the index reported here.
                        mOnQCodePopupListener.getQcodePopup(true, pageIndex);
                    } else {
                        mOnQCodePopupListener.getQcodePopup(false, pageIndex);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A transport failure reports the popup as closed with the current pageIndex, so
                // the listener always learns the outcome in this case.
                mOnQCodePopupListener.getQcodePopup(false, pageIndex);
            }
        });
    }

    /**
     * Set by freeReservation from the source page (0 or 1) and passed back through the popup
     * listener.
     */
    private int pageIndex;
    /**
     * One listener is shared by every user of the singleton; setting it from a second screen
     * replaces the first.
     */
    private OnQcodePopupListener mOnQCodePopupListener;

    public void setOnQcodePopupListener(OnQcodePopupListener onQCodePopupListener) {
        // Overwrites any earlier listener. Passing null leaves getQcodePopup calling a null
        // reference.
        mOnQCodePopupListener = onQCodePopupListener;
    }

    public interface OnQcodePopupListener {
        /**
         * isOpen is true only when the setting read back as Yes; pageIndex echoes the value
         * freeReservation chose.
         */
        void getQcodePopup(boolean isOpen, int pageIndex);
    }

    /**
     * 按城市取到的小区列表；失败时 onError 为原因
     */
    public interface CommunityQueryListener {
        void onSuccess(List<com.meldarex.meijia.newbean.Communities> communities);

        void onError(String errMsg);
    }

}
