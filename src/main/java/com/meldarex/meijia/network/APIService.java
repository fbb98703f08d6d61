/*
 * Declares the Retrofit service interface that the app uses to reach its backend, plus the WeChat
 * token and user-info endpoints. Retrofit builds the implementation at runtime from the
 * annotations, and each method maps to one HTTP request. Many methods take a HashMap bound with
 * @QueryMap, so every parameter travels in the URL query string, even for POST. A few methods use
 * @FormUrlEncoded fields, multipart parts, or a path or URL that the caller supplies. Methods
 * returning rx.Observable send nothing until subscribed, and methods returning Call run only on
 * execute or enqueue.
 */
package com.meldarex.meijia.network;

import com.meldarex.meijia.module.Bean.NBeanUserFile;

import com.meldarex.meijia.module.Bean.AccountMsg;
import com.meldarex.meijia.module.Bean.Base;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanConsultionPagerReturn;
import com.meldarex.meijia.module.Bean.BeanContract;
import com.meldarex.meijia.module.Bean.BeanDesign;
import com.meldarex.meijia.module.Bean.BeanGoodsPackage;
import com.meldarex.meijia.module.Bean.BeanMainVersion;
import com.meldarex.meijia.module.Bean.BeanMyWallet;
import com.meldarex.meijia.module.Bean.BeanNeightborCycle;
import com.meldarex.meijia.module.Bean.BeanOrder;
import com.meldarex.meijia.module.Bean.BeanPayInfo;
import com.meldarex.meijia.module.Bean.BeanPrice;
import com.meldarex.meijia.module.Bean.BeanSeries;
import com.meldarex.meijia.module.Bean.BeanSuggestion;
import com.meldarex.meijia.module.Bean.BranchBean;
import com.meldarex.meijia.module.Bean.ChatGroupOrderReturn;
import com.meldarex.meijia.module.Bean.CheckBlackUserReturn;
import com.meldarex.meijia.module.Bean.CommentTotalDetail;
import com.meldarex.meijia.module.Bean.DesignBean;
import com.meldarex.meijia.module.Bean.DesignCollectBean;
import com.meldarex.meijia.module.Bean.DesignerDetailsBean;
import com.meldarex.meijia.module.Bean.GoodDetailBean;
import com.meldarex.meijia.module.Bean.GroupUserReturn;
import com.meldarex.meijia.module.Bean.LoginOrRegisterReturn;
import com.meldarex.meijia.module.Bean.MessageCenterBean;
import com.meldarex.meijia.module.Bean.MsgBean;
import com.meldarex.meijia.module.Bean.MsgResult;
import com.meldarex.meijia.module.Bean.NBeanAppointmentList;
import com.meldarex.meijia.module.Bean.NBeanCaseDesign;
import com.meldarex.meijia.module.Bean.NBeanCoupons;
import com.meldarex.meijia.module.Bean.NBeanDecarationLive;
import com.meldarex.meijia.module.Bean.NBeanDesignCase;
import com.meldarex.meijia.module.Bean.NBeanDesignerInfo;
import com.meldarex.meijia.module.Bean.NBeanDesignerList;
import com.meldarex.meijia.module.Bean.NBeanExchangeCoupons;
import com.meldarex.meijia.module.Bean.NBeanGroupInfo;
import com.meldarex.meijia.module.Bean.NBeanHXRegister;
import com.meldarex.meijia.module.Bean.NBeanLiveShowData;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.Bean.NBeanQcodeCityInfo;
import com.meldarex.meijia.module.Bean.NBeanReservation;
import com.meldarex.meijia.module.Bean.NBeanRewardInfo;
import com.meldarex.meijia.module.Bean.NBeanRewardInstruction;
import com.meldarex.meijia.module.Bean.NBeanRewardResultInfo;
import com.meldarex.meijia.module.Bean.NStageStandardReturn;
import com.meldarex.meijia.module.Bean.NearbySiteBean;
import com.meldarex.meijia.module.Bean.NetWorkByListS;
import com.meldarex.meijia.module.Bean.NetWorkInfo;
import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.Bean.OrderAlbumReturn;
import com.meldarex.meijia.module.Bean.PartnerDetailReturn;
import com.meldarex.meijia.module.Bean.PayBeanResult;
import com.meldarex.meijia.module.Bean.PayInfoReturn;
import com.meldarex.meijia.module.Bean.PayRecordBean;
import com.meldarex.meijia.module.Bean.QCodeBean;
import com.meldarex.meijia.module.Bean.QcodeConfigBean;
import com.meldarex.meijia.module.Bean.RedDotResult;
import com.meldarex.meijia.module.Bean.RenovationOrderBean;
import com.meldarex.meijia.module.Bean.RewardDetailReturn;
import com.meldarex.meijia.module.Bean.SegmentBean;
import com.meldarex.meijia.module.Bean.ServicePersonnel;
import com.meldarex.meijia.module.Bean.ShareContentReturn;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.Bean.UserReadPointBean;
import com.meldarex.meijia.module.Bean.WXResout;
import com.meldarex.meijia.module.Bean.WXUserBean;
import com.meldarex.meijia.module.Bean.WalletActivityBean;
import com.meldarex.meijia.module.base.BaseBeanCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Each method's return type tells the caller what it gets back: a typed bean (often wrapped in
 * BaseBean), a bare result class, or a raw ResponseBody that the caller must parse and close.
 */
public interface APIService {

    /**
     * Only app_type goes into the form-encoded body. phone_type and button are appended to the
     * URL, so the request carries data in both places.
     */
    @FormUrlEncoded
    @POST("api/statistics/page-statistics")
    Observable<String> getStatisticsPageForNetWork(
            @Field("app_type") String app_type,
            @Query("phone_type") String phone_type,
            @Query("button") String button
    );

    /**
     * Uses the same body/query split as the page-statistics call above, but targets the
     * button-statistics endpoint and returns the response as a String.
     */
    @FormUrlEncoded
    @POST("api/statistics/button-statistics")
    Observable<String> getStatisticsButtonForNetWork(
            @Field("app_type") String app_type,
            @Query("phone_type") String phone_type,
            @Query("button") String button
    );

    /**
     * Every identity value is sent as a separate query parameter. The primitive int arguments
     * (city id, page, limit) can never be null, so they are always present; a call with page 1 and
     * limit 10 always adds page=1&limit=10.
     */
    @GET("api/q-code/q-code-list")
    Observable<BaseBean<QCodeBean>> getQCodeInfoForNetWork(
            @Query("user_token") String user_token,
            @Query("app_type") String app_type,
            @Query("phone_type") String phone_type,
            @Query("imei") String imei,
            @Query("app_version") String app_version,
            @Query("app_channel") String app_channel,
            @Query("statistics_city_id ") int statistics_city_id,
            @Query("page") int page,
            @Query("limit") int limit
    );


    /**
     * Hits the same endpoint as getQCodeInfoForNetWork but expects the data as a list. The caller
     * builds the query from the map instead of fixed arguments.
     */
    @GET("api/q-code/q-code-list")
    Observable<BaseBean<List<QCodeBean>>> getQCodeList(@QueryMap Map<String, String> user_token);

    @POST("api/q-code/q-code-city-list")
    Observable<BaseBean<List<NBeanQcodeCityInfo>>> getQcodeCityList(@QueryMap HashMap<String, String> map);

    /**
     * Sends an explicit JSON Accept header, unlike SeriesImgInforByGet, which hits the same
     * getinfo endpoint with the same return type and no header.
     */
    @Headers({"Accept:application/json"})
    @GET("api/package/getinfo")
    Observable<BaseBean<BeanSeries>> getToApp(@QueryMap HashMap<String, String> map);
    //------------------展示套餐--------------------
    @Headers("Accept:application/json")
    @POST("api/package/getlist")
    Observable<BaseBean<List<BeanSeries>>>getList(@QueryMap HashMap<String, String> map);//展示系列列表

    /**
     * Hits the same endpoint and response type as getToApp. The only difference is that this call
     * omits the Accept header.
     */
    @GET("api/package/getinfo")
    Observable<BaseBean<BeanSeries>>SeriesImgInforByGet(@QueryMap HashMap<String, String> map);//获取系列套餐详细信息（GET）
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL. It returns a Call, so it runs only through execute or enqueue.
     */
    @GET("/package/app-update")
    Call<BeanMainVersion> getVersion();

    //------------------商品套餐--------------------
    @Headers("Accept:application/json")
    @POST("api/package/get-price-list")
    Observable<BaseBean<List<BeanPrice>>> getorderlist(@QueryMap HashMap<String, String> params);

    //------------------新房装修类型-------------------
    @GET("api/captcha/package-price")
    Observable<BaseBean<String>> getPackagePrice();

    //获取我的钱包
    @GET("api/global/user-wallet")
    Observable<BaseBean<BeanMyWallet>> getUserWallet(@QueryMap HashMap<String, String> params);

    /**
     * POST with all parameters in the query string. The response is a list of WalletActivityBean
     * inside the BaseBean envelope.
     */
    @Headers("Accept:application/json")
    @POST("api/log/get_prize_new")
    Observable<BaseBean<List<WalletActivityBean>>> getWalletPrize(@QueryMap HashMap<String, String> params);

    //------------------新房装修流程-------------------
    @GET("api/global/getBranch")
    @Headers("Accept:application/json")
    Observable<BaseBean<List<BranchBean>>> getBranchByCityId(@QueryMap HashMap<String, String> params);

    /**
     * Returns the raw ResponseBody, so the caller decodes the reservation result itself and must
     * close the body.
     */
    @POST("api/global/postReserve")
    Observable<ResponseBody> postReserve(@QueryMap HashMap<String, String> params);

    /**
     * Raw ResponseBody result. Whatever the endpoint returns is left for the caller to parse.
     */
    @GET("api/mainpackage/serviceorpackage")
    Observable<ResponseBody> getServiceOrPackage(@QueryMap HashMap<String, String> params);

    //------------------取label详细信息----------------
    @GET("api/package/getlabel")
    Observable<BaseBean<GoodDetailBean>> getLabelInfor(@QueryMap HashMap<String, String> params);

    /**
     * The order fields travel as query parameters. The outcome is parsed into NetWorkResult
     * instead of a BaseBean.
     */
    @POST("api/order/create")
    Observable<NetWorkResult> postCreatOrder(@QueryMap HashMap<String, String> params);

    /**
     * Takes no parameters, so each call issues the same bare GET and hands back the raw body.
     */
    @GET("api/global/hot-city")
    Observable<ResponseBody> getHotCity();

    @GET("api/global/function-list")
    @Headers("Accept:application/json")
    Observable<ResponseBody> getFunctionList(@QueryMap HashMap<String, String> params);

    /**
     * Logout data from the map goes into the query string. The server reply is returned unparsed.
     */
    @POST("api/user/logout")
    Observable<ResponseBody> postUserLogout(@QueryMap HashMap<String, String> params);

    /**
     * Suggestion fields are sent as query parameters on a POST. The result is read as
     * NetWorkResult.
     */
    @POST("api/suggestion")
    Observable<NetWorkResult> postSuggestionSave(@QueryMap HashMap<String, String> params);

    /**
     * Has no per-call parameters. The response is decoded as a list of BeanSuggestion in the
     * BaseBean envelope.
     */
    @GET("api/suggestion/list")
    Observable<BaseBean<List<BeanSuggestion>>> getSuggestionList();

    /**
     * Complaint fields ride in the query string. The reply is returned as a raw ResponseBody.
     */
    @POST("api/complain/save")
    Observable<ResponseBody> postComplainSave(@QueryMap HashMap<String, String> params);

    /**
     * Returns the edited user wrapped in BaseBean. getUserInfoDataForNetWork and the third-party
     * login calls return a bare UserBean instead.
     */
    @Headers("Accept:application/json")
    @POST("api/user/edit")
    Observable<BaseBean<UserBean>> postUserEdit(@QueryMap HashMap<String, String> params);

    /**
     * Despite the get prefix this is a POST. It accepts any Map implementation and returns the
     * settings detail as a String inside BaseBean.
     */
    @POST("api/settings/detail")
    Observable<BaseBean<String>> getSettingsDetailForNetWork(@QueryMap Map<String, String> params);

    //------------------添加页面统计----------------
    @POST("api/statistics/page-statistics")
    Observable<ResponseBody> notifiyPagerView(@Query("page") String page);
    //------------------添加按钮统计----------------
    @POST("api/statistics/button-statistics")
    Observable<ResponseBody> notifiyButton(@QueryMap HashMap<String, String> params);


    //------------------我的美家页面信息---------------
    @GET("api/user/info")
    Observable<ResponseBody> getUserInfor(@QueryMap HashMap<String, String> params);

    /**
     * Adds the JSON Accept header and passes the raw body back to the caller.
     */
    @GET("api/user/MineContentNew")
    @Headers("Accept:application/json")
    Observable<ResponseBody> getMineContent(@QueryMap HashMap<String, String> params);

    //设计师关注
    @Headers("Accept:application/json")
    @POST("api/design/designCollect")
    Observable<BaseBean<DesignCollectBean>> postFollowDesigner(@QueryMap HashMap<String, String> params);

    /**
     * Activity display data is returned unparsed. The map supplies all query parameters.
     */
    @GET("api/global/activityShow")
    Observable<ResponseBody> getShowInfor(@QueryMap HashMap<String, String> params);

    /**
     * The result is decoded straight into ShareContentReturn, with no BaseBean wrapper.
     */
    @GET("api/share_content/get_content")
    Observable<ShareContentReturn> getShareContent(@QueryMap HashMap<String, String> params);

    /**
     * Uses the raw BaseBean type, so any payload the server returns is left untyped.
     */
    @POST("api/global/savePayInfo")
    Observable<BaseBean> postSaveInfor(@QueryMap HashMap<String, String> params);

    //------------------------------微信支付------------------------
    //获取微信access_token
    @GET("access_token")
    Call<WXResout> getAccessToken(@Query("appid") String appid,
                                  @Query("secret") String secret,
                                  @Query("code") String code,
                                  @Query("grant_type") String grant_type);

    //获取用户信息
    @GET("userinfo")
    Call<WXUserBean> getUserInfo(@Query("access_token") String access_token,
                                 @Query("openid") String openid);

    //------------------拆单相关--------------
    @GET("api/sup-order/segment-item-list")
    Observable<BaseBean<SegmentBean>> getSegmentItems(@QueryMap HashMap<String, String> map);

    /**
     * Shares the order stage list with no BaseBean envelope; NStageStandardReturn is the whole
     * response.
     */
    @GET("api/order/my_stage_standard_list")
    Observable<NStageStandardReturn> getSegmentData(@QueryMap HashMap<String, String> map);

    /**
     * Confirming a scheme returns the resulting BeanOrder inside BaseBean.
     */
    @POST("api/sup-order/sure_scheme")
    Observable<BaseBean<BeanOrder>> postSureScheme(@QueryMap HashMap<String, String> map);

    /**
     * Check result is left as a raw body for the caller to interpret.
     */
    @POST("api/sup-order/segment-item-check")
    Observable<ResponseBody> postCheckItemSegment(@QueryMap HashMap<String, String> map);

    //------------------商品套餐--------------------
    @GET("api/goods-package/list")
    Observable<BaseBean<List<BeanGoodsPackage>>> getGoodsPackageList(@Query("page") int page, @Query("limit") int limit);

    //------------------活动相关--------------------
    @FormUrlEncoded
    @POST("api/global/push-static")
    Observable<String> globalPushStatic(@Field("id") long id);

    @GET("api/user/get-read-point")
    Observable<UserReadPointBean> getUserReadPointInfoForNetWork(@Query("user_token") String user_token,
                                                                 @Query("app_type") String app_type,
                                                                 @Query("phone_type") String phone_type,
                                                                 @Query("imei") String imei,
                                                                 @Query("app_version") String app_version,
                                                                 @Query("app_channel") String app_channel,
                                                                 @Query("statistics_city_id ") Integer statistics_city_id);

    /**
     * Designer list parameters come from the map. The response is a list of NBeanDesignerList in
     * BaseBean.
     */
    @GET("api/order/designer-list")
    Observable<BaseBean<List<NBeanDesignerList>>> getDesignerList(@QueryMap HashMap<String, String> params);//设计师列表

    /**
     * Submitting a reward returns its result info as NBeanRewardResultInfo.
     */
    @POST("api/reward/save")
    Observable<BaseBean<NBeanRewardResultInfo>> postCommitReward(@QueryMap HashMap<String, String> map);//二手返现提交
    /**
     * Uses the same design/list endpoint as getMainListInfo and login, but decodes into
     * NBeanDesignCase items, with the query built from the map.
     */
    @GET("api/design/list")
    Observable<BaseBean<List<NBeanDesignCase>>> getDesignList(@QueryMap HashMap<String, String> map);

    /**
     * Sends the JSON Accept header and expects a list of instruction entries.
     */
    @GET("api/reward/help")
    @Headers("Accept:application/json")
    Observable<BaseBean<List<NBeanRewardInstruction>>> getRewardHelp(@QueryMap HashMap<String, String> map);


    //获取优惠券列表
    @GET("api/activity-coupon/get_new_coupon_list")
    Observable<BaseBean<List<NBeanCoupons>>> getSegCouponList(@QueryMap HashMap<String, String> map);

    /**
     * Unlike getSegCouponList, which returns a list, this decodes a single NBeanCoupons object.
     */
    @GET("api/activity-coupon/get-segment-coupon")
    @Headers("Accept:application/json")
    Observable<BaseBean<NBeanCoupons>> getSegmentCoupon(@QueryMap HashMap<String, String> map);


    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String fileUrl);//下载文件

    //------------------返现首页信息展示接口---------------
    @GET("api/reward/item")
    Observable<BaseBean<NBeanRewardInfo>> getRewardsInfor(@QueryMap HashMap<String, String> map);

    //------------------返现提交之后余额的查询---------------
    @GET("api/reward/balance")
    Observable<NetWorkInfo> getBalanceById(@Query("order_id") String user_token);

    //------------------返现之后进入进度详情---------------
    @GET("api/reward/detail")
    Observable<RewardDetailReturn> getRewardDetailsById(@QueryMap HashMap<String, String> map);

    //获取二手答疑
    @GET("api/partner/question-list")
    Observable<NetWorkByListS> getQuestionList();

    //保存推送唯一码
    @POST("api/user/jpush-device-register")
    Observable<NetWorkResult> postJPushUserDeviceSign(@QueryMap HashMap<String, String> map);

    //------------------------------------------------- 拆单 =================================================
    @GET("api/sup-order/order-detail-list")
    @Headers("Accept:application/json")
    Observable<BaseBean<NBeanOrderDetails>> getOrderDetail(@QueryMap HashMap<String, String> params);


    /**
     * Only type goes in the form body; openid and unionid go in the URL. postUserOtherLoginAuth
     * reaches the same endpoint with every value in the query string and a different result type.
     */
    @POST("api/user/other-login-auth")
    @FormUrlEncoded
    Observable<UserBean> getOtherLoginAuthForNetWork(@Field("type") String third_type,
                                                     @Query("openid") String third_openid,
                                                     @Query("unionid") String third_unionid
    );

    /**
     * mobile is the single form field; the SMS code and third-party profile values are query
     * parameters. Any argument passed as null is left out of the request.
     */
    @FormUrlEncoded
    @POST("api/user/other-login")
    Observable<UserBean> getOtherLoginForNetWork(@Field("mobile") String mobile,
                                                 @Query("smsvcode") String mobile_code,
                                                 @Query("type") String third_type,
                                                 @Query("avatar") String third_headimgurl,
                                                 @Query("name") String third_nickname,
                                                 @Query("openid") String third_openid,
                                                 @Query("unionid") String third_unionid);

    /**
     * Reads the payment record endpoint into RenovationOrderBean, with the JSON Accept header set.
     */
    @GET("api/pay/record")
    @Headers("Accept:application/json")
    Observable<BaseBean<RenovationOrderBean>> getOrderMsg(@QueryMap HashMap<String, String> map);

    /**
     * Saving share cash is issued as a GET. The map entries become query parameters and the reply
     * stays raw.
     */
    @GET("api/global/save-share-cash")
    @Headers("Accept:application/json")
    Observable<ResponseBody> saveShareCash(@QueryMap HashMap<String, String> params);

    /**
     * Fetches share cash data and leaves the body for the caller to parse.
     */
    @GET("api/global/share-cash")
    @Headers("Accept:application/json")
    Observable<ResponseBody> getShareCash(@QueryMap HashMap<String, String> params);

    /**
     * Shares message-list with getMessageCenterData, but decodes the payload as a single MsgBean
     * instead of a list.
     */
    @GET("api/message/message-list")
    @Headers("Accept:application/json")
    Observable<BaseBean<MsgBean>> getMessageList(@QueryMap HashMap<String, String> params);

    //--------------表单支付--------------
    @Headers("Accept:application/json")
    @POST("api/mainpackage/reserve_linbao")
    Observable<BaseBean<NBeanReservation>> postLINBAOPacReservation(@QueryMap HashMap<String, String> params);

    /**
     * Returns the same NBeanReservation type as the other reservation posts, but without the
     * explicit Accept header.
     */
    @POST("api/mainpackage/reserve_ten_series")
    Observable<BaseBean<NBeanReservation>> postTenPacReservation(@QueryMap HashMap<String, String> params);

    /**
     * Generic reservation endpoint. Its parameters and result shape match the series-specific
     * reservation calls.
     */
    @POST("api/mainpackage/reservation")
    Observable<BaseBean<NBeanReservation>> postReservation(@QueryMap HashMap<String, String> params);

    /**
     * Reservation application result is decoded into NetWorkResult.
     */
    @POST("api/order/reservation-application")
    Observable<NetWorkResult> postReservationApplication(@QueryMap HashMap<String, String> map);

    /**
     * Despite the get prefix this posts a reservation. The server's answer is a String inside
     * BaseBean.
     */
    @Headers("Accept:application/json")
    @POST("api/reserve/save")
    Observable<BaseBean<String>> getExperienceOrder(@QueryMap HashMap<String, String> params);

    /**
     * Same endpoint as getMessageList. Here the data is decoded as a list of MessageCenterBean.
     */
    @GET("api/message/message-list")
    @Headers("Accept:application/json")
    Observable<BaseBean<List<MessageCenterBean>>> getMessageCenterData(@QueryMap HashMap<String, String> params);

    /**
     * Accepts any Map and returns a bare UserBean, not wrapped in BaseBean.
     */
    @GET("api/user/auth")
    Observable<UserBean> getUserInfoDataForNetWork(@QueryMap Map<String, String> params);

    //活动激活码
    @POST("api/activity-coupon/activation-code")
    Observable<BaseBean<NBeanExchangeCoupons>> postTestCode(@QueryMap HashMap<String, String> map);

    /**
     * Has no parameters. Retrofit still sends a POST, with an empty body.
     */
    @POST("api/activity-coupon/get-newuser-coupon")
    Observable<NetWorkResult> getNewUserByCoupon();

    /**
     * Live show list for the given query. The items are decoded as NBeanDecarationLive.
     */
    @GET("api/live-shows/new-list")
    Observable<BaseBean<List<NBeanDecarationLive>>> getliveShows(@QueryMap HashMap<String, String> params);

    //（获取直播列表）
    @Headers("Accept:application/json")
    @GET("api/live-shows/live-show-list")
    Observable<BaseBean<List<NBeanLiveShowData>>> getlivenNewShows(@QueryMap HashMap<String, String> params);

    //    （直播点赞）
    @POST("api/live-shows/save-live-praise")
    Observable<ResponseBody> postParise(@QueryMap HashMap<String, String> params);


    //（直播评论）
    @POST("api/live-shows/save-live-comment")
    Observable<ResponseBody> postComment(@QueryMap HashMap<String, String> params);

    //充值记录
    @GET("api/pay/list")
    @Headers("Accept:application/json")
    Observable<BaseBean<List<PayRecordBean>>> getPayRecord(@QueryMap HashMap<String, String> params);


    /**
     * Location entries are decoded into NearbySiteBean items.
     */
    @GET("api/live-shows/locations")
    Observable<BaseBean<List<NearbySiteBean>>> getNearbySiteData(@QueryMap HashMap<String, String> params);

    //合同小票
    @GET("api/contracts/list")
    Observable<BaseBean<List<BeanContract>>> getContractsList(@QueryMap HashMap<String, String> params);

    /**
     * The seal request is sent with query parameters. The reply is returned raw.
     */
    @POST("api/contracts/seal")
    Observable<ResponseBody> postValidateSeal(@QueryMap HashMap<String, String> params);

    /**
     * User verification data goes in the query string. The caller parses the raw reply.
     */
    @POST("api/contracts/verify_user")
    Observable<ResponseBody> postValidateUserInfor(@QueryMap HashMap<String, String> params);

    //客服评价
    @GET("api/sup-order/order-comment-service")
    @Headers("Accept:application/json")
    Observable<BaseBean<List<ServicePersonnel>>> getServicePersonnel(@QueryMap HashMap<String, String> params);

    /**
     * Overloads the map-based postJPushUserDeviceSign on the same endpoint. Here token is the form
     * field, the other values are query parameters, and the reply is a String.
     */
    @FormUrlEncoded
    @POST("api/user/jpush-device-register")
    Observable<String> postJPushUserDeviceSign(@Field("token") String token,
                                               @Query("type") Integer type,
                                               @Query("app_version") String app_version,
                                               @Query("clean") String clean
    );

    //------------------JPush接口----------------
    @POST("api/user/jpush-device-delete")
    Observable<ResponseBody> postJPushUserDeviceOut(@QueryMap HashMap<String, String> params);

    /**
     * Badge count comes back as MsgResult inside BaseBean.
     */
    @POST("api/user/getBadgeNumber")
    Observable<BaseBean<MsgResult>> postMsgRecord(@QueryMap HashMap<String, String> params);

    @POST("{url}")
    Observable<ResponseBody> executePost(@Path("url") String url, @QueryMap Map<String, String> maps);

    /**
     * A GET counterpart of executePost: the same caller-supplied path and query map, returning the
     * raw body.
     */
    @GET("{url}")
    Observable<ResponseBody> executeGet(@Path("url") String url, @QueryMap Map<String, String> maps);

    /**
     * Declares exactly the same request shape as executeGet under its own method name.
     */
    @GET("{url}")
    Observable<ResponseBody> executeGetSplashAd(@Path("url") String url, @QueryMap Map<String, String> maps);

    /**
     * Accepts any Map and returns the configuration as QcodeConfigBean.
     */
    @GET("api/q-code/q-code-configure")
    Observable<BaseBean<QcodeConfigBean>> getQCodeConfigForNetWork(@QueryMap Map<String, String> params);

    //二维码订单支付宝支付
    @GET("api/pay/alipay/global-pay-info")
    Observable<BaseBean<BeanPayInfo>> getGlobalPayInforByAlipay(@QueryMap HashMap<String, String> map);

    //------------------订单支付----------------
    //支付宝提交
    @GET("api/pay/alipay/pay-info")
    Observable<ResponseBody> getPayInfoByAlipay(@QueryMap HashMap<String, String> map);

    //二维码订单微信支付
    @GET("api/pay/weixin/global-pay-info")
    Observable<BaseBean<BeanPayInfo>> getGlobalPayInforByWeiXin(@QueryMap HashMap<String, String> map);

    //------------------订单支付----------------
    //微信支付提交
    @GET("api/pay/weixin/pay-info")
    Observable<BaseBean<PayBeanResult>> getPayInfoByWeiXin(@QueryMap HashMap<String, String> map);

    /**
     * Returns the owner cases as a raw body. getDesignGetMYOwnwerCase decodes the same endpoint
     * directly.
     */
    @POST("api/design/getOwnerCase")
    Observable<ResponseBody> getDesignGetOwnwerCase(@QueryMap HashMap<String, String> map);

    /**
     * Expects the response to be a top-level JSON array of BeanDesign, with no envelope object.
     */
    @POST("api/design/getOwnerCase")
    Observable<ArrayList<BeanDesign>> getDesignGetMYOwnwerCase(@QueryMap HashMap<String, String> map);

    /**
     * Takes no parameters and returns a Call, so it runs only through execute or enqueue.
     */
    @GET("api/design/list")
    Call<Base<DesignBean>> getMainListInfo();

    /**
     * Same design/list endpoint; for example, login(10, 1) requests limit=10&page=1. It returns an
     * Observable of Base.
     */
    @GET("api/design/list")
    Observable<Base<DesignBean>> login(@Query("limit") int limit, @Query("page") int page);

    //获取预约列表
    @GET("api/design/user-order")
    Observable<BaseBean<NBeanAppointmentList>> getDesignUserOrder(@QueryMap HashMap<String, String> map);

    //设计师品牌详情(获取案例详细)
    @GET("api/design/detail")
    Observable<BaseBean<NBeanCaseDesign>> getDesignDetail(@QueryMap HashMap<String, String> params);

    /**
     * Address search results are returned as a raw body.
     */
    @GET("api/design/search-address")
    Observable<ResponseBody> getDesignSearchAddress(@QueryMap HashMap<String, String> map);

    /**
     * Hot addresses come back unparsed.
     */
    @GET("api/design/hot-address")
    Observable<ResponseBody> getDesignHotAddress(@QueryMap HashMap<String, String> map);

    /**
     * Search results share the NBeanDesignCase item type with getDesignList.
     */
    @GET("api/design/search")
    Observable<BaseBean<List<NBeanDesignCase>>> getDesignSearch(@QueryMap HashMap<String, String> map);


    //设计师详情获取个人写真
    @Headers("Accept:application/json")
    @GET("api/design/designDetail")
    Observable<BaseBean<DesignerDetailsBean>> getDesignerDetailsInfo(@QueryMap HashMap<String, String> params);

    /**
     * Group info list for the user, in the BaseBean envelope.
     */
    @GET("api/chat/user-group")
    Observable<BaseBean<List<NBeanGroupInfo>>> getChatUserGroup(@QueryMap HashMap<String, String> map);

    /**
     * The transfer account information is decoded as AccountMsg.
     */
    @Headers({"Accept:application/json"})
    @GET("api/pay/transfer")
    Observable<BaseBean<AccountMsg>> getAccountMsg(@QueryMap HashMap<String, String> map);

    /**
     * The quotes in the part name make Retrofit write name="image"; filename="image.jpg" into the
     * part's Content-Disposition header, so the server sees a file named image.jpg.
     */
    @Multipart
    @POST("{url}")
    Observable<ResponseBody> upLoadFile(@Path("url") String url, @Part("image\"; filename=\"image.jpg") RequestBody imgs);

    /**
     * Each call adds the header map entries as request headers. Every entry in maps2 becomes a
     * part named by its key, and description is sent as the filename part.
     */
    @Multipart
    @POST("{url}")
    Call<ResponseBody> uploadFiles(@Path("url") String fileUrl, @HeaderMap Map<String, String> maps,
                                   @Part("filename") String description,
                                   @PartMap() Map<String, RequestBody> maps2);

    /**
     * Segment comment fields go in the query string. The result is NetWorkResult.
     */
    @POST("api/sup-order/segment-comment")
    Observable<NetWorkResult> postSegmentComment(@QueryMap HashMap<String, String> map);

    /**
     * Marks a segment complete using the query parameters.
     */
    @POST("api/sup-order/segment-complete")
    Observable<NetWorkResult> postSegmentComplete(@QueryMap HashMap<String, String> map);

    /**
     * Takes no parameters and posts an empty body.
     */
    @POST("api/activity-coupon/is-newuser-coupon")
    Observable<NetWorkResult> postShareCoupons();

    /**
     * Order comment data is sent as query parameters.
     */
    @POST("api/sup-order/order-comment")
    Observable<NetWorkResult> postOrderComment(@QueryMap HashMap<String, String> map);

    /**
     * Order edit fields are passed as query parameters on a POST.
     */
    @POST("api/sup-order/edit")
    Observable<NetWorkResult> postOrderEdit(@QueryMap HashMap<String, String> map);

    /**
     * The evaluation detail reply is handed back raw.
     */
    @POST("api/sup-order/order-comment-detail")
    Observable<ResponseBody> postOrderEvaluation(@QueryMap HashMap<String, String> map);

    /**
     * Takes no parameters. The designer info comes back as NBeanDesignerInfo.
     */
    @POST("api/settings/designer-info")
    Observable<BaseBean<NBeanDesignerInfo>> posyDesignerInfo();

    /**
     * Favorite toggle data goes in the query string.
     */
    @POST("api/design/dealWithFavorite")
    Observable<NetWorkResult> postCollectionDesign(@QueryMap HashMap<String, String> map);

    /**
     * The path has no api prefix and resolves against the base URL of the Retrofit instance that
     * creates this service.
     */
    @POST("file-hash")
    Observable<BaseBean<NBeanUserFile>> postFileHash(@QueryMap HashMap<String, String> maps);

    @Multipart
    @POST("file")
    Observable<BaseBean<NBeanUserFile>> postFile(@Part() MultipartBody.Part file, @QueryMap HashMap<String, String> maps);

    /**
     * Resolves against the creating instance's base URL. The reply is read as RedDotResult.
     */
    @Headers({"Accept:application/json"})
    @POST("yezhu")
    Observable<RedDotResult> postRedDot(@QueryMap HashMap<String, String> map);

    /**
     * Returns PayInfoReturn, the same type the WeChat variants use.
     */
    @GET("api/q-code/q-code-alipay")
    Observable<PayInfoReturn> getPayAlipayQcode(@QueryMap HashMap<String, String> map);

    /**
     * WeChat counterpart of getPayAlipayQcode, with the same query map and result type.
     */
    @GET("api/q-code/q-code-wechatpay")
    Observable<PayInfoReturn> getPayWeixinQcode(@QueryMap HashMap<String, String> map);

    /**
     * Coupon claim reply is left as a raw body.
     */
    @POST("api/global/get-counpon")
    Observable<ResponseBody> postCounpon(@QueryMap HashMap<String, String> map);

    //------------------二手列表推广----------------
    @GET("api/partner/list")
    Observable<BeanConsultionPagerReturn> getPartnerList(@Query("page") int page, @Query("limit") int limit);

    /**
     * partner_id is a primitive long, so it is always sent.
     */
    @GET("api/partner/detail")
    Observable<PartnerDetailReturn> getDetailByPartnerId(@Query("partner_id") long partner);

    /**
     * Evaluation fields are posted as query parameters.
     */
    @POST("api/partner/evaluation")
    Observable<NetWorkResult> postCommitEvaluation(@QueryMap HashMap<String, String> map);

    /**
     * Blacklist check result decodes into CheckBlackUserReturn.
     */
    @GET("api/partner/check-black-user")
    Observable<CheckBlackUserReturn> getCheckIsBlack(@QueryMap HashMap<String, String> map);

    /**
     * Order data is returned unparsed.
     */
    @GET("api/order/my_order")
    Observable<ResponseBody> getOrderInfo(@QueryMap HashMap<String, String> map);

    /**
     * Issued as a GET. The reply is NetWorkInfo, the type also used by getBalanceById and
     * postCheckOnline.
     */
    @GET("api/partner/set-black-user")
    Observable<NetWorkInfo> getBlackList(@QueryMap HashMap<String, String> map);

    /**
     * Same endpoint as getOtherLoginAuthForNetWork, but every value is in the query map and the
     * result is LoginOrRegisterReturn.
     */
    @POST("api/user/other-login-auth")
    Observable<LoginOrRegisterReturn> postUserOtherLoginAuth(@QueryMap HashMap<String, String> params);

    /**
     * Both identifiers travel as query parameters. A null argument is dropped from the URL.
     */
    @GET("api/partner/update-reply-time")
    Observable<NetWorkResult> getUpdateReplyTime(@Query("user_token") String user_token,
                                                 @Query("reply_member_id") String replyMemberId);

    //------------------账号登陆----------------
    @POST("api/user/login")
    Observable<LoginOrRegisterReturn> postUserLoginUsePassword(@QueryMap HashMap<String, String> params);

    //------------------账号注册----------------
    @POST("api/user/other-login")
    Observable<LoginOrRegisterReturn> postUserOtherLogin(@QueryMap HashMap<String, String> params);

    //------------------拆单信息----------------
    @GET("api/sup-order/order-comment-detail-new")
    @Headers("Accept:application/json")
    Observable<BaseBean<CommentTotalDetail>> getCommentDetailNew(@QueryMap HashMap<String, String> params);

    /**
     * Raw BaseBean result, so the submission's payload stays untyped.
     */
    @Headers("Accept:application/json")
    @POST("api/sup-order/order-comment-new")
    Observable<BaseBean> sumbitEvaluate(@QueryMap HashMap<String, String> params);

    /**
     * Sends the JSON Accept header and decodes into PayInfoReturn.
     */
    @Headers({"Accept:application/json"})
    @POST("api/pay/weichat-payinfo")
    Observable<PayInfoReturn> postPayMoneyWeixin(@QueryMap HashMap<String, String> params);


    /**
     * mobile is the only parameter and goes in the query string. The POST body is empty.
     */
    @POST("captcha/7b8eb5592aac53a5")
    Observable<String> getRSAMobileCodeForNetWork(@Query("mobile") String mobile);


    /**
     * mobile is the form field and picvcode the query parameter.
     */
    @FormUrlEncoded
    @POST("captcha/voice-sms")
    Observable<String> getVoiceSMSForNetWork(@Field("mobile") String mobile, @Query("picvcode") String vcode);

    /**
     * Same push-static endpoint as globalPushStatic, which sends id as a form field. This one puts
     * the map in the query string.
     */
    @POST("api/global/push-static")
    Observable<ResponseBody> postPushStatic(@QueryMap HashMap<String, String> map);

    /**
     * Shares the yezhu path with postRedDot but decodes the reply as BaseBeanCode.
     */
    @Headers({"Accept:application/json"})
    @POST("yezhu")
    Observable<BaseBeanCode> postDeleteRedDot(@QueryMap HashMap<String, String> map);

    /**
     * 获取聊天配置信息
     */
    @GET("api/chat/configure")
    Observable<ResponseBody> getChatConfigure(@QueryMap HashMap<String, String> map);

    /**
     * 获取群成员
     */

    @GET("api/chat/group-user")
    Observable<GroupUserReturn> getGroupUserById(@Query("group_id") String user_token);

    /**
     * 获取群关联订单
     */

    @GET("api/chat/group-order")
    Observable<ChatGroupOrderReturn> getGroupOrderById(@Query("group_id") String user_token);

    /**
     * 查询环信用户在线状态
     */

    @POST("api/global/user-hx-status")
    Observable<NetWorkInfo> postCheckOnline(@Query("hx_id") String user_token);

    /**
     * Registration result is returned as NBeanHXRegister in BaseBean.
     */
    @POST("api/user/hx-register")
    Observable<BaseBean<NBeanHXRegister>> postUserHxChat(@QueryMap HashMap<String, String> map);

    /**
     * Login time update data goes in the query string.
     */
    @POST("api/user/last-login-time")
    Observable<NetWorkResult> postUpdateLoginTime(@QueryMap HashMap<String, String> map);

    /**
     * Device sign data is posted as query parameters. The reply stays raw.
     */
    @POST("api/user/device-sign")
    Observable<ResponseBody> postUserDeviceSign(@QueryMap HashMap<String, String> params);

    //-----------------------邻里圈相关-------------------------
    @Headers({"Accept:application/json"})
    @GET("api/neighborhood-circle/list")
    Observable<BaseBean<List<BeanNeightborCycle>>> getNeighborhoodCircle(@QueryMap HashMap<String, String> map);

    //------------------订单相册--------------------
    @GET("api/order/album")
    Observable<OrderAlbumReturn> getAlbumData(@QueryMap HashMap<String, String> params);

}
