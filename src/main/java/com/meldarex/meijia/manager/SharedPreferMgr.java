/*
 * Keeps the app's persisted settings and the signed-in user's profile in a single
 * SharedPreferences file, reached through one lazily created instance. init must run once with a
 * Context before any get or set, because the preferences handle and its one shared editor are
 * static and stay null until then. Every setter writes through that shared editor, and most commit
 * at once; getters read straight from the preferences with a fixed default for each key. The
 * profile lives both as separate keys in the file and as the in-memory UserBean, which
 * setUserBeanInfo fills and getUserBeanInfo reloads from disk when its id is 0. Many keys join a
 * prefix with a phone number, user id, device id or activity id, so there is one stored value per
 * combination.
 */
package com.meldarex.meijia.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.meldarex.meijia.module.Bean.BeanSeries;
import com.meldarex.meijia.module.Bean.CircleBean;
import com.meldarex.meijia.module.Bean.CityBean;
import com.meldarex.meijia.module.Bean.EvaHistoryBean;
import com.meldarex.meijia.module.Bean.EvaRecordBean;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.Bean.UserFileBean;
import com.meldarex.meijia.utils.ApkUtil;
import com.meldarex.meijia.utils.CheckUtil;
import com.meldarex.meijia.utils.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SharedPreferMgr {
	/**
	 * Name of the only file init opens. Every key in this class lives there, so the clear in the
	 * clean methods wipes all of them together.
	 */
	private static final String SP_NAME = "mjbang";
	private static final String SP_NAME_GUIDE = "guide";
	private static final String FORMER_LOGIN_DATE = "formerLoginDate";
	private static final String HOT_CITY_JSON = "hotCityJson";

	private static final String KEY_NEW_USER_COUPONS = "new_user_coupons"; // 新用户优惠卷的key

	public static final String KEY_NAME_DOWNLOAD_ID = "downloadId"; // 保存下载的ID
	private static final String SAVEVERSIONCODE = "save_versioncode"; // 最新的版本号
	public static final String PAYWAY_POS = "Pos";
	public static final String PAYWAY_BANKCARD = "BankCard";
	private static final String KEY_PAYWAY = "key_payway";
	private static final String KEY_ID = "id";
	private static final String MOBILE = "mobile";
	private static final String NICKNAME = "nickname";
	private static final String ATTENTIONCOUNT = "attentionCount";
	private static final String FANSCOUNT = "fansCount";
	private static final String ADDRESS = "address";
	private static final String CREATEDAT = "createdAt";
	private static final String DISTANCE = "distance";
	private static final String DYNAMICCOUNT = "dynamicCount";
	private static final String ORDERED = "ordered";
	private static final String AVATAR = "avatar";
	private static final String CITYID = "cityID";
	private static final String CITYNAME = "cityName";

	private static final String CIRCLENAME = "circleName";
	private static final String LONGITUDE = "longitude";
	private static final String LATITUDE = "latitude";
	private static final String MEMBERCOUNT = "memberCount";
	private static final String USER_PARTNER = "user_partner";
	private static final String MINE_VISITED = "mine_visited"; // 我的红点是否点击过
	private static final String HX_USER_ID = "hx_user_id";
	private static final String HX_HAS_CUSTOM_SERVICE_UNREAD_MESSAGE = "hx_get_custom_service_unread_message"; // 是否有客服未读信息
	private static final String HX_HAS_DESIGNER_UNREAD_MESSAGE = "hx_get_designer_unread_message"; // 是否有设计师未读信息
	private static final String QCODE_OPEN = "qcode_open"; // 是否有二维码
	private static final String QCODE_POPUP = "qcode_popup"; // 是否二维码弹窗
	private static final String QCODE_H5_PAGE = "qcode_h5_page"; // 是否H5二维码
	private static final String QCODE_PRICE = "qcode_price"; // 二维码价格
	private static final String QCODE_ALI_PAY = "qcode_ali_pay"; // 是否支付宝支付

	private static final String HX_DESIGNER_LOGIN_DAY = "hx_designer_login_day"; // 设计师登陆天数
	private static final String HX_CUSTOMER_LOGIN_DAY = "hx_customer_login_day"; // 客服登陆天数

	private static final String FIRST_CUSTMER_SERVICE = "first_custmer_service";

	private static final String USER_TOKEN = "user_token";
	private static final String SHOP_TOKEN = "shop_token";

	private static final String KEY_IS_FIRST_RUN = "isFirstRun";

	private static final String KEY_IS_LOGIN = "is_login";
	private static final String KEY_IS_FIRST_LAUNCH_MAIN_ACTIVITY = "is_first_launch_MainActivity";

	private static final String QCODE_OLD_PRICE = "qcode_old_price"; // 二维码原价

	private static final String KEY_GEPUSH_PHOTOTOKEN = "GePush_photoToken";
	private static final String KEY_JPush_PHOTOTOKEN = "JPush_photoToken";
	private static final String KEY_MIPush_PHOTOTOKEN = "MiPush_photoToken";
	private static final String KEY_UMENG_PHOTOTOKEN = "UMeng_photoToken";
	private static final String KEY_UMENG_PUSH = "key_umeng_push";

	private static final String SECOND_APPOINTMENT_TIME = "second_appointment_time";

	private static final String APPOINTMENT_TIME = "appointment_time";

	private static final String IS_FINISHFIRSTLOGIN = "is_finishFirstLogin";

	private static final String IS_REDPOINTSHOW = "is_redpointshow";

	/**
	 * Double.MIN_VALUE is the smallest positive double, about 4.9e-324, not the most negative one.
	 */
	public static final double BD_DEF_LOC = Double.MIN_VALUE;
	private static final String MINE_CHAT_REDPOINT_VISITED = "mine_chat_redpoint_visited";
	/**
	 * One editor serves every writer. A put that is not committed stays queued and reaches disk
	 * with the next commit made by any method.
	 */
	private static SharedPreferences.Editor mEditor;
	private static SharedPreferences mPreferences;
	/**
	 * In-memory profile. The constructor starts it as an empty UserBean, setUserBeanInfo replaces
	 * it, and the clean methods reset its fields in place.
	 */
	private UserBean mUserBean;
	private static SharedPreferMgr sInstance;
	private static final String KEY_IS_TO_NEXT = "is_to_next";

	private SharedPreferMgr() {
		mUserBean = new UserBean();
	}

	/**
	 * Creates the instance on the first call; every later call returns that same object, so all
	 * callers share mUserBean.
	 */
	public static SharedPreferMgr getInstance() {
		if (sInstance == null) {
			sInstance = new SharedPreferMgr();
		}
		return sInstance;
	}

	/**
	 * Notice:必须保证init在保存之前调用
	 *
	 * @param context
	 *            context实例
	 */
	public void init(Context context) {
		// Only the first call opens the file. Later calls, even with another Context, keep the
		// first handle.
		if (mPreferences == null) {
			mPreferences = context.getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE);
		}
		if (mEditor == null) {
			// The editor is obtained once and reused for every write in this class.
			mEditor = mPreferences.edit();
		}
	}

	/**
	 * The date string is stored exactly as given; its format is up to the caller.
	 */
	public void setLoginDate (String date) {
		mEditor.putString(FORMER_LOGIN_DATE,date);
		mEditor.commit();
	}
	public String getFormerLoginDate() {
		return mPreferences.getString(FORMER_LOGIN_DATE, "");
	}
	public void setNewAppointmentTime (long newAppointmentTime){
		mEditor.putLong(APPOINTMENT_TIME, newAppointmentTime);
		mEditor.commit();
	}

	private static final String SHARENEWHOUSE = "newHouse";
	private static final String SHAREOLDHOUSE = "oldHouse";
	private static final String SHAREDESIGN = "design";
	private static final String SHARESOFTDESIGN = "softDesign";
	private static final String SHARECHECKDESIGN = "checkDesign";

	/**
	 * Each of the five known tags maps to its own key. The result is "YES" once setIsShareOver has
	 * run for that tag, and "" otherwise or for any unknown tag. A null tag throws
	 * NullPointerException from equals.
	 */
	public String getIsShareOver (String shareTag){
		String shareFinish = "";
		if (shareTag.equals(SHARENEWHOUSE)) {
			shareFinish = mPreferences.getString(SHARENEWHOUSE,"");
		}
		else if (shareTag.equals(SHAREOLDHOUSE)){
			shareFinish = mPreferences.getString(SHAREOLDHOUSE,"");
		}
		else if (shareTag.equals(SHAREDESIGN)){
			shareFinish = mPreferences.getString(SHAREDESIGN,"");
		}
		else if (shareTag.equals(SHARESOFTDESIGN)){
			shareFinish = mPreferences.getString(SHARESOFTDESIGN,"");
		}
		else if (shareTag.equals(SHARECHECKDESIGN)){
			shareFinish = mPreferences.getString(SHARECHECKDESIGN,"");
		}
		return shareFinish;
	}

	/**
	 * Despite its name this is a setter. It stores the flag and commits in one chained call.
	 */
	public void isToNext (boolean isToNext){
		mEditor.putBoolean(KEY_IS_TO_NEXT,isToNext).commit();
	}

	public boolean getIsToNext (){
		return mPreferences.getBoolean(KEY_IS_TO_NEXT,false);
	}
	public void isNimLogin (boolean isLogin){
		mEditor.putBoolean(KEY_NIM_IS_LOGIN, isLogin).commit();
	}

	public boolean getIsNimLogin () {
		// Defaults to true, so it reads as logged in until isNimLogin(false) has been stored.
		return mPreferences.getBoolean(KEY_NIM_IS_LOGIN,true);
	}

	/**
	 * An unknown tag stores nothing, but the commit still runs and flushes whatever else is queued
	 * on the shared editor.
	 */
	public void setIsShareOver (String shareTag){
		if (shareTag.equals(SHARENEWHOUSE)) {
			mEditor.putString(SHARENEWHOUSE,"YES");
		}
		else if (shareTag.equals(SHAREOLDHOUSE)){
			mEditor.putString(SHAREOLDHOUSE,"YES");
		}
		else if (shareTag.equals(SHAREDESIGN)){
			mEditor.putString(SHAREDESIGN,"YES");
		}
		else if (shareTag.equals(SHARESOFTDESIGN)){
			mEditor.putString(SHARESOFTDESIGN, "YES");
		}
		else if (shareTag.equals(SHARECHECKDESIGN)){
			mEditor.putString(SHARECHECKDESIGN, "YES");
		}
		mEditor.commit();
	}

	public void setSecondAppointmentTime (long appointmentTime){
		mEditor.putLong(SECOND_APPOINTMENT_TIME, appointmentTime);
		mEditor.commit();
	}
	/**
	 * Returns 0 when no time has been stored, and again after a clean, since clear removes the
	 * key.
	 */
	public long getNewAppointmentTime () {
		return mPreferences.getLong(APPOINTMENT_TIME,0);
	}
	public long getSecondAppointmentTime () {
		return mPreferences.getLong(SECOND_APPOINTMENT_TIME,0);
	}

	public void setHotCityJson(String json) {
		mEditor.putString(HOT_CITY_JSON, json);
		mEditor.commit();
	}
	public String getHotCityJson() {
		return mPreferences.getString(HOT_CITY_JSON, "");
	}

	private static final String KEY_IS_NEW_REGISTER = "isNewRegister";

	/**
	 * One flag per phone. For example, phone "123" uses the key "isNewRegister123". It reads true
	 * until setNewRegisterNumber stores false for the same phone.
	 */
	public boolean isNewRegister(String phone) {
		return mPreferences.getBoolean(KEY_IS_NEW_REGISTER + phone, true);
	}

	public void setNewRegisterNumber(String phone) {
		mEditor.putBoolean(KEY_IS_NEW_REGISTER + phone, false);
		mEditor.commit();
	}

	private static final String KEY_AUTO_SHOW_ACT = "autoShowAct";

	/**
	 * Defaults to true until setAutoShowAct(false) is stored.
	 */
	public boolean isAutoShowAct() {
		return mPreferences.getBoolean(KEY_AUTO_SHOW_ACT, true);
	}

	public void setAutoShowAct(boolean isAuto) {
		mEditor.putBoolean(KEY_AUTO_SHOW_ACT, isAuto);
		mEditor.commit();
	}

	public void setUMPhoneToken(String phoneToken_UMeng) {
		mEditor.putString(KEY_UMENG_PHOTOTOKEN, phoneToken_UMeng);
		mEditor.commit();
	}

	private String KEY_GROUP_CHAT = "key_GROUP_CHAT";

	/**
	 * The single group id overwrites the previous one, and getGroupId returns "" when none is
	 * stored.
	 */
	public void setGroupId(String groupId) {
		mEditor.putString(KEY_GROUP_CHAT, groupId);
		mEditor.commit();
	}

	public String getGroupId() {
		return mPreferences.getString(KEY_GROUP_CHAT, "");
	}

	private String KEY_ORDER_ID = "key_order_id";

	/**
	 * The id itself is the key, so it shares the namespace of every other key in the file. This
	 * only queues the put, and the value is written by the next commit from any setter.
	 */
	public void setIsGroup(String id) {
		mEditor.putBoolean(id, true);
	}

	public boolean isGroup(String id) {
		return mPreferences.getBoolean(id, false);
	}

	public String getUMPhoneToken() {
		return mPreferences.getString(KEY_UMENG_PHOTOTOKEN, "");
	}

	/**
	 * Push tokens are kept under separate keys per service, and each getter returns "" when its
	 * token is unset.
	 */
	public void setJPushToken(String phoneToken_JPush) {
		mEditor.putString(KEY_JPush_PHOTOTOKEN, phoneToken_JPush);
		mEditor.commit();

	}

	public String getJPushToken() {
		return mPreferences.getString(KEY_JPush_PHOTOTOKEN, "");
	}

	/**
	 * One switch per mobile number, stored under "key_umeng_push" plus the number.
	 */
	public void setUMengEnable(String user_mobile, boolean isUmengEnable) {
		mEditor.putBoolean(KEY_UMENG_PUSH + user_mobile, isUmengEnable);
		mEditor.commit();
	}

	/**
	 *
	 * @param user_mobile
	 * @return 默认开启
	 */
	public boolean getUMengEnable(String user_mobile) {
		return mPreferences.getBoolean(KEY_UMENG_PUSH + user_mobile, true);
	}

	private String KEY_GIFT_ITEM_SHOW = "key_gift_item_show";
	/**
	 * The key joins the prefix, the in-memory user id and the pay way. For example, user 42 with
	 * PAYWAY_POS gives "key_payway42Pos", so each user keeps one number per pay way.
	 */
	public void setBankNumber(String payWay, String bankNumber) {
		if (mUserBean != null) {
			Integer userId = mUserBean.getId();
			mEditor.putString(KEY_PAYWAY + userId + payWay, bankNumber);
			mEditor.commit();
		}
	}

	/**
	 * Rebuilds the key from the in-memory bean's id, not from disk, so it finds the stored number
	 * only while the same user is loaded. It returns "" when nothing is stored.
	 */
	public String getBankNumber(String payWay) {
		String bankNumber = "";
		if (mUserBean != null) {
			Integer userId = mUserBean.getId();
			bankNumber = mPreferences.getString(KEY_PAYWAY + userId + payWay,
					"");
		}
		return bankNumber;
	}

	public void setIsLogin(boolean isLogin) {
		mEditor.putBoolean(KEY_IS_LOGIN, isLogin);
		mEditor.commit();
	}

	public boolean isLogin() {
		return mPreferences.getBoolean(KEY_IS_LOGIN, false);
	}

	/**
	 * Read-and-clear. The first call ever returns true and stores false, so the next call returns
	 * false, even within the same launch. After a clean wipes the file, the next call returns true
	 * again.
	 */
	public boolean isFirstRun() {
		boolean isFirst = mPreferences.getBoolean(KEY_IS_FIRST_RUN, true);
		if (isFirst) {
			mEditor.putBoolean(KEY_IS_FIRST_RUN, false);
			mEditor.commit();
		}
		return isFirst;
	}

	/**
	 * Same read-and-clear pattern as isFirstRun, on a separate key.
	 */
	public boolean isFirstLaunchMainActivity() {
		boolean isFtDiscount = mPreferences.getBoolean(
				KEY_IS_FIRST_LAUNCH_MAIN_ACTIVITY, true);
		if (isFtDiscount) {
			mEditor.putBoolean(KEY_IS_FIRST_LAUNCH_MAIN_ACTIVITY, false);
			mEditor.commit();
		}
		return isFtDiscount;
	}

	public void setUserBeanInfo(UserBean bean) {
		// A null bean is ignored, leaving both the file and the in-memory profile as they were.
		if (bean == null) {
		} else {
			// Keeps the caller's own object rather than a copy, so later changes the caller makes
			// show up in getUserBeanInfo.
			mUserBean = bean;

			mEditor.putInt(KEY_ID, bean.getId());
			mEditor.putString(MOBILE, bean.getMobile());
			mEditor.putString(NICKNAME, bean.getNickname());
			mEditor.putInt(ATTENTIONCOUNT, bean.getAttentionCount());
			mEditor.putInt(FANSCOUNT, bean.getFansCount());
			mEditor.putString(ADDRESS, bean.getAddress());
			mEditor.putString(CREATEDAT, bean.getCreatedAt());
			mEditor.putString(DISTANCE, bean.getDistance());
			mEditor.putInt(DYNAMICCOUNT, bean.getDynamicCount());
			mEditor.putString(ORDERED, bean.getOrdered());
			mEditor.putString(SHOP_TOKEN, bean.getShopToken());
			mEditor.putString(USER_TOKEN, bean.getUser_token());
			mEditor.putString(USER_PARTNER, bean.getUserPartner());
			// The stored flag is true for any is_firstLogin other than 0. getUserBeanInfo maps it
			// back to 1 when true and 0 when false, so a value of 2 comes back as 1.
			if (bean.getIs_firstLogin() == 0){
				// This setter commits on its own, which also flushes the puts queued above before
				// the final commit.
				setIsFinshFirstLogin(false);
			}
			else{
				setIsFinshFirstLogin(true);
			}
			// getAvatar must return non-null here, because getUrl is called on it without a check.
			UserFileBean beanUserFile = bean.getAvatar();
			mEditor.putString(AVATAR, beanUserFile.getUrl());

			CityBean beanCity = bean.getCity();
			// The city is optional. Without it the previously stored city id and name stay in the
			// file.
			if (beanCity != null) {
				Integer id = beanCity.getId();
				if (id != null) {
					mEditor.putInt(CITYID, id);
					// Writes the same CITYID key again through the public setter, which commits
					// right away.
					setBeanMemberCityId(id);
				}
				mEditor.putString(CITYNAME, beanCity.getName());
				setBeanMemberCityName(beanCity.getName());
			}

			CircleBean beanCircle = bean.getCircle();
			// Circle fields are written only when a circle is present; otherwise the older values
			// remain.
			if (beanCircle != null) {
				mEditor.putString(CIRCLENAME, beanCircle.getName());
				mEditor.putString(LONGITUDE, beanCircle.getLongitude());
				mEditor.putString(LATITUDE, beanCircle.getLatitude());
				mEditor.putInt(MEMBERCOUNT, beanCircle.getMemberCount());
			}
			mEditor.commit();
		}
	}

	public UserBean getUserBeanInfo() {
		// Reloads from disk only when the in-memory id is 0, as after a clean or before any
		// profile is set. Otherwise it returns the shared in-memory object as it is, without
		// rereading.
		if (mUserBean == null || mUserBean.getId() == 0) {
			// If no id was ever stored it stays 0, so the next call reloads again.
			mUserBean.setId(mPreferences.getInt(KEY_ID, 0));
			mUserBean.setMobile(mPreferences.getString(MOBILE, null));
			mUserBean.setNickname(mPreferences.getString(NICKNAME, null));
			mUserBean.setAttentionCount(mPreferences.getInt(ATTENTIONCOUNT, 0));
			mUserBean.setFansCount(mPreferences.getInt(FANSCOUNT, 0));
			mUserBean.setAddress(mPreferences.getString(ADDRESS, null));
			mUserBean.setCreatedAt(mPreferences.getString(CREATEDAT, null));
			mUserBean.setDistance(mPreferences.getString(DISTANCE, null));
			mUserBean.setDynamicCount(mPreferences.getInt(DYNAMICCOUNT, 0));
			// These defaults, "No" and "", match the values the clean methods reset to.
			mUserBean.setOrdered(mPreferences.getString(ORDERED, "No"));
			mUserBean.setShopToken(mPreferences.getString(SHOP_TOKEN, ""));
			mUserBean.setUser_token(mPreferences.getString(USER_TOKEN, ""));
			mUserBean.setUserPartner(mPreferences.getString(USER_PARTNER, "No"));
			if (getIsFinshFirstLogin()){
				mUserBean.setIs_firstLogin(1);
			}
			else{
				mUserBean.setIs_firstLogin(0);
			}
			// Each reload builds a new avatar object, whose url is null when none is stored.
			UserFileBean beanUserFile = new UserFileBean();
			beanUserFile.setUrl(mPreferences.getString(AVATAR, null));
			mUserBean.setAvatar(beanUserFile);

			// The city is restored only into a city object the bean already holds; a bean without
			// one comes back with no city even if one is stored. A stored id of 0, which the clean
			// methods write, becomes null.
			CityBean beanCity = mUserBean.getCity();
			if (beanCity != null) {
				int id = mPreferences.getInt(CITYID, 0);
				if (id == 0) {
					beanCity.setId(null);
				} else {
					beanCity.setId(id);
				}
				beanCity.setName(mPreferences.getString(CITYNAME, null));
			}
		}
		return mUserBean;
	}

	/**
	 * The key is written inline here, and no reader for it is shown in this class.
	 */
	public void setFirstShowChat(boolean b) {
		mEditor.putBoolean("isFirstShowChat", b);
		mEditor.commit();
	}

	public void setIsFinshFirstLogin(boolean b) {
		mEditor.putBoolean(IS_FINISHFIRSTLOGIN, b);
		mEditor.commit();
	}

	public boolean getIsFinshFirstLogin() {
		return mPreferences.getBoolean(IS_FINISHFIRSTLOGIN, false);
	}

	public boolean getRedPointShow() {
		return mPreferences.getBoolean(IS_REDPOINTSHOW, false);
	}

	public void setRedPointShow(boolean isshow) {
		mEditor.putBoolean(IS_REDPOINTSHOW, isshow);
		mEditor.commit();
	}

	public void setNewstCode(int newcode) {
		mEditor.putInt(SAVEVERSIONCODE, newcode);
		mEditor.commit();
	}

	/**
	 * Before any setNewstCode call it returns the installed app's version code from ApkUtil, so it
	 * equals the installed code until a different one is saved.
	 */
	public int getNewstCode(Context mContext) {
		return mPreferences.getInt(SAVEVERSIONCODE,
				ApkUtil.getVersionCode(mContext));
	}

	private static final String MINE_FRAGMENT_MESSAGE_ID = "mine_fragment_msgId";

	public void setMessagId(String message_id) {
		mEditor.putString(MINE_FRAGMENT_MESSAGE_ID, message_id);
		mEditor.commit();
	}

	public String getMessagId() {
		// Returns null, not "", when no message id is stored.
		return mPreferences.getString(MINE_FRAGMENT_MESSAGE_ID, null);
	}

	/**
	 * clear removes every key in the file, not only the profile: push tokens, first-run flags,
	 * popup flags and the rest. It then resets the shared bean in place, writes an empty city back
	 * and clears contacts through ContactMgr.
	 */
	public void cleanUserBeanInfo(Context mContext) {
		mEditor.clear();
		mEditor.commit();
		// Resets in place, so code that already holds this bean sees the reset too.
		mUserBean.setId(0);
		mUserBean.setMobile(null);
		mUserBean.setNickname(null);
		mUserBean.setAttentionCount(0);
		mUserBean.setFansCount(0);
		mUserBean.setAddress(null);
		mUserBean.setCreatedAt(null);
		mUserBean.setDistance(null);
		mUserBean.setDynamicCount(null);
		mUserBean.setOrdered("No");
		mUserBean.setShopToken("");
		mUserBean.setUser_token("");
		mUserBean.setUserPartner("No");

		UserFileBean userBeanFile = mUserBean.getAvatar();
		if (userBeanFile != null) {
			userBeanFile.setUrl(null);
		}
		CityBean beanCity = mUserBean.getCity();
		if (beanCity != null) {
			beanCity.setId(null);
			beanCity.setName(null);
		}

		CircleBean circleBean = mUserBean.getCircle();
		if (circleBean != null) {
			circleBean.setId(null);
			circleBean.setName(null);
			circleBean.setMemberCount(null);
			circleBean.setLongitude(null);
			circleBean.setLatitude(null);
			circleBean.setDistance(null);
			circleBean.setCreatedAt(null);
			circleBean.setMembers(null);
		}
		// These writes come after the clear and commit, so they survive it. City name "" replaces
		// the built-in default that getBeanMemberCityName would return, and id 0 makes
		// getUserBeanInfo restore a null city id.
		setBeanMemberCityName("");
		setBeanMemberCityId(0);

		ContactMgr.getInstance(mContext).clearContacts();
	}
	/**
	 * Runs the same wipe-and-reset steps as cleanUserBeanInfo, including the contact clear.
	 */
	public void cleanBeanMemberInfo(Context mContext) {
		getMiPushToken() ;
		mEditor.clear();
		mEditor.commit();
		mUserBean.setId(0);
		mUserBean.setMobile(null);
		mUserBean.setNickname(null);
		mUserBean.setAttentionCount(0);
		mUserBean.setFansCount(0);
		mUserBean.setAddress(null);
		mUserBean.setCreatedAt(null);
		mUserBean.setDistance(null);
		mUserBean.setDynamicCount(null);
		mUserBean.setOrdered("No");
		mUserBean.setShopToken("");
		mUserBean.setUser_token("");
		mUserBean.setUserPartner("No");

		UserFileBean userBeanFile = mUserBean.getAvatar();
		if (userBeanFile != null) {
			userBeanFile.setUrl(null);
		}
		CityBean beanCity = mUserBean.getCity();
		if (beanCity != null) {
			beanCity.setId(null);
			beanCity.setName(null);
		}

		CircleBean circleBean = mUserBean.getCircle();
		if (circleBean != null) {
			circleBean.setId(null);
			circleBean.setName(null);
			circleBean.setMemberCount(null);
			circleBean.setLongitude(null);
			circleBean.setLatitude(null);
			circleBean.setDistance(null);
			circleBean.setCreatedAt(null);
			circleBean.setMembers(null);
		}
		setBeanMemberCityName("");
		setBeanMemberCityId(0);

		ContactMgr.getInstance(mContext).clearContacts();
	}

	private static final String KEY_COUPON_ACTIVITY_LIST = "couponActivity";

	/**
	 * Compares as sets, so order and duplicates don't count. For example, stored {a, b} against
	 * [b, a, a] returns false. An empty list with nothing stored also returns false. A null list
	 * throws in the HashSet constructor.
	 */
	public boolean isNewAct(ArrayList<String> actList) {
		Set<String> actSet = mPreferences.getStringSet(
				KEY_COUPON_ACTIVITY_LIST, new HashSet<String>());
		Set<String> newActSet = new HashSet<String>(actList);
		return !(actSet.equals(newActSet));
	}

	/**
	 * Duplicates in the list collapse when it is stored as a set.
	 */
	public void setActList(ArrayList<String> actList) {
		Set<String> actSet = new HashSet<String>(actList);
		mEditor.putStringSet(KEY_COUPON_ACTIVITY_LIST, actSet);
		mEditor.commit();
	}

	public void setUserMsgRead(String user_mobile, String msgId) {
		// The key is mobile + "user_msg" + msgId. For example, "123", "9" gives "123user_msg9", so
		// each message is marked read separately for each user.
		mEditor.putBoolean(user_mobile + KEY_USER_MSG + msgId, true);
		mEditor.commit();
	}

	public boolean msgHaveRead(String user_mobile, String msgId) {
		return mPreferences.getBoolean(user_mobile + KEY_USER_MSG + msgId,
				false);
	}

	public void setBeanMemberCityId(int id) {
		mEditor.putInt(CITYID, id);
		mEditor.commit();
	}

	public void setBeanMemberCityName(String cityName) {
		mEditor.putString(CITYNAME, cityName);
		mEditor.commit();
	}

	public int getBeanMemberCityId() {
		// Returns 0 when no city is stored, the same value the clean methods write.
		int i = mPreferences.getInt(CITYID, 0);
		return i;
	}

	public String getBeanMemberCityName() {
		// The default applies only when the key is missing. After a clean, "" is stored instead.
		String s = mPreferences.getString(CITYNAME, "全国");
		return s;
	}

	/**
	 * 保存一级消息的红点状态
	 *
	 * @param isShow
	 * @param user_mobile
	 */
	public void setUserMsgRedPointShow(boolean isShow, String user_mobile) {
		// One flag per mobile number. It defaults to hidden, while the wallet and privilege flags
		// below default to shown.
		mEditor.putBoolean(KEY_USER_MSG_READ_POINT + user_mobile, isShow);
		mEditor.commit();
	}

	/**
	 * 获取一级消息的红点状态
	 *
	 * @param user_mobile
	 * @return true：显示未读消息。false：不显示未读消息。
	 */
	public boolean isUserMsgRedPointShow(String user_mobile) {
		return mPreferences.getBoolean(KEY_USER_MSG_READ_POINT + user_mobile,
				false);
	}

	/**
	 * 保存钱包消息的红点状态
	 *
	 * @param isShow
	 * @param user_mobile
	 */
	public void setUserWalletRedPointShow(boolean isShow, String user_mobile) {
		mEditor.putBoolean(KEY_USER_WALLET_READ_POINT + user_mobile, isShow);
		mEditor.commit();
	}

	/**
	 * 获取钱包的红点状态
	 *
	 * @param user_mobile
	 * @return true：显示未读消息。false：不显示未读消息。
	 */
	public boolean isUserWalletRedPointShow(String user_mobile) {
		// Defaults to true, so the dot shows until it is hidden explicitly for that mobile number.
		return mPreferences.getBoolean(KEY_USER_WALLET_READ_POINT + user_mobile,
				true);
	}

	/**
	 * 保存特权的红点状态
	 *
	 * @param isShow
	 * @param user_mobile
	 */
	public void setPrivilegeRedPointShow(boolean isShow, String user_mobile) {
		mEditor.putBoolean(KEY_PRIVILEGE_READ_POINT + user_mobile, isShow);
		mEditor.commit();
	}

	/**
	 * 获取特权的红点状态
	 *
	 * @param user_mobile
	 * @return true：显示未读消息。false：不显示未读消息。
	 */
	public boolean isPrivilegeRedPointShow(String user_mobile) {
		// Defaults to true, like the wallet flag.
		return mPreferences.getBoolean(KEY_PRIVILEGE_READ_POINT + user_mobile,
				true);
	}

	/**
	 * 设备激活弹窗
	 */
	private String KEY_DEVICE_POPUP_ACTIVITY = "key_device_popup_activity-";

	public void setDevicePopupAct(String actId, Context context) {
		// The key joins the prefix, the device id, "-" and the activity id. The flag belongs to
		// the device and is shared by every account on it, unlike the mobile variant.
		mEditor.putBoolean(
				KEY_DEVICE_POPUP_ACTIVITY + DeviceUtils.getDeviceId(context)
						+ "-" + actId, true);
		mEditor.commit();
	}

	/**
	 * 设备激活弹窗
	 *
	 * @param actId
	 */
	public boolean isDevicePopupActShown(String actId, Context context) {
		return mPreferences.getBoolean(
				KEY_DEVICE_POPUP_ACTIVITY + DeviceUtils.getDeviceId(context)
						+ "-" + actId, false);
	}

	/**
	 * 手机激活弹窗
	 */
	private String KEY_MOBILE_POPUP_ACTIVITY = "key_mobile_popup_activity";

	public void setMobilePopupAct(String mobile, String actId) {
		// This prefix has no trailing dash, so the key is the prefix, then the mobile number, then
		// "-" and the activity id.
		mEditor.putBoolean(KEY_MOBILE_POPUP_ACTIVITY + mobile + "-" + actId,
				true);
		mEditor.commit();
	}

	/**
	 * 手机激活弹窗
	 *
	 * @param mobile
	 * @param actId
	 */
	public boolean isMobilePopupActShown(String mobile, String actId) {
		return mPreferences.getBoolean(KEY_MOBILE_POPUP_ACTIVITY + mobile + "-"
				+ actId, false);
	}

	/**
	 * 设备领取优惠卷弹窗
	 */
	private String KEY_DEVICE_POPUP_COUPON = "key_device_popup_coupon-";

	public void setDevicePopupCoupon(String couponId, Context context) {
		// Same per-device key scheme as the activity popup, under its own prefix.
		mEditor.putBoolean(
				KEY_DEVICE_POPUP_COUPON + DeviceUtils.getDeviceId(context)
						+ "-" + couponId, true);
		mEditor.commit();
	}

	/**
	 * 设备领取优惠卷弹窗
	 *
	 * @param couponId
	 */
	public boolean isDevicePopupCouponShown(String couponId, Context context) {
		return mPreferences.getBoolean(
				KEY_DEVICE_POPUP_COUPON + DeviceUtils.getDeviceId(context)
						+ "-" + couponId, false);
	}

	/**
	 * 手机领取优惠卷弹窗
	 */
	private String KEY_MOBILE_POPUP_COUPON = "key_mobile_popup_coupon";

	public void setMobilePopupCoupon(String mobile, String couponId) {
		// Same per-mobile key scheme as the activity popup, under its own prefix.
		mEditor.putBoolean(KEY_MOBILE_POPUP_COUPON + mobile + "-" + couponId,
				true);
		mEditor.commit();
	}

	/**
	 * 手机领取优惠卷弹窗
	 *
	 * @param mobile
	 * @param couponId
	 */
	public boolean isMobilePopupCouponShown(String mobile, String couponId) {
		return mPreferences.getBoolean(KEY_MOBILE_POPUP_COUPON + mobile + "-"
				+ couponId, false);
	}

	public void setHXID(String hxid) {
		mEditor.putString(HX_USER_ID, hxid);
		mEditor.commit();
	}

	public String getHXID() {
		return mPreferences.getString(HX_USER_ID, "");
	}

	/**
	 * The Boolean parameter is unboxed when stored, so passing null throws NullPointerException.
	 */
	public void setHasCustomServiceUnradMsg(Boolean isHasCustomServiceLoginMsg) {
		mEditor.putBoolean(HX_HAS_CUSTOM_SERVICE_UNREAD_MESSAGE,
				isHasCustomServiceLoginMsg);
		mEditor.commit();
	}

	public boolean getHasCustomServiceUnradMsg() {
		// Defaults to true for customer service, while the designer flag below defaults to false.
		return mPreferences.getBoolean(HX_HAS_CUSTOM_SERVICE_UNREAD_MESSAGE,
				true);
	}

	public void setHasDesignerUnradMsg(Boolean isHasDesignerLoginMsg) {
		mEditor.putBoolean(HX_HAS_DESIGNER_UNREAD_MESSAGE, isHasDesignerLoginMsg);
		mEditor.commit();
	}

	public boolean getHasDesignerUnradMsg() {
		return mPreferences.getBoolean(HX_HAS_DESIGNER_UNREAD_MESSAGE, false);
	}

	public boolean isQcodeOpen() {
		return mPreferences.getBoolean(QCODE_OPEN, false);
	}

	public void setQcodeOpen(boolean isQcodeOpen) {
		mEditor.putBoolean(QCODE_OPEN, isQcodeOpen);
		mEditor.commit();
	}

	public boolean isQcodePopup() {
		return mPreferences.getBoolean(QCODE_POPUP, false);
	}

	public void setQcodePopup(boolean isQcodePopup) {
		mEditor.putBoolean(QCODE_POPUP, isQcodePopup);
		mEditor.commit();
	}

	public boolean isQcodeH5Page() {
		return mPreferences.getBoolean(QCODE_H5_PAGE, false);
	}

	public void setQcodePage(boolean isQcodeH5Page) {
		mEditor.putBoolean(QCODE_H5_PAGE, isQcodeH5Page);
		mEditor.commit();
	}

	public void setQcodePrice(String price) {
		mEditor.putString(QCODE_PRICE, price);
		mEditor.commit();
	}

	public String getQcodePrice() {
		return mPreferences.getString(QCODE_PRICE, "");
	}

	public void setQcodeOldPrice(String price) {
		mEditor.putString(QCODE_OLD_PRICE, price);
		mEditor.commit();
	}

	public String getQcodeOldPrice() {
		return mPreferences.getString(QCODE_OLD_PRICE, "");
	}

	public void setAliPay(boolean aliPay) {
		mEditor.putBoolean(QCODE_ALI_PAY, aliPay);
		mEditor.commit();
	}

	public boolean getAliPay() {
		return mPreferences.getBoolean(QCODE_ALI_PAY, false);
	}

	public void setHXCustomerLoginDay(int day) {
		mEditor.putInt(HX_CUSTOMER_LOGIN_DAY, day);
		mEditor.commit();
	}

	public int getHXCustomerLoginDay() {
		// Both login-day counters start at 1 when nothing is stored.
		return mPreferences.getInt(HX_CUSTOMER_LOGIN_DAY, 1);
	}

	public void setHXDesignerLoginDay(int day) {
		mEditor.putInt(HX_DESIGNER_LOGIN_DAY, day);
		mEditor.commit();
	}

	public int getHXDesignerLoginDay() {
		return mPreferences.getInt(HX_DESIGNER_LOGIN_DAY, 1);
	}

	public boolean isFirstComeCustomService() {
		// Defaults to true until setFirstComeCustomService(false) is stored.
		return mPreferences.getBoolean(FIRST_CUSTMER_SERVICE, true);
	}

	public void setFirstComeCustomService(boolean isFirst) {
		mEditor.putBoolean(FIRST_CUSTMER_SERVICE, isFirst);
		mEditor.commit();
	}

	public void setMineVistied(boolean isVisited) {
		mEditor.putBoolean(MINE_VISITED, isVisited);
		mEditor.commit();
	}

	public boolean getMineVistied() {
		return mPreferences.getBoolean(MINE_VISITED, false);
	}

	public void setUserPartner(String partner) {
		mEditor.putString(USER_PARTNER, partner);
		mEditor.commit();
	}
	/**
	 * Generic accessor with a default of 0; the two-argument overload further down takes the
	 * default from the caller.
	 */
	public int getInt(String key) {
		return mPreferences.getInt(key, 0);
	}
	public void putInt(String key, int number) {
		mEditor.putInt(key, number);
		mEditor.commit();
	}

	public String getUserPartner() {
		return mPreferences.getString(USER_PARTNER, "No");
	}

	private static final String PACKAGE_CASE_JSON = "packageCaseJson";

	public void setPackageCaseJson(String json) {
		mEditor.putString(PACKAGE_CASE_JSON, json);
		mEditor.commit();
	}

	public String getPackageCaseJson() {
		return mPreferences.getString(PACKAGE_CASE_JSON, "");
	}

	public boolean isNewUserCoupons() {
		return mPreferences.getBoolean(KEY_NEW_USER_COUPONS, true);
	}

	public void setNewUserCoupons(boolean isNewUser) {
		mEditor.putBoolean(KEY_NEW_USER_COUPONS, isNewUser);
		mEditor.commit();
	}

	private static final String KEY_EVA_HISTORY = "eva_history";

	/** 获取点赞记录 **/
	public String getEvaHistory() {
		// The default is a placeholder list with one entry dated "-1", so the parse in
		// saveEvaHistory always gets a list and no real date matches it.
		return mPreferences.getString(KEY_EVA_HISTORY,
				"[  {\"dateTime\": \"-1\", \"evaRecords\": [ {\"id\": \"-1\", \"partnerId\": \"-1\"} ]}  ]");
	}

	/** 保存点赞 **/
	public void saveEvaHistory(long partnerId) {
		// Parses the history, looks for an entry dated today as "yyyy-MM-dd" in local time, and
		// appends a record of the current user id and partnerId. If there is no such entry it adds
		// a new day. The whole list is then written back, so past days and the placeholder remain.
		// For example, user 42 and partnerId 7 add {"id":"42","partnerId":"7"}.
		String json = getEvaHistory();
		List<EvaHistoryBean> historyList = JSON
				.parseArray(json, EvaHistoryBean.class);
		// 查找今天是否保存过
		Date date = new Date(); // this object contains the current date value
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateToday = sdf.format(date);
		boolean isContainsToday = false;
		// getUserBeanInfo may reload the profile from disk here when the in-memory id is 0.
		String id = getInstance().getUserBeanInfo().getId() + "";
		for (EvaHistoryBean history : historyList) {
			// The loop doesn't stop at the first match, so every entry carrying today's date gets
			// its own copy of the record.
			if (history.getDateTime().equals(dateToday)) {
				isContainsToday = true;
				List<EvaRecordBean> records = history.getEvaRecords();
				EvaRecordBean record = new EvaRecordBean();
				record.setId(id);
				record.setPartnerId(partnerId + "");
				records.add(record);
			}
		}
		if (!isContainsToday) {
			EvaHistoryBean history = new EvaHistoryBean();
			history.setDateTime(dateToday);
			List<EvaRecordBean> records = new ArrayList<EvaRecordBean>();
			EvaRecordBean record = new EvaRecordBean();
			record.setId(id);
			record.setPartnerId(partnerId + "");
			records.add(record);
			history.setEvaRecords(records);
			historyList.add(history);
		}
		mEditor.putString(KEY_EVA_HISTORY, JSON.toJSONString(historyList));
		mEditor.commit();

	}


	private static final String KEY_IS_GROUP_EXIST = "group_exist";

	public boolean isGroupExits() {
		return mPreferences.getBoolean(KEY_IS_GROUP_EXIST, false);
	}

	/**
	 * Only queues the put; it reaches disk with the next commit from any setter.
	 */
	public void setGroupExist() {
		mEditor.putBoolean(KEY_IS_GROUP_EXIST, true);
	}

	private static final String KEY_VERSION = "version";

	public void setVersion(String version) {
		mEditor.putString(KEY_VERSION, version);
		mEditor.commit();
	}

	public String getVersion() {
		return mPreferences.getString(KEY_VERSION, "");
	}

	private static final String KEY_FIRST = "first";

	public void setFirst(boolean isFirst) {
		mEditor.putBoolean(KEY_FIRST, isFirst);
		mEditor.commit();
	}

	public void setLoginInfo(LoginInfo loginInfo) {
		// Each put is committed on its own, so the account is saved even if reading the token
		// throws.
		mEditor.putString("account", loginInfo.getAccount()).commit();
		mEditor.putString("token", loginInfo.getToken()).commit();
	}

	/**
	 * Returns null unless isLogin is true and both the stored account and token pass
	 * CheckUtil.isStringEmpty as non-empty. Values stored by setLoginInfo are lost after a clean,
	 * so this returns null again.
	 */
	public LoginInfo getLoginInfo() {
		LoginInfo info = null;
		if (isLogin()) {
			String userAccid = mPreferences.getString("account", "");
			String userToken = mPreferences.getString("token", "");
			if (CheckUtil.isStringEmpty(userAccid)
					|| CheckUtil.isStringEmpty(userToken)) {
				return null;
			}
			return new LoginInfo(mPreferences.getString("account", ""),
					mPreferences.getString("token", ""));
		}
		return info;
	}

	public String getAccount() {
		return mPreferences.getString("account", "");
	}

	public void setMiPushToken(String MiPhototoken) {
		mEditor.putString(KEY_MIPush_PHOTOTOKEN, MiPhototoken);
		mEditor.commit();
	}

	public String getMiPushToken() {
		return mPreferences.getString(KEY_MIPush_PHOTOTOKEN, "");
	}

	public void setGePushToken(String GePush_photoToken){
		mEditor.putString(KEY_GEPUSH_PHOTOTOKEN, GePush_photoToken).commit();
	}
	public String getGePushToken(){
		return mPreferences.getString(KEY_GEPUSH_PHOTOTOKEN, "");
	}

    public boolean isFirst() {
        // Defaults to true until setFirst(false) is stored; unlike isFirstRun, reading doesn't
        // change it.
        return mPreferences.getBoolean(KEY_FIRST, true);
    }

	public void setChatRedPointVistied(boolean isVisited) {
		mEditor.putBoolean(MINE_CHAT_REDPOINT_VISITED, isVisited);
		mEditor.commit();
	}

	public boolean getChatRedPointVistied() {
		return mPreferences.getBoolean(MINE_CHAT_REDPOINT_VISITED, false);
	}

	private static final String KEY_USER_MSG = "user_msg";
	private static final String KEY_USER_MSG_READ_POINT = "user_msg_read_point";
	private static final String KEY_USER_WALLET_READ_POINT = "user_msg_wallet_point";
	private static final String KEY_PRIVILEGE_READ_POINT = "user_msg_privilege_point";
	public static final String KEY_NIM_IS_LOGIN = "is.nim.login";



	//===============================需要泛型通过Class类和SharedPreferecs获取数据===================================================================================================
	public List<BeanSeries> getBeanSeriesArray (String key) {
		// Returns null when the key is missing or empty; otherwise fastjson parses the stored JSON
		// array into BeanSeries objects.
		String jsonString = mPreferences.getString(key,"");
		if (jsonString == null || jsonString.equals("")) {
			return null;
		}
		else {
			return JSONObject.parseArray(jsonString,BeanSeries.class);
		}

	}
	//===============================基本数据类型通过基本数据类型和SharedPreferecs获取数据===================================================================================================
	public void setBoolean (String key,boolean value) {
		mEditor.putBoolean(key,value);
		mEditor.commit();
	}
	public boolean getBoolean (String key,boolean defautValue) {
		return mPreferences.getBoolean(key,defautValue);
	}
	public void setString(String key,String stringVaule) {
		mEditor.putString(key, stringVaule);
		mEditor.commit();
	}
	public String getString (String key) {
		// A missing key reads as "", not null.
		return  mPreferences.getString(key, "");
	}
	public void setInt(String key,int value) {
		mEditor.putInt(key,value);
		mEditor.commit();
	}
	public int getInt (String key,int defaultValue) {
		return mPreferences.getInt(key, defaultValue);
	}

	/**
	 * 保存下载文件的ID
	 */
	public void putLongPreferences(long downloadId){
		// Stores the download id under a public key name; a missing value reads as -1.
		mEditor.putLong(KEY_NAME_DOWNLOAD_ID, downloadId);
		mEditor.commit();
	}
	/**
	 * 获取下载文件的ID
	 */
	public long getLongPreferences(){
		//-1表示 sharedPeferences中不存在这个值
		return mPreferences.getLong(KEY_NAME_DOWNLOAD_ID, -1);
	}
	private static final String SCREEN_WIDTH = "ScreenWidth";
	/**
	 * 保存屏幕宽度
	 */
	public void putScreenWidth(int ScreenWidth ){
		// Stores the width as given; a missing value reads as -1.
		mEditor.putInt(SCREEN_WIDTH, ScreenWidth);
		mEditor.commit();
	}
	/**
	 * 获取屏幕宽度
	 */
	public int getScreenWidth(){
		//-1表示 sharedPeferences中不存在这个值
		return mPreferences.getInt(SCREEN_WIDTH, -1);
	}

	private static final String SHARE_TAG = "share_tag"; // 分享设计师回来标志
	//================================================================================================
	public void setShareTag (String tag) {
		// One tag is kept at a time, and a missing value reads as "".
		mEditor.putString(SHARE_TAG, tag);
		mEditor.commit();
	}
	public String getShareTag () {
		return mPreferences.getString (SHARE_TAG,"");
	}

}
