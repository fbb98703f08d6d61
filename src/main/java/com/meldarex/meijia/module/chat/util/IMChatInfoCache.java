/*
 * Holds a lazily created singleton that opens the private "chatcache" preferences file and one
 * shared editor; init must run with a Context before either is used, and later init calls keep the
 * first instances.
 */
package com.meldarex.meijia.module.chat.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meldarex.meijia.module.chat.bean.NIMChatInfo;

/**
 * 
 * 聊天缓存
 * 
 */
public class IMChatInfoCache {
	static class CacheUtil {
		private static CacheUtil sInstance;
		private static SharedPreferences mPreferences;
		private static SharedPreferences.Editor mEditor;
		private static final String SP_NAME = "chatcache";

		public static CacheUtil getInstance() {
			if (null == sInstance) {
				sInstance = new CacheUtil();
			}
			return sInstance;
		}

		public void init(Context context) {
			if (null == mPreferences) {
				mPreferences = context.getSharedPreferences(SP_NAME,
						Context.MODE_PRIVATE);
			}
			if (null == mEditor) {
				mEditor = mPreferences.edit();
			}
		}

		public void setChat(String key, NIMChatInfo chatLists) {
		}
	}
}
