/*
 * Sends the app's HTTP requests through one shared AsyncHttpClient and turns each text response
 * into a call on one of several callback styles. Request methods fill a RequestParams from
 * params() or edit(), pick a path, and call a private get or post overload. The compiler chooses
 * that overload from the callback's static type, and it wraps the callback in a Reply adapter; a
 * per-request ReplyHandler then forwards the library's success or failure to that adapter. The
 * adapters differ in where the target type comes from (the callback's declared type argument, an
 * explicit Type or a bean class), in how the fastjson result is checked, and in what a failure
 * reports. url() resolves relative paths against BASE_URL, and the single instance from
 * getInstance() holds only the current Activity as instance state.
 */
package com.meldarex.meijia;

import android.app.Activity;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meldarex.meijia.activity.near.BeanResult;
import com.meldarex.meijia.activity.near.HttpResponse;
import com.meldarex.meijia.activity.near.IRequestCallback;
import com.meldarex.meijia.api.APIHttpImplements;
import com.meldarex.meijia.api.ApiResponse;
import com.meldarex.meijia.api.ApiResponseListener;
import com.meldarex.meijia.api.ApiUrls;
import com.meldarex.meijia.b.ApiCallback;
import com.meldarex.meijia.bean.BeanCircle;
import com.meldarex.meijia.bean.BeanPost;
import com.meldarex.meijia.bean.JsonBean;
import com.meldarex.meijia.bean.JsonBeanBase;
import com.meldarex.meijia.bean.JsonBeanMyPicList;
import com.meldarex.meijia.bean.JsonBeanMyProduction;
import com.meldarex.meijia.bean.JsonBeanNearGuest;
import com.meldarex.meijia.bean.JsonBeanUserFans;
import com.meldarex.meijia.constant.Constant;
import com.meldarex.meijia.constant.Constants;
import com.meldarex.meijia.data.BaseCallback;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.net.RequestCallback;
import com.meldarex.meijia.network.Api;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import cz.msebera.android.httpclient.Header;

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
    /**
     * Holds the same object as httpClient when the class loads, but the request helpers below read
     * only httpClient, so reassigning one field later leaves the other unchanged.
     */
    public static AsyncHttpClient client = Constants.httpClient;

    /** 二维码页顶部轮播图 */
    public static final int[] QCODE_BANNERS = Constant.QCODE_BANNER;
    /**
     * The same array object as QCODE_BANNERS, so changing an element through either name shows
     * through both.
     */
    public static final int[] bannerImages = Constant.QCODE_BANNER;

    /** 777 套餐各空间的品牌标签，顺序与各空间的材料品牌表一致 */
    public static final String[] brandTabs = {"客厅", "卧室", "厨房", "卫生间", "阳台"};

    /**
     * Fixed text that BaseReply, RequestReply, NearReply and ListenerReply report for every
     * transport error or non-2xx status; the server's status and body are not included in it.
     */
    private static final String NETWORK_ERROR = "网络异常";
    /**
     * Reported when a body cannot be turned into the target type; ImplementsReply wraps it in an
     * IllegalStateException instead of passing it as a plain string.
     */
    private static final String PARSE_ERROR = "数据解析失败";

    /**
     * Created by the first getInstance call and returned to every later caller.
     */
    private static ApiClient instance;

    /** 当前在前台的页面，离开页面时置空 */
    private Activity activity;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private ApiClient() {
    }

    /**
     * Synchronized so that two threads arriving together cannot each build an instance; after the
     * first call, every caller gets the same object.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Overwrites any earlier value without checks. No request method in this class reads it, so it
     * only affects callers of getActivity.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * May be null once a page has cleared it, so callers must check the result before using it.
     */
    public Activity getActivity() {
        return activity;
    }

    // ------------------------------------------------------------------ 注册、验证码、找回密码

    /**
     * 注册(api/user/register)
     */
    public <T> void register(String mobile, String password, String validateCode, String typeId,
                             BaseCallback<T> callback) {
        RequestParams params = params();
        params.put("mobile", mobile);
        params.put("password", password);
        // The one password is sent under both password and samepassword, so the confirmation field
        // always matches; typeId goes out under the key type.
        params.put("samepassword", password);
        params.put("smsvcode", validateCode);
        params.put("type", typeId);
        // Uses the BaseCallback overload of post, so the response is parsed into the type argument
        // that the callback's class declares.
        post("/api/user/register", params, callback);
    }

    /**
     * 发送短信验证码(captcha/sms)
     */
    public <T> void requestValidateCode(String mobile, BaseCallback<T> callback) {
        RequestParams params = params();
        params.put("mobile", mobile);
        // This path has no /api prefix, but it still starts with a slash rather than http, so
        // url() appends it to BASE_URL like the others.
        post("/captcha/sms", params, callback);
    }

    /**
     * 找回密码时校验短信验证码(api/captcha/sms-check)
     */
    public <T> void verifyFindCode(String mobile, String smsvcode, String userId, BaseCallback<T> callback) {
        // These become query parameters because the request is a GET, so the mobile number, code
        // and user id all appear in the URL.
        RequestParams params = params();
        params.put("mobile", mobile);
        params.put("smsvcode", smsvcode);
        params.put("user_id", userId);
        get("/api/captcha/sms-check", params, callback);
    }

    /**
     * 第三方登录后绑定手机号和账号
     */
    public <T> void bindAccount(String mobile, String smsvcode, String userNo, String password,
                                String deviceToken, BaseCallback<T> callback) {
        RequestParams params = params();
        params.put("mobile", mobile);
        params.put("smsvcode", smsvcode);
        params.put("user_no", userNo);
        params.put("password", password);
        // Five fields go in one POST, so binding and setting the password succeed or fail together
        // as a single request.
        params.put("device_token", deviceToken);
        post("/api/user/bind-account", params, callback);
    }

    /**
     * 修改密码
     */
    public <T> void changePassword(String oldPassword, String newPassword, BaseCallback<T> callback) {
        RequestParams params = params();
        params.put("old_password", oldPassword);
        params.put("password", newPassword);
        // As in register, the new password is repeated under samepassword, and the old one is sent
        // only once.
        params.put("samepassword", newPassword);
        post("/api/user/change-password", params, callback);
    }

    // ------------------------------------------------------------------ 邻里圈(附近)

    /**
     * 圈子详情(api/circle/circle-detail)，circleId 为空时为自己所在的圈子
     */
    public void getCircleInfo(Integer circleId, IRequestCallback<BeanResult<BeanCircle>> callback) {
        // circleId is a boxed Integer that may be null; it reaches the Object overload of put, not
        // the int one.
        RequestParams params = params();
        // The TypeReference subclass below keeps the full BeanResult<BeanCircle> type at runtime,
        // so NearReply can parse the nested generic without reading the callback's class.
        params.put("circle_id", circleId);
        get("/api/circle/circle-detail", params, callback,
                new TypeReference<BeanResult<BeanCircle>>() {
                }.getType());
    }

    /**
     * 置顶的帖子(api/posts/topList)
     */
    public void getTopPosts(IRequestCallback<BeanResult<List<BeanPost>>> callback) {
        get("/api/posts/topList", params(), callback,
                new TypeReference<BeanResult<List<BeanPost>>>() {
                }.getType());
    }

    /**
     * 帖子列表(api/posts/posts-list)
     */
    public void getPosts(Integer memberId, String type, String label, String essence, Integer cityId,
                         int page, int limit, IRequestCallback<BeanResult<List<BeanPost>>> callback) {
        RequestParams params = params();
        // memberId and cityId are nullable Integers, while page and limit are primitive ints that
        // are always sent.
        params.put("member_id", memberId);
        params.put("type", type);
        params.put("label", label);
        params.put("essence", essence);
        params.put("city_id", cityId);
        params.put("page", page);
        params.put("limit", limit);
        get("/api/posts/posts-list", params, callback,
                new TypeReference<BeanResult<List<BeanPost>>>() {
                }.getType());
    }

    /**
     * 以所在小区创建圈子(api/circle/circle-create)
     */
    public void createCircle(String name, String latitude, String longitude, String address, String city,
                             String sex, IRequestCallback<BeanResult<BeanCircle>> callback) {
        RequestParams params = params();
        params.put("name", name);
        // longitude is put before latitude, the reverse of the parameter order; the server sees
        // only the key names, so the order of puts has no effect.
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("address", address);
        params.put("city", city);
        params.put("sex", sex);
        post("/api/circle/circle-create", params, callback,
                new TypeReference<BeanResult<BeanCircle>>() {
                }.getType());
    }

    /**
     * 加入圈子(api/circle/circle-add)
     */
    public void joinCircle(Integer circleId, IRequestCallback<BeanResult<Object>> callback) {
        RequestParams params = params();
        // The response is typed as BeanResult<Object>, so the data part is parsed as whatever
        // fastjson produces for Object.
        params.put("circle_id", circleId);
        post("/api/circle/circle-add", params, callback,
                new TypeReference<BeanResult<Object>>() {
                }.getType());
    }

    /**
     * 我的邻里圈(api/circle/circle-list)
     */
    public <T> void getNearCircle(BaseCallback<T> callback) {
        get("/api/circle/circle-list", params(), callback);
    }

    // ------------------------------------------------------------------ 个人资料

    /**
     * 用户信息(api/user/info)
     */
    public <T> void getUserInfo(BaseCallback<T> callback) {
        get("/" + Api.API_USER_INFO, params(), callback);
    }

    /**
     * Sends the same request as the BaseCallback version; only the adapter changes (RequestReply
     * instead of BaseReply), and the compiler picks the overload from the callback's static type.
     */
    public <T> void getUserInfo(RequestCallback<T> callback) {
        get("/" + Api.API_USER_INFO, params(), callback);
    }

    /**
     * 个人主页的统计数据
     */
    public <T> void getUserIndex(BaseCallback<T> callback) {
        get("/api/user/index", params(), callback);
    }

    /**
     * Same request as the BaseCallback overload above, with RequestReply doing the parsing.
     */
    public <T> void getUserIndex(RequestCallback<T> callback) {
        get("/api/user/index", params(), callback);
    }

    /**
     * 修改所在城市(api/user/edit)
     */
    public <T> void updateCity(String cityId, BaseCallback<T> callback) {
        // Prefixing a slash means the result never starts with http, so url() always appends it to
        // BASE_URL; edit() gives a one-key body, so each profile call changes only one field.
        post("/" + Api.API_USER_EDIT, edit("city_id", cityId), callback);
    }

    /**
     * Same one-field edit of city_id as above, with the response going through RequestReply.
     */
    public <T> void updateCity(String cityId, RequestCallback<T> callback) {
        post("/" + Api.API_USER_EDIT, edit("city_id", cityId), callback);
    }

    /**
     * 修改地址所在城市(api/user/edit)
     */
    public <T> void updateAddress(String cityId, RequestCallback<T> callback) {
        // Same edit endpoint as updateCity but with the key address_city_id, so the user's own
        // city is left as it was.
        post("/" + Api.API_USER_EDIT, edit("address_city_id", cityId), callback);
    }

    /**
     * 头像改为已上传图片的地址(api/user/edit)
     */
    public <T> void updateFace(String face, BaseCallback<T> callback) {
        // Expects the address returned by uploadImage rather than a file; the two calls must run
        // in that order.
        post("/" + Api.API_USER_EDIT, edit("face", face), callback);
    }

    /**
     * ApiCallback responses are not parsed: the raw body text goes straight to the callback, as in
     * the other ApiCallback setters below.
     */
    public void updateName(String nickname, ApiCallback callback) {
        post("/" + Api.API_USER_EDIT, edit("nickname", nickname), callback);
    }

    public void updateEmail(String email, ApiCallback callback) {
        post("/" + Api.API_USER_EDIT, edit("email", email), callback);
    }

    public void updatePhone(String phone, ApiCallback callback) {
        post("/" + Api.API_USER_EDIT, edit("phone", phone), callback);
    }

    /** 设计理念 */
    public void updateLinian(String linian, ApiCallback callback) {
        post("/" + Api.API_USER_EDIT, edit("linian", linian), callback);
    }

    /** 工种 */
    public void updateWorkType(String workType, ApiCallback callback) {
        post("/" + Api.API_USER_EDIT, edit("work_type", workType), callback);
    }

    /** 设计费 */
    public void updateFee(String fee, APIHttpImplements callback) {
        // Unlike the sibling setters, this one parses the reply into JsonBean and delivers it
        // through APIHttpImplements.
        post("/" + Api.API_USER_EDIT, edit("fee", fee), callback, JsonBean.class);
    }

    /**
     * 上传图片(api/file)，应答中为图片地址
     */
    public <T> void uploadImage(File file, BaseCallback<T> callback) throws FileNotFoundException {
        // put with a File declares FileNotFoundException, and this method passes it on; if it is
        // thrown, nothing is sent.
        RequestParams params = params();
        params.put("file", file);
        post("/api/file", params, callback);
    }

    /**
     * 上传头像图片(api/file)
     */
    public <T> void uploadFace(File file, BaseCallback<T> callback) throws FileNotFoundException {
        // Shares the upload endpoint and BaseReply handling with uploadImage, so the callback
        // receives the uploaded image's address.
        uploadImage(file, callback);
    }

    /**
     * Repeats uploadImage's body for RequestCallback, since uploadImage accepts only BaseCallback.
     */
    public <T> void uploadFace(File file, RequestCallback<T> callback) throws FileNotFoundException {
        RequestParams params = params();
        params.put("file", file);
        post("/api/file", params, callback);
    }

    // ------------------------------------------------------------------ 关注、粉丝

    /**
     * 粉丝列表(api/attention/fans-list)
     */
    public void loadFans(int page, String type, APIHttpImplements callback) {
        // Same endpoint as searchFans; the two differ only in filtering by type rather than by
        // nickname.
        RequestParams params = params();
        params.put("page", page);
        params.put("type", type);
        get("/api/attention/fans-list", params, callback, JsonBeanUserFans.class);
    }

    /**
     * 按昵称搜索粉丝(api/attention/fans-list)
     */
    public void searchFans(int page, String nickname, APIHttpImplements callback) {
        // Only page and nickname are sent, so no type filter applies to a search.
        RequestParams params = params();
        params.put("page", page);
        params.put("nickname", nickname);
        get("/api/attention/fans-list", params, callback, JsonBeanUserFans.class);
    }

    /**
     * 关注/取消关注(api/attention/attention)
     */
    public void followMember(String memberId, APIHttpImplements callback) {
        // Hits the same endpoint as toggleAttention; this version parses into JsonBean for
        // APIHttpImplements, while that one uses BaseReply.
        RequestParams params = params();
        params.put("member_id", memberId);
        post("/api/attention/attention", params, callback, JsonBean.class);
    }

    public <T> void toggleAttention(String memberId, BaseCallback<T> callback) {
        RequestParams params = params();
        params.put("member_id", memberId);
        post("/api/attention/attention", params, callback);
    }

    // ------------------------------------------------------------------ 作品、图集

    /**
     * 我的作品
     */
    public void getMyProductions(int page, ApiResponseListener<ApiResponse> listener) {
        // ApiUrls constants go straight into url(), which uses them unchanged if they start with
        // http and otherwise appends them to BASE_URL.
        RequestParams params = params();
        params.put("page", page);
        get(ApiUrls.MY_PRODUCTIONS, params, listener, JsonBeanMyProduction.class);
    }

    /**
     * 把图集发布为作品
     */
    public void publishProduction(String albumId, ApiResponseListener<ApiResponse> listener) {
        // This group of album endpoints uses the camel-case key albumID, unlike the snake_case
        // keys of the api/ paths above.
        RequestParams params = params();
        params.put("albumID", albumId);
        post(ApiUrls.PUBLISH_PRODUCTION, params, listener, JsonBean.class);
    }

    /**
     * Passes only the id to the production-detail path and parses the reply into the callback's
     * type argument.
     */
    public <T> void getProductDetails(String id, BaseCallback<T> callback) {
        RequestParams params = params();
        params.put("id", id);
        get(ApiUrls.PRODUCTION_DETAIL, params, callback);
    }

    /**
     * 我的图集
     */
    public void getMyPictorials(int page, ApiResponseListener<ApiResponse> listener) {
        // Same endpoint as getHuaBaoList, but paged and parsed into JsonBeanMyPicList for an
        // ApiResponseListener.
        RequestParams params = params();
        params.put("page", page);
        get(ApiUrls.MY_ALBUMS, params, listener, JsonBeanMyPicList.class);
    }

    /**
     * 新建图集
     */
    public void createAlbum(String name, ApiResponseListener<ApiResponse> listener) {
        // Same SAVE_ALBUM request as addHuaBao, delivered through ListenerReply, so the server's
        // status field decides success.
        RequestParams params = params();
        params.put("name", name);
        post(ApiUrls.SAVE_ALBUM, params, listener, JsonBean.class);
    }

    /**
     * Same request as getAlbumDetails, with RequestReply handling the response.
     */
    public <T> void getPictorialDetail(String albumId, RequestCallback<T> callback) {
        RequestParams params = params();
        params.put("albumID", albumId);
        get(ApiUrls.ALBUM_DETAIL, params, callback);
    }

    /**
     * 向图集上传多张照片
     */
    public void uploadAlbumPhotos(String albumId, List<File> files, ApiCallback callback)
            throws FileNotFoundException {
        RequestParams params = params();
        params.put("albumID", albumId);
        // picNum must equal the number of pic fields; for three files it is "3", followed by pic0,
        // pic1 and pic2. An empty list sends "0" and no files.
        params.put("picNum", String.valueOf(files.size()));
        for (int i = 0; i < files.size(); i++) {
            // If one file is missing, put throws here, the parameters built so far are dropped,
            // and nothing is posted.
            params.put("pic" + i, files.get(i));
        }
        post(ApiUrls.UPLOAD_PHOTOS, params, callback);
    }

    /**
     * Same ALBUM_DETAIL request as getPictorialDetail, parsed through BaseReply.
     */
    public <T> void getAlbumDetails(String albumId, BaseCallback<T> callback) {
        RequestParams params = params();
        params.put("albumID", albumId);
        get(ApiUrls.ALBUM_DETAIL, params, callback);
    }

    /**
     * 我的画报(图集)列表
     */
    public <T> void getHuaBaoList(BaseCallback<T> callback) {
        get(ApiUrls.MY_ALBUMS, params(), callback);
    }

    /**
     * 新建画报(图集)
     */
    public <T> void addHuaBao(String name, BaseCallback<T> callback) {
        // Same SAVE_ALBUM request as createAlbum, but parsed into the callback's type argument,
        // with no status check.
        RequestParams params = params();
        params.put("name", name);
        post(ApiUrls.SAVE_ALBUM, params, callback);
    }

    /**
     * 把效果图收入画报(图集)，content 为收入时写的说明
     */
    public <T> void collectToHuaBao(String albumId, String renderingId, String content, BaseCallback<T> callback) {
        // Links an existing rendering to an album by id; the rendering itself is not uploaded
        // again.
        RequestParams params = params();
        params.put("albumID", albumId);
        params.put("renderingID", renderingId);
        params.put("content", content);
        post(ApiUrls.COLLECT_RENDERING, params, callback);
    }

    // ------------------------------------------------------------------ 效果图、设计师

    /**
     * 效果图列表(api/design/list)
     */
    public <T> void requestHomeList(int page, String keyWord, String sortKey, String priceRange, String styleTag,
                                    String cityId, String houseType, BaseCallback<T> callback) {
        RequestParams params = params();
        // page is always sent; null filter strings are passed to put unchanged.
        params.put("page", page);
        params.put("keyword", keyWord);
        params.put("sort", sortKey);
        params.put("price", priceRange);
        params.put("style", styleTag);
        params.put("city_id", cityId);
        params.put("house_type", houseType);
        get("/" + Api.API_DESIGN_LIST, params, callback);
    }

    /**
     * 搜索(api/design/search)
     */
    public <T> void search(int page, String cityId, String styleId, String price, String area, String type,
                           String keyword, BaseCallback<T> callback) {
        RequestParams params = params();
        // The keys differ from requestHomeList's (style_id and type against style and house_type),
        // so the two filter sets cannot be swapped.
        params.put("page", page);
        params.put("city_id", cityId);
        params.put("style_id", styleId);
        params.put("price", price);
        params.put("area", area);
        params.put("type", type);
        params.put("keyword", keyword);
        get("/" + Api.API_DESIGN_SEARCH, params, callback);
    }

    /**
     * 设计师列表
     */
    public <T> void getDesignerList(int page, String cityId, String styleId, String price, String order,
                                    BaseCallback<T> callback) {
        // order sets the sort on the server; the shown code does not check it.
        RequestParams params = params();
        params.put("page", page);
        params.put("city_id", cityId);
        params.put("style_id", styleId);
        params.put("price", price);
        params.put("order", order);
        get("/api/designer/list", params, callback);
    }

    /**
     * 设计师简介(所在城市、均价、职位、案例数、从业年限)
     */
    public <T> void getDesignerIntroduction(String memberId, BaseCallback<T> callback) {
        // Designer endpoints use the camel-case memberID, while the attention endpoints use
        // member_id.
        RequestParams params = params();
        params.put("memberID", memberId);
        get("/api/designer/introduction", params, callback);
    }

    /**
     * 效果图点赞
     */
    public <T> void praise(String renderingId, BaseCallback<T> callback) {
        // Sent as a POST with only the rendering id, so the endpoint cannot tell from this request
        // whether the like is new.
        RequestParams params = params();
        params.put("rendering_id", renderingId);
        post("/api/like/rendering", params, callback);
    }

    /**
     * 效果图的评论
     */
    public <T> void getComments(String renderingId, BaseCallback<T> callback) {
        // No page is sent, so the whole comment list comes back in one reply.
        RequestParams params = params();
        params.put("rendering_id", renderingId);
        get("/api/rendering/comment-list", params, callback);
    }

    /**
     * 回复评论
     */
    public <T> void replyComment(String content, String replyCommentId, String replyToMemberId,
                                 BaseCallback<T> callback) {
        // The reply is tied to the earlier comment and its author, not to the rendering.
        RequestParams params = params();
        params.put("content", content);
        params.put("reply_comment_id", replyCommentId);
        params.put("reply_member_id", replyToMemberId);
        post("/api/rendering/comment-reply", params, callback);
    }

    /**
     * 评论效果图
     */
    public <T> void addComment(String content, String renderingId, BaseCallback<T> callback) {
        // Posts a top-level comment on the rendering; replies go through replyComment instead.
        RequestParams params = params();
        params.put("content", content);
        params.put("rendering_id", renderingId);
        post("/api/rendering/comment", params, callback);
    }

    /**
     * 设计师主页信息(头像、城市、粉丝/关注/喜欢/作品数、设计费、是否已关注)
     */
    public <T> void getDesignerDetail(String memberId, BaseCallback<T> callback) {
        // Sends the same key as getDesignerIntroduction to a different path, which returns the
        // profile-page figures.
        RequestParams params = params();
        params.put("memberID", memberId);
        get("/api/designer/detail", params, callback);
    }

    /**
     * 设计师的作品(效果图)，按页
     */
    public <T> void getDesignerProductions(String memberId, int page, BaseCallback<T> callback) {
        // The paged form of the designer's works; the page count starts wherever the caller
        // chooses.
        RequestParams params = params();
        params.put("memberID", memberId);
        params.put("page", page);
        get("/api/designer/production-list", params, callback);
    }

    // ------------------------------------------------------------------ 邀请、咨询、私信、订单

    /**
     * 装修咨询(api/consultations/save)
     */
    public <T> void uploadConsult(File image, String categoryId, String content, BaseCallback<T> callback)
            throws FileNotFoundException {
        // content and type are always sent, and the picture only when there is one.
        RequestParams params = params();
        params.put("content", content);
        params.put("type", categoryId);
        // A null image leaves out the pictures field, so a text-only consultation never throws
        // FileNotFoundException.
        if (image != null) {
            params.put("pictures", image);
        }
        post("/api/consultations/save", params, callback);
    }

    /** 业主发出的邀请 */
    public <T> void getInvitations(int page, BaseCallback<T> callback) {
        // The owner's own invitations, paged, from invite/list.
        RequestParams params = params();
        params.put("page", page);
        get("/api/invite/list", params, callback);
    }

    /** 设计师收到的业主邀请 */
    public <T> void getInvitationList(int page, BaseCallback<T> callback) {
        // The same paging as getInvitations, but from the designer's received list.
        RequestParams params = params();
        params.put("page", page);
        get("/api/invite/received-list", params, callback);
    }

    /**
     * One invitation by inviteID; the received and owner variants below hit their own paths.
     */
    public <T> void getInviteDetail(String inviteId, BaseCallback<T> callback) {
        RequestParams params = params();
        params.put("inviteID", inviteId);
        get("/api/invite/detail", params, callback);
    }

    /** 查看了邀请的设计师 */
    public <T> void getInviteViewers(int page, String inviteId, BaseCallback<T> callback) {
        // Pages through the designers who viewed one invitation.
        RequestParams params = params();
        params.put("page", page);
        params.put("inviteID", inviteId);
        get("/api/invite/viewer-list", params, callback);
    }

    /** 设计师收到的邀请详情 */
    public <T> void loadRecInvDetail(String inviteId, BaseCallback<T> callback) {
        // Uses the designer's received-detail path for the same inviteID key.
        RequestParams params = params();
        params.put("inviteID", inviteId);
        get("/api/invite/received-detail", params, callback);
    }

    /** 业主邀请详情 */
    public <T> void loadOwnerInvDetail(String inviteId, BaseCallback<T> callback) {
        // Uses the owner-detail path for the same inviteID key.
        RequestParams params = params();
        params.put("inviteID", inviteId);
        get("/api/invite/owner-detail", params, callback);
    }

    /** 邀请下的评论 */
    public <T> void loadComments(String inviteId, BaseCallback<T> callback) {
        // No page is sent, so all comments on the invitation come back at once.
        RequestParams params = params();
        params.put("inviteID", inviteId);
        get("/api/invite/comment-list", params, callback);
    }

    /**
     * Posts a comment under an invitation; loadComments reads them back.
     */
    public <T> void sendComment(String content, String inviteId, BaseCallback<T> callback) {
        RequestParams params = params();
        params.put("content", content);
        params.put("inviteID", inviteId);
        post("/api/invite/comment", params, callback);
    }

    /** 收到的评论 */
    public <T> void getCommentList(int page, BaseCallback<T> callback) {
        // Comments the current user has received, paged.
        RequestParams params = params();
        params.put("page", page);
        get("/api/comment/my-list", params, callback);
    }

    /**
     * The whole private thread for one group id, with no paging.
     */
    public <T> void getPrivateMessages(String groupId, BaseCallback<T> callback) {
        RequestParams params = params();
        params.put("groupID", groupId);
        get("/api/message/private-list", params, callback);
    }

    /**
     * The message is linked to a recipient, a group and an invitation, and all three are sent as
     * given.
     */
    public <T> void sendPrivateMessage(String content, String toMemberId, String groupId, String inviteId,
                                       BaseCallback<T> callback) {
        RequestParams params = params();
        params.put("content", content);
        params.put("toMemberID", toMemberId);
        params.put("groupID", groupId);
        params.put("inviteID", inviteId);
        post("/api/message/private-send", params, callback);
    }

    /** 标书(订单)列表 */
    public <T> void getIndentList(int page, BaseCallback<T> callback) {
        // Paged list of bids, which the UI shows as orders.
        RequestParams params = params();
        params.put("page", page);
        get("/api/bid/list", params, callback);
    }

    /**
     * One bid by bidID.
     */
    public <T> void getIndentInfo(String bidId, BaseCallback<T> callback) {
        RequestParams params = params();
        params.put("bidID", bidId);
        get("/api/bid/detail", params, callback);
    }

    /** 赞过我的人 */
    public <T> void getLikedList(int page, BaseCallback<T> callback) {
        // Pages through the users who liked the current user's content.
        RequestParams params = params();
        params.put("page", page);
        get("/api/like/my-list", params, callback);
    }

    /** 潜在客户 */
    public <T> void getPotentialGuests(int page, String keyword, BaseCallback<T> callback) {
        // keyword narrows the potential-guest list, which is paged.
        RequestParams params = params();
        params.put("page", page);
        params.put("keyword", keyword);
        get("/api/member/potential-guest", params, callback);
    }

    /** 附近的业主 */
    public void getNearGuests(int page, String longitude, String latitude, ApiResponseListener<ApiResponse> listener) {
        // Coordinates are sent as strings, just as the caller formats them; the reply is parsed
        // into JsonBeanNearGuest and accepted only when status is 1.
        RequestParams params = params();
        params.put("page", page);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        get("/api/member/near-guest", params, listener, JsonBeanNearGuest.class);
    }

    // ------------------------------------------------------------------ 订单

    /**
     * 按手机号查订单(api/order/query-orders)：incomming 订单来源
     */
    public <T> void queryOrders(String mobile, String incomming, BaseCallback<T> callback) {
        // Looks orders up by mobile number and source, with no paging.
        RequestParams params = params();
        params.put("mobile", mobile);
        params.put("incomming", incomming);
        get("/api/order/query-orders", params, callback);
    }

    /**
     * 订单列表(api/order/list)：status 订单状态
     */
    public <T> void getOrderList(String status, int page, int limit, BaseCallback<T> callback) {
        // status filters the list, while page and limit set the window.
        RequestParams params = params();
        params.put("status", status);
        params.put("page", page);
        params.put("limit", limit);
        get("/api/order/list", params, callback);
    }

    /**
     * 订单详情(api/order/detail)
     */
    public <T> void getOrderDetail(String id, BaseCallback<T> callback) {
        get("/api/order/detail", edit("id", id), callback);
    }

    /**
     * 订单的步骤标签(api/order/lables)
     */
    public <T> void getOrderLables(String orderId, BaseCallback<T> callback) {
        get("/api/order/lables", edit("order_id", orderId), callback);
    }

    // ------------------------------------------------------------------ 请求与回调

    private RequestParams params() {
        // Every request in this class starts from the factory's params, so whatever the factory
        // puts in goes out with each call.
        return RequestParamsFactory.getInstance().createParams();
    }

    /**
     * Builds a body holding a single key, so callers cannot send several fields through it at
     * once.
     */
    private RequestParams edit(String key, String value) {
        RequestParams params = params();
        params.put(key, value);
        return params;
    }

    /**
     * "/api/file" becomes BASE_URL + "/api/file"; a path starting with http, or with https, is
     * used unchanged.
     */
    private static String url(String path) {
        return path.startsWith("http") ? path : BASE_URL + path;
    }

    /**
     * Every GET in the class ends here. httpClient is read at call time and the request runs
     * asynchronously, so the Reply fires later, after get has returned.
     */
    private void get(String path, RequestParams params, Reply reply) {
        httpClient.get(url(path), params, new ReplyHandler(reply));
    }

    /**
     * Every POST ends here; each request gets its own ReplyHandler, so a response reaches only its
     * own adapter.
     */
    private void post(String path, RequestParams params, Reply reply) {
        httpClient.post(url(path), params, new ReplyHandler(reply));
    }

    /**
     * Picked when the argument's static type is BaseCallback; BaseReply then finds T by
     * reflection.
     */
    private <T> void get(String path, RequestParams params, BaseCallback<T> callback) {
        get(path, params, new BaseReply<T>(callback));
    }

    /**
     * The POST form of the BaseCallback route.
     */
    private <T> void post(String path, RequestParams params, BaseCallback<T> callback) {
        post(path, params, new BaseReply<T>(callback));
    }

    /**
     * Picked for RequestCallback arguments, which RequestReply handles the same way as
     * BaseCallback.
     */
    private <T> void get(String path, RequestParams params, RequestCallback<T> callback) {
        get(path, params, new RequestReply<T>(callback));
    }

    /**
     * The POST form of the RequestCallback route.
     */
    private <T> void post(String path, RequestParams params, RequestCallback<T> callback) {
        post(path, params, new RequestReply<T>(callback));
    }

    /**
     * IRequestCallback callers pass the target Type explicitly, so nested generics such as
     * BeanResult<List<BeanPost>> survive without typeArgument.
     */
    private <T> void get(String path, RequestParams params, IRequestCallback<T> callback, Type type) {
        get(path, params, new NearReply<T>(callback, type));
    }

    /**
     * The POST form of the explicit-Type route.
     */
    private <T> void post(String path, RequestParams params, IRequestCallback<T> callback, Type type) {
        post(path, params, new NearReply<T>(callback, type));
    }

    /**
     * beanClass must extend JsonBeanBase; ListenerReply also reads the status and message from the
     * raw JSON.
     */
    private void get(String path, RequestParams params, ApiResponseListener<ApiResponse> listener,
                     Class<? extends JsonBeanBase> beanClass) {
        get(path, params, new ListenerReply(listener, beanClass));
    }

    /**
     * The POST form of the ListenerReply route.
     */
    private void post(String path, RequestParams params, ApiResponseListener<ApiResponse> listener,
                      Class<? extends JsonBeanBase> beanClass) {
        post(path, params, new ListenerReply(listener, beanClass));
    }

    /**
     * beanClass can be any class, and parse failures come back as a Throwable along with the body.
     */
    private void get(String path, RequestParams params, APIHttpImplements callback, Class<?> beanClass) {
        get(path, params, new ImplementsReply(callback, beanClass));
    }

    /**
     * The POST form of the APIHttpImplements route.
     */
    private void post(String path, RequestParams params, APIHttpImplements callback, Class<?> beanClass) {
        post(path, params, new ImplementsReply(callback, beanClass));
    }

    /**
     * No parsing happens: success hands over the raw body text, and failure hands over the
     * library's error and the body, in that order.
     */
    private void post(String path, RequestParams params, final ApiCallback callback) {
        post(path, params, new Reply() {
            @Override
            public void onSuccess(int statusCode, String body) {
                // The status code is dropped; ApiCallback sees only the body text.
                callback.onSuccess(body);
            }

            @Override
            public void onFailure(int statusCode, String body, Throwable error) {
                // The arguments are swapped relative to Reply, with the error first and the body
                // second.
                callback.onFailure(error, body);
            }
        });
    }

    /**
     * 回调声明的泛型实参，如 new BaseCallback&lt;JsonBeanUserInfo&gt;(){} 得到 JsonBeanUserInfo
     */
    private static Type typeArgument(Object callback, Class<?> callbackType) {
        // Starts at the callback's runtime class, normally an anonymous subclass, because only a
        // declared subclass records its type argument in class metadata.
        Class<?> c = callback.getClass();
        // Walks up the superclass chain, checking both the generic superclass and the directly
        // listed generic interfaces at each level, so a match is found whether the callback type
        // is a class or an interface.
        while (c != null && c != Object.class) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == callbackType) {
                // For new BaseCallback<JsonBeanUserFans>(){}, the first level matches and this
                // returns JsonBeanUserFans; a type variable such as T in a generic subclass comes
                // back unresolved.
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == callbackType) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
            // A raw intermediate class has no recorded argument, so the search moves on to its
            // superclass.
            c = c.getSuperclass();
        }
        // When nothing matches, as with a raw subclass, parse receives Object.class as the target.
        return Object.class;
    }

    /** 应答正文按 type 解析，失败返回 null */
    private static Object parse(String body, Type type) {
        try {
            // Compared by identity before fastjson, so a callback typed with String receives the
            // body untouched even when it is not JSON; a null body then yields null and is
            // reported as a parse error.
            if (type == String.class) {
                return body;
            }
            // Malformed JSON or a type mismatch throws, and the catch turns that into null, the
            // same as a parse that returns null.
            return JSON.parseObject(body, type);
        } catch (Exception e) {
            return null;
        }
    }

    /** 一次请求的应答：HTTP 成功时给出正文，网络异常或 HTTP 出错时给出状态码、正文和异常 */
    private interface Reply {
        /**
         * Called for 2xx responses with the body as text.
         */
        void onSuccess(int statusCode, String body);

        /**
         * Called for both non-2xx statuses and transport errors, so an adapter cannot tell the two
         * apart by method alone.
         */
        void onFailure(int statusCode, String body, Throwable error);
    }

    /**
     * Bridges loopj's TextHttpResponseHandler to Reply and discards the response headers.
     */
    private static class ReplyHandler extends TextHttpResponseHandler {
        private final Reply reply;

        ReplyHandler(Reply reply) {
            this.reply = reply;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // The library calls this for 2xx responses.
            reply.onSuccess(statusCode, responseString);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // The status, body and throwable are passed on as received; each adapter decides what
            // to keep.
            reply.onFailure(statusCode, responseString, throwable);
        }
    }

    /**
     * Adapts BaseCallback: a successful body is parsed into the callback's declared type argument,
     * and every failure is reduced to a message string.
     */
    private static class BaseReply<T> implements Reply {
        private final BaseCallback<T> callback;

        BaseReply(BaseCallback<T> callback) {
            this.callback = callback;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(int statusCode, String body) {
            // The target type is looked up by reflection for each response and is not cached.
            Object result = parse(body, typeArgument(callback, BaseCallback.class));
            // A parse that failed and a body that parsed to null both end here, so the callback
            // never gets onSuccess(null).
            if (result == null) {
                callback.onFailure(PARSE_ERROR);
            } else {
                // The cast is unchecked, so the value is only as accurate as the type typeArgument
                // found.
                callback.onSuccess((T) result);
            }
        }

        @Override
        public void onFailure(int statusCode, String body, Throwable error) {
            // Status, body and throwable are all discarded, so a 404, a 500 and a lost connection
            // produce the same NETWORK_ERROR text.
            callback.onFailure(NETWORK_ERROR);
        }
    }

    /**
     * Follows the same parse-or-fail steps as BaseReply for RequestCallback, finding T through
     * that interface instead.
     */
    private static class RequestReply<T> implements Reply {
        private final RequestCallback<T> callback;

        RequestReply(RequestCallback<T> callback) {
            this.callback = callback;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(int statusCode, String body) {
            // T is looked up against RequestCallback, not BaseCallback.
            Object result = parse(body, typeArgument(callback, RequestCallback.class));
            if (result == null) {
                callback.onFailure(PARSE_ERROR);
            } else {
                callback.onSuccess((T) result);
            }
        }

        @Override
        public void onFailure(int statusCode, String body, Throwable error) {
            // As in BaseReply, every failure reaches the callback as the same NETWORK_ERROR text.
            callback.onFailure(NETWORK_ERROR);
        }
    }

    /**
     * 附近页：成功失败都回调；正文不能用时 body 为 success=false 的空结果，result 带出错提示
     */
    private static class NearReply<T> implements Reply {
        /**
         * Unlike the other adapters, this one always reports through the single onRequestDone
         * method.
         */
        private final IRequestCallback<T> callback;
        /**
         * Supplied by the caller, usually from a TypeReference, and used as is.
         */
        private final Type type;

        NearReply(IRequestCallback<T> callback, Type type) {
            this.callback = callback;
            this.type = type;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(int statusCode, String body) {
            // Uses the stored Type instead of reflecting on the callback.
            Object result = parse(body, type);
            if (result == null) {
                // A body that cannot be parsed is reported through the same path as a network
                // failure, but with PARSE_ERROR.
                done(statusCode, PARSE_ERROR);
            } else {
                // On success the Result carries the HTTP status and a null message.
                callback.onRequestDone(new HttpResponse<T>((T) result, new HttpResponse.Result(statusCode, null)));
            }
        }

        @Override
        public void onFailure(int statusCode, String body, Throwable error) {
            // The real HTTP status is kept in the Result, but the message is always NETWORK_ERROR.
            done(statusCode, NETWORK_ERROR);
        }

        @SuppressWarnings("unchecked")
        private void done(int statusCode, String message) {
            // A failure still hands over a fresh BeanResult rather than null. The unchecked cast
            // relies on every IRequestCallback in this class being typed with a BeanResult, which
            // each caller here is.
            callback.onRequestDone(new HttpResponse<T>((T) new BeanResult<Object>(),
                    new HttpResponse.Result(statusCode, message)));
        }
    }

    /**
     * status 为 1 时 onSuccess(解析成 beanClass 的应答)，否则 onFailed(应答的 message 或出错提示)
     */
    private static class ListenerReply implements Reply {
        /**
         * Adapts ApiResponseListener, where success depends on the body's status field as well as
         * on the HTTP status.
         */
        private final ApiResponseListener<ApiResponse> listener;
        private final Class<? extends JsonBeanBase> beanClass;

        ListenerReply(ApiResponseListener<ApiResponse> listener, Class<? extends JsonBeanBase> beanClass) {
            this.listener = listener;
            this.beanClass = beanClass;
        }

        @Override
        public void onSuccess(int statusCode, String body) {
            JSONObject json;
            JsonBeanBase bean;
            try {
                // The body is parsed twice, once as a generic JSONObject to read status and
                // message and once as beanClass for the listener, and both must succeed.
                json = JSON.parseObject(body);
                bean = JSON.parseObject(body, beanClass);
            } catch (Exception e) {
                json = null;
                bean = null;
            }
            // A JSON array, malformed text or an empty result from either parse ends here as
            // PARSE_ERROR.
            if (json == null || bean == null) {
                listener.onFailed(PARSE_ERROR);
            } else if (json.getIntValue("status") != 1) {
                // Passes the server's message, which is null when the body has none.
                listener.onFailed(json.getString("message"));
            } else {
                // Only a status of exactly 1 reaches onSuccess.
                listener.onSuccess(bean);
            }
        }

        @Override
        public void onFailure(int statusCode, String body, Throwable error) {
            // Transport and HTTP errors reach the listener as the single NETWORK_ERROR text.
            listener.onFailed(NETWORK_ERROR);
        }
    }

    private static class ImplementsReply implements Reply {
        private final APIHttpImplements callback;
        private final Class<?> beanClass;

        ImplementsReply(APIHttpImplements callback, Class<?> beanClass) {
            this.callback = callback;
            this.beanClass = beanClass;
        }

        @Override
        public void onSuccess(int statusCode, String body) {
            // beanClass is passed to parse as a Type, so String.class skips fastjson here just as
            // in the other adapters.
            Object result = parse(body, beanClass);
            if (result == null) {
                // The parse failure is wrapped in an IllegalStateException to fit the same
                // onFailure(Throwable, body) form as network errors, and the raw body goes along
                // with it.
                callback.onFailure(new IllegalStateException(PARSE_ERROR), body);
            } else {
                // The parsed object is delivered as an Object, so the callback must cast it to
                // beanClass itself.
                callback.onSuccess(result);
            }
        }

        @Override
        public void onFailure(int statusCode, String body, Throwable error) {
            // Forwards the library's throwable and body unchanged, where BaseReply and
            // RequestReply replace them with NETWORK_ERROR.
            callback.onFailure(error, body);
        }
    }
}
