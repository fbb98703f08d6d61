/*
 * Handles MiPush SDK callbacks. Command and registration results update this receiver's fields,
 * and a successful registration id is also saved through SharedPreferMgr. A tapped notification
 * becomes an Activity launch: the content string is parsed as JSON, or else the extras map is
 * copied into a JSONObject, and with neither MJB_MainActivity opens. Both the content and extras
 * paths reach contextIntent, which first reports any push_id through HttpApi and then picks a
 * screen from the type field. Arrival and pass-through callbacks only record the message's topic
 * or alias.
 */
package com.meldarex.meijia.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.giftticket.v.NewGiftTicketActivity;
import com.meldarex.meijia.module.home.v.DecorationLiveActivity;
import com.meldarex.meijia.module.main.v.MJB_MainActivity;
import com.meldarex.meijia.activity.CaseDetailActivity;
import com.meldarex.meijia.activity.home.CouponsWebActivity;
import com.meldarex.meijia.module.mine.v.PartnerMessageActivity;
import com.meldarex.meijia.module.mine.v.WebCommonActivity;
import com.meldarex.meijia.module.mine.v.WebHomeSubInclusiveActivity;
import com.meldarex.meijia.network.Api;
import com.meldarex.meijia.network.HttpApi;
import com.meldarex.meijia.utils.CheckUtil;
import com.meldarex.meijia.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class XiaoMiPushMessageReceiver extends PushMessageReceiver {
    /**
     * Set from SharedPreferMgr.getInstance() at the start of each command or register callback, so
     * it is null until one of those has run on this instance.
     */
    protected SharedPreferMgr mSp;
    /**
     * Registration id from a successful register result; the same value is written to
     * SharedPreferMgr as the MiPush token.
     */
    private String mRegId;
    /**
     * The topic, alias and account fields are written by both the message callbacks and the
     * command results, so each holds whichever value arrived last.
     */
    private String mTopic;
    private String mAlias;
    private String mAccount;
    private String mStartTime;
    private String mEndTime;

    // 消息透传
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // Topic takes precedence: a message with both topic and alias updates only mTopic, and a
        // message with neither leaves both fields unchanged.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    // 点击消息
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }

        // Content wins over extras: a non-empty content string is parsed as JSON even when extras
        // are present, and the extras are used only when the content is empty.
        if (!TextUtils.isEmpty(message.getContent())) {
            parseContent(context,message.getContent());
        } else if (!CheckUtil.isMapEmpty(message.getExtra())){
            Map<String, String> extras = message.getExtra();
            parseExtras(context,extras);
        } else {
            // Fallback for a tap that carries neither content nor extras. NEW_TASK is required
            // because a receiver's Context is not an Activity, and CLEAR_TOP finishes the screens
            // above an existing main screen instead of stacking a new one.
            Intent intent = new Intent(context, MJB_MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    // 消息送达
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    // MIPUSH_SDK命令结果返回
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        mSp = SharedPreferMgr.getInstance();
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Reads the arguments defensively: a null list gives two nulls, and a one-element list
        // gives cmdArg1 = the element and cmdArg2 = null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        // Each branch acts only when getResultCode() is 0, the value the code treats as success.
        // Any other code leaves every field as it was.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                // Persisting the id keeps it available after this callback returns, since the
                // field lives only on this receiver object.
                mSp.setMiPushToken(mRegId);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                // Unset results also store the argument, so after unset-alias mAlias holds the
                // alias that was removed, not null.
                mAlias = cmdArg1;
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            // accept-time is the only command here that uses two arguments, taken as the start and
            // end of the accepted window.
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    // 服务返回注册结果
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Repeats the register branch of onCommandResult, so a successful registration writes the
        // same token whichever of the two callbacks delivers it.
        mSp = SharedPreferMgr.getInstance();
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);

        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                mSp.setMiPushToken(mRegId);
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private static String getSimpleDate() {
        // hh is the 12-hour field and no AM/PM marker is added, so 02:00 and 14:00 both render
        // their hour as 02.
        return new SimpleDateFormat("MM-dd hh:mm:ss").format(new Date());
    }

    private void parseContent(Context context, String contentJson){
        // The content must be a JSON object. Its keys are read by contextIntent exactly as the
        // copied extras keys are.
        JSONObject jsonObject = JSON.parseObject(contentJson);
        contextIntent(context, jsonObject);
    }

    private void parseExtras(Context context, Map<String, String> extras){
        // Copying the String-to-String extras into a JSONObject lets contextIntent read both
        // sources the same way. Numeric fields such as push_id and case_id arrive as strings, and
        // fastjson's getInteger or getLong convert them.
        JSONObject jsonObject = new JSONObject();
        jsonObject.putAll(extras);
        contextIntent(context,jsonObject);
    }

    private void contextIntent(Context context, JSONObject jsonObject){
        // type selects the target screen. A missing type opens MJB_MainActivity, while an
        // unrecognised type opens nothing.
        String type = jsonObject.getString("type");

        // The push_id report runs before the type check, so a tap is reported even when no screen
        // opens.
        if (jsonObject.containsKey("push_id")) {
            int pushId = jsonObject.getInteger("push_id");
            //点击推送消息上报
            HttpApi mHttpApi = new HttpApi();
            mHttpApi.pushStatic(pushId);
        }
        if(type != null) {
            // A Message push opens no screen.
            if (type.equals("Message")) {
            } else if (type.equals("LiveShow")) {//直播间
                String order_id = jsonObject.getString("order_id");
                Intent intent = new Intent(context, DecorationLiveActivity.class);
                intent.putExtra("order_id", order_id);
                // isPushIn=true is set only on the live, 777Page, WapPage and DesignCase screens.
                intent.putExtra("isPushIn", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if (type.equals("777Page")) {
                Intent intent = new Intent(context, WebHomeSubInclusiveActivity.class);
                intent.putExtra("isPushIn", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if (type.equals("WapPage")) {
                String url = jsonObject.getString("url");
                Intent intent = new Intent(context, CouponsWebActivity.class);
                intent.putExtra("isPushIn", true);
                // If the url key is absent, string concatenation turns it into the text null, so
                // the extra becomes null? followed by the StringUtils.getDate() value.
                intent.putExtra(CouponsWebActivity.EXTRA_WEB_URL, url + "?" + StringUtils.getDate());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if (type.equals("DesignCase")) {
                // case_id is required here because the value is unboxed into a primitive long.
                long case_id = jsonObject.getLong("case_id");
                Intent intent = new Intent(context, CaseDetailActivity.class);
                intent.putExtra("caseId", case_id);
                intent.putExtra("isPushIn", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if (type.equals("HxChatGroup")) {
                Intent intent = new Intent(context, PartnerMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }else if (type.equals("CouponSend")) {//新优惠券
                Intent intent = new Intent(context, NewGiftTicketActivity.class);
                // Unlike the other screens in this method, the coupon, news and activity screens
                // use NEW_TASK without CLEAR_TOP, so screens above an existing instance are not
                // finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else if (type.equals("zxzx")) {//装修资讯
                Intent intent = new Intent(context, WebCommonActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("gettitle", "装修资讯");
                intent.putExtra("getUrl", "http://i.sample-home.example/wap/news?channel=app_client");
                intent.putExtra("showShare", false);
                context.startActivity(intent);
            }else if (type.equals("rmhd")) {//热门活动
                Intent intent = new Intent(context, WebCommonActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("gettitle", "热门活动");
                // The activity list URL is built from Api.BASE_HTML and the id of the user stored
                // in SharedPreferMgr at the moment of the tap.
                String url = Api.BASE_HTML + "/activity/activity-list?id=" + SharedPreferMgr.getInstance().getUserBeanInfo().getId();
                intent.putExtra("getUrl", url);
                intent.putExtra("showShare", false);
                context.startActivity(intent);
            }
        }else{
            // With no type the main screen opens, the same result as the tap fallback in
            // onNotificationMessageClicked.
            Intent intent = new Intent(context, MJB_MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

}
