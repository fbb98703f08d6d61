/*
 * Writes two boolean flags into the same SharedPreferences file that UserManager uses, through a
 * singleton bound to the application context. This class only writes the flags.
 */
package com.meldarex.meijia.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 旧版界面的本地开关：是否已显示过引导、是否要弹出登录提示。
 * 引导标记与 UserManager.isGuideShown() 读的是同一份存储
 */
public class ConfigUtil {

	/** 与 UserManager 共用的存储文件和引导标记 */
	private static final String PREFS_NAME = "user_manager";
	private static final String KEY_GUIDE_SHOWN = "um_guide_shown";
	private static final String KEY_SHOW_LOGIN = "config_show_login";

	private static ConfigUtil instance;

	private SharedPreferences mPreferences;

	private ConfigUtil(Context context) {
		// Using the application context keeps the singleton from holding on to whichever Activity
		// first asked for it.
		mPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized ConfigUtil getInstance(Context context) {
		if (instance == null) {
			instance = new ConfigUtil(context);
		}
		return instance;
	}

	/**
	 * 记下引导是否已显示
	 */
	public void setShowGuide(boolean shown) {
		// commit writes synchronously, so the value is stored when the method returns, at the cost
		// of blocking the calling thread.
		mPreferences.edit().putBoolean(KEY_GUIDE_SHOWN, shown).commit();
	}

	/**
	 * 记下是否要弹出登录提示
	 */
	public void setShowLogin(boolean show) {
		mPreferences.edit().putBoolean(KEY_SHOW_LOGIN, show).commit();
	}
}
