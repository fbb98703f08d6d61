/*
 * Reconnects to the NIM chat service while a progress dialog is on screen. show() logs in with the
 * stored LoginInfo if there is one. Otherwise it asks the presenter for an account and token; that
 * reply arrives in onSuccessNIMUser or FailureNimUser, which then runs a second login. A
 * successful login saves the info, marks the chat session as logged in, notifies the listener and
 * pushes the nickname, avatar and a type field to the chat profile. Failures dismiss the progress
 * dialog and show a retry dialog, whose retry button calls show() again and starts the whole
 * sequence over.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.orhanobut.logger.Logger;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.chat.BaseRequestCallBack;
import com.meldarex.meijia.module.chat.bean.NIMUserBean;
import com.meldarex.meijia.module.chat.contract.NIMUserContract;
import com.meldarex.meijia.module.chat.p.NIMUserPresenterImpl;
import com.meldarex.meijia.module.home.v.ReservationView;
import com.meldarex.meijia.utils.DialogUtils;

import java.util.HashMap;
import java.util.Map;

public class NimReconnect implements NIMUserContract.NIMUserView {
    private Context mContext;
    private FragmentManager fragmentManager;
    /**
     * One progress fragment instance is reused for every attempt, including retries.
     */
    private ReservationView reservationView = new ReservationView();
    private SharedPreferMgr preferMgr = SharedPreferMgr.getInstance();
    private NIMUserContract.NIMUserPresenter presenter;
    private NimReconnectListener listener;

    public NimReconnect(Context context, FragmentManager fragmentManager, NimReconnectListener listener) {
        this.listener = listener;
        this.mContext = context;
        this.fragmentManager = fragmentManager;
        presenter = new NIMUserPresenterImpl(this);
    }

    /**
     * Each call starts a fresh attempt; the fragment gets its message argument before it is shown.
     */
    public void show() {
        Bundle bundle = new Bundle();
        bundle.putString("message", "聊天服务重连中...");
        reservationView.setArguments(bundle);
        reservationView.show(fragmentManager, "");
        if (preferMgr.getLoginInfo() != null) {
            NIMClient.getService(AuthService.class).login(preferMgr.getLoginInfo()).setCallback(new BaseRequestCallBack<LoginInfo>() {
                @Override
                public void onMyFailed(String failedMessage) {
                    Logger.e(failedMessage);
                    preferMgr.isNimLogin(false);
                    // The saved login was refused, so the next retry requests new credentials.
                    preferMgr.setLoginInfo(new LoginInfo("", ""));
                    reservationView.dismiss();
                    reconnectFailed();
                }

                @Override
                public void onError(Throwable throwable) {
                    Logger.e(throwable.getMessage());
                    preferMgr.isNimLogin(false);
                    reservationView.dismiss();
                    reconnectFailed();
                }

                @Override
                public void onSuccess(LoginInfo loginInfo) {
                    preferMgr.isNimLogin(true);
                    preferMgr.setLoginInfo(loginInfo);
                    reservationView.dismiss();
                    // The listener is told of success before the profile update starts, so a
                    // failed profile update does not undo the reconnect.
                    listener.onNimReconnectSuccess();
                    updateUserInfo();
                }
            });
        } else {
            // Sends the app user's mobile number and token; the answer comes back through the
            // NIMUserView callbacks below.
            presenter.requestNIMUser(preferMgr.getUserBeanInfo().getMobile(), preferMgr.getUserBeanInfo().getUser_token());
        }
    }

    @Override
    public void onSuccessNIMUser(NIMUserBean nimUserBean) {
        // Only status 200 leads to a login; any other status counts as a failed reconnect and
        // never contacts the chat service.
        if (nimUserBean.getStatus() == 200) {
            NIMUserBean.Data data = nimUserBean.getData();
            String account = data.getAccid();
            String token = data.getToken();

            NIMClient.getService(AuthService.class).login(new LoginInfo(account, token))
                    .setCallback(new BaseRequestCallBack<LoginInfo>() {
                @Override
                public void onMyFailed(String failedMessage) {
                    Logger.e(failedMessage);
                    preferMgr.isNimLogin(false);
                    reservationView.dismiss();
                    reconnectFailed();
                }

                @Override
                public void onError(Throwable throwable) {
                    Logger.e(throwable.getMessage());
                    preferMgr.isNimLogin(false);
                    reservationView.dismiss();
                    reconnectFailed();
                }

                @Override
                public void onSuccess(LoginInfo loginInfo) {
                    preferMgr.isNimLogin(true);
                    preferMgr.setLoginInfo(loginInfo);
                    reservationView.dismiss();
                    listener.onNimReconnectSuccess();
                    updateUserInfo();
                }
            });
        } else {
            reservationView.dismiss();
            reconnectFailed();
        }
    }

    /**
     * Sends the stored nickname, the avatar URL and a fixed type tag to the chat profile; the
     * outcome is only logged.
     */
    private void updateUserInfo() {
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
        fields.put(UserInfoFieldEnum.Name, preferMgr.getUserBeanInfo().getNickname());
        fields.put(UserInfoFieldEnum.AVATAR, preferMgr.getUserBeanInfo().getAvatar().getUrl());
        Map<String, String> ext = new HashMap<>();
        ext.put("type", "业主");
        fields.put(UserInfoFieldEnum.EXTEND, ext);
        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new BaseRequestCallBack<Void>() {
            @Override
            public void onMyFailed(String failedMessage) {
                Logger.e(failedMessage);
            }

            @Override
            public void onError(Throwable throwable) {
                Logger.e(throwable.getMessage());
            }

            @Override
            public void onSuccess(Void aVoid) {
                Logger.e("修改成功");

            }
        });
    }

    @Override
    public void onFailureResponseBody(String message, String errorType) {

    }

    @Override
    public void FailureNimUser(String stringData, String errorType) {
        reservationView.dismiss();
        if (errorType.equals("user_token_overtime")) {
            ActivityUtil.tokenOverTime();
        } else {
            reconnectFailed();
        }

    }

    private void reconnectFailed() {
        // Retry closes this dialog and calls show() again, so retries can repeat without limit;
        // the other button only closes the dialog.
        DialogUtils.showNormalDialog(mContext, "温馨提醒", "网络不给力，聊天服务连接失败！", "重试", 0, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismiss2();
                show();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismiss2();
            }
        });
    }

    /**
     * Reports successful logins only; failures are handled here through the retry dialog.
     */
    public interface NimReconnectListener {
        void onNimReconnectSuccess();
    }
}
