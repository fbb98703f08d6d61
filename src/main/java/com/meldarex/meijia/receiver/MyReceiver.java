/*
 * Handles JPush broadcasts by their action: registration, custom messages, arriving notifications,
 * opened notifications and connection changes. An arriving notification sets a new-message flag
 * for the current user through UserManager. An opened notification parses the push's extra JSON,
 * reports its push_id through ApiConfig when present, and uses the type field to choose which
 * screen to start from the receiver's context. The class keeps no state between broadcasts apart
 * from a constant log tag.
 */
package com.meldarex.meijia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.meldarex.meijia.activity.CaseDetailActivity;
import com.meldarex.meijia.activity.MainActivity;
import com.meldarex.meijia.activity.WebHomeSubInclusiveActivity;
import com.meldarex.meijia.activity.consult.PartnerMessageActivity;
import com.meldarex.meijia.activity.home.CouponsWebActivity;
import com.meldarex.meijia.activity.home.DecorationLiveActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.manager.UserManager;
import com.meldarex.meijia.utils.StringUtils;

/**
 * 处理极光推送的广播
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // Each branch compares against intent.getAction(), so exactly one branch handles a given
        // broadcast.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // Custom messages, which are not shown as notifications, are passed on separately with
            // their whole extras bundle.
            onMessageReceived(context, bundle);

        } else {
            // Every remaining action shares this UserManager lookup, even actions that do not use
            // it.
            UserManager userManager = UserManager.getInstance();
            if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                // The flag is stored per user, keyed by the mobile number of the user who is
                // currently logged in.
                userManager.setHasNewMessage(true,userManager.getUser().getMobile());
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                //打开自定义的Activity
                JSONObject jsonObject = JSONObject.parseObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                // If there is no extra JSON to parse, an empty object takes its place, so type
                // reads as null and the opened notification falls through to MainActivity.
                if (jsonObject == null) jsonObject = new JSONObject();
                String type = jsonObject.getString("type");
                // The report is sent before routing, so it happens even when the type matches no
                // screen.
                if(jsonObject.containsKey("push_id")){
                    //上报
                    int push_id = jsonObject.getInteger("push_id");
                    ApiConfig.getInstance().reportPush(push_id);
                }

                // A null type opens MainActivity. "Message" and any type not listed here open
                // nothing.
                if(type != null){
                    if(type.equals("Message")){
                    }else if(type.equals("LiveShow")){
                        String order_id = jsonObject.getString("order_id");
                        Intent i = new Intent(context, DecorationLiveActivity.class);
                        i.putExtra("order_id", order_id);
                        // The whole push bundle, including the raw extra JSON, is copied to the
                        // target screen along with order_id.
                        i.putExtras(bundle);
                        i.putExtra("", true);
                        // NEW_TASK is required because a receiver's context is not an Activity.
                        // CLEAR_TOP reuses an existing instance of the screen and removes the
                        // activities above it.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }else if(type.equals("777Page")){
                        Intent i = new Intent(context, WebHomeSubInclusiveActivity.class);
                        i.putExtras(bundle);
                        i.putExtra("", true);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }else if(type.equals("")){
                        String url = jsonObject.getString("url");
                        Intent i = new Intent(context, CouponsWebActivity.class);
                        i.putExtras(bundle);
                        i.putExtra("", true);
                        // Adds the shared request parameters to the pushed url as a query string:
                        // a url u becomes u + "?" + the common params.
                        i.putExtra(CouponsWebActivity.EXTRA_WEB_URL, url + "?" + StringUtils.getCommonParams());
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }else if(type.equals("DesignCase")){
                        // The case id is read as a long and passed to CaseDetailActivity under the
                        // key "caseId".
                        long case_id = jsonObject.getLong("case_id");
                        Intent i = new Intent(context, CaseDetailActivity.class);
                        i.putExtra("caseId", case_id);
                        i.putExtra("", true);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }else if(type.equals("HxChatGroup")){
                        // The chat group screen opens with no extras from the push.
                        Intent i = new Intent(context, PartnerMessageActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
                }else{
                    //默认
                    Intent i = new Intent(context, MainActivity.class);
                    // The push bundle is still forwarded, so MainActivity can inspect the raw push
                    // itself.
                    i.putExtras(bundle);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

            } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // Reads the JPush connection state; false is the default when the extra is
                // missing.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            }
        }

    }

    /**
     * Receives the extras of custom messages sent on from onReceive.
     */
    private void onMessageReceived(Context context, Bundle bundle) {
    }

    // 将所有的 intent extra 数据拼接为字符串
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Builds one "\nkey:..., value:..." line per key, so the result begins with a newline and
        // is empty when the bundle is empty.
        for (String key : bundle.keySet()) {
            // These two keys hold an int and a boolean, so they are read with typed getters; every
            // other key is read as a String.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

}
