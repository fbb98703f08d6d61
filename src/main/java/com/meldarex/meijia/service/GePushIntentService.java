/*
 * Receives GT push SDK callbacks. The client id is saved through SharedPreferMgr, and each
 * transmitted payload is decoded as a JSON object and turned into a screen launch or an event.
 * setNotification reports any push_id through HttpApi, then switches on the type field to start an
 * Activity with extras; for shch it instead posts an RxBus event and trims the activity stack. A
 * payload that parses to null opens MJB_MainActivity, and a payload with no type only trims the
 * stack. The pid, online-state and command callbacks take no action on their arguments.
 */
package com.meldarex.meijia.service;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.giftticket.v.NewGiftTicketActivity;
import com.meldarex.meijia.module.home.v.DecorationLiveActivity;
import com.meldarex.meijia.module.home.v.DecorationLoanActivity;
import com.meldarex.meijia.module.main.v.MJB_MainActivity;
import com.meldarex.meijia.activity.CaseDetailActivity;
import com.meldarex.meijia.activity.home.CouponsWebActivity;
import com.meldarex.meijia.module.mine.v.PartnerMessageActivity;
import com.meldarex.meijia.module.mine.v.TJYJActivity;
import com.meldarex.meijia.module.mine.v.WebCommonActivity;
import com.meldarex.meijia.module.mine.v.WebHomeSubInclusiveActivity;
import com.meldarex.meijia.network.Api;
import com.meldarex.meijia.network.HttpApi;
import com.meldarex.meijia.utils.ActivityCollectorUtils;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.utils.StringUtils;

/**
 * Holds no fields; each callback works only from its arguments and the SharedPreferMgr singleton.
 */
public class GePushIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int i) {
    }



    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // The client id is stored as the GT push token, which keeps it available after this
        // callback returns.
        SharedPreferMgr.getInstance().setGePushToken(clientid);
    }



    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        byte[] payload = gtTransmitMessage.getPayload();
        // new String(payload) decodes with the platform default charset, which is UTF-8 on
        // Android, so the sender must encode the payload the same way.
        String messageData = new String(payload);
        JSONObject jsonObject = JSON.parseObject(messageData);
        // A null parse result takes the else branch and opens the main screen instead of a
        // targeted one.
        if(jsonObject != null) {
            setNotification(context, jsonObject);
        }else{
            Intent intent = new Intent(context, MJB_MainActivity.class);
            // NEW_TASK is needed because this service's Context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }



    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
    }



    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        gtCmdMessage.getAction();
    }


    /**
     * 根据推送类型打开对应页面
     */
    private void setNotification(Context context, JSONObject jsonObject){
        String type = jsonObject.getString("type");

        // Here the report fires when the payload arrives, not on a tap, and it is sent before any
        // screen is chosen.
        if (jsonObject.containsKey("push_id")) {
            int pushId = jsonObject.getInteger("push_id");
            //推送消息上报
            HttpApi mHttpApi = new HttpApi();
            mHttpApi.pushStatic(pushId);
        }

        // Besides the shared types, this method also handles mjbq, tjyj, zxdk and shch.
        if(type != null) {
            if (type.equals("Message")) {
            } else if (type.equals("LiveShow")) {//直播间
                String order_id = jsonObject.getString("order_id");
                Intent intent = new Intent(context, DecorationLiveActivity.class);
                intent.putExtra("order_id", order_id);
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
                intent.putExtra(CouponsWebActivity.EXTRA_WEB_URL, url + "?" + StringUtils.getDate());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if (type.equals("DesignCase")) {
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
                // Every Activity branch here uses NEW_TASK | CLEAR_TOP, so each launch works from
                // the service Context and finishes the screens above an existing instance of the
                // target.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }else if (type.equals("zxzx")) {//装修资讯
                Intent intent = new Intent(context, WebCommonActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("gettitle", "装修资讯");
                intent.putExtra("getUrl", "http://i.sample-home.example/wap/news?channel=app_client");
                intent.putExtra("showShare", false);
                context.startActivity(intent);
            }else if (type.equals("rmhd")) {//热门活动
                Intent intent = new Intent(context, WebCommonActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("gettitle", "热门活动");
                String url = Api.BASE_HTML + "/activity/activity-list?id=" + SharedPreferMgr.getInstance().getUserBeanInfo().getId();
                intent.putExtra("getUrl", url);
                intent.putExtra("showShare", false);
                context.startActivity(intent);
            }else if (type.equals("mjbq")) {
                // mjbq opens the same coupon screen as CouponSend.
                Intent intent = new Intent(context, NewGiftTicketActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }else if (type.equals("tjyj")) {//推荐

                // The reward page URL embeds the stored user's token as user_token and a
                // URL-encoded target path, with the token read when the push arrives.
                String url = "https://i.sample-home.example/oauth/login-to?user_token=" + SharedPreferMgr.getInstance().getUserBeanInfo().getUser_token() + "&to=partner%2Freward&channel=app_client";
                Intent intent = new Intent(context, TJYJActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("gettitle", "推荐有奖");
                intent.putExtra("getsubtitle", "示例企业");
                intent.putExtra("getUrl", url);
                intent.putExtra("isshare", true);
                intent.putExtra("showShare", true);
                context.startActivity(intent);
            }else if (type.equals("zxdk")) {//装修贷款
                Intent intent = new Intent(context, DecorationLoanActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }else if (type.equals("shch")) {
                // shch opens no Activity. It posts an RxBusBean with code 24 under the RxBus tag
                // RxBusBean, then calls removeNotIncludeMain.
                RxBusBean rxBusBean = new RxBusBean();
                rxBusBean.setCode(24);
                RxBus.get().post("RxBusBean", rxBusBean);

                ActivityCollectorUtils.removeNotIncludeMain();
            }
        }else{
            // Without a type, the stack is trimmed by removeNotIncludeMain rather than opening the
            // main screen as the null-payload case does.
            ActivityCollectorUtils.removeNotIncludeMain();
        }
    }
}
