/*
 * A static facade that cannot be instantiated. The id and token go through UserSession to UserInfo
 * and are null when logged out, while the avatar URL and the push device token are read straight
 * from SharedPreferMgr.
 */
package com.meldarex.meijia.manager;

import com.meldarex.meijia.module.Bean.UserFileBean;

/**
 * 旧版界面读取当前用户信息的静态入口(与 UserSession 同一份用户信息)，另管友盟推送的设备号
 */
public class UserPrefs {

    private UserPrefs() {
    }

    public static String getMemberId() {
        return UserSession.getMemberId();
    }

    /**
     * Returns the same value as getMemberId.
     */
    public static String getUserId() {
        return UserSession.getMemberId();
    }

    public static String getUserToken() {
        return UserSession.getUserToken();
    }

    /**
     * 头像地址
     */
    public static String getFace() {
        // Unlike the id and the token, there is no login check here: it returns whatever avatar is
        // stored, or null when there is none.
        UserFileBean avatar = SharedPreferMgr.getInstance().getUserBeanInfo().getAvatar();
        return avatar == null ? null : avatar.getUrl();
    }

    public static String getFaceUrl() {
        return getFace();
    }

    /**
     * 友盟推送的设备号
     */
    public static String getDeviceToken() {
        return SharedPreferMgr.getInstance().getUMPhoneToken();
    }

    public static void setDeviceToken(String deviceToken) {
        // Written to SharedPreferMgr's store, which getDeviceToken reads back.
        SharedPreferMgr.getInstance().setUMPhoneToken(deviceToken);
    }
}
