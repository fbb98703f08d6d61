/*
 * Keeps one static Context so activities can be started from outside an activity. initContext must
 * run before either launcher, because both pass mContext to the Intent and to startActivity.
 * tokenOverTime ends an expired login. It clears the logged-in flag, turns off both push channels,
 * unbinds the stored mobile alias, opens the login screen and finally calls
 * ActivityCollectorUtils.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.login.v.NewLoginActivity;
import com.meldarex.meijia.utils.ActivityCollectorUtils;

public class ActivityUtil {

    private static Context mContext;

    public static void initContext(Context context) {

        mContext = context;

    }

    /***
     * 登录过期
     */

    public static void tokenOverTime() {

        Intent intent = new Intent(mContext, NewLoginActivity.class);
        // NEW_TASK is what lets a non-activity Context start this screen; CLEAR_TOP closes any
        // activities above an existing login instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        SharedPreferMgr.getInstance().setIsLogin(false);

        MiPushClient.unregisterPush(mContext);//注销小米推送
        PushManager.getInstance().turnOffPush(mContext);//注销个推推送
        PushManager.getInstance().unBindAlias(mContext, SharedPreferMgr.getInstance().getUserBeanInfo().getMobile(), false);//解绑别名

        mContext.startActivity(intent);

        ActivityCollectorUtils.removeAllActivity();
    }

    /***
     * 以新Task方式启动Activity
     *
     * @param newActivity 需要启动的Activity
     */

    public static void newTaskIntent(Class newActivity) {
        Intent intent = new Intent(mContext, newActivity);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

}
