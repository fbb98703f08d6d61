/*
 * Turns a caller's arguments into a Retrofit call and starts it, with one static method per
 * backend endpoint. Most methods ask Network for a service bound to a base URL and call one
 * interface method on it. That service is the plain one, the WithHeader one, the cookie one built
 * from a Context, or the Xml one. The request then runs on RxJava's IO scheduler, and results
 * reach the caller's subscriber on the Android main thread. The two generic helpers at the top go
 * through RetrofitClient instead. The class keeps no fields and returns nothing, so the subscriber
 * passed in is how results, errors and cancellation are handled.
 */
package com.meldarex.meijia.network;

import com.meldarex.meijia.module.Bean.NBeanUserFile;

import android.content.Context;

import com.meldarex.meijia.module.Bean.AccountMsg;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanConsultionPagerReturn;
import com.meldarex.meijia.module.Bean.BeanContract;
import com.meldarex.meijia.module.Bean.BeanGoodsPackage;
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
import com.meldarex.meijia.module.Bean.WalletActivityBean;
import com.meldarex.meijia.module.base.BaseBeanCode;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.QueryMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every member is static and there are no fields, so no instance is needed and the helpers have no
 * call-order dependency on one another; each call builds and starts its own request.
 */
public class NetWorkRequest {

    //普通get请求
    public static void executeGetResponseBody(String url, Map<String, String> params, BaseSubscriber<ResponseBody> subscriber) {
        // Passes null as the header map, so callers with no custom headers can skip building one;
        // the request itself is made by the four-argument overload.
        executeGetResponseBody(url, params, null, subscriber);
    }

    /**
     * Builds an APIService through RetrofitClient.createService on every call rather than through
     * Network. No scheduler is set here: the executeGet observable is handed unsubscribed to
     * RetrofitClient.execute, so starting the request and any thread switching happen there.
     */
    public static void executeGetResponseBody(String url, Map<String, String> params, Map<String, String> header, BaseSubscriber<ResponseBody> subscriber) {
        // A fresh service object is requested each time; whether RetrofitClient reuses an
        // underlying client is decided inside createService.
        APIService api = RetrofitClient.createService(APIService.class);
        // For example, executeGetResponseBody(url, params, sub) arrives here with header null and
        // ends as execute(api.executeGet(url, params), sub); the subscriber gets the raw
        // ResponseBody and parses it itself.
        RetrofitClient.execute(api.executeGet(url, params), subscriber);

    }

    //普通post请求

    public static void executePostResponseBody(String url, Map<String, String> params, BaseSubscriber<ResponseBody> subscriber) {
        // POST counterpart of the GET helper: passes null headers to the four-argument form.
        executePostResponseBody(url, params, null, subscriber);
    }

    /**
     * Same path as the GET helper, but uses executePost. How params are encoded, whether as form
     * fields or query, is fixed by the APIService declaration, not here.
     */
    public static void executePostResponseBody(String url, Map<String, String> params, Map<String, String> header, BaseSubscriber<ResponseBody> subscriber) {
        APIService api = RetrofitClient.createService(APIService.class);
        // As with GET, subscribing is left to RetrofitClient.execute, so this method returns
        // before any network work starts.
        RetrofitClient.execute(api.executePost(url, params), subscriber);
    }

    //当不需要集成baseBean时
    public static void postJPushUserDeviceSign(String userToken, Integer type, String appVersion, String clean, BaseSubscriber<String> subscriber) {
        // Uses a literal base URL and delivers the reply as a String. subscribeOn(Schedulers.io())
        // makes the HTTP call on RxJava's IO pool, and observeOn(mainThread) moves onNext, onError
        // and onCompleted to the Android main thread. Without observeOn, the callbacks would run
        // on an IO thread, where touching views throws. Nothing is sent until subscribe, so
        // calling the method twice sends two requests.
        Network.getApiService("http://api.example")
                .postJPushUserDeviceSign(userToken, type, appVersion, clean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends the id as a long to the same literal base URL with the same IO-then-main-thread
     * hand-off; the reply comes back as a plain String.
     */
    public static void globalPushStatic(long id, BaseSubscriber<String> subscriber) {
        Network.getApiService("http://api.example")
                .globalPushStatic(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    //通过网络请求用户登录数据
    public static void getUserInfoDataForNetWork(HashMap<String, String> params, Subscriber<UserBean> subscribe) {
        // Goes through getApiServiceWithHeader rather than getApiService. The params map is passed
        // as given, and the result is a bare UserBean with no BaseBean wrapper around it.
        Network.getApiServiceWithHeader("http://api.example")
                .getUserInfoDataForNetWork(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    //网络请求，获取用户未读的消息
    public static void getUserReadPointInfoForNetWork(String userToken, String appType, String phoneType, String imei, String appVersion, String appChannel, Integer cityId, Subscriber<UserReadPointBean> subscribe) {
        // Seven device and app fields go as separate positional arguments, several of them
        // Strings, so two swapped arguments still compile. cityId is an Integer, so the signature
        // accepts null.
        Network.getApiServiceWithHeader("http://api.example")
                .getUserReadPointInfoForNetWork(userToken, appType, phoneType, imei, appVersion, appChannel, cityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    //获取二维码列表数据
    public static void getQCodeInfoForNetWork(String userToken, String appType, String phoneType, String imei, String appVersion, String appChannel, int cityId, int iPage, int limit, Subscriber<BaseBean<QCodeBean>> subscribe) {
        // Paged call: iPage and limit are forwarded with no bounds check, so zero or negative
        // values reach the server as given. The items come wrapped in BaseBean<QCodeBean>.
        Network.getApiServiceWithHeader("http://api.example")
                .getQCodeInfoForNetWork(userToken, appType, phoneType, imei, appVersion, appChannel, cityId, iPage, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    public static void getStatisticsButtonForNetWork(String appType, String phoneType, String buttonType, Subscriber<String> subscribe) {
        // Takes the same three strings as getStatisticsPageForNetWork below but uses the
        // WithHeader service, while that one uses the plain service; changing either changes which
        // client variant sends it.
        Network.getApiServiceWithHeader("http://api.example")
                .getStatisticsButtonForNetWork(appType, phoneType, buttonType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    public static void getStatisticsPageForNetWork(String appType, String phoneType, String buttonType, Subscriber<String> subscribe) {
        // Plain getApiService variant with the literal base URL. The third argument sits in the
        // same position as in the button call above and is forwarded unchanged.
        Network.getApiService("http://api.example")
                .getStatisticsPageForNetWork(appType, phoneType, buttonType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    public static void getOtherLoginAuthForNetWork(String type, String openId, String unionid, Subscriber<UserBean> subscribe) {
        // Sends type, openId and unionid in that order and delivers a bare UserBean, the same
        // reply type as getUserInfoDataForNetWork.
        Network.getApiServiceWithHeader("http://api.example")
                .getOtherLoginAuthForNetWork(type, openId, unionid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    public static void getOtherLoginForNetWork(String mobile, String smsvcode, String type, String avastar, String name, String openid, String unionid, BaseSubscriber<UserBean> baseSubscriber) {
        // Seven String arguments are passed positionally, so the call site must match the service
        // method's order exactly; a swap compiles and silently sends the wrong fields.
        Network.getApiServiceWithHeader("http://api.example")
                .getOtherLoginForNetWork(mobile, smsvcode, type, avastar, name, openid, unionid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseSubscriber);
    }

    // 空实现，不发起请求
    public static void getRSAMobileCodeForNetWork(Context mContext, Map<String, String> params, Map<String, String> headers, BaseSubscriber<byte[]> subscriber) {
    }

    public static void getVoiceSMSForNetWork(Context mContext, String mobile, String picCode, BaseSubscriber<String> subscriber) {
        // The only method here that passes a Context on. getCookieApiService receives it together
        // with the URL, and the mobile and picCode reply arrives as a String.
        Network.getCookieApiService("http://api.example", mContext)
                .getVoiceSMSForNetWork(mobile, picCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void postSettingsDetailInfo(Map<String, String> params, BaseSubscriber<BaseBean<String>> subscriber) {
        // From this point most calls use Api.BASE_MJBANG_URL instead of the literal URL. The
        // public name postSettingsDetailInfo calls the service's getSettingsDetailForNetWork, and
        // the reply is BaseBean<String>.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getSettingsDetailForNetWork(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void postQCodeConfigureInfo(Map<String, String> params, BaseSubscriber<BaseBean<QcodeConfigBean>> subscriber) {
        // Calls getQCodeConfigForNetWork with the map and delivers the parsed QcodeConfigBean
        // inside BaseBean.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getQCodeConfigForNetWork(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    public static void getMineContent(HashMap<String, String> params, BaseSubscriber<ResponseBody> subscriber) {
        // The reply is a raw ResponseBody, so the subscriber parses it itself. An OkHttp body
        // holds its connection until read or closed, and string() does both.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getMineContent(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void postMsgRecord(HashMap<String, String> params, BaseSubscriber<BaseBean<MsgResult>> subscriber) {
        // Forwards the HashMap to postMsgRecord and delivers BaseBean<MsgResult>; a failed request
        // reaches the subscriber's onError on the main thread.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postMsgRecord(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void statisticsPagerView(String page, BaseSubscriber<ResponseBody> subscriber) {
        // The public name statisticsPagerView calls notifiyPagerView with just the page string;
        // the raw ResponseBody is left to the subscriber.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .notifiyPagerView(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void statisticsButton(HashMap<String, String> params, BaseSubscriber<ResponseBody> subscriber) {
        // Calls notifiyButton. Unlike getStatisticsButtonForNetWork, the fields travel in one map,
        // and the base URL is BASE_MJBANG_URL rather than the literal one.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .notifiyButton(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void postUserOtherLoginAuth(HashMap<String, String> params, BaseSubscriber<LoginOrRegisterReturn> subscriber) {
        // Delivers LoginOrRegisterReturn unwrapped, the same type as the password and other-login
        // calls below, so one subscriber class can serve all three.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postUserOtherLoginAuth(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void jpushUserDeviceSign(HashMap<String, String> params, BaseSubscriber<NetWorkResult> subscriber) {
        // Map-based counterpart of postJPushUserDeviceSign: the service method has the same name
        // but takes a map. This version targets BASE_MJBANG_URL and yields NetWorkResult, not a
        // String.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postJPushUserDeviceSign(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void postUserLoginUsePassword(HashMap<String, String> params, BaseSubscriber<LoginOrRegisterReturn> subscriber) {
        // Posts the login map to postUserLoginUsePassword and delivers LoginOrRegisterReturn on
        // the main thread.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postUserLoginUsePassword(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void postUserOtherLogin(HashMap<String, String> params, BaseSubscriber<LoginOrRegisterReturn> subscriber) {
        // Same reply type as the two login calls above; it differs only in the service method,
        // postUserOtherLogin.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postUserOtherLogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void postSegmentComment(HashMap<String, String> params, BaseSubscriber<NetWorkResult> subscriber) {
        // Posts the map to postSegmentComment; the outcome is a NetWorkResult.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postSegmentComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void postOrderComment(HashMap<String, String> params, BaseSubscriber<NetWorkResult> subscriber) {
        // Posts to postOrderComment with the same NetWorkResult reply as the segment comment call
        // above.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postOrderComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void postSegmentComplete(HashMap<String, String> params, BaseSubscriber<NetWorkResult> subscriber) {
        // Posts to postSegmentComplete; NetWorkResult again, so callers check its contents rather
        // than a typed payload.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postSegmentComplete(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getSegmentData(HashMap<String, String> params, BaseSubscriber<NStageStandardReturn> subscriber) {
        // Fetches through getSegmentData and delivers NStageStandardReturn directly, with no
        // BaseBean wrapper.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getSegmentData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //领取返现
    public static void getRewardsInfor(HashMap<String, String> params, BaseSubscriber<BaseBean<NBeanRewardInfo>> subscriber) {
        // Calls getRewardsInfor and delivers BaseBean<NBeanRewardInfo>.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getRewardsInfor(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //返现余额
    public static void getBalanceById(String orderId, BaseSubscriber<NetWorkInfo> subscriber) {
        // Sends only the orderId string, with no map; the reply is a NetWorkInfo.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getBalanceById(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //提交领取书
    public static void postCommitReward(HashMap<String, String> params, BaseSubscriber<BaseBean<NBeanRewardResultInfo>> subscriber) {
        // Posts the map to postCommitReward and delivers BaseBean<NBeanRewardResultInfo>.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postCommitReward(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    //领取返现二级页面
    public static void getRewardDetailsById(HashMap<String, String> params, BaseSubscriber<RewardDetailReturn> subscriber) {
        // Calls getRewardDetailsById with the map; despite the ById name the id travels inside
        // params, and the reply is RewardDetailReturn.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getRewardDetailsById(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getRewardHelp(HashMap<String, String> param, BaseSubscriber<BaseBean<List<NBeanRewardInstruction>>> subscriber) {
        // Delivers a list inside BaseBean, BaseBean<List<NBeanRewardInstruction>>.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getRewardHelp(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getShareContent(HashMap<String, String> params, BaseSubscriber<ShareContentReturn> subscriber) {
        // Calls getShareContent and hands back a ShareContentReturn.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getShareContent(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getOrderInfo(HashMap<String, String> params, BaseSubscriber<ResponseBody> subscriber) {
        // Raw ResponseBody reply from getOrderInfo; parsing the order is the subscriber's job.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getOrderInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getAlbumData(HashMap<String, String> params, BaseSubscriber<OrderAlbumReturn> subscriber) {
        // Calls getAlbumData and delivers OrderAlbumReturn.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getAlbumData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getPayAlipayQcode(HashMap<String, String> params, BaseSubscriber<PayInfoReturn> subscriber) {
        // Shares the PayInfoReturn reply type with the two payment calls below, so one subscriber
        // type handles all three.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getPayAlipayQcode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getPayWeixinQcode(HashMap<String, String> params, BaseSubscriber<PayInfoReturn> subscriber) {
        // Same shape as getPayAlipayQcode; only the service method, getPayWeixinQcode, differs.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getPayWeixinQcode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void postPayMoneyWeixin(HashMap<String, String> params, BaseSubscriber<PayInfoReturn> subscriber) {
        // Posts to postPayMoneyWeixin and delivers PayInfoReturn.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postPayMoneyWeixin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void postShareCoupons(BaseSubscriber<NetWorkResult> subscriber) {
        // Takes no arguments, so the service declaration alone defines the request; the reply is a
        // NetWorkResult.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postShareCoupons()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void postgetNewUserByCoupon(BaseSubscriber<NetWorkResult> subscriber) {
        // The public name postgetNewUserByCoupon calls getNewUserByCoupon with no arguments.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getNewUserByCoupon()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    public static void postCommitEvaluation(HashMap<String, String> params, BaseSubscriber<NetWorkResult> subscriber) {
        // Posts the map to postCommitEvaluation; NetWorkResult reply.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postCommitEvaluation(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getBindDataByPartnerId(long partner_id, BaseSubscriber<PartnerDetailReturn> subscriber) {
        // The long partner_id goes to getDetailByPartnerId, and a PartnerDetailReturn comes back.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getDetailByPartnerId(partner_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getPartnerList(int page,int limit, BaseSubscriber<BeanConsultionPagerReturn> subscriber) {
        // Paged: page and limit are forwarded unchecked and the reply is
        // BeanConsultionPagerReturn. For example, getPartnerList(2, 20, sub) asks the service for
        // page 2 with 20 rows.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getPartnerList(page,limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void postCheckOnline(String hx_id, BaseSubscriber<NetWorkInfo> subscriber) {
        // Sends the single hx_id string to postCheckOnline; NetWorkInfo reply.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postCheckOnline(hx_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getGroupOrderById(String group_id, BaseSubscriber<ChatGroupOrderReturn> subscriber) {
        // Passes group_id as a String to getGroupOrderById and delivers ChatGroupOrderReturn.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getGroupOrderById(group_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getGroupUserById(String group_id, BaseSubscriber<GroupUserReturn> subscriber) {
        // Uses the same group_id argument as the call above, but goes to getGroupUserById and
        // returns GroupUserReturn.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getGroupUserById(group_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getQuestionList(BaseSubscriber<NetWorkByListS> subscriber) {
        // No arguments; the reply is NetWorkByListS.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getQuestionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getMessageCenterData(HashMap<String, String> params, BaseSubscriber<BaseBean<List<MessageCenterBean>>> subscriber) {
        // Delivers BaseBean<List<MessageCenterBean>> from getMessageCenterData.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getMessageCenterData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getCheckIsBlack(HashMap<String, String> params,BaseSubscriber<CheckBlackUserReturn> subscriber) {
        // Calls getCheckIsBlack with the map and delivers CheckBlackUserReturn.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getCheckIsBlack(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getUpdateReplyTime(String user_token, String reply_member_id, BaseSubscriber<NetWorkResult> subscriber) {
        // Two positional Strings, user_token then reply_member_id, go to getUpdateReplyTime; the
        // reply is NetWorkResult.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getUpdateReplyTime(user_token, reply_member_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void setBlackList(HashMap<String, String> params,BaseSubscriber<NetWorkInfo> subscriber) {
        // The public name setBlackList calls the service's getBlackList; a caller searching for
        // the endpoint must look for getBlackList.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getBlackList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    public static void postDesignerInfo(BaseSubscriber<BaseBean<NBeanDesignerInfo>> subscriber) {
        // Takes no arguments and calls the service method posyDesignerInfo, under that exact name;
        // the reply is BaseBean<NBeanDesignerInfo>.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .posyDesignerInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void postTestCode(HashMap<String,String> param, BaseSubscriber<BaseBean<NBeanExchangeCoupons>> subscribe){
        // Posts the map to postTestCode and delivers BaseBean<NBeanExchangeCoupons>.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postTestCode(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    public static void getSegCouponList(HashMap<String,String> param, BaseSubscriber<BaseBean<List<NBeanCoupons>>> subscribe) {
        // List reply, BaseBean<List<NBeanCoupons>>, from getSegCouponList.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getSegCouponList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    public static void getQcodeCityList(HashMap<String,String> param, BaseSubscriber<BaseBean<List<NBeanQcodeCityInfo>>> subscribe) {
        // Calls getQcodeCityList and delivers a BaseBean-wrapped list of NBeanQcodeCityInfo.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getQcodeCityList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    public static void postReservationApplication(HashMap<String,String> params,BaseSubscriber<NetWorkResult> subscribe){
        // Posts to postReservationApplication; NetWorkResult reply.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postReservationApplication(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    public static void getOrderDetail(@QueryMap HashMap<String, String> params, BaseSubscriber<BaseBean<NBeanOrderDetails>> subscriber){
        // Forwards the same map to getOrderDetail and delivers BaseBean<NBeanOrderDetails>.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getOrderDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getToApp(@QueryMap HashMap<String, String> params, BaseSubscriber<BaseBean<BeanSeries>> subscriber){
        // Calls getToApp and delivers BaseBean<BeanSeries>.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getToApp(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    public static void getExperienceOrder(@QueryMap HashMap<String, String> params, BaseSubscriber<BaseBean<String>> subscriber){
        // Calls getExperienceOrder; the payload is a String inside BaseBean.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getExperienceOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    public static void getPackagePrice(BaseSubscriber<BaseBean<String>> subscriber){
        // No arguments; the price comes back as BaseBean<String>, so any numeric parsing is left
        // to the subscriber.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getPackagePrice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    public static void getSegmentItems(HashMap<String, String> mParams, BaseSubscriber<BaseBean<SegmentBean>> baseSubscriber) {
        // Calls getSegmentItems with the caller's map and delivers BaseBean<SegmentBean>.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getSegmentItems(mParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseSubscriber);
    }

    public static void postOrderEvaluation(HashMap<String, String> mParams, BaseSubscriber<ResponseBody> subscriber) {
        // Posts to postOrderEvaluation and leaves the raw ResponseBody to the subscriber.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postOrderEvaluation(mParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
     public static void getServiceOrPackage(HashMap<String, String> params, BaseSubscriber<ResponseBody> subscriber) {
        // Raw ResponseBody reply from getServiceOrPackage; the subscriber decides how to parse it.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getServiceOrPackage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void postReservation(HashMap<String, String> params, BaseSubscriber<BaseBean<NBeanReservation>> subscriber) {
        // First of three reservation calls that take the same map and share the
        // BaseBean<NBeanReservation> reply.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postReservation(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    public static void postTenPacReservation(HashMap<String, String> params, BaseSubscriber<BaseBean<NBeanReservation>> subscriber) {
        // Same reply type as postReservation; only the service method, postTenPacReservation,
        // differs.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postTenPacReservation(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    public static void postLINBAOPacReservation(HashMap<String, String> params, BaseSubscriber<BaseBean<NBeanReservation>> subscriber) {
        // Third reservation variant; it calls postLINBAOPacReservation.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postLINBAOPacReservation(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getUserInfor(HashMap<String, String> params, BaseSubscriber<ResponseBody> subscriber){
        // Calls getUserInfor and returns the raw body for the subscriber to parse.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getUserInfor(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    public static void postValidateUserInfor(HashMap<String, String> params, BaseSubscriber<ResponseBody> subscriber){
        // Posts the map to postValidateUserInfor; raw ResponseBody reply.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postValidateUserInfor(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    public static void postValidateSeal(HashMap<String, String> params, BaseSubscriber<ResponseBody> subscriber){
        // Posts to postValidateSeal; raw ResponseBody reply, like the two calls above.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postValidateSeal(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void postCreatOrder(HashMap<String, String> params, BaseSubscriber<NetWorkResult> subscriber) {
        // The public name postCreatOrder maps to the service method of the same spelling;
        // NetWorkResult reply.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postCreatOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getGoodsPackageList(int page, int limit, BaseSubscriber<BaseBean<List<BeanGoodsPackage>>> subscriber) {
        // Paged list: page and limit are forwarded as ints, and items arrive as
        // BaseBean<List<BeanGoodsPackage>>.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getGoodsPackageList(page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void postOrderEdit(HashMap<String, String> params, BaseSubscriber<NetWorkResult> subscriber) {
        // Posts to postOrderEdit; NetWorkResult reply.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postOrderEdit(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getPayInfoByWeiXin(HashMap<String, String> params, BaseSubscriber<BaseBean<PayBeanResult>> subscriber) {
        // Typed reply, BaseBean<PayBeanResult>, while the matching Alipay call below returns a raw
        // ResponseBody, so the two need different subscribers.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getPayInfoByWeiXin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getPayInfoByAlipay(HashMap<String, String> params, BaseSubscriber<ResponseBody> subscriber) {
        // Raw ResponseBody reply, unlike the typed WeiXin call above.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getPayInfoByAlipay(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void postCheckItemSegment(HashMap<String, String> params, BaseSubscriber<ResponseBody> subscriber) {
        // Posts to postCheckItemSegment and returns the raw body.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postCheckItemSegment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //确认工地定浆
    public static void postSureScheme(HashMap<String, String> params, BaseSubscriber<BaseBean<BeanOrder>> subscriber) {
        // Posts to postSureScheme and delivers BaseBean<BeanOrder>.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postSureScheme(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getContractsList(HashMap<String, String> params, BaseSubscriber<BaseBean<List<BeanContract>>> subscriber) {
        // Delivers the contracts list as BaseBean<List<BeanContract>>.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getContractsList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //获取装修直播
    public static void getlivenNewShows(HashMap<String, String> params, BaseSubscriber<BaseBean<List<NBeanLiveShowData>>> subscriber) {
        // Calls getlivenNewShows, under that exact name, and delivers
        // BaseBean<List<NBeanLiveShowData>>.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getlivenNewShows(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getOrderList(HashMap<String, String> params, BaseSubscriber<BaseBean<List<BeanPrice>>> subscriber) {
        // Uses getApiServiceWithHeader, unlike its plain-service neighbours. It calls the
        // lower-case getorderlist and delivers a list of BeanPrice.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .getorderlist(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getDesignerDetails(HashMap<String, String> params, BaseSubscriber<BaseBean<DesignerDetailsBean>> baseSubscriber) {
        // Calls getDesignerDetailsInfo; the leading dot of subscribeOn sits at the end of the line
        // above, but the chain is the same IO-then-main-thread pipeline.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getDesignerDetailsInfo(params).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseSubscriber);
    }

    public static void FollowDesigner(HashMap<String, String> params, BaseSubscriber<BaseBean<DesignCollectBean>> baseSubscriber) {
        // The public name FollowDesigner starts with a capital letter and calls
        // postFollowDesigner; the reply is BaseBean<DesignCollectBean>.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postFollowDesigner(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseSubscriber);
    }

    /**------------------------------------我的钱包&个人中心--------------------------*/
    public static void getUserWallet(HashMap<String, String> params,BaseSubscriber<BaseBean<BeanMyWallet>> baseSubscriber){
        // Calls getUserWallet and delivers BaseBean<BeanMyWallet>.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getUserWallet(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseSubscriber);
    }

    public static void getWalletPrize(HashMap<String, String> params,BaseSubscriber<BaseBean<List<WalletActivityBean>>> baseSubscriber){
        // Delivers BaseBean<List<WalletActivityBean>> from getWalletPrize.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getWalletPrize(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseSubscriber);
    }

    public static void getGlobalPayInforByAlipay(HashMap<String, String> params, BaseSubscriber<BaseBean<BeanPayInfo>> baseSubscriber) {
        // Shares the BaseBean<BeanPayInfo> reply type with the WeiXin call below.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getGlobalPayInforByAlipay(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseSubscriber);
    }

    public static void getGlobalPayInforByWeiXin(HashMap<String, String> params, BaseSubscriber<BaseBean<BeanPayInfo>> baseSubscriber) {
        // Same shape as getGlobalPayInforByAlipay but calls getGlobalPayInforByWeiXin.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getGlobalPayInforByWeiXin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseSubscriber);
    }

    public static void postUserEdit(HashMap<String, String> params, BaseSubscriber<BaseBean<UserBean>> baseSubscriber) {
        // Posts edits to postUserEdit and delivers the resulting UserBean inside BaseBean.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postUserEdit(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseSubscriber);
    }

    public static void postFileHash(HashMap<String, String> params,BaseSubscriber<BaseBean<NBeanUserFile>> baseSubscriber){
        // Posts the map to postFileHash; the reply type, BaseBean<NBeanUserFile>, is the same as
        // postFile's below.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postFileHash(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseSubscriber);
    }

    public static void postFile(HashMap<String, String> params,File file,BaseSubscriber<BaseBean<NBeanUserFile>> baseSubscriber){
        // Wraps the File in a RequestBody that streams its contents when the request is written,
        // so the file must still exist and be readable once the IO thread sends it.
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("file"), file);
        // The part is named file and its filename is always faceImage.jpg, whatever the real file
        // is called. For example, /sdcard/a.png is uploaded under form field file with filename
        // faceImage.jpg.
        MultipartBody.Part photo = MultipartBody.Part.createFormData("file", "faceImage.jpg",photoRequestBody );
        // The photo part goes first and params second, matching the postFile service signature;
        // both travel in the same multipart request.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .postFile(photo,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseSubscriber);
    }

    public static void getliveShows(HashMap<String, String> params, BaseSubscriber<BaseBean<List<NBeanDecarationLive>>> baseSubscriber){
        // Calls getliveShows and delivers BaseBean<List<NBeanDecarationLive>>.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getliveShows(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseSubscriber);
    }

    public static void getShareCash(HashMap<String, String> params, BaseSubscriber<ResponseBody> subscriber) {
        // Calls getShareCash; raw ResponseBody reply.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getShareCash(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void saveShareCash(HashMap<String, String> params, BaseSubscriber<ResponseBody> subscriber) {
        // Posts to saveShareCash; raw ResponseBody reply, like the call above.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .saveShareCash(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //微服务接口  获取微服务入口
    public static void getFunctionList(HashMap<String, String> params, BaseSubscriber<ResponseBody> subscriber) {
        // Calls getFunctionList and leaves the raw body to the subscriber.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getFunctionList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getQCodeList(HashMap<String, String> params, Subscriber<BaseBean<List<QCodeBean>>> subscriber){
        // From here several calls take a plain rx Subscriber rather than BaseSubscriber and use
        // the WithHeader service. The reply here is BaseBean<List<QCodeBean>>.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .getQCodeList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void postCounpon(HashMap<String,String> params,Subscriber<ResponseBody> subscriber){
        // The public name postCounpon calls the service method of the same spelling; raw
        // ResponseBody reply.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .postCounpon(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getDesignerList(HashMap<String,String> params,Subscriber<BaseBean<List<NBeanDesignerList>>> subscriber){
        // Delivers BaseBean<List<NBeanDesignerList>> from getDesignerList.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .getDesignerList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getHotCity(Subscriber<ResponseBody> subscriber){
        // The no-argument overload calls getHotCity and returns a raw ResponseBody.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .getHotCity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getHotCity(HashMap<String,String> params,Subscriber<BaseBean<NBeanAppointmentList>> subscriber){
        // Overload chosen when a params map is passed. It does not call getHotCity on the service
        // but getDesignUserOrder, and delivers BaseBean<NBeanAppointmentList>, so adding the map
        // sends a different request.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .getDesignUserOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getDesignDetail(HashMap<String,String> params,Subscriber<BaseBean<NBeanCaseDesign>> subscriber){
        // Calls getDesignDetail and delivers BaseBean<NBeanCaseDesign>.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .getDesignDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void postCollectionDesign(HashMap<String,String> params,Subscriber<NetWorkResult> subscriber){
        // Posts to postCollectionDesign; NetWorkResult reply.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .postCollectionDesign(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    //来源统计，活动启动来源统计接口
    public static void postPushStatic(HashMap<String,String> params,Subscriber<ResponseBody> subscriber){
        // Posts to postPushStatic with the WithHeader service; raw body reply.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .postPushStatic(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //工地投诉接口
    public static void postComplainSave(HashMap<String,String> params,Subscriber<ResponseBody> subscriber){
        // Posts to postComplainSave and returns the raw body for the subscriber to interpret.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .postComplainSave(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //    社区模块--------------------------------------------------------
    public static void getNeighborhoodCircle(HashMap<String, String> params, BaseSubscriber<BaseBean<List<BeanNeightborCycle>>> subscriber) {
        // Uses the plain service with BaseSubscriber, unlike the WithHeader calls around it. The
        // reply is BaseBean<List<BeanNeightborCycle>>.
        Network.getApiService(Api.BASE_MJBANG_URL)
                .getNeighborhoodCircle(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void postComment(HashMap<String, String> params, Subscriber<ResponseBody> subscribe) {
        // Posts to postComment through the WithHeader service; raw body reply.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .postComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    public static void postPraise(HashMap<String, String> params, Subscriber<ResponseBody> subscribe) {
        // The public name postPraise calls the service's postParise, under that exact spelling.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .postParise(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    public static void postUpdateLoginTime(HashMap<String,String> params,Subscriber<NetWorkResult> subscriber){
        // Posts to postUpdateLoginTime; NetWorkResult reply.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .postUpdateLoginTime(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //环信
    public static void postUserHxChat(HashMap<String,String> params, Subscriber<BaseBean<NBeanHXRegister>> subscriber){
        // Posts to postUserHxChat and delivers BaseBean<NBeanHXRegister>.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .postUserHxChat(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getChatConfigure(HashMap<String,String> params, Subscriber<ResponseBody> subscriber){
        // Calls getChatConfigure; the raw body is left to the subscriber.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .getChatConfigure(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getChatUserGroup(HashMap<String,String> params, Subscriber<BaseBean<List<NBeanGroupInfo>>> subscriber){
        // Delivers BaseBean<List<NBeanGroupInfo>> from getChatUserGroup.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .getChatUserGroup(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getDesignList(HashMap<String, String> params, Subscriber<BaseBean<List<NBeanDesignCase>>> subscribe) {
        // Shares the BaseBean<List<NBeanDesignCase>> reply with getDesignSearch below, so one list
        // adapter can take either result.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .getDesignList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    public static void getDesignSearch(HashMap<String, String> params, Subscriber<BaseBean<List<NBeanDesignCase>>> subscribe) {
        // Same reply type as getDesignList; only the service method differs.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .getDesignSearch(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    //获取热点商圈
    public static void getDesignHotAddress(HashMap<String, String> params, Subscriber<ResponseBody> subscribe) {
        // Calls getDesignHotAddress and returns the raw body.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .getDesignHotAddress(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    //根据关键字搜索商圈
    public static void getDesignSearchAddress(HashMap<String, String> params, Subscriber<ResponseBody> subscribe) {
        // Calls getDesignSearchAddress with the map; raw body reply.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .getDesignSearchAddress(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    public static void postUserDeviceSign(HashMap<String, String> params, Subscriber<ResponseBody> subscribe) {
        // Posts to postUserDeviceSign; raw ResponseBody reply, unlike the String and NetWorkResult
        // JPush sign calls above.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .postUserDeviceSign(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    public static void postJPushUserDeviceOut(HashMap<String, String> params, Subscriber<ResponseBody> subscribe) {
        // Posts to postJPushUserDeviceOut; raw body reply.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .postJPushUserDeviceOut(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    public static void postUserLogout(HashMap<String, String> params, Subscriber<ResponseBody> subscribe) {
        // Posts to postUserLogout through the WithHeader service; raw body reply.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .postUserLogout(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    public static void postSuggestionSave(HashMap<String, String> params, Subscriber<NetWorkResult> subscriber) {
        // Targets Api.BaseUrl instead of BASE_MJBANG_URL; this and getSuggestionList are the two
        // methods bound to that base URL.
        Network.getApiServiceWithHeader(Api.BaseUrl)
                .postSuggestionSave(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getSuggestionList(Subscriber<BaseBean<List<BeanSuggestion>>> subscriber) {
        // No arguments; it uses Api.BaseUrl like the save call above and delivers
        // BaseBean<List<BeanSuggestion>>.
        Network.getApiServiceWithHeader(Api.BaseUrl)
                .getSuggestionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*
     * 获取设计现场
     */
    public static void getDesignGetOwnwerCase(HashMap<String, String> params, Subscriber<ResponseBody> subscribe) {
        // Calls getDesignGetOwnwerCase, under that exact spelling; raw body reply.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .getDesignGetOwnwerCase(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    /**
     * 附近售点
     * @param params
     * @param subscribe
     */
    public static void getNearbySiteData(HashMap<String, String> params, Subscriber<BaseBean<List<NearbySiteBean>>> subscribe){
        // Delivers BaseBean<List<NearbySiteBean>> through the WithHeader service.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .getNearbySiteData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    /**
     * 获取聊天IM系统消息
     * @param params
     * @param subscribe
     */
    public static void getMessageList(HashMap<String, String> params, Subscriber<BaseBean<MsgBean>> subscribe){
        // Calls getMessageList and delivers BaseBean<MsgBean>.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .getMessageList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    /**
     * 获取聊天IM系统消息
     * @param params
     * @param subscribe
     */
    public static void testMessageList(HashMap<String, String> params, CommonSubscriber<MsgBean> subscribe){
        // Starts the same getMessageList request as the method above. Only the callback type
        // differs: a CommonSubscriber parameterised by MsgBean instead of a Subscriber of
        // BaseBean<MsgBean>.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .getMessageList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    /**
     * 设计城市空间分享
     * @param params
     * @param subscribe
     */
    public static void SeriesImgInforByGet(HashMap<String, String> params, Subscriber<BaseBean<BeanSeries>> subscribe){
        // Calls SeriesImgInforByGet, with a capital S, and delivers BaseBean<BeanSeries>.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .SeriesImgInforByGet(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    /**
     * 好货商品详情
     * @param params
     * @param subscriber
     */
    public static void getLabelInfor(HashMap<String, String> params, Subscriber<BaseBean<GoodDetailBean>> subscriber){
        // Calls getLabelInfor and delivers BaseBean<GoodDetailBean>.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .getLabelInfor(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getList(HashMap<String, String> params, Subscriber<BaseBean<List<BeanSeries>>> subscriber){
        // Delivers a list of BeanSeries inside BaseBean, the list form of the single BeanSeries
        // reply from SeriesImgInforByGet.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .getList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //根据城市Id获取到对应城市的分公司
    public static void getBranchByCityId(HashMap<String, String> params, Subscriber<BaseBean<List<BranchBean>>> subscriber){
        // The city id travels inside params rather than as its own argument; the reply is
        // BaseBean<List<BranchBean>>.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .getBranchByCityId(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //保存样板间抽奖信息
    public static void postSaveInfor(HashMap<String,String> params,Subscriber<BaseBean> subscriber){
        // The subscriber uses the raw BaseBean type, so members typed by its parameter are seen
        // through erasure and need a cast when read.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .postSaveInfor(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getShowInfor(HashMap<String, String> params, Subscriber<ResponseBody> subscribe) {
        // Calls getShowInfor; raw body reply.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .getShowInfor(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    public static void postReserve(HashMap<String, String> params, Subscriber<ResponseBody> subscribe) {
        // Posts to postReserve; raw body reply, unlike the typed NBeanReservation reservation
        // calls.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .postReserve(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    //查询服务人员
    public static void getServicePersonnel(HashMap<String,String> params,Subscriber<BaseBean<List<ServicePersonnel>>> subscriber){
        // Delivers BaseBean<List<ServicePersonnel>> from getServicePersonnel.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .getServicePersonnel(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //评价项目的接口
    public static void sumbitEvaluate(HashMap<String,String> params,Subscriber<BaseBean> subscriber){
        // Calls sumbitEvaluate, under that exact spelling, with a raw BaseBean subscriber as in
        // postSaveInfor.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .sumbitEvaluate(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //初始化评论页接口
    public static void getCommentDetailNew(HashMap<String,String> params,Subscriber<BaseBean<CommentTotalDetail>> subscriber){
        // Calls getCommentDetailNew and delivers BaseBean<CommentTotalDetail>.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .getCommentDetailNew(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //施工费用明细
    public static void getPayRecord(HashMap<String,String> params,Subscriber<BaseBean<List<PayRecordBean>>> subscriber){
        // Delivers BaseBean<List<PayRecordBean>> from getPayRecord.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .getPayRecord(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getSegmentCoupon(HashMap<String,String> params,Subscriber<BaseBean<NBeanCoupons>> subscriber){
        // Single coupon reply, BaseBean<NBeanCoupons>, whereas getSegCouponList returns a list of
        // the same bean.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .getSegmentCoupon(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    //获取红包和订单金额
    public static void getOrderMsg(HashMap<String,String> params,Subscriber<BaseBean<RenovationOrderBean>> subscriber){
        // Calls getOrderMsg and delivers BaseBean<RenovationOrderBean>.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .getOrderMsg(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //设计的现金
    public static void getAccountMsg(HashMap<String,String> params,Subscriber<BaseBean<AccountMsg>> subscriber){
        // Calls getAccountMsg and delivers BaseBean<AccountMsg>.
        Network.getApiServiceWithHeader(Api.BASE_MJBANG_URL)
                .getAccountMsg(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void postRedDot(HashMap<String,String> params,Subscriber<RedDotResult> subscriber){
        // Uses getXmlApiServiceWithHeader with Api.BASE_XML_URL; this and postDeleteRedDot are the
        // two methods on that service and URL. The reply arrives as a RedDotResult.
        Network.getXmlApiServiceWithHeader(Api.BASE_XML_URL)
                .postRedDot(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //删除小红点
    public static void postDeleteRedDot(HashMap<String,String> params,Subscriber<BaseBeanCode> subscriber){
        // Same Xml service and base URL as postRedDot, but the reply type is BaseBeanCode rather
        // than a BaseBean wrapper.
        Network.getXmlApiServiceWithHeader(Api.BASE_XML_URL)
                .postDeleteRedDot(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
