/*
 * A static entry for older screens that cannot be instantiated. The id and token are read through
 * UserInfo and the user object through UserManager, all backed by SharedPreferMgr. Edits read the
 * stored UserBean, change one field and write it back through save. The login type and the
 * coordinates live in a separate "user_session" preferences file.
 */
package com.meldarex.meijia.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.meldarex.meijia.bean.BeanMember;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.Bean.UserFileBean;
import com.meldarex.meijia.module.base.MJBangApp;

/**
 * 旧版界面读写当前登录用户的静态入口；用户信息与 SharedPreferMgr 共用同一份本地存储，
 * 登录方式、小区坐标等旧版自己的设置另存一份
 */
public class UserSession {

    private static final String KEY_LOGIN_TYPE = "us_login_type";
    private static final String KEY_LATITUDE = "us_latitude";
    private static final String KEY_LONGITUDE = "us_longitude";

    private UserSession() {
    }

    private static SharedPreferMgr sp() {
        return SharedPreferMgr.getInstance();
    }

    private static SharedPreferences prefs() {
        return MJBangApp.getInstance().getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    /**
     * 改过的用户信息写回本地存储(SharedPreferMgr 保存时要求有头像对象)
     */
    private static void save(UserBean user) {
        if (user.getAvatar() == null) {
            user.setAvatar(new UserFileBean());
        }
        sp().setUserBeanInfo(user);
    }

    public static boolean isLogin() {
        return sp().isLogin();
    }

    /**
     * 当前用户(旧版的 BeanMember 形式)
     */
    public static BeanMember getUser() {
        // The stored user is converted afresh on each call, so edits to the returned object are
        // not stored; the setters below are what write changes back.
        return UserManager.getInstance().getMember();
    }

    /**
     * 会员id，未登录时为 null
     */
    public static String getMemberId() {
        return UserInfo.getInstance().getMemberId();
    }

    public static String getUid() {
        return getMemberId();
    }

    /**
     * 登录令牌，未登录时为 null
     */
    public static String getUserToken() {
        return UserInfo.getInstance().getToken();
    }

    /**
     * 登录账号(手机号)
     */
    public static String getAccount() {
        // Not checked against the login, unlike getMemberId and getUserToken.
        return sp().getUserBeanInfo().getMobile();
    }

    public static String getUserName() {
        // The user name is the account, which is the mobile number.
        return getAccount();
    }

    /**
     * 第三方登录方式(weibo、qq、weixin)，账号密码登录时为空
     */
    public static String getLoginType() {
        return prefs().getString(KEY_LOGIN_TYPE, "");
    }

    public static String getCityName() {
        return sp().getBeanMemberCityName();
    }

    public static void setCityName(String cityName) {
        sp().setBeanMemberCityName(cityName);
    }

    public static void setCityId(String cityId) {
        // parseInt throws NumberFormatException for non-numeric text, before anything is stored.
        sp().setBeanMemberCityId(Integer.parseInt(cityId));
    }

    public static void setNickname(String nickname) {
        // Read-modify-write: other fields are kept, and save makes sure an avatar object is
        // present before storing.
        UserBean user = sp().getUserBeanInfo();
        user.setNickname(nickname);
        save(user);
    }

    /**
     * 所在小区(保存为用户的地址)
     */
    public static void setCommunity(String community) {
        // The community goes into the user's address field and replaces any address already there.
        UserBean user = sp().getUserBeanInfo();
        user.setAddress(community);
        save(user);
    }

    public static void setLatitude(String latitude) {
        // The coordinates are kept as strings exactly as given, in this class's own file and not
        // in the stored user.
        prefs().edit().putString(KEY_LATITUDE, latitude).commit();
    }

    public static void setLongitude(String longitude) {
        prefs().edit().putString(KEY_LONGITUDE, longitude).commit();
    }
}
