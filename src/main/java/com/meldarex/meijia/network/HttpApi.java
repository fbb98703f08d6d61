/*
 * Thin layer over NetWorkRequest: each method builds a string parameter map, usually seeded from
 * Tool's common request map for a Context, issues one request, and adapts the result through an
 * anonymous BaseSubscriber to a listener callback. Every subscriber calls super first in onError
 * and onNext and leaves onCompleted empty. Login, payment and scheme calls treat status 200 as
 * success and pass the server's status and message to the failure callback otherwise. Statistics,
 * device-sign, push and logout calls report nothing back to the caller.
 */
package com.meldarex.meijia.network;

import android.content.Context;
import android.util.Log;

import com.meldarex.meijia.interfaces.FreeReservationListener;
import com.meldarex.meijia.interfaces.LoginOrPasswordlistener;
import com.meldarex.meijia.interfaces.PayAlipayQcodelistener;
import com.meldarex.meijia.interfaces.ResponseListener;
import com.meldarex.meijia.interfaces.SureSchemeListener;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanOrder;
import com.meldarex.meijia.module.Bean.LoginOrRegisterReturn;
import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.Bean.PayInfoReturn;
import com.meldarex.meijia.module.base.MJBangApp;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.Tool;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import okhttp3.ResponseBody;

public class HttpApi {
    public int pageIndex;

/*
 *   ==========基础接口==========================================
 */

    public void statisticsPagerView(String pagerType) {
        // Sends the page type string directly rather than a map; both handlers go no further than
        // BaseSubscriber.
        NetWorkRequest.statisticsPagerView(pagerType, new BaseSubscriber<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
            }
        });
    }

    public void buttonStatistics(String button, Context context) {
        // Starts from the shared request map for this context and adds only the button key; the
        // caller learns nothing of the outcome.
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(context);
        map.put("button", button);
        NetWorkRequest.statisticsButton(map, new BaseSubscriber<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
            }
        });
    }


    public void postUserOtherLoginAuth(String type, String openid, String unionid, String avatar, final LoginOrPasswordlistener listener) {
        // Starts from an empty map, so none of the common request parameters are sent with this
        // call.
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("type", type);
        parameter.put("openid", openid);
        parameter.put("avatar", avatar);
        // unionid is added only when StringUtils.isEmpty returns false, so the key is absent
        // rather than blank.
        if (!StringUtils.isEmpty(unionid))
            parameter.put("unionid", unionid);
        NetWorkRequest.postUserOtherLoginAuth(parameter, new BaseSubscriber<LoginOrRegisterReturn>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Every transport error, a timeout included, reaches the listener as code -1 with
                // a fixed message.
                listener.loginOrPasswordFail(-1, "服务请求失败");
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(LoginOrRegisterReturn loginOrRegisterReturn) {
                super.onNext(loginOrRegisterReturn);
                // Status 200 hands data to the success callback; any other status, for example
                // 401, becomes loginOrPasswordFail(401, message) with the server's own text.
                if (loginOrRegisterReturn.status == 200) {
                    listener.loginOrPasswordSuccess(loginOrRegisterReturn.data);
                } else {
                    listener.loginOrPasswordFail(loginOrRegisterReturn.status, loginOrRegisterReturn.message);
                }
            }
        });
    }

    public void postJPushUserDeviceSign(Context context, Integer type, String token, String clean, final ResponseListener listener) {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(context);
        // "" + type turns the Integer into text, for example 3 becomes "3", and a null type
        // becomes the string "null" rather than a missing key.
        map.put("type", "" + type);
        map.put("token", token);
        map.put("clean", clean);
        // Results go no further than BaseSubscriber's handlers, whatever the server returns.
        NetWorkRequest.jpushUserDeviceSign(map, new BaseSubscriber<NetWorkResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(NetWorkResult netWorkResult) {
                super.onNext(netWorkResult);
            }
        });
    }

    public void postUserDeviceSign(Context context, Integer type, String token, String clean, final ResponseListener listener) {
        // Builds the same type, token and clean parameters as the push variant but sends them
        // through postUserDeviceSign, receiving a raw ResponseBody.
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(context);
        map.put("type", "" + type);
        map.put("token", token);
        map.put("clean", clean);
        NetWorkRequest.postUserDeviceSign(map, new BaseSubscriber<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(ResponseBody data) {
                super.onNext(data);
            }
        });
    }

    public void postJPushUserDeviceOut(Context context, String token, final ResponseListener listener) {
        // Only the token is added to the common map.
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(context);
        map.put("token", token);
        NetWorkRequest.postJPushUserDeviceOut(map, new BaseSubscriber<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(ResponseBody data) {
                super.onNext(data);
            }
        });
    }

    public void postUserLoginUsePassword(String mobile, String smsvcode, final LoginOrPasswordlistener lister) {
        // Like the third-party login, this map is built from scratch without the common request
        // parameters.
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("mobile", mobile);
        parameter.put("smsvcode", smsvcode);
        NetWorkRequest.postUserLoginUsePassword(parameter, new BaseSubscriber<LoginOrRegisterReturn>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Timeouts report code 1 and other transport errors -1, while server replies
                // arrive with their own status and message.
                if (e instanceof SocketTimeoutException) {
                    lister.loginOrPasswordFail(1, "网络连接超时!");
                } else {
                    lister.loginOrPasswordFail(-1, "服务请求失败");
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(LoginOrRegisterReturn loginOrRegisterReturn) {
                super.onNext(loginOrRegisterReturn);
                if (loginOrRegisterReturn.status == 200) {
                    lister.loginOrPasswordSuccess(loginOrRegisterReturn.data);
                } else {
                    lister.loginOrPasswordFail(loginOrRegisterReturn.status, loginOrRegisterReturn.message);
                }
            }
        });
    }


    public void postUserOtherLogin(String mobile, String smsvcode, String type, String avatar,
                                   String name, String openid, String unionid, final LoginOrPasswordlistener listener) {
        // Combines the phone number and verification code with the third-party identity fields;
        // unionid is again optional.
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("mobile", mobile);
        parameter.put("smsvcode", smsvcode);
        parameter.put("type", type);
        parameter.put("avatar", avatar);
        parameter.put("name", name);
        parameter.put("openid", openid);
        if (!StringUtils.isEmpty(unionid))
            parameter.put("unionid", unionid);
        NetWorkRequest.postUserOtherLogin(parameter, new BaseSubscriber<LoginOrRegisterReturn>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                listener.loginOrPasswordFail(-1, "服务请求失败");
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(LoginOrRegisterReturn loginOrRegisterReturn) {
                super.onNext(loginOrRegisterReturn);
                // Same 200-or-fail split as the other login calls.
                if (loginOrRegisterReturn.status == 200) {
                    listener.loginOrPasswordSuccess(loginOrRegisterReturn.data);
                } else {
                    listener.loginOrPasswordFail(loginOrRegisterReturn.status, loginOrRegisterReturn.message);
                }
            }
        });
    }


    public void getPayAlipayQcode(Context context, final PayAlipayQcodelistener listener) {
        // Only the common parameters are sent; on status 200 the payload from getData goes to
        // getSuccessful.
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(context);
        NetWorkRequest.getPayAlipayQcode(map, new BaseSubscriber<PayInfoReturn>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                listener.getFail(-1, "服务请求失败");
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(PayInfoReturn payInfoReturn) {
                super.onNext(payInfoReturn);
                if (payInfoReturn.getStatus() == 200) {
                    listener.getSuccessful(payInfoReturn.getData());
                } else {
                    listener.getFail(payInfoReturn.getStatus(), payInfoReturn.getMessage());
                }
            }
        });
    }

    public void getPaWeixinDepositRenovation(Context context, PayAlipayQcodelistener qcodelistener) {

    }

    public void getPayWeixinQcode(Context context, final PayAlipayQcodelistener listener) {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(context);
        NetWorkRequest.getPayWeixinQcode(map, new BaseSubscriber<PayInfoReturn>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Same error and status handling as getPayAlipayQcode, through a different
                // request.
                listener.getFail(-1, "服务请求失败");
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(PayInfoReturn payInfoReturn) {
                super.onNext(payInfoReturn);
                if (payInfoReturn.getStatus() == 200) {
                    listener.getSuccessful(payInfoReturn.getData());
                } else {
                    listener.getFail(payInfoReturn.getStatus(), payInfoReturn.getMessage());
                }
            }
        });
    }
    
    public void postPayMoneyWeixin(String type, String money, String coupon_id, Context context, final PayAlipayQcodelistener listener) {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(context);
        // type is already a String, so "" + type only changes a null into the text "null".
        map.put("type", "" + type);
        map.put("money", money);
        // "" + coupon_id also sends a null coupon as the literal "null" instead of omitting the
        // key.
        map.put("coupon_id", "" + coupon_id);
        Log.e("返回值", "coupon_id==========》:"+coupon_id );
        NetWorkRequest.postPayMoneyWeixin(map, new BaseSubscriber<PayInfoReturn>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("返回值", "支付信息请求异常：" + e.toString());
                // Transport errors report -1 with a network-error message rather than the "service
                // request failed" text used elsewhere.
                listener.getFail(-1, "网络异常");
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(PayInfoReturn payInfoReturn) {
                super.onNext(payInfoReturn);
                Log.e("返回值", "payInfoReturn==========>" + payInfoReturn.toString());
                if (payInfoReturn.getStatus() == 200) {
                    listener.getSuccessful(payInfoReturn.getData());
                } else {
                    listener.getFail(payInfoReturn.getStatus(), payInfoReturn.getMessage());
                }
            }
        });
    }

    public void postSureScheme(HashMap<String, String> parameter, final SureSchemeListener listener) {
        // The caller supplies the whole parameter map; nothing from the common map is added here.
        NetWorkRequest.postSureScheme(parameter, new BaseSubscriber<BaseBean<BeanOrder>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Transport errors report status 0 and the throwable's text, unlike the -1 used by
                // login and payment calls.
                listener.postFail(0, e.toString());
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<BeanOrder> data) {
                super.onNext(data);
                if (data.getStatus() == 200) {
                    // The whole BaseBean, status and message included, goes to postSuccessful
                    // rather than only its data.
                    listener.postSuccessful(data);
                } else {
                    listener.postFail(data.getStatus(), data.getMessage());
                }
            }
        });
    }

    public void freeReservation(Context context, String type, String phone, String address, String houseArea, String source_page, String source_page_name, final FreeReservationListener listener) {
        // The house area goes under the key "mianji", and "" + address and "" + houseArea turn a
        // null into the text "null".
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(context);
        map.put("mobile", phone);
        map.put("type", type);
        map.put("address", "" + address);
        map.put("mianji", "" + houseArea);
        // registration_id comes from the push token stored in SharedPreferMgr, not from the
        // caller.
        map.put("registration_id", SharedPreferMgr.getInstance().getMiPushToken());
        map.put("source_page", source_page);//预约渠道
        map.put("source_page_name", source_page_name);//预约渠道
        NetWorkRequest.postReservationApplication(map, new BaseSubscriber<NetWorkResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                listener.commitFail();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(NetWorkResult netWorkResult) {
                super.onNext(netWorkResult);
                // Any delivered result, whatever its content, counts as commitSuccess; only
                // transport errors reach commitFail.
                listener.commitSuccess(netWorkResult);
            }
        });
    }

    //获取弹框二维码
    public void getQcodePopup(Context context, String alias, final ResponseListener listener) {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(context);
        map.put("alias", alias);
        // Sends the alias to postSettingsDetailInfo; the listener learns only success or failure,
        // not the returned string.
        NetWorkRequest.postSettingsDetailInfo(map, new BaseSubscriber<BaseBean<String>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                listener.commitFail();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<String> data) {
                super.onNext(data);
                // Status 200 calls commitSucess, and every other status as well as any transport
                // error calls commitFail.
                if (data.getStatus() == 200) {
                    listener.commitSucess();
                } else {
                    listener.commitFail();
                }
            }
        });
    }

    public void pushStatic(int id) {
        // Uses the application instance as context, so no Activity or caller-supplied Context is
        // needed; the id becomes its decimal text, for example 42 becomes "42".
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(MJBangApp.getInstance());
        map.put("id", "" + id);
        NetWorkRequest.postPushStatic(map, new BaseSubscriber<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(ResponseBody data) {
                super.onNext(data);
            }
        });
    }

    public void postUserLogout(Context context, final ResponseListener listener) {
        // Sends only the common parameters; neither success nor failure reaches the listener.
        NetWorkRequest.postUserLogout(Tool.getInstance().getCommonRequestMap(context), new BaseSubscriber<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(ResponseBody data) {
                super.onNext(data);

            }
        });
    }

}
