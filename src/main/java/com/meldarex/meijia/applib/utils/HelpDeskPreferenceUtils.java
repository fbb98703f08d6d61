/*
 * Singleton wrapper over a private SharedPreferences file that exposes one read of a stored
 * account string.
 */
package com.meldarex.meijia.applib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 客服(环信 HelpDesk)相关的设置
 */
public class HelpDeskPreferenceUtils {

    private static final String PREF_NAME = "helpdesk";
    private static final String KEY_SETTING_CUSTOMER_ACCOUNT = "setting_customer_account";

    private static HelpDeskPreferenceUtils instance;
    private SharedPreferences preferences;

    private HelpDeskPreferenceUtils(Context context) {
        // Uses the application context so the singleton does not keep an Activity alive.
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context is used; context arguments on later calls are ignored.
     */
    public static synchronized HelpDeskPreferenceUtils getInstance(Context context) {
        if (instance == null) {
            instance = new HelpDeskPreferenceUtils(context);
        }
        return instance;
    }

    /**
     * 客服的 IM 账号
     */
    public String getSettingCustomerAccount() {
        // Returns the empty default when the key has never been written.
        return preferences.getString(KEY_SETTING_CUSTOMER_ACCOUNT, "");
    }
}
