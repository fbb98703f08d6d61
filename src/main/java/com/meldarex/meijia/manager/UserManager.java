/*
 * A lazily created singleton that gives older screens their view of the current user. The login
 * state and the user record live in SharedPreferMgr and are converted to a BeanMember on each
 * read. Its own settings, such as the push ID, deadlines and flags, go to a separate
 * "user_manager" preferences file. Many methods are aliases of one another. refreshUserInfo is the
 * only network path: it fetches the user, saves it only if still logged in, then passes the raw
 * response to the caller.
 */
package com.meldarex.meijia.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meldarex.meijia.bean.BeanMember;
import com.meldarex.meijia.module.base.MJBangApp;
import com.meldarex.meijia.module.Bean.UserBean;

/**
 * 旧版界面使用的当前用户信息；数据与 SharedPreferMgr 共用同一份本地存储，
 * 登录用户以旧版的 BeanMember 形式返回
 */
public class UserManager {

    /**
     * Keys inside the separate user_manager preferences file.
     */
    private static final String KEY_PUSH_ID = "um_push_id";
    private static final String KEY_SERVICE_DEADLINE = "um_service_deadline";
    private static final String KEY_RENOVATE_DEADLINE = "um_renovate_deadline";
    private static final String KEY_LAST_LOGIN_TIME = "um_last_login_time";
    private static final String KEY_LIVE_SHOW_CACHE = "um_live_show_cache";
    private static final String KEY_REFRESH_FLAG = "um_refresh_flag";
    private static final String KEY_INVITATION_VISITED = "um_invitation_visited";
    private static final String KEY_GUIDE_SHOWN = "um_guide_shown";
    /**
     * Written through SharedPreferMgr's store by setUserId, not into the user_manager file.
     */
    private static final String KEY_ID = "id";

    private static UserManager instance;

    private UserManager() {
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Looks up the SharedPreferMgr singleton on each call; nothing is cached here.
     */
    private SharedPreferMgr sp() {
        return SharedPreferMgr.getInstance();
    }

    /**
     * 旧版界面自己的设置(推送ID、倒计时截止时间等)
     */
    private SharedPreferences prefs() {
        // Opened by name from the application on each call; Android hands back the same
        // SharedPreferences object for the same name.
        return MJBangApp.getInstance().getSharedPreferences("user_manager", Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        return sp().isLogin();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * 当前用户(由 SharedPreferMgr 保存的用户信息转换而来)
     */
    public BeanMember getMember() {
        // Converted through JSON: the stored UserBean becomes a tree, a key is renamed, and it is
        // read back as a BeanMember. Each call returns a new object, and edits to it are not
        // stored.
        UserBean user = sp().getUserBeanInfo();
        Gson gson = new Gson();
        // Needs SharedPreferMgr to return a user object, since a null would not give a JSON object
        // here.
        JsonObject json = gson.toJsonTree(user).getAsJsonObject();
        // UserBean calls the token user_token while BeanMember expects userToken. Moving the
        // element keeps the token, so {"user_token":"t"} becomes {"userToken":"t"}.
        JsonElement token = json.remove("user_token");
        if (token != null) {
            json.add("userToken", token);
        }
        // 旧版的圈子字段与新版不同，不转换
        json.remove("circle");
        // Other fields map by matching names; fields BeanMember lacks are dropped, and fields
        // UserBean lacks keep their defaults.
        return gson.fromJson(json, BeanMember.class);
    }

    public BeanMember getUser() {
        return getMember();
    }

    public BeanMember getUserInfo() {
        return getMember();
    }

    public BeanMember getCurrentMember() {
        return getMember();
    }

    public BeanMember getCurrentUser() {
        return getMember();
    }

    /**
     * 从服务器重新取当前用户资料(api/user/info)，已登录时存到本地，应答再交给 callback
     */
    public void refreshUserInfo(final com.meldarex.meijia.c.ApiCallback<com.meldarex.meijia.bean.JsonBeanGetUser> callback) {
        // Asynchronous: the method returns at once, and the handler runs when the response
        // arrives.
        com.meldarex.meijia.ApiClient.httpClient.get(
                com.meldarex.meijia.ApiClient.BASE_URL + "/" + com.meldarex.meijia.network.Api.API_USER_INFO,
                com.meldarex.meijia.helper.RequestParamsFactory.getInstance().createParams(),
                new com.loopj.android.http.TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
                        com.alibaba.fastjson.JSONObject data;
                        // Only a body that parses as JSON with status 200 yields data. A parse
                        // error or any other status leaves data null, so nothing is stored, but
                        // the callback still gets onSuccess because the HTTP request succeeded.
                        try {
                            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(responseString);
                            data = json.getIntValue("status") == 200 ? json.getJSONObject("data") : null;
                        } catch (Exception e) {
                            data = null;
                        }
                        // Login is checked when the response arrives, so a logout during the
                        // request is not undone by saving the user.
                        if (data != null && isLogin()) {
                            UserBean user = data.toJavaObject(UserBean.class);
                            // A missing avatar is replaced with an empty UserFileBean, as
                            // UserSession.save also does before storing.
                            if (user.getAvatar() == null) {
                                user.setAvatar(new com.meldarex.meijia.module.Bean.UserFileBean());
                            }
                            sp().setUserBeanInfo(user);
                        }
                        // Passed on unchanged in every case, so the callback gets the raw text and
                        // does its own parsing.
                        callback.onSuccess(statusCode, headers, responseString);
                    }

                    @Override
                    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                        // Failures are passed on unchanged, and nothing is stored.
                        callback.onFailure(statusCode, headers, responseString, throwable);
                    }
                });
    }

    /**
     * Returns the full BeanMember from getMember, not just an id.
     */
    public BeanMember getUserId() {
        return getMember();
    }

    public void setUserId(int id) {
        // Sets the id on the user object SharedPreferMgr returns and also writes it as an int
        // under the key "id".
        sp().getUserBeanInfo().setId(id);
        sp().setInt(KEY_ID, id);
    }

    public String getUserToken() {
        return sp().getUserBeanInfo().getUser_token();
    }

    /**
     * 达人(合伙人)标志 Yes/No
     */
    public String getTopManFlag() {
        return sp().getUserBeanInfo().getUserPartner();
    }

    public String getCityName() {
        // The same city name store that SessionManager and UserSession read and write.
        return sp().getBeanMemberCityName();
    }

    public void setCityName(String cityName) {
        sp().setBeanMemberCityName(cityName);
    }

    public void setCityId(Integer cityId) {
        sp().setBeanMemberCityId(cityId);
    }

    public String getHotCityJson() {
        return sp().getHotCityJson();
    }

    public void saveHotCityJson(String json) {
        sp().setHotCityJson(json);
    }

    public String getLiveShowCache() {
        return prefs().getString(KEY_LIVE_SHOW_CACHE, "");
    }

    /**
     * 推送(JPush)注册ID
     */
    public void setPushId(String pushId) {
        // commit writes synchronously and waits until the value is saved; every write to the
        // user_manager file in this class uses it.
        prefs().edit().putString(KEY_PUSH_ID, pushId).commit();
    }

    public String getPushId() {
        return prefs().getString(KEY_PUSH_ID, "");
    }

    /**
     * The registration id, the device id and the push id are all one value stored under
     * KEY_PUSH_ID.
     */
    public void setRegistrationId(String registrationId) {
        setPushId(registrationId);
    }

    public String getDeviceId() {
        return getPushId();
    }

    /**
     * Separate from getPushId: this comes from SharedPreferMgr's store.
     */
    public String getMiPushRegId() {
        return sp().getMiPushToken();
    }

    public long getServiceDeadline() {
        // 0 when nothing has been saved; the value is returned as it was passed to the setter.
        return prefs().getLong(KEY_SERVICE_DEADLINE, 0);
    }

    public void setServiceDeadline(long time) {
        prefs().edit().putLong(KEY_SERVICE_DEADLINE, time).commit();
    }

    public long getRenovateDeadline() {
        return prefs().getLong(KEY_RENOVATE_DEADLINE, 0);
    }

    public void setRenovateDeadline(long time) {
        prefs().edit().putLong(KEY_RENOVATE_DEADLINE, time).commit();
    }

    public String getLastLoginTime() {
        return prefs().getString(KEY_LAST_LOGIN_TIME, "");
    }

    public void setRefreshFlag(boolean refresh) {
        prefs().edit().putBoolean(KEY_REFRESH_FLAG, refresh).commit();
    }

    /**
     * Returns the flag setRefreshFlag wrote, or false until it has been set.
     */
    public boolean needsRefresh() {
        return prefs().getBoolean(KEY_REFRESH_FLAG, false);
    }

    public void setInvitationVisited(boolean visited) {
        prefs().edit().putBoolean(KEY_INVITATION_VISITED, visited).commit();
    }

    public boolean isGuideShown() {
        return prefs().getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public boolean isMsgRead(String mobile, String msgId) {
        return sp().msgHaveRead(mobile, msgId);
    }

    /**
     * This and setHasNewMessage write the same per-mobile red-point flag, so they can be used
     * interchangeably.
     */
    public void setMsgUnread(boolean unread, String mobile) {
        sp().setUserMsgRedPointShow(unread, mobile);
    }

    public void setHasNewMessage(boolean hasNew, String mobile) {
        sp().setUserMsgRedPointShow(hasNew, mobile);
    }

    public boolean hasUnreadMessage() {
        // Builds a new BeanMember just to get the current mobile, then looks up the red-point flag
        // stored under it.
        return sp().isUserMsgRedPointShow(getMember().getMobile());
    }

    public boolean hasWalletRedPoint(String mobile) {
        return sp().isUserWalletRedPointShow(mobile);
    }

    public void setWalletRedPoint(boolean show, String mobile) {
        sp().setUserWalletRedPointShow(show, mobile);
    }

    public boolean hasPrivilegeTip(String mobile) {
        return sp().isPrivilegeRedPointShow(mobile);
    }

    public boolean isQcodeVisible() {
        return sp().isQcodeOpen();
    }
    public String getRegistrationId() {
        return getPushId();
    }

    public void setPrivilegeTip(boolean show, String mobile) {
        sp().setPrivilegeRedPointShow(show, mobile);
    }

    /**
     * 二维码需在 H5 页面购买
     */
    public boolean needBuyQcode() {
        return sp().isQcodeH5Page();
    }

    /**
     * 推送开关，按用户保存
     */
    public boolean isPushOpen(String userKey) {
        // The key comes from the caller, so each user gets a separate switch only if callers pass
        // a key for each user.
        return sp().getUMengEnable(userKey);
    }

    public void setPushOpen(String userKey, boolean open) {
        sp().setUMengEnable(userKey, open);
    }

    public void setLastLoginTime(String time) {
        prefs().edit().putString(KEY_LAST_LOGIN_TIME, time).commit();
    }

    /**
     * 保存登录后返回的用户：昵称和头像写入本地用户信息，并记为已登录
     */
    public void saveMember(com.meldarex.meijia.newbean.NBeanMember member) {
        // Updates the stored user in place: only the nickname and the avatar URL change, and every
        // other stored field is kept.
        com.meldarex.meijia.module.Bean.UserBean user = sp().getUserBeanInfo();
        user.setNickname(member.nickname);
        // The URL is copied only when both the new avatar and the stored avatar exist; otherwise
        // the old avatar is kept.
        if (member.avatar != null && user.getAvatar() != null) {
            user.getAvatar().setUrl(member.avatar.url);
        }
        sp().setUserBeanInfo(user);
        sp().setIsLogin(true);
    }

    /**
     * 是否首次登录(首次登录需填写资料)
     */
    public void setFirstLogin(boolean firstLogin) {
        // Stored inverted: the preference records that the first login is finished, so
        // setFirstLogin(true) writes false.
        sp().setIsFinshFirstLogin(!firstLogin);
    }

    /**
     * 退出登录：清除登录状态和保存的用户信息
     */
    public void logout() {
        // Once the login flag is cleared, UserInfo's id, type and token getters return null.
        sp().setIsLogin(false);
        // The user_manager preferences (push ID, deadlines, flags) are left untouched.
        sp().cleanUserBeanInfo(MJBangApp.getInstance());
    }
}
