/*
 * Navigation helpers for older screens. One returns to the main screen, through
 * Tools.toMainActivity when given an Activity and through a new Intent otherwise. The other is a
 * login gate that opens the login screen when UserManager reports no login.
 */
package com.meldarex.meijia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meldarex.meijia.activity.LoginActivity;
import com.meldarex.meijia.manager.UserManager;
import com.meldarex.meijia.module.main.v.MJB_MainActivity;
import com.meldarex.meijia.utils.Tools;

/**
 * 旧版界面的跳转：回到首页、需要登录的操作前检查登录
 */
public class ActivityNavigator {

	/**
	 * 回到首页；从 Activity 调用时关闭该页面
	 */
	public static void goHome(Context context) {
		if (context instanceof Activity) {
			Tools.toMainActivity((Activity) context);
		} else {
			Intent intent = new Intent(context, MJB_MainActivity.class);
			// A non-Activity context has no task of its own, so NEW_TASK is needed to start an
			// Activity. CLEAR_TOP drops any screens above an existing main screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}

	/**
	 * 从推送打开的页面返回时回到首页，而不是直接退出
	 */
	public static void backToMain(Activity activity) {
		Tools.toMainActivity(activity);
	}

	/**
	 * 已登录返回 true；未登录时打开登录页并返回 false
	 */
	public static boolean checkLogin(Activity activity) {
		if (UserManager.getInstance().isLogin()) {
			return true;
		}
		// The caller must stop its action on false. The login screen opens on top with plain
		// startActivity, so no result comes back.
		activity.startActivity(new Intent(activity, LoginActivity.class));
		return false;
	}
}
