/*
 * Gathers the contacts whose invitation SMS went out and reports them to the server as a batch.
 * Each broadcast carries one SortModel and a deliverComplete flag. A successful send adds the
 * contact to a static pending list. When a broadcast has deliverComplete set to 1, the pending
 * list is turned into a JSON array of {mobile, name} objects, posted to the invite-mobile endpoint
 * through ApiClient, and then cleared. InviteCallback receives the server's reply.
 */
package com.meldarex.meijia.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.invitation.SortModel;
import com.meldarex.meijia.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SMSSendResultReceiver extends BroadcastReceiver {
    /**
     * Static, so contacts from earlier broadcasts are still here when a later broadcast closes the
     * batch, whichever receiver instance handles it.
     */
    private static List<SortModel> pendingContacts = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that carry no SortModel are ignored completely.
        SortModel mModel = (SortModel) intent.getSerializableExtra("SortModel");
        if (mModel != null) {
            // A value of 1 marks the last message of a batch. Any other value, including a missing
            // extra (which gives 0), only adds to the pending list.
            deliverComplete = intent.getIntExtra("deliverComplete", 0);
            totalNum = intent.getIntExtra("toatal_num", 0);
            // The result code is the one attached to the broadcast when it was sent; RESULT_OK is
            // the only code counted as a success.
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    // 短信发送成功的相关操作
                    pendingContacts.add(mModel);
                    // Example: contacts A, B and C send successfully and C's broadcast has
                    // deliverComplete 1. The array then holds three objects, one request is
                    // posted, and the list is emptied.
                    if (deliverComplete == 1) {
                        JSONArray array = new JSONArray();
                        try {
                            for (int i = 0; i < pendingContacts.size(); i++) {
                                SortModel sortModel = pendingContacts.get(i);
                                String name = sortModel.getName();
                                String num = sortModel.getNum();
                                JSONObject object = new JSONObject();
                                object.put("mobile", num);
                                object.put("name", name);
                                array.put(object);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        sendInvites(array, context);
                        // Clearing happens after sendInvites has serialized the array, so the
                        // request already holds its own copy of the data.
                        pendingContacts.clear();
                    }
                    break;

                default:
                    // 短信发送不成功或不能发送状态的相关操作
                    if (deliverComplete == 1) {
                        JSONArray array = new JSONArray();
                        try {
                            for (int i = 0; i < pendingContacts.size(); i++) {
                                SortModel sortModel = pendingContacts.get(i);
                                String name = sortModel.getName();
                                String num = sortModel.getNum();
                                JSONObject object = new JSONObject();
                                object.put("mobile", num);
                                object.put("name", name);
                                array.put(object);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // When no contact succeeded, no request is sent.
                        if (pendingContacts.size() == 0) {
                            com.umeng.socialize.facebook.controller.a.a_2.a(context, "");
                        } else {

                            sendInvites(array, context);
                            pendingContacts.clear();
                        }
                    }
                    break;
            }
        }
    }

    int totalNum;
    private int deliverComplete;

    /**
     * Sends the base params plus the user's token and the contact array as a JSON string in one
     * POST; the response arrives asynchronously in InviteCallback.
     */
    private void sendInvites(JSONArray array, Context context) {
        RequestParams requestParams = RequestParamsFactory.getInstance().getBaseParams();
        requestParams.put("user_token", UserManager.getInstance().getUser().getUserToken());
        requestParams.put("user_data", array.toString());

        ApiClient.client.post(ApiConfig.HOST + "/api/invite/invite-mobile", requestParams, new InviteCallback(this, array, context));
    }


    /**
     * 上报已发出邀请短信的联系人，提示服务端返回的结果
     */
    static class InviteCallback extends JsonHttpResponseHandler {
        private final SMSSendResultReceiver receiver;
        private final JSONArray invites;
        private final Context context;

        InviteCallback(SMSSendResultReceiver receiver, JSONArray invites, Context context) {
            this.receiver = receiver;
            this.invites = invites;
            this.context = context;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // optString returns a default instead of throwing when the response has no "message"
            // field.
            com.umeng.socialize.facebook.controller.a.a_2.a(context, response.optString("message"));
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // Every failure, whatever its status code or body, gives the same fixed text.
            com.umeng.socialize.facebook.controller.a.a_2.a(context, "邀请失败");
        }
    }
}
