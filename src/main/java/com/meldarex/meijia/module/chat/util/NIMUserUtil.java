/*
 * Requests a single user's profile from the SDK's UserService by wrapping the account in a
 * one-element list.
 */
package com.meldarex.meijia.module.chat.util;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.meldarex.meijia.module.chat.BaseRequestCallBack;

import java.util.Collections;
import java.util.List;

public class NIMUserUtil {

    /**
     * 获取用户信息
     *
     * @param account         用户的account
     * @param requestCallBack 回调监听
     */
    public static void getUserInfo(String account, BaseRequestCallBack<List<NimUserInfo>> requestCallBack) {
        UserService userService = NIMClient.getService(UserService.class);
        userService.fetchUserInfo(Collections.singletonList(account)).setCallback(requestCallBack);
    }

    /**
     * 获取用户信息
     *
     * @param account account
     */
    public static void getUserInfo(String account) {
        UserService userService = NIMClient.getService(UserService.class);
        // No callback is attached, so the fetched list is not delivered to the caller; this only
        // starts the request.
        userService.fetchUserInfo(Collections.singletonList(account));
    }

}
