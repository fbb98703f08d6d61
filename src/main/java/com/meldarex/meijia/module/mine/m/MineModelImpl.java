/*
 * Performs three user requests and relays each result to its own bridge type: authentication info,
 * read-point info and a paged QR-code record list. The constructor fixes appType to "Owner" and
 * phoneType to "Android", and both token-based requests send these alongside the caller's values.
 * Each onError reports only socket timeouts, with a tag naming the request in place of a status
 * code. Each onNext forwards the response without checking it.
 */
package com.meldarex.meijia.module.mine.m;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.QCodeBean;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.Bean.UserReadPointBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;
import com.meldarex.meijia.utils.Tool;

import java.net.SocketTimeoutException;

public class MineModelImpl implements BaseModel.MineModel {

    /**
     * Set once in the constructor and sent with the read-point and QR-code requests. The auth
     * request takes its parameters from Tool instead.
     */
    private final String appType;
    private final String phoneType;

    public MineModelImpl() {
        appType = "Owner";
        phoneType = "Android";
    }

    /**
     * 获取用户认证信息
     *
     * @param cxt
     * @param bridge
     */
    @Override
    public void getUserAuthInfoForNetWork(Context cxt, final BaseDataBridge.UserAuthInfo bridge) {
        // The parameters come from Tool's common request map for the given Context rather than
        // from method arguments.
        NetWorkRequest.getUserInfoDataForNetWork(Tool.getInstance().getCommonRequestMap(cxt), new BaseSubscriber<UserBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof SocketTimeoutException) {
                    // The tag "post_user_auth" takes the place of a status code and names the
                    // request that timed out. The other two methods pass their own tags in the
                    // same position.
                    bridge.addFailureResponseBody("网络异常", "post_user_auth");
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(UserBean userBean) {
                super.onNext(userBean);
                bridge.addUserInfoData(userBean);

            }
        });


    }

    /**
     * 获取用户阅读点信息
     *
     * @param userToken
     * @param appChannel
     * @param appVersion
     * @param imei
     * @param CityId
     * @param bridge
     */
    @Override
    public void getUserReadPointInfoForNetWork(String userToken, String appChannel, String appVersion, String imei, Integer CityId, final BaseDataBridge.UserReadPoitInfo bridge) {
        // Arguments are reordered for the network call. The fixed appType and phoneType follow
        // userToken, then come imei, appVersion, appChannel and CityId, which differs from this
        // method's own parameter order.
        NetWorkRequest.getUserReadPointInfoForNetWork(userToken, appType, phoneType, imei, appVersion, appChannel, CityId, new BaseSubscriber<UserReadPointBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof SocketTimeoutException) {
                    bridge.addFailureResponseBody("网络异常", "post_user_read_point");
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(UserReadPointBean userReadPointBean) {
                super.onNext(userReadPointBean);
                bridge.addUserReadPointData(userReadPointBean);
            }
        });

    }

    //获取二维码流水
    @Override
    public void getUserQCodeInfoForNewWork(String userToken, String appChannel, String appVersion, String imei, int CityId, int iPage, int limit, final BaseDataBridge.UserQCodeInfo bridge) {
        // Uses the same reordering as the read-point request. iPage and limit are passed through
        // unchanged after CityId.
        NetWorkRequest.getQCodeInfoForNetWork(userToken, appType, phoneType, imei, appVersion, appChannel, CityId, iPage, limit, new BaseSubscriber<BaseBean<QCodeBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof SocketTimeoutException) {
                    bridge.addFailureResponseBody("网络异常", "post_user_qcode");
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<QCodeBean> userReadPointBean) {
                super.onNext(userReadPointBean);
                // The BaseBean<QCodeBean> is forwarded as received, without a status check.
                bridge.addUserQCodeData(userReadPointBean);
            }
        });
    }


}
